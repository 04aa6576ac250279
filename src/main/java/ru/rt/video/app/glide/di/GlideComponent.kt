package ru.rt.video.app.glide.di

/**
 * Marker interface with no members, so it declares nothing to implement yet.
 */
interface GlideComponent
