package ru.rt.video.app.utils.di

/**
 * Declares no members, so any class can implement it freely.
 */
interface IUtilsProvider
