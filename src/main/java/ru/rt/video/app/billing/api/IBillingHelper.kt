package ru.rt.video.app.billing.api

import android.app.Activity

/**
 * Finds or adds the Google account a Play purchase needs.
 */
interface IBillingHelper {
    fun onActivityResult(requestCode: Int, resultCode: Int, fragment: IBillingFragment)
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray, activity: Activity)
    fun chooseGoogleAccount(billingFragment: IBillingFragment)
}
