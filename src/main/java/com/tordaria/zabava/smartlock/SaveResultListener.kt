/*
 * Completion callback for a credential save. Success and failure are only logged, except a
 * resolvable failure, which is handed back to SmartLockManager. The manager starts the user prompt
 * under REQUEST_CODE_SAVE_ACCOUNT, and its onActivityResult only logs that outcome.
 */
package com.tordaria.zabava.smartlock

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

class SaveResultListener(private val manager: SmartLockManager) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            Timber.d("save: successful")
        } else {
            Timber.d("save: failed ${task.exception}")
            val e = task.exception
            when {
                e is ResolvableApiException -> manager.startResolution(e, SmartLockManager.REQUEST_CODE_SAVE_ACCOUNT)
                else -> Timber.e(e, "save failed")
            }
        }
    }
}
