package com.didi.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.didi.sdk.onehotpatch.ONEPatchFacade;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.view.SingleChoicePopup;
import com.didi.sdk.view.TripleWheelPopup;
import com.didi.sdk.view.dialog.BottomPopupDialog;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.sdk.view.tips.Position;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;
import com.didi.tools.ultron.integration.UltronIntegration;
import com.didi.tools.ultron.loader.Callback;
import com.didi.tools.ultron.loader.InitProvider;
import com.didi.tools.ultron.loader.SoLoader;
import com.didi.tools.ultron.loader.download.FileDownloader;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The platform framework through its own code: the app base with its lifecycle manager, the hot
 * patch's info provider and launch, the so loader and its verified downloads, tips, the bottom
 * pop-up dialog, the free dialog's icon from a web address, the single-choice pop-up and the wheel
 * pop-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NimbleApplication.class)
public class PlatformFrameworkTest {

    @Test
    public void lifecycleManagerTellsForegroundAndBackgroundOfTheMainActivity() {
        assertTrue(NimbleApplication.getApplication() instanceof NimbleApplication);
        ActivityLifecycleManager.init(NimbleApplication.getApplication());
        List<Integer> states = new ArrayList<>();
        ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
        manager.addAppStateListener(states::add);

        ActivityController<NimbleMainActivity> main = Robolectric.buildActivity(NimbleMainActivity.class).setup();
        assertTrue(manager.isForeground());
        assertTrue(manager.isMainActivityRunning());
        assertTrue(manager.isOnlyMainActivityVisible());
        Robolectric.buildActivity(FragmentActivity.class).setup();
        assertFalse(manager.isOnlyMainActivityVisible());

        main.pause().stop().destroy();
        assertFalse(manager.isMainActivityRunning());
        assertEquals(Integer.valueOf(ActivityLifecycleManager.AppStateListener.STATE_FOREGROUND), states.get(0));
        assertEquals(1, states.size());
    }

    @Test
    public void mainActivityTakesItsStateListenersAwayWhenDestroyed() {
        List<?> listeners = ReflectionHelpers.getField(ActivityLifecycleManager.getInstance(), "appStateListeners");
        int before = listeners.size();
        Robolectric.buildActivity(NimbleMainActivity.class).setup().pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    public void hotPatchInfoGoesThroughItsProviderAndAHostVmLoadsNoPatch() throws Exception {
        NimbleApplication app = (NimbleApplication) NimbleApplication.getApplication();
        Uri uri = Uri.parse("content://com.didi.bike.polaris.biz.onehotpatch");
        ContentValues values = new ContentValues();
        values.put("installed_version", "7");
        app.getContentResolver().insert(uri, values);
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"installed_version", "absent"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("7", cursor.getString(0));
            assertNull(cursor.getString(1));
        }
        assertNull(PatchManager.getLoadPatch(app));
        File patch = new File(app.getFilesDir(), "onehotpatch/7");
        assertTrue(patch.mkdirs());
        assertEquals("7", PatchManager.getLoadPatch(app).version);
        assertNull(PatchManager.getLoadPatch(app, true));

        int before = Omega.getTrackedEvents().size();
        ONEPatchFacade.launch(app);
        assertEquals(before, Omega.getTrackedEvents().size());
    }

    @Test
    public void soLoaderFallsBackForAnUnknownLibraryAndDownloadsOnlyVerifiedFiles() throws Exception {
        NimbleApplication app = (NimbleApplication) NimbleApplication.getApplication();
        // a device creates the manifest's providers at process start; Robolectric does it on demand
        Robolectric.setupContentProvider(InitializationProvider.class, "com.didi.bike.polaris.biz.androidx-startup");
        Robolectric.setupContentProvider(InitProvider.class, "com.didi.bike.polaris.biz.ultron-init");
        UltronIntegration.init(app);
        Throwable thrown = null;
        try {
            SoLoader.loadLibraryRemote$polaris("ultron_absent", new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } catch (Throwable e) {
            thrown = e;
        }
        // no config and nothing in the native dir: ReLinker's own error reaches the caller
        assertTrue(thrown instanceof com.getkeepsafe.relinker.MissingLibraryException);
        ShadowLooper.idleMainLooper();
        boolean reported = false;
        long deadline = System.currentTimeMillis() + 5000;
        while (!reported && System.currentTimeMillis() < deadline) {
            for (Event event : Omega.getTrackedEvents()) {
                reported |= "tech_ultron_load".equals(event.getEventId()) && "failure".equals(event.getAttr("event"));
            }
            Thread.sleep(50);
        }
        assertTrue(reported);

        byte[] library = "\u007fELF not really".getBytes("UTF-8");
        HttpServer server = serve("/libdemo.so", library);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/libdemo.so";
            File dir = app.getDir("libs", 0);
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(library)));
            try {
                FileDownloader.INSTANCE.download(url, "0" + md5.substring(1), dir, "libdemo.so");
                fail("a file with another md5 was kept");
            } catch (RuntimeException expected) {
                assertFalse(new File(dir, "libdemo.so").exists());
            }
            FileDownloader.INSTANCE.download(url, md5, dir, "libdemo.so");
            assertEquals(library.length, new File(dir, "libdemo.so").length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void tipsShowBesideTheirAnchorAndBottomPopupClosesFromItsButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        TipsContainer container = new TipsContainer(activity);
        TipsView tips = new TipsView(activity);
        container.showTips(tips, anchor, Position.VerticalPosition.BOTTOM, Position.HorizontalPosition.ALIGN_LEFT);
        ShadowLooper.idleMainLooper();
        assertTrue(TipsContainer.hasActiveTips());
        assertTrue(tips.getParent() == container && container.getParent() != null);
        container.clearAll();
        assertFalse(TipsContainer.hasActiveTips());
        assertNull(container.getParent());

        Popup popup = new Popup();
        popup.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        assertTrue(popup.getDialog().isShowing());
        View close = popup.getDialog().findViewById(com.didi.sdk.base.privatelib.R.id.btn_close);
        assertNotNull(popup.getDialog().findViewById(com.didi.sdk.base.privatelib.R.id.content_container));
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("__bottom_popup_DialogFragment"));
    }

    @Test
    public void singleChoicePopupShowsItsRowsAndReportsTheTappedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<SingleChoicePopup.SingleChoiceItem> items = new ArrayList<>();
        for (String text : new String[]{"Cash", "Card"}) {
            SingleChoicePopup.SingleChoiceItem item = new SingleChoicePopup.SingleChoiceItem();
            item.content = text;
            items.add(item);
        }
        items.get(1).minContent = "Recommended";
        SingleChoicePopup popup = new SingleChoicePopup();
        popup.setTitle("Pay with");
        popup.setSelectedIndex(1);
        popup.setAdapter(new SingleChoicePopup.SingleChoiceAdapter(activity, items));
        AtomicInteger tapped = new AtomicInteger(-1);
        popup.setItemClickListener((parent, view, position, id) -> tapped.set(position));
        popup.show(activity.getSupportFragmentManager(), "choice");
        ShadowLooper.idleMainLooper();

        ListView list = popup.contentView.findViewById(com.didi.sdk.base.privatelib.R.id.lv_content_list);
        View card = list.getAdapter().getView(1, null, list);
        View row = card.findViewById(com.didi.sdk.base.privatelib.R.id.ll_root);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) row.getLayoutParams()).gravity);
        TextView min = card.findViewById(com.didi.sdk.base.privatelib.R.id.tv_min_content);
        assertEquals("Recommended", min.getText().toString());
        assertEquals(View.VISIBLE, min.getVisibility());
        View cash = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, cash.findViewById(com.didi.sdk.base.privatelib.R.id.tv_min_content).getVisibility());
        list.performItemClick(card, 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tapped.get());
        assertFalse(popup.isAdded());
    }

    @Test
    public void tripleWheelPopupWithOneLevelShowsAndReportsThePresetItem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TripleWheelPopup popup = new TripleWheelPopup();
        popup.setFirstItems(new ArrayList<>(Arrays.asList("Today", "Tomorrow", "Later")));
        popup.setFirstIndex(1);
        List<Object> picked = new ArrayList<>();
        popup.setSelectListener((first, firstItem, second, secondItem, third, thirdItem) ->
                picked.addAll(Arrays.asList(first, firstItem, second, secondItem, third, thirdItem)));
        popup.show(activity.getSupportFragmentManager(), "wheels");
        ShadowLooper.idleMainLooper();

        popup.contentView.findViewById(com.didi.sdk.base.privatelib.R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1, "Tomorrow", 0, "", 0, ""), picked);
        assertFalse(popup.isAdded());
    }

    @Test
    public void freeDialogShowsAnIconFromAWebAddress() throws Exception {
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        HttpServer server = serve("/icon.png", png);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FreeDialog dialog = new FreeDialog.Builder(activity).setIconType(FreeDialogParam.IconType.URL)
                    .setIconUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png").build();
            dialog.show(activity.getSupportFragmentManager(), null);
            ShadowLooper.idleMainLooper();
            ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0)).getChildAt(0);
            for (long end = System.currentTimeMillis() + 5000; icon.getDrawable() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(icon.getDrawable());
        } finally {
            server.stop(0);
        }
    }

    /** A local server that answers path with body. */
    private static HttpServer serve(String path, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return server;
    }

    public static class Popup extends BottomPopupDialog {
        @Override
        public View createContent(LayoutInflater inflater, ViewGroup container) {
            TextView text = new TextView(inflater.getContext());
            text.setText("content");
            return text;
        }
    }
}
