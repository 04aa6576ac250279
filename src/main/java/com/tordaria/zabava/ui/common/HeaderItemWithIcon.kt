/*
 * Leanback row header that carries an icon URL along with its id and name.
 */
package com.tordaria.zabava.ui.common

import androidx.leanback.widget.HeaderItem

class HeaderItemWithIcon(
    id: Long,
    name: String,
    val iconUrl: String
) : HeaderItem(id, name)
