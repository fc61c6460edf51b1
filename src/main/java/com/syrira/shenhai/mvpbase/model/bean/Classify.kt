/*
 * One circle classification of CircleTypeData: its id and name.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class Classify(
        val interactionClassifyId: Int = 0,
        val interactionClassifyName: String = ""
)
