package com.qs.modelmain.ui.adapter

/**
 * 新增考核记录的待上传图片格：与工单的待上传图片格相同（最后一项为“添加图片”）
 */
typealias AssessRecordAddAdapter = OrderHandleAddImgAdapter
