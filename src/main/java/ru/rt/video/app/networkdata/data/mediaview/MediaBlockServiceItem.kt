/*
 * Wraps a service as a block item whose only image is the service image, rebuilt per read.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.Service

class MediaBlockServiceItem(val service: Service) : MediaBlockBaseItem<Service>() {

    override val images: List<String> get() = listOf(service.image)

    override fun getItem(): Service = service
}
