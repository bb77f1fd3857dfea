/*
 * A search panel that combines a header with a text input, a results list, a progress layout and
 * an empty/error view. Once setup attaches an ISearchViewInterface and the listeners, editing the
 * text or pressing the keyboard search key calls onSearch and shows progress. The caller then
 * passes results to updateContentView, which shows either the list or the empty view. The private
 * show methods each set all four visibilities and report the empty view's state through
 * onEmptyViewVisibilityChange.
 */
package com.didi.bike.polaris.biz.widgets.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.widgets.error.ErrorView

class SearchView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Stays null until setup runs, and every callback reaches it through a safe call, so any
     * search, click or clear event before setup is dropped.
     */
    private var searchViewInterface: ISearchViewInterface? = null
    private lateinit var mSearchHeaderView: SearchHeaderView
    private lateinit var mContentLayout: ViewGroup
    private lateinit var mContentListView: RecyclerView
    private lateinit var mProgressLayout: ViewGroup
    private lateinit var mErrorEmptyView: ErrorView

    val contentListView: RecyclerView
        get() = mContentListView

    val emptyView: ErrorView
        get() = mErrorEmptyView

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.plr_search_view, this)
        findViews()
    }

    private fun findViews() {
        mSearchHeaderView = findViewById(R.id.header_view_title)
        mContentLayout = findViewById(R.id.layout_content)
        mContentListView = findViewById(R.id.list_content)
        mProgressLayout = findViewById(R.id.layout_progress)
        mErrorEmptyView = findViewById(R.id.empty_view_error)
    }

    /**
     * Drives the live search: each finished edit either clears the results or starts a search,
     * depending on whether the text is empty.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun afterTextChanged(text: Editable) {
            // Clearing the input hides the results instead of searching. Typing "ab" instead calls
            // onSearch("ab", false), where false marks a live search rather than one submitted
            // from the keyboard.
            if (text.isNullOrEmpty()) {
                resetSearch()
            } else {
                searchViewInterface?.onSearch(text.toString(), false)
                showProgress()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
            // Only the search action with non-empty input submits, passing true. Returning false
            // lets the editor's default handling of the action continue.
            if (i == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mSearchHeaderView.getSearchInputText())) {
                searchViewInterface?.onSearch(mSearchHeaderView.getSearchInputText(), true)
                showProgress()
            }
            return false
        }
    }

    /**
     * Shows the list and hides progress and the empty view. This is the state updateContentView
     * enters before it installs the new adapter.
     */
    private fun showContent() {
        mContentLayout.visibility = View.VISIBLE
        mProgressLayout.visibility = View.GONE
        mErrorEmptyView.visibility = View.GONE
        mContentListView.visibility = View.VISIBLE
        searchViewInterface?.onEmptyViewVisibilityChange(View.GONE)
    }

    private fun showEmptyView() {
        mContentLayout.visibility = View.VISIBLE
        mProgressLayout.visibility = View.GONE
        mContentListView.visibility = View.GONE
        mErrorEmptyView.visibility = View.VISIBLE
        searchViewInterface?.onEmptyViewVisibilityChange(View.VISIBLE)
    }

    /**
     * Shown right after each onSearch call, so the panel waits in this state until
     * updateContentView delivers results.
     */
    private fun showProgress() {
        mContentLayout.visibility = View.VISIBLE
        mProgressLayout.visibility = View.VISIBLE
        mContentListView.visibility = View.GONE
        mErrorEmptyView.visibility = View.GONE
        searchViewInterface?.onEmptyViewVisibilityChange(View.GONE)
    }

    fun hideSearchInput() {
        mSearchHeaderView.hideSoftInput()
    }

    /**
     * Hides the whole content area rather than any single state, then adds the text watcher to the
     * header.
     */
    fun resetSearch() {
        mContentLayout.visibility = View.GONE
        mSearchHeaderView.addSearchTextWatcher(searchTextWatcher)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setup(hint: String? = null, input: String? = null, searchViewInterface: ISearchViewInterface) {
        this.searchViewInterface = searchViewInterface
        // Any touch on the results list hides the keyboard. Returning false leaves the touch
        // unconsumed so scrolling and item clicks still work.
        mContentListView.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                hideSearchInput()
                return false
            }
        })
        mSearchHeaderView.setCancelClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                this@SearchView.searchViewInterface?.onCancelClick()
            }
        })
        mSearchHeaderView.setSearchEditClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                this@SearchView.searchViewInterface?.onSearchEditClick()
            }
        })
        if (!input.isNullOrEmpty()) {
            // Set the initial text without triggering a search
            mSearchHeaderView.removeSearchTextWatcher(searchTextWatcher)
            setSearchInputText(input)
        } else {
            // With no initial text the keyboard is opened, ready for typing.
            mSearchHeaderView.showSoftInput()
        }
        setSearchHint(hint)
        mSearchHeaderView.setSearchEditClearListener(object : EditTextErasable.ClearListener {
            override fun onClear() {
                this@SearchView.searchViewInterface?.onSearchClear()
            }
        })
        mSearchHeaderView.setOnSearchEditActionListener(editorActionListener)
        // Attached last, after the initial text and hint are in place, so the watcher only sees
        // later edits.
        mSearchHeaderView.addSearchTextWatcher(searchTextWatcher)
    }

    fun clearSearchInput() {
        mSearchHeaderView.setSearchInputText("")
    }

    /**
     * Replaces the shown results each call. viewHolderCreator gets the view type first and the
     * parent second. Because the adapter does not override getItemViewType, that view type is
     * RecyclerView's default of 0.
     */
    fun <T> updateContentView(
        list: List<T>,
        viewHolderCreator: (Int, ViewGroup) -> ViewHolder,
        onBindView: (holder: ViewHolder, data: T) -> Unit,
        onItemClick: (data: T) -> Unit
    ) {
        showContent()
        // The layout manager is created on the first call only. Each call sets an adapter over
        // its own list.
        if (mContentListView.layoutManager == null) {
            mContentListView.layoutManager = LinearLayoutManager(context)
        }
        // A new adapter replaces any earlier one. It reads the passed list directly, so it
        // reflects that list object as it is.
        mContentListView.adapter = object : RecyclerView.Adapter<ViewHolder>() {
            override fun getItemCount(): Int {
                return list.size
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                onBindView(holder, list[position])
                // The click listener is set again on every bind, so a recycled item view always
                // reports the item it currently shows.
                holder.itemView.setOnClickListener(object : OnClickListener {
                    override fun onClick(view: View?) {
                        // Uses the position captured when the holder was bound; for example,
                        // tapping the third row passes list[2].
                        onItemClick(list[position])
                    }
                })
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return viewHolderCreator(viewType, parent)
            }
        }
        // An empty list switches to the empty view. Otherwise the keyboard is hidden so the
        // results can be seen.
        if (list.isEmpty()) {
            showEmptyView()
        } else {
            hideSearchInput()
        }
    }

    fun setSearchHint(hint: String?) {
        mSearchHeaderView.setSearchEditHint(hint)
    }

    fun setSearchInputText(input: String?) {
        mSearchHeaderView.setSearchInputText(input)
    }
}
