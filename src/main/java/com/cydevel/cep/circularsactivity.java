/*
 * Shows an Android screen with two tabs, circulars and polls, each listing records downloaded from
 * the server, and runs the B4A lifecycle for that screen. Lifecycle callbacks forward to a
 * process-wide BA, which raises the underscore-prefixed subs below as events: activity_create
 * builds the layout once the first layout pass has measured the root view, and activity_resume
 * fetches both lists again. The fetch is a resumable state machine that waits on two HTTP jobs in
 * turn and fills each scroll view through _showcirculars or _showpolls, which add one row per
 * record with _addrow. Static fields hold the current instance, the process BA and the language
 * code, so the static subs reach the views through mostCurrent.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class circularsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that currently owns the screen; set in onCreate and onResume, cleared in
	 * onPause unless dontPause is set, and read by every static sub to reach its views.
	 */
	public static circularsactivity mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured root view; onCreate resets it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has run, and passed to that sub as its
	 * firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher shared by all instances; it is created only while null, so it
	 * outlives single activities.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to the last instance that paused without finishing, so a later onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * These two cache whether activity_keypress and activity_keyup exist; null means not looked up
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read by _onCreate; 0 keeps the default theme.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
/**
 * The trimmed "lang" string resource; only "ar" changes behaviour, picking Arabic titles and
 * right-aligned labels.
 */
public static String _languagecode = "";
public ACActionBar _actionbarcompat = null;
public ACToolbarLightWrapper _actionbar = null;
public PanelWrapper _tabpages = null;
public LabelWrapper _lbltabcirculars = null;
public LabelWrapper _lbltabpolls = null;
public PanelWrapper _pnlcirculars = null;
public PanelWrapper _pnlpolls = null;
public ScrollViewWrapper _svcirculars = null;
public ScrollViewWrapper _svpolls = null;
public LabelWrapper _lblitemtitle = null;
public LabelWrapper _lbliteminfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in this process builds processBA, loads its sub table and sets the
        // density scale; later creations instead finish a previous instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.circularsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (circularsactivity).");
                p.finish();
            }
        }
        // Stays paused until afterFirstLayout raises the resume event; activityBA is cleared
        // because no layout exists yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // wl is handed to startFromActivity, and it is posted from here, 5 ms later, only when
        // that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Polls every 5 ms until the root layout has a width, then pins its layout params to the measured
 * size and runs afterFirstLayout once; it stops early if a run already finished or no instance is
 * current.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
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
    // A newer instance may have replaced this one while the layout was pending.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.circularsactivity");
        
        // A weak link, so the process BA does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.circularsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create, because _globals creates the wrappers that
        // the layout files then bind.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (circularsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs user code, after which this may no longer be
		// the current instance; then no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (circularsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the menu is rebuilt with any items added during
        // activity_create.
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
		// Items are collected before the options menu exists; onCreateOptionsMenu turns them into
		// real menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building entirely.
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
				        // 1 asks Android to show the item in the action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item named Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A match is consumed and raised as activity_actionbarhomeclick; other ids go to the default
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
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return circularsactivity.class;
	}
	/**
	 * Raises activity_keypress; a null or true result consumes the key, while false lets back
	 * finish the screen and sends other keys to the default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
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
		// Looked up once per instance and then reused.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // Back on API 18 and above is consumed at once and handled on a later handler turn,
            // where runDirectly finishes the screen if the sub returns false.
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
			// Same rule as for keypress: a null or true result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so later getIntent calls see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout ran has no wrapper and raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // With dontPause, activity_pause is still raised, but the process stays resumed and
        // mostCurrent stays set.
        if (!dontPause)
            BA.LogInfo("** Activity (circularsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (circularsactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a non-finishing instance is remembered, for onCreate to finish if a new one
        // appears.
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
        	// Resume is posted, so it runs after onResume returns; ResumeMessage drops it if
        	// another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		/**
		 * Checks twice, once before marking the process resumed and again just before raising
		 * activity_resume.
		 */
		public void run() {
            circularsactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (circularsactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			// 0 is PackageManager.PERMISSION_GRANTED; each permission raises its own
			// activity_permissionresult with its name and a granted flag.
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
         // processBA handles the result first; the hooks then get only the two codes, not the
         // data.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Calls main's initializeProcessGlobals through reflection; any failure is
                // rethrown unchecked and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * Runs in this order: update check, login check, theme, then the main layout, which binds the
 * action bar, tab labels, panels and scroll views declared above, and then styling.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Finish does not leave this sub, so it returns right after it.
if (starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();
return "";};
// A missing or non-"1" is_logged_in opens the sign-in screen; the default "0" covers a first
// start.
if ((statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0")).equals("1") == false) { 
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
 };
starter._applytheme();
// Read once per creation; _addrow and both show subs compare it with "ar".
_languagecode = AndroidResources.GetApplicationString("lang").trim();
mostCurrent._activity.LoadLayout("circulars_polls_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(Common.True);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setColor(starter._bcolor);
CSBuilder _cs = new CSBuilder();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Color(Colors.White).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("circulars_polls"))).PopAll().getObject()));
mostCurrent._tabpages.setColor(starter._bcolor);
mostCurrent._lbltabcirculars.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbltabcirculars.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("circulars")));
mostCurrent._lbltabpolls.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbltabpolls.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("polls")));
// each tab page holds its archive list
mostCurrent._pnlcirculars.LoadLayout("circulars_archives_layout",mostCurrent.activityBA);
mostCurrent._pnlpolls.LoadLayout("polls_archives_layout",mostCurrent.activityBA);
mostCurrent._svcirculars.setColor(starter._textoragecolor);
mostCurrent._svpolls.setColor(starter._textoragecolor);
// The circulars tab is shown first.
_showtab(0);
// Scales fonts across every view under the root, after all the layouts are loaded.
starter._globaltasks._scalefontsrecursive((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Both lists are loaded again on every resume, so the views and votes counts are fresh after the
 * details or the poll screen closes.
 */
public static String  _activity_resume() throws Exception{
// Skips the fetch when signed out or when the screen is finishing, as after activity_create called
// Finish.
if ((statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0")).equals("1") && mostCurrent.isFinishing() == false) { 
_fetcharchives();
 };
return "";
}
public static String  _actionbar_navigationitemclick() throws Exception{
// The toolbar's navigation button closes this screen.
mostCurrent._activity.Finish();
return "";
}
public static String  _lbltabcirculars_click() throws Exception{
_showtab(0);
return "";
}
public static String  _lbltabpolls_click() throws Exception{
_showtab(1);
return "";
}
// 0 shows the circulars page, 1 the polls page; the chosen tab's title is white
public static String  _showtab(int _index) throws Exception{
mostCurrent._pnlcirculars.setVisible(_index==0);
mostCurrent._pnlpolls.setVisible(_index==1);
// The inactive tab's title is white at alpha 150 of 255.
mostCurrent._lbltabcirculars.setTextColor((_index==0) ? Colors.White : Colors.ARGB(150,255,255,255));
mostCurrent._lbltabpolls.setTextColor((_index==1) ? Colors.White : Colors.ARGB(150,255,255,255));
return "";
}
public static void  _fetcharchives() throws Exception{
// The parent is null; the sub reaches the views through mostCurrent. Each call starts its own run
// from state 0.
ResumableSub_FetchArchives rsub = new ResumableSub_FetchArchives(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the two archive lists, "circulars" then "polls", under one progress dialog, and shows
 * each. The body is classified like the other screens do: "no_connection", "Unauthenticated", an
 * HTML page, then JSON.
 */
public static class ResumableSub_FetchArchives extends BA.ResumableSub {
public ResumableSub_FetchArchives(com.cydevel.cep.circularsactivity parent) {
this.parent = parent;
}
com.cydevel.cep.circularsactivity parent;
/**
 * Index 0 fills circulars and index 1 fills polls, matching the branch in state 2.
 */
String[] _paths = new String[] {"circulars","polls"};
int _i = 0;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
JSONParser _jsonparser = null;
httpjob _j = null;
/**
 * Name of the string resource to toast; empty means no error so far.
 */
String _message = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                // -1 ends the run, so any later resume returns at once.
                case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_jsonparser = new JSONParser();
// false makes the progress dialog impossible for the user to cancel.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("loading"))).PopAll().getObject()),false);
break;

case 1:
// one list after the other; an error stops the loop
if (_i>=_paths.length || _message.length()>0) { 
this.state = 4;
break;
 };
// A new job for each path, released after its body is classified.
_j = new httpjob();
_j._initialize(processBA,"",circularsactivity.getObject());
_j._download(starter._filesrootpath+_paths[_i]);
// The stored token authenticates the request; the other headers report app version, API level and
// device.
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
// The run returns here and is resumed at state 2 with the finished job in result[0].
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 2;
return;

case 2:
this.state = 1;
// An exception while reading the body jumps to state 3 instead of escaping.
this.catchState = 3;
_j = (httpjob) result[0];
// The body is matched against the text markers before _success is looked at, so a failed job whose
// text hits a marker gets that marker's message.
if (_j._getstring().trim().equals("no_connection")) { 
_message = "please_check_connection";
}else if(_j._getstring().trim().contains("Unauthenticated")) { 
// session expired: sign in again
_i = _paths.length;
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
_message = "unhandled_error";
}else if(_j._success) { 
_jsonparser.Initialize(_j._getstring().trim());
// On the first pass _i is 0 and the array fills circulars; on the second, with _i at 1, it fills
// polls.
if (_i==0) { 
_showcirculars(_jsonparser.NextArray());
}else {
_showpolls(_jsonparser.NextArray());
};
}else {
Common.LogImpl("","Error: "+_j._errormessage,0);
_message = "service_not_available";
};
this.catchState = 0;
_j._release();
// _i advances even after an error; the non-empty message alone ends the loop in state 1.
_i = _i+1;
break;

// Logs the exception saved by the catch below and goes to cleanup; _message keeps its value, so an
// exception alone shows no toast.
case 3:
this.state = 4;
this.catchState = 0;
_j._release();
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 4:
this.state = -1;
// The dialog is hidden on every path, success or error.
Common.ProgressDialogHide();
if (_message.length()>0) { 
// The toast text is the string resource named by _message, such as please_check_connection after a
// no_connection body.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString(_message))).PopAll().getObject()),true);
};
break;
}
        }
        catch (Exception e) {
            // Outside a guarded state the exception propagates; inside one, the run jumps to
            // catchState.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
// rows of circular records: title, then date, views count and an attachment mark
public static String  _showcirculars(List _items) throws Exception{
CSBuilder _cs = new CSBuilder();
// Old rows are cleared first, so each resume rebuilds the list and rows start again at top 0.
mostCurrent._svcirculars.getPanel().RemoveAllViews();
for (int _i = 0; _i < _items.getSize(); _i++) {
Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_items.Get(_i)));
circular._circular _c = new circular._circular();
_c.Initialize();
// Numbers go through BA.ObjectToNumber and are cut to int.
_c.ID = (int)(BA.ObjectToNumber(_m.Get((Object)("ID"))));
_c.title_en = BA.ObjectToString(_m.Get((Object)("title_en")));
_c.title_ar = BA.ObjectToString(_m.Get((Object)("title_ar")));
_c.with_attachments = (int)(BA.ObjectToNumber(_m.Get((Object)("with_attachments"))));
_c.circular_date = BA.ObjectToString(_m.Get((Object)("circular_date")));
_c.created_date = BA.ObjectToString(_m.Get((Object)("created_date")));
_c.views_count = (int)(BA.ObjectToNumber(_m.Get((Object)("views_count"))));
// The info line is the date, three spaces, a glyph from the Material Icons typeface, and the views
// count as _formatcount renders it; Pop returns to the previous typeface after the glyph.
_cs.Initialize().Append(BA.ObjectToCharSequence(_c.circular_date+"   ")).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(58391))).Pop().Append(BA.ObjectToCharSequence(" "+starter._globaltasks._formatcount(_c.views_count)));
// A second glyph marks records with attachments.
if (_c.with_attachments>0) { 
_cs.Append(BA.ObjectToCharSequence("   ")).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(57894))).Pop();
};
// PopAll closes any open spans before the text goes to the row.
_addrow(mostCurrent._svcirculars,"circular_list_item_layout","circularitem",_c,(_languagecode.equals("ar")) ? _c.title_ar : _c.title_en,_cs.PopAll().getObject());
}
// An empty array gets one placeholder row with no event name and no record.
if (_items.getSize()==0) { 
_addrow(mostCurrent._svcirculars,"circular_list_item_layout","",null,AndroidResources.GetApplicationString("no_data"),"");
};
return "";
}
// rows of poll records: topic, then date, votes count and whether the poll is still open
public static String  _showpolls(List _items) throws Exception{
mostCurrent._svpolls.getPanel().RemoveAllViews();
for (int _i = 0; _i < _items.getSize(); _i++) {
Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_items.Get(_i)));
poll._poll _p = new poll._poll();
_p.Initialize();
_p.ID = (int)(BA.ObjectToNumber(_m.Get((Object)("ID"))));
_p.poll_topic_en = BA.ObjectToString(_m.Get((Object)("poll_topic_en")));
_p.poll_topic_ar = BA.ObjectToString(_m.Get((Object)("poll_topic_ar")));
_p.is_active = (int)(BA.ObjectToNumber(_m.Get((Object)("is_active"))));
_p.created_date = BA.ObjectToString(_m.Get((Object)("created_date")));
_p.hits_count = (int)(BA.ObjectToNumber(_m.Get((Object)("hits_count"))));
// Keeps the first ten characters of created_date, so a shorter string throws; then the votes count
// and an active or closed label, active only when is_active is 1. For example, hits_count 12 with
// is_active 0 gives the date, "poll_votes: 12" in the resource's text, then the poll_closed text.
String _info = _p.created_date.substring(0,10)+"   "+AndroidResources.GetApplicationString("poll_votes")+": "+BA.NumberToString(_p.hits_count)+"   "+AndroidResources.GetApplicationString((_p.is_active==1) ? "poll_active" : "poll_closed");
_addrow(mostCurrent._svpolls,"poll_list_item_layout","pollitem",_p,(_languagecode.equals("ar")) ? _p.poll_topic_ar : _p.poll_topic_en,_info);
}
if (_items.getSize()==0) { 
_addrow(mostCurrent._svpolls,"poll_list_item_layout","",null,AndroidResources.GetApplicationString("no_data"),"");
};
return "";
}
/**
 * Adds one 72dip row under the last one. The row's click raises <eventName>_click with the record
 * in the row's tag; the item layout's labels are bound to lblitemtitle and lbliteminfo.
 */
public static String  _addrow(ScrollViewWrapper _sv,String _layout,String _eventname,Object _record,String _title,Object _info) throws Exception{
PanelWrapper _row = new PanelWrapper();
// The event name makes clicks raise circularitem_click or pollitem_click, with the record carried
// in the tag.
_row.Initialize(mostCurrent.activityBA,_eventname);
_row.setTag(_record);
// Rows stack by count: with 3 rows already, top is 3 × 72dip = 216dip and the inner panel grows to
// 288dip.
int _top = _sv.getPanel().getSize()*Common.DipToCurrent(72);
_sv.getPanel().AddView((View)(_row.getObject()),0,_top,_sv.getWidth(),Common.DipToCurrent(72));
// LoadLayout rebinds lblitemtitle and lbliteminfo to this row's labels, so the settings below
// touch only this row.
_row.LoadLayout(_layout,mostCurrent.activityBA);
starter._globaltasks._scalefontsrecursive(_row);
mostCurrent._lblitemtitle.setTypeface(starter._globalfonttypeface_bold.getObject());
mostCurrent._lblitemtitle.setTextColor(starter._hcolor);
mostCurrent._lblitemtitle.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lbliteminfo.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbliteminfo.setTextColor(starter._fcolor);
mostCurrent._lbliteminfo.setText(BA.ObjectToCharSequence(_info));
if (_languagecode.equals("ar")) { 
// Arabic titles and info lines are right-aligned.
mostCurrent._lblitemtitle.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
mostCurrent._lbliteminfo.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
 };
_sv.getPanel().setHeight(_top+Common.DipToCurrent(72));
return "";
}
// a circular row: the details screen reads the id and titles from its statics
public static String  _circularitem_click() throws Exception{
// The sender's tag is the record that _addrow stored.
circular._circular _c = (circular._circular)(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
// The details screen reads these statics, so they are set before StartActivity.
circularsdetailsactivity._circularid = _c.ID;
circularsdetailsactivity._circulartitle_en = _c.title_en;
circularsdetailsactivity._circulartitle_ar = _c.title_ar;
Common.StartActivity(processBA,(Object)(circularsdetailsactivity.getObject()));
return "";
}
// a poll row: an open poll not voted in yet can be answered; the server answers the others
public static String  _pollitem_click() throws Exception{
poll._poll _p = (poll._poll)(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
// Only the poll id is handed to the poll screen.
pollactivity._selected_poll_id = _p.ID;
Common.StartActivity(processBA,(Object)(pollactivity.getObject()));
return "";
}
/**
 * Left empty; the fetch receives finished jobs through WaitFor on jobdone.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Runs from initializeGlobals before activity_create; the fresh wrappers are bound when the
 * layouts load.
 */
public static String  _globals() throws Exception{
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._tabpages = new PanelWrapper();
mostCurrent._lbltabcirculars = new LabelWrapper();
mostCurrent._lbltabpolls = new LabelWrapper();
mostCurrent._pnlcirculars = new PanelWrapper();
mostCurrent._pnlpolls = new PanelWrapper();
mostCurrent._svcirculars = new ScrollViewWrapper();
mostCurrent._svpolls = new ScrollViewWrapper();
mostCurrent._lblitemtitle = new LabelWrapper();
mostCurrent._lbliteminfo = new LabelWrapper();
_languagecode = "";
return "";
}
public static String  _process_globals() throws Exception{
// Reset to 0, which keeps the default theme.
_theme_value = 0;
return "";
}
/**
 * Reads theme.txt from the files directory as an integer theme id; a missing file or a parse error
 * leaves _theme_value unchanged, and a nonzero value is applied with setTheme.
 */
public void _onCreate() {
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
}
