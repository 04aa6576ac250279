package androidx.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tordaria.zabava.ui.tvcard.DisableAction;
import com.tordaria.zabava.ui.tvcard.DisableMultiAction;

import ru.devcm.livetv.R;

/**
 * The playback row's fast-forward, rewind and skip actions, built on actions that can be
 * disabled.
 */
public class DisablePlaybackControlsRow {

    /**
     * Action for the fast-forward control whose states are the normal state plus one state per speed.
     */
    public static class FastForwardAction extends DisableMultiAction {

        /**
         * @param context used to load localized strings.
         * @param numSpeeds number of playback speeds to support.
         */
        public FastForwardAction(Context context, int numSpeeds) {
            super(R.id.lb_control_fast_forward);
            // A count below one is rejected before any arrays are built.
            if (numSpeeds < 1) {
                throw new IllegalArgumentException("numSpeeds must be > 0");
            }
            // One slot for the normal state plus one per speed, so numSpeeds 3 gives 4 entries. Only
            // slot 0 is filled here.
            Drawable[] drawables = new Drawable[numSpeeds + 1];
            drawables[0] = PlaybackControlsRow.getStyledDrawable(context, 1);
            setDrawables(drawables);

            String[] labels = new String[getActionCount()];
            labels[0] = context.getString(R.string.lb_playback_controls_fast_forward);
            String[] descriptionLabels = new String[getActionCount()];
            descriptionLabels[0] = labels[0];
            // Index i shows the multiplier i + 1, so numSpeeds 2 yields labels for 2x and 3x.
            for (int i = 1; i <= numSpeeds; i++) {
                labels[i] = context.getResources().getString(
                        R.string.lb_control_display_fast_forward_multiplier, i + 1);
                descriptionLabels[i] = context.getResources().getString(
                        R.string.lb_playback_controls_fast_forward_multiplier, i + 1);
            }
            setLabels(labels);
            setSecondaryLabels(descriptionLabels);
            addKeyCode(90);
        }
    }

    /**
     * Action for the rewind control whose states are the normal state plus one state per speed.
     */
    public static class RewindAction extends DisableMultiAction {

        /**
         * @param context used to load localized strings.
         * @param numSpeeds number of playback speeds to support.
         */
        public RewindAction(Context context, int numSpeeds) {
            super(R.id.lb_control_fast_rewind);
            // A count below one is rejected before any arrays are built.
            if (numSpeeds < 1) {
                throw new IllegalArgumentException("numSpeeds must be > 0");
            }
            // One slot for the normal state plus one per speed, so numSpeeds 3 gives 4 entries. Only
            // slot 0 is filled here.
            Drawable[] drawables = new Drawable[numSpeeds + 1];
            drawables[0] = PlaybackControlsRow.getStyledDrawable(context, 8);
            setDrawables(drawables);

            String[] labels = new String[getActionCount()];
            labels[0] = context.getString(R.string.lb_playback_controls_rewind);
            String[] descriptionLabel = new String[getActionCount()];
            descriptionLabel[0] = labels[0];
            // Index i shows the multiplier i + 1, so numSpeeds 2 yields labels for 2x and 3x.
            for (int i = 1; i <= numSpeeds; i++) {
                labels[i] = labels[i] = context.getResources().getString(
                        R.string.lb_control_display_rewind_multiplier, i + 1);
                descriptionLabel[i] = context.getResources().getString(
                        R.string.lb_playback_controls_rewind_multiplier, i + 1);
            }
            setLabels(labels);
            setSecondaryLabels(descriptionLabel);
            addKeyCode(89);
        }
    }

    public static class SkipNextAction extends DisableAction {

        /**
         * @param context used to load the icon and label.
         */
        public SkipNextAction(Context context) {
            // The superclass gets the defaults here, and icon and label are filled from the context
            // afterwards.
            super(R.id.lb_control_skip_next, "", null, null);
            setIcon(PlaybackControlsRow.getStyledDrawable(context, 10));
            setLabel1(context.getString(R.string.lb_playback_controls_skip_next));
            addKeyCode(87);
        }
    }

    public static class SkipPreviousAction extends DisableAction {

        /**
         * @param context used to load the icon and label.
         */
        public SkipPreviousAction(Context context) {
            // The superclass gets the defaults here, and icon and label are filled from the context
            // afterwards.
            super(R.id.lb_control_skip_previous, "", null, null);
            setIcon(PlaybackControlsRow.getStyledDrawable(context, 11));
            setLabel1(context.getString(R.string.lb_playback_controls_skip_previous));
            addKeyCode(88);
        }
    }
}
