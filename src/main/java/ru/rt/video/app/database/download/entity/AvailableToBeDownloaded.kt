/*
 * Field-less singleton case of the sealed DownloadState hierarchy.
 */
package ru.rt.video.app.database.download.entity

object AvailableToBeDownloaded : DownloadState()
