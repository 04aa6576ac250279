/*
 * Answer to a login check, carrying a single field: the LoginMode.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.auth.LoginMode

data class CheckLoginResponse(
    val loginMode: LoginMode
)
