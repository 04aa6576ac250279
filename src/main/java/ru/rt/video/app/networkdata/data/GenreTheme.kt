/*
 * Serializable pair of a theme id and its name.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class GenreTheme(val id: Int, val name: String) : Serializable
