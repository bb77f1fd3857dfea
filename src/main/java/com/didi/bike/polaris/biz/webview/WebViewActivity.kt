/*
 * Shows a WebViewFragment in R.id.container, passing the intent's bundle extra as its arguments.
 */
package com.didi.bike.polaris.biz.webview

import android.os.Bundle
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseActivity

/**
 * 仅作为 webview 的容器
 */
@Deprecated("user WebViewFragment direct")
class WebViewActivity : BaseActivity() {

    companion object {
        const val KEY_BUNDLE_EXTRA = "key_bundle_extra"
    }

    /**
     * Read from the intent on each access; a missing extra leaves the fragment with null
     * arguments.
     */
    private val extraBundle: Bundle? get() = intent.getBundleExtra(KEY_BUNDLE_EXTRA)

    private var contentFragment: WebViewFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plr_activity_webview)
        // After recreation the fragment manager has already restored the fragment, so it is only
        // looked up; adding another would stack a second copy.
        if (savedInstanceState != null) {
            contentFragment = supportFragmentManager.findFragmentById(R.id.container) as? WebViewFragment
            return
        }
        contentFragment = WebViewFragment().apply {
            arguments = extraBundle
        }
        supportFragmentManager.beginTransaction()
                .add(R.id.container, contentFragment!!)
                .show(contentFragment!!)
                .commit()
    }
}
