/*
 * A category list plus a totalItems count stored apart from the list.
 */
package ru.rt.video.app.networkdata.data

data class CategoryList(val items: List<Category>, val totalItems: Int)
