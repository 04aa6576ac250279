package ru.rt.video.app.profile.api.interactors

/**
 * No members are declared, so implementing it adds no obligations.
 */
interface IAgeLimitsInteractor
