package ru.rt.video.app.domain.interactors.di

import ru.rt.video.app.domain.api.di.IDomainProvider

/**
 * The domain component: exposes the domain interactors through IDomainProvider.
 */
interface DomainComponent : IDomainProvider
