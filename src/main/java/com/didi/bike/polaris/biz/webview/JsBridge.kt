/*
 * Declares an abstract hybrid-module base adding nothing to BaseHybridModule.
 */
package com.didi.bike.polaris.biz.webview

import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer

abstract class JsBridge(container: HybridableContainer) : BaseHybridModule(container)
