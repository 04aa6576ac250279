package ru.rt.video.app.profile.api.interactors.settings

import ru.rt.video.app.push.api.events.IProfileSettingsEvents

/**
 * Extends IProfileSettingsEvents, so one instance serves as both interactor and events source.
 */
interface IProfileSettingsInteractor : IProfileSettingsEvents
