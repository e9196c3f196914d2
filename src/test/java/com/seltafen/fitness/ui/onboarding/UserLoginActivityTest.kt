/*
 * Checks that a sign-in link resolves to the splash alone, then opens the splash with it and
 * follows the intent it starts to the login screen. There the e-mail page leads to the password
 * page. A wrong password must bring up the popup carrying the server's message. Every lookup runs
 * inside HomeRun.waitFor, because each screen changes only after the looper has done its posted
 * work.
 */
package com.seltafen.fitness.ui.onboarding

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.seltafen.fitness.R
import com.seltafen.fitness.common.fragments.QuitPopupFragment
import com.seltafen.fitness.ui.auth.UserLoginFragment
import com.seltafen.fitness.ui.auth.UserPasswordFragment
import com.seltafen.fitness.ui.home.HomeRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * On the manifest's BaseApp and the sample data: a mailed sign-in link (https, the trainer's
 * login host) is opened by the launcher activity, which leads to the login; there ann's e-mail asks
 * for her password, and a wrong one shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class UserLoginActivityTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /**
     * Returns the first resumed fragment of type T, or null while none is on screen, so it can be
     * used inside waitFor.
     */
    private inline fun <reified T : Fragment> shown(activity: UserLoginActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    @Test
    fun aMailedLinkOpensTheLoginWhereAWrongPasswordGetsTheServersMessage() {
        val app = RuntimeEnvironment.getApplication()
        // CATEGORY_BROWSABLE and the package limit the lookup to this app's activities that a
        // browser could open for the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://sampletrainer.fitness-app.example/login?mode=signIn&email=ann@example.com"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // single() fails the test unless exactly one activity handles the link.
        val handler = app.packageManager.queryIntentActivities(link, 0).single().activityInfo
        // If the handler is an activity-alias, its targetActivity is the real class; otherwise the
        // name is used.
        assertEquals(SplashActivity::class.java.name, handler.targetActivity ?: handler.name)

        // setClassName makes the link explicit for the splash while keeping its data URI.
        Robolectric.buildActivity(SplashActivity::class.java, link.setClassName(app, SplashActivity::class.java.name)).setup()
        val next = HomeRun.waitFor { HomeRun.nextStarted() }!!
        assertEquals(UserLoginActivity::class.java.name, next.component?.className)
        val login = Robolectric.buildActivity(UserLoginActivity::class.java, next).setup().get()

        // The e-mail page comes first, and ann's address is what moves the flow on to the password
        // page.
        val email = HomeRun.waitFor { shown<UserLoginFragment>(login) }!!.requireView()
        email.findViewById<EditText>(R.id.edt_usr_email)!!.setText("ann@example.com")
        HomeRun.tap(email.findViewById(R.id.btnNext)!!)
        val password = HomeRun.waitFor { shown<UserPasswordFragment>(login) }!!
        password.requireView().findViewById<EditText>(R.id.etPassword)!!.setText("wrong")
        HomeRun.tap(password.requireView().findViewById(R.id.btnNext)!!)

        // The error is a QuitPopupFragment in the password page's child manager, tagged with its
        // class name; the block waits until it is added.
        val popup = HomeRun.waitFor {
            password.childFragmentManager.findFragmentByTag(QuitPopupFragment::class.java.name)?.takeIf { it.isAdded }
        }!!
        // The message is read from the popup's arguments rather than its view, so the check does
        // not depend on the popup's layout.
        assertEquals("The password is incorrect", popup.requireArguments().getCharSequence("message").toString())
    }
}
