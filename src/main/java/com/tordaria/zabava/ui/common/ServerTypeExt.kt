package com.tordaria.zabava.ui.common

import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.network.DiscoveryServerType

/**
 * The type of the discovery server the app talks to, told by its stored address: the demo,
 * pre-production or production address, or any other (custom) one.
 */
fun CorePreferences.getServerType(resourceResolver: IResourceResolver): String {
    val url = discoveryServerUrlOrEmpty()
    return when (url) {
        "", resourceResolver.getString(com.tordaria.zabava.R.string.discoveryServerName_prod) -> DiscoveryServerType.PROD
        resourceResolver.getString(com.tordaria.zabava.R.string.discoveryServerName_preprod) -> DiscoveryServerType.PREPROD
        resourceResolver.getString(com.tordaria.zabava.R.string.discoveryServerName_demo) -> DiscoveryServerType.DEMO
        else -> DiscoveryServerType.CUSTOM
    }.name
}
