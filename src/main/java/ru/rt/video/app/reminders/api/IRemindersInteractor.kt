package ru.rt.video.app.reminders.api

import ru.rt.video.app.api.interceptor.SessionIdInterceptor

/**
 * Every implementation is also a SessionIdInterceptor.SessionExpiredListener.
 */
interface IRemindersInteractor : SessionIdInterceptor.SessionExpiredListener
