/*
 * Runnable that tells the EPG fragment's adapter that the one item at position arguments has
 * changed. Kinds 0 and 1 do the same; any other kind throws NullPointerException through throw
 * null.
 */
package unnamed;

import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment;

public final class EpgAdapterNotifier implements Runnable {
    public final int kind;
    public final int arguments;

    public EpgAdapterNotifier(int kind, int arguments, Object params) {
        this.kind = kind;
        this.arguments = arguments;
        // For kinds 0 and 1 params must be an EpgFragment, or run throws ClassCastException.
        this.params = params;
    }

    public final Object params;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((EpgFragment) this.params).getEpgsAdapter().notifyItemRangeChanged(this.arguments, 1);
                return;
            case 1:
                ((EpgFragment) this.params).getEpgsAdapter().notifyItemRangeChanged(this.arguments, 1);
                return;
            default:
                throw null;
        }
    }
}
