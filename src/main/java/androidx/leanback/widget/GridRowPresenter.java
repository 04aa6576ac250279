/*
 * Presents a ListRow as a multi-column VerticalGridView inside a GridRow container, and connects
 * each row's grid to an ItemBridgeAdapter that forwards clicks, selection and unhandled keys to
 * the row's listeners. createRowViewHolder builds the view and reads the focus-out and window
 * alignment flags. initializeRowViewHolder lazily creates one ShadowOverlayHelper shared by every
 * row of this presenter and configures the grid from numColumns, verticalSpacing and the row size
 * fields, so those must be set before rows are initialized. onBindRowViewHolder attaches the
 * ListRow's adapter. Expansion and selection changes reapply padding and go through
 * updateSelection, which drives the optional hover card.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.system.Settings;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import ru.devcm.livetv.R;

import static ru.rt.video.app.ext.view.ViewExt.dpToPx;

/**
 * A subclass of {@link RowPresenter} that renders the items of a {@link ListRow} in a
 * {@link VerticalGridView} as the row content.
 */
public class GridRowPresenter extends RowPresenter {

    /**
     * Keeps the grid's horizontal padding as it was at creation, so applyPadding can restore left
     * and right while forcing the top and bottom values.
     */
    public static class ViewHolder extends RowPresenter.ViewHolder {

        /**
         * Hover card switcher for this row; it is only touched when the presenter has a
         * presenterSelector.
         */
        public final HorizontalHoverCardSwitcher hoverCardSwitcher = new HorizontalHoverCardSwitcher();
        public final VerticalGridView gridView;
        /**
         * Created in initializeRowViewHolder rather than here; its wrapped ObjectAdapter is
         * replaced on each bind and cleared on unbind.
         */
        public ItemBridgeAdapter itemBridgeAdapter;
        public final int paddingLeft;
        public final int paddingRight;

        public ViewHolder(View view, VerticalGridView gridView, GridRowPresenter p) {
            super(view);
            this.gridView = gridView;
            gridView.getPaddingTop();
            gridView.getPaddingBottom();
            this.paddingLeft = gridView.getPaddingLeft();
            this.paddingRight = gridView.getPaddingRight();
        }
    }

    /**
     * Shadow helper for the grid items
     */
    public ShadowOverlayHelper shadowOverlayHelper;

    /**
     * Per-presenter limits for the recycled view pool, consulted in onAddPresenter; presenters
     * missing from the map get 24.
     */
    public HashMap<Presenter, Integer> recycledPoolSizes = new HashMap<>();

    /**
     * Number of columns
     */
    public int numColumns = 3;

    /**
     * When null, every hover card call in this class is skipped.
     */
    public PresenterSelector presenterSelector; // Optional hover card presenterSelector
    public int verticalSpacing;
    /**
     * Negative until createRowViewHolder first reads the theme's fading edge length into it, so
     * the theme is read only once.
     */
    public int spacing = -1;
    /**
     * These three flags are read only when the shared ShadowOverlayHelper is first built, feeding
     * needsShadow, needsRoundedCorner and keepForegroundDrawable respectively.
     */
    public boolean keepChildForeground = true;

    public boolean useFocusDimmer = true;
    public boolean focusDimmerEnabled = true;
    /**
     * Read in createRowViewHolder; when false, each new row has its secondary-axis window
     * alignment offsets set to -1.
     */
    public boolean windowAlignmentEnabled = true;
    /**
     * Passed to the layout manager's setFocusOutAllowed for each new row; by default focus may
     * leave the grid at the start but not at the end.
     */
    public boolean focusOutStart = true;
    public boolean focusOutEnd = false;
    public int zoomFactor;

    public ItemBridgeAdapter.Wrapper adapterWrapper;

    public boolean zoomAligned;
    /**
     * Zero leaves the row container's layout params as they are; any other value overrides them in
     * initializeRowViewHolder.
     */
    public int rowHeight;
    public int rowWidth;

    public GridRowPresenter(int zoomFactor, boolean aligned, boolean windowAlignmentEnabled) {
        // Rejects zoom indexes FocusHighlightHelper cannot handle, so
        // setupBrowseItemFocusHighlight later only receives a valid index.
        if (!FocusHighlightHelper.isValidZoomIndex(zoomFactor)) {
            throw new IllegalArgumentException("Unhandled zoom factor");
        }
        this.zoomFactor = zoomFactor;
        this.zoomAligned = aligned;
        this.windowAlignmentEnabled = windowAlignmentEnabled;
    }

    public GridRowPresenter(int zoomFactor, boolean aligned, boolean windowAlignmentEnabled, boolean focusOutStart, boolean focusOutEnd) {
        this(zoomFactor, aligned, windowAlignmentEnabled);
        this.focusOutEnd = focusOutEnd;
        this.focusOutStart = focusOutStart;
    }

    public final void applyPadding(ViewHolder vh) {
        // Restores the captured left and right padding and sets top and bottom to 16dp, converted
        // to pixels by dpToPx.
        vh.gridView.setPadding(vh.paddingLeft, dpToPx(16), vh.paddingRight, dpToPx(16));
    }

    @Override
    public final boolean isUsingDefaultSelectEffect() {
        // Returning false keeps RowPresenter from applying its default select effect to these
        // rows.
        return false;
    }

    /**
     * Notifies the row's {@link BaseOnItemViewSelectedListener} about the selected item view.
     */
    public void dispatchItemSelected(ViewHolder vh, View selected, boolean bubble) {
        // A non-null view is reported only while the row itself is selected; the item comes from
        // the bridge adapter's view holder for that child.
        if (selected != null) {
            if (vh.isSelected()) {
                ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                        vh.gridView.getChildViewHolder(selected);
                if (presenterSelector != null) {
                    vh.hoverCardSwitcher.select(ibh.getItem());
                }
                // bubble is false when called from updateSelection, so re-syncing the hover card
                // does not fire the listener again.
                if (bubble && vh.getOnItemViewSelectedListener() != null) {
                    vh.getOnItemViewSelectedListener().onItemSelected(ibh.getViewHolder(),
                                    ibh.getItem(), vh, vh.getRow());
                }
            }
        } else {
            // A null view means nothing is selected: the hover card is hidden and, when bubbling,
            // the listener receives a null item and view holder.
            if (presenterSelector != null) {
                vh.hoverCardSwitcher.unselect(
                );
            }
            if (bubble && vh.getOnItemViewSelectedListener() != null) {
                vh.getOnItemViewSelectedListener().onItemSelected(null, null, vh,
                        vh.getRow());
            }
        }
    }

    @Override
    public void initializeRowViewHolder(final RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);

        final ViewHolder vh = (ViewHolder) holder;
        final Context context = holder.view.getContext();

        // Built once and reused by every row of this presenter; the shadow wrapper is created only
        // when the helper needs one, otherwise adapterWrapper keeps its current value.
        if (shadowOverlayHelper == null) {
            ShadowOverlayHelper.Builder line = new ShadowOverlayHelper.Builder();
            line.needsOverlay(false);
            line.needsShadow(keepChildForeground);
            line.needsRoundedCorner(useFocusDimmer);
            // Z-order shadows are preferred unless the system Settings ask for static shadows.
            line.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
            line.keepForegroundDrawable(focusDimmerEnabled);
            line.options(ShadowOverlayHelper.Options.DEFAULT);

            shadowOverlayHelper = line.build(context);
            if (shadowOverlayHelper.needsWrapper()) {
                adapterWrapper = new ItemBridgeAdapterShadowOverlayWrapper(shadowOverlayHelper);
            }
        }

        // Each row gets its own bridge adapter so item callbacks reach this row's listeners and
        // grid.
        vh.itemBridgeAdapter = new GridRowPresenterItemBridgeAdapter(vh);
        vh.itemBridgeAdapter.setWrapper(adapterWrapper);
        // Prepares the grid as the parent of shadowed items; onCreate later hands each item view
        // to the same helper.
        this.shadowOverlayHelper.prepareParentForShadow(vh.gridView);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(vh.itemBridgeAdapter, zoomFactor, zoomAligned);

        // When enabled, the grid draws the focused child last so it appears above its neighbours;
        // this stays off when the shadow type is 3.
        vh.gridView.setFocusDrawingOrderEnabled(this.shadowOverlayHelper.getShadowType() != 3);
        vh.gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Every child selection is forwarded with bubble set, so the row's item selected
                // listener is notified.
                dispatchItemSelected(vh, view, true);
            }
        });

        vh.gridView.setOnUnhandledKeyListener(new BaseGridView.OnUnhandledKeyListener() {
            @Override
            public boolean onUnhandledKey(KeyEvent event) {
                // Keys the grid does not consume go to the row's OnKeyListener with the row view
                // as source; without a listener the key stays unhandled.
                return vh.getOnKeyListener() != null && vh.getOnKeyListener().onKey(vh.view,
                        event.getKeyCode(), event);
            }
        });

        vh.gridView.setNumColumns(this.numColumns);
        // Zero keeps the grid's own vertical spacing.
        if (this.verticalSpacing != 0) {
            vh.gridView.setVerticalSpacing(this.verticalSpacing);
        }

        // The view two levels above the grid is resized; a zero rowHeight or rowWidth keeps its
        // current size.
        ViewGroup rowContainerView = (ViewGroup) (vh.gridView.getParent().getParent());
        if (this.rowHeight != 0) {
            rowContainerView.getLayoutParams().height = this.rowHeight;
        }
        if (this.rowWidth != 0) {
            rowContainerView.getLayoutParams().width = this.rowWidth;
        }

    }

    @Override
    public void onBindRowViewHolder(final RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        final ViewHolder vh = (ViewHolder) holder;
        // The item must be a ListRow, otherwise the cast throws ClassCastException.
        ListRow rowItem = (ListRow) item;
        // The data is handed to the bridge adapter before that adapter is set on the grid, so the
        // grid's first layout sees the row's items.
        vh.itemBridgeAdapter.setAdapter(rowItem.getAdapter());

        vh.gridView.setAdapter(vh.itemBridgeAdapter);
        vh.gridView.setContentDescription(rowItem.getContentDescription());
    }

    public void setWindowAlignmentEnabled(boolean windowAlignmentEnabled) {
        // Affects only rows created afterwards, because the flag is read in createRowViewHolder.
        this.windowAlignmentEnabled = windowAlignmentEnabled;
    }

    /**
     * Inflates the vertical grid layout into itself; FOCUS_AFTER_DESCENDANTS lets the grid's items
     * take focus before the container does.
     */
    public static final class GridRow extends LinearLayout {
        public VerticalGridView gridView;

        public GridRow(Context context) {
            super(context, null, 0);
            gridView = (VerticalGridView) LayoutInflater.from(getContext()).
                    inflate(R.layout.lb_vertical_grid, this).findViewById(R.id.browse_grid);
            // Not fixed size, so adapter changes may resize the grid.
            gridView.setHasFixedSize(false);
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // -1 is MATCH_PARENT for the width; the height is 450dp converted to pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, dpToPx(450));
        GridRow row = new GridRow(parent.getContext());
        row.setLayoutParams(layoutParams);

        ((GridLayoutManager) row.gridView.getLayoutManager()).setFocusOutAllowed(this.focusOutStart, this.focusOutEnd);

        if (!windowAlignmentEnabled) {
            // Sets the secondary axis offset percent to -1, which leanback's WindowAlignment
            // treats as disabled, and the pixel offset to -1.
            WindowAlignment.Axis alignment = row.gridView.mLayoutManager.mWindowAlignment.secondAxis();
            alignment.setWindowAlignmentOffsetPercent(-1.0f);
            alignment.setWindowAlignmentOffset(-1);
        }
        // Read the spacing from the Leanback theme once
        if (this.spacing < 0) {
            TypedArray array = row.gridView.getContext().obtainStyledAttributes(androidx.leanback.R.styleable.LeanbackTheme);
            this.spacing = (int) array.getDimension(androidx.leanback.R.styleable.LeanbackTheme_browseRowsFadingEdgeLength, 0.0F);
            array.recycle();
        }
        // The ViewHolder captures the grid's left and right padding at this point, before
        // applyPadding first runs.
        return new ViewHolder(row, row.gridView, this);
    }

    @Override
    public void onRowViewExpanded(final RowPresenter.ViewHolder holder, boolean z) {
        // Expansion changes reapply the padding and refresh the hover card, since updateSelection
        // needs the row both expanded and selected.
        super.onRowViewExpanded(holder, z);
        ViewHolder vh = (ViewHolder) holder;
        applyPadding(vh);
        updateSelection(vh);
    }

    @Override
    public void onSelectLevelChanged(RowPresenter.ViewHolder holder) {
        super.onSelectLevelChanged(holder);
    }

    @Override
    public void onRowViewSelected(RowPresenter.ViewHolder holder, boolean z) {
        super.onRowViewSelected(holder, z);
        applyPadding((ViewHolder) holder);
        updateSelection((ViewHolder) holder);
    }

    /**
     * Shows the hover card and dispatches the selected item when the row is both expanded
     * and selected, otherwise hides the hover card.
     *
     * @param vh The Grid row ViewHolder.
     */
    public final void updateSelection(ViewHolder vh) {
        // Example: a row that is selected but collapsed takes the else branch and only hides the
        // hover card.
        if (vh.isExpanded() && vh.isSelected()) {
            if (presenterSelector != null) {
                // init is repeated on every call, using the row view as the container for hover
                // cards.
                vh.hoverCardSwitcher.init((ViewGroup) (vh.view),
                        presenterSelector);
            }
            VerticalGridView gridView = vh.gridView;
            // The holder at the selected position is null when nothing is laid out there or the
            // adapter is empty; dispatching null then hides the hover card.
            RecyclerView.ViewHolder selectedViewHolder = (ItemBridgeAdapter.ViewHolder)
                    gridView.findViewHolderForPosition(gridView.getSelectedPosition());
            dispatchItemSelected(vh, selectedViewHolder == null ? null : selectedViewHolder.itemView, false);
        } else {
            if (presenterSelector != null) {
                vh.hoverCardSwitcher.unselect();
            }
        }
    }

    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean gainFocus) {
        VerticalGridView gridView = ((ViewHolder) holder).gridView;
        ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                gridView.findViewHolderForPosition(gridView.getSelectedPosition());
        // With no laid-out item at the selected position, RowPresenter's own handling is used
        // instead.
        if (ibh == null) {
            super.dispatchItemSelectedListener(holder, gainFocus);
            return;
        }
        // The listener hears only about gaining focus; losing focus dispatches nothing here.
        if (gainFocus && holder.getOnItemViewSelectedListener() != null) {
            holder.getOnItemViewSelectedListener().onItemSelected(ibh.getViewHolder(),
                            ibh.getItem(), holder, holder.getRow());
        }
    }

    @Override
    public void freeze(RowPresenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = (ViewHolder) holder;
        // Scrolling is off while the flag is true and back on when it is false.
        vh.gridView.setScrollEnabled(!selected);
    }

    @Override
    public void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // Detaches the grid first, then clears the wrapped data, before RowPresenter unbinds the
        // row.
        vh.gridView.setAdapter(null);
        vh.itemBridgeAdapter.setAdapter((ObjectAdapter) null);
        super.onUnbindRowViewHolder(holder);
    }

    @Override
    public void setEntranceTransitionState(RowPresenter.ViewHolder holder, boolean visible) {
        super.setEntranceTransitionState(holder, visible);
        ((ViewHolder) holder).gridView.setChildrenVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Non-static so it can read the presenter's shared shadowOverlayHelper and recycledPoolSizes;
     * rowHolder ties its callbacks to one row.
     */
    public class GridRowPresenterItemBridgeAdapter extends ItemBridgeAdapter {

        public GridRowPresenter.ViewHolder rowHolder;

        public GridRowPresenterItemBridgeAdapter(GridRowPresenter.ViewHolder rowHolder) {
            this.rowHolder = rowHolder;
        }

        @Override
        public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
            // The overlay takes the row's current dimmer color so attached items match the row's
            // dim level; the activated state is then copied from the row.
            if (GridRowPresenter.this.shadowOverlayHelper != null && GridRowPresenter.this.shadowOverlayHelper.needsOverlay()) {
                int color = this.rowHolder.mColorDimmer.getPaint().getColor();
                GridRowPresenter.this.shadowOverlayHelper.setOverlayColor(viewHolder.itemView, color);
            }

            rowHolder.syncActivatedStatus(viewHolder.itemView);
        }

        @Override
        public void onAddPresenter(Presenter p, int type) {
            // Runs for each presenter and view type added; example: a presenter absent from
            // recycledPoolSizes lets the pool keep up to 24 views of that type.
            final RecyclerView.RecycledViewPool pool = rowHolder.gridView.getRecycledViewPool();
            int size;
            if (recycledPoolSizes.containsKey(p)) {
                size = recycledPoolSizes.get(p);
            } else {
                size = 24;
            }
            pool.setMaxRecycledViews(type, size);
        }

        @Override
        public void onBind(final ItemBridgeAdapter.ViewHolder viewHolder) {
            // A click listener is installed only if the row has one at bind time; onClick checks
            // again because it can be removed after binding.
            if (rowHolder.getOnItemViewClickedListener() != null) {
                viewHolder.getViewHolder().view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up from the clicked view's holder at click time
                        // rather than captured at bind.
                        ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                                rowHolder.gridView.getChildViewHolder(viewHolder.itemView);
                        if (rowHolder.getOnItemViewClickedListener() != null) {
                            rowHolder.getOnItemViewClickedListener().onItemClicked(viewHolder.getViewHolder(),
                                            ibh.getItem(), rowHolder, rowHolder.getRow());
                        }
                    }
                });
            }
        }

        @Override
        public void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
            if (viewHolder.itemView instanceof ViewGroup) {
                // Transition groups need API 21; marking the item view as one lets activity
                // transitions move it as a whole.
                if (Build.VERSION.SDK_INT >= 21) {
                    ((ViewGroup) viewHolder.itemView).setTransitionGroup(true);
                }
            }
            // Lets the shared helper set up its shadow on each new item view.
            if (GridRowPresenter.this.shadowOverlayHelper != null) {
                GridRowPresenter.this.shadowOverlayHelper.onViewCreated(viewHolder.itemView);
            }
        }

        @Override
        public void onUnbind(ItemBridgeAdapter.ViewHolder viewHolder) {
            // Clears the click listener under the same condition onBind used to set it.
            if (rowHolder.getOnItemViewClickedListener() != null) {
                viewHolder.getViewHolder().view.setOnClickListener(null);
            }
        }
    }
}
