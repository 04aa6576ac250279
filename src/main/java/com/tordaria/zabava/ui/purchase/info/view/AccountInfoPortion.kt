/*
 * An immutable title and value pair; the fragment shows it as one list row.
 */
package com.tordaria.zabava.ui.purchase.info.view

import java.io.Serializable

data class AccountInfoPortion(val title: String,
                              val info: String) : Serializable
