/*
 * A category that pairs a numeric id with its name.
 */
package ru.rt.video.app.networkdata.data

data class Category(val id: Int, val name: String)
