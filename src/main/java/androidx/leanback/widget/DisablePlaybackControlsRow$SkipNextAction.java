package androidx.leanback.widget;

import android.content.Context;

import com.tordaria.zabava.ui.tvcard.DisableAction;

import ru.devcm.livetv.R;

public class DisablePlaybackControlsRow$SkipNextAction extends DisableAction {

    /**
     * @param context used to load the icon and label.
     */
    public DisablePlaybackControlsRow$SkipNextAction(Context context) {
        // The superclass gets nulls here, and the fields are filled from the context afterwards.
        super(2131427773L, null, null, null, 14);
        b = PlaybackControlsRow.a(context, 10);
        c = context.getString(R.string.lb_playback_controls_skip_next);
        a(87);
    }
}
