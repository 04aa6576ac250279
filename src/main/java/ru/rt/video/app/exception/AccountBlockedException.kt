/*
 * Throwable that only carries a BlockScreen value to whoever catches it.
 */
package ru.rt.video.app.exception

import ru.rt.video.app.networkdata.data.BlockScreen

class AccountBlockedException(val blockScreen: BlockScreen) : Throwable()
