/*
 * A lazily created singleton wraps one SoundPool limited to a single stream. playSound only loads
 * the resource, and the load-complete listener set in init starts playback.
 */
package com.qs.modelmain.jpush

import android.content.Context
import android.media.SoundPool

/**
 * 推送提醒音：载入 raw 中的提示音，载入完成后播放一次（媒体音量，通知音量被静音时也能听到）。
 * 各提醒服务共用一个实例，release 后下次 getInstance 重新创建
 */
class SoundPoolUtils private constructor(private val context: Context) {
    val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(1).build()

    init {
        // status 0 means the load succeeded; play uses full volume, priority 1, no loop and normal
        // rate.
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            if (status == 0) pool.play(sampleId, 1f, 1f, 1, 0, 1f)
        }
    }

    fun playSound(resId: Int) {
        soundPool.load(context, resId, 1)
    }

    fun release() {
        soundPool.release()
        instance = null
    }

    companion object {
        private var instance: SoundPoolUtils? = null

        @Synchronized
        fun getInstance(context: Context): SoundPoolUtils =
                instance ?: SoundPoolUtils(context.applicationContext).also { instance = it }
    }
}
