/*
 * The only DownloadState case with data, an Int percent; instances with equal percent are equal.
 */
package ru.rt.video.app.database.download.entity

data class Loading(val percent: Int) : DownloadState()
