package ru.rt.video.app.push.api.di

/**
 * Declares no members; PushComponent extends it without adding any.
 */
interface IPushProvider
