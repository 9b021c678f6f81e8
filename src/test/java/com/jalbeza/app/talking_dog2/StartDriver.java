/*
 * Drives the app under Robolectric as a scripted device session. run prepares content providers,
 * media lengths and microphone input, starts the launcher activity, then reads one step per line
 * from the file named by the steps property. Each step acts on the activity stack, a shown dialog,
 * alarms, notifications or a live wallpaper preview. settle then drains the main looper, follows
 * started activities and services, and calls report to print the screen. Fields carry state across
 * steps: the controller stack, the preview and its depth, and the last printed toast, alarms and
 * notifications, so report prints those only when they change.
 */
package com.jalbeza.app.talking_dog2;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.WallpaperInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.*;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.service.wallpaper.WallpaperService;
import android.view.*;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.jalbeza.app.talking_dog2.wallpaper.EngineHost;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;

/**
 * The start: does the device's part and no more. It creates the Application and the manifest's
 * launcher activity, then runs the steps of the file given as -Dsteps (see README and steps/), follows
 * every activity the app starts, and prints what is on screen after each step. Not a test: run it
 * with ./start STEPS_FILE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {
    /**
     * Controllers of the app's activities, newest on top; peek is the foreground one, and start
     * and settle push and pop as activities start and finish.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Surface callbacks that have already been told surfaceCreated; surfaces uses this set so
     * settle's repeated passes never create the same callback twice.
     */
    private final Set<SurfaceHolder.Callback> surfaces = new HashSet<>();
    /**
     * Lines gathered during one step (started intents, services, broadcasts, screenshots), printed
     * and then cleared by report.
     */
    private final List<String> sent = new ArrayList<>();
    private Application app;
    /**
     * lastToast is compared by identity so a toast is printed once; answered is the permission
     * request already answered, so a second grant or deny for it changes only the setting.
     */
    private Object lastToast, answered;
    /**
     * The previous report's text: report prints alarms or notifications only when the text
     * differs, and boot sets lastAlarms to null so the next report always prints them.
     */
    private String lastAlarms = "", lastNotifications = "";
    /**
     * Every MediaPlayer the app creates, added by the create listener; report lists the started
     * ones while the preview covers the screen.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Raw clip names keyed by their start offset in the packaged resources file, so the data
     * source transform can name a clip from the offset of its file descriptor.
     */
    private final Map<Long, String> raw = new HashMap<>();
    /** The live wallpaper the app last asked for, and its preview while one is shown over the activity at depth previewDepth. */
    private ComponentName wallpaper;
    private WallpaperService previewService;
    private WallpaperService.Engine preview;
    private Bitmap previewScreen;
    private int previewDepth;
    /**
     * How many broadcast intents report has already added to sent; the shadow's list only grows,
     * so each report adds only the ones past this index.
     */
    private int broadcasts;
    /**
     * Down time of the last "touch down" step; later move and up events reuse it so all of them
     * belong to one gesture.
     */
    private long downTime;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device creates the content providers the manifest declares when the app starts.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        // A device knows each media file's length and hears something: every clip lasts 3 s, and
        // the microphone hears a tone during the first second of every four.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Both reads fill the whole requested range and report it as read: a sine wave while
        // voice() is true, zeros otherwise.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] a, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) a[offset + i] = (short) (voice() ? 12000 * Math.sin(i / 6.0) : 0);
                return size;
            }
            public int readInByteArray(byte[] a, int offset, int size, boolean blocking) {
                // In byte reads only odd indexes get a nonzero value; even indexes always stay
                // zero.
                for (int i = 0; i < size; i++) a[offset + i] = (byte) (voice() && i % 2 == 1 ? 40 * Math.sin(i / 12.0) : 0);
                return size;
            }
        });
        // The players that are made, and each raw clip named by where it starts in the resources file.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Each R.raw field holds a resource id; opening it as a file descriptor yields the clip's
        // offset within the resources file, which becomes the key.
        for (java.lang.reflect.Field f : R.raw.class.getFields())
            try (android.content.res.AssetFileDescriptor clip = app.getResources().openRawResourceFd(f.getInt(null))) {
                raw.put(clip.getStartOffset(), "raw/" + f.getName());
            }
        // An offset that matches no raw clip falls back to the descriptor's text, then "@", then
        // the offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> raw.getOrDefault(offset, fd + "@" + offset));
        // start reads the intent's component, so the manifest must declare a launcher activity.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle("launch");
        // A step line's first word picks the action and rest is everything after it; for example,
        // "tap Play again" gives w[0] "tap" and rest "Play again".
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+");
            String rest = line.substring(w[0].length()).trim();
            switch (w[0]) {
                // tap uses the whole rest, so view texts with spaces work; touch takes only the
                // single word w[1] as the view and w[2] as the action.
                case "tap": tap(find(rest)); break;
                case "touch": touch(find(w[1]), w[2]); break;
                // Back goes to whatever is topmost: the wallpaper preview first, then a shown
                // dialog, then the foreground activity.
                case "back": if (previewShown()) closePreview(); else if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed(); break;
                case "alarm": alarm(Integer.parseInt(w[1])); break;
                case "notification": notification(); break;
                case "boot": boot(); break;
                case "wallpaper":
                    if (rest.equals("settings")) start(new Intent().setComponent(settingsActivity()));
                    else if (rest.equals("tap")) previewTap();
                    else openPreview();
                    break;
                // answer adds the android.permission. prefix to a bare name, so "grant CAMERA" and
                // a full permission name both work.
                case "grant": case "deny": answer(w[1], w[0].equals("grant")); break;
                case "wait": pass(Long.parseLong(w[1])); break;
                case "screenshot": screenshot(w[1]); break;
                // Arguments are space-separated words, so a string argument cannot contain a
                // space.
                case "call": call(w[1], Arrays.copyOfRange(w, 2, w.length)); break;
                // rest is used as the class name within the app's package; start loads it with
                // Class.forName, so it must be a fully qualified name.
                case "open": start(new Intent(Intent.ACTION_MAIN).setClassName(app, rest)); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            // Every step ends in settle, which prints a report headed by the step's line, even
            // when the step changed nothing.
            settle(line);
        }
    }

    /**
     * True during the first second of every four of uptime; for example, 8500 ms gives 8 % 4 == 0
     * (true), while 9500 ms gives 9 % 4 == 1 (false).
     */
    private static boolean voice() {
        return SystemClock.uptimeMillis() / 1000 % 4 == 0;
    }

    /**
     * Null once the last activity has finished; find, screenshot, call and openPreview use the
     * result without checking for null.
     */
    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void start(Intent intent) throws Exception {
        // Only explicit intents work here; settle calls this only for components in the app's own
        // package.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        sent.add("start " + c.getSimpleName() + " " + intent.getExtras());
        // Over the wallpaper preview the activity below is stopped already: the preview is hidden instead.
        ActivityController<? extends Activity> previous = previewShown() ? null : stack.peek();
        if (previewShown()) preview.onVisibilityChanged(false);
        if (previous != null) previous.pause();
        stack.push(Robolectric.buildActivity(c, intent).setup());
        if (previous != null) {
            surfaces(previous.get().getWindow().getDecorView(), false);
            previous.stop();
        }
    }

    /** Lets the looper run, follows started and finished activities, then prints the state. */
    private void settle(String step) throws Exception {
        // Repeats until a pass finds nothing new, because idling can start activities or services
        // and handling those can post more work; each kind of change sets again.
        for (boolean again = true; again; ) {
            shadowOf(Looper.getMainLooper()).idle();
            again = false;
            List<Intent> started = new ArrayList<>();
            // Intents are collected first and then handled in the reverse of the order the shadow
            // hands them out.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; again = true) started.add(0, i);
            for (Intent i : started) {
                ComponentName c = i.getComponent();
                // A change-live-wallpaper intent records the requested component, which
                // openPreview and settingsActivity use later.
                if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(i.getAction()))
                    wallpaper = i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
                // Only the app's own activities are created; permission requests and other apps'
                // intents are only printed.
                if (c != null && c.getPackageName().equals(app.getPackageName())) start(i);
                else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()))
                    sent.add("permission request " + Arrays.toString(i.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                else sent.add("intent " + i + " extras " + i.getExtras());
            }
            // Finished activities are removed from the top. The one below is restarted, handed any
            // result, then resumed, unless the preview was opened at this depth, in which case
            // only the preview becomes visible again.
            while (top() != null && top().isFinishing()) {
                surfaces(top().getWindow().getDecorView(), false);
                Activity done = stack.pop().pause().stop().destroy().get();
                if (previewShown()) preview.onVisibilityChanged(true);
                else if (top() != null) {
                    stack.peek().restart();
                    result(done);
                    stack.peek().resume();
                }
                again = true;
            }
            // Services the app started run as the system runs them (an IntentService handles its intent).
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; again = true) {
                sent.add("service " + i);
                Class<? extends Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
                if (IntentService.class.isAssignableFrom(c))
                    Robolectric.buildIntentService(c.asSubclass(IntentService.class), i).create().handleIntent().destroy();
                else Robolectric.buildService(c, i).create().startCommand(0, 1);
            }
            // After every pass the foreground activity's shown SurfaceViews get their surfaces;
            // the surfaces set keeps later passes from repeating the callbacks.
            if (top() != null && !previewShown()) surfaces(top().getWindow().getDecorView(), true);
        }
        report(step);
    }

    /** Hands the result the finished activity set to the one below (before it resumes), as a device does. */
    private void result(Activity done) {
        // Nothing is delivered when the result code is RESULT_CANCELED and no result intent was
        // set.
        ShadowActivity s = shadowOf(done);
        if (s.getResultCode() != Activity.RESULT_CANCELED || s.getResultIntent() != null)
            shadowOf(top()).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    private void report(String step) {
        System.out.println("== " + step);
        System.out.println("activity: " + (top() == null ? "none (app closed)" : top().getClass().getSimpleName()));
        if (previewShown()) {
            System.out.println("wallpaper preview on top: " + wallpaper.getShortClassName());
            // While the preview covers the activity its views cannot be seen, so the started
            // players are listed instead, each with its source.
            for (MediaPlayer p : players)
                if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) System.out.println("  playing " + source(p) + (p.isLooping() ? " (looping)" : ""));
        } else if (top() != null) views(top().getWindow().getDecorView());
        Object toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog:");
            views(dialog.getWindow().getDecorView());
        }
        // The share dialog's lastShown is read and then reset on every report, so each showing is
        // reported once.
        if (com.facebook.share.widget.ShareDialog.lastShown != null) sent.add("Facebook share dialog");
        com.facebook.share.widget.ShareDialog.lastShown = null;
        List<Intent> b = shadowOf(app).getBroadcastIntents();
        for (; broadcasts < b.size(); broadcasts++) sent.add("broadcast " + b.get(broadcasts));
        for (String s : sent) System.out.println("sent: " + s);
        sent.clear();
        StringBuilder alarms = new StringBuilder();
        // Sorting by the pending intent's request code, the same id the alarm step takes, keeps
        // the text stable between reports.
        List<ShadowAlarmManager.ScheduledAlarm> set = new ArrayList<>(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms());
        set.sort(Comparator.comparingInt(a -> shadowOf(a.operation).getRequestCode()));
        for (ShadowAlarmManager.ScheduledAlarm a : set)
            alarms.append("alarm: id ").append(shadowOf(a.operation).getRequestCode()).append(' ')
                    .append(shadowOf(a.operation).getSavedIntent().getComponent().getShortClassName())
                    .append(" at ").append(new Date(a.triggerAtTime)).append(" every ").append(a.interval / 60000).append(" min\n");
        // "alarms: none" appears only when the text changed to empty, or after boot cleared
        // lastAlarms.
        if (!alarms.toString().equals(lastAlarms)) System.out.print(alarms.length() == 0 ? "alarms: none\n" : alarms);
        lastAlarms = alarms.toString();
        StringBuilder posted = new StringBuilder();
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            // Each active notification is read as having a content intent whose saved intent names
            // a component.
            Intent opens = shadowOf(n.getNotification().contentIntent).getSavedIntent();
            posted.append("notification: id ").append(n.getId()).append(" \"").append(shadowOf(n.getNotification()).getContentTitle())
                    .append(": ").append(shadowOf(n.getNotification()).getContentText()).append("\" opens ")
                    .append(opens.getComponent().getShortClassName()).append(' ').append(opens.getExtras()).append('\n');
        }
        if (!posted.toString().equals(lastNotifications)) System.out.print(posted.length() == 0 ? "notifications: none\n" : posted);
        lastNotifications = posted.toString();
    }

    /** The view and all views under it, parents first. */
    private static List<View> all(View v) {
        List<View> list = new ArrayList<>(Collections.singletonList(v));
        // Depth-first preorder: the view comes first, then each child's whole subtree in child
        // order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) list.addAll(all(((ViewGroup) v).getChildAt(i)));
        return list;
    }

    private void views(View root) {
        for (View v : all(root)) {
            String id = appId(v.getId());
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
            // Only shown views that have an app id or non-empty text are printed; appId counts
            // framework ids as no id.
            if (!v.isShown() || (id == null && text.length() == 0)) continue;
            int[] p = new int[2];
            // Positions are window coordinates, so a dialog's views are placed relative to the
            // dialog window.
            v.getLocationInWindow(p);
            System.out.println("  " + v.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.length() == 0 ? "" : " \"" + text + "\"") + " at " + p[0] + "," + p[1] + " size " + v.getWidth() + "x" + v.getHeight());
        }
    }

    private String appId(int id) {
        Resources r = app.getResources();
        try {
            // Ids of 0 or below, such as View.NO_ID, and ids from the android package count as no
            // id; an id no resource has throws NotFoundException, which is also read as no id.
            return id <= 0 || r.getResourcePackageName(id).equals("android") ? null : r.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private Dialog dialog() {
        // Only the latest dialog is considered; an older dialog still showing under it is never
        // seen.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * A view by id name (the app's, then Android's), else a shown view with that text; "name N" is the
     * Nth of them, or in a list the one in its Nth row, which is scrolled into view.
     */
    private View find(String name) throws InterruptedException {
        // The whole text is tried first, so "Level 2" still matches a view with that text. Only
        // when nothing matches is a numeric last word taken as N, so "Play 2" becomes the second
        // "Play".
        try {
            return find(name, 0);
        } catch (IllegalArgumentException e) {
            int cut = name.lastIndexOf(' ');
            if (cut < 0 || !name.substring(cut + 1).matches("\\d+")) throw e;
            return find(name.substring(0, cut), Integer.parseInt(name.substring(cut + 1)));
        }
    }

    /**
     * The dialog's window is searched before the activity's, and the app's ids before android's.
     */
    private View find(String name, int nth) throws InterruptedException {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            // getIdentifier returns 0 for an unknown name; the id != 0 test keeps such a name from
            // matching views whose id is 0.
            int id = app.getResources().getIdentifier(name, "id", pkg);
            List<View> found = shown(roots, v -> id != 0 && v.getId() == id);
            if (!found.isEmpty()) return nth(found, nth, v -> v.getId() == id);
        }
        // Text matches only as a whole, compared character by character through contentEquals.
        java.util.function.Predicate<View> text = v -> v instanceof TextView && name.contentEquals(((TextView) v).getText());
        List<View> found = shown(roots, text);
        if (!found.isEmpty()) return nth(found, nth, text);
        throw new IllegalArgumentException("no view on screen: " + name);
    }

    private static List<View> shown(List<View> roots, java.util.function.Predicate<View> which) {
        List<View> found = new ArrayList<>();
        for (View root : roots)
            for (View v : all(root))
                if (v.isShown() && which.test(v)) found.add(v);
        return found;
    }

    /**
     * N counts from 1, and 0 means the first match. If the first match sits inside an AdapterView,
     * N counts rows: the list selects row N-1, time passes for layout, and the search runs within
     * that row only. Otherwise the Nth match in search order is returned.
     */
    private View nth(List<View> found, int nth, java.util.function.Predicate<View> which) throws InterruptedException {
        if (nth == 0) return found.get(0);
        View row = found.get(0);
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        if (!(row.getParent() instanceof AdapterView)) return found.get(nth - 1);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.setSelection(nth - 1);
        pass(50);
        // Child index is the row minus the first visible position; for example, N = 5 with first
        // visible position 2 picks child 2.
        List<View> inRow = shown(Collections.singletonList(list.getChildAt(nth - 1 - list.getFirstVisiblePosition())), which);
        return inRow.get(0);
    }

    /** Lets time pass on the main looper in 50 ms steps, and as much in real time for the app's own threads (timers, downloads, recorder). */
    private void pass(long ms) throws InterruptedException {
        // Each slice is the time left, capped at 50 ms; for example, pass(120) idles and sleeps
        // 50, 50, then 20 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
            Thread.sleep(Math.min(50, ms - t));
        }
    }

    /** Clicks the view, or the nearest one around it that listens for clicks, or else the list row it is in. */
    private void tap(View v) {
        // The walk starts at the view itself, so its own listener comes first. The first view up
        // the chain with a click listener wins, and a row inside an AdapterView gets an item click
        // with its position and id. performClick on the view itself runs only when the walk
        // reaches the top without either.
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.hasOnClickListeners()) {
                row.performClick();
                return;
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    private void touch(View v, String action) {
        long now = SystemClock.uptimeMillis();
        if (action.equals("down")) downTime = now;
        // Any action word other than "down" or "up" becomes a move.
        int a = action.equals("down") ? MotionEvent.ACTION_DOWN : action.equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
        // The coordinates are view-relative, so every event lands at the view's center.
        v.dispatchTouchEvent(MotionEvent.obtain(downTime, now, a, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** Sets the permission as the user chose and answers the pending request that asked for it. */
    private void answer(String permission, boolean grant) {
        // "CAMERA" becomes "android.permission.CAMERA"; a name that already contains a dot is used
        // as is.
        String p = permission.contains(".") ? permission : "android.permission." + permission;
        if (grant) shadowOf(app).grantPermissions(p);
        else shadowOf(app).denyPermissions(p);
        Activity a = top();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Only the foreground activity's last request is answered, and only once and only if it
        // asked for this permission; otherwise the step just changes the setting.
        if (request == null || request == answered || !Arrays.asList(request.requestedPermissions).contains(p)) return;
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        // Results are read after the change, so a request for two permissions reports the current
        // state of both, for example one granted earlier and one just denied.
        for (int i = 0; i < results.length; i++) results[i] = a.checkSelfPermission(request.requestedPermissions[i]);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The answer is dispatched as the activity's permission result under the request's code,
        // with RESULT_OK and the names and results as extras.
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    /** The system's part when the set alarm with that id comes due: it sends the alarm's intent. */
    private void alarm(int id) {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The first scheduled alarm whose pending intent has this request code fires; with no
        // match, the next report prints a note instead.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (shadowOf(a.operation).getRequestCode() == id) {
                alarms.fireAlarm(a);
                return;
            }
        sent.add("no alarm " + id + " is set");
    }

    /** Taps the newest notification: its intent is sent, and one that cancels itself on a tap goes. */
    private void notification() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification[] posted = manager.getActiveNotifications();
        // The last active notification is taken as the newest; with none posted, indexing position
        // -1 throws.
        StatusBarNotification n = posted[posted.length - 1];
        n.getNotification().contentIntent.send();
        // Only notifications with FLAG_AUTO_CANCEL are removed after the tap; others stay posted.
        if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(n.getTag(), n.getId());
    }

    /** A restart of the device: its alarms are gone, and BOOT_COMPLETED is delivered to the manifest's receivers of it. */
    private void boot() throws Exception {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Canceling through the AlarmManager clears the shadow's scheduled list, as a restart
        // would.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(a.operation);
        // Null never equals a report's text, so the next report prints the alarms even when that
        // is "alarms: none".
        lastAlarms = null;
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        // Each receiver is made through its no-argument constructor and called directly on this
        // thread, with the application as context.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(boot, 0))
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, boot);
    }

    private boolean previewShown() {
        // Shown only while the stack is as deep as when the preview opened. An activity started
        // over the preview deepens the stack and hides it, and finishing that activity brings the
        // preview back.
        return preview != null && stack.size() == previewDepth;
    }

    /**
     * The system's live wallpaper preview of the wallpaper the app last asked for, over the activity:
     * it creates the service and its engine on a surface of the screen's size and shows it.
     */
    private void openPreview() throws Exception {
        // The covered activity loses its surfaces and is paused and stopped, as under another
        // activity; closePreview restarts and resumes it.
        surfaces(top().getWindow().getDecorView(), false);
        stack.peek().pause().stop();
        // wallpaper must have been set by an earlier change-live-wallpaper intent; that class is
        // created as a service, and its engine becomes the preview.
        previewService = Robolectric.buildService(Class.forName(wallpaper.getClassName()).asSubclass(WallpaperService.class)).create().get();
        preview = previewService.onCreateEngine();
        View screen = top().getWindow().getDecorView();
        // The engine draws into this bitmap: lockCanvas hands out a canvas on it every time and
        // posting does nothing, so screenshot copies whatever was drawn last.
        previewScreen = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        EngineHost.attach(preview, new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(previewScreen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        });
        previewDepth = stack.size();
        SurfaceHolder holder = preview.getSurfaceHolder();
        // The frame is set on the holder directly so the surface it reports has the screen's size.
        ReflectionHelpers.<Rect>getField(holder, "mSurfaceFrame").set(0, 0, screen.getWidth(), screen.getHeight());
        // The engine gets the calls in device order: create, surface created, surface changed to
        // the screen's size, then visible.
        preview.onCreate(holder);
        preview.onSurfaceCreated(holder);
        preview.onSurfaceChanged(holder, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
        preview.onVisibilityChanged(true);
    }

    /** A tap in the middle of the preview's surface: the system hands its touches to the engine if the engine takes touches. */
    private void previewTap() throws InterruptedException {
        if (!previewShown()) throw new IllegalStateException("no wallpaper preview on screen");
        // When the engine's window flags include FLAG_NOT_TOUCHABLE, the engine has not turned on
        // touch events, so the tap is dropped.
        if ((ReflectionHelpers.<Integer>getField(preview, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) return;
        long down = SystemClock.uptimeMillis();
        float x = previewScreen.getWidth() / 2f, y = previewScreen.getHeight() / 2f;
        // Down and up share one down time and are 50 ms apart; the 100 ms pass afterwards lets the
        // engine act on the tap.
        preview.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pass(50);
        preview.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        pass(100);
    }

    private void closePreview() {
        // Runs the teardown in reverse of openPreview; clearing preview ends previewShown, then
        // the covered activity restarts and resumes.
        preview.onVisibilityChanged(false);
        preview.onSurfaceDestroyed(preview.getSurfaceHolder());
        preview.onDestroy();
        previewService.onDestroy();
        preview = null;
        stack.peek().restart().resume();
    }

    /** The activity that the wallpaper's XML names as its settings, which the preview's Settings button opens. */
    private ComponentName settingsActivity() throws Exception {
        // The service is resolved with its metadata so WallpaperInfo can read the wallpaper XML;
        // the settings class is resolved within the app's package.
        ResolveInfo r = app.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(wallpaper), PackageManager.GET_META_DATA);
        String settings = new WallpaperInfo(app, r).getSettingsActivity();
        if (settings == null) throw new IllegalStateException(wallpaper.getShortClassName() + " has no settings");
        return new ComponentName(app, settings);
    }

    /** The raw resource or data source a player plays. */
    private String source(MediaPlayer p) {
        int res = shadowOf(p).getSourceResId();
        // A player set from a resource id names its raw entry; any other player prints its data
        // source, which for raw clips is the "raw/..." name from the transform set in run.
        return res != 0 ? "raw/" + app.getResources().getResourceEntryName(res)
                : String.valueOf((Object) ReflectionHelpers.getField(shadowOf(p).getDataSource(), "dataSource"));
    }

    /** Fires the callbacks a device gives a SurfaceView when it appears (create) or goes (destroy). */
    private void surfaces(View root, boolean create) {
        for (View v : all(root)) {
            // Creating skips views that are not shown, but destroying covers every SurfaceView, so
            // a hidden one that had a surface still loses it.
            if (!(v instanceof SurfaceView) || (create && !v.isShown())) continue;
            ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            // The loop runs over a copy, so callbacks that add or remove callbacks during the call
            // leave the loop intact.
            for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) {
                // The set's add and remove results make each call happen only on a change: an
                // already created callback gets no second surfaceCreated, and one never created is
                // never destroyed.
                if (create && surfaces.add(cb)) {
                    cb.surfaceCreated(h);
                    cb.surfaceChanged(h, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                } else if (!create && surfaces.remove(cb)) {
                    cb.surfaceDestroyed(h);
                }
            }
        }
    }

    /**
     * Sets the window's drawing time to now, as a device's ViewRootImpl does for each frame: view
     * animations are drawn as of that time, and a view removed while animating (e.g. the fade's black
     * view) is drawn as a disappearing child until a frame past its animation's end.
     */
    private static void frame(View root) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
    }

    private void screenshot(String name) throws Exception {
        // The bitmap has the activity window's size, 720x1280 under the configured 360x640 dp at
        // xhdpi.
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (previewShown()) {
            canvas.drawBitmap(previewScreen, 0, 0, null); // what the engine drew on the preview's surface
        } else {
            frame(decor);
            decor.draw(canvas);
        }
        if (dialog() != null && !previewShown()) {
            View d = dialog().getWindow().getDecorView();
            // The fill goes over the whole activity before the dialog is drawn; the dialog is left
            // out while the preview is shown.
            canvas.drawColor(0x99000000);
            // The dialog is centered; for example, a 600x400 dialog over 720x1280 is drawn at
            // 60,440.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            frame(d);
            d.draw(canvas);
        }
        // The path is relative to the working directory, and the step's word becomes the file
        // name.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sent.add("screenshot " + file.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Calls a public method of the foreground activity, as the game's callbacks would. */
    private void call(String name, String[] args) throws Exception {
        // getMethods includes inherited public methods in no specified order, so when overloads
        // share the name and argument count, either may be called.
        for (Method m : top().getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) values[i] = value(args[i], m.getParameterTypes()[i]);
            m.invoke(top(), values);
            return;
        }
        throw new IllegalArgumentException("no public method " + name + " with " + args.length + " arguments");
    }

    /**
     * Number parsing throws NumberFormatException on bad text, and Boolean.valueOf gives false for
     * anything but "true" in any case. Every other parameter type gets the string itself, or null
     * for "null".
     */
    private static Object value(String s, Class<?> t) {
        if (t == int.class || t == Integer.class) return Integer.valueOf(s);
        if (t == long.class || t == Long.class) return Long.valueOf(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.valueOf(s);
        if (t == float.class || t == Float.class) return Float.valueOf(s);
        if (t == double.class || t == Double.class) return Double.valueOf(s);
        return s.equals("null") ? null : s;
    }
}
