package ru.rt.video.app.domain.api.di

/** Базовые зависимости модуля домена */
interface IDomainDependencies
