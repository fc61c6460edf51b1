/*
 * Hour-interval entry for a multi-type list adapter.
 */
package com.syrira.shenhai.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TimePeriodItem(val hourInterval: String = "",
                          var state: Int = 0) : MultiItemEntity {

        override fun getItemType(): Int {
            // The mutable state doubles as the view type, so changing it switches layouts.
            return state
        }
    }
