/*
 * Plays the work-order reminder sound when the service is created and calls release on
 * SoundPoolUtils when it is destroyed; a start while already running plays nothing.
 */
package com.qs.modelmain.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.qs.modelmain.R
import com.qs.modelmain.jpush.SoundPoolUtils

class WorkRingService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        SoundPoolUtils.getInstance(this).playSound(R.raw.work_order_reminder1)
    }
    override fun onDestroy() {
        super.onDestroy()
        SoundPoolUtils.getInstance(this).release()
    }

}
