// Stand-in for the B4A runtime (written from the app's calls): one BA per module (processBA) and
// one per activity instance. It dispatches events to the module's subs (static methods named
// _<event>, or instance methods of a class module), parks and resumes resumable subs (Wait For),
// and converts values the way the generated code expects.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static Locale cul = Locale.US;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    /** The activity of an activity BA, else null. */
    public final Activity activity;
    public Service service;
    /** The module's process BA for an activity BA; null for a process BA or a class BA. */
    public final BA processBA;
    public HashMap<String, Method> htSubs;
    public final SharedProcessBA sharedProcessBA;
    public final String className;
    /** The instance whose methods are the subs (class modules); null for static modules. */
    private final Object eventsTarget;
    /** The activity's root layout (activity BAs and the class BAs made from them), else null. */
    public final BALayout vg;
    /** The processes the host started (clearWaitFor); a BA belongs to the one it was made in. */
    private static int processes;
    private final int process = processes;

    public BA(Context context, BALayout vg, BA processBA, Object notUsed, String className) {
        if (context != null) {
            applicationContext = (Application) context.getApplicationContext();
            packageName = applicationContext.getPackageName();
        }
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        this.sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        if (processBA != null)
            this.htSubs = processBA.htSubs;
    }

    /** The BA of a class module instance: its subs are instance methods of thisClassModule. */
    public BA(BA ba, Object thisClassModule, HashMap<String, Method> htSubs, String className) {
        this.context = ba.context;
        this.vg = ba.vg;
        this.activity = ba.activity;
        this.service = ba.service;
        this.processBA = null;
        this.className = className;
        this.eventsTarget = thisClassModule;
        this.htSubs = htSubs;
        this.sharedProcessBA = ba.sharedProcessBA;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean isActivityPaused = true;
        Exception lastException;

        public enum ModuleType {
            RECEIVER, ACTIVITY, SERVICE, CLASS
        }
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    /** Implemented by class modules: calls one of their subs by name. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that waits (Wait For, Sleep): the generated code keeps its place in state. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        /** Set once the sub has returned (ReturnFromResumableSub or state -1). */
        public boolean completed;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    // ---- Wait For -------------------------------------------------------------------------

    private static final class Waiting {
        final String event;
        final BA ba;
        final ResumableSub rsub;
        final Object sender;
        final Activity owner;

        Waiting(String event, BA ba, ResumableSub rsub, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rsub = rsub;
            this.sender = sender;
            this.owner = owner(ba);
        }
    }

    private static final ArrayList<Waiting> waiting = new ArrayList<Waiting>();

    /** Parks rsub until event is next raised (from sender, when one is given). */
    public static void registerWaitFor(String event, BA ba, ResumableSub rsub, Object sender) {
        if (sender instanceof AbsObjectWrapper)
            sender = ((AbsObjectWrapper<?>) sender).getObjectOrNull();
        synchronized (waiting) {
            waiting.add(new Waiting(event.toLowerCase(cul), ba, rsub, sender));
        }
    }

    /** Drops every parked sub and queued call (a new process). */
    public static void clearWaitFor() {
        processes++;
        synchronized (waiting) {
            waiting.clear();
        }
        synchronized (whenResumed) {
            whenResumed.clear();
        }
        synchronized (resumedOrder) {
            resumedOrder.clear();
        }
        Msgbox.clear();
    }

    private Waiting takeWaiting(String event, Object sender, Object[] params) {
        synchronized (waiting) {
            for (Iterator<Waiting> it = waiting.iterator(); it.hasNext(); ) {
                Waiting w = it.next();
                if (!w.event.equals(event))
                    continue;
                boolean match;
                if (w.sender != null)
                    match = w.sender == unwrap(sender)
                            || (params != null && params.length > 0 && w.sender == unwrap(params[0]));
                else
                    match = w.ba.sharedProcessBA == sharedProcessBA;
                if (match) {
                    it.remove();
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * Resumes the sub parked for event with this sender filter (e.g. "complete" for a
     * ResumableSubWrapper). Returns false when none waits.
     */
    public static boolean resumeWaiting(String event, Object sender, Object... params) {
        String ev = event.toLowerCase(cul);
        Object s = unwrap(sender);
        Waiting found = null;
        synchronized (waiting) {
            for (Iterator<Waiting> it = waiting.iterator(); it.hasNext(); ) {
                Waiting w = it.next();
                if (w.event.equals(ev) && w.sender != null && w.sender == s) {
                    it.remove();
                    found = w;
                    break;
                }
            }
        }
        if (found == null)
            return false;
        resumeSub(found.ba, found.rsub, params, found.owner, sender);
        return true;
    }

    /** The activity whose sub runs on ba (its own, or its module's current one); null for a service's. */
    public static Activity owner(BA ba) {
        BA a = ba.getActivityBA();
        return a == null ? null : a.activity;
    }

    /**
     * Resumes a sub that slept or waited. An activity's sub is resumed as the runtime delivers to an
     * activity: at once while it is resumed, when it resumes again while it is paused, never once it
     * has finished.
     */
    public static void resumeSub(final BA ba, final ResumableSub rsub, final Object[] result, final Activity owner,
            final Object sender) {
        if (owner != null && (owner.isFinishing() || owner.isDestroyed()))
            return;
        if (owner != null && ba.isActivityPaused()) {
            runWhenResumed(owner.getClass().getName(), new Runnable() {
                public void run() {
                    resumeSub(ba, rsub, result, owner, sender);
                }
            });
            return;
        }
        senderHolder.set(sender);
        try {
            rsub.resume(ba, result);
        } catch (Exception e) {
            throw rethrow(e, "resumable sub");
        }
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    /** True when a parked sub waits for this event on this module. */
    boolean isWaitingFor(String event) {
        synchronized (waiting) {
            for (Waiting w : waiting)
                if (w.event.equals(event) && w.ba.sharedProcessBA == sharedProcessBA)
                    return true;
        }
        return false;
    }

    // ---- events ---------------------------------------------------------------------------

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            String name = m.getName();
            if (name.startsWith("_") && Modifier.isPublic(m.getModifiers()))
                htSubs.put(name.substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        String s = sub.toLowerCase(cul);
        return (htSubs != null && htSubs.containsKey(s)) || isWaitingFor(s);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        String ev = event.toLowerCase(cul);
        Waiting w = takeWaiting(ev, sender, params);
        if (w != null) {
            resumeSub(w.ba, w.rsub, params, w.owner, sender);
            return null;
        }
        Method m = htSubs == null ? null : htSubs.get(ev);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + ev + " was not found.");
            return null;
        }
        if (!allowDuringPause && processBA == null && eventsTarget == null && isActivityPaused()
                && Activity.class.isAssignableFrom(m.getDeclaringClass())) {
            LogInfo("ignoring event: " + ev + " (activity is paused)");
            return null;
        }
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(eventsTarget, params == null ? new Object[0] : params);
        } catch (Exception e) {
            throw rethrow(e, ev);
        } finally {
            senderHolder.set(prev);
        }
    }

    private static RuntimeException rethrow(Exception e, String event) {
        Throwable t = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getCause() : e;
        Log.e("B4A", "Error in sub " + event, t);
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        return new RuntimeException(t);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                // an answer to a process that has ended (the host started a new one) reaches nobody
                if (process == processes)
                    raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /**
     * A module's own Java for a host step (e.g. "oncreate"): its public method _<hook> (any case,
     * e.g. _onCreate) with those arguments runs; true when it returns true (the step is handled).
     */
    public boolean runHook(String hook, Object target, Object[] args) {
        for (Method m : target.getClass().getDeclaredMethods())
            if (m.getName().equalsIgnoreCase("_" + hook) && m.getParameterCount() == (args == null ? 0 : args.length))
                try {
                    return Boolean.TRUE.equals(m.invoke(target, args));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
        if (paused)
            return;
        BA a = getActivityBA();
        if (a != null && a.activity != null) {
            synchronized (resumedOrder) {
                for (Iterator<WeakReference<BA>> it = resumedOrder.iterator(); it.hasNext(); ) {
                    BA b = it.next().get();
                    if (b == null || b.activity == a.activity)
                        it.remove();
                }
                resumedOrder.add(new WeakReference<BA>(a));
            }
        }
        ArrayList<Runnable> queued;
        synchronized (whenResumed) {
            queued = whenResumed.remove(className);
        }
        if (queued != null)
            for (Runnable r : queued)
                handler.post(r);
    }

    private static final HashMap<String, ArrayList<Runnable>> whenResumed = new HashMap<String, ArrayList<Runnable>>();
    /** Activity BAs in the order their activities were last resumed. */
    private static final ArrayList<WeakReference<BA>> resumedOrder = new ArrayList<WeakReference<BA>>();

    /**
     * Posts r when the module named className (e.g. "com.cydevel.cep.main") is next set not paused:
     * a call waiting for an activity to be created or resumed (CallSubDelayed).
     */
    public static void runWhenResumed(String className, Runnable r) {
        synchronized (whenResumed) {
            ArrayList<Runnable> l = whenResumed.get(className);
            if (l == null)
                whenResumed.put(className, l = new ArrayList<Runnable>());
            l.add(r);
        }
    }

    /** The BAs of the activities that were resumed and are not finishing, the last resumed last. */
    public static ArrayList<BA> resumedActivityBAs() {
        ArrayList<BA> l = new ArrayList<BA>();
        synchronized (resumedOrder) {
            for (WeakReference<BA> w : resumedOrder) {
                BA b = w.get();
                if (b != null && !b.activity.isFinishing())
                    l.add(b);
            }
        }
        return l;
    }

    /** The BA of the activity resumed last that is not finishing; else null. */
    public static BA currentActivityBA() {
        ArrayList<BA> l = resumedActivityBAs();
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The class module instance whose fields and subs this BA serves; null for a module BA. */
    public Object getClassInstance() {
        return eventsTarget;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /** The activity BA of this module while one exists. */
    public BA getActivityBA() {
        if (activity != null)
            return this;
        WeakReference<BA> w = sharedProcessBA.activityBA;
        return w == null ? null : w.get();
    }

    /** The sub waiting for the result of the screen started by startActivityForResult, or null. */
    private String resultSub;

    /** Starts another app's screen from this module's activity; its result is raised as <event>_result(resultCode, data). */
    public void startActivityForResult(String event, Intent intent) {
        resultSub = event.toLowerCase(cul) + "_result";
        getActivityBA().activity.startActivityForResult(intent, 1);
    }

    /** Called by the activity with a result: hands it to the sub that waits for it. */
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        final String sub = resultSub;
        resultSub = null;
        if (sub != null) {
            // after the activity is resumed again
            handler.post(new Runnable() {
                public void run() {
                    raiseEvent2(null, true, sub, false, resultCode, data);
                }
            });
        }
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    // ---- conversions ----------------------------------------------------------------------

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Boolean)
            throw new NumberFormatException("Cannot convert a boolean to a number.");
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        String s = String.valueOf(o);
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    /** The index of the first value equal to test, or -1. Numbers compare by value. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getEnumFromString(Class cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** The fields of a record type, as "[name=value, ...]". */
    public static String TypeToString(Object o, boolean clazz) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (java.lang.reflect.Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("IsInitialized"))
                continue;
            if (!first)
                sb.append(", ");
            first = false;
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
