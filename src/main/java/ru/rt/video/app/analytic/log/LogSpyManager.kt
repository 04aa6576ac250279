package ru.rt.video.app.analytic.log

import ru.rt.video.app.utils.log.LogApiManager

/**
 * Bounded in-memory log of the analytics (spy) requests, shown on the developer's logs screen.
 */
class LogSpyManager(cacheLimitBytes: Int) : LogApiManager(cacheLimitBytes)
