package ru.rt.video.app.blocking.di

/**
 * Dependency contract for the blocking feature; it declares no members.
 */
interface IBlockingDependencies
