package com.open.face2facestudent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.facebook.soloader.SoLoader;

import face2face.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the tests and the runner: starts the server replacement once, launches the
 * app's activities as Android would (each started intent becomes the foreground activity, finished ones
 * drop off), taps, types, goes back and waits, letting background work and the main looper run.
 */
public class AppDriver {
    private static String server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the server replacement (once per JVM) and points the app at it. */
    public static synchronized String server() {
        if (server == null) {
            try {
                server = LocalServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            System.setProperty("face2face.server", server);
        }
        return server;
    }

    /** Calls a dev endpoint of the server replacement and returns its body. */
    public static String dev(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + pathAndQuery).openConnection();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
                StringBuilder b = new StringBuilder();
                for (String l; (l = r.readLine()) != null; ) b.append(l);
                return b.toString();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Test classes carry @LazyApplication(ON), so that this runs before the app's onCreate: the host has no
     * native library folder for Fresco's SoLoader, which then loads nothing.
     */
    public AppDriver() {
        server();
        SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        c.setup();
        settle(300);
        return (T) current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and background work for about ms milliseconds, following started and finished activities. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Advances the app's clock by ms (timers, countdowns), following activities on the way. */
    public void advance(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle(10);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            try {
                Class type = Class.forName(next.getComponent().getClassName());
                ActivityController c = Robolectric.buildActivity(type, next);
                stack.add(c);
                c.setup();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
            }
        }
    }

    /** The views to read and tap: the latest showing dialog if any, else the foreground activity. */
    public View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    public View find(String idOrText) {
        View v = findIn(root(), idOrText);
        if (v == null && root() != current().getWindow().getDecorView()) v = findIn(current().getWindow().getDecorView(), idOrText);
        if (v == null) throw new AssertionError("no visible view '" + idOrText + "' in " + current() + ": " + texts());
        return v;
    }

    private View findIn(View v, String idOrText) {
        if (!v.isShown()) return null;
        if (v.getId() > 0 && idOrText.equals(name(v))) return v;
        if (v instanceof TextView && idOrText.equals(((TextView) v).getText().toString())) return clickable(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findIn(g.getChildAt(i), idOrText);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) return p;
        }
        return v;
    }

    private String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    public AppDriver tap(String idOrText) {
        clickable(find(idOrText)).performClick();
        settle(500);
        return this;
    }

    public AppDriver type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle(50);
        return this;
    }

    public AppDriver back() {
        current().onBackPressed();
        settle(300);
        return this;
    }

    /** The visible texts of the foreground activity, then those of a dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View screen = current().getWindow().getDecorView();
        collect(screen, out);
        if (root() != screen) collect(root(), out);
        return out;
    }

    private void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public boolean shows(String text) {
        for (String t : texts()) if (t.contains(text)) return true;
        return false;
    }

    /** Draws the foreground activity and, centred over it, a showing dialog. */
    public void screenshot(File png) throws Exception {
        View screen = current().getWindow().getDecorView(), top = root();
        int w = Math.max(1, screen.getWidth()), h = Math.max(1, screen.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        screen.draw(c);
        if (top != screen) {
            c.drawARGB(100, 0, 0, 0);
            c.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(c);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
