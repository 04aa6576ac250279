package ru.rt.video.app.networkdata.data.mediaview

/**
 * id is passed to the base as its title (the label of the action that opens the screen) and
 * defaults to null.
 */
class TargetScreen(val link: TargetLink.ScreenItem, id: String? = null): Target<TargetLink.ScreenItem>(title = id){
    override val item: TargetLink.ScreenItem
        get() = link
}
