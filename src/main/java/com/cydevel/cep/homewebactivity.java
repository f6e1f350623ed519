/*
 * Shows one web page full screen inside the B4A activity lifecycle. If there is no network, or the
 * main page fails to load, it shows an offline image instead. onCreate builds the process-wide BA
 * once and installs a BALayout, and WaitForLayout polls until that layout has a width.
 * afterFirstLayout then creates the activity BA, runs the globals and raises activity_create
 * followed by activity_resume. The static mostCurrent marks the live instance. Posted runnables
 * and lifecycle callbacks check it before raising events, so work left over from a replaced or
 * paused instance is dropped.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class homewebactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; null means no
	 * instance is currently active.
	 */
	public static homewebactivity mostCurrent;
	/**
	 * Reset to false by every onCreate; once true, any WaitForLayout still queued returns without
	 * doing anything.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared right after, so only the first
	 * creation in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * An instance that paused without finishing; the next onCreate finishes it, so at most one of
     * these activities stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent set and the BA
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists; null means the lookup has not run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read by _onCreate; 0 means setTheme is not called.
 */
public static int _theme_value = 0;
public static String _url = "";
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
public android.webkit.WebView _wvpage = null;
public ImageViewWrapper _imgoffline = null;
public ProgressBarWrapper _pbloading = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so it is built only on the first creation in the process; later
        // creations take the else branch instead.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.homewebactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (homewebactivity).");
                p.finish();
            }
        }
        // Stays marked paused until afterFirstLayout clears it, so nothing treats this instance as
        // live before its BA exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA belongs to an earlier instance; afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and when the call returns true the first layout
        // check is also posted 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Re-posts itself every 5 ms while the layout width is still 0. It then pins the layout params to
 * the measured size and calls afterFirstLayout exactly once.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        // A pause may have cleared mostCurrent while this was waiting; polling stops in that case.
        if (mostCurrent == null)
            return;

        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        }
        else {
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have become mostCurrent during the layout wait, and this one must not
    // build its BA.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.homewebactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.homewebactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must run before the globals sub, and the globals sub creates the
        // wrappers that LoadLayout fills in activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (homewebactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started or finished another activity, so the resume is skipped
		// when this instance is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (homewebactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so that menu items added during
        // activity_create are built into the menu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Created lazily; if it is still null, onCreateOptionsMenu returns false and no menu is
		// shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler sub exists; any reflection
            // failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces all of the menu building below.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clicking the item raises <lowercased eventName>_click with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id raises activity_actionbarhomeclick; every other id goes to the default
    // handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return homewebactivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity, and a false result for any other key returns false so the system
		 * handles it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}

    }
    @Override
	 public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, Back is posted and always reported as consumed, and the posted
            // run decides whether to finish. Other keys are handled at once, and only a consumed
            // key skips super.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Makes getIntent return the newest intent rather than the one that created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout runs, so a pause during the layout wait raises
        // no event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (homewebactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (homewebactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs on a later loop turn and drops the resume if a different instance became current or
     * this one paused in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            homewebactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (homewebactivity) Resume **");
            // LogInfo sits between the two checks, so mostCurrent is read again before the event
            // is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Raises one event per permission, where a grant value of 0 maps to true and anything else
		// to false. For example, {A, B} with {0, -1} raises (A, true) and then (B, false).
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
		    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			
		}
			
	}
    @Override 
	 protected void onActivityResult(int requestCode, int resultCode, 
      Intent data) {
         // The BA gets the result with requestCode and resultCode first; the hook receives only
         // those two codes, not the data.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Calls main.initializeProcessGlobals through reflection, and any failure,
                // including a missing class or method, is rethrown as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
// The page (homewebactivity._url, set by the caller) fills the screen under the loading bar; without
// a network, or when the page cannot be had, the offline image shows instead.
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._wvpage = new android.webkit.WebView(mostCurrent);
// The WebView is added before the layout loads, so the views from the layout, such as the bar and
// the offline image, are drawn above it.
mostCurrent._activity.AddView(mostCurrent._wvpage,(int)(0),(int)(0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._activity.LoadLayout("web_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._imgoffline.setBitmap(Common.LoadBitmap(File.getDirAssets(),"offline.png").getObject());
// The final copy keeps the client tied to this instance even if mostCurrent later changes or is
// nulled.
final homewebactivity _act = mostCurrent;
mostCurrent._wvpage.setWebViewClient(new android.webkit.WebViewClient() {
public void onPageFinished(android.webkit.WebView _view,String _pageurl) {
_act._pbloading.setVisible(false);
}
public void onReceivedError(android.webkit.WebView _view,android.webkit.WebResourceRequest _request,android.webkit.WebResourceError _error) {
// Only a failure of the main frame switches to the offline image; failed sub-resources such as
// images or scripts leave the page showing.
if (_request.isForMainFrame()) _showoffline(_act);
}
});
// With no network the page is never requested, and the offline image shows at once.
if (starter._globaltasks._isnetworkconnected()) mostCurrent._wvpage.loadUrl(_url); else _showoffline(mostCurrent);
return "";
}
public static String  _showoffline(homewebactivity _act) {
_act._pbloading.setVisible(false);
// INVISIBLE hides the page but keeps its place in the layout.
_act._wvpage.setVisibility(android.view.View.INVISIBLE);
_act._imgoffline.setVisible(true);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// These must exist before LoadLayout in _activity_create, which binds them to views in web_layout.
mostCurrent._imgoffline = new ImageViewWrapper();
mostCurrent._pbloading = new ProgressBarWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
_url = "";
return "";
}
public void _onCreate() {
try {
// The file holds the theme id as decimal text. If it is missing, unreadable or not a number, the
// previous value stays, and an exception is swallowed.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
// For example, a file containing "0" or no file at all leaves the default theme in place.
if (_theme_value!=0) setTheme(_theme_value);
}
}
