package ru.rt.video.app.api.interceptor

/**
 * Declares no members, so any class can implement it.
 */
interface IApiBalancer
