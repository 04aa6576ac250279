/*
 * Carries user-facing error text and an ErrorType when app startup fails.
 */
package com.tordaria.zabava.interactors.splash

import com.tordaria.zabava.ui.error.ErrorType

class InitializationException(override val message: String, val additionalMessage: String, val errorType: ErrorType) : Throwable()
