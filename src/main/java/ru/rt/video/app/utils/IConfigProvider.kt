package ru.rt.video.app.utils

/**
 * Объект, получающий и хранящий окружение (конфигурацию)
 */
interface IConfigProvider
