package ru.rt.video.app.push.api.di

/**
 * Declares no members, so it places no requirement on implementers.
 */
interface IPushDependencies
