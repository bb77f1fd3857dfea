package com.didi.bike.beatles.container.mina;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.bike.beatles.container.BeatlesEnvVersion;
import com.didi.bike.beatles.container.jsbridge.BeatlesJSModule;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.ui.titlebar.BeatlesWebTitleBar;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebViewContainer;
import com.didi.onehybrid.FusionEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page stacks of the opened minas, by mina id: each page (title bar over a container) is
 * stacked in its mina's host view, the last one on top.
 */
public class BeatlesMinaNavigator {
    private static final BeatlesMinaNavigator INSTANCE = new BeatlesMinaNavigator();
    private final Map<Integer, BeatlesMina> minas = new HashMap<>();
    private final Map<Integer, List<BeatlesPage>> pages = new HashMap<>();

    static {
        FusionEngine.b(BeatlesJSModule.EXPORT_NAME, BeatlesJSModule.class);
    }

    public static BeatlesMinaNavigator getInstance() {
        return INSTANCE;
    }

    void attach(BeatlesMina mina) {
        minas.put(mina.getMinaId(), mina);
        pages.put(mina.getMinaId(), new ArrayList<BeatlesPage>());
    }

    /** The mina's pages, the first opened first; empty for a mina with none. */
    public List<BeatlesPage> getPages(int minaId) {
        List<BeatlesPage> list = pages.get(minaId);
        return list == null ? new ArrayList<BeatlesPage>() : list;
    }

    public String getCurrentPageUrl(int minaId) {
        List<BeatlesPage> list = getPages(minaId);
        return list.isEmpty() ? null : list.get(list.size() - 1).getUrl();
    }

    public void navigateTo(int minaId, String url) {
        open(minaId, url);
    }

    /** Closes the current page and opens url in its place. */
    public void redirectTo(int minaId, String url) {
        close(minaId, 1);
        open(minaId, url);
    }

    /** Closes every page of the mina and opens url. */
    public void reLaunch(int minaId, String url) {
        close(minaId, getPages(minaId).size());
        open(minaId, url);
    }

    /** Closes the top delta pages; the first page stays. */
    public void navigateBack(int minaId, int delta) {
        close(minaId, Math.min(delta, getPages(minaId).size() - 1));
    }

    private void open(int minaId, String url) {
        BeatlesMina mina = minas.get(minaId);
        if (mina == null || mina.getHost() == null) {
            return;
        }
        ViewGroup host = mina.getHost();
        Context context = host.getContext();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        final BeatlesWebTitleBar titleBar = new BeatlesWebTitleBar(context);
        BeatlesWebViewContainer container = new BeatlesWebViewContainer(context);
        view.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        BeatlesPage page = new BeatlesPage(url, container, titleBar, view);
        container.setChangeTitleListener(new BeatlesWebViewContainer.OnTitleChangeListener() {
            @Override
            public void onTitleChanged(String title) {
                titleBar.setTitleName(title);
            }
        });
        container.setupPage(page, mina, url);
        getPages(minaId).add(page);
        host.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.loadPage(url, new HashMap<String, Object>(), BeatlesEnvVersion.RELEASE);
    }

    private void close(int minaId, int count) {
        BeatlesMina mina = minas.get(minaId);
        List<BeatlesPage> list = getPages(minaId);
        for (int i = 0; i < count && !list.isEmpty(); i++) {
            BeatlesPage page = list.remove(list.size() - 1);
            page.getWebViewContainer().destroyWebView();
            View view = page.getView();
            if (mina != null && mina.getHost() != null) {
                mina.getHost().removeView(view);
            }
        }
    }
}
