/*
 * A Leanback action that carries only an id, with an empty label and no second label or icon.
 */
package com.tordaria.zabava.ui.mediaitem.details.widget

import androidx.leanback.widget.Action

class ProgressIndicatorAction(id: Long) : Action(id, "", null, null)
