package ru.rt.video.app.networkdata.data

/**
 * description and message are nullable, so either may be absent.
 */
data class ErrorResponse(
    val errorCode: Int,
    val description: String?,
    val message: String?
) {
    companion object {
        /**
         * -1 is the only negative code here, so it never collides with any other code listed
         * below.
         */
        const val ERROR_CODE_NONE = -1

        const val ERROR_CODE_DUPLICATE = 3

        const val ERROR_CODE_UNAUTHORIZED_REQUEST = 1000023

        const val ERROR_CODE_UPDATE_TOKEN_NEEDED = 1000053

        /**
         * Account was changed
         */
        const val ERROR_CODE_ACCOUNT_CHANGED = 1000039

        const val ERROR_CODE_NEED_UPGRADE = 1000052

        /**
         * Common problem with personal account
         */
        const val GENERAL_PROBLEM_WITH_PERSONAL_ACCOUNT = 2000032

        /**
         * Unknown problem with personal account
         */
        const val UNKNOWN_PROBLEM_WITH_PERSONAL_ACCOUNT = 2000033

        /**
         * Credit limit exceeded
         */
        const val CREDIT_LIMIT_EXCEEDED = 2000034

        /**
         * Insufficient funds in personal account
         */
        const val NOT_ENOUGH_MONEY = 2000035
    }
}
