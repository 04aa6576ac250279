/*
 * Serializable pair of strings, a title and its value.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class DiagnosticInfo(
    val title: String,
    val value: String
) : Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
