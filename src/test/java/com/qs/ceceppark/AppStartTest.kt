/*
 * Robolectric checks that the manifest's launcher is LoginActivity, that the screen opens with its
 * initial widget state, and that ARouterCenter's login route starts it.
 */
package com.qs.ceceppark

import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.login.LoginActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIsTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Read from the merged manifest; the !! fails the test if no launcher activity is
        // declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // setup takes the activity through create, start and resume with the launch intent.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        assertEquals("获取", activity.tv_send.text.toString())
        assertEquals(false, activity.cb_service.isChecked)
    }

    @Test
    fun routesReachTheirActivities() {
        ARouterCenter.goLoginActivity()
        // The route starts the activity from the application, so the shadow application records
        // the intent.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
    }
}
