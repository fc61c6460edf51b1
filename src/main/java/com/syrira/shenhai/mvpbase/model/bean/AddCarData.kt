/*
 * Holds one car number, mutable and empty by default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class AddCarData constructor(
        var carNumber: String = ""
)
