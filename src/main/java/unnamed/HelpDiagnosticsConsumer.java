/*
 * Rx Consumer that feeds an emitted SystemInfo to the HelpPresenter held in arguments, with kind
 * choosing the action. Kind 0 only stores the info on the presenter. Kind 1 builds labelled
 * diagnostic rows from it and pushes them, plus the tech-support info, to the presenter's view.
 * Any other kind throws NullPointerException.
 */
package unnamed;

import com.tordaria.zabava.ui.help.presenter.HelpPresenter;
import com.tordaria.zabava.ui.help.view.IHelpView;
import com.tordaria.zabava.utils.ResourceResolver;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.collections.ArraysKt;

import ru.devcm.livetv.R;
import ru.rt.video.app.networkdata.data.DiagnosticInfo;
import ru.rt.video.app.networkdata.data.SystemInfo;

public final class HelpDiagnosticsConsumer<T> implements Consumer {
    public final int kind;

    public HelpDiagnosticsConsumer(int kind, Object arguments) {
        this.kind = kind;
        this.arguments = arguments;
    }

    public final Object arguments;

    @Override
    public final void accept(Object it) {
        switch (this.kind) {
            case 0:
                ((HelpPresenter) this.arguments).setSystemInfo((SystemInfo) it);
                return;
            case 1:
                SystemInfo systemInfo = (SystemInfo) it;
                // Builds four rows, each a label read through the presenter's ResourceResolver
                // paired with a SystemInfo value: user number with san, home and current MRF, and
                // client IP. Every array element is newly constructed, so filterNotNull keeps all
                // four, in this order.
                List<DiagnosticInfo> actions = ArraysKt.filterNotNull(new DiagnosticInfo[]{new DiagnosticInfo(((ResourceResolver) ((HelpPresenter) this.arguments).getResourceResolver()).getString(R.string.help_user_number), systemInfo.getSan()), new DiagnosticInfo(((ResourceResolver) ((HelpPresenter) this.arguments).getResourceResolver()).getString(R.string.help_home_mrf), systemInfo.getHomeMrf()), new DiagnosticInfo(((ResourceResolver) ((HelpPresenter) this.arguments).getResourceResolver()).getString(R.string.help_current_mrf), systemInfo.getCurrentMrf()), new DiagnosticInfo(((ResourceResolver) ((HelpPresenter) this.arguments).getResourceResolver()).getString(R.string.help_ip_address), systemInfo.getClientIp())});
                IHelpView iHelpView = (IHelpView) ((HelpPresenter) this.arguments).getViewState();
                iHelpView.updateActions(actions);
                ((HelpPresenter) this.arguments).getViewState().showTechSupportInfo(systemInfo.getTechsupportInfo());
                return;
            default:
                throw null;
        }
    }
}
