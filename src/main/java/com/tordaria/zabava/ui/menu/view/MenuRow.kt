package com.tordaria.zabava.ui.menu.view

import androidx.leanback.widget.PageRow
import com.tordaria.zabava.ui.common.HeaderItemWithIcon
import ru.rt.video.app.networkdata.data.MenuItem

class MenuRow(val menuItem: MenuItem) : PageRow(HeaderItemWithIcon(
        menuItem.id.toLong(),
        menuItem.title,
        menuItem.icon
)) // A menu row shows only a header; its content comes from MenuFragmentFactory.
