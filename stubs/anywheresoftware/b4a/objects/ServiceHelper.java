// Stand-in for the B4A runtime (written from the app's calls): runs service modules in this
// process. A service that is needed (the starter before the first activity goes on, a
// CallSubDelayed target, a start from a receiver) is created here: a new instance attached to the
// application context, onCreate, then onStartCommand with its intent. A module is running while
// its static processBA and mostCurrent are set.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
        // nothing to set up: services run in this process, never in the foreground
    }

    public void StopAutomaticForeground() {
        // the stand-in never puts a service in the foreground, so there is nothing to stop
    }

    /** A static field of a module class (processBA, mostCurrent...), or null when it has none. */
    public static Object getModuleField(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** True when the service or receiver module has been created (processBA and mostCurrent set). */
    public static boolean isRunning(Class<?> cls) {
        return getModuleField(cls, "processBA") != null && getModuleField(cls, "mostCurrent") != null;
    }

    /**
     * Creates the module in this process unless it is running: a service gets onCreate and
     * onStartCommand with an intent to its class; a receiver gets onReceive of that intent.
     */
    public static void createInProcess(Class<?> cls) {
        if (isRunning(cls))
            return;
        Intent intent = new Intent(BA.applicationContext, cls);
        if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            try {
                ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(BA.applicationContext, intent);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        } else {
            startInProcess(cls, intent);
        }
    }

    /** Creates the service in this process unless it is running, then gives it the start intent. */
    public static void startInProcess(Class<?> cls, Intent intent) {
        Service s = (Service) getModuleField(cls, "mostCurrent");
        if (!isRunning(cls)) {
            try {
                s = (Service) cls.getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(s, BA.applicationContext);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            s.onCreate();
        }
        s.onStartCommand(intent, 0, 0);
    }

    /** Destroys the service if it is running (onDestroy) and clears its mostCurrent. */
    public static void destroyInProcess(Class<?> cls) {
        Service s = (Service) getModuleField(cls, "mostCurrent");
        if (s == null)
            return;
        s.onDestroy();
        try {
            Field f = cls.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The starter service ("<package>.starter") runs before any other module goes on. */
    public static class StarterHelper {
        private static void ensureStarter(String moduleClassName) {
            Class<?> starter;
            try {
                starter = Class.forName(moduleClassName.substring(0, moduleClassName.lastIndexOf('.')) + ".starter");
            } catch (ClassNotFoundException e) {
                return;
            }
            if (!isRunning(starter))
                startInProcess(starter, new Intent(BA.applicationContext, starter));
        }

        /** Creates the starter if needed; the activity goes on at once (returns true). */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                boolean dontWait) {
            ensureStarter(activity.getClass().getName());
            return true;
        }

        /** Creates the starter if needed; the service goes on with its Service_Create (true). */
        public static boolean startFromServiceCreate(BA processBA, boolean dontWait) {
            ensureStarter(processBA.className);
            return true;
        }

        /** The starter is ready, so the start runs now (returns true). */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        /** True: the starter was created to run (it does not stop itself). */
        public static boolean runWaitForLayouts() {
            return true;
        }

        /** Runs r after the starter is ready, which it always is here: r is posted. */
        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        /** The intent a service starts with: the broadcast a receiver wrapped in it, else the intent. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            IntentWrapper iw = new IntentWrapper();
            iw.setObject(intent);
            return iw;
        }

        /** Starts the intent's service in this process (created first when not running). */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean dontWait,
                Class<BA> baClass) {
            if (BA.applicationContext == null)
                BA.applicationContext = (Application) context.getApplicationContext();
            try {
                startInProcess(Class.forName(intent.getComponent().getClassName()), intent);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
