package ru.rt.video.app.di

/**
 * Зависимости для слоя Сети.
 *
 */
@Suppress("EmptyClassBlock")
interface INetworkDependencies {

}
