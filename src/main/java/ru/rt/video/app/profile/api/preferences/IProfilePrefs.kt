package ru.rt.video.app.profile.api.preferences

/**
 * Declares no members here; ProfileModule passes one preferences object to several interactors.
 */
interface IProfilePrefs
