// Stand-in for the B4A runtime (written from the app's calls): the keywords of the language. Wait
// For, Sleep and the CallSub family go through BA's dispatch; dialogs, toasts and bitmaps hand on
// to the Android classes. A CallSub target is a module class (activity, service or receiver, whose
// static processBA runs its subs) or a class module instance (its ba). Services and receivers that
// are not running are created in this process (ServiceHelper); an activity that is not running is
// started with a real Intent and the call waits until it is resumed.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final float Density = metrics().density;
    public static final B4AApplication Application = new B4AApplication();
    public static final Bit Bit = new Bit();
    public static final Colors Colors = new Colors();
    public static final DateTime DateTime = new DateTime();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final File File = new File();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();

    private static ProgressDialog progressDialog;

    /** What a resumable sub returns to its caller: the sub, for Wait For ("complete", wrapper). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- resumable subs -------------------------------------------------------------------

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        BA.registerWaitFor(event, ba, rsub, sender);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
        final android.app.Activity owner = BA.owner(ba);
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resumeSub(ba, rsub, null, owner, null);
            }
        }, milliseconds);
    }

    /** Ends rsub; the sub waiting for "complete" from it resumes (posted) with value. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
        if (rsub.completed)
            return;
        rsub.completed = true;
        BA.handler.post(new Runnable() {
            public void run() {
                BA.resumeWaiting("complete", rsub, new Object[] {value});
            }
        });
    }

    // ---- calling other modules -------------------------------------------------------------

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        callSubDelayed(ba, target, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        callSubDelayed(ba, target, sub, new Object[] {arg});
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, target, sub, new Object[] {arg1, arg2});
    }

    /** Calls the sub at once when the target is running (an activity: resumed); else does nothing. */
    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
        BA t = targetBA(target, false);
        return t == null ? "" : t.raiseEvent2(null, true, sub.toLowerCase(BA.cul), false, arg);
    }

    private static void callSubDelayed(final BA ba, final Object target, final String sub, final Object[] args) {
        BA.handler.post(new Runnable() {
            public void run() {
                callSubWhenRunning(ba, target, sub.toLowerCase(BA.cul), args, true);
            }
        });
    }

    private static void callSubWhenRunning(final BA ba, final Object target, final String sub, final Object[] args,
            boolean start) {
        BA t = targetBA(target, true);
        if (t != null) {
            t.raiseEvent2(null, true, sub, false, args);
            return;
        }
        if (start)
            StartActivity(ba, target);
        BA.runWhenResumed(moduleClass(target).getName(), new Runnable() {
            public void run() {
                callSubWhenRunning(ba, target, sub, args, false);
            }
        });
    }

    /**
     * The BA that runs the target's subs now: a class instance's ba, the processBA of a resumed
     * activity (else null) or of a service or receiver (created first when create is set and it is
     * not running; else null).
     */
    private static BA targetBA(Object target, boolean create) {
        if (target instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) target).ba;
        Class<?> cls = moduleClass(target);
        if (Activity.class.isAssignableFrom(cls)) {
            BA pba = (BA) ServiceHelper.getModuleField(cls, "processBA");
            return pba == null || pba.isActivityPaused() ? null : pba;
        }
        if (!ServiceHelper.isRunning(cls)) {
            if (!create)
                return null;
            ServiceHelper.createInProcess(cls);
        }
        return (BA) ServiceHelper.getModuleField(cls, "processBA");
    }

    private static Class<?> moduleClass(Object target) {
        if (target instanceof Class)
            return (Class<?>) target;
        if (target instanceof String) {
            try {
                return Class.forName(BA.packageName + "." + ((String) target).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Module not found: " + target, e);
            }
        }
        throw new RuntimeException("Not a module or class instance: " + target);
    }

    /** True unless the target activity is resumed (a service or receiver: unless it is running). */
    public static boolean IsPaused(BA ba, Object target) {
        if (target instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) target).ba.isActivityPaused();
        Class<?> cls = moduleClass(target);
        if (Activity.class.isAssignableFrom(cls)) {
            BA pba = (BA) ServiceHelper.getModuleField(cls, "processBA");
            return pba == null || pba.isActivityPaused();
        }
        return !ServiceHelper.isRunning(cls);
    }

    public static boolean SubExists(BA ba, Object target, String sub) {
        if (target instanceof B4AClass.ImplB4AClass) {
            BA t = ((B4AClass.ImplB4AClass) target).ba;
            return t != null && t.subExists(sub);
        }
        if (!(target instanceof Class))
            return false;
        for (Method m : ((Class<?>) target).getDeclaredMethods())
            if (Modifier.isPublic(m.getModifiers()) && m.getName().equalsIgnoreCase("_" + sub))
                return true;
        return false;
    }

    /** target: a module (Class or name), an Intent or an IntentWrapper. */
    public static void StartActivity(BA ba, Object target) {
        BA a = ba == null ? null : ba.getActivityBA();
        Context ctx = a != null && a.activity != null ? a.activity : BA.applicationContext;
        Intent intent;
        if (target instanceof IntentWrapper)
            intent = ((IntentWrapper) target).getObject();
        else if (target instanceof Intent)
            intent = (Intent) target;
        else
            intent = new Intent(ctx, moduleClass(target));
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void StopService(BA ba, Object service) {
        ServiceHelper.destroyInProcess(moduleClass(service));
    }

    /** Finishes every activity of the app (the process itself is left running). */
    public static void ExitApplication() {
        for (BA a : BA.resumedActivityBAs())
            a.activity.finish();
    }

    /** Runs the messages due now on the main thread's queue (taps, posts), as a modal wait loop needs. */
    public static void DoEvents() {
        android.os.MessageQueue q = android.os.Looper.getMainLooper().getQueue();
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper())
            return;
        try {
            Method next = android.os.MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (!q.isIdle()) {
                android.os.Message m = (android.os.Message) next.invoke(q);
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba == null ? null : ba.getLastException();
    }

    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    // ---- screen -----------------------------------------------------------------------------

    private static DisplayMetrics metrics() {
        return (BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem())
                .getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * metrics().density);
    }

    /** percent of the width of the current activity's layout (of the screen before it is laid out). */
    public static int PerXToCurrent(float percent, BA ba) {
        View v = activityLayout(ba);
        return (int) (percent / 100 * (v != null ? v.getWidth() : metrics().widthPixels));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        View v = activityLayout(ba);
        return (int) (percent / 100 * (v != null ? v.getHeight() : metrics().heightPixels));
    }

    private static View activityLayout(BA ba) {
        BA a = ba == null ? null : ba.getActivityBA();
        if (a == null || a.vg == null)
            a = BA.currentActivityBA();
        return a != null && a.vg != null && a.vg.getWidth() > 0 ? a.vg : null;
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = metrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    // ---- dialogs ----------------------------------------------------------------------------

    /** The activity a dialog shows over: ba's activity, else the activity resumed last. */
    private static Activity activity(BA ba) {
        BA a = ba == null ? null : ba.getActivityBA();
        if (a == null || a.activity == null)
            a = BA.currentActivityBA();
        if (a == null)
            throw new RuntimeException("No activity to show the dialog on.");
        return a.activity;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Shows the message box and returns at once (the app does not use the answer). */
    public static void Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        show(message, title, positive, cancel, negative, icon, ba, true, null);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /**
     * Shows the message box; the answer is raised on ba as msgbox_result (DialogResponse.POSITIVE,
     * CANCEL or NEGATIVE; CANCEL also when the box is cancelled). An empty text means no such button.
     */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        show(message, title, positive, cancel, negative, icon == null ? null : icon.getObjectOrNull(), ba, cancelable,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ba.raiseEvent2(null, true, "msgbox_result", false, which);
                    }
                });
    }

    private static void show(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba, boolean cancelable, final DialogInterface.OnClickListener result) {
        Activity act = activity(ba);
        AlertDialog.Builder b = new AlertDialog.Builder(act).setMessage(message).setCancelable(cancelable);
        if (title.length() > 0)
            b.setTitle(title);
        if (icon != null)
            b.setIcon(new BitmapDrawable(act.getResources(), icon));
        if (positive.length() > 0)
            b.setPositiveButton(positive, result);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, result);
        if (negative.length() > 0)
            b.setNegativeButton(negative, result);
        if (result != null) {
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.onClick(dialog, DialogResponse.CANCEL);
                }
            });
        }
        AlertDialog d = b.create();
        Msgbox.track(d);
        d.show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(activity(ba));
        progressDialog.setMessage(text);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    // ---- bitmaps ----------------------------------------------------------------------------

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        return wrap(decode(dir, fileName, null), fileName);
    }

    /** The bitmap, subsampled by a power of 2 while it stays at least maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(dir, fileName, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return wrap(decode(dir, fileName, o), fileName);
    }

    private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) {
        // a file is read through a buffer: Robolectric's native graphics can't decode from its descriptor
        try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new java.io.BufferedInputStream(new java.io.FileInputStream(new java.io.File(dir, fileName)))) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static CanvasWrapper.BitmapWrapper wrap(Bitmap bmp, String fileName) {
        if (bmp == null)
            throw new RuntimeException("Error loading bitmap: " + fileName);
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(bmp);
        return bw;
    }

    // ---- strings and numbers ------------------------------------------------------------------

    /** A smart string's ${format:value}; the app uses only the empty format (the value as text). */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
            int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(BA.cul));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(number);
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String GetType(Object o) {
        return o.getClass().getName();
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Sqrt(double d) {
        return Math.sqrt(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    // ---- collections ------------------------------------------------------------------------

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array)
            l.Add(o);
        return l;
    }

    /** A Map of the given key, value, key, value... */
    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
