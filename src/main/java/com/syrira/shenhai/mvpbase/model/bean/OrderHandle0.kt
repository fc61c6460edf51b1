package com.syrira.shenhai.mvpbase.model.bean

data class OrderHandle0(
        val opId: Int = 0,
        val odId: Int = 0
)
