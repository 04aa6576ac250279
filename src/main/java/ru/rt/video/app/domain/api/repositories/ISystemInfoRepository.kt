package ru.rt.video.app.domain.api.repositories

/**
 * Хранилище сведений о системе.
 */
interface ISystemInfoRepository
