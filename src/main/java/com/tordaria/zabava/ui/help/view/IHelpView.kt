/*
 * Lists the calls a presenter can make on the help screen: send outcome, support contacts and
 * diagnostic rows; HelpFragment shows them and IHelpView$$State records them.
 */
package com.tordaria.zabava.ui.help.view

import com.arellomobile.mvp.MvpView
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.TechSupportInfo

interface IHelpView : MvpView {
    fun showSuccess(message: String)
    fun showError(error: Throwable, message: String)
    fun showTechSupportInfo(techSupportInfo: TechSupportInfo?)
    fun updateActions(newActions: List<DiagnosticInfo>)
}
