/*
 * Common serializable base type for the inputs of the bank card screen.
 */
package com.tordaria.zabava.ui.purchase.card

import java.io.Serializable

sealed class InputParams : Serializable
