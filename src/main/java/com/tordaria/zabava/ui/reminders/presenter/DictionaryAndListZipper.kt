/*
 * Pairs a reminders dictionary with a reminders list, so that Single.zip in the presenter's load
 * emits both results as one value that can be destructured.
 */
package com.tordaria.zabava.ui.reminders.presenter

import io.reactivex.functions.BiFunction
import kotlin.Pair
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.networkdata.data.RemindersList

object DictionaryAndListZipper :
    BiFunction<RemindersDictionary, RemindersList, Pair<RemindersDictionary, RemindersList>> {
    override fun apply(dictionary: RemindersDictionary, remindersList: RemindersList) =
        dictionary to remindersList
}
