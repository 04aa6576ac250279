/*
 * Sealed, Serializable root of the download states, so a `when` over its cases can be exhaustive.
 */
package ru.rt.video.app.database.download.entity

import java.io.Serializable

sealed class DownloadState : Serializable
