package com.qs.modelmain.ui.widget

/**
 * 动画路径上的一点：mX、mY 为终点，mControlX、mControlY 为到达它的二阶贝塞尔曲线的控制点
 * （起点由 moveTo 给出时控制点就是它自己）
 */
class PathPoint(val mX: Float, val mY: Float, val mControlX: Float = mX, val mControlY: Float = mY)
