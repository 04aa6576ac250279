/*
 * Serializable base so either params subclass fits in fragment arguments.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import ru.rt.video.app.networkdata.data.PurchaseOption
import java.io.Serializable

abstract class InputParams(val purchaseOption: PurchaseOption) : Serializable
