package com.qs.ceceppark

import android.content.Context
import com.syrira.shenhai.mvpbase.App
import java.io.File
import java.net.JarURLConnection

/**
 * The app under Robolectric. ARouter finds its routes on a device by scanning the dex files, which
 * the JVM lacks, so before App.onCreate runs ARouter.init this fills ARouter's own route cache with
 * the route classes on the class path.
 */
class TestApp : App() {
    override fun onCreate() {
        val info = packageManager.getPackageInfo(packageName, 0)
        getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", routeClasses())
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit()
        super.onCreate()
        // ARouter keeps its context in a static field and inits once per JVM, while Robolectric
        // makes a new Application for each test: point it at this one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply {
            isAccessible = true
            set(null, this@TestApp)
        }
    }

    private fun routeClasses(): Set<String> {
        val pkg = "com/alibaba/android/arouter/routes"
        val names = HashSet<String>()
        for (url in javaClass.classLoader!!.getResources(pkg)) {
            val entries = if (url.protocol == "jar") {
                (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
                        .filter { it.startsWith("$pkg/") }.map { it.substringAfterLast('/') }
            } else {
                File(url.toURI()).list()!!.toList()
            }
            entries.filter { it.endsWith(".class") }.forEach { names.add(pkg.replace('/', '.') + "." + it.removeSuffix(".class")) }
        }
        return names
    }
}
