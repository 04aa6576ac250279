package ru.rt.video.app.analytic.di

/**
 * Declares no members, so implementing it requires nothing.
 */
interface IAnalyticsDependencies
