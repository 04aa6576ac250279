package ru.rt.video.app.profile.api.interactors.auth

import ru.rt.video.app.push.api.events.ISessionEvents

/**
 * Adds no members of its own; its whole contract comes from ISessionEvents.
 */
interface ISessionInteractor : ISessionEvents
