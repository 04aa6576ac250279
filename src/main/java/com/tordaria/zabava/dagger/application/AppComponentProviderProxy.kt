/*
 * Holds one lateinit provider field; reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.tordaria.zabava.dagger.application

class AppComponentProviderProxy {
    lateinit var pinCodeNavigatorProxyProvider: IPinCodeNavigatorProxyProvider
}
