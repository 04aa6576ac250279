package ru.rt.video.app.utils.di

/**
 * An empty contract, so implementing it means supplying nothing.
 */
interface IUtilsDependencies {
    //нет зависимостей
}
