/*
 * Wraps the Play services credentials client for one FragmentActivity: it requests, saves and
 * deletes saved logins and turns off auto sign-in. Results are pushed through PublishSubjects, not
 * returned. credentialSubject carries a picked credential, successSubject tells whether a request
 * produced one, and accountIdSubject carries ids from the resolve flow. When the client needs the
 * user, startResolution launches a prompt tagged with a request code. The host activity must
 * forward onActivityResult here for those outcomes to reach the subjects. Subscribers must be
 * attached before calls, because PublishSubject does not replay earlier items.
 */
package com.tordaria.zabava.smartlock

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class SmartLockManager(val activity: FragmentActivity) {

    companion object {
        /**
         * Request codes tell onActivityResult which flow returned; only the save code is public,
         * for SaveResultListener.
         */
        private const val REQUEST_CODE_CHOOSE_ACCOUNT = 5
        const val REQUEST_CODE_SAVE_ACCOUNT = 6
        private const val REQUEST_CODE_RESOLVE_ACCOUNT = 7
    }

    val credentialSubject = PublishSubject.create<CredentialData>()
    val accountIdSubject = PublishSubject.create<String>()
    val successSubject = PublishSubject.create<Boolean>()
    private val credentialsClient: CredentialsClient

    init {
        val credentialsOptions = CredentialsOptions.Builder().forceEnableSaveDialog().build()
        credentialsClient = Credentials.getClient(activity, credentialsOptions)
    }

    fun requestCredentials() {
        Timber.d("request")
        val credentialRequest = CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build()
        credentialsClient.request(credentialRequest).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A successful task without a credential emits nothing, not even false on
                // successSubject.
                task.result?.credential?.also {
                    credentialSubject.onNext(CredentialData(it.id, it.password, it.accountType))
                    successSubject.onNext(true)
                }
                return@addOnCompleteListener
            }
            // SIGN_IN_REQUIRED is only logged and no chooser opens; any other resolvable status
            // starts the account chooser.
            when (val e = task.exception) {
                is ResolvableApiException -> if (e.statusCode != CommonStatusCodes.SIGN_IN_REQUIRED) startResolution(e, REQUEST_CODE_CHOOSE_ACCOUNT) else Timber.e(e, "request() failed")
                else -> Timber.e(e, "request() failed")
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result, including a cancelled save prompt, emits false on successSubject
        // whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            Timber.d("onActivityResult: resultCode: $resultCode, requestCode: $requestCode")
            return successSubject.onNext(false)
        }
        when (requestCode) {
            // A missing or null credential extra emits false instead of a credential.
            REQUEST_CODE_CHOOSE_ACCOUNT -> data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.apply {
                credentialSubject.onNext(CredentialData(id, password, accountType))
                successSubject.onNext(true)
            } ?: successSubject.onNext(false)
            REQUEST_CODE_SAVE_ACCOUNT -> Timber.d("Credential saved")
            // Only the id is emitted; successSubject is not touched on this path.
            REQUEST_CODE_RESOLVE_ACCOUNT -> data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.also { accountIdSubject.onNext(it.id) }
        }
    }

    /**
     * Stores the account and its password; a resolvable failure asks the user through
     * SaveResultListener.
     */
    fun save(account: String, password: String) {
        Timber.d("save $account")
        credentialsClient.save(Credential.Builder(account).setPassword(password).build())
            .addOnCompleteListener(SaveResultListener(this))
    }

    fun delete(account: String) {
        Timber.d("delete $account")
        // An empty id is rejected before reaching the client.
        if (account.isEmpty()) {
            Timber.e("Delete account failed because account is empty. Account = $account")
            return
        }
        // A failed delete is only logged, so callers get no signal either way.
        credentialsClient.delete(Credential.Builder(account).build()).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                val e = task.exception
                Timber.d(e, "delete() failed")
            }
        }
    }

    fun disableAutoSignIn() {
        credentialsClient.disableAutoSignIn().addOnCompleteListener { task ->
            val isSuccessful = task.isSuccessful
            Timber.d("disableAutoSignIn isSuccessful = $isSuccessful")
        }
    }

    fun startResolution(e: ResolvableApiException, requestCode: Int) {
        try {
            // A SendIntentException is only logged, so a waiting subscriber receives no value at
            // all.
            e.startResolutionForResult(activity, requestCode)
        } catch (e: IntentSender.SendIntentException) {
            Timber.e(e, "startResolution failed")
        }
    }
}
