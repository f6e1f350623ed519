// Stand-in for the B4A runtime (written from the app's calls): loads a layout. A layout is
// res/layout/<name>.xml (root <merge>, each view's android:id is the name the code uses). It is
// inflated into the parent, each view with an id is bound to the module's field _<id> (the wrapper
// in the field, or a new one of the field's type, with its events wired), and then the layout's
// designer script <package>.designerscripts.LS_<name>.LS_general runs with every named view.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    /** The layouts were designed for this screen (in dip); scaleAll grows views on larger ones. */
    private static final double REFERENCE_DIAGONAL = Math.hypot(320, 480);
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void loadLayout(String name, ViewGroup parent, BA ba) {
        name = name.toLowerCase(BA.cul);
        if (name.endsWith(".bal"))
            name = name.substring(0, name.length() - 4);
        Context ctx = parent.getContext();
        int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        int first = parent.getChildCount();
        LayoutInflater.from(ctx).inflate(id, parent, true);
        Object module = ba.getClassInstance();
        if (module == null)
            module = ba.getActivityBA().activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        try {
            HashMap<Integer, String> fonts = new HashMap<Integer, String>();
            HashMap<Integer, String> events = eventNames(ctx, id, fonts);
            for (int i = first; i < parent.getChildCount(); i++)
                bind(parent.getChildAt(i), module, ba, views, events, fonts);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        runScript(name, parent, ba, views);
    }

    /**
     * The event names the layout gives its views (app:eventName, as several views share one event
     * sub); a view without one raises its events under its own name. Fonts gets the typeface each
     * view takes from the assets (app:typeface, as the designer sets it).
     */
    private static HashMap<Integer, String> eventNames(Context ctx, int layout, HashMap<Integer, String> fonts)
            throws Exception {
        HashMap<Integer, String> events = new HashMap<Integer, String>();
        XmlResourceParser x = ctx.getResources().getLayout(layout);
        for (int t = x.getEventType(); t != XmlPullParser.END_DOCUMENT; t = x.next())
            if (t == XmlPullParser.START_TAG) {
                int view = 0;
                String event = null;
                for (int i = 0; i < x.getAttributeCount(); i++)
                    if (x.getAttributeNameResource(i) == android.R.attr.id)
                        view = x.getAttributeResourceValue(i, 0);
                    else if (x.getAttributeName(i).equals("eventName"))
                        event = x.getAttributeValue(i).toLowerCase(BA.cul);
                    else if (x.getAttributeName(i).equals("typeface"))
                        fonts.put(view, x.getAttributeValue(i));
                if (event != null)
                    events.put(view, event);
            }
        x.close();
        return events;
    }

    private static void bind(View v, Object module, BA ba, Map<String, ViewWrapperAndAnchor> views,
            HashMap<Integer, String> events, HashMap<Integer, String> fonts) throws ReflectiveOperationException {
        int id = v.getId();
        if (fonts.containsKey(id))
            ((TextView) v).setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), fonts.get(id)));
        if (id != View.NO_ID && (id & 0xff000000) == 0x7f000000) {
            String name = v.getResources().getResourceEntryName(id).toLowerCase(BA.cul);
            AbsObjectWrapper<?> w = null;
            Field f = field(module, "_" + name);
            if (f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                w = (AbsObjectWrapper<?>) f.get(module);
                if (w == null) {
                    w = (AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
                    f.set(module, w);
                }
                w.setObject(v);
            }
            // a view the code declares no field for still gets its events wired
            ViewWrapper<?> vw = w instanceof ViewWrapper ? (ViewWrapper<?>) w : new ViewWrapper<View>();
            vw.setObject(v);
            vw.innerInitialize(ba, events.containsKey(id) ? events.get(id) : name, true);
            views.put(name, new ViewWrapperAndAnchor(vw));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), module, ba, views, events, fonts);
        }
    }

    private static Field field(Object module, String name) {
        try {
            return module.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static void runScript(String name, ViewGroup parent, BA ba, Map<String, ViewWrapperAndAnchor> views) {
        Class<?> script;
        try {
            script = Class.forName(parent.getContext().getPackageName() + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return;
        }
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        int width = lp != null && lp.width >= 0 ? lp.width : parent.getWidth();
        int height = lp != null && lp.height >= 0 ? lp.height : parent.getHeight();
        try {
            script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class,
                    int.class, float.class)
                    .invoke(null, ba, parent, Common.GetDeviceLayoutValues(ba), new HashMap<Object, Object>(), views,
                            width, height, metrics().density);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    /** The diagonal of the screen in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = metrics();
        return Math.hypot(dm.widthPixels, dm.heightPixels) / dm.densityDpi;
    }

    public static boolean isPortrait() {
        return BA.applicationContext.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** How much of the screen's growth over the reference screen scaleAll applies (0 to 1). */
    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales the position, size and text size of every view by 1 + rate * (d - 1), d being the
     * screen's diagonal (in dip) over the reference screen's.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = metrics();
        double d = Math.hypot(dm.widthPixels, dm.heightPixels) / dm.density / REFERENCE_DIAGONAL;
        double f = 1 + scaleRate * (d - 1);
        if (f == 1)
            return;
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = (View) a.vw.getObject();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof BALayout.LayoutParams) {
                BALayout.LayoutParams blp = (BALayout.LayoutParams) lp;
                blp.left = (int) Math.round(blp.left * f);
                blp.top = (int) Math.round(blp.top * f);
            }
            if (lp != null && lp.width > 0)
                lp.width = (int) Math.round(lp.width * f);
            if (lp != null && lp.height > 0)
                lp.height = (int) Math.round(lp.height * f);
            if (v instanceof TextView)
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * f));
            v.requestLayout();
        }
    }
}
