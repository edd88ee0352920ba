package com.open.face2facestudent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.facebook.soloader.SoLoader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import face2face.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the tests and the runner: starts the server replacement once, launches the
 * app's activities as Android would (each started intent becomes the foreground activity, or brings back a
 * singleTask one already started; finished ones drop off), taps, types, goes back and waits, letting background
 * work and the main looper run.
 */
public class AppDriver {
    private static String server;
    /** The test the server's data was last reset for (Robolectric gives each test its own temporary directory). */
    private static Object test;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();

    /** Starts the server replacement (once per sandbox) and points the app at it; each test finds the seed's data, as in a fresh process. */
    public static synchronized String server() {
        if (server == null) {
            try {
                server = LocalServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("face2face.server", server);
        if (test != RuntimeEnvironment.getTempDirectory()) {
            test = RuntimeEnvironment.getTempDirectory();
            dev("dev/reset");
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
        // what the device gives: FileDownloader's bound services, and free space for downloads
        for (Class<? extends Service> s : Arrays.asList(FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class)) {
            shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), s),
                    Robolectric.setupService(s).onBind(new Intent(app(), s)));
        }
        // The services' onCreate takes FileDownloader's message flow, which this JVM shares with the app: in the app's own process
        // the flow goes to the app's gate, which the library sets at the first task of the process only (here, of the JVM).
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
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

    /**
     * Runs the main looper and background work for at least ms milliseconds and then until the app's
     * background threads (RxJava, coroutines, OkHttp) have been quiet for three turns, following started and finished activities.
     * The app's clock moves with real time meanwhile.
     */
    public void settle(long ms) {
        long start = System.currentTimeMillis(), last = start;
        int quiet = 0;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            long now = System.currentTimeMillis();
            pump(now - last);
            last = now;
            quiet = busy() ? 0 : quiet + 1;
        } while (now() < start + ms || (quiet < 3 && now() < start + 20000));
    }

    /** Settles in short steps until check holds, for at most ms milliseconds (a loaded machine is slow); says whether it held. */
    public boolean until(java.util.function.BooleanSupplier check, long ms) {
        for (long end = now() + ms; !check.getAsBoolean(); settle(100)) {
            if (now() > end) return false;
        }
        return true;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** Advances the app's clock by ms (timers, countdowns), following activities on the way. */
    public void advance(long ms) {
        for (long t = 0; t < ms; t += 50) {
            pump(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
        settle(10);
    }

    /**
     * Moves the main looper's clock by ms and runs the tasks then due, one by one and at most a thousand, so
     * that an animation that reposts itself until its time is up ends as the clock moves.
     */
    private void pump(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1, ms)));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++) main.runOneTask();
        follow();
    }

    private static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            if ((t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED) && (n.startsWith("Rx") || n.startsWith("OkHttp")
                    || n.startsWith("DefaultDispatcher"))) return true;
        }
        return false;
    }


    /**
     * As Android does: the one under a started activity pauses, the started one comes to the front and the one under stops; when the
     * front one finishes, it pauses, the one under it restarts, gets its result and resumes, and then the
     * finished one stops and is destroyed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || toFront(next)) continue;
            ActivityController<? extends Activity> under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            boolean cover = under != null && !under.get().isFinishing() && stopped.add(under);
            if (cover) under.pause(); // as Android does: the one under pauses before the new one starts
            try {
                ActivityController c = Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next);
                stack.add(c);
                c.setup();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            if (cover) under.stop();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            boolean front = i == stack.size() - 1, live = !a.isDestroyed(), wasStopped = stopped.remove(c);
            stack.remove(i);
            int code = shadowOf(a).getResultCode();
            Intent data = shadowOf(a).getResultIntent();
            if (live && !wasStopped) c.pause();
            if (front && i > 0) {
                Activity under = stack.get(i - 1).get();
                uncover(stack.get(i - 1), () -> shadowOf(under).receiveResult(a.getIntent(), code, data));
            }
            if (live) {
                if (!wasStopped) c.stop();
                c.destroy();
            }
        }
    }

    /** The one under a closing activity restarts, gets what the closing one hands back, and resumes (a finishing one only gets it). */
    private void uncover(ActivityController<? extends Activity> back, Runnable handBack) {
        boolean wake = !back.get().isFinishing() && stopped.remove(back);
        if (wake) back.restart();
        try {
            handBack.run();
        } catch (RuntimeException notStartedForResult) {
        }
        if (wake) back.resume();
    }

    /** As Android does for a singleTask activity already started: the ones above it close and it gets the intent (onNewIntent). */
    private boolean toFront(Intent next) {
        try {
            if (app().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return false;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> target = stack.get(i);
            if (target.get().isFinishing() || !target.get().getClass().getName().equals(next.getComponent().getClassName())) continue;
            List<ActivityController<? extends Activity>> above = new ArrayList<>(stack.subList(i + 1, stack.size()));
            stack.subList(i + 1, stack.size()).clear();
            for (ActivityController<? extends Activity> c : above) {
                if (c.get().isDestroyed()) continue;
                c.get().finish();
                if (!stopped.contains(c)) c.pause();
            }
            uncover(target, () -> target.newIntent(next));
            for (ActivityController<? extends Activity> c : above) {
                if (c.get().isDestroyed()) continue;
                if (!stopped.remove(c)) c.stop();
                c.destroy();
            }
            return true;
        }
        return false;
    }

    /** The views to read and tap: the foreground activity's latest showing dialog if any (a covered activity's dialogs are hidden), else the activity. */
    public View root() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (c == current() || !(c instanceof Activity))) return shown.get(i).getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    public View find(String idOrText) {
        View v = lookup(idOrText);
        if (v == null) throw new AssertionError("no visible view '" + idOrText + "' in " + current() + ": " + texts());
        return v;
    }

    private View lookup(String idOrText) {
        View v = findIn(root(), idOrText);
        if (v == null && root() != current().getWindow().getDecorView()) v = findIn(current().getWindow().getDecorView(), idOrText);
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
        until(() -> current() != null && lookup(idOrText) != null, 15000); // on a loaded machine it may still be loading
        clickable(find(idOrText)).performClick();
        settle(500);
        return this;
    }

    public AppDriver type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle(50);
        return this;
    }

    /** Scrolls the view named id (a list or scroll view) down by its own height, as a person's swipe does. */
    public AppDriver scroll(String id) {
        View v = find(id);
        v.scrollBy(0, v.getHeight());
        settle(300);
        return this;
    }

    /** Presses the back key: its down and up events go to the window that has the focus, the foreground activity's latest showing dialog's or the activity's. */
    public AppDriver back() {
        View window = root();
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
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
