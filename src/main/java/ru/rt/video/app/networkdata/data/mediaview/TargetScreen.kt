package ru.rt.video.app.networkdata.data.mediaview

/**
 * id is passed to the base as m_id and defaults to null.
 */
class TargetScreen(val link: TargetLink.ScreenItem, id: String? = null): Target<TargetLink.ScreenItem>(m_id = id){
    override val item: TargetLink.ScreenItem
        get() = link
}
