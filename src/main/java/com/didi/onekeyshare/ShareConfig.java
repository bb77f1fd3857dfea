/*
 * Holds process-wide settings that ShareBuilder reads when picking a panel fragment. These are an
 * optional fragment factory that overrides everything else, a nation that selects domestic or
 * global fragments (CHINA by default), a listener and an integer mode. Setters change the shared
 * instance in place.
 */
package com.didi.onekeyshare;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.view.fragment.ShareFragment;

import java.util.ArrayList;

/**
 * 吊起分享面板所需要的配置项
 */

public class ShareConfig {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ShareConfig instance = new ShareConfig();

    private ShareFragmentListener listener;
    private ShareFragmentFactory fragmentFactory;
    private Nation nation = Nation.CHINA;
    /**
     * Meant to hold MODE_DEFAULT or MODE_EXTENDED, but setMode stores any int it is given.
     */
    private int mode = MODE_DEFAULT;

    public static final int MODE_DEFAULT = 1;

    public static final int MODE_EXTENDED = 2;

    public static ShareConfig getInstance() {
        return instance;
    }

    public void setListener(ShareFragmentListener listener) {
        this.listener = listener;
    }

    public int getMode() {
        return mode;
    }

    public ShareFragmentListener getListener() {
        return listener;
    }

    public Nation getNation() {
        return nation;
    }

    public ShareFragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the singleton rather than this, so chaining always continues on the shared instance.
     */
    public ShareConfig setNation(Nation nation) {
        this.nation = nation;
        return instance;
    }

    public void setFragmentFactory(ShareFragmentFactory fragmentFactory) {
        this.fragmentFactory = fragmentFactory;
    }

    public enum Nation {
        CHINA, GLOBAL
    }

    /**
     * When set, it builds every single and list panel in place of the built-in fragments.
     */
    public interface ShareFragmentFactory {
        ShareFragment createFragment(ShareInfo input);

        ShareFragment createListFragment(ArrayList<OneKeyShareInfo> input);

    }

}
