/*
 * Pairs a mutable image string with a validity term, both empty by default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ApartmentEntranceGuardCode constructor(
        var image: String = "",
        var termOfValidity: String = ""
)
