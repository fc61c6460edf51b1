package com.qs.ceceppark

import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The main screen as the app opens it after a login: signed in, started through its route. On a
 * device the screen is laid out long before its first answers arrive, while the stand-in answers
 * at once: so the screen's first requests go out only once it is laid out.
 */
object MainScreen {
    fun open(): MainActivity {
        Session.signIn()
        ARouterCenter.goMainActivity()
        val held = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { held }
        val main = try {
            Robolectric.buildActivity(MainActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        held.triggerActions()
        return main
    }
}
