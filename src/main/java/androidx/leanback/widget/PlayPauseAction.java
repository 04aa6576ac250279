package androidx.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ru.devcm.livetv.R;

/**
 * A primary action for controlling playback that displays a Play triangle to start playback and
 * a Pause icon to stop playback.
 *
 * @see PlaybackControlsRow
 */
public class PlayPauseAction extends PlaybackControlsRow.MultiAction {

    /**
     * Static and mutable, and shared by all instances. The pause state always uses index 1.
     */
    public static int playIndex;

    /**
     * @param context used to load the icons and labels.
     * @param isLiveOnly whether to show the live-only pause icon.
     */
    public PlayPauseAction(Context context, boolean isLiveOnly) {
        super(R.id.lb_control_play_pause);

        // Drawables and labels share indices: playIndex for play and 1 for pause.
        Drawable[] drawables = new Drawable[2];
        drawables[playIndex] = PlaybackControlsRow.getStyledDrawable(context, androidx.leanback.R.styleable.lbPlaybackControlsActionIcons_play);
        // Live-only playback uses a separate pause drawable.
        drawables[1] = isLiveOnly ? context.getDrawable(R.drawable.player_pause_only_life_icon) : PlaybackControlsRow.getStyledDrawable(context, androidx.leanback.R.styleable.lbPlaybackControlsActionIcons_pause);
        setDrawables(drawables);

        // Sized from the drawables array so both arrays stay in step.
        String[] labels = new String[drawables.length];
        labels[playIndex] = context.getString(R.string.lb_playback_controls_play);
        labels[1] = context.getString(R.string.lb_playback_controls_pause);
        setLabels(labels);

        addKeyCode(85);
        addKeyCode(126);
        addKeyCode(127);
    }
}
