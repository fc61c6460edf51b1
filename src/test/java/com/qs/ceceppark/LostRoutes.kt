package com.qs.ceceppark

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.service.DegradeService

/**
 * ARouter's answer to a path that no screen registers (routes outside the scope): records the
 * navigation request, so a test can see where the app meant to go and with what extras.
 */
class LostRoutes : DegradeService {
    override fun init(context: Context?) {}

    override fun onLost(context: Context?, postcard: Postcard) {
        requests.add(postcard)
    }

    companion object {
        val requests = ArrayList<Postcard>()
    }
}
