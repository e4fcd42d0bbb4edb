/*
 * Drives the account flows end to end: each test builds MainActivity on the Mine tab and taps
 * through login, registration, password reset, profile editing, settings and account deletion.
 * Each test then checks both what the screens show and what the server holds for the same account.
 * The helpers chain screens: loginScreen taps the Mine header and opens the LoginActivity that tap
 * started, and logIn fills and submits it. logIn then pauses and resumes the main screen and waits
 * for the header to show the phone. Most tests create the account on the server first with
 * registered, so the app starts logged out against an existing phone and password. userOnServer
 * reads the profile back with the token the app saved, so the screens can be compared with server
 * state.
 */
package com.evsaza.jsoul.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.widget.ChooseView
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.ext.startCountdown
import com.evsaza.jsoul.ui.mine.login.DestroyAccountActivity
import com.evsaza.jsoul.ui.mine.login.ForgotPwdActivity
import com.evsaza.jsoul.ui.mine.login.LoginActivity
import com.evsaza.jsoul.ui.mine.login.RegisterActivity
import com.evsaza.jsoul.ui.mine.settings.AccountSecurityActivity
import com.evsaza.jsoul.ui.mine.settings.SettingsActivity
import com.evsaza.jsoul.ui.mine.user.PersonalInfoActivity
import com.evsaza.jsoul.ui.web.WebViewActivity
import com.evsaza.jsoul.utils.DeviceManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import common.SessionCleaner
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

/** The account and profile jobs, from the Mine tab through each screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AccountTestBase() {
    /**
     * One phone shared by every test; the base class starts the server on a new temporary data
     * directory for each test instance, so reusing the number does not collide with earlier tests.
     */
    private val phone = "13800138000"

    /**
     * Uses the token the app stored at login, so it only makes sense after logIn; returns the
     * reply's data object, and getJSONObject throws when the reply has none.
     */
    private fun userOnServer() = call("getUserInfo", SessionCleaner.getToken()).getJSONObject("data")

    /**
     * Only valid while logged out, when the Mine header shows the login entry (click asserts the
     * view is shown); next asserts the tap started LoginActivity and opens it.
     */
    private fun loginScreen(main: ActivityController<MainActivity>): LoginActivity {
        click(main.get().view(R.id.tv_login))
        return main.get().next(LoginActivity::class.java)
    }

    /** Logs in from the Mine tab with a password, back on the tab once the login screen closes. */
    private fun logIn(main: ActivityController<MainActivity>, password: String = "secret1") = loginScreen(main).run {
        // The agreement box is ticked first, since without it the screen answers the submit with a
        // toast and sends nothing, as eachScreenChecksItsFieldsAndSendsNothing checks.
        click(view(R.id.cb_agree))
        type(R.id.et_mobile, phone)
        type(R.id.et_password, password)
        // Measures from the tap until the login screen finishes. waitFor polls in 100 ms looper
        // steps plus 50 ms sleeps, so the measured time can run up to about 150 ms past the app's.
        val tapped = System.currentTimeMillis()
        click(view(R.id.mb_commit))
        // The login screen finishing is the sign that the login reply arrived and was accepted.
        waitFor("login") { isFinishing }
        val took = System.currentTimeMillis() - tapped
        assertTrue("login took $took ms", took < 2000)
        // Pausing and resuming the main screen takes the place of returning to it after the login
        // screen closes; the header must then show the logged-in phone.
        main.back()
        waitFor("profile in the Mine header") { main.get().text(R.id.tv_mobile) == phone }
    }

    /**
     * The profile block of the Mine header is shown only when logged in, and click asserts that it
     * is shown.
     */
    private fun personalInfo(main: ActivityController<MainActivity>): PersonalInfoActivity {
        click(main.get().view(R.id.cl_user_info))
        return main.get().next(PersonalInfoActivity::class.java)
    }

    /**
     * True only when the login entry is visible and the profile block hidden, so a header showing
     * both, or neither, fails it.
     */
    private fun loggedOutHeader(main: ActivityController<MainActivity>) =
        main.get().view<View>(R.id.tv_login).isShown && !main.get().view<View>(R.id.cl_user_info).isShown

    @Test
    fun logInWithPhoneAndPasswordShowsTheProfileInTheMineHeader() {
        // The account already exists on the server, so only the app's own login request is
        // exercised here.
        registered(phone, "secret1")
        val main = mineTab()
        assertTrue(loggedOutHeader(main))
        logIn(main)
        assertEquals(phone, main.get().text(R.id.tv_nickName))
        assertFalse(main.get().view<View>(R.id.tv_login).isShown)
        // Proves that the token the app stored is a live server session for this phone, not just
        // something the screen shows.
        assertEquals(phone, userOnServer().getString("phone"))
    }

    @Test
    fun logInWithSmsCode() {
        registered(phone, "secret1")
        val main = mineTab()
        val login = loginScreen(main)
        // Switches the login screen to SMS mode, where the code field and the get-code button
        // appear.
        click(login.view(R.id.tv_login_type_switch))
        click(login.view(R.id.cb_agree))
        login.type(R.id.et_mobile, phone)
        val getCode = login.view<TextView>(R.id.tv_get_sms)
        click(getCode)
        // Right after the request, the button shows 60 seconds and stays disabled; the next wait
        // gives it up to 5 seconds to tick down to 59.
        waitFor("countdown") { getCode.text.toString() == "60秒" }
        assertFalse(getCode.isEnabled)
        waitFor("countdown ticks", 5) { getCode.text.toString() == "59秒" }
        // smsCode takes the last code the server logged for this phone and the login purpose, so
        // the typed code is the one actually issued.
        login.type(R.id.et_sms, smsCode(phone, "login"))
        click(login.view(R.id.mb_commit))
        waitFor("login") { login.isFinishing }
        main.back()
        waitFor("profile") { main.get().text(R.id.tv_mobile) == phone }
    }

    @Test
    fun smsButtonComesBackWhenTheCountdownEnds() {
        val login = loginScreen(mineTab())
        click(login.view(R.id.tv_login_type_switch))
        val getCode = login.view<TextView>(R.id.tv_get_sms)
        // Starts a 2-second countdown directly instead of requesting a code, so no server call is
        // made and the test ends in seconds instead of a minute.
        getCode.startCountdown(2, login.lifecycleScope)
        waitFor("countdown") { getCode.text.toString() == "2秒" }
        assertFalse(getCode.isEnabled)
        // After both ticks the button must be enabled again and show its original label.
        waitFor("the button back", 5) { getCode.isEnabled && getCode.text.toString() == "获取验证码" }
    }

    @Test
    fun registerOpensTheMainScreenLoggedIn() {
        val main = mineTab()
        click(main.get().view(R.id.tv_register))
        val register = main.get().next(RegisterActivity::class.java)
        register.type(R.id.et_mobile, phone)
        click(register.view(R.id.cb_agree))
        click(register.view(R.id.tv_get_sms))
        // Waiting for the countdown gives the code request time to run before smsCode reads the
        // server log.
        waitFor("countdown") { register.text(R.id.tv_get_sms) == "60秒" }
        register.type(R.id.et_sms, smsCode(phone, "register"))
        register.type(R.id.et_password, "secret1")
        click(register.view(R.id.mb_commit))
        waitFor("sign-up") { register.isFinishing }
        // Sign-up ends by starting a fresh MainActivity instead of returning to the old one; nb4
        // is the Mine tab button on it.
        val newMain = register.next(MainActivity::class.java)
        click(newMain.view(R.id.nb4))
        waitFor("profile") { newMain.text(R.id.tv_mobile) == phone }
        // A server login with the new credentials answering 200 shows that the password was
        // stored.
        assertEquals(200, call("login", null, "loginName" to phone, "passWord" to "secret1").getInt("code"))
    }

    @Test
    fun resetForgottenPasswordThenLogInWithIt() {
        // The account starts with a different password, so the final login can only succeed with
        // the reset one.
        registered(phone, "old-secret")
        val main = mineTab()
        val login = loginScreen(main)
        click(login.view(R.id.tv_forget_pwd))
        val forgot = login.next(ForgotPwdActivity::class.java)
        forgot.type(R.id.et_mobile, phone)
        click(forgot.view(R.id.tv_get_sms))
        waitFor("countdown") { forgot.text(R.id.tv_get_sms) == "60s" }
        forgot.type(R.id.et_sms, smsCode(phone, "forgot"))
        forgot.type(R.id.et_password, "new-secret")
        click(forgot.view(R.id.mb_commit))
        waitFor("reset") { forgot.isFinishing }
        assertEquals("Reset password success", lastToast())
        // The old password is now refused with 400; then the app logs in with the new password
        // through the usual screens.
        assertEquals(400, call("login", null, "loginName" to phone, "passWord" to "old-secret").getInt("code"))
        logIn(main, "new-secret")
    }

    @Test
    fun agreementAndPrivacyPagesOpenFromTheServer() {
        val login = loginScreen(mineTab())
        val tip = login.view<TextView>(R.id.tv_agree_tip)
        // The agreement tip carries two clickable spans, and zip pairs them in order with the page
        // names: the first must open the user agreement, the second the privacy policy.
        val spans = (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        for ((span, page) in spans.zip(listOf("jsUserAgreementEn", "jsPrivacyPolicyEn"))) {
            span.onClick(tip)
            val web = login.next(WebViewActivity::class.java)
            val url = "${server.url()}/Authorize/$page.html"
            // withText fails unless the web screen shows the title it was started with.
            web.withText(web.intent.getStringExtra("title")!!)
            // Checks the address the WebView was told to load; the WebView is found by searching
            // the screen's view tree.
            assertEquals(url, shadowOf(find(web.window.decorView) { it is WebView } as WebView).lastLoadedUrl)
            // Fetches that same address directly to prove the server serves the page with status
            // 200.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertEquals(200, it.code) }
        }
    }

    @Test
    fun profileOnHomeAfterLogin() {
        // A device is saved before the main screen is built; the test then waits for the home view
        // containing ll_login_info to exist.
        DeviceManager.saveDevice(DeviceInfo.create().apply { edrAddress = "12:34:56:78:9A:BC"; deviceName = "Buds"; pid = "49" })
        // registered returns the server token, which sets the name to Ada before the app has
        // logged in.
        call("setUserInfo", registered(phone, "secret1"), "name" to "Ada")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the device home") { main.get().findViewById<View>(R.id.ll_login_info) != null }
        // While logged out, the home login block exists but is not shown.
        assertFalse(main.get().view<View>(R.id.ll_login_info).isShown)
        click(main.get().view(R.id.nb4))
        logIn(main)
        assertEquals("Ada", main.get().text(R.id.tv_nickName))
        // nb1 switches back to Home, whose login block must now show the name the app fetched at
        // login.
        click(main.get().view(R.id.nb1))
        waitFor("profile on Home") { main.get().view<View>(R.id.ll_login_info).isShown }
        assertEquals("Ada", main.get().text(R.id.tv_nickname))
    }

    @Test
    fun changeDisplayName() {
        registered(phone, "secret1")
        val main = mineTab()
        logIn(main)
        val info = personalInfo(main)
        // The phone row of the personal info screen shows the logged-in number on its right side.
        assertEquals(phone, info.view<ChooseView>(R.id.cv_phone).rightContent)
        click(info.view(R.id.cv_nickname))
        info.type(R.id.et_name, "Ada")
        // top picks the shown save button with this id, the popup's, since the popup's views are
        // searched before the screen's.
        click(info.top(R.id.mb_save))
        assertEquals("Ada", info.view<ChooseView>(R.id.cv_nickname).rightContent)
        // The row updates at once, while the server write is awaited separately.
        waitFor("name saved") { userOnServer().optString("name") == "Ada" }
        click(info.view(R.id.mb_commit))
        main.back()
        waitFor("new name in the Mine header") { main.get().text(R.id.tv_nickName) == "Ada" }
    }

    @Test
    fun aNewAccountPicksMaleThenChangesToFemale() {
        registered(phone, "secret1")
        val main = mineTab()
        logIn(main)
        val info = personalInfo(main)
        // Opens the gender popup, picks an option by id and commits, each through top so the
        // popup's views win over the screen's.
        fun pick(gender: Int) {
            click(info.view(R.id.cv_gender))
            click(info.top(gender))
            click(info.top(R.id.mb_commit))
        }
        pick(R.id.mb_male)
        assertEquals("Male", info.view<ChooseView>(R.id.cv_gender).rightContent)
        // The server stores gender as a number: 1 after Male and 2 after Female, as the two waits
        // check.
        waitFor("male saved") { userOnServer().optInt("gender") == 1 }
        pick(R.id.mb_female)
        assertEquals("Female", info.view<ChooseView>(R.id.cv_gender).rightContent)
        waitFor("female saved") { userOnServer().optInt("gender") == 2 }
    }

    @Test
    @Config(shadows = [FileImageDecoder::class])
    fun changeAvatarThroughGalleryCropAndUpload() {
        registered(phone, "secret1")
        val main = mineTab()
        logIn(main)
        val info = personalInfo(main)
        // ViewModelProvider returns the UserViewModel scoped to this activity, the same instance
        // the screen uses, so its live data can be observed.
        val model = ViewModelProvider(info)[UserViewModel::class.java]
        val progress = mutableListOf<UserViewModel.UploadProgress>()
        var avatarUrl: String? = null
        // observeForever needs no lifecycle owner, so every progress update and the final address
        // are collected.
        model.uploadProgress.observeForever { progress += it }
        model.avatarUrl.observeForever { avatarUrl = it }

        click(info.view(R.id.rl_photo))
        // The photo tap starts a gallery pick for result; the test answers it with a PNG it writes
        // from a test resource.
        val pick = shadowOf(info).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picked = File(info.cacheDir, "gallery.png")
        picked.writeBytes(AccountJobsTest::class.java.getResourceAsStream("/avatar.png")!!.readBytes())
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Returning the picked image makes the screen start the crop screen for result; the test
        // opens it and confirms with its OK label.
        val cropRequest = shadowOf(info).nextStartedActivityForResult
        val crop = open(UCropActivity::class.java, cropRequest.intent)
        click(crop.withText(crop.getString(android.R.string.ok)))
        // The crop screen's own result code and intent are handed back, as the system would
        // deliver them.
        shadowOf(info).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        waitFor("upload") { avatarUrl != null }
        // UCrop.getOutput reads the destination the crop request set, where the cropped file was
        // written.
        val cropped = File(UCrop.getOutput(cropRequest.intent)!!.path!!)
        val last = progress.last()
        // The last progress report must be complete (current equals total), and the test expects
        // that total to exceed the cropped file's size.
        assertTrue(last.total > cropped.length() && last.current == last.total)
        // Downloads the returned address and compares bytes, proving the cropped image itself was
        // stored.
        val stored = OkHttpClient().newCall(Request.Builder().url(avatarUrl!!).build()).execute().use { it.body!!.bytes() }
        assertTrue(stored.contentEquals(cropped.readBytes()))
        assertEquals(avatarUrl, userOnServer().getString("userImg"))
        assertTrue(info.view<ImageView>(R.id.priv_logo).drawable != null)
    }

    @Test
    fun logOutFromSettings() {
        registered(phone, "secret1")
        val main = mineTab()
        logIn(main)
        // Kept so the test can show afterwards that the server no longer accepts this session.
        val token = SessionCleaner.getToken()
        click(main.get().view(R.id.mb_settings))
        val settings = main.get().next(SettingsActivity::class.java)
        click(settings.view(R.id.mb_logout))
        // withText asserts that the confirmation dialog with its tip is shown before confirming.
        settings.withText("Logout tip")
        click(settings.withText("Confirm"))
        waitFor("logout") { settings.isFinishing }
        assertFalse(SessionCleaner.isLoggedIn())
        // The old token no longer gets the profile; the server answers it with code -66.
        assertEquals(-66, call("getUserInfo", token).getInt("code"))
        main.back()
        waitFor("logged-out header") { loggedOutHeader(main) }
    }

    @Test
    fun deleteAccountFromAccountSecurity() {
        registered(phone, "secret1")
        val main = mineTab()
        logIn(main)
        click(main.get().view(R.id.mb_settings))
        val settings = main.get().next(SettingsActivity::class.java)
        click(settings.view(R.id.mb_account_security))
        val security = settings.next(AccountSecurityActivity::class.java)
        click(security.view(R.id.cv_destroy_account))
        val destroy = security.next(DestroyAccountActivity::class.java)
        click(destroy.view(R.id.mb_commit))
        click(destroy.withText("Confirm"))
        waitFor("account deleted") { destroy.isFinishing }
        // Deleting ends the session locally, and the server then refuses the old credentials with
        // 400.
        assertEquals("Destroy account成功", lastToast())
        assertFalse(SessionCleaner.isLoggedIn())
        assertEquals(400, call("login", null, "loginName" to phone, "passWord" to "secret1").getInt("code"))
    }

    @Test
    fun sessionTheServerNoLongerKnowsLogsTheAppOut() {
        registered(phone, "secret1")
        val main = mineTab()
        logIn(main)
        // Ends the session on the server only; the app still holds the token.
        call("signOut", null, "token" to SessionCleaner.getToken())
        // Resuming the Mine tab makes it use the stale token, and the test expects the app to log
        // out and show the logged-out header.
        main.back()
        waitFor("logged-out header") { loggedOutHeader(main) }
        assertFalse(SessionCleaner.isLoggedIn())
    }

    @Test
    fun eachScreenChecksItsFieldsAndSendsNothing() {
        val main = mineTab()
        // Waits for the tab's own profile request so it is already in the log when the baseline is
        // taken.
        waitFor("the Mine tab's own refresh") { "getuserinfo" in serverLog() }
        // Everything the server logs after this snapshot is compared at the end.
        val before = serverLog()
        val login = loginScreen(main)
        login.type(R.id.et_mobile, phone)
        login.type(R.id.et_password, "secret1")
        // Inputs are set so that each tap is missing exactly one thing: the agreement, then the
        // password, then the SMS code, then the phone for the code request.
        click(login.view(R.id.mb_commit))
        assertEquals("Agreement not checked tip", lastToast())
        click(login.view(R.id.cb_agree))
        login.type(R.id.et_password, "")
        click(login.view(R.id.mb_commit))
        assertEquals("Please enter password", lastToast())
        click(login.view(R.id.tv_login_type_switch))
        click(login.view(R.id.mb_commit))
        assertEquals("Please enter the verification code", lastToast())
        login.type(R.id.et_mobile, "")
        click(login.view(R.id.tv_get_sms))
        assertEquals("Please enter mobile phone number", lastToast())

        // Back to password mode, where the forgot-password link is.
        click(login.view(R.id.tv_login_type_switch))
        click(login.view(R.id.tv_forget_pwd))
        val forgot = login.next(ForgotPwdActivity::class.java)
        forgot.type(R.id.et_mobile, phone)
        click(forgot.view(R.id.mb_commit))
        assertEquals("Please enter the verification code", lastToast())
        forgot.type(R.id.et_sms, "123456")
        click(forgot.view(R.id.mb_commit))
        assertEquals("Please enter new password", lastToast())

        // The main screen is still live underneath, so its register entry can be tapped directly.
        click(main.get().view(R.id.tv_register))
        val register = main.get().next(RegisterActivity::class.java)
        register.type(R.id.et_mobile, phone)
        register.type(R.id.et_sms, "123456")
        register.type(R.id.et_password, "secret1")
        click(register.view(R.id.mb_commit))
        assertEquals("Agreement not checked tip", lastToast())
        register.type(R.id.et_sms, "")
        click(register.view(R.id.mb_commit))
        assertEquals("请输入验证码", lastToast())

        // The deadline is 4 seconds from now, and waitFor keeps running the app until it passes.
        val end = System.currentTimeMillis() + 4000 // beyond the app's 3 s wait before each request
        waitFor("any request") { System.currentTimeMillis() > end }
        // the Mine tab may refresh the profile again meanwhile; nothing else reached the server
        assertEquals(emptyList<String>(), serverLog().removePrefix(before).lines().filter { it.isNotBlank() && "getuserinfo" !in it })
    }
}
