/*
 * Singleton DownloadState case that holds no message or cause.
 */
package ru.rt.video.app.database.download.entity

object Error : DownloadState()
