package com.didi.bike.polaris.biz.widgets.search

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.bike.polaris.biz.databinding.PlrSearchHeaderBinding

/**
 * The search bar of [SearchView]: the input with its clear icon and the cancel text.
 */
class SearchHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding = PlrSearchHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        binding.textClear.text = "取消"
    }

    fun getSearchInputText(): String = binding.editSearch.text?.toString() ?: ""

    fun setSearchInputText(input: String?) {
        binding.editSearch.setText(input)
        binding.editSearch.setSelection(binding.editSearch.length())
    }

    fun setSearchEditHint(hint: String?) {
        binding.editSearch.hint = hint
    }

    fun addSearchTextWatcher(watcher: TextWatcher) {
        binding.editSearch.removeTextChangedListener(watcher)
        binding.editSearch.addTextChangedListener(watcher)
    }

    fun removeSearchTextWatcher(watcher: TextWatcher) {
        binding.editSearch.removeTextChangedListener(watcher)
    }

    fun setCancelClickListener(listener: OnClickListener?) {
        binding.textClear.setOnClickListener(listener)
    }

    fun setSearchEditClickListener(listener: OnClickListener?) {
        binding.editSearch.setOnClickListener(listener)
    }

    fun setSearchEditClearListener(listener: EditTextErasable.ClearListener?) {
        binding.editSearch.setClearListener(listener)
    }

    fun setOnSearchEditActionListener(listener: TextView.OnEditorActionListener?) {
        binding.editSearch.setOnEditorActionListener(listener)
    }

    fun showSoftInput() {
        binding.editSearch.requestFocus()
        inputMethodManager().showSoftInput(binding.editSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput() {
        inputMethodManager().hideSoftInputFromWindow(binding.editSearch.windowToken, 0)
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
