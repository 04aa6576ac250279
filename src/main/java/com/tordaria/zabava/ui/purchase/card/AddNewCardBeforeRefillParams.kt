/*
 * Input params for adding a card that then continues to the refill with this account data.
 */
package com.tordaria.zabava.ui.purchase.card

import com.tordaria.zabava.ui.purchase.refill.RefillAccountData

class AddNewCardBeforeRefillParams(val refillAccountData: RefillAccountData) : InputParams()
