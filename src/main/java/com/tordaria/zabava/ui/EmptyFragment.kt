/*
 * Declares a leanback rows fragment subclass with no added behaviour.
 */
package com.tordaria.zabava.ui

import androidx.leanback.app.RowsSupportFragment

class EmptyFragment : RowsSupportFragment()
