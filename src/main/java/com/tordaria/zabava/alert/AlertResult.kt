/*
 * The user's choice, which AlertActivity returns in its result intent.
 */
package com.tordaria.zabava.alert

enum class AlertResult {
    CANCEL,
    PROCEED;
}
