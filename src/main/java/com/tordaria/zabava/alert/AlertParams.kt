/*
 * Serializable alert texts passed to AlertActivity as an intent extra.
 */
package com.tordaria.zabava.alert

import java.io.Serializable

data class AlertParams(
    val title: String = "",
    val subTitle: String = "",

    val actionTitle: String? = null
) : Serializable
