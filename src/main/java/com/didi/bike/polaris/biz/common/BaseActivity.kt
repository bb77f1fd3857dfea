package com.didi.bike.polaris.biz.common

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities.
 */
abstract class BaseActivity : AppCompatActivity()
