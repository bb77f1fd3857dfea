// Stand-in for the OneHybrid web container's BaseHybridModule: base of JS bridge modules, bound to their container.
package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

public class BaseHybridModule {
    protected HybridableContainer mHybridContainer;

    public BaseHybridModule(HybridableContainer container) {
        this.mHybridContainer = container;
    }

    public HybridableContainer getHybridContainer() {
        return mHybridContainer;
    }
}
