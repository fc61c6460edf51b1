package com.syrira.shenhai.mvpbase.model.bean

/**
 * Built positionally as AssessProjectData(0, "加分项"), so id and name come first.
 */
data class AssessProjectData(
        val assessProjectId: Int = 0,
        val assessProjectName: String = "",
        val assessProjectIsNeedImage: Int = 0,
        val assessProjectLabelJson: String? = null,
        var pro_isSelected: Boolean = false,
        var isSelected: Boolean = false
)
