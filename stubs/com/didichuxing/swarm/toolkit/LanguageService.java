// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the language service.
package com.didichuxing.swarm.toolkit;

import com.didi.sdk.apollo.swamimpl.OnLanguageChangedListener;

import java.util.List;

public interface LanguageService {
    String getLanguage();

    List<OnLanguageChangedListener> getOnLanguageChangedListeners();

    void addOnLanguageChangedListener(OnLanguageChangedListener listener);

    void removeOnLanguageChangedListener(OnLanguageChangedListener listener);
}
