/*
 * Presents a playback row as a card holding an image, a description dock, a primary control bar
 * with a live progress bar and a floating time label, and a secondary control bar.
 * createRowViewHolder() builds the views and sub-presenter holders. onBindRowViewHolder() binds
 * the row's item, adapters and times, registers the holder's progress callback and installs the
 * presenter-level live and thumb listeners; onUnbindRowViewHolder() undoes this. Both control bars
 * share one selected listener and one clicked listener, which find their row through
 * BoundData.viewHolder. Brand color, progress color and the secondary-controls flag are read while
 * rows are created, so they must be set before that.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import ru.devcm.livetv.R;

import static ru.rt.video.app.ext.view.ViewExt.dpToPx;

public class CustomPlaybackControlsRowPresenter extends PlaybackRowPresenter {

    /**
     * onBindRowViewHolder() installs an implementation that scales the position and duration onto
     * the live progress bar.
     */
    public interface OnLiveUpdateListener {
        void onProgressUpdate(int position, int duration);
    }

    /**
     * onBindRowViewHolder() installs an implementation that shows the floating time label on true
     * and makes it invisible, keeping its space, on false.
     */
    public interface OnThumbDescriptionVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public CustomPlayerControlsPresenter controlsPresenter;

    public ControlBarPresenter secondaryControlsPresenter;

    public Presenter descriptionPresenter;

    /**
     * Shared by every instance; setSelectedControl() fills it from the controls elevation
     * dimension while it is still 0.
     */
    public static float controlsElevation;

    /**
     * One field for the whole presenter: each bind replaces it with a listener tied to the holder
     * just bound, and each unbind sets it to null.
     */
    public OnLiveUpdateListener liveUpdateListener;

    public OnThumbDescriptionVisibilityListener thumbDescriptionVisibilityListener;

    public OnActionClickedListener actionClickedListener;

    public int brandColor = 0;

    /**
     * Set only by setBrandColor(); while it is false, the default brand color resource is used
     * instead of brandColor.
     */
    public boolean hasBrandColor;

    /**
     * Read only in createRowViewHolder(); when it is false, the progress color comes from the
     * theme.
     */
    public boolean useCustomProgressColor;

    public int progressColor = 0;

    /**
     * Checked in createRowViewHolder(), where it keeps the secondary bar out of its dock, and
     * passed to the controls presenter on every bind.
     */
    public boolean secondaryControlsHidden;

    public final ControlBarPresenter.OnControlSelectedListener controlSelectedListener = new ControlBarPresenter.OnControlSelectedListener() {
        public void onControlSelected(Presenter.ViewHolder itemViewHolder, Object item, ControlBarPresenter.BoundData rowData) {
            // The cast holds because onBindRowViewHolder() gives both bars this file's BoundData
            // with viewHolder set.
            ViewHolder vh = ((BoundData)rowData).viewHolder;
            // A selection is reported only when the control holder or item differs from the last
            // one stored on the row holder, so selecting the same control again sends nothing.
            if (vh.selectedControlViewHolder != itemViewHolder || vh.selectedControlItem != item) {
                vh.selectedControlViewHolder = itemViewHolder;
                vh.selectedControlItem = item;
                vh.dispatchItemSelected();
            }

        }
    };

    public final ControlBarPresenter.OnControlClickedListener controlClickedListener = new ControlBarPresenter.OnControlClickedListener() {
        public void onControlClicked(Presenter.ViewHolder itemViewHolder, Object item, ControlBarPresenter.BoundData rowData) {
            RowPresenter.ViewHolder rowViewHolder = ((BoundData)rowData).viewHolder;
            if (rowViewHolder.getOnItemViewClickedListener() != null) {
                rowViewHolder.getOnItemViewClickedListener().onItemClicked(itemViewHolder, item, rowViewHolder, rowViewHolder.getRow());
            }

            // One click can reach two listeners: the row's item click listener for any item, then
            // actionClickedListener only for Action items.
            if (actionClickedListener != null && item instanceof Action) {
                actionClickedListener.onActionClicked((Action)item);
            }

        }
    };

    /**
     * Turns off the header and the select effect, builds the primary and secondary control bar
     * presenters, and gives both bars the same selected and clicked listeners.
     */
    public CustomPlaybackControlsRowPresenter(Presenter detailsPresenter) {
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
        this.descriptionPresenter = detailsPresenter;
        this.controlsPresenter = new CustomPlayerControlsPresenter(R.layout.lb_playback_controls);
        this.secondaryControlsPresenter = new ControlBarPresenter(R.layout.lb_control_bar);
        this.controlsPresenter.setOnControlSelectedListener(this.controlSelectedListener);
        this.secondaryControlsPresenter.setOnControlSelectedListener(this.controlSelectedListener);
        ControlBarPresenter.OnControlClickedListener ccl = this.controlClickedListener;
        this.secondaryControlsPresenter.setOnControlClickedListener(ccl);
        this.controlsPresenter.setOnControlClickedListener(ccl);
    }

    public void setBrandColor(int color) {
        this.brandColor = color;
        this.hasBrandColor = true;
    }

    /**
     * Ignores brandColor and always reads the default brand color resource.
     */
    public final int resolveBrandColor(Context context) {
        return context.getResources().getColor(R.color.lb_default_brand_color);
    }

    /**
     * With WRAP_CONTENT, the description wraps, the dock margins drop to 0, the card gets no
     * background and the dock becomes the selected control. With any other height, the description
     * fills the space by weight and the margins saved in createRowViewHolder() come back. The card is then painted
     * in the brand color and becomes the selected control.
     */
    public final void setRowHeight(CustomPlaybackControlsRowPresenter.ViewHolder vh, int height) {
        // The right panel takes the requested height directly, WRAP_CONTENT included.
        ViewGroup.LayoutParams rightParams = vh.controlsCardRightPanel.getLayoutParams();
        rightParams.height = height;
        vh.controlsCardRightPanel.setLayoutParams(rightParams);

        ViewGroup.MarginLayoutParams controlsParams = (ViewGroup.MarginLayoutParams) vh.controlsDock.getLayoutParams();
        LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) vh.descriptionDock.getLayoutParams();
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            detailsParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            controlsParams.setMarginStart(0);
            controlsParams.setMarginEnd(0);
            vh.controlsCard.setBackground(null);
            vh.setSelectedControl(vh.controlsDock);
            controlsPresenter.enableTimeMargins(vh.controlsViewHolder, true);
        } else {
            detailsParams.height = 0;
            detailsParams.weight = 1;
            controlsParams.setMarginStart(vh.marginStart);
            controlsParams.setMarginEnd(vh.marginEnd);
            vh.controlsCard.setBackgroundColor(hasBrandColor
                    ? brandColor
                    : vh.controlsCard.getContext().getResources().getColor(R.color.lb_default_brand_color)
            );
            vh.setSelectedControl(vh.controlsCard);
            controlsPresenter.enableTimeMargins(vh.controlsViewHolder, false);
        }

        vh.descriptionDock.setLayoutParams(detailsParams);
        vh.controlsDock.setLayoutParams(controlsParams);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder)holder;
        PlaybackControlsRow row = (PlaybackControlsRow) vh.getRow();
        controlsPresenter.enableSecondaryActions(secondaryControlsHidden);
        if (row.getItem() == null) {
            vh.descriptionDock.setVisibility(secondaryControlsHidden ? 1 : 0);
        } else {
            vh.descriptionDock.setVisibility(View.VISIBLE);
            if (vh.descriptionViewHolder != null) {
                descriptionPresenter.onBindViewHolder(vh.descriptionViewHolder, row.getItem());
            }
        }

        // The image is shown only when the row has both a drawable and an item. The row height
        // then follows the image's layout height, so an image laid out as WRAP_CONTENT also gets
        // the wrapped layout.
        Drawable drawable = row.getImageDrawable();
        if (drawable != null && row.getItem() != null) {
            vh.image.setImageDrawable(drawable);
            setRowHeight(vh, vh.image.getLayoutParams().height);
        } else {
            vh.image.setImageDrawable(null);
            setRowHeight(vh, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The primary bound data also carries the secondary adapter. viewHolder must be set before
        // binding, because the shared control listeners read it to find this row.
        vh.controlsBoundData.adapter = row.getPrimaryActionsAdapter();
        vh.controlsBoundData.secondaryActionsAdapter = row.getSecondaryActionsAdapter();
        vh.controlsBoundData.presenter = (vh).getControlPresenter(true);
        vh.controlsBoundData.viewHolder = vh;
        controlsPresenter.onBindViewHolder(vh.controlsViewHolder, vh.controlsBoundData);

        vh.secondaryBoundData.adapter = row.getSecondaryActionsAdapter();
        vh.secondaryBoundData.presenter = (vh).getControlPresenter(false);
        vh.secondaryBoundData.viewHolder = vh;
        secondaryControlsPresenter.onBindViewHolder(vh.secondaryControlsViewHolder, vh.secondaryBoundData);
        // Seeds the time labels and buffered progress from the row; the callback registered below
        // updates them as the row reports changes.
        controlsPresenter.setTotalTimeLong(vh.controlsViewHolder, row.getTotalTimeLong());
        controlsPresenter.setCurrentTimeLong(vh.controlsViewHolder, row.getCurrentTimeLong());
        controlsPresenter.setSecondaryProgressLong(vh.controlsViewHolder, row.getBufferedProgressLong());
        row.setOnPlaybackProgressChangedListener(vh.playbackProgressCallback);

        // Scales the position onto the bar's max: max 1000, position 30 and duration 120 give 250,
        // and a duration of 0 or less gives 0.
        liveUpdateListener = (position, duration) -> {
            float progress;
            if (duration > 0)
                progress = vh.liveProgressBar.getMax() * (float) position / duration;
            else
                progress = 0;
            vh.liveProgressBar.setProgress((int)progress);
        };

        thumbDescriptionVisibilityListener = visible -> {
            if (visible) {
                vh.thumbDescriptionView.setVisibility(View.VISIBLE);
            } else {
                vh.thumbDescriptionView.setVisibility(View.INVISIBLE);
            }
        };
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lb_playback_controls_row, parent, false);
        CustomPlaybackControlsRowPresenter.ViewHolder vh = new CustomPlaybackControlsRowPresenter.ViewHolder(parentView, descriptionPresenter);
        ViewGroup.MarginLayoutParams controlsParams = (ViewGroup.MarginLayoutParams) vh.controlsDock.getLayoutParams();
        // The inflated margins of the controls dock are saved so setRowHeight() can restore them
        // after the wrapped layout sets them to 0.
        vh.marginStart = controlsParams.getMarginStart();
        vh.marginEnd = controlsParams.getMarginEnd();

        // The controls holder is created against the dock but attached only after its progress and
        // background colors are set.
        vh.controlsViewHolder = (PlaybackControlsPresenter.ViewHolder)controlsPresenter.onCreateViewHolder(vh.controlsDock);
        int color;
        if (useCustomProgressColor) {
            color = progressColor;
        } else {
            // progress color from the theme, or the default one if the theme has none
            Context context = vh.controlsDock.getContext();
            TypedValue value = new TypedValue();
            color = context.getTheme().resolveAttribute(R.attr.playbackProgressPrimaryColor, value, true)
                    ? context.getResources().getColor(value.resourceId)
                    : context.getResources().getColor(R.color.lb_playback_progress_color_no_theme);
        }
        controlsPresenter.setProgressColor(vh.controlsViewHolder, color);
        // This background is set only here, so hasBrandColor and brandColor must be set before
        // rows are created.
        controlsPresenter.setBackgroundColor((ControlBarPresenter.ViewHolder) vh.controlsViewHolder, hasBrandColor
                ? brandColor
                : resolveBrandColor(vh.view.getContext())
        );
        vh.controlsDock.addView(vh.controlsViewHolder.view);

        // The secondary holder is created even when secondaryControlsHidden keeps it out of the
        // dock, since bind and unbind use it either way.
        vh.secondaryControlsViewHolder = secondaryControlsPresenter.onCreateViewHolder(vh.secondaryControlsDock);
        if (!secondaryControlsHidden) {
            vh.secondaryControlsDock.addView(vh.secondaryControlsViewHolder.view);
        }

        PlaybackControlsRowView v = (PlaybackControlsRowView)vh.view;
        // Keys the row view does not handle go to the row's key listener.
        v.setOnUnhandledKeyListener(new CustomPlaybackControlsRowPresenter$3(this, vh));
        return vh;
    }

    @Override
    public void onRowViewAttachedToWindow(RowPresenter.ViewHolder holder) {
        super.onRowViewAttachedToWindow(holder);
        // The holder's description view holder was built from the presenter held when the row was
        // created.
        if (descriptionPresenter != null) {
            descriptionPresenter.onViewAttachedToWindow(((ViewHolder)holder).descriptionViewHolder);
        }

    }

    @Override
    public void onRowViewDetachedFromWindow(RowPresenter.ViewHolder holder) {
        super.onRowViewDetachedFromWindow(holder);
        if (descriptionPresenter != null) {
            descriptionPresenter.onViewDetachedFromWindow(((ViewHolder)holder).descriptionViewHolder);
        }

    }

    @Override
    public void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);
        // When the row becomes selected, the last selected control is reported again to the row's
        // selection listener.
        if (selected) {
            ((ViewHolder)holder).dispatchItemSelected();
        }

    }

    @Override
    public void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder)holder;
        // The row is read, and its progress callback is cleared, before
        // super.onUnbindRowViewHolder(), which runs last after the shared listeners, the
        // description and both bars are unbound.
        PlaybackControlsRow row = (PlaybackControlsRow) vh.getRow();
        liveUpdateListener = null;
        thumbDescriptionVisibilityListener = null;
        if (vh.descriptionViewHolder != null) {
            descriptionPresenter.onUnbindViewHolder(vh.descriptionViewHolder);
        }

        controlsPresenter.onUnbindViewHolder(vh.controlsViewHolder);
        secondaryControlsPresenter.onUnbindViewHolder(vh.secondaryControlsViewHolder);
        row.setOnPlaybackProgressChangedListener(null);
        super.onUnbindRowViewHolder(holder);
    }

    @Override
    public void onReappear(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // Shows the primary actions again, and resets focus inside the controls only when the row
        // view currently has focus.
        controlsPresenter.showPrimaryActions(vh.controlsViewHolder);
        if (vh.view.hasFocus())
            controlsPresenter.resetFocus(vh.controlsViewHolder);
    }

    /**
     * Holds the card, docks and image found in the row layout, the sub-presenter holders, the last
     * selected control and the raised control, the saved dock margins, and the live bar and time
     * label added in the constructor.
     */
    public class ViewHolder extends PlaybackRowPresenter.ViewHolder {
        public final ViewGroup controlsCard;
        public final ViewGroup controlsCardRightPanel;
        public final ImageView image;
        public final ViewGroup descriptionDock;
        public final ViewGroup controlsDock;
        public final ViewGroup secondaryControlsDock;
        public final View spacer;
        public final Presenter.ViewHolder descriptionViewHolder;
        public PlaybackControlsPresenter.ViewHolder controlsViewHolder;

        public BoundData controlsBoundData = new BoundData();
        public BoundData secondaryBoundData = new BoundData();

        public Presenter.ViewHolder secondaryControlsViewHolder;
        /**
         * Together with selectedControlViewHolder, the last control reported by the selected
         * listener; both stay null until a control is selected.
         */
        public Object selectedControlItem;
        /**
         * The control that setSelectedControl() currently clips and raises.
         */
        public View focusedControl;
        public Presenter.ViewHolder selectedControlViewHolder;

        /**
         * The controls dock's start and end margins as inflated, saved in createRowViewHolder().
         */
        public int marginStart;
        public int marginEnd;
        public TextView thumbDescriptionView;
        public ProgressBar liveProgressBar;

        public final PlaybackControlsRow.OnPlaybackProgressCallback playbackProgressCallback = new PlaybackControlsRow.OnPlaybackProgressCallback() {
            public void onBufferedPositionChanged(PlaybackControlsRow row, long bufferedTime) {
                // Each callback writes to this holder's controls view holder through the enclosing
                // presenter.
                CustomPlaybackControlsRowPresenter.this.controlsPresenter.setSecondaryProgressLong(ViewHolder.this.controlsViewHolder, bufferedTime);
            }

            public void onCurrentPositionChanged(PlaybackControlsRow row, long currentTime) {
                ViewHolder vh = ViewHolder.this;
                vh.outer().controlsPresenter.setCurrentTimeLong(vh.controlsViewHolder, currentTime);
                ViewHolder vh2 = ViewHolder.this;
                CustomPlayerControlsPresenter presenter = vh2.outer().controlsPresenter;
                // The label uses the row's current time and adds liveOffset when it is 0 or more:
                // a 3,600,000 ms position with a 36,000,000 ms offset shows 11:00:00.
                long position = row.getCurrentTimeLong();
                long offset = presenter.liveOffset;
                String time = offset < 0 ? presenter.formatTime(position) : presenter.formatTime(position + offset);
                vh2.thumbDescriptionView.setText(time);

                // calculate thumb x position given progress
                ProgressBar bar = vh2.view.findViewById(R.id.playback_progress);
                TextView view = vh2.thumbDescriptionView;
                int[] location = new int[2];
                bar.getLocationInWindow(location);
                long progress = bar.getProgress();
                int max = bar.getMax();
                // Centers the label over the thumb: with progress 500, max 1000, a bar width of
                // 1000 and a label width of 80, x is 500 - 40 = 460; the first division is on
                // longs, so it truncates.
                float x = (progress * bar.getWidth() / max) - (view.getWidth() / 2f);
                view.setX(x);
            }

            @Override
            public void onDurationChanged(PlaybackControlsRow row, long totalTime) {
                ViewHolder vh = ViewHolder.this;
                vh.outer().controlsPresenter.setTotalTimeLong(vh.controlsViewHolder, totalTime);
            }
        };

        /**
         * Builds the description holder only when a details presenter is given, then inflates the
         * floating time label and the live progress bar and inserts them into the card.
         */
        public ViewHolder(View view, Presenter detailsPresenter) {
            super(view);
            this.controlsCard = (ViewGroup)view.findViewById(R.id.controls_card);
            this.controlsCardRightPanel = (ViewGroup)view.findViewById(R.id.controls_card_right_panel);
            this.image = (ImageView)view.findViewById(R.id.image);
            this.descriptionDock = (ViewGroup)view.findViewById(R.id.description_dock);
            this.controlsDock = (ViewGroup)view.findViewById(R.id.controls_dock);
            this.secondaryControlsDock = (ViewGroup)view.findViewById(R.id.secondary_controls_dock);
            this.spacer = view.findViewById(R.id.spacer);
            view.findViewById(R.id.bottom_spacer);
            this.descriptionViewHolder = detailsPresenter == null ? null : detailsPresenter.onCreateViewHolder(this.descriptionDock);
            if (this.descriptionViewHolder != null) {
                this.descriptionDock.addView(this.descriptionViewHolder.view);
            }

            // Inflated with no parent, so it gets its own layout params before it is inserted at
            // index 2 of the right panel below.
            thumbDescriptionView =
                    (TextView)LayoutInflater.from(view.getContext()).inflate(R.layout.thumb_description_view, null, false);
            thumbDescriptionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The description dock's side margins are set to 0.
            LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) descriptionDock.getLayoutParams();
            detailsParams.setMarginStart(0);
            detailsParams.setMarginEnd(0);
            TextView subtitle = descriptionDock.findViewById(R.id.lb_details_description_subtitle);
            // The padding is applied only when the inflated description has a subtitle.
            if (subtitle != null) {
                subtitle.setPadding(0, 0, dpToPx(130), dpToPx(2));
            }
            descriptionDock.setLayoutParams(detailsParams);

            // Inflated with the dock as parent only so it gets matching layout params; it is
            // attached below.
            liveProgressBar =
                    (ProgressBar)LayoutInflater.from(view.getContext()).inflate(R.layout.live_progress_bar, controlsDock, false);
            controlsCardRightPanel.addView(thumbDescriptionView, 2);
            // Added before createRowViewHolder() appends the controls view, so the live bar comes first in the dock.
            controlsDock.addView(liveProgressBar);
        }

        /**
         * Only one control is raised at a time: the previous one loses its rounded clipping and
         * drops to Z 0 before the new one is clipped and lifted to the shared elevation.
         */
        public void setSelectedControl(View control) {
            if (this.focusedControl != null) {
                RoundedRectHelper.setClipToRoundedOutline(this.focusedControl, false);
                ViewCompat.setZ(this.focusedControl, 0.0F);
            }

            this.focusedControl = control;
            RoundedRectHelper.setClipToRoundedOutline(control, true);
            if (CustomPlaybackControlsRowPresenter.controlsElevation == 0.0F) {
                CustomPlaybackControlsRowPresenter.controlsElevation = (float)control.getResources().getDimensionPixelSize(R.dimen.lb_playback_controls_z);
            }
            ViewCompat.setZ(control, CustomPlaybackControlsRowPresenter.controlsElevation);
        }

        public Presenter getControlPresenter(boolean primary) {
            // Returns null when the row has no adapter for that bar. A
            // ControlButtonPresenterSelector supplies its primary or secondary presenter; any
            // other adapter is asked for the presenter of its first item, or of null when it is
            // empty.
            ObjectAdapter adapter = primary ? ((PlaybackControlsRow) getRow()).getPrimaryActionsAdapter() : ((PlaybackControlsRow) getRow()).getSecondaryActionsAdapter();
            if (adapter == null) {
                return null;
            } else {
                PresenterSelector selector = adapter.getPresenterSelector();
                return selector instanceof ControlButtonPresenterSelector ? (primary ? ((ControlButtonPresenterSelector) selector).getPrimaryPresenter() : ((ControlButtonPresenterSelector) selector).getSecondaryPresenter())
                        : adapter.getPresenter(adapter.size() > 0 ? adapter.get(0) : null);
            }
        }

        public void dispatchItemSelected() {
            // Nothing is reported unless the row is selected; with no selected control, the
            // listener gets null for both the item holder and the item.
            if (!isSelected()) return;
            if (this.selectedControlViewHolder == null) {
                if (getOnItemViewSelectedListener() != null) {
                    getOnItemViewSelectedListener().onItemSelected((Presenter.ViewHolder)null, (Object)null, this, getRow());
                }
            } else if (getOnItemViewSelectedListener() != null) {
                getOnItemViewSelectedListener().onItemSelected(this.selectedControlViewHolder, this.selectedControlItem, this, getRow());
            }

        }

        /**
         * Lets the progress callback reach its enclosing presenter.
         */
        final CustomPlaybackControlsRowPresenter outer() {
            return CustomPlaybackControlsRowPresenter.this;
        }
    }

    /**
     * Carries the row holder next to the adapters, so the control listeners can reach the row from
     * the bound data they receive.
     */
    public static class BoundData extends PlaybackControlsPresenter.BoundData {
        public CustomPlaybackControlsRowPresenter.ViewHolder viewHolder;
    }
}
