/*
 * Supplies the current language to the service framework by forwarding to another LanguageService
 * obtained from DataLoadUtil when the instance is built. getLanguage reads from that delegate on
 * every call, so it reflects the delegate's current value rather than a cached copy.
 */
package com.didi.sdk.apollo.swamimpl;

import com.didi.sdk.data.DataLoadUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.swarm.toolkit.LanguageService;

import java.util.List;

@ServiceProvider(LanguageService.class)
public class LanguageServiceImpl implements LanguageService {

    public final LanguageService languageDelegate;


    public LanguageServiceImpl() {
        // The delegate is loaded once per instance, and getLanguage relies on it being non-null.
        languageDelegate = DataLoadUtil.load(LanguageService.class);
    }

    @Override
    public String getLanguage() {
        return languageDelegate.getLanguage();
    }

    @Override
    public List<OnLanguageChangedListener> getOnLanguageChangedListeners() {
        return null;
    }

    @Override
    public void addOnLanguageChangedListener(OnLanguageChangedListener listener) {

    }

    @Override
    public void removeOnLanguageChangedListener(OnLanguageChangedListener listener) {

    }
}
