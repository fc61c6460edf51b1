/*
 * Wraps a single location string, which defaults to empty.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CompanyVisitLocationData(val location: String = "",)
