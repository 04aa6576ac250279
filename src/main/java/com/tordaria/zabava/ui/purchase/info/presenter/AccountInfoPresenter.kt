/*
 * Turns the account summary from the payments interactor into three title/value rows and gives
 * them to the view once, on the first attach. The summary Single is mapped to a list of
 * AccountInfoPortion and passed through ioToMain with the injected schedulers and through
 * withProgress. A success calls showAccountInfo with the list, and an error calls showErrorScreen.
 * The subscription is registered with unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.purchase.info.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoPortion
import com.tordaria.zabava.ui.purchase.info.view.IAccountInfoView
import ru.rt.video.app.utils.toRubles
import ru.devcm.livetv.R
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class AccountInfoPresenter(
    private val schedulers: RxSchedulersAbs,
    private val paymentsInteractor: IPaymentsInteractor,
    private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IAccountInfoView>() {

    override fun onFirstViewAttach() {
        // The map runs once for the single emitted summary and always adds the rows in the same
        // order: balance, account number, state.
        val accountInfoSingle = paymentsInteractor.getAccountSummary()
            .map { info ->
                val accountInfo = ArrayList<AccountInfoPortion>()

                //Выводим баланс лицевого счета
                val firstArgument = info.ossBalance?.let { it.toRubles() } ?: 0f
                // A null ossBalance is shown as 0 and not as the unknown placeholder, so a missing
                // balance looks like a zero balance in account_balance_float.
                accountInfo.add(
                    AccountInfoPortion(
                        resourceResolver.getString(R.string.account_balance_title),
                        resourceResolver.getFormattedString(R.string.account_balance_float, firstArgument)
                    )
                )

                //Выводим номер лицевого счета
                accountInfo.add(
                    AccountInfoPortion(
                        resourceResolver.getString(R.string.account_number_title),
                        info.ossAccountNumber ?: resourceResolver.getString(R.string.unknown)
                    )
                )

                //Выводим состояние лицевого счета всегда как действующий
                accountInfo.add(
                    AccountInfoPortion(
                        resourceResolver.getString(R.string.account_state_title),
                        resourceResolver.getString(R.string.active)
                    )
                )
                // The state row does not depend on the summary, so the list always has exactly
                // three rows.
                accountInfo
            }
        val disposable = accountInfoSingle.ioToMain(schedulers).withProgress()
            .subscribe({ list -> viewState.showAccountInfo(list) }, { viewState.showErrorScreen() })

        // Without this the subscription would stay active after the presenter is gone.
        disposable.unsubscribeOnDestroy()
    }
}
