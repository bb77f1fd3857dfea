package com.didi.bike.polaris.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.robolectric.RuntimeEnvironment;

import com.didi.bike.polaris.biz.act.launch.LaunchActivity;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.Marker;
import com.didi.unifylogin.standin.PassportStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app under Robolectric like a device: starts the activities the app starts, follows
 * finishes, taps, types, goes back and lets time pass (main looper clock and real time for the
 * network).
 */
public class AppDriver {
    public final ApiGatewayStandIn server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public AppDriver(ApiGatewayStandIn server) {
        this.server = server;
    }

    /**
     * The env settings (ammox_env) that the app reads for its server hosts: all point at the stand-in.
     */
    public static void configureEnv(Context context, int port) {
        SharedPreferences.Editor e = context.getSharedPreferences("ammox_env", Context.MODE_PRIVATE).edit();
        String[][] envs = {{"network_env_plr", ApiGatewayStandIn.GATEWAY_PATH}, {"network_env_privacy", ""}, {"network_env_passport", ""},
                {"network_env_login", PassportStandIn.ROOT}};
        for (String[] env : envs) {
            e.putString(env[0] + ".scheme", "http").putString(env[0] + ".host", "127.0.0.1")
                    .putInt(env[0] + ".port", port).putString(env[0] + ".path", env[1])
                    .putString(env[0] + ".appKey", "polaris").putString(env[0] + ".appSecret", "standin");
        }
        e.commit();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public AppDriver launch(Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                LaunchActivity.class, intent).setup();
        stack.push(c);
        settle();
        return this;
    }

    public AppDriver launch(Class<? extends Activity> cls, Intent intent) {
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private Location gps;

    /** The device's GPS position, reported to the location providers from now on while the app runs. */
    public void gps(double lat, double lng) {
        gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(lat);
        gps.setLongitude(lng);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        reportGps();
    }

    private void reportGps() {
        if (gps != null) {
            gps.setTime(System.currentTimeMillis());
            gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
            shadowOf(lm).simulateLocation(gps);
        }
    }

    /** Runs the main looper, waits a little for network answers, then follows started/finished activities. */
    public void settle() {
        reportGps();
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(25);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity top = current();
            Intent next = top != null ? shadowOf(top).getNextStartedActivity() : shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                ResolveInfo ri = app().getPackageManager().resolveActivity(next, 0);
                if (ri != null && ri.activityInfo != null && app().getPackageName().equals(ri.activityInfo.packageName)) {
                    next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                } else {
                    // outside the app (system settings, dialer, browser): the device's part, not ours
                    System.out.println("[outside the app] " + next);
                    changed = true;
                    continue;
                }
            }
            if (next != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    if (top != null) {
                        stack.peek().pause().stop();
                    }
                    stack.push(Robolectric.buildActivity(cls, next).setup());
                    changed = true;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            // finished activities leave the stack, the one below comes back
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    stack.remove(c);
                    c.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        stack.peek().restart().resume();
                    }
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public boolean isClosed() {
        return stack.isEmpty();
    }

    public void waitMs(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            if (t % 500 == 0) {
                reportGps();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - t)));
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        settle();
    }

    /** Lets the app run until done holds (a server's answer shown); fails after ten seconds without. */
    public void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not there after 10 s:\n" + screen());
            }
            settle();
        }
    }

    public void back() {
        Activity a = current();
        if (a instanceof ComponentActivity) {
            ((ComponentActivity) a).getOnBackPressedDispatcher().onBackPressed();
        } else if (a != null) {
            a.onBackPressed();
        }
        settle();
    }

    public View find(String target) {
        Activity a = current();
        if (a == null) {
            return null;
        }
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(target);
        if (nth.matches()) {
            // "<id|text>#n": the n-th such view, e.g. the second of a list's buttons
            List<View> all = new ArrayList<>();
            int nid = a.getResources().getIdentifier(nth.group(1), "id", a.getPackageName());
            for (View root : roots(a)) {
                collect(root, nid, nth.group(1), all);
            }
            int n = Integer.parseInt(nth.group(2));
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
        int id = a.getResources().getIdentifier(target, "id", a.getPackageName());
        if (id == 0) {
            // a dialog's own buttons (#button1...) are platform ids
            id = a.getResources().getIdentifier(target, "id", "android");
        }
        // dialogs on top first, then the activity
        for (View root : roots(a)) {
            View v = id != 0 ? findVisibleById(root, id) : null;
            if (v == null) {
                v = findByText(root, target);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The windows on screen, topmost first: showing dialogs, then the activity. */
    private static List<View> roots(Activity a) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        roots.add(a.getWindow().getDecorView());
        return roots;
    }

    private static View findVisibleById(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findVisibleById(g.getChildAt(i), id);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static View findByText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null
                && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        // an icon (a toolbar's navigation button or menu item) by what it says to a screen reader
        if (text.equals(iconLabel(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findByText(g.getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** What an image, or a text view showing no text (a menu item's icon), says to a screen reader, or null. */
    private static String iconLabel(View v) {
        CharSequence d = v.getContentDescription();
        boolean icon = v instanceof ImageView || (v instanceof TextView && TextUtils.isEmpty(((TextView) v).getText()));
        return !icon || d == null || d.toString().trim().isEmpty() ? null : d.toString().trim();
    }

    private static void collect(View v, int id, String text, List<View> all) {
        if (!v.isShown()) {
            return;
        }
        if ((id != 0 && v.getId() == id) || (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()))) {
            all.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, text, all);
            }
        }
    }

    /** The web view on the current screen, or null. */
    public WebView webView() {
        Deque<View> views = new ArrayDeque<>(List.of(current().getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof WebView) {
                return (WebView) v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    /** Whether the view is shown whole, with a size, where the screen shows it (a finger can reach it). */
    public boolean onScreen(String target) {
        View v = find(target);
        Rect r = new Rect();
        return v != null && v.getHeight() > 0 && v.getGlobalVisibleRect(r) && r.height() == v.getHeight();
    }

    /** Clicks the view or its nearest clickable ancestor. */
    public boolean tap(String target) {
        View v = find(target);
        // a finger on an image's label (android:labelFor) over it taps the image
        if (v != null && v.getLabelFor() != View.NO_ID && v.getParent() instanceof View) {
            v = ((View) v.getParent()).findViewById(v.getLabelFor());
        }
        // a finger on a text with a link taps its (first) link
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned t = (Spanned) ((TextView) v).getText();
            ClickableSpan[] links = t.getSpans(0, t.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(v);
                settle();
                return true;
            }
        }
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            return false;
        }
        if (!v.isEnabled()) {
            // a finger on a disabled view does nothing
            System.out.println("(disabled: " + target + ")");
            return true;
        }
        v.performClick();
        settle();
        return true;
    }

    public boolean type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            return false;
        }
        ((EditText) v).setText(text);
        settle();
        return true;
    }

    private int toastsSeen;

    public String screen() {
        Activity a = current();
        if (a == null) {
            return "(app closed)\n";
        }
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + "\n");
        List<View> roots = roots(a);
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                sb.append("== dialog\n");
            }
            dump(roots.get(i), sb);
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            sb.append("  (toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsSeen = toasts;
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            String s = t == null ? "" : t.toString().replace('\n', ' ').trim();
            if (!s.isEmpty() || v instanceof EditText) {
                String id = v.getId() == View.NO_ID ? "" : "#" + name(v) + " ";
                sb.append("  ").append(id).append(v instanceof EditText ? "[edit] " : "")
                        .append(s.length() > 80 ? s.substring(0, 80) + "…" : s).append('\n');
            }
        }
        if (iconLabel(v) != null) {
            String id = v.getId() == View.NO_ID ? "" : "#" + name(v) + " ";
            sb.append("  ").append(id).append("[icon] ").append(iconLabel(v)).append('\n');
        }
        if (v instanceof MapView) {
            dumpMap(((MapView) v).getMap(), sb);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb);
            }
        }
    }

    /** A map's shown markers (position) and lines (tag, points, ends), one line. */
    private static void dumpMap(com.didi.common.map.Map map, StringBuilder sb) {
        if (map == null) {
            return;
        }
        StringBuilder markers = new StringBuilder();
        StringBuilder lines = new StringBuilder();
        try {
            Field f = com.didi.common.map.Map.class.getDeclaredField("elementManager");
            f.setAccessible(true);
            Object manager = f.get(map);
            Field g = manager.getClass().getDeclaredField("elementGroups");
            g.setAccessible(true);
            for (java.util.Map.Entry<?, ?> group : ((java.util.Map<?, ?>) g.get(manager)).entrySet()) {
                for (Object e : (List<?>) group.getValue()) {
                    if (e instanceof Marker && ((Marker) e).isVisible()) {
                        markers.append(' ').append(ll(((Marker) e).getPosition()));
                    } else if (e instanceof Line) {
                        List<LatLng> p = ((Line) e).getPoints();
                        if (p != null && !p.isEmpty()) {
                            lines.append(' ').append(group.getKey()).append(" (").append(p.size()).append(" points ")
                                    .append(ll(p.get(0))).append(" -> ").append(ll(p.get(p.size() - 1))).append(')');
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            sb.append("  [map] ").append(e).append('\n');
            return;
        }
        sb.append("  [map] markers:").append(markers.length() == 0 ? " none" : markers)
                .append("; lines:").append(lines.length() == 0 ? " none" : lines).append('\n');
    }

    private static String ll(LatLng p) {
        return p == null ? "?" : String.format(Locale.ROOT, "%.4f,%.4f", p.latitude, p.longitude);
    }

    private static String name(View v) {
        if ((v.getId() >>> 24) == 0) {
            return String.valueOf(v.getId()); // generated at run time (e.g. for android:labelFor): no resource name
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    /** Draws the current window into a PNG (meaningful where Robolectric's native graphics run). */
    public boolean png(File file) {
        Activity a = current();
        if (a == null) {
            return false;
        }
        try {
            View root = a.getWindow().getDecorView();
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // showing dialogs over it, bottom first, each dimming what is below (centred, or at the bottom by its gravity)
            List<View> dialogs = roots(a).subList(0, roots(a).size() - 1);
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                View d = dialogs.get(i);
                boolean bottom = (((WindowManager.LayoutParams) d.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
                canvas.drawColor(0x66000000);
                canvas.save();
                canvas.translate((w - d.getWidth()) / 2f, bottom ? h - d.getHeight() : (h - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
