package com.cydevel.cep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ServerStandIn;

/**
 * The host's part, as Android would do it: a fresh process, the server stand-in on the port of the
 * app's server_url setting, and the activities the app starts, built and stacked, the top one resumed.
 */
public class AppHost {
    public final ServerStandIn server;
    public final List<Intent> otherIntents = new ArrayList<>();
    /** Class names of the app's activities the host does not build: their starts go to otherIntents. */
    public final java.util.Set<String> notBuilt = new java.util.HashSet<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Called with each activity as it leaves the top (covered or finished). */
    public java.util.function.Consumer<Activity> onLeave = a -> { };

    public AppHost() throws Exception {
        newProcess();
        // a phone's shared storage is mounted (Robolectric's starts removed)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        String url = app.getString(app.getResources().getIdentifier("server_url", "string", app.getPackageName()));
        server = ServerStandIn.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1")));
    }

    /** Forgets the app's process state: module BAs, current activities, process globals, waits. */
    static void newProcess() throws Exception {
        File dir = new File(AppHost.class.getResource("/com/cydevel/cep/main.class").toURI()).getParentFile();
        for (String name : dir.list()) {
            if (!name.endsWith(".class") || name.contains("$"))
                continue;
            Class<?> c = Class.forName("com.cydevel.cep." + name.substring(0, name.length() - 6));
            // code modules keep their one static instance; activities, services and receivers end
            boolean component = android.content.Context.class.isAssignableFrom(c)
                    || android.content.BroadcastReceiver.class.isAssignableFrom(c);
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m))
                    continue;
                f.setAccessible(true);
                switch (f.getName()) {
                    case "mostCurrent":
                        if (component)
                            f.set(null, null);
                        break;
                    case "processBA": case "previousOne": case "keyBytes":
                        f.set(null, null);
                        break;
                    case "isFirst": case "firstTime":
                        f.set(null, true);
                        break;
                    case "afterFirstLayout": case "processGlobalsRun":
                        f.set(null, false);
                        break;
                }
            }
        }
        BA.clearWaitFor();
        FirebaseNotificationsService.subscribedTopics.clear();
        // the file provider keeps the roots of the first test's files dir
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets the app's HTTP jobs come back (so none reaches the next process), then stops the server. */
    public void stop() {
        try {
            idle();
        } finally {
            server.stop();
        }
    }

    /** Runs the app until none of its HTTP jobs waits for an answer (each answer handled); false after 10 s. */
    public boolean idle() {
        return waitUntil(() -> httputils2service._tasktojob == null || !httputils2service._tasktojob.IsInitialized()
                || httputils2service._tasktojob.getObject().isEmpty(), 10000);
    }

    /** Starts the launcher activity, as the launcher does, and lets the app settle. */
    public Activity launch() {
        push(Robolectric.buildActivity(main.class));
        settle();
        return current();
    }

    /** Ends the app's process (its screens close, its saved files stay) and starts it again. */
    public Activity restart() throws Exception {
        settle();
        for (ActivityController<? extends Activity> c : stack)
            c.get().finish();
        pump();
        newProcess();
        return launch();
    }

    private void push(ActivityController<? extends Activity> c) {
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            onLeave.accept(top.get());
            if (!top.get().isFinishing())
                top.pause().stop();
        }
        stack.add(c);
        c.setup();
    }

    /** The activity on top, the one the user sees. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app's messages, network answers and started activities for a short while. */
    public void settle() {
        waitUntil(() -> false, 600);
    }

    /** Runs the app until cond holds (or timeoutMs passes); returns cond's last value. */
    public boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pump();
            if (cond.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for an activity of this class to be on top, its layout loaded (its Activity_Create run). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> cls) {
        if (!waitUntil(() -> cls.isInstance(current()) && laidOut(cls), 15000))
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found " + describe(current()));
        return (T) current();
    }

    /** Whether the activity of this class has loaded its layout (a B4A activity does it after its first layout pass). */
    private static boolean laidOut(Class<?> cls) {
        try {
            Field f = cls.getDeclaredField("afterFirstLayout");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the app until actual() gives expected (or 10 s pass), then asserts it. */
    public <T> void waitEquals(T expected, java.util.concurrent.Callable<T> actual) throws Exception {
        waitUntil(() -> {
            try {
                return java.util.Objects.equals(expected, actual.call());
            } catch (Exception e) {
                return false;
            }
        }, 10000);
        org.junit.Assert.assertEquals(expected, actual.call());
    }

    /**
     * Signs a seeded user in through the app's screens: launch, sign-in form (agreement ticked),
     * the code the server mailed, then the signed-in start until homeactivity is on top and its fetches are done.
     */
    public void signIn(String email, String password) throws Exception {
        launch();
        Activity a = waitFor(signinactivity.class);
        type(a, "txtemail", email);
        type(a, "txtpassword", password);
        click(a, "chkagree");
        click(a, "btnsignin");
        a = waitFor(activationcodeactivity.class);
        type(a, "txtcode", server.lastCodeFor(email));
        click(a, "btnsignin");
        waitFor(homeactivity.class);
        idle(); // the fetches the start made (roles, types, home's parts) have come back
        if (!"1".equals(setting("is_logged_in")))
            throw new AssertionError("is_logged_in not set");
    }

    /**
     * Delivers a push message as the push host does: an Intent to firebasemessaging whose extras
     * are the message's data (key, value, key, value...).
     */
    public void push(String... data) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), firebasemessaging.class);
        for (int k = 0; k < data.length; k += 2)
            i.putExtra(data[k], data[k + 1]);
        new firebasemessaging().onReceive(RuntimeEnvironment.getApplication(), i);
        settle();
    }

    /** The notification shown with this title (null if none). */
    public static Notification notification(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                return n;
        return null;
    }

    /** Opens home's side menu, clicks its item (btnmenu...) and waits for the screen it opens. */
    public <T extends Activity> T drawer(String item, Class<T> cls) {
        click(current(), "btnmainappmenu");
        click(current(), item);
        return waitFor(cls);
    }

    /** Runs the app until the screen on top shows text. */
    public void waitShows(String text) {
        if (!waitUntil(() -> describe(current()).contains(text), 15000))
            throw new AssertionError("expected [" + text + "] in " + describe(current()));
    }

    /** Runs the app until its latest toast says text. */
    public boolean toastSays(String text) {
        return waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    /**
     * Clicks the shown view that shows text (exactly, else containing it) inside the view named id
     * (null: the whole screen), or its nearest clickable parent, and lets the app settle.
     */
    public void clickText(String id, String text) {
        waitShows(text);
        View root = id == null ? current().getWindow().getDecorView() : view(current(), id), v = find(root, text, true);
        if (v == null)
            v = find(root, text, false);
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton))
            v = (View) v.getParent();
        v.performClick();
        settle();
    }

    public void clickText(String text) {
        clickText(null, text);
    }

    private static View find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        String shown = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (exact ? shown.equals(text) : shown.contains(text))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, exact);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Pulls the swipe-to-refresh view named id (its listener, as the gesture calls it). */
    public static void pull(Activity a, String id) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(view(a, id))).onRefresh();
    }

    /**
     * Adds a vacation request of Sara's (PN 1001) to the server's state, made hoursAgo, from a week
     * ahead for three days; returns it.
     */
    public JSONObject addVacation(int id, int managerApprove, int hoursAgo) throws Exception {
        JSONArray all = server.state().getJSONArray("vacations");
        String made = LocalDateTime.now(ZoneOffset.ofHours(3)).minusHours(hoursAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        LocalDate day = LocalDate.now();
        JSONObject v = new JSONObject(all.getJSONObject(0).toString()).put("id", id).put("vacation_code", "V-00" + id)
                .put("fromDateTime", day.plusDays(7) + " 08:00:00").put("toDateTime", day.plusDays(9) + " 16:00:00").put("managerApprove", managerApprove)
                .put("directorApprove", 0).put("hrCheck", 0).put("reason", "Trip").put("created_date", made).put("updated_date", made);
        all.put(v);
        return v;
    }

    /** The view the code names id (its android:id) in the activity. */
    public static <V extends View> V view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    public static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    public static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    public static void click(Activity a, String id) {
        view(a, id).performClick();
    }

    /** A finger's tap (down, then up) on a view that reads touches. */
    public static void tap(View v) {
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** A value of the app's saved settings ("" when missing). */
    public static String setting(String key) {
        try {
            return statemanager._getsetting(null, key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void pump() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())
                    || notBuilt.contains(next.getComponent().getClassName())) {
                otherIntents.add(next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                push(Robolectric.buildActivity(cls, next));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // services started by the app's PendingIntents (notification actions) run in this process
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            try {
                ServiceHelper.startInProcess(Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // finished activities leave the stack; the one below comes back
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                if (i == stack.size() - 1) {
                    onLeave.accept(c.get());
                    c.pause();
                }
                c.stop().destroy();
                stack.remove(i);
                removed = true;
            }
        }
        if (removed && !stack.isEmpty())
            stack.get(stack.size() - 1).start().resume();
    }

    /** The activity's name and the texts it shows. */
    public static String describe(Activity a) {
        if (a == null)
            return "(no activity)";
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append(':');
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0)
                sb.append(" [").append(t.toString().trim().replace('\n', ' ')).append(']');
            CharSequence h = ((TextView) v).getHint();
            if ((t == null || t.length() == 0) && h != null && h.length() > 0)
                sb.append(" [(").append(h).append(")]");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Saves a picture of the activity's window as target/screens/<name>.png. */
    public static File savePng(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
