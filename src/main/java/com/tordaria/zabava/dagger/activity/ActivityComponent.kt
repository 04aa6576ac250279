package com.tordaria.zabava.dagger.activity

import com.tordaria.zabava.dagger.application.IPinCodeNavigatorProxyProvider

/**
 * Adds nothing beyond IPinCodeNavigatorProxyProvider.
 */
interface ActivityComponent : IPinCodeNavigatorProxyProvider
