package ru.rt.video.app.glide

import com.bumptech.glide.module.AppGlideModule

/**
 * Модуль Glide приложения: через него Glide.with отдаёт [GlideRequests].
 */
class TvGlideModule : AppGlideModule()
