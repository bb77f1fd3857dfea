// Stand-in for the global loading SDK (com.didi.global.loading): how a loading indicator is drawn.
package com.didi.global.loading;

public enum LoadingRenderType {
    ANIMATION,
    SPINNER
}
