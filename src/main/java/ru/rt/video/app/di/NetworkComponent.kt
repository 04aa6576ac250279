package ru.rt.video.app.di

/**
 * Компонент Сети: то, что слой Сети отдаёт остальным модулям.
 */
interface NetworkComponent : INetworkProvider
