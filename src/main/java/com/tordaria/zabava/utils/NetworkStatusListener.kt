/*
 * Declares a class with no body that is built from a publish subject of Boolean values.
 */
package com.tordaria.zabava.utils

import io.reactivex.subjects.PublishSubject

class NetworkStatusListener(subject: PublishSubject<Boolean>)
