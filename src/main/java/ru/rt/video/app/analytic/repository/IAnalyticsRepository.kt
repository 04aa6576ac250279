package ru.rt.video.app.analytic.repository

/**
 * Declares no members, so callers cast to AnalyticsRepository.
 */
interface IAnalyticsRepository
{

}
