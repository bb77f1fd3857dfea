// Stand-in for the global loading SDK (com.didi.global.loading): settings of one loading indicator.
package com.didi.global.loading;

public class LoadingConfig {
    public LoadingRenderType renderType = LoadingRenderType.SPINNER;
    public int customAnim;
    public boolean gaussFlag;
    public boolean cancelable;
}
