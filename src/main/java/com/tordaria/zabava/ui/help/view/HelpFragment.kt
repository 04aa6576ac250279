/*
 * Builds a leanback guided-step help screen with three parts: a guidance panel with support
 * contacts, a send action followed by read-only diagnostic rows, and five switches for
 * channel-list and preview settings. Dagger injects HelpPresenter in onCreate. The presenter
 * answers through IHelpView, filling in contact details and diagnostic rows and reporting how
 * sending went. Pressing send disables that action and calls sendDiagnosticInfo, and showSuccess
 * or showError enables it again; all three find it by SEND_BUTTON_ACTION_ID. Each switch writes
 * its state both to CorePreferences and to a static field on MainActivity.
 */
package com.tordaria.zabava.ui.help.view

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.dagger.help.HelpModule
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.help.presenter.HelpPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.getActivityComponent
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.loadImage
import javax.inject.Inject
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.TechSupportInfo
import ru.rt.video.app.toasty.Toasty
import timber.log.Timber

class HelpFragment : MvpGuidedStepFragment(), IHelpView {

    @Inject
    lateinit var presenter: HelpPresenter

    companion object {
        /**
         * Shared id that ties the send action built in onCreateActions to the click handler and to
         * the lookups in showSuccess and showError.
         */
        private const val SEND_BUTTON_ACTION_ID = 1L
    }

    /**
     * The presenter comes from the help subcomponent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit presenter is set before the base
        // class starts; the presenter binder's providePresenter reads this field, and reading it
        // unset throws.
        getActivityComponent().createHelpComponent(HelpModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (guidedActionsStylist as HelpActionsStylist).setHeaderTitle(getString(R.string.help_action_title))
        view.setBackgroundColor(requireContext().getColorCompat(R.color.black))
        val hideReg = view.findViewById<Switch>(R.id.hide_reg)
        // The listener is attached before the stored value is restored, so setting isChecked fires
        // it only when that changes the switch, and then it writes the same value back; the other
        // four switches behave the same way.
        hideReg.setOnCheckedChangeListener(SwitchHideReg())
        hideReg.isChecked = MainActivity.hideReg
        val hideFed = view.findViewById<Switch>(R.id.hide_fed)//Федеральные каналы
        hideFed.setOnCheckedChangeListener(SwitchHideFed())
        hideFed.isChecked = MainActivity.hideFed
        val hideSd = view.findViewById<Switch>(R.id.hide_sd)//SD
        hideSd.setOnCheckedChangeListener(SwitchHideSd())
        hideSd.isChecked = MainActivity.hideSd
        val noPreview = view.findViewById<Switch>(R.id.no_preview)//Превью
        noPreview.setOnCheckedChangeListener(SwitchNoPreview())
        noPreview.isChecked = MainActivity.noPreview
        val autoPreview = view.findViewById<Switch>(R.id.auto_preview)//Автопревью
        autoPreview.setOnCheckedChangeListener(SwitchAutoPreview())
        autoPreview.isChecked = MainActivity.autoPreview
    }

    /**
     * Writes the new state to both CorePreferences and MainActivity's static field so the two stay
     * equal; the four listeners below do the same for their own setting.
     */
    private inner class SwitchHideReg : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: CompoundButton, hideReg: Boolean) {
            CorePreferences.hideReg.put(hideReg)
            MainActivity.hideReg = hideReg
        }
    }

    private inner class SwitchHideFed : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: CompoundButton, hideFed: Boolean) {
            CorePreferences.hideFed.put(hideFed)
            MainActivity.hideFed = hideFed
        }
    }

    private inner class SwitchHideSd : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: CompoundButton, hideSd: Boolean) {
            CorePreferences.hideSd.put(hideSd)
            MainActivity.hideSd = hideSd
        }
    }

    private inner class SwitchNoPreview : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: CompoundButton, noPreview: Boolean) {
            CorePreferences.noPreview.put(noPreview)
            MainActivity.noPreview = noPreview
        }
    }

    private inner class SwitchAutoPreview : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: CompoundButton, autoPreview: Boolean) {
            CorePreferences.autoPreview.put(autoPreview)
            MainActivity.autoPreview = autoPreview
        }
    }

    /**
     * The title is null; the description, the default breadcrumb and the phone icon fill the rest,
     * and showTechSupportInfo later replaces the breadcrumb text.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
                null,
                requireContext().getString(R.string.help_guidance_description),
                requireContext().getString(R.string.help_guidance_breadcrumb),
                resources.getDrawable(R.drawable.help_phone, null)
        )
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_HelpInfo
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        // Swaps in R.layout.help_fragment for the guidance panel; onViewCreated and
        // showTechSupportInfo look up their views by id in the fragment's view.
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.help_fragment
            }
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return HelpActionsStylist()
    }

    override fun showSuccess(message: String) {
        val action = findActionById(SEND_BUTTON_ACTION_ID)
        // Counterpart of action.isEnabled = false in onGuidedActionClicked. Both outcomes enable it again, so
        // the send action returns to its earlier state either way.
        action.isEnabled = true
        Toasty.success(requireContext(), message).show()
    }

    override fun showError(error: Throwable, message: String) {
        val action = findActionById(SEND_BUTTON_ACTION_ID)
        action.isEnabled = true
        Toasty.error(requireContext(), message).show()
        Timber.e(error, message)
    }

    override fun showTechSupportInfo(techSupportInfo: TechSupportInfo?) {
        // Each missing field falls back to a string resource, so a null techSupportInfo shows the
        // defaults.
        val breadcrumb = techSupportInfo?.footer ?: getString(R.string.help_guidance_breadcrumb)
        val contact = techSupportInfo?.contact ?: getString(R.string.help_phone_number)

        // Highlight the contact and everything after it in the footer
        val highlightedBreadcrumb = SpannableString(breadcrumb).apply {
            val contactIndex = indexOf(contact)
            // The empty check matters because indexOf("") returns 0 and would color the whole
            // footer. Example: footer "Support: 123" and contact "123" give contactIndex 9, so
            // characters 9 to 12 turn white; a contact absent from the footer leaves it uncolored.
            if (!contact.isNullOrEmpty() && contactIndex != -1) {
                setSpan(
                    ForegroundColorSpan(
                        requireContext().getColorCompat(R.color.white)
                    ),
                    contactIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        // requireView throws IllegalStateException if the fragment has no view when this is
        // called.
        requireView().findViewById<TextView>(R.id.guidance_breadcrumb).text = highlightedBreadcrumb
        requireView().findViewById<TextView>(R.id.email).text =
            techSupportInfo?.email ?: getString(R.string.help_email)

        // A null qrcode leaves the QR image as it is.
        techSupportInfo?.qrcode?.let { url ->
            requireView().findViewById<ImageView>(R.id.qrCode).loadImage(url)
        }
    }

    override fun updateActions(newActions: List<DiagnosticInfo>) {
        // Reads the current list, meaning the send action plus any rows added earlier, so new rows
        // go after them; each call appends, and setActions then shows the whole list.
        val actions = actions
        for (diagnosticInfo in newActions) {
            val newActionBuilder = GuidedAction.Builder(requireContext()).apply {
                title(diagnosticInfo.title)
                description(diagnosticInfo.value)
                // Info-only rows are display rows showing a diagnostic title and value, not
                // clickable choices.
                infoOnly(true)
            }
            actions.add(newActionBuilder.build())
        }
        setActions(actions)
    }

    /**
     * The send action comes first; the diagnostic rows are appended after it by updateActions.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(
            GuidedAction.Builder(requireContext())
                .id(SEND_BUTTON_ACTION_ID)
                .title(R.string.help_send_button)
                .build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            SEND_BUTTON_ACTION_ID -> {
                // Disabling stops repeated sends until showSuccess or showError enables the action
                // again; actions with other ids fall through with no effect.
                action.isEnabled = false
                presenter.sendDiagnosticInfo()
            }
        }
    }
}
