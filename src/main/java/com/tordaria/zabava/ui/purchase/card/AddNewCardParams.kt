/*
 * Input params for only binding a new card, with no extra data.
 */
package com.tordaria.zabava.ui.purchase.card

object AddNewCardParams : InputParams()
