/*
 * Supplies a single ControlButtonPresenter for every item; it inflates the primary control button
 * layout and binds an Action to its icon, label and content description. Binding first makes the
 * button focusable, then DisableAction and DisableMultiAction items are made focusable or not, and
 * tinted, by their enabled flag through applyFocusTint. Unbinding clears the icon, label and
 * description so a recycled button starts blank, and clicks are attached to the inner button view
 * rather than the root.
 */
package androidx.leanback.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaria.zabava.ui.tvcard.DisableAction;
import com.tordaria.zabava.ui.tvcard.DisableMultiAction;

import ru.devcm.livetv.R;

public class PrimaryButtonPresenterSelector extends PresenterSelector {

    public final Presenter buttonPresenter = new ControlButtonPresenter(R.layout.lb_control_button_primary);

    /**
     * Returned by getPresenters; it holds the same presenter getPresenter returns for every item.
     */
    public final Presenter[] presenters = new Presenter[]{buttonPresenter};

    @Override
    public Presenter getPresenter(Object item) {
        return buttonPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters;
    }

    /**
     * labelView may be null for layouts without a label, which binding and unbinding check for.
     */
    public static class ActionViewHolder extends Presenter.ViewHolder {
        public View buttonView;
        public ImageView iconView;
        public TextView labelView;

        /**
         * Constructor for ActionViewHolder.
         * @param view The root view of the control button.
         */
        public ActionViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.icon);
            labelView = (TextView) view.findViewById(R.id.label);
            buttonView = view.findViewById(R.id.button);
        }
    }

    public static class ControlButtonPresenter extends Presenter {

        public int layoutResId;

        /**
         * Constructor for ControlButtonPresenter.
         * @param layoutResId The layout resource id of the button.
         */
        public ControlButtonPresenter(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false);
            return new ActionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final Presenter.ViewHolder vh, final Object item) {
            Action action = (Action) item;
            ActionViewHolder avh = (ActionViewHolder) vh;
            avh.iconView.setImageDrawable(action.getIcon());
            // The text label is shown only for actions without an icon.
            if (avh.labelView != null) {
                if (action.getIcon() == null) {
                    avh.labelView.setText(action.getLabel1());
                } else {
                    avh.labelView.setText(null);
                }
            }
            // label2 is preferred for the content description; label1 is used when label2 is empty
            // or null.
            CharSequence contentDescription = TextUtils.isEmpty(action.getLabel2())
                    ? action.getLabel1() : action.getLabel2();
            // The description is set and the accessibility event sent only when the text changes,
            // so rebinding the same action sends nothing.
            if (!TextUtils.equals(avh.buttonView.getContentDescription(), contentDescription)) {
                avh.buttonView.setContentDescription(contentDescription);
                avh.buttonView.sendAccessibilityEvent(32768);
            }

            // Fast forward and rewind actions of DisablePlaybackControlsRow play no click sound.
            boolean isDlna = (action instanceof DisablePlaybackControlsRow.FastForwardAction) || item instanceof DisablePlaybackControlsRow.RewindAction;
            avh.buttonView.setSoundEffectsEnabled(!isDlna);

            // Reset on each bind because a recycled button may have been made unfocusable by
            // applyFocusTint for an earlier action.
            avh.buttonView.setFocusable(true);

            if (action instanceof DisableAction) {
                applyFocusTint(avh, ((DisableAction) action).isEnabled());
            }

            if (action instanceof DisableMultiAction) {
                applyFocusTint(avh, ((DisableMultiAction) action).isEnabled());
            }
        }

        /**
         * Disabled actions lose focus and their icon is tinted with white_20 instead of white;
         * without an icon only the focusability changes.
         */
        public final void applyFocusTint(ActionViewHolder avh, boolean enabled) {
            avh.buttonView.setFocusable(enabled);

            if (avh.iconView.getDrawable() != null) {
                Resources resources = avh.view.getContext().getResources();
                Drawable icon = avh.iconView.getDrawable();
                icon.setTint(resources.getColor(enabled ? R.color.white : R.color.white_20));
            }
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder vh) {
            ActionViewHolder avh = (ActionViewHolder) vh;
            avh.iconView.setImageDrawable(null);
            if (avh.labelView != null) {
                avh.labelView.setText(null);
            }
            avh.buttonView.setContentDescription(null);
        }

        @Override
        public void setOnClickListener(Presenter.ViewHolder vh, View.OnClickListener listener) {
            ActionViewHolder avh = (ActionViewHolder) vh;
            avh.buttonView.setOnClickListener(listener);
        }
    }
}
