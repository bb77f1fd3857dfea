/*
 * Describes one row of the vehicle message list. Only viewType is a constructor property, so
 * equals and hashCode compare that alone, while the mutable fields carry the row's text and state.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage

/**
 * 数据模型
 */
data class VehicleMessage(val viewType: Int) {

    /**
     * Values that the adapter maps to row layouts and view holders.
     */
    object ViewType {
        const val BLANK = 1
        const val DATE = 2
        const val MESSAGE = 3
        const val NO_MORE = 4
    }

    internal object MsgNum {
        internal const val ONE = 1
        internal const val TWO = 2
        internal const val THREE = 3
        internal const val FOUR = 4
    }

    internal var position = 0
    internal var content: String? = ""
    internal var lineCount = MsgNum.TWO
    internal var date = ""
    internal var detail: String? = ""
    internal var extra: String? = ""
    internal var visible = true
    internal var selected = false
    /**
     * These are aliases of selected and visible. The JvmName renames stop their setters clashing
     * with the setSelected and setVisible methods that the backing properties already generate.
     */
    internal var isSelected: Boolean
        @JvmName("isSelectedFlag") get() = selected
        @JvmName("setSelectedFlag") set(value) {
            selected = value
        }
    internal var isVisible: Boolean
        @JvmName("isVisibleFlag") get() = visible
        @JvmName("setVisibleFlag") set(value) {
            visible = value
        }
    internal var text = ""
    internal var hint = ""
}
