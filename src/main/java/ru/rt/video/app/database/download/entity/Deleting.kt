/*
 * Singleton DownloadState case with no fields, compared by identity.
 */
package ru.rt.video.app.database.download.entity

object Deleting : DownloadState()
