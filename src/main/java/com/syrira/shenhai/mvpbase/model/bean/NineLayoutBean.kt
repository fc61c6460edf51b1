/*
 * A single pathUrl string that can change, shaped like FourLayoutBean.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class NineLayoutBean(
        var pathUrl: String = ""
)
