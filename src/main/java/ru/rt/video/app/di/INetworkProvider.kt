package ru.rt.video.app.di

/**
 * Провайдер Сети\Api.
 *
 */
interface INetworkProvider
