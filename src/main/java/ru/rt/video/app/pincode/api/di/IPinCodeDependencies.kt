package ru.rt.video.app.pincode.api.di

/**
 * Declares no members; DaggerPinCodeComponent requires a DaggerPinCodeDependenciesAggregator
 * behind it.
 */
interface IPinCodeDependencies
