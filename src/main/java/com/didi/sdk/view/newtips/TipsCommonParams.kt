package com.didi.sdk.view.newtips

import android.app.Activity
import android.view.View

/**
 * What a tip shows and where: the activity and anchor, the text, the side of the anchor
 * (tipsPos 1 right of it, 2 left, 3 below, 4 above), offsets and the bubble's look. Zero values
 * keep the bubble's defaults.
 */
class TipsCommonParams {
    var activity: Activity? = null
    var anchorView: View? = null
    var text: String? = null
    var textSize: Float = 0f
    var textPadding: IntArray? = null
    var tipsPos: Int = 3
    var offsetX: Int = 0
    var offsetY: Int = 0
    var triangleWidth: Float = 0f
    var triangleHeight: Float = 0f
    var cornerRadius: Float = 0f
    var startColor: Int = 0
    var endColor: Int = 0
    var shadowRadius: Float = 0f
    var shadowDy: Float = 0f
    var shadowColor: Int = 0
    var showMask: Boolean = false
    var showCloseButton: Boolean = false
}
