package ru.rt.video.app.domain.api.di

/** Базовые методы получения зависимостей модуля домена */
interface IDomainProvider
