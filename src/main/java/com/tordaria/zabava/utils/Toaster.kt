package com.tordaria.zabava.utils

/**
 * Shows short messages to the user; ApplicationToaster is the application's one.
 */
interface Toaster
