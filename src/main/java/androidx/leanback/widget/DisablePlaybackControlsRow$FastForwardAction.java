package androidx.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tordaria.zabava.ui.tvcard.DisableMultiAction;

import ru.devcm.livetv.R;

/**
 * Action for the fast-forward control whose states are the normal state plus one state per speed.
 */
public class DisablePlaybackControlsRow$FastForwardAction extends DisableMultiAction {

    /**
     * @param context used to load localized strings.
     * @param numSpeeds number of playback speeds to support.
     */
    public DisablePlaybackControlsRow$FastForwardAction(Context context, int numSpeeds) {
        super(R.id.lb_control_fast_forward);
        // A count below one is rejected before any arrays are built.
        if (numSpeeds < 1) {
            throw new IllegalArgumentException("numSpeeds must be > 0");
        }
        // One slot for the normal state plus one per speed, so numSpeeds 3 gives 4 entries. Only
        // slot 0 is filled here.
        Drawable[] drawables = new Drawable[numSpeeds + 1];
        drawables[0] = PlaybackControlsRow.a(context, 1);
        g = drawables;
        b(0);

        String[] labels = new String[a()];
        labels[0] = context.getString(R.string.lb_playback_controls_fast_forward);
        String[] descriptionLabels = new String[a()];
        descriptionLabels[0] = labels[0];
        // Index i shows the multiplier i + 1, so numSpeeds 2 yields labels for 2x and 3x.
        for (int i = 1; i <= numSpeeds; i++) {
            labels[i] = context.getResources().getString(
                    R.string.lb_control_display_fast_forward_multiplier, i + 1);
            descriptionLabels[i] = context.getResources().getString(
                    R.string.lb_playback_controls_fast_forward_multiplier, i + 1);
        }
        h = labels;
        b(0);
        i = descriptionLabels;
        b(0);
        a(90);
    }
}
