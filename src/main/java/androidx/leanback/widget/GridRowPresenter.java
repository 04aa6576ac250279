package androidx.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompatApi21$Builder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.R$styleable;
import androidx.leanback.system.Settings;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.internal.operators.single.SingleInternalHelper;

import java.util.HashMap;

import ru.devcm.livetv.R;

/**
 * A subclass of {@link RowPresenter} that renders the items of a {@link ListRow} in a
 * {@link VerticalGridView} as the row content.
 */
public class GridRowPresenter extends RowPresenter {

    /**
     * Keeps the grid's left and right padding from construction, so applyPadding can restore them
     * while it overrides top and bottom.
     */
    public static class ViewHolder extends RowPresenter.ViewHolder {

        public final HorizontalHoverCardSwitcher hoverCardSwitcher = new HorizontalHoverCardSwitcher();
        public final VerticalGridView gridView;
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
     * Recycled pool size for each presenter. Presenters missing from the map get 24 in the
     * adapter's pool setup.
     */
    public HashMap<Presenter, Integer> recycledPoolSizes = new HashMap<>();

    /**
     * Number of columns
     */
    public int numColumns = 3;

    public PresenterSelector presenterSelector; // Optional hover card presenterSelector
    public int verticalSpacing;
    /**
     * A negative value means the spacing has not been read from the theme yet. It is read once,
     * when the first row view is created.
     */
    public int spacing = -1;
    public boolean keepChildForeground = true;

    public boolean useFocusDimmer = true;
    public boolean focusDimmerEnabled = true;
    public boolean windowAlignmentEnabled = true;
    public boolean focusOutStart = true;
    public boolean focusOutEnd = false;
    public int zoomFactor;

    public ItemBridgeAdapter.Wrapper adapterWrapper;

    public boolean zoomAligned;
    public int rowHeight;
    public int rowWidth;

    /**
     * Throws IllegalArgumentException when the zoom factor fails the helper check.
     */
    public GridRowPresenter(int zoomFactor, boolean aligned, boolean windowAlignmentEnabled) {
        if (!MediaDescriptionCompatApi21$Builder.f(zoomFactor)) {
            throw new IllegalArgumentException("Unhandled zoom factor");
        }
        this.zoomFactor = zoomFactor;
        this.zoomAligned = aligned;
        this.windowAlignmentEnabled = windowAlignmentEnabled;
    }

    /**
     * Delegates first so zoom validation still runs, then sets the focus-out flags.
     */
    public GridRowPresenter(int zoomFactor, boolean aligned, boolean windowAlignmentEnabled, boolean focusOutStart, boolean focusOutEnd) {
        this(zoomFactor, aligned, windowAlignmentEnabled);
        this.focusOutEnd = focusOutEnd;
        this.focusOutStart = focusOutStart;
    }

    public final void applyPadding(ViewHolder vh) {
        // Top and bottom padding are set from fixed values, and the sides come from the values
        // captured at construction. Repeated calls therefore do not accumulate padding.
        vh.gridView.setPadding(vh.paddingLeft, SingleInternalHelper.c(16), vh.paddingRight, SingleInternalHelper.c(16));
    }

    @Override
    public final boolean b() {
        return false;
    }

    /**
     * Notifies the row's {@link BaseOnItemViewSelectedListener} about the selected item view.
     */
    public void dispatchItemSelected(ViewHolder vh, View selected, boolean bubble) {
        // When selected is null, the hover card is hidden if a selector exists, and a null item is
        // reported. When bubble is false, the listener is never notified.
        if (selected != null) {
            if (vh.h) {
                ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                        vh.gridView.g(selected);
                if (bubble && vh.n != null) {
                    vh.n.a(ibh.u,
                                    ibh.w, vh, vh.e);
                }
            }
        } else {
            if (presenterSelector != null) {
                vh.hoverCardSwitcher.a(false
                );
            }
            if (bubble && vh.n != null) {
                vh.n.a(null, null, vh,
                        vh.e);
            }
        }
    }

    @Override
    public void a(final RowPresenter.ViewHolder holder) {
        super.a(holder);

        final ViewHolder vh = (ViewHolder) holder;
        final Context context = holder.a.getContext();

        // Built lazily on the first row and shared by every row of this presenter. The adapter
        // wrapper is created at the same time, only once.
        if (shadowOverlayHelper == null) {
            ShadowOverlayHelper.Builder line = new ShadowOverlayHelper.Builder();
            line.a = false;
            line.c = keepChildForeground;
            line.b = useFocusDimmer;
            line.d = !Settings.a(context).a;
            line.e = focusDimmerEnabled;
            line.f = ShadowOverlayHelper.Options.d;

            shadowOverlayHelper = line.a(context);
            if (shadowOverlayHelper.e) {
                adapterWrapper = new ItemBridgeAdapterShadowOverlayWrapper(shadowOverlayHelper);
            }
        }

        // Each row view holder gets its own bridge adapter, and the shared wrapper is assigned
        // before any items are bound.
        vh.itemBridgeAdapter = new GridRowPresenterItemBridgeAdapter(vh);
        vh.itemBridgeAdapter.d = adapterWrapper;
        this.shadowOverlayHelper.a(vh.gridView);
        MediaDescriptionCompatApi21$Builder.a(vh.itemBridgeAdapter, zoomFactor, zoomAligned);

        vh.gridView.setFocusDrawingOrderEnabled(this.shadowOverlayHelper.a != 3);
        vh.gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void a(ViewGroup parent, View view, int position, long id) {
                dispatchItemSelected(vh, view, true);
            }
        });

        vh.gridView.setOnUnhandledKeyListener(new BaseGridView.OnUnhandledKeyListener() {
            @Override
            public boolean a(KeyEvent event) {
                // Keys the grid leaves unhandled go to the row's key listener. Without one, the
                // key stays unhandled.
                return vh.m != null && vh.m.onKey(vh.a,
                        event.getKeyCode(), event);
            }
        });

        vh.gridView.setNumColumns(this.numColumns);
        // A spacing of 0 keeps the grid's default vertical spacing.
        if (this.verticalSpacing != 0) {
            vh.gridView.setVerticalSpacing(this.verticalSpacing);
        }

        // Relies on the grid's grandparent being a ViewGroup, otherwise the cast throws. A
        // rowHeight or rowWidth of 0 leaves that dimension unchanged.
        ViewGroup rowContainerView = (ViewGroup) (vh.gridView.getParent().getParent());
        if (this.rowHeight != 0) {
            rowContainerView.getLayoutParams().height = this.rowHeight;
        }
        if (this.rowWidth != 0) {
            rowContainerView.getLayoutParams().width = this.rowWidth;
        }

    }

    @Override
    public void a(final RowPresenter.ViewHolder holder, Object item) {
        super.a(holder, item);
        final ViewHolder vh = (ViewHolder) holder;
        ListRow rowItem = (ListRow) item;
        // Items are handed to the adapter before it is attached to the grid.
        vh.itemBridgeAdapter.a(rowItem.d);

        vh.gridView.setAdapter(vh.itemBridgeAdapter);
        vh.gridView.setContentDescription(rowItem.c());
    }

    public void setWindowAlignmentEnabled(boolean windowAlignmentEnabled) {
        this.windowAlignmentEnabled = windowAlignmentEnabled;
    }

    public static final class GridRow extends LinearLayout {
        public VerticalGridView gridView;

        public GridRow(Context context) {
            super(context, null, 0);
            gridView = (VerticalGridView) LayoutInflater.from(getContext()).
                    inflate(R.layout.lb_vertical_grid, this).findViewById(R.id.browse_grid);
            gridView.setHasFixedSize(false);
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    @Override
    public RowPresenter.ViewHolder b(ViewGroup parent) {
        // The row fills the parent's width (-1 is MATCH_PARENT), and its height is computed from
        // 450.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, SingleInternalHelper.c(450));
        GridRow row = new GridRow(parent.getContext());
        row.setLayoutParams(layoutParams);

        ((GridLayoutManager) row.gridView.getLayoutManager()).setFocusOutAllowed(this.focusOutStart, this.focusOutEnd);

        if (!windowAlignmentEnabled) {
            WindowAlignment.Axis alignment = row.gridView.mLayoutManager.mWindowAlignment.e;
            alignment.a(-1.0f);
            alignment.g = -1;
        }
        // Read the spacing from the Leanback theme once
        if (this.spacing < 0) {
            TypedArray array = row.gridView.getContext().obtainStyledAttributes(R$styleable.LeanbackTheme);
            this.spacing = (int) array.getDimension(5, 0.0F);
            array.recycle();
        }
        return new ViewHolder(row, row.gridView, this);
    }

    @Override
    public void c(final RowPresenter.ViewHolder holder, boolean z) {
        // updateSelection runs last so the hover card reflects the state applied by the earlier
        // steps.
        f(holder);
        ViewHolder vh = (ViewHolder) holder;
        a(vh, holder.a);
        applyPadding(vh);
        updateSelection(vh);
    }

    @Override
    public void d(RowPresenter.ViewHolder holder) {
        super.d(holder);
    }

    @Override
    public void d(RowPresenter.ViewHolder holder, boolean z) {
        // Same sequence as the other state callback, with padding and selection refreshed last.
        a(holder, z);
        f(holder);
        a(holder, holder.a);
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
        if (vh.i && vh.h) {
            if (presenterSelector != null) {
                vh.hoverCardSwitcher.a((ViewGroup) (vh.a),
                        presenterSelector);
            }
            VerticalGridView gridView = vh.gridView;
            // There may be no view holder at the selected position. Passing null then hides the
            // hover card. Because bubble is false, no listener is called either way.
            RecyclerView.ViewHolder selectedViewHolder = (ItemBridgeAdapter.ViewHolder)
                    gridView.d(gridView.getSelectedPosition());
            dispatchItemSelected(vh, selectedViewHolder == null ? null : selectedViewHolder.itemView, false);
        } else {
            if (presenterSelector != null) {
                vh.hoverCardSwitcher.a(false);
            }
        }
    }

    @Override
    public void a(RowPresenter.ViewHolder holder, boolean gainFocus) {
        VerticalGridView gridView = ((ViewHolder) holder).gridView;
        ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                gridView.d(gridView.getSelectedPosition());
        // Without a view holder at the selected position, handling falls back to the superclass.
        // Otherwise the listener is notified only when focus is gained.
        if (ibh == null) {
            super.a(holder, gainFocus);
            return;
        }
        if (gainFocus && holder.n != null) {
            holder.n.a(ibh.u,
                            ibh.w, holder, holder.e);
        }
    }

    @Override
    public void b(RowPresenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = (ViewHolder) holder;
        // Grid scrolling is off while the flag is true and back on when it is false.
        vh.gridView.setScrollEnabled(!selected);
    }

    @Override
    public void e(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // The adapter is detached from the grid before its items are cleared, and the superclass
        // unbind runs last.
        vh.gridView.setAdapter(null);
        vh.itemBridgeAdapter.a((ObjectAdapter) null);
        super.e(holder);
    }

    @Override
    public void e(RowPresenter.ViewHolder holder, boolean visible) {
        super.e(holder, visible);
        ((ViewHolder) holder).gridView.setChildrenVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Non-static, because it reads the presenter's shadow helper and pool sizes.
     */
    public class GridRowPresenterItemBridgeAdapter extends ItemBridgeAdapter {

        public GridRowPresenter.ViewHolder rowHolder;

        public GridRowPresenterItemBridgeAdapter(GridRowPresenter.ViewHolder rowHolder) {
            this.rowHolder = rowHolder;
        }

        @Override
        public void a(ItemBridgeAdapter.ViewHolder viewHolder) {
            // The row's color is applied to the item only when the shadow helper exists and has
            // that option set.
            if (GridRowPresenter.this.shadowOverlayHelper != null && GridRowPresenter.this.shadowOverlayHelper.b) {
                int color = this.rowHolder.l.c.getColor();
                GridRowPresenter.this.shadowOverlayHelper.a(viewHolder.itemView, color);
            }

            rowHolder.a(viewHolder.itemView);
        }

        @Override
        public void a(Presenter p, int type) {
            // Sets the pool capacity for this view type to the presenter's configured size, or 24
            // if none is configured.
            final RecyclerView.RecycledViewPool pool = rowHolder.gridView.getRecycledViewPool();
            int size;
            if (recycledPoolSizes.containsKey(p)) {
                size = recycledPoolSizes.get(p);
            } else {
                size = 24;
            }
            pool.a(type, size);
        }

        @Override
        public void b(final ItemBridgeAdapter.ViewHolder viewHolder) {
            // A click listener is attached only if the row had one at bind time.
            if (rowHolder.o != null) {
                viewHolder.u.a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                                rowHolder.gridView.g(viewHolder.itemView);
                        // Checked again because the row's listener may have been cleared after
                        // binding.
                        if (rowHolder.o != null) {
                            rowHolder.o.a(viewHolder.u,
                                            ibh.w, rowHolder, rowHolder.e);
                        }
                    }
                });
            }
        }

        @Override
        public void c(ItemBridgeAdapter.ViewHolder viewHolder) {
            if (viewHolder.itemView instanceof ViewGroup) {
                // setTransitionGroup exists only from API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    ((ViewGroup) viewHolder.itemView).setTransitionGroup(true);
                }
            }
            if (GridRowPresenter.this.shadowOverlayHelper != null) {
                GridRowPresenter.this.shadowOverlayHelper.a(viewHolder.itemView);
            }
        }

        @Override
        public void e(ItemBridgeAdapter.ViewHolder viewHolder) {
            if (rowHolder.o != null) {
                // Mirrors the bind step, clearing the listener only when one would have been set.
                viewHolder.u.a.setOnClickListener(null);
            }
        }
    }
}
