package ru.rt.video.app.push.di

import ru.rt.video.app.push.api.di.IPushProvider

interface PushComponent : IPushProvider
