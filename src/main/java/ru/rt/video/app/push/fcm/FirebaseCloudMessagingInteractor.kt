/*
 * Records each new push token, then sends it to the server only when a session exists and it
 * differs from the last synced token; a successful response clears the pending token and stores it
 * as last synced.
 */
package ru.rt.video.app.push.fcm

import io.reactivex.schedulers.Schedulers
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.PushToken
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import timber.log.Timber

class FirebaseCloudMessagingInteractor(
    private val api: IRemoteApi,
    private val preference: IPushPrefs
) : IFirebaseCloudMessagingInteractor {

    /**
     * Saving the token as untreated first keeps it pending whenever sending is skipped, fails or
     * returns an unsuccessful response.
     */
    override fun updatePushToken(newToken: String) {
        (preference as MainPreferences).setUntreatedPushToken(newToken)

        val lastSyncedPushToken = (preference as MainPreferences).lastPushToken.get()

        if ((preference as MainPreferences).getSessionId().isBlank() || lastSyncedPushToken == newToken) {
            Timber.d("send push token skipped: isSessionIdExists = ${(preference as MainPreferences).getSessionId().isNotBlank()}, newToken = $newToken, lastSyncedPushToken = $lastSyncedPushToken")
        } else {
            // Runs on the IO scheduler; unsuccessful responses are filtered out, so neither stored
            // token changes for them.
            api.pushFirebaseToken(PushToken(newToken))
                .subscribeOn(Schedulers.io())
                .filter { it.isSuccessful }
                .subscribe(
                    {
                        (preference as MainPreferences).setUntreatedPushToken("")
                        (preference as MainPreferences).lastPushToken.put(newToken)
                        Timber.w("Push token refreshed: $newToken")
                    },
                    {
                        Timber.w(it, "push token error ")
                    }
                )
        }
    }
}
