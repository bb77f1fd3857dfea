package com.didi.bike.polaris.biz.widgets.search

/**
 * Callbacks of [SearchView]: a search by typing or by the keyboard action, the cancel and the
 * clear of the input, a tap on the input, and the empty view showing or hiding.
 */
interface ISearchViewInterface {
    fun onSearch(text: String, fromAction: Boolean)

    fun onEmptyViewVisibilityChange(visibility: Int)

    fun onCancelClick()

    fun onSearchEditClick()

    fun onSearchClear()
}
