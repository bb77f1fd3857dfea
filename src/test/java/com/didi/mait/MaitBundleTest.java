package com.didi.mait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.app.AppInstance;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.common.MTConstant;
import com.didi.mait.sdk.installer.ModuleInstallCallback;
import com.didi.mait.sdk.installer.ModuleInstallTask;
import com.didi.mait.sdk.installer.download.DownloadManager;
import com.didi.mait.sdk.installer.download.DownloadTask;
import com.didi.mait.sdk.loader.OnLoadListener;
import com.didi.mait.standin.BundleServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Mait against the bundle server stand-in: install (env 2) downloads, checks and unpacks the
 * eager module and load reads its file; a lazy module installs on demand and loads; a module whose
 * stored zip no longer matches the config's md5 is refused; the next start loads what is
 * installed. A host peeks at a config and previews a module without installing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MaitBundleTest {
    private static final String APP = "hm_demo";

    private BundleServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new BundleServerStandIn().start();
        System.setProperty(MTConstant.HOST_SETTING, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(MTConstant.HOST_SETTING);
        server.stop();
    }

    @Test
    public void installsAndLoadsModulesAndRefusesABadBundle() throws Exception {
        server.publish(APP, "1.2.0", "home", "1.0.3", false,
                Map.of("index.js", "render('home')", "assets/title.txt", "My bike"));
        server.publish(APP, "1.2.0", "store", "2.1.0", true, Map.of("list.js", "render('stores')"));
        server.publish(APP, "1.2.0", "help", "1.0.0", true, Map.of("faq.js", "render('faq')"));
        server.replaceStoredBundle(APP, "help", Map.of("faq.js", "render('other')"));

        Mait.ExtConfig stable = new Mait.ExtConfig.Builder().setEnv(Mait.Env.SECOND).build();
        Mait.install(RuntimeEnvironment.getApplication(), APP, "hummer", "mait/" + APP, stable);

        BundleResult home = load("home/index");
        assertEquals("render('home')", home.jsContent);
        assertTrue(home.jsFilePath, home.jsFilePath.endsWith(APP + "_stable/home/1.0.3/index.js"));
        assertEquals("My bike", load("home/assets/title.txt").jsContent);

        LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        Mait.fetchBundleConfig(APP, got::add);
        BundleConfig config = (BundleConfig) await(got);
        assertEquals("1.2.0", config.version);
        assertEquals(3, config.modules.size());

        assertEquals("store", ((ModuleInfo) installModule("store")).moduleName);
        assertEquals("render('stores')", load("store/list").jsContent);

        assertEquals(ModuleInstallTask.ErrorCode.ERROR_DOWNLOAD, installModule("help"));

        // The next start: the installed bundle loads though the server has nothing newer.
        AppInstance next = new AppInstance(RuntimeEnvironment.getApplication(), APP, "mait/" + APP, "hummer", stable);
        next.enqueueInstall("hummer", stable);
        next.load("home/index", false, into(got));
        assertEquals("render('home')", loaded(got).jsContent);
    }

    @Test
    public void peeksTheConfigAndPreviewsAModule() throws Exception {
        server.publish("hm_draft", "0.9.0", "home", "0.9.1", false, Map.of("index.js", "render('draft')"));

        LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        Mait.configureHost("hm_draft", "hummer", Mait.Env.THIRD, Mait.HostType.FIRST, got::add);
        assertEquals("0.9.0", ((BundleConfig) await(got)).version);

        Mait.preloadModule(RuntimeEnvironment.getApplication(), "hm_draft", "home/index",
                Mait.HostType.FIRST, false, into(got));
        assertEquals("render('draft')", loaded(got).jsContent);
    }

    @Test
    public void loadsAUrlThatStartsWithASlash() throws Exception {
        server.publish("hm_slash", "1.0.0", "home", "1.0.0", false, Map.of("index.js", "render('slash')"));
        Mait.install(RuntimeEnvironment.getApplication(), "hm_slash", "hummer", "mait/hm_slash",
                new Mait.ExtConfig.Builder().setEnv(Mait.Env.SECOND).build());

        LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        Mait.load("hm_slash", "/home/index", into(got));
        assertEquals("render('slash')", loaded(got).jsContent);
    }

    /** A group downloaded without a callback can be downloaded again once it has finished. */
    @Test
    public void aGroupDownloadedWithoutACallbackCanBeDownloadedAgain() throws Exception {
        server.publish("hm_dl", "1.0.0", "home", "1.0.0", false, Map.of("index.js", "render('dl')"));
        String url = server.url() + "/mait/bundles/hm_dl/home/1.0.0.zip";
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        DownloadManager downloads = DownloadManager.getInstance();
        downloads.download("hm_dl", List.of(new DownloadTask(1, null, url, new File(dir, "first.zip").getPath())), null);
        for (int i = 0; i < 100 && downloads.isDownloading("hm_dl"); i++) {
            Thread.sleep(50);
        }

        LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        downloads.download("hm_dl", List.of(new DownloadTask(2, null, url, new File(dir, "second.zip").getPath())), got::add);
        assertEquals(true, await(got));
    }

    private static BundleResult load(String url) throws InterruptedException {
        LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        Mait.load(APP, url, into(got));
        return loaded(got);
    }

    private static BundleResult loaded(LinkedBlockingQueue<Object> got) throws InterruptedException {
        Object r = await(got);
        assertTrue(String.valueOf(r), r instanceof BundleResult);
        return (BundleResult) r;
    }

    private static OnLoadListener into(LinkedBlockingQueue<Object> got) {
        return new OnLoadListener() {
            @Override
            public void onLoadSucceeded(BundleResult result) {
                got.add(result);
            }

            @Override
            public void onLoadFinished(boolean deferred) {
            }

            @Override
            public void onLoadFailed(Exception e) {
                got.add(e);
            }
        };
    }

    /** The installed module, or the error code it failed with. */
    private static Object installModule(String module) throws InterruptedException {
        LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        Mait.installModule(APP, module, new ModuleInstallCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(ModuleInfo info) {
                got.add(info);
            }

            @Override
            public void onFailed(int reason) {
                got.add(reason);
            }
        });
        return await(got);
    }

    private static Object await(LinkedBlockingQueue<Object> got) throws InterruptedException {
        Object r = null;
        for (int i = 0; i < 300 && r == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            r = got.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no answer", r);
        return r;
    }
}
