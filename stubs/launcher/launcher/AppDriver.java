// The host's part, not the app's: a launcher for running the app here. Drives the app's screens under Robolectric.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.*;
import android.bluetooth.le.*;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import java.io.*;
import java.lang.reflect.*;
import java.time.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Holds the app's back stack under Robolectric and runs steps on it (see {@link #step}). After every step
 * it lets the PAUSED main looper run (app time kept in step with real time, so OkHttp answers and timers
 * on real threads arrive), follows started activities and reports finished ones. Usable from tests:
 * {@code AppDriver d = new AppDriver(System.out); d.startLine(SplashScreenActivity.class); d.step("until LoginActivity 30");}
 */
public class AppDriver {
    /**
     * Prefix that open() puts in front of a short activity name, so "LoginActivity" or
     * ".LoginActivity" both become this package plus the class name.
     */
    public static final String PKG = "com.wipro.bto.project";
    public final PrintStream out;
    /**
     * The Robolectric application; granted permissions, started activities and services,
     * notifications and system services are all read or changed through its shadow.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack, bottom first, so current() is its last element; an activity stays here until
     * follow() sees it finishing, even after it has been stopped.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Activities that launch() paused and stopped because another went on top; follow() reads it
     * to know whether a finishing one still needs pause and stop, and which uncovered one needs a
     * restart.
     */
    private final Set<Activity> stopped = new HashSet<>();
    /**
     * Notes gathered during one act() call, each as " | text"; cleared when the step starts and
     * appended to its result line.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * Toast count seen after the previous step; act() reports a toast only when the count has
     * grown since then.
     */
    private int toasts = ShadowToast.shownToastCount();
    /**
     * Top dialog after the previous step, so a dialog is reported once, on the step where it first
     * becomes the top one.
     */
    private Dialog lastDialog;
    private long jumpedMs; // app time moved on beyond real time (RTC alarms count it)
    /**
     * With these values settle() waits at least 0.1 s and at most 5 s of real time, and waitFor()
     * spends at most 15 s of real time, jumping the rest.
     */
    public long settleMinMs = 100, settleMaxMs = 5000, realWaitCapMs = 15000;
    /**
     * Folder for relative file names given to shot and result; RUN_CWD when that variable is set,
     * else the process's working folder.
     */
    public File shotDir = new File(System.getenv("RUN_CWD") != null ? System.getenv("RUN_CWD") : ".");

    /**
     * Bluetooth is switched on and its permissions granted here, before any screen starts, so the
     * app's first checks already see them.
     */
    public AppDriver(PrintStream out) { this.out = out; radioOn(); }
    public Activity current() { return stack.isEmpty() ? null : stack.get(stack.size() - 1).get(); }

    /**
     * Body of one step; anything it throws is turned into "ERROR ..." text by act() instead of
     * ending the run.
     */
    interface Action { String run() throws Exception; }

    /**
     * Goes through act() like any step line, so the first screen is also settled and its toasts,
     * dialogs and onward starts are reported.
     */
    public String startLine(Class<? extends Activity> cls) {
        return act("start " + cls.getSimpleName(), () -> { launch(cls, new Intent(app, cls)); return "started"; });
    }

    public void run(List<String> lines) {
        // Blank and # lines give null from step() and print nothing.
        for (String l : lines) { String r = step(l); if (r != null) out.println(r); }
    }

    /** Runs one step line; returns what it did (null for blank and # lines). Errors come back as text. */
    public String step(String line) {
        String s = line.trim();
        if (s.isEmpty() || s.startsWith("#")) return null;
        // At most three parts, so the last one keeps its spaces: "type edtName John Smith" gives
        // cmd "type", a "edtName" and rest "John Smith"; only the command word is lowercased.
        String[] p = s.split("\\s+", 3);
        String cmd = p[0].toLowerCase(), a = p.length > 1 ? p[1] : "", rest = p.length > 2 ? p[2] : "";
        return act(s, () -> {
            switch (cmd) {
                case "wait": return waitFor(Double.parseDouble(a));
                // With no seconds given the wait is 30 s, e.g. "until LoginActivity" waits up to
                // 30 s for that screen.
                case "until": return until(a, rest.isEmpty() ? 30 : Double.parseDouble(rest));
                case "screen": return screen();
                case "click": return click(a);
                case "type": return type(a, rest);
                case "pick": return pick(a, rest);
                // "item list 3" clicks item 3; "item list 3 imgEdit" clicks the view imgEdit
                // inside item 3.
                case "item": { String[] q = rest.trim().split("\\s+"); return q.length > 1 ? item(a, Integer.parseInt(q[0]), q[1]) : item(a, Integer.parseInt(q[0])); }
                case "menu": return menu(a);
                case "button": return button(a);
                case "back": return back();
                // Runs the activity through destroy and create again with its saved state, as a
                // rotation does; the stack keeps the same controller.
                case "rotate": { ctl(current()).recreate(); return "rotated: " + simple(current()) + " made anew from its saved state"; }
                case "open": return open(a);
                case "shot": return shot(a);
                case "js": return js(a, rest);
                case "allow": return allow();
                case "location": return location(Double.parseDouble(a), Double.parseDouble(rest));
                case "result": return result(a);
                case "set": return set(a);
                case "zone": TimeZone.setDefault(TimeZone.getTimeZone(a)); return "the phone's time zone is " + TimeZone.getDefault().getID();
                case "near": return near(a, Integer.parseInt(rest.trim()));
                case "network": return network(a.equals("on"));
                // The exception reaches act(), which returns "[line] ERROR unknown step x" rather
                // than stopping.
                default: throw no("unknown step " + cmd);
            }
        });
    }

    private String act(String label, Action a) {
        // Cleared first so the result only holds what this step caused.
        events.setLength(0);
        String r;
        // Throwable, not Exception, is caught so an Error thrown by app code also becomes text and
        // later steps still run.
        try { r = a.run(); } catch (Throwable t) { r = "ERROR " + describe(t); trace(t); }
        // Settling before the checks below lets toasts and dialogs that the step's asynchronous
        // work shows (e.g. after an HTTP answer) count for this step.
        settle();
        // Only the newest toast's text is reported, even when the step showed several.
        if (ShadowToast.shownToastCount() > toasts) event("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        toasts = ShadowToast.shownToastCount();
        Dialog d = topDialog();
        if (d != null && d != lastDialog) event("dialog " + dialogTitle(d));
        lastDialog = d;
        return "[" + label + "] " + r + events;
    }

    private void event(String e) { events.append(" | ").append(e); }

    /**
     * For failures outside the step body (main-thread tasks, alarms, starting or closing screens):
     * they become events on the current step instead of aborting it.
     */
    private void err(String what, Throwable t) { event("ERROR " + what + describe(t)); trace(t); }

    // ---- time ----

    /** Real time. The app's wall clock is real too, its SystemClock is Robolectric's; `wait` beyond the real cap jumps. */
    private static long realNow() { return Clock.systemUTC().millis(); }

    /** Lets the main looper run, app time advancing with real time, for minMs..maxMs until done. */
    private void pump(long minMs, long maxMs, BooleanSupplier done) {
        // Each turn moves the main looper on by the real time elapsed since the previous turn, so
        // app time tracks wall time; with minMs 100 and maxMs 5000 it returns on the first check
        // after 100 ms at which done is true, or at 5000 ms regardless.
        long t0 = realNow(), last = t0;
        while (true) {
            long now = realNow();
            advance(now - last);
            last = now;
            long el = now - t0;
            // done is only asked once minMs has passed, so even an already idle app gets the
            // minimum time for posted work to arrive.
            if (el >= maxMs || (el >= minMs && done.getAsBoolean())) return;
            // An interrupt ends the waiting early without an error.
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
    }

    /** Moves app time on: main looper tasks, due alarms (Robolectric's auto-schedule mishandles RTC ones), new screens. */
    private void advance(long ms) {
        // Runs main-looper tasks due within the slice; an exception from app code there is
        // recorded as an event and the pumping goes on.
        try { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); } catch (Throwable t) { err("on main thread: ", t); }
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // A copy is walked because firing an alarm can schedule or cancel others.
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(am.getScheduledAlarms()))
            if (a.getTriggerAtMs() <= (a.getType() <= AlarmManager.RTC ? realNow() + jumpedMs : SystemClock.elapsedRealtime())) {
                event("alarm fired");
                // The looper is idled right after firing so the receiver's posted work runs in
                // this slice.
                try { am.fireAlarm(a); shadowOf(Looper.getMainLooper()).idle(); } catch (Throwable t) { err("alarm: ", t); }
            }
        // Called every slice, so activities the app starts while waiting are put on the stack at
        // once and until() can see them.
        follow();
    }

    /** Idles the main looper until it and the app's HTTP calls are quiet (capped). */
    public void settle() {
        // Done when the main looper has nothing due and no OkHttp call is running or about to
        // start.
        pump(settleMinMs, settleMaxMs, () -> shadowOf(Looper.getMainLooper()).isIdle() && !httpBusy());
    }

    /**
     * OkHttp renames its call threads "OkHttp http://..." while a call runs. An enqueued call that has not
     * started yet runs on a dispatcher thread still named "OkHttp Dispatcher" that is not waiting for work.
     */
    private static boolean httpBusy() {
        // Climbs to the root group so enumerate sees every thread, including OkHttp's, which need
        // not share this thread's group.
        ThreadGroup g = Thread.currentThread().getThreadGroup();
        while (g.getParent() != null) g = g.getParent();
        // Sixteen spare places because threads may start between activeCount and enumerate;
        // enumerate returns how many it filled, and only that many are streamed.
        Thread[] ts = new Thread[g.activeCount() + 16];
        return Arrays.stream(ts, 0, g.enumerate(ts, true)).anyMatch(t -> t.getName().startsWith("OkHttp http")
                || t.getName().equals("OkHttp Dispatcher") && t.getState() != Thread.State.TIMED_WAITING && t.getState() != Thread.State.WAITING);
    }

    public String waitFor(double sec) {
        // E.g. "wait 40": ms 40000 and real 15000, so 15 s pass in real time and the other 25 s
        // are jumped, and the result reads "waited 40.0 s (15.0 s of it real)".
        long ms = (long) (sec * 1000), real = Math.min(ms, realWaitCapMs);
        // Minimum and maximum equal and done always true, so exactly the real part is pumped.
        pump(real, real, () -> true);
        // The jump goes in one-second slices, each added to jumpedMs first, so RTC alarms and
        // looper tasks due along the way fire in order between slices rather than all at the end.
        for (long left = ms - real; left > 0; left -= 1000) { jumpedMs += Math.min(left, 1000); advance(Math.min(left, 1000)); }
        return "waited " + sec + " s" + (ms > real ? " (" + real / 1000.0 + " s of it real)" : "");
    }

    public String until(String name, double sec) {
        long t0 = realNow();
        // Minimum 0, so it returns as soon as the top activity's simple class name equals name.
        pump(0, (long) (sec * 1000), () -> name.equals(simple(current())));
        String took = String.format("%.1f", (realNow() - t0) / 1000.0);
        // Thrown so the step reads "ERROR still on X after N s".
        if (!name.equals(simple(current()))) throw no("still on " + simple(current()) + " after " + took + " s");
        return name + " after " + took + " s";
    }

    // ---- activities ----

    public <T extends Activity> T launch(Class<T> cls, Intent in) {
        // Mirrors the system's order: the old top is paused, the new one is created through resume
        // by setup(), and only then is the old one stopped.
        Activity prev = current();
        // An activity already stopped by an earlier launch is not paused again.
        boolean pause = prev != null && !stopped.contains(prev);
        if (pause) ctl(prev).pause();
        ActivityController<T> c = Robolectric.buildActivity(cls, in);
        stack.add(c);
        try { c.setup(); }
        catch (RuntimeException e) { stack.remove(c); if (pause) ctl(prev).resume(); throw e; }
        if (pause) { ctl(prev).stop(); stopped.add(prev); }
        return c.get();
    }

    private ActivityController<? extends Activity> ctl(Activity a) {
        // Matches by identity; throws when the activity is not on the stack.
        for (ActivityController<? extends Activity> c : stack) if (c.get() == a) return c;
        throw no("not on the stack: " + a);
    }

    /** Starts newly started activities of the app, drops finished ones, resumes the one below. */
    public void follow() {
        // Services go first so a screen started below sees services that were started alongside
        // it.
        followServices();
        // At most ten started activities per call, so a screen that starts another each time it
        // starts cannot loop forever; any left are taken on the next call.
        for (int guard = 0; guard < 10; guard++) {
            Activity cur = current();
            // Starts are recorded on the top activity's shadow, or on the application's when no
            // screen is left.
            Intent next = cur != null ? shadowOf(cur).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            try { startIntent(next); } catch (Throwable t) { err("starting " + next + ": ", t); }
        }
        boolean topGone = false;
        // Walked from the top down so removing an entry leaves the indexes still to be visited
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) continue;
            // Compared with the size before removal: with [A, B, C] and both B and C finishing, C
            // at 2 is the top, and after its removal B at 1 is the top too.
            topGone |= i == stack.size() - 1;
            stack.remove(i);
            event("finished " + simple(a));
            // An activity in stopped has already been paused and stopped, so it is only destroyed;
            // a running one goes through pause, stop and destroy.
            try { if (!stopped.remove(a)) c.pause().stop(); c.destroy(); }
            catch (Throwable t) { err("closing " + simple(a) + ": ", t); }
        }
        Activity cur = current();
        // Only an uncovered activity that launch() had stopped is restarted and resumed.
        if (topGone && cur != null && stopped.remove(cur)) {
            try { ctl(cur).restart().resume(); event("back to " + simple(cur)); }
            catch (Throwable t) { err("resuming " + simple(cur) + ": ", t); }
        } else if (topGone && cur == null) event("no screen left (app closed)");
    }

    // ---- the radio and started services (Bluetooth LE: the phone's part) ----

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Bluetooth is on and the app may use it (the user allowed it in the settings). */
    private void radioOn() {
        // Granted on the application, so the app's permission checks for these three pass.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Creates services the app started, destroys those it stopped (what the system does). */
    private void followServices() {
        // Drains the queue of started services; an already created one only gets onStartCommand
        // again with the new intent, as the system does, with flags 0 and start id 1.
        for (Intent in; (in = shadowOf(app).getNextStartedService()) != null; ) {
            String cn = in.getComponent().getClassName();
            try {
                if (services.containsKey(cn)) { services.get(cn).withIntent(in).startCommand(0, 1); continue; }
                services.put(cn, Robolectric.buildService(Class.forName(cn).asSubclass(Service.class), in).create().startCommand(0, 1));
                event("service " + cn.substring(cn.lastIndexOf('.') + 1) + " started");
            } catch (Throwable t) { err("starting service " + cn + ": ", t); }
        }
        // Only services created here are destroyed; a stop of any other is skipped.
        for (Intent in; (in = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = services.remove(in.getComponent().getClassName());
            if (c == null) continue;
            try { c.destroy(); event("service " + in.getComponent().getShortClassName() + " stopped"); } catch (Throwable t) { err("stopping service: ", t); }
        }
    }

    /**
     * Kept while the network is off; onlineUrl non-null is what marks the network as off.
     */
    private android.net.NetworkInfo onlineInfo;
    private String onlineUrl;

    /** The phone's network goes off (the back end can't be reached) or comes back; the system broadcasts the change. */
    public String network(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asking for the state the network is already in returns at once, with no property change
        // and no broadcast.
        if (on == (onlineUrl == null)) return "network already " + (on ? "on" : "off");
        if (on) {
            System.setProperty("backend.url", onlineUrl);
            shadowOf(cm).setActiveNetworkInfo(onlineInfo);
            onlineUrl = null;
        } else {
            // The current backend.url property and network info are kept so that "network on" can
            // put them back.
            onlineUrl = System.getProperty("backend.url");
            onlineInfo = cm.getActiveNetworkInfo();
            // Port 1 on the loopback address, so the connection is refused there.
            System.setProperty("backend.url", "http://127.0.0.1:1/"); // nothing listens there
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                    android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        }
        // Sticky, so receivers registered later still get the last state; EXTRA_NO_CONNECTIVITY is
        // true when going off.
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION).putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
        return "network " + (on ? "on" : "off");
    }

    /** A phone NAME nearby at RSSI dBm, advertising what this one does: its scan result goes to the app's matching scans. */
    public String near(String name, int rssi) {
        BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
        AdvertiseData own = shadowOf(ad.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        // The peer copies this phone's advertised service UUIDs, so the app must already have
        // started advertising.
        if (own == null) throw no("this phone does not advertise yet");
        ByteArrayOutputStream rec = new ByteArrayOutputStream();
        // Each UUID becomes one advertising structure: length 17 (one type byte plus 16 UUID
        // bytes), type 0x07 (complete list of 128-bit service UUIDs), then the low half and the
        // high half, each written lowest byte first.
        for (android.os.ParcelUuid u : own.getServiceUuids()) { // 128-bit UUID entries, little-endian
            rec.write(17); rec.write(0x07);
            for (long half : new long[]{u.getUuid().getLeastSignificantBits(), u.getUuid().getMostSignificantBits()})
                for (int i = 0; i < 8; i++) rec.write((int) (half >> (8 * i)));
        }
        byte[] n = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // Name structure: length n + 1, type 0x09 (complete local name), then the UTF-8 bytes.
        rec.write(n.length + 1); rec.write(0x09); rec.write(n, 0, n.length);
        // The address comes from the low 24 bits of the name's hash, so one name always gives one
        // device: hash 0x12345678 gives 02:00:00:34:56:78.
        int h = name.hashCode();
        BluetoothDevice dev = ad.getRemoteDevice(String.format("02:00:00:%02X:%02X:%02X", (h >> 16) & 255, (h >> 8) & 255, h & 255));
        shadowOf(dev).setName(name);
        // ScanRecord.parseFromBytes is a hidden platform method, so it is called through
        // reflection.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, rec.toByteArray()));
        ScanResult result = new ScanResult(dev, record, rssi, SystemClock.elapsedRealtimeNanos());
        int hits = 0;
        // Delivered to every active scan that has a callback and either no filters or a filter
        // matching the result; hits counts those scans.
        for (ShadowBluetoothLeScanner.ScanParams p : shadowOf(ad.getBluetoothLeScanner()).getActiveScans())
            if (p.scanCallback() != null && (p.scanFilters().isEmpty() || p.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                p.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                hits++;
            }
        // Idles the looper so work the callbacks posted, such as notifications, is done before
        // they are listed below.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        // Titles of every notification the app has posted, not only those caused by this scan
        // result.
        for (Notification nt : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            shown.add(nt.extras.getString(Notification.EXTRA_TITLE));
        return "phone \"" + name + "\" at " + rssi + " dBm seen by " + hits + " scan(s); this phone advertises \"" + ad.getName()
                + "\" (name " + (own.getIncludeDeviceName() ? "included" : "left out") + ") with " + own.getServiceUuids() + "; notifications " + shown;
    }

    private void startIntent(Intent in) throws Exception {
        ComponentName cn = in.getComponent();
        Class<?> cls = null;
        // A class name that is not on the classpath leaves cls null, and the intent is reported as
        // outside the app.
        if (cn != null) try { cls = Class.forName(cn.getClassName()); } catch (ClassNotFoundException e) { /* outside */ }
        // Intents for other apps or for non-activity classes are only reported as events and not
        // started.
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            event("outside the app: " + in.getAction() + (in.getData() != null ? " " + in.getData() : "") + (cn != null ? " " + cn.getClassName() : ""));
            return;
        }
        // With CLEAR_TASK every screen is marked finishing before the new one starts; the removal
        // loop of the same follow() call then drops them, leaving the new screen alone on the
        // stack.
        if ((in.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (ActivityController<?> c : stack) c.get().finish();
        launch(cls.asSubclass(Activity.class), in);
        event("-> " + cls.getSimpleName());
    }

    public String open(String name) throws Exception {
        // ".Foo" and "Foo" both give this package plus ".Foo"; if no such class exists, name is
        // taken as a full class name such as "com.other.Foo".
        String cn = name.startsWith(".") ? PKG + name : PKG + "." + name;
        try { Class.forName(cn); } catch (ClassNotFoundException e) { cn = name; }
        // The activity must be declared in the manifest, as the system requires for a start.
        try { app.getPackageManager().getActivityInfo(new ComponentName(app.getPackageName(), cn), 0); }
        catch (android.content.pm.PackageManager.NameNotFoundException e) { throw no("no activity " + cn + " in the manifest"); }
        Intent in = new Intent().setClassName(app.getPackageName(), cn);
        launch(Class.forName(cn).asSubclass(Activity.class), in);
        return "opened " + cn.substring(cn.lastIndexOf('.') + 1);
    }

    // ---- views ----

    public List<Dialog> openDialogs() {
        List<Dialog> r = new ArrayList<>();
        // Kept in the order shown, without repeats and only while showing, so the last entry is
        // the newest dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && !r.contains(d)) r.add(d);
        return r;
    }

    public Dialog topDialog() { List<Dialog> d = openDialogs(); return d.isEmpty() ? null : d.get(d.size() - 1); }

    private static String dialogTitle(Dialog d) {
        CharSequence t = ((ShadowDialog) Shadow.extract(d)).getTitle();
        return d.getClass().getSimpleName() + (t != null && t.length() > 0 ? " \"" + t + "\"" : "");
    }

    public int idOf(String name) {
        // "android:button1" is looked up only among framework ids; a plain name is tried in the
        // app's package first, then the framework's.
        boolean sys = name.startsWith("android:");
        String n = sys ? name.substring(8) : name;
        int id = sys ? 0 : app.getResources().getIdentifier(n, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(n, "id", "android");
        if (id == 0) throw no("no R.id." + name);
        return id;
    }

    public String idName(int id) {
        if (id == View.NO_ID || id == 0) return null;
        // Framework ids get the "android:" prefix so idOf() can read them back; an id with no
        // resource entry gives null.
        try { return ("android".equals(app.getResources().getResourcePackageName(id)) ? "android:" : "") + app.getResources().getResourceEntryName(id); }
        catch (RuntimeException e) { return null; }
    }

    /** The view with this R.id name: open dialogs first (top down), then the current screen; "name#N" is the Nth (list rows). */
    public View find(String name) {
        // "name#N" counts from 0 over matches in depth-first order on the current screen only, not
        // in dialogs: "txtTitle#2" is the third view with that id.
        if (name.matches(".+#\\d+")) {
            List<View> all = new ArrayList<>();
            if (current() != null) all(current().getWindow().getDecorView(), idOf(name.substring(0, name.lastIndexOf('#'))), all);
            int n = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
            if (n >= all.size()) throw no("no view " + name + " on screen (" + all.size() + ")");
            return all.get(n);
        }
        int id = idOf(name);
        List<Dialog> ds = openDialogs();
        // Top dialog first, so a view in a dialog wins over one with the same id beneath it or on
        // the screen.
        for (int i = ds.size() - 1; i >= 0; i--) {
            View v = ds.get(i).getWindow().getDecorView().findViewById(id);
            if (v != null) return v;
        }
        View v = current() == null ? null : current().findViewById(id);
        if (v == null) throw no("no view " + name + " on screen");
        return v;
    }

    private static void all(View v, int id, List<View> out) {
        // Depth-first, a parent before its children, which sets the numbering used by find().
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
    }

    private View findShown(String name, Class<?> type) {
        View v = find(name);
        // A hidden or disabled view cannot be acted on, as a user could not touch it; the error
        // tells which of the two.
        if (!v.isShown() || !v.isEnabled()) throw no(name + " is " + (v.isShown() ? "disabled" : "not visible"));
        if (!type.isInstance(v)) throw no(name + " is not a " + type.getSimpleName() + " but " + simple(v));
        return v;
    }

    /**
     * performClick returns false when no click listener is set, which the text shows as "(no
     * listener)".
     */
    private static String clicked(boolean handled, String what) { return (handled ? "clicked " : "clicked (no listener) ") + what; }

    public String screen() {
        Activity a = current();
        if (a == null) return "no screen";
        StringBuilder sb = new StringBuilder(simple(a));
        // Marked when the window ignores touches, so a reader knows clicks would not reach it for
        // a user.
        if ((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) sb.append(" [not touchable]");
        dump(a.getWindow().getDecorView(), "\n  ", sb);
        for (Dialog d : openDialogs()) {
            sb.append("\n  dialog ").append(dialogTitle(d));
            dump(d.getWindow().getDecorView(), "\n    ", sb);
        }
        Menu m = optionsMenu(a);
        if (m != null && m.size() > 0) {
            sb.append("\n  menu:");
            // Only visible items are listed, each as its id name and title.
            for (int i = 0; i < m.size(); i++) if (m.getItem(i).isVisible())
                sb.append(' ').append(idName(m.getItem(i).getItemId())).append(" \"").append(m.getItem(i).getTitle()).append('"');
        }
        String t = ShadowToast.getTextOfLatestToast();
        // The newest toast so far, which may come from an earlier step.
        if (t != null) sb.append("\n  last toast \"").append(t).append('"');
        return sb.toString();
    }

    private void dump(View v, String ind, StringBuilder sb) {
        // A view that is not visible is skipped together with its children.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v.getId()), desc = describe(v);
        // A view gets its own line only when it has something to show or an app id; framework-only
        // and unnamed containers are passed through, but their children are still visited.
        if (desc != null || (id != null && !id.startsWith("android:"))) {
            sb.append(ind).append(v.getClass().getSimpleName());
            if (id != null) sb.append(' ').append(id);
            if (desc != null) sb.append(' ').append(desc);
            if (v.hasOnClickListeners() && !(v instanceof EditText)) sb.append(" [click]");
            if (!v.isEnabled()) sb.append(" [disabled]");
        }
        // Spinners and web views are summed up by describe(), so their children are not walked.
        if (!(v instanceof ViewGroup) || v instanceof Spinner || v instanceof WebView) return;
        ViewGroup g = (ViewGroup) v;
        // Children of lists are labelled with adapter positions: a list scrolled so row 5 is first
        // labels its children #5, #6, and so on; RecyclerView children start at #0.
        int first = v instanceof AdapterView ? ((AdapterView<?>) v).getFirstVisiblePosition() : 0;
        boolean rows = v instanceof AdapterView || isA(v, "RecyclerView");
        for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), rows ? ind + "  #" + (first + i) + " " : ind, sb);
    }

    private static String describe(View v) {
        if (v instanceof Spinner) return "= \"" + ((Spinner) v).getSelectedItem() + "\" (" + ((Spinner) v).getCount() + " items)";
        if (v instanceof AdapterView) return "(" + ((AdapterView<?>) v).getCount() + " rows)";
        // Counts the laid-out children, which may be fewer than the adapter's items.
        if (isA(v, "RecyclerView")) return "(" + ((ViewGroup) v).getChildCount() + " items)";
        if (v instanceof WebView) return webPage(shadowOf((WebView) v));
        if (!(v instanceof TextView)) return null;
        TextView tv = (TextView) v;
        String s = tv.getText() == null ? "" : tv.getText().toString().replace("\n", "\\n");
        // Text longer than 160 characters is cut there and ends in "...".
        if (s.length() > 160) s = s.substring(0, 160) + "...";
        String r = "\"" + s + "\"";
        if (v instanceof EditText && s.isEmpty() && tv.getHint() != null) r += " hint=\"" + tv.getHint() + "\"";
        if (v instanceof CompoundButton) r += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
        // Empty text in a view without an id gives null, so dump() leaves it out; an EditText
        // always shows, even when empty.
        return s.isEmpty() && !(v instanceof EditText) && v.getId() == View.NO_ID ? null : r;
    }

    /** A web view's URL and the scripts the app ran in its page; for a page loaded as data, the first URL in it (a script's), else the page's start. */
    private static String webPage(ShadowWebView w) {
        ShadowWebView.LoadDataWithBaseURL d = w.getLastLoadDataWithBaseURL();
        // A loaded URL, or data that was never loaded, gives the URL form with the scripts run in
        // the page.
        if (w.getLastLoadedUrl() != null || d == null || d.data == null) {
            StringBuilder sb = new StringBuilder("url=" + w.getLastLoadedUrl());
            for (String js : ((LoadingWebView) w).scripts) sb.append("\n    ran ").append(js.length() > 400 ? js.substring(0, 400) + "..." : js);
            return sb.toString();
        }
        // From page data: the first http or https URL in it, else the whole page with whitespace
        // runs made single spaces, at most 400 characters either way.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("https?://[^\\s'\"<>]+").matcher(d.data);
        String s = m.find() ? m.group() : d.data.replaceAll("\\s+", " ");
        return "page " + (s.length() > 400 ? s.substring(0, 400) + "..." : s);
    }

    private static boolean isA(Object o, String simpleName) {
        // Matches by simple name along the superclass chain, so RecyclerView, NavigationView or
        // GridLayoutManager are recognised, subclasses included, without importing their
        // libraries.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) if (c.getSimpleName().equals(simpleName)) return true;
        return false;
    }

    private static View findByClass(View v, String simpleName) {
        // Returns the first match in depth-first order, the view itself included.
        if (isA(v, simpleName)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findByClass(((ViewGroup) v).getChildAt(i), simpleName);
            if (r != null) return r;
        }
        return null;
    }

    // ---- steps ----

    public String click(String name) {
        View v = findShown(name, View.class);
        // TextViews add their text, so the step shows which button or label was hit.
        return clicked(v.performClick(), simple(v) + " " + name + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
    }

    public String type(String name, String text) {
        View v = findShown(name, TextView.class);
        // Focus is asked for first, so focus listeners run before the text changes.
        v.requestFocus();
        ((TextView) v).setText(text);
        return "typed \"" + text + "\" into " + name;
    }

    public String pick(String name, String text) {
        Spinner s = (Spinner) findShown(name, Spinner.class);
        int hit = -1;
        // E.g. items "Room A" and "Room AB": "room a" matches index 0 exactly in the first pass;
        // "AB" matches nothing exactly and is found as a part of index 1 in the second. Each pass
        // walks from the end, so the lowest matching index is kept.
        for (int pass = 0; pass < 2 && hit < 0; pass++) // exact (any case), then part
            for (int i = s.getCount() - 1; i >= 0; i--) {
                String it = String.valueOf(s.getItemAtPosition(i)).trim().toLowerCase(), t = text.trim().toLowerCase();
                if (pass == 0 ? it.equals(t) : it.contains(t)) hit = i;
            }
        if (hit < 0) throw no("no item \"" + text + "\" in " + name + " (" + s.getCount() + " items)");
        s.setSelection(hit, false); // Robolectric's setSelection(int) calls the listener with a null view
        return "picked \"" + s.getItemAtPosition(hit) + "\" (#" + hit + ") in " + name;
    }

    public String item(String name, int n) {
        View v = findShown(name, ViewGroup.class);
        // For a spinner, n is a selection and not a click.
        if (v instanceof Spinner) { ((Spinner) v).setSelection(n, false); return "selected #" + n + " of " + name; }
        if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            Adapter ad = av.getAdapter();
            // n must be inside the adapter's count; a list with no adapter counts as 0 rows.
            if (ad == null || n < 0 || n >= ad.getCount()) throw no(name + " has " + (ad == null ? 0 : ad.getCount()) + " rows");
            // Children are indexed from the first visible position; a row off screen gets a fresh
            // view from the adapter that is not attached to the list.
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            if (row == null) row = ad.getView(n, null, av);
            // With no item-click listener the row's own clickable view is clicked; with one, the
            // list's item click is performed with the adapter's item id.
            if (av.getOnItemClickListener() == null && row != null) row = clickable(row); // a row's own clickable view
            else return clicked(av.performItemClick(row, n, ad.getItemId(n)), "row #" + n + " of " + name);
            return clicked(row.performClick(), "row #" + n + " of " + name);
        }
        // For other view groups, n is simply the nth direct child.
        View row = ((ViewGroup) v).getChildAt(n); // RecyclerView (binds every item) or any layout
        Object grid = isA(v, "RecyclerView") ? ReflectionHelpers.getField(v, "layoutManager") : null;
        // For a grid the children are taken as rows of spanCount items: with 3 spans, n 7 is child
        // 1 of row 2.
        if (grid != null && isA(grid, "GridLayoutManager")) { // items sit in rows of spanCount
            int spans = ReflectionHelpers.getField(grid, "spanCount");
            ViewGroup r = (ViewGroup) ((ViewGroup) v).getChildAt(n / spans);
            row = r == null ? null : r.getChildAt(n % spans);
        }
        if (row == null) throw no(name + " has no item #" + n);
        // The click goes to the first clickable part of the item, or the item itself.
        return clicked(clickable(row).performClick(), "item #" + n + " of " + name);
    }

    /** Clicks the view CHILD (an R.id name) inside item N of a list, e.g. a row's edit icon. */
    public String item(String name, int n, String child) {
        // Takes the nth direct child as is, with no grid or scroll offset.
        View row = ((ViewGroup) findShown(name, ViewGroup.class)).getChildAt(n);
        View v = row == null ? null : row.findViewById(idOf(child));
        if (v == null || !v.isShown()) throw no(name + " has no shown " + child + " in item #" + n);
        return clicked(v.performClick(), child + " of item #" + n + " of " + name);
    }

    private static View clickable(View v) {
        // Depth-first search for the first visible descendant with a click listener; falls back to
        // v when none has one.
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c.hasOnClickListeners() && c.getVisibility() == View.VISIBLE) return c;
        }
        return v;
    }

    /** `js WEBVIEW OBJECT.METHOD TEXT`: what the page's script does on a tap, a call of the app's JavaScript bridge. */
    public String js(String name, String call) throws Exception {
        // "Android.onTap 42" becomes interface name "Android", method "onTap" and argument "42";
        // the method must take a single String.
        String[] c = call.split("\\s+", 2);
        Object bridge = shadowOf((WebView) find(name)).getJavascriptInterface(c[0].substring(0, c[0].indexOf('.')));
        if (bridge == null) throw no("no bridge " + c[0] + " on " + name);
        // The method's return value, if not null, is added to the result.
        Object r = bridge.getClass().getMethod(c[0].substring(c[0].indexOf('.') + 1), String.class).invoke(bridge, c.length > 1 ? c[1] : "");
        return "called " + c[0] + "(\"" + (c.length > 1 ? c[1] : "") + "\")" + (r == null ? "" : " = " + r);
    }

    /**
     * Tried in order: a showing popup menu holding the id, then a drawer's NavigationView when the
     * options menu lacks the id, then the activity's options menu.
     */
    public String menu(String name) throws Exception {
        Activity a = current();
        int id = idOf(name);
        PopupMenu pm = ShadowPopupMenu.getLatestPopupMenu();
        if (pm != null && shadowOf(pm).isShowing() && pm.getMenu().findItem(id) != null) {
            // The popup is closed before its listener is called.
            pm.dismiss();
            return "popup item " + name + " (handled=" + shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(pm.getMenu().findItem(id)) + ")";
        }
        View nav = findByClass(a.getWindow().getDecorView(), "NavigationView");
        Menu om = optionsMenu(a);
        MenuItem opt = om == null ? null : om.findItem(id);
        if (nav != null && opt == null) {
            MenuItem mi = new RoboMenuItem(id);
            // If the drawer's menu has no such item, the bare RoboMenuItem with the id is passed
            // on.
            try { mi = Objects.requireNonNull(((Menu) nav.getClass().getMethod("getMenu").invoke(nav)).findItem(id)); } catch (Exception e) { /* keep */ }
            // The listener field is found by the name of its type, walking superclasses; the first
            // one that is set gets the item.
            for (Class<?> c = nav.getClass(); c != null; c = c.getSuperclass())
                for (Field f : c.getDeclaredFields())
                    if (f.getType().getSimpleName().endsWith("OnNavigationItemSelectedListener")) {
                        f.setAccessible(true);
                        Object l = f.get(nav);
                        if (l == null) continue;
                        Object r = f.getType().getMethod("onNavigationItemSelected", MenuItem.class).invoke(l, mi);
                        return "drawer item " + name + " (handled=" + r + ")";
                    }
        }
        // The activity is called even when no menu item has the id, with a bare item carrying it.
        boolean r = a.onOptionsItemSelected(opt != null ? opt : new RoboMenuItem(id));
        return "options item " + name + " (handled=" + r + ")";
    }

    public String button(String which) throws Exception {
        // -1, -2 and -3 are the values of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
        // BUTTON_NEUTRAL.
        int w = which.equals("positive") ? -1 : which.equals("negative") ? -2 : which.equals("neutral") ? -3 : 0;
        if (w == 0) throw no("button positive|negative|neutral");
        Dialog d = topDialog();
        if (d == null) throw no("no dialog open");
        View b = null;
        // Any dialog class with a getButton(int) method is asked through reflection, so platform
        // and library AlertDialogs both work.
        try { b = (View) d.getClass().getMethod("getButton", int.class).invoke(d, w); } catch (NoSuchMethodException e) { /* plain Dialog */ }
        // Otherwise -w gives 1, 2 or 3, the framework ids android:button1 to button3.
        if (b == null) b = d.getWindow().getDecorView().findViewById(idOf("android:button" + -w));
        if (b == null || !b.isShown()) throw no("dialog " + dialogTitle(d) + " has no " + which + " button");
        b.performClick();
        return "pressed " + which + " \"" + (b instanceof TextView ? ((TextView) b).getText() : "") + "\" of " + dialogTitle(d);
    }

    public String back() {
        Dialog d = topDialog();
        // The result tells whether the dialog stayed open, as a non-cancelable one does.
        if (d != null) { d.onBackPressed(); return "back on dialog " + dialogTitle(d) + (d.isShowing() ? " (still open)" : " (closed)"); }
        if (current() == null) throw no("no screen");
        current().onBackPressed();
        return "back on " + simple(current());
    }

    public String shot(String file) throws Exception {
        // Without native graphics nothing draws pixels, so a text is returned instead of a file.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE)
            return "cannot draw: Robolectric runs with LEGACY graphics here (no pixels)";
        View root = current().getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // A decor view with no size has not been laid out and cannot be drawn.
        if (w == 0 || h == 0) return "cannot draw: screen not laid out";
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        root.draw(c);
        for (Dialog d : openDialogs()) {
            View dv = d.getWindow().getDecorView();
            if (dv.getWidth() == 0) continue;
            // Each open dialog is drawn centred over a half-transparent black dim.
            c.drawARGB(0x80, 0, 0, 0);
            c.save();
            c.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        File f = new File(file).isAbsolute() ? new File(file) : new File(shotDir, file);
        // PNG is lossless, so the quality value 100 has no effect.
        try (FileOutputStream o = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return "saved " + f.getPath() + " (" + w + "x" + h + ")";
    }

    /** The user's "Allow" on the permission request the screen made last: granted, and the screen is told. */
    public String allow() {
        Activity a = current();
        ShadowActivity.PermissionsRequest req = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (req == null) throw no("no permission was asked for");
        shadowOf(app).grantPermissions(req.requestedPermissions);
        // Every requested permission is granted and the screen's callback gets an array of zeros,
        // which is PERMISSION_GRANTED for each.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        return "allowed " + String.join(", ", req.requestedPermissions);
    }

    /** The device gets a GPS fix at LAT LNG (location listeners receive it; it is the last known location). */
    public String location(double lat, double lng) {
        android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Accuracy 5 m; the fix time is the wall clock and its elapsed time Robolectric's clock.
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        return "device at " + lat + "," + lng;
    }

    /** Answers the screen's last request to an outside app (camera, gallery) with OK and FILE: written where a camera was told to, else handed back as the picked item. */
    public String result(String file) throws IOException {
        Activity a = current();
        ShadowActivity.IntentForResult last; // newest first
        // Entries with a negative request code come from plain startActivity calls and are
        // skipped; the loop stops at the first request for a result.
        do last = shadowOf(a).getNextStartedActivityForResult(); while (last != null && last.requestCode < 0);
        if (last == null) throw no("nothing was asked of an outside app");
        File f = new File(file).isAbsolute() ? new File(file) : new File(shotDir, file);
        // A camera request names its output in EXTRA_OUTPUT; a gallery request has none.
        android.net.Uri out = last.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        if (out != null) { // the file provider's content URI is read straight from its file (ParcelFileDescriptor needs java.io opened to Robolectric)
            File to = new File(out.getPath());
            // The file is written over whatever is at the output URI's path.
            java.nio.file.Files.copy(f.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(out, () -> {
                try { return new FileInputStream(to); } catch (FileNotFoundException e) { throw new UncheckedIOException(e); }
            });
        } else data.setData(android.net.Uri.fromFile(f.getAbsoluteFile()));
        shadowOf(a).receiveResult(last.intent, Activity.RESULT_OK, data);
        return "answered request " + last.requestCode + " with " + f.getName();
    }

    /** Sets the open date or time picker to VALUE: yyyy-MM-dd, +N (days from today) or HH:mm; `button positive` confirms it. */
    public String set(String value) {
        Dialog d = topDialog();
        // A value containing ":" looks for a TimePicker, any other for a DatePicker, in the top
        // dialog only.
        View picker = d == null ? null : findByClass(d.getWindow().getDecorView(), value.contains(":") ? "TimePicker" : "DatePicker");
        if (picker == null) throw no("no " + (value.contains(":") ? "time" : "date") + " picker open");
        if (picker instanceof TimePicker) {
            ((TimePicker) picker).setHour(Integer.parseInt(value.split(":")[0]));
            ((TimePicker) picker).setMinute(Integer.parseInt(value.split(":")[1]));
            return "set the time picker to " + value;
        }
        // "+3" is three days from today, anything else is parsed as yyyy-MM-dd; the month is
        // lowered by one because DatePicker months start at 0.
        LocalDate day = value.startsWith("+") ? LocalDate.now().plusDays(Integer.parseInt(value.substring(1))) : LocalDate.parse(value);
        ((DatePicker) picker).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        return "set the date picker to " + day;
    }

    // ---- helpers ----

    /** The options menu the window built (ShadowActivity only sees it when the app calls super). */
    public static Menu optionsMenu(Activity a) {
        try {
            // Reads the options panel of the window's hidden panel state, which holds the menu
            // even when the app does not call super.
            Object st = ReflectionHelpers.callInstanceMethod(a.getWindow(), "getPanelState",
                    ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
            Menu m = st == null ? null : ReflectionHelpers.getField(st, "menu");
            if (m != null) return m;
        } catch (RuntimeException e) { /* not a PhoneWindow */ }
        // Used when the window is not a PhoneWindow or has no panel menu yet.
        return shadowOf(a).getOptionsMenu();
    }

    private static String simple(Object o) { return o == null ? "(none)" : o.getClass().getSimpleName(); }

    static String describe(Throwable t) {
        while ((t instanceof InvocationTargetException || t.getClass() == RuntimeException.class) && t.getCause() != null) t = t.getCause();
        StackTraceElement[] st = t.getStackTrace();
        // Failures raised here with a message, such as those from no(), are shown by their message
        // alone.
        if (st.length > 0 && st[0].getClassName().startsWith("launcher.") && t.getMessage() != null) return t.getMessage();
        String at = st.length > 0 ? " at " + st[0] : "";
        for (StackTraceElement e : st) {
            String c = e.getClassName();
            // Otherwise points at the first frame in the app's packages, else at the top frame.
            if (c.startsWith("com.wipro.") || c.startsWith("app.") || c.startsWith("a.")) { at = " at " + e; break; }
        }
        return t + at;
    }

    /**
     * Only builds the exception; callers throw it, and act() turns it into text.
     */
    static IllegalStateException no(String msg) { return new IllegalStateException(msg); }

    /**
     * Stack traces are printed only when RUN_LOG is set.
     */
    private static void trace(Throwable t) { if (System.getenv("RUN_LOG") != null) t.printStackTrace(); }
}
