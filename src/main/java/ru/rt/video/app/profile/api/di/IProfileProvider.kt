package ru.rt.video.app.profile.api.di

/**
 * Empty interface; implementers gain no methods and owe no behaviour.
 */
interface IProfileProvider
