package ru.rt.video.app.profile.api.interactors

/**
 * Marker interface with no members; implementing it requires nothing at all.
 */
interface IBlockedAccountInteractor
