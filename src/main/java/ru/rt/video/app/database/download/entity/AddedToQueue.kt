/*
 * Singleton DownloadState case with no fields, so every reference is the same instance.
 */
package ru.rt.video.app.database.download.entity

object AddedToQueue : DownloadState()
