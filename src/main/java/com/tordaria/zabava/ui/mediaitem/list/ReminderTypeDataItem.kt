/*
 * Filter option wrapping a ReminderType, titled by the reminder type's name.
 */
package com.tordaria.zabava.ui.mediaitem.list

import ru.rt.video.app.networkdata.data.ReminderType

data class ReminderTypeDataItem(
    val reminderType: ReminderType
) : FilterDataItem {
    override val title: String get() = reminderType.name
}
