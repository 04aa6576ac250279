/*
 * Enumerates four discovery server choices: demo, preprod, prod or custom.
 */
package ru.rt.video.app.utils.network

enum class DiscoveryServerType {
    DEMO,
    PREPROD,
    PROD,
    CUSTOM
}
