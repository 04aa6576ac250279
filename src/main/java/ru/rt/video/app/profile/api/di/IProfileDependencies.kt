package ru.rt.video.app.profile.api.di

/**
 * Declares no members, so any class can implement it freely.
 */
interface IProfileDependencies
