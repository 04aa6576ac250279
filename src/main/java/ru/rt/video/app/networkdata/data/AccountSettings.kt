/*
 * Serializable account settings read with Gson, where is_oss and oss_account_number fill the
 * personal-account fields. Email, phone and autoplay stay mutable.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountSettings(
    val authMode: AuthMode?,
    val availableActions: List<SettingsAction>,
    val blockScreen: BlockScreen?,
    var email: String?,
    val isAccountBlocked: Boolean?,
    val isEmailConfirmed: Boolean,
    @SerializedName("is_oss") val isPersonalAccount: Boolean?,
    @SerializedName("oss_account_number") val personalAccountNumber: String?,
    var isAutoPlayEnabled: Boolean = false,
    var phone: String?,
    val btbType: String?,
    val btbInfo: AccountBTBInfo?,
) : Serializable {

    /**
     * False only for a null or empty email, so a blank string such as a single space counts as
     * added.
     */
    val isEmailAdded: Boolean
        get() {
            val currentEmail = email

            return if (currentEmail.isNullOrEmpty()) {
                false
            } else {
                true
            }
        }

    val isPhoneAdded: Boolean
        get() {
            val currentEmail = phone

            return !currentEmail.isNullOrEmpty()
        }

    companion object {

        /**
         * Builds anonymous placeholder settings: no actions, nullable fields null, email
         * unconfirmed, autoplay off. Arguments are positional, so reordering constructor
         * parameters changes them.
         */
        fun createFakeSettings(): AccountSettings {
            return AccountSettings(
                AuthMode.ANONYMOUS, emptyList(), null, null, null, false, null, null, false, null, null, null
            )
        }
    }
}
