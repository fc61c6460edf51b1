/*
 * The list of circle classifications, held as a mutable ArrayList.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CircleTypeData(
        val classifyList: ArrayList<Classify> = ArrayList()
)
