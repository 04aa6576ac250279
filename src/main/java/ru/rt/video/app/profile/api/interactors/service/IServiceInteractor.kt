package ru.rt.video.app.profile.api.interactors.service

/**
 * Declares no members of its own; ProfileModule passes it into SessionInteractor.
 */
interface IServiceInteractor
