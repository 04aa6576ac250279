/*
 * One tutorial page's title, body and image resource IDs.
 */
package ru.rt.video.app.tv.feature.tutorial

data class TutorialPage(
    val titleResId: Int,
    val contentResId: Int,
    val imageResId: Int,
)
