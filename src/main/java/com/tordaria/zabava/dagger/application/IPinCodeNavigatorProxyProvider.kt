/*
 * Declares an empty interface, used as the type of AppComponentProviderProxy's provider field.
 */
package com.tordaria.zabava.dagger.application

interface IPinCodeNavigatorProxyProvider
