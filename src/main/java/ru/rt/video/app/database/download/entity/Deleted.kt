/*
 * Singleton DownloadState case that carries no data of its own.
 */
package ru.rt.video.app.database.download.entity

object Deleted : DownloadState()
