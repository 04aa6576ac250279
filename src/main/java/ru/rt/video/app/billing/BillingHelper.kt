/*
 * Handles the Google-account step before a purchase and reports the outcome to the presenter:
 * buy(true) once an account is available, onGoogleAccountAbsent otherwise. chooseGoogleAccount
 * starts a system screen for a result, and the host fragment must forward that result to
 * onActivityResult. When a GET_ACCOUNTS permission request is issued, the fragment must also
 * forward the answer to onRequestPermissionsResult. The request codes in the companion object link
 * each result to the screen that produced it.
 */
package ru.rt.video.app.billing

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ru.rt.video.app.billing.api.IBillingFragment
import ru.rt.video.app.billing.api.IBillingHelper
import ru.rt.video.app.billing.api.IBillingPresenter

class BillingHelper(
        private val presenter: IBillingPresenter
) : IBillingHelper {

    /**
     * This is the result of the add-account settings screen. Its resultCode is ignored and the
     * device accounts are checked directly. On API 23 and up, reading them needs GET_ACCOUNTS, so
     * a missing grant becomes a permission request answered in onRequestPermissionsResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, fragment: IBillingFragment) {
        when (requestCode) {
            CHOOSE_ACCOUNT_REQUEST -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    proceedIfAccountExists((fragment as Fragment).requireActivity())
                } else {
                    if (ContextCompat.checkSelfPermission((fragment as Fragment).requireActivity(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        (fragment as Fragment).requestPermissions(arrayOf(Manifest.permission.GET_ACCOUNTS), ACCOUNT_PERMISSION_REQUEST)
                    } else {
                        proceedIfAccountExists(fragment.requireActivity())
                    }
                }
            }
            ADD_ACCOUNT_REQUEST -> {
                // For the account chooser, RESULT_OK goes on to buy, and any other code, such as a
                // cancelled chooser, reports the account as absent with true.
                if(resultCode == Activity.RESULT_OK) {
                    presenter.buy(true)
                }
                else{
                    presenter.onGoogleAccountAbsent(true)
                }


            }

        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            grantResults: IntArray,
            activity: Activity
    ) {
        val permissionGranted = grantResults.getOrNull(0)
        // Each of these cases reports onGoogleAccountAbsent(false): a different request code, an
        // empty grant array (getOrNull gives null), a denial, or a grant with no Google account on
        // the device.
        if (requestCode != ACCOUNT_PERMISSION_REQUEST ||
                permissionGranted == null ||
                permissionGranted != PackageManager.PERMISSION_GRANTED ||
                googleAccounts(activity).isEmpty()
        ) {
            presenter.onGoogleAccountAbsent(false)
            return
        } else {
            presenter.buy(true)
        }
    }

    private fun proceedIfAccountExists(activity: Activity) {
        if (googleAccounts(activity).isNotEmpty()) {
            presenter.buy(true)
        } else {
            presenter.onGoogleAccountAbsent(true)
        }
    }

    /**
     * API 23 and up opens the account chooser filtered to Google accounts, answered under
     * ADD_ACCOUNT_REQUEST. Older versions open the add-account settings screen under
     * CHOOSE_ACCOUNT_REQUEST, and its result is checked by looking up the accounts.
     */
    override fun chooseGoogleAccount(billingFragment: IBillingFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"),
                    false, null, null, null, null)
            (billingFragment as Fragment).startActivityForResult(intent, ADD_ACCOUNT_REQUEST)
        } else {
            val intent = Intent(Settings.ACTION_ADD_ACCOUNT).putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
            (billingFragment as Fragment).startActivityForResult(intent, CHOOSE_ACCOUNT_REQUEST)
        }
    }

    /** The Google accounts on the device. */
    private fun googleAccounts(activity: Activity): List<Account> =
        AccountManager.get(activity).getAccountsByType("com.google").toList()

    companion object {
        private const val CHOOSE_ACCOUNT_REQUEST = 1000
        private const val ADD_ACCOUNT_REQUEST = 1001
        private const val ACCOUNT_PERMISSION_REQUEST = 999
    }

}
