/*
 * Declares a serializable sealed base type whose subclasses each carry an enabled flag fixed at
 * construction.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import java.io.Serializable

sealed class InputParams(val enabled: Boolean) : Serializable
