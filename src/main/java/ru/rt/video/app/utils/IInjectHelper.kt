package ru.rt.video.app.utils

/**
 * Доступ к мягкому инжекту.
 */
interface IInjectHelper
