/*
 * Holds one feedback type's id and name, plus a mutable isSelected flag that defaults to false.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class FeedbackTypesData(val feedbackTypeId: Int = 0,//问题类型id
                             val feedbackTypeName: String = "",//问题类型名称
                             var isSelected: Boolean = false
                             )
