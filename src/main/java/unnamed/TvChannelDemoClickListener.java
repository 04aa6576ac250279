/*
 * Click listener for the demo TV channel screen; kind picks the action on the
 * TvChannelDemoFragment presenter held in arguments. Every kind reads the presenter's current
 * channel first and does nothing if it is null. Kind 0 navigates with a
 * PurchaseOptionButtonClickedLambda for the channel, kind 1 navigates with a
 * BuyButtonClickedLambda for the channel's first purchase option, and kind 2 switches the view to
 * the channel. Any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter;
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment;
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoView;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import ru.rt.video.app.networkdata.data.Channel;
import ru.rt.video.app.networkdata.data.PurchaseOption;

public final class TvChannelDemoClickListener implements View.OnClickListener {
    public final int kind;

    public TvChannelDemoClickListener(int kind, Object arguments) {
        this.kind = kind;
        this.arguments = arguments;
    }

    public final Object arguments;

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                TvChannelDemoPresenter presenter = ((TvChannelDemoFragment) this.arguments).getPresenter();
                Channel currentChannel = presenter.getCurrentChannel();
                if (currentChannel != null) {
                    ((TvChannelDemoView) presenter.getViewState()).navigate(new TvChannelDemoPresenter.PurchaseOptionButtonClickedLambda(currentChannel));
                    return;
                }
                return;
            }
            case 1: {
                TvChannelDemoPresenter presenter = ((TvChannelDemoFragment) this.arguments).getPresenter();
                Channel currentChannel = presenter.getCurrentChannel();
                if (currentChannel != null) {
                    ArrayList<PurchaseOption> purchaseOptions = currentChannel.getPurchaseOptions();
                    if (purchaseOptions != null) {
                        // Takes the first option in list order, not the cheapest: for options [A,
                        // B], A is used. A null or empty list means no navigation.
                        PurchaseOption minOption = CollectionsKt.firstOrNull(purchaseOptions);
                        if (minOption != null) {
                            ((TvChannelDemoView) presenter.getViewState()).navigate(new TvChannelDemoPresenter.BuyButtonClickedLambda(minOption, currentChannel));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                TvChannelDemoPresenter presenter = ((TvChannelDemoFragment) this.arguments).getPresenter();
                Channel currentChannel = presenter.getCurrentChannel();
                if (currentChannel != null) {
                    // Unlike kinds 0 and 1, this calls the view state directly instead of going
                    // through navigate.
                    presenter.getViewState().switchChannel(currentChannel);
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
