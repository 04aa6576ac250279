/*
 * Declares no members; it only inherits everything from IRemindersDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators.reminders

import ru.rt.video.app.reminders.api.di.IRemindersDependencies

interface RemindersDependenciesAggregator : IRemindersDependencies
