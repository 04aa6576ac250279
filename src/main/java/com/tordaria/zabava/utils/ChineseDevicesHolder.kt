package com.tordaria.zabava.utils

/**
 * Provided by AndroidModule and taken by SplashInteractor; holds nothing the app reads yet.
 */
class ChineseDevicesHolder
