/*
 * Carries a single mutable status code, zero until it is set.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class QueryFaceProgressData(
    var status: Int = 0
)
