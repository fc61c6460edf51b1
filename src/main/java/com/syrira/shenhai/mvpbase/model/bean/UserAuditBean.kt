/*
 * Describes one user entry of UserAuditData's list1, with identity, contact, company, role and
 * guard-state fields; all fields are read-only and default to zero or empty values, so an instance
 * can be built with no arguments.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class UserAuditBean(val userId: Long = 0,
                         val userName: String = "",
                         val userPostionState: String = "",
                         val userMobile: String = "",
                         val userCompanyId: Int = 0,
                         val userCompanyName: String = "",
                         val userRoleId: Int = 0,
                         val userRegister: String = "",
                         val userGuardState: Int = 0,
                         val userBirthday: String = "",
                         val userIdCard: String = "",
                         val userGender: String = "")
