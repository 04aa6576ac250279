/*
 * Aspect ratio choices: automatic, sixteen by nine, or four by three.
 */
package com.quadenex.viewrightplayer2.util

enum class AspectRatioMode {
    ASPECT_RATIO_AUTO,
    ASPECT_RATIO_16_9,
    ASPECT_RATIO_4_3
}
