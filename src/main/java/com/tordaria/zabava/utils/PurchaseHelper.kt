package com.tordaria.zabava.utils

import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption

/**
 * Класс для более удобной работы с PurchaseOption
 */
class PurchaseHelper(purchaseOptions: ArrayList<PurchaseOption>?) {

    /**
     * Доступно ли действие пользователю
     */
    var actionAvailable = false

    /**
     * Можно ли отменить подписку
     */
    var canUnsubscribe: Boolean = false

    /**
     * Опция покупки, в соответствии с которой было произведено обновление значений в этом хелпере
     */
    var purchaseOption: PurchaseOption? = null

    /**
     * Текст действия, если оно доступно
     */
    var actionText: String = ""

    /**
     * Этот параметр показывает, можем ли мы отображать действие
     * визуально(например, видеть кнопку) или нет.
     */
    var actionVisible: Boolean = true

    /**
     * Лейбл, несущий информацию о статусе работы опции покупки
     */
    var statusLabel = StatusLabel()

    /**
     * Имеются ли у пользователя ещё неиспользованные опции покупки (одновременно activeOptions.size > 1 и
     * !actionAvailable ставить нельзя, в таком случае флаг этот будет в false)
     */
    var hasMultipleOptions: Boolean = false

    /**
     * Инициализируем начальное состояние помощника, связывая его с первой опцией,
     * у которой нет флага "куплено".
     */
    init {
        // A null list keeps all defaults. Only the first non-purchased option sets the state.
        val activeOptions = purchaseOptions?.filter { !it.isPurchased }
        val haveAnyPurchased = purchaseOptions?.any { it.isPurchased } == true

        if (activeOptions?.isNotEmpty() == true) {
            // updateFromOption may later overwrite this flag.
            if (activeOptions.size > 1) {
                hasMultipleOptions = true
            }
            updateFromOption(activeOptions.first(), haveAnyPurchased)
        }
    }

    /**
     * Генерирует кастом действия для опции покупки контента
     */
    fun createPurchaseAction(id: Long): CustomAction? {
        // Blank text suppresses the action even when it is available.
        return if (actionAvailable && actionText.isNotBlank())
            CustomAction(id, actionText, enabled = actionVisible) else null
    }

    /**
     * Генерирует кастом действия, если опций покупки несколько
     */
    fun createMultiOptionAction(id: Long, title: CharSequence): CustomAction? =
            if (hasMultipleOptions) CustomAction(id, title) else null

    /**
     * Обновляет состояние помощника в соответствии с данной опцией покупки. Также устанавливает эту опцию как
     * привязанную к этому помощнику.
     */
    fun updateFromOption(firstPurchaseOption: PurchaseOption, haveAnyPurchased: Boolean) {
        purchaseOption = firstPurchaseOption
        val purchaseInfo = firstPurchaseOption.purchaseInfo
        val actionPlaceholder = purchaseInfo.actionPlaceholder
        val actionText = purchaseInfo.byPeriod
        val statusText = purchaseInfo.status
        val isOptionTrial = firstPurchaseOption.isTrial == true

        // Only actionAvailable is reset. actionText, actionVisible and canUnsubscribe keep earlier
        // values when this option offers no action.
        actionAvailable = false
        // Trial is checked first. A trial without trialByPeriod gets empty text, so
        // createPurchaseAction returns null.
        if (isOptionTrial) {
            actionAvailable = true
            this.actionText = firstPurchaseOption.purchaseInfo.trialByPeriod ?: ""
        } else if (actionPlaceholder.isNullOrEmpty() && !actionText.isNullOrEmpty()) {
            actionAvailable = true
            // Hidden only for a service purchase that has no action.
            actionVisible = firstPurchaseOption.action != null || !firstPurchaseOption.isServicePurchase
            canUnsubscribe = firstPurchaseOption.action in listOf(PurchaseAction.UNSUBSCRIBE, PurchaseAction.CANCEL_REQUEST)
            this.actionText = actionText
        }
        if (statusText != null) {
            statusLabel = StatusLabel(true, statusText)
        }
        // If anything is already purchased, the single action is replaced by the multi-option
        // choice. For example, one purchased and one active option still gives hasMultipleOptions
        // = true.
        if (actionAvailable && haveAnyPurchased) {
            actionAvailable = false
            hasMultipleOptions = true
        } else if (!actionAvailable) {
            hasMultipleOptions = false
        }
    }

    data class StatusLabel(val visible: Boolean = false, var text: String = "")
}
