package common

import com.blankj.utilcode.util.SPUtils

/**
 * The signed-in session: the server's token, kept in SharedPreferences file "session" beside the
 * account saved by [AccountSession]. [clear] is the one way out of a session.
 */
object SessionCleaner {
    internal const val PREFS = "session"
    private const val KEY_TOKEN = "token"

    /** The token sent with every request; empty when signed out. */
    @JvmStatic
    fun getToken(): String = SPUtils.getInstance(PREFS).getString(KEY_TOKEN, "")

    @JvmStatic
    fun saveToken(token: String?) {
        if (token.isNullOrEmpty()) {
            SPUtils.getInstance(PREFS).remove(KEY_TOKEN)
        } else {
            SPUtils.getInstance(PREFS).put(KEY_TOKEN, token)
        }
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    /** Drops the token, the saved account and the user info stored under that account. */
    @JvmStatic
    fun clear() {
        val account = AccountSession.current()
        SPUtils.getInstance("userinfo_${account.userId()}").clear()
        account.clear()
        SPUtils.getInstance(PREFS).remove(KEY_TOKEN)
    }
}
