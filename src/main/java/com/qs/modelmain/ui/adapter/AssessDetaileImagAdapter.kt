package com.qs.modelmain.ui.adapter

/**
 * 考核记录的图片格：与工单的只读图片格相同
 */
typealias AssessDetaileImagAdapter = OrderHandleImgAdapter
