/*
 * Points API traffic at a base URL taken from the discovered service settings. For EPG and
 * media-position calls, it instead uses a server drawn at random from a regional pool chosen by
 * the active channel's description. A SPY instance points every request at the discovered spy
 * server. The regional choice reads shared static state on EpgFragment, so the target depends on
 * which channel was last set and on the one-shot isBatch flag. The chosen URL supplies scheme,
 * host and port, and its path is merged with the request's own path before the call proceeds.
 */
package ru.rt.video.app.api.interceptor

import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import ru.rt.video.app.prefs.INetworkPrefs
import java.util.LinkedHashSet
import java.util.Random

/**
 * Each instance handles one UrlType, so API and spy traffic need separate interceptor instances.
 */
class ApiUrlInterceptor(
    val preferences: INetworkPrefs,
    val urlType: UrlType
):Interceptor {

    /**
     * Rewrites API requests to the base URL from preferences, or to a random regional server for
     * EPG and media-position calls. The SPY type rewrites them to the discovered spy server.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlToCheck = request.url.toString()
        val newUrl = when (urlType) {
            UrlType.API -> {
                var prefUrl = preferences.discoverServicesResponse().apiServerUrl

                    // A substring test on the whole URL string, so a match in the query as well as
                    // in the path triggers regional routing.
                    if (urlToCheck.indexOf("/user/epg") != -1 || urlToCheck.indexOf("/user/media_positions") != -1) {
                        // isBatch and activeChan are static fields of EpgFragment, so every
                        // intercepted call sees the same shared values.
                        if (!EpgFragment.isBatch && EpgFragment.activeChan != null) {
                            val serverRegion = EpgFragment.activeChan!!.description
                            // An unknown region gives "", which keeps the base URL from preferences.
                            prefUrl = getRandomServer(serverRegion).ifEmpty { prefUrl }
                        } else if (EpgFragment.isBatch) {
                            // The flag is cleared by the first matching request, so only one batch
                            // call goes to the "mos" pool; later calls use the active channel's
                            // region if one is set, or the base URL otherwise.
                            EpgFragment.isBatch = false
                            val serverRegion = "mos"
                            // "mos" always maps to a pool, so no empty-string fallback is needed
                            // here.
                            prefUrl = getRandomServer(serverRegion)
                        }
                    }
                // If the string does not parse, for example an empty base URL, this is null and
                // the request goes out unchanged.
                prefUrl.toHttpUrlOrNull()
            }
            UrlType.SPY -> {
                preferences.discoverServicesResponse().spyServerUrl.toHttpUrlOrNull()
            }
        }

        val mainUrl = request.url

        return newUrl?.let {
            // OkHttp reports a trailing slash as an empty last segment. A base path of /api is
            // therefore prepended (api + user/epg), while a base path of / or /api/ contributes
            // nothing and only the request path is used; every regional server ends in a slash.
            val newPathSegments = if (newUrl.pathSegments.all { it.isNotEmpty() }) {
                val sum = newUrl.pathSegments + mainUrl.pathSegments
                sum
            } else {
                mainUrl.pathSegments
            }
            // LinkedHashSet drops repeated segments but keeps first-seen order, so base [api] plus
            // request [api, user, epg] joins to "api/user/epg"; a segment repeated anywhere in the
            // path is also collapsed.
            val  joinedSegments = LinkedHashSet(newPathSegments).joinToString("/")
            val newRequest = request
                    .newBuilder()
                    .url(HttpUrl.Builder().apply {
                        scheme(newUrl.scheme)
                        host(newUrl.host)
                        port(newUrl.port)
                        addPathSegments(joinedSegments)
                        // The query is copied in its encoded form, so it is not decoded and
                        // re-encoded.
                        encodedQuery(mainUrl.encodedQuery)
                    }.build())
                    .build()

            chain.proceed(newRequest)
        } ?: chain.proceed(request)
    }

    companion object{
        @JvmStatic
        fun getRandom(array: Array<String>): String {
            // nextInt(size) throws for an empty array; every pool below has at least four entries.
            val rnd = Random()
            return array[rnd.nextInt(array.size)]
        }

        /**
         * Maps a region key to a random server in two steps, from key to index and then from index
         * to pool, and returns "" for any key not listed.
         */
        @JvmStatic
        fun getRandomServer(chs: String): String {
            val moscow = arrayOf(
                "https://msk-m10-itv03.svc.iptv.example/",
                "https://msk-m10-itv04.svc.iptv.example/",
                "https://msk-m10-itv05.svc.iptv.example/",
                "https://msk-m10-itv06.svc.iptv.example/"
            )

            val central = arrayOf(
                "https://cnt-odcv-itv01.svc.iptv.example/",  //odcv
                "https://cnt-odcv-itv02.svc.iptv.example/",

                "https://cnt-orel-itv01.svc.iptv.example/",  //orel
                "https://cnt-orel-itv02.svc.iptv.example/",

                "https://cnt-tula-itv01.svc.iptv.example/",  //tula
                "https://cnt-tula-itv02.svc.iptv.example/"
            )

            val fareast = arrayOf(
                "https://dv-vldk-itv01.svc.iptv.example/",  //vldk
                "https://dv-vldk-itv02.svc.iptv.example/",

                "https://dv-ykts-itv01.svc.iptv.example/",  //ykts
                "https://dv-ykts-itv02.svc.iptv.example/",

                "https://dv-blgv-itv01.svc.iptv.example/",  //blgv
                "https://dv-blgv-itv02.svc.iptv.example/"
            )

            val ural = arrayOf(
                "https://url-ebrg-itv01.svc.iptv.example/",  //ebrg
                "https://url-ebrg-itv02.svc.iptv.example/",

                "https://url-perm-itv01.svc.iptv.example/",  //perm
                "https://url-perm-itv02.svc.iptv.example/",

                "https://url-chbs-itv01.svc.iptv.example/",  //chbs
                "https://url-chbs-itv02.svc.iptv.example/"
            )

            val south = arrayOf(
                "https://yug-vgrd-itv01.svc.iptv.example/",  //vgrd
                "https://yug-vgrd-itv02.svc.iptv.example/",

                "https://yug-stvr-itv01.svc.iptv.example/",  //stvr
                "https://yug-stvr-itv02.svc.iptv.example/",

                "https://yug-krdr-itv01.svc.iptv.example/",  //krdr
                "https://yug-krdr-itv02.svc.iptv.example/"
            )

            val siberia = arrayOf(
                "https://sib-nvsk-itv01.svc.iptv.example/",  //nvsk
                "https://sib-nvsk-itv02.svc.iptv.example/",

                "https://sib-irkt-itv01.svc.iptv.example/",  //irkt
                "https://sib-irkt-itv02.svc.iptv.example/",

                "https://sib-krsn-itv01.svc.iptv.example/",  //krsn
                "https://sib-krsn-itv02.svc.iptv.example/"
            )

            val northwest = arrayOf(
                "https://sz-spbr-itv01.svc.iptv.example/",  //spbr
                "https://sz-spbr-itv02.svc.iptv.example/",

                "https://sz-arkh-itv01.svc.iptv.example/",  //arkh
                "https://sz-arkh-itv02.svc.iptv.example/",

                "https://sz-klng-itv01.svc.iptv.example/",  //klng
                "https://sz-klng-itv02.svc.iptv.example/"
            )

            val volga = arrayOf(
                "https://vlg-nnov-itv01.svc.iptv.example/",  //nnov
                "https://vlg-nnov-itv02.svc.iptv.example/",

                "https://vlg-smra-itv01.svc.iptv.example/",  //smra
                "https://vlg-smra-itv02.svc.iptv.example/",

                "https://vlg-srtv-itv01.svc.iptv.example/",  //srtv
                "https://vlg-srtv-itv02.svc.iptv.example/"
            )

            val region: Int
            when (chs) {
                "mos" -> region = 0
                "ct" -> region = 1
                "dv" -> region = 2
                "ural" -> region = 3
                "sth" -> region = 4
                "sib" -> region = 5
                "nw" -> region = 6
                "vlg" -> region = 7
                else -> region = -1
            }

            when (region) {
                0 -> return getRandom(moscow)
                1 -> return getRandom(central)
                2 -> return getRandom(fareast)
                3 -> return getRandom(ural)
                4 -> return getRandom(south)
                5 -> return getRandom(siberia)
                6 -> return getRandom(northwest)
                7 -> return getRandom(volga)
            }

            // Reached only when region is -1; the caller keeps its base URL when the result is
            // empty.
            return ""
        }
    }

    /**
     * Selects which discovered URL intercept uses: apiServerUrl for API, spyServerUrl for SPY.
     */
    enum class UrlType {
        API,
        SPY
    }
}
