/*
 * A page of UserAuditBean entries in list1 plus paging counters, all defaulting to zero or empty.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class UserAuditData(val totalPage: Int = 0,
                         val totalCount: Int = 0,
                         val pageIndex: Int = 0,
                         val pageSize: Int = 0,
                         val list1: List<UserAuditBean> = listOf())
