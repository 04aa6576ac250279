package ru.rt.video.app.profile.api.interactors

/**
 * Empty interface; implementers gain no methods and owe no behaviour.
 */
interface IProfileInteractor
