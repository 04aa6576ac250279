package ru.rt.video.app.profile.api.interactors.auth

/**
 * No members are declared, so implementing it adds no obligations.
 */
interface ILoginInteractor
