package ru.rt.video.app.glide.di

/**
 * Ожидаемые зависимости модуля.
 */
interface IGlideDependencies
