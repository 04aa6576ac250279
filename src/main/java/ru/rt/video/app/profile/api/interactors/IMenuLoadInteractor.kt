package ru.rt.video.app.profile.api.interactors

/**
 * Declares no members, so any class can implement it freely.
 */
interface IMenuLoadInteractor
