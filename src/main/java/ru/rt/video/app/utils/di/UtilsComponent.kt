package ru.rt.video.app.utils.di

/**
 * Компонент утилит.
 */
interface UtilsComponent : IUtilsProvider
