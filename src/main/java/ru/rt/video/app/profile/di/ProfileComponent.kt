package ru.rt.video.app.profile.di

import ru.rt.video.app.profile.api.di.IProfileProvider

/**
 * The profile component: exposes the profile interactors through IProfileProvider.
 */
interface ProfileComponent : IProfileProvider
