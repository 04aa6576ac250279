package ru.rt.video.app.analytic.helpers

/**
 * Этот класс отвечает за отправку аналитики для шпиона
 */
interface ISpyAnalyticsDispatcher
