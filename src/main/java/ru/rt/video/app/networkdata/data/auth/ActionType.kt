/*
 * Lists three account action kinds; with no SerializedName entries, Gson uses the constant names
 * as written.
 */
package ru.rt.video.app.networkdata.data.auth

enum class ActionType {
    AUTH, ADD, CHANGE
}
