@file:JvmName("FieldOrderManagerActivityKt")

package com.qs.modelmain.ui.activity.needlogin

/**
 * Indices into mFragments, matching loadMultipleRootFragment's argument order; they must stay
 * within 0 to 2.
 */
const val MANAGER_FIRST = 0
const val MANAGER_SECOND = 1
const val MANAGER_THIRD = 2
