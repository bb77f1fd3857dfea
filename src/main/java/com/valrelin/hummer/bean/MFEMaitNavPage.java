package com.valrelin.hummer.bean;

/**
 * A nav page whose bundle is a Mait module (its key and name); isTestPage comes from MFENavPage.
 */
public class MFEMaitNavPage extends MFENavPage {
    public String moduleName;

    public MFEMaitNavPage() {
    }

    public MFEMaitNavPage(String bundleKey, String bundleName) {
        super(bundleKey, bundleName);
    }
}
