package ru.rt.video.app.pincode.api.di

/**
 * Declares no members here; callers can refer to it without implementation types.
 */
interface IPinCodeProvider
