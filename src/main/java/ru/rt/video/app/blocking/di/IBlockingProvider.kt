package ru.rt.video.app.blocking.di

/**
 * What the blocking feature exposes to other components; it declares no members.
 */
interface IBlockingProvider
