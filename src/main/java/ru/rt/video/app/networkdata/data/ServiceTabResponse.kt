/*
 * Tab name paired with a Target whose type argument is TargetLink.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

data class ServiceTabResponse(val name: String, val target: Target<TargetLink>)
