package common

import com.blankj.utilcode.util.SPUtils

/** The account (phone number) signed in with; it is the user id that user info is stored under. */
class AccountSession private constructor() {

    fun getUserId(): String = SPUtils.getInstance(SessionCleaner.PREFS).getString(KEY_ACCOUNT, "")

    fun userId(): String = getUserId()

    fun saveAccount(account: String) = SPUtils.getInstance(SessionCleaner.PREFS).put(KEY_ACCOUNT, account)

    fun clear() = SPUtils.getInstance(SessionCleaner.PREFS).remove(KEY_ACCOUNT)

    companion object {
        private const val KEY_ACCOUNT = "account"
        private val instance = AccountSession()

        @JvmStatic
        fun getInstance(): AccountSession = instance

        @JvmStatic
        fun current(): AccountSession = instance
    }
}
