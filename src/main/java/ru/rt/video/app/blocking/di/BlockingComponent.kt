package ru.rt.video.app.blocking.di

/**
 * Exposes the blocking feature through IBlockingProvider; it declares no members of its own.
 */
interface BlockingComponent : IBlockingProvider
