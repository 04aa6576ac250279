/*
 * Input for adding a card before a balance refill, without purchase data.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

class AddCardBeforeRefillParams(withSaveCardItem: Boolean) : InputParams(withSaveCardItem)
