package com.tordaria.zabava.dagger.reminders

/**
 * Has no members, so implementing it requires nothing at all.
 */
interface RemindersComponent
