package com.tordaria.zabava.utils

/**
 * Lets a presenter ignore repeated clicks while the request of the first one runs: set while it
 * runs, cleared when it ends.
 */
class MultipleClickLocker {
    var isLocked = false
}
