/*
 * Runs the app's launch screen and bridges every Android activity callback to the BA event
 * runtime, which dispatches to the underscore-prefixed handlers in this class. onCreate builds the
 * process-wide BA once, then WaitForLayout polls until the root layout has a size and calls
 * afterFirstLayout, which raises "globals" and "activity_create". That event runs the
 * Activity_Create resumable sub: it styles the status bar, asks for notification permission where
 * needed, loads the intro layout, stores the theme and current year, then routes to sign-in, to a
 * two-second timer that opens home when offline, or to AppInitialize. AppInitialize chains the
 * version check, profile fetch, photo download, contact sync and ATM link fetch before opening
 * home. The static mostCurrent, processBA and the statemanager settings are the state all of these
 * steps share.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance the runtime currently treats as live. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. WaitForLayout, ResumeMessage and every resumable sub
	 * reach views and activityBA through it, so it can be null between a pause and the next
	 * resume.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has fixed the layout size and called afterFirstLayout. Each
	 * onCreate resets it, so a recreated instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag. It is true only for the first
	 * afterFirstLayout in the process, which sets it to false afterward.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the per-module process globals run once per process,
     * however many times the activity is recreated.
     */
    private static boolean processGlobalsRun;
    /**
     * Key arrays for decodeString. Slots 0 to 2 are filled on the first call and reused after
     * that. Slot 3 is rewritten from the seed on every call.
     */
    private static byte[][] keyBytes;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and kept across instances. Events, hooks,
	 * permission results and resumable subs all go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, created only in afterFirstLayout. It stays null until then, which is what
	 * onResume tests before posting a ResumeMessage.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. onCreateOptionsMenu turns each entry into an Android menu
     * item.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;

    /**
     * Created by _process_globals. It is started only on the logged-in, offline path of
     * Activity_Create, where its 2000 ms tick opens home through _tmr_tick.
     */
    public static Timer _tmr;
/**
 * Style resource id last written to theme.txt by _savetheme. _globals resets it to 0 on each
 * create, so the first save after a create always writes the file.
 */
public static int _theme_value;
public Common __c = null;
/**
 * Used only to look up style resource ids by name for _savetheme. GetResourceId yields the id that
 * _savetheme treats as "not available" when it is 0.
 */
public XmlLayoutBuilder xmlLayoutBuilder = null;
/**
 * These four view wrappers are replaced with fresh, empty wrappers by _globals. Activity_Create
 * sizes, colours and fills them after loading intro_layout.
 */
public LabelWrapper _lblabout = null;
public ProgressBarWrapper _pbloading = null;
public LabelWrapper _lblloading = null;
public ImageViewWrapper _imgbg = null;
/**
 * References to the app's other modules, never assigned in this class. The code here reaches those
 * modules through their static members and getObject instead.
 */
public homeactivity _homeactivity = null;
public starter _starter = null;
public newvacationactivity _newvacationactivity = null;
public itticketactivity _itticketactivity = null;
public circularsactivity _circularsactivity = null;
public financialduesactivity _financialduesactivity = null;
public activationcodeactivity _activationcodeactivity = null;
public pollactivity _pollactivity = null;
public aboutactivity _aboutactivity = null;
public agreementactivity _agreementactivity = null;
public atmsactivity _atmsactivity = null;
public attendance _attendance = null;
public attendanceactivity _attendanceactivity = null;
public attendancerecord _attendancerecord = null;
public circular _circular = null;
public circularsdetailsactivity _circularsdetailsactivity = null;
public contactcardactivity _contactcardactivity = null;
public cwcontact _cwcontact = null;
public datetimefunctions _datetimefunctions = null;
public dbutils _dbutils = null;
public downloadservice _downloadservice = null;
public editvacationactivity _editvacationactivity = null;
public employeevacationrequest _employeevacationrequest = null;
public financialdue _financialdue = null;
public financialduedetailsactivity _financialduedetailsactivity = null;
public firebasemessaging _firebasemessaging = null;
public homewebactivity _homewebactivity = null;
public imagepreviewactivity _imagepreviewactivity = null;
public itsupportresolver _itsupportresolver = null;
public itticketdetailsactivity _itticketdetailsactivity = null;
public itticketrequest _itticketrequest = null;
public lastnotification _lastnotification = null;
public medicalcontractorcontact _medicalcontractorcontact = null;
public medicalnetworkactivity _medicalnetworkactivity = null;
public newitticketactivity _newitticketactivity = null;
public newmealorderactivity _newmealorderactivity = null;
public newtravelticketactivity _newtravelticketactivity = null;
public notificationsactions _notificationsactions = null;
public notificationsactivity _notificationsactivity = null;
public pdfvieweractivity _pdfvieweractivity = null;
public poll _poll = null;
public profileactivity _profileactivity = null;
public qrreaderactivity _qrreaderactivity = null;
public quickaccessitem _quickaccessitem = null;
public rateticketactivity _rateticketactivity = null;
public resetpasswordactivity _resetpasswordactivity = null;
public resolverslistactivity _resolverslistactivity = null;
public role _role = null;
public signinactivity _signinactivity = null;
public statemanager _statemanager = null;
public tickettype _tickettype = null;
public travelticketrequest _travelticketrequest = null;
public travelticketsactivity _travelticketsactivity = null;
public travelticketsdetailsactivity _travelticketsdetailsactivity = null;
public updateappactivity _updateappactivity = null;
public vacationdetailsactivity _vacationdetailsactivity = null;
public vacationrequest _vacationrequest = null;
public vacationsactivity _vacationsactivity = null;
public vacationtype _vacationtype = null;
public httputils2service _httputils2service = null;
/**
 * Runs on every creation of this activity. The title feature must be requested before
 * setContentView, which is why requestFeature comes before the layout is attached. The real create
 * work is deferred to afterFirstLayout, once the BALayout has been measured.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and afterFirstLayout, which both compare against
        // mostCurrent, treat this instance as the live one.
        mostCurrent = this;
		// The first creation in the process builds processBA, loads the hook subs declared on this
		// class, and records the screen density. Later creations reuse all of this.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "", "com.cydevel.cep.main");
			processBA.loadHtSubs(this.getClass());
            // The density is the scale BALayout applies to dip values; for example, a 320 dpi
            // screen reports 2.0, so 10 dip becomes 20 px.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The runtime stays paused until afterFirstLayout calls setActivityPaused(false), just
        // before it raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// Android only accepts requestFeature before content is added to the window, so this
        	// must precede setContentView.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the reference to the previous instance's BA until afterFirstLayout installs this
		// instance's one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout, which returns at once when the flag is true, runs its
		// checks for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout runnable is handed to the starter helper. Only when the helper returns
        // true is it also posted here, after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then freezes its size and runs
	 * afterFirstLayout once. It stops without rescheduling if the layout already ran or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the check is retried
			// on the next 5 ms tick.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, for example 1080 by 2200 px. The size
			// LoadLayout works against then no longer changes with later layout passes.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Performs the deferred create. It builds this instance's BA and ActivityWrapper, runs the
	 * process and activity globals, raises activity_create with isFirst, then unpauses the runtime
	 * and raises activity_resume. Each stage needs the previous one, because the handlers use
	 * activityBA and the wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout was being polled. This stale
        // one then stops here and builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "", "com.cydevel.cep.main");
        
        // Publishes the new activity BA to the shared process BA through a weak reference, so it
        // does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids start again from 0 for each newly built activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create, and CREATE receives both BAs,
        // the wrapper and the density. The wrapper is then reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals (once per process, which also creates _tmr), then
        // activity globals (fresh view wrappers), and only then activity_create, which uses both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another activity or otherwise change mostCurrent. In that case
		// the resume steps below are skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection, so items added through addMenuItem during
        // create are shown.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items the app adds at runtime. They appear only when onCreateOptionsMenu next runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when a home-click handler exists. A hook may then
	 * take over; otherwise each collected item is added with its icon and bar placement and wired
	 * to its click event.
	 */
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
		// A hook returning true has built the menu itself, and this method reports it as shown.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false when nothing was added means Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
						// The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits in the
						// bar when there is space and overflows otherwise.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's culture. An item named "Save"
			// therefore raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 /**
  * The action bar home button has id android.R.id.home and is turned into
  * activity_actionbarhomeclick. Every other item goes to the default handling, because collected
  * items are already handled by their own click listeners.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Gives the prepare hook a chance to edit the menu. The hook's answer is ignored and true is
 * always returned, so the menu is always shown.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * onStart and onStop only forward to their hooks; they raise no activity event.
  */
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
/**
 * The event is raised only when the handler sub exists, with hasFocus as its argument.
 */
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
/**
 * Turns a menu click into the item's "<name>_click" event, with the item title as the sender, and
 * always reports the click as consumed.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    /**
     * Returns this module's class. StartActivity and httpjob initialisation in other modules use
     * it to target this activity.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of subExists. Null means "not checked yet", so each lookup happens at most
     * once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook goes first, then activity_keypress if that sub exists. On API 18 and above, Back is
	 * posted to the handler and reported as consumed at once, and the handler later decides
	 * whether to finish. Other keys are handled synchronously and fall through to Android when the
	 * event returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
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
	/**
	 * Raises activity_keypress and interprets its answer. Null or true means consumed. False on
	 * Back means finish this activity and report consumed. False on any other key returns false,
	 * so onKeyDown passes it on to Android.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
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
    /**
     * Works like onKeyDown without the Back special case: a null or true answer from
     * activity_keyup consumes the key, and false lets Android handle it.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes later getIntent calls return the newest intent instead of the one the
	 * activity was started with.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Runs the pause side of the bridge. It dismisses any open message box, raises activity_pause
     * with whether the activity is finishing, and usually marks the runtime paused and clears
     * mostCurrent. An instance that is not finishing is kept in previousOne for the next onCreate.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the activity is paused before afterFirstLayout ran, so
        // there is nothing to pause yet.
        if (_activity == null)
            return;
        // A stale instance pausing after a newer one became current must not raise events or clear
        // the newer instance's state.
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, mostCurrent is kept, so ResumeMessage and the resumable subs can
        // still reach this instance.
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

	/**
	 * Clears previousOne so no later onCreate tries to finish a destroyed activity.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. Posting a ResumeMessage defers activity_resume until
     * after Android's own resume work. During the first create, afterFirstLayout raises the resume
     * event instead.
     */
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
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * current when the message runs. A pause or a newer instance in between silently cancels it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The full result, including the data intent, goes to processBA. The hook receives only the
	 * request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which the runtime dispatches to _globals to create this
	 * instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult per permission, with the name and whether it was granted. A
 * grant result of 0 is PackageManager.PERMISSION_GRANTED. Activity_Create waits on this event in
 * its notification permission step.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
 for (int i = 0;i < permissions.length;i++) {
     Object[] o;
     if (grantResults[i] == 0)
       o = new Object[] {permissions[i], true};
     else
       o = new Object[] {permissions[i], false};
     processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
 }
 
}

/**
 * True while any listed activity module has a current instance. The non-short-circuit | evaluates
 * every operand, but they are plain null checks, so the result is the same as with ||.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null | homeactivity.mostCurrent != null | newvacationactivity.mostCurrent != null
            | itticketactivity.mostCurrent != null | circularsactivity.mostCurrent != null
            | financialduesactivity.mostCurrent != null | activationcodeactivity.mostCurrent != null
            | pollactivity.mostCurrent != null | aboutactivity.mostCurrent != null
            | agreementactivity.mostCurrent != null | atmsactivity.mostCurrent != null
            | attendanceactivity.mostCurrent != null | circularsdetailsactivity.mostCurrent != null
            | contactcardactivity.mostCurrent != null | editvacationactivity.mostCurrent != null
            | financialduedetailsactivity.mostCurrent != null | homewebactivity.mostCurrent != null
            | imagepreviewactivity.mostCurrent != null | itticketdetailsactivity.mostCurrent != null
            | medicalnetworkactivity.mostCurrent != null | newitticketactivity.mostCurrent != null
            | newmealorderactivity.mostCurrent != null | newtravelticketactivity.mostCurrent != null
            | notificationsactivity.mostCurrent != null | pdfvieweractivity.mostCurrent != null
            | profileactivity.mostCurrent != null | qrreaderactivity.mostCurrent != null
            | rateticketactivity.mostCurrent != null | resetpasswordactivity.mostCurrent != null
            | resolverslistactivity.mostCurrent != null | signinactivity.mostCurrent != null
            | travelticketsactivity.mostCurrent != null | travelticketsdetailsactivity.mostCurrent != null
            | updateappactivity.mostCurrent != null | vacationdetailsactivity.mostCurrent != null
            | vacationsactivity.mostCurrent != null;
}

/**
 * Starts the create sequence and returns as soon as the sub first waits for an event. The steps
 * after that run later, when the runtime resumes the sub.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * A resumable state machine. Each resume call loops over a switch on state, where every case picks
 * the next state. A WaitFor returns from resume, and the runtime calls resume again with the
 * event's values in result. catchState names the case that handles an exception thrown inside the
 * try region; 0 means rethrow.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
JavaObject _jo = null;
JavaObject _window = null;
JavaObject _view = null;
Phone _p = null;
JavaObject _ctxt = null;
/**
 * Filled on API 33 and above from the app's own manifest target SDK, which decides whether the
 * notification check runs.
 */
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
String _current_year = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
                case 0: {
                    this.state = 1;
                    Common.LogImpl("", "**********************************************", 0);
                    _jo = new JavaObject();
                    _jo.InitializeContext(processBA);
                    _window = new JavaObject();
                    _window = _jo.RunMethodJO("getWindow", (Object[]) Common.Null);
                    // Integer.MIN_VALUE is the flag bit 0x80000000,
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. 67108864 is 0x04000000,
                    // FLAG_TRANSLUCENT_STATUS. Android applies setStatusBarColor only when the
                    // first is set and the second is cleared.
                    _window.RunMethod("addFlags", new Object[]{Integer.MIN_VALUE});
                    _window.RunMethod("clearFlags", new Object[]{67108864});
                    int statusBarColor;
                    // The setting defaults to "0", so only a stored "1" selects the dark bar
                    // colour, RGB(0, 39, 61). Anything else gives RGB(216, 205, 174).
                    if (statemanager._getsetting2(mostCurrent.activityBA, "is_dark_mode_enabled", BA.NumberToString(0)).equals(BA.NumberToString(1))) {
                        statusBarColor = Colors.RGB(0, 39, 61);
                    } else {
                        statusBarColor = Colors.RGB(216, 205, 174);
                    }
                    _window.RunMethod("setStatusBarColor", new Object[]{statusBarColor});
                    _view = new JavaObject();
                    _view = _window.RunMethodJO("getDecorView", (Object[]) Common.Null);
                    break;
                }
                case 1:
                    this.state = 6;
                    if (statemanager._getsetting2(mostCurrent.activityBA, "is_dark_mode_enabled", BA.NumberToString(0)).equals(BA.NumberToString(1))) {
                        this.state = 3;
                    } else {
                        this.state = 5;
                    }
                    break;
                case 3:
                    this.state = 6;
                    // A visibility of 0 clears every system UI flag, including the 8192 bit that
                    // the light branch sets, so status bar icons draw light on the dark bar.
                    _view.RunMethod("setSystemUiVisibility", new Object[]{0});
                    break;
                case 5:
                    this.state = 6;
                    // light status bar icons on top of the current flags
                    _view.RunMethod("setSystemUiVisibility", new Object[]{Bit.Or(8192,
                            (int) BA.ObjectToNumber(_view.RunMethod("getSystemUiVisibility", (Object[]) Common.Null)))});
                    break;
                case 6:
                    this.state = 23;
                    // Opens the try region for the notification permission steps. Any failure here
                    // jumps to case 22, which logs it and continues with the layout, so startup
                    // does not stop on a permission error.
                    this.catchState = 22;
                    this.state = 8;
                    break;
                case 8:
                    this.state = 9;
                    this.catchState = 22;
                    _p = new Phone();
                    break;
                case 9:
                    this.state = 20;
                    // The notification permission exists only from API 33. The check also needs
                    // the app to target 33 or higher, as tested in case 12.
                    if (Phone.getSdkVersion() >= 33) {
                        this.state = 11;
                    }
                    break;
                case 11:
                    this.state = 12;
                    _ctxt = new JavaObject();
                    _ctxt.InitializeContext(processBA);
                    // targetSdkVersion is read from the ApplicationInfo of this package through
                    // reflection.
                    _targetsdkversion = (int) BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo", (Object[]) Common.Null).GetField("targetSdkVersion"));
                    break;
                case 12:
                    this.state = 19;
                    if (_targetsdkversion >= 33) {
                        this.state = 14;
                    }
                    break;
                case 14:
                    this.state = 15;
                    _notificationsmanager = new JavaObject();
                    _notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                            _ctxt.RunMethod("getSystemService", new Object[]{"notification"}));
                    // When notifications are already enabled, case 15 skips the request entirely.
                    _notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled", (Object[]) Common.Null));
                    break;
                case 15:
                    this.state = 18;
                    if (!_notificationsenabled) {
                        this.state = 17;
                    }
                    break;
                case 17:
                    this.state = 18;
                    _rp = new RuntimePermissions();
                    _rp.CheckAndRequest(processBA, "android.permission.POST_NOTIFICATIONS");
                    // The sub returns here and is resumed at case 73 by
                    // onRequestPermissionsResult, which passes [permission name, granted].
                    Common.WaitFor("activity_permissionresult", processBA, this, null);
                    this.state = 73;
                    return;
                case 73:
                    this.state = 18;
                    _permission = (String) result[0];
                    _result = (Boolean) result[1];
                    Common.LogImpl("", _permission + ": " + BA.ObjectToString(_result), 0);
                    break;
                case 18:
                    this.state = 19;
                    break;
                case 19:
                    this.state = 20;
                    break;
                case 20:
                    this.state = 23;
                    break;
                case 22:
                    this.state = 23;
                    this.catchState = 0;
                    // Catch target for the notification steps. It resets catchState to 0, so later
                    // failures propagate, and logs the exception before continuing at case 23.
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    break;
                case 23:
                    this.state = 24;
                    this.catchState = 0;
                    _cs = new CSBuilder();
                    _pm = new PackageManagerWrapper();
                    // The view fields must be wrapped by _globals before this. LoadLayout then
                    // gives them real views, which the following lines resize.
                    mostCurrent._activity.LoadLayout("intro_layout", mostCurrent.activityBA);
                    // The background is sized square at the full screen height, since both width
                    // and height use 100% of Y.
                    mostCurrent._imgbg.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                    mostCurrent._imgbg.setWidth(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
                    // Bottom-aligns the about label; for example, with a 2000 px screen height and
                    // a 60 px label, its top becomes 1940.
                    mostCurrent._lblabout.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._lblabout.getHeight());
                    break;
                case 24:
                    this.state = 31;
                    if (statemanager._getsetting2(mostCurrent.activityBA, "is_dark_mode_enabled", BA.NumberToString(0)).equals(BA.NumberToString(1))) {
                        this.state = 26;
                    } else {
                        this.state = 28;
                    }
                    break;
                case 26:
                    this.state = 31;
                    mostCurrent._imgbg.setBitmap(Common.LoadBitmap(File.getDirAssets(), "splash_dark.png").getObject());
                    break;
                case 28:
                    this.state = 31;
                    mostCurrent._imgbg.setBitmap(Common.LoadBitmap(File.getDirAssets(), "splash_light.png").getObject());
                    break;
                case 31:
                    this.state = 32;
                    mostCurrent._pbloading.setColor(Colors.Transparent);
                    mostCurrent._lblabout.setTypeface(starter._regulartypeface.getObject());
                    mostCurrent._lblloading.setTypeface(starter._globalfonttypeface_bold.getObject());
                    break;
                case 32:
                    this.state = 39;
                    if (statemanager._getsetting2(mostCurrent.activityBA, "is_dark_mode_enabled", BA.NumberToString(0)).equals(BA.NumberToString(1))) {
                        this.state = 34;
                    } else {
                        this.state = 36;
                    }
                    break;
                case 34:
                    this.state = 39;
                    mostCurrent._lblabout.setTextColor(Colors.White);
                    break;
                case 36:
                    this.state = 39;
                    mostCurrent._lblabout.setTextColor(Colors.RGB(9, 64, 105));
                    break;
                case 39:
                    this.state = 40;
                    // Builds the styled text: "Version  " in normal weight, then the trimmed
                    // version name in bold, because Bold opens after the first Append and PopAll
                    // closes it.
                    mostCurrent._lblabout.setText(BA.ObjectToCharSequence(_cs.Initialize().Append(BA.ObjectToCharSequence("Version  ")).Bold()
                            .Append(BA.ObjectToCharSequence(_pm.GetVersionName(starter._defaultprefix).trim())).PopAll().getObject()));
                    mostCurrent._lblloading.setTextColor(starter._textredcolor);
                    mostCurrent._lblloading.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("loading")));
                    // "0" here means no year has been stored yet, which case 40 treats as first
                    // run.
                    _current_year = statemanager._getsetting2(mostCurrent.activityBA, "current_year", "0");
                    break;
                case 40:
                    this.state = 49;
                    if (!_current_year.equals("0")) {
                        this.state = 42;
                    } else {
                        this.state = 48;
                    }
                    break;
                case 42:
                    this.state = 43;
                    break;
                case 43:
                    this.state = 46;
                    // A stored year different from the current year means the year has rolled over
                    // since the last launch. Case 45 stores the new year and resets the monthly
                    // data. Case 48 only stores the year on first run, so nothing is reset then.
                    if (!_current_year.equals(BA.NumberToString(DateTime.GetYear(DateTime.getNow())))) {
                        this.state = 45;
                    }
                    break;
                case 45:
                    this.state = 46;
                    statemanager._setsetting(mostCurrent.activityBA, "current_year", BA.NumberToString(DateTime.GetYear(DateTime.getNow())));
                    statemanager._savesettings(mostCurrent.activityBA);
                    starter._globaltasks._resetmonthlydata();
                    break;
                case 46:
                    this.state = 49;
                    break;
                case 48:
                    this.state = 49;
                    statemanager._setsetting(mostCurrent.activityBA, "current_year", BA.NumberToString(DateTime.GetYear(DateTime.getNow())));
                    statemanager._savesettings(mostCurrent.activityBA);
                    break;
                case 49:
                    this.state = 60;
                    // An empty dark-mode setting means it has never been chosen, so it is stored
                    // as "0" and the light style is saved.
                    if (statemanager._getsetting(mostCurrent.activityBA, "is_dark_mode_enabled").trim().equals("")) {
                        this.state = 51;
                    } else {
                        this.state = 53;
                    }
                    break;
                case 51:
                    this.state = 60;
                    statemanager._setsetting(mostCurrent.activityBA, "is_dark_mode_enabled", "0");
                    statemanager._savesettings(mostCurrent.activityBA);
                    // GetResourceId returns 0 when the style is missing, which _savetheme reports
                    // with a toast instead of writing the file.
                    _savetheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style", "MyAppThemeLight"));
                    break;
                case 53:
                    this.state = 54;
                    break;
                case 54:
                    this.state = 59;
                    // A stored "1" saves the dark style; any other non-empty value saves the light
                    // one.
                    if (statemanager._getsetting(mostCurrent.activityBA, "is_dark_mode_enabled").equals(BA.NumberToString(1))) {
                        this.state = 56;
                    } else {
                        this.state = 58;
                    }
                    break;
                case 56:
                    this.state = 59;
                    _savetheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style", "MyAppThemeDark"));
                    break;
                case 58:
                    this.state = 59;
                    _savetheme(mostCurrent.xmlLayoutBuilder.GetResourceId("style", "MyAppThemeLight"));
                    break;
                case 59:
                    this.state = 60;
                    break;
                case 60:
                    this.state = 61;
                    // Runs after the theme file is written, on every path through the branches
                    // above.
                    starter._applytheme();
                    break;
                case 61:
                    this.state = 72;
                    // Users who are not logged in go to sign-in at case 71, and this splash
                    // activity finishes.
                    if (statemanager._getsetting2(mostCurrent.activityBA, "is_logged_in", "0").equals("1")) {
                        this.state = 63;
                    } else {
                        this.state = 71;
                    }
                    break;
                case 63:
                    this.state = 64;
                    break;
                case 64:
                    this.state = 69;
                    // Online means the full AppInitialize chain. Offline means the 2000 ms timer,
                    // whose tick opens home without any server calls.
                    if (starter._globaltasks._isnetworkconnected()) {
                        this.state = 66;
                    } else {
                        this.state = 68;
                    }
                    break;
                case 66:
                    this.state = 69;
                    // AppInitialize returns at its first WaitFor, so case 72 runs while the
                    // version check and profile fetch are still pending.
                    _appinitialize();
                    break;
                case 68:
                    this.state = 69;
                    _tmr.Initialize(processBA, "tmr", 2000L);
                    _tmr.setEnabled(true);
                    break;
                case 69:
                    this.state = 72;
                    break;
                case 71:
                    this.state = 72;
                    Common.StartActivity(processBA, signinactivity.getObject());
                    mostCurrent._activity.Finish();
                    break;
                case 72:
                    this.state = -1;
                    // The last step on every route: the activity's root view is wrapped as a panel
                    // and passed to the recursive font scaling.
                    starter._globaltasks._scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) mostCurrent._activity.getObject()));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Finishes and exits, then returns false. On Back, HandleKeyDelayed.runDirectly treats false as
 * "not consumed" and calls finish() as well.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
mostCurrent._activity.Finish();
Common.ExitApplication();
return false;
}
/**
 * Empty pause and resume handlers. The bridge still raises both events on every pause and resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Starts the online start-up chain. The caller gets control back at its first wait, the version
 * check.
 */
public static void  _appinitialize() throws Exception{
new ResumableSub_AppInitialize(null).resume(processBA, null);
}
/**
 * Runs the network start-up as a state machine. It checks the version first and stops there if the
 * update screen opened. It then fetches the profile, refreshes the photo when needed, syncs
 * contacts, schedules background fetches and loads the ATM link before opening home. Any exception
 * inside the try region lands in case 37, which finishes this screen without opening home.
 */
public static class ResumableSub_AppInitialize extends BA.ResumableSub {
public ResumableSub_AppInitialize(main parent) {
this.parent = parent;
}
main parent;
CSBuilder _cs = null;
boolean _isreloadprofilephoto = false;
httpjob _j = null;
JSONParser _jsonparser = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
boolean _need_update = false;
Map _responsemap = null;
String _pn = "";
String _fpn = "";
String _fullname_en = "";
String _fullname_ar = "";
String _gender = "";
String _pic = "";
String _email = "";
String _job_position = "";
String _department = "";
String _administrativerole = "";
String _location = "";
String _is_profile_update_allowed = "";
String _profile_photo_updated_date = "";
List _extensions_list = null;
List _duty_numbers_list = null;
String _extensions_str = "";
String _duty_numbers_str = "";
Object _completed = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    return;
                case 0:
                    this.state = 1;
                    _cs = new CSBuilder();
                    break;
                case 1:
                    this.state = 38;
                    this.catchState = 37;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 37;
                    _isreloadprofilephoto = false;
                    _j = new httpjob();
                    _jsonparser = new JSONParser();
                    _pm = new PackageManagerWrapper();
                    _p = new Phone();
                    // The version check's wrapper completes with its _updating value, which
                    // arrives as result[0] when this sub resumes at case 39.
                    Common.WaitFor("complete", processBA, this, _checkfornewversion());
                    this.state = 39;
                    return;
                case 39:
                    this.state = 4;
                    _need_update = (Boolean) result[0];
                    if (_need_update) {
                        // the update screen was opened instead of home
                        this.state = 38;
                        break;
                    }
                    // The profile endpoint needs the stored token in X-Authorization. The other
                    // headers report the platform, the app and OS versions, and the device model.
                    _j._initialize(processBA, "", main.getObject());
                    _j._download(starter._filesrootpath + "myprofile");
                    _j._getrequest().SetHeader("X-Authorization", statemanager._getsetting(mostCurrent.activityBA, "token"));
                    _j._getrequest().SetHeader("app-platform", "android");
                    _j._getrequest().SetHeader("app-version", _pm.GetVersionName(starter._defaultprefix).trim());
                    _j._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                    _j._getrequest().SetHeader("device-model", Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                    Common.LogImpl("", "getting profile info ...", 0);
                    // Resumes at case 40 with the finished job, whose response is then classified
                    // in case 4.
                    Common.WaitFor("jobdone", processBA, this, _j);
                    this.state = 40;
                    return;
                case 40:
                    this.state = 4;
                    _j = (httpjob) result[0];
                    break;
                case 4:
                    this.state = 35;
                    // The exact body "no_connection" routes to case 34, which shows a connection
                    // toast and still opens home.
                    if (!_j._getstring().trim().equals("no_connection")) {
                        this.state = 6;
                    } else {
                        this.state = 34;
                    }
                    break;
                case 6:
                    this.state = 7;
                    break;
                case 7:
                    this.state = 32;
                    if (_j._success) {
                        this.state = 9;
                    } else {
                        this.state = 31;
                    }
                    break;
                case 9:
                    this.state = 10;
                    Common.LogImpl("", _j._getstring().trim() + "*****************************", 0);
                    break;
                case 10:
                    this.state = 29;
                    // An "Unauthenticated" body logs the user out and opens sign-in. An HTML page
                    // gets an error toast and then continues to home at case 29. Any other body is
                    // parsed as the profile JSON.
                    if (_j._getstring().trim().contains("Unauthenticated")) {
                        this.state = 12;
                    } else if (_j._getstring().startsWith("<!DOCTYPE html>")) {
                        this.state = 14;
                    } else {
                        this.state = 16;
                    }
                    break;
                case 12:
                    // signed out: sign-in only, home is not opened
                    this.state = 32;
                    _j._release();
                    starter._globaltasks._logout();
                    Common.StartActivity(processBA, signinactivity.getObject());
                    mostCurrent._activity.Finish();
                    break;
                case 14:
                    this.state = 29;
                    Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject())
                            .Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error"))).PopAll().getObject()), true);
                    break;
                case 16:
                    this.state = 17;
                    _jsonparser.Initialize(_j._getstring().trim());
                    _responsemap = new Map();
                    _responsemap = _jsonparser.NextObject();
                    Common.LogImpl("", "profile info got successfully", 0);
                    _pn = BA.ObjectToString(_responsemap.Get("PN"));
                    _fpn = BA.ObjectToString(_responsemap.Get("FPN"));
                    // The English full name joins firstName and lastName with one space.
                    _fullname_en = BA.ObjectToString(_responsemap.Get("firstName")) + " " + BA.ObjectToString(_responsemap.Get("lastName"));
                    _fullname_ar = BA.ObjectToString(_responsemap.Get("full_name_arabic"));
                    _gender = BA.ObjectToString(_responsemap.Get("gender"));
                    _pic = BA.ObjectToString(_responsemap.Get("pic"));
                    _email = BA.ObjectToString(_responsemap.Get("email"));
                    _job_position = BA.ObjectToString(_responsemap.Get("job_position"));
                    _department = BA.ObjectToString(_responsemap.Get("department"));
                    _administrativerole = BA.ObjectToString(_responsemap.Get("administrativeRole"));
                    _location = BA.ObjectToString(_responsemap.Get("location"));
                    _is_profile_update_allowed = BA.ObjectToString(_responsemap.Get("is_profile_update_allowed"));
                    _profile_photo_updated_date = BA.ObjectToString(_responsemap.Get("profile_photo_updated_date"));
                    _extensions_list = new List();
                    // The extensions and duty_numbers JSON arrays are wrapped as lists and
                    // flattened into strings. The joins are passed ':' and ';' as separators, or
                    // ';' for the duty numbers list.
                    _extensions_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _responsemap.Get("extensions"));
                    _duty_numbers_list = new List();
                    _duty_numbers_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _responsemap.Get("duty_numbers"));
                    _extensions_str = starter._globaltasks._joinmapvalues(_extensions_list, BA.ObjectToChar(":"), BA.ObjectToChar(";"));
                    _duty_numbers_str = starter._globaltasks._joinlistvalues(_duty_numbers_list, BA.ObjectToChar(";"));
                    break;
                case 17:
                    this.state = 24;
                    // The photo-updated date is compared with the stored setting here, before case
                    // 24 hands the new date to _saveprofile. A missing stored value defaults to
                    // "", so a first run always counts as changed.
                    if (!statemanager._getsetting2(mostCurrent.activityBA, "profile_photo_updated_date", "").equals(_profile_photo_updated_date.trim())) {
                        this.state = 19;
                    } else {
                        this.state = 21;
                    }
                    break;
                case 19:
                    this.state = 24;
                    _isreloadprofilephoto = true;
                    break;
                case 21:
                    this.state = 24;
                    _isreloadprofilephoto = false;
                    break;
                case 24:
                    this.state = 25;
                    // PN and FPN are parsed as doubles and truncated, so "1234" and "1234.0" both
                    // give 1234. A non-numeric value throws and ends in case 37.
                    starter._globaltasks._saveprofile((int) Double.parseDouble(_pn), (int) Double.parseDouble(_fpn), _fullname_en, _fullname_ar,
                            _gender, _pic, _email, _extensions_str, _duty_numbers_str, _job_position, _department, _administrativerole,
                            _location, _is_profile_update_allowed, _profile_photo_updated_date);
                    break;
                case 25:
                    this.state = 28;
                    // download the photo only when it is missing or has changed on the server
                    if (!File.Exists(starter._runtimepermissions.GetSafeDirDefaultExternal(""), "profile_logo.jpg") || _isreloadprofilephoto) {
                        this.state = 27;
                    }
                    break;
                case 27:
                    this.state = 28;
                    // Resumes at case 41 once the photo download sub returns.
                    Common.WaitFor("complete", processBA, this, _getprofilephoto(_pic));
                    this.state = 41;
                    return;
                case 41:
                    this.state = 28;
                    _completed = result[0];
                    break;
                case 28:
                    this.state = 29;
                    // Contact sync always runs on the success path, whether or not the photo was
                    // fetched.
                    Common.WaitFor("complete", processBA, this, _syncContacts());
                    this.state = 42;
                    return;
                case 42:
                    this.state = 43;
                    _completed = result[0];
                    // These three calls are queued to run after the current event and are not
                    // awaited. Only the ATM link fetch below is waited on.
                    Common.CallSubDelayed(processBA, firebasemessaging.getObject(), "SubscribeToTopics");
                    Common.CallSubDelayed(processBA, downloadservice.getObject(), "FetchVacationsType");
                    Common.CallSubDelayed(processBA, downloadservice.getObject(), "FetchITTicketsType");
                    // This case set state to 43 before waiting, so the resume continues at case
                    // 43, which falls through to opening home.
                    Common.WaitFor("complete", processBA, this, _getatmsapiurls());
                    return;
                case 43:
                    this.state = 29;
                    _completed = result[0];
                    break;
                case 29:
                    this.state = 32;
                    _j._release();
                    Common.StartActivity(processBA, homeactivity.getObject());
                    mostCurrent._activity.Finish();
                    break;
                case 31:
                    this.state = 32;
                    Common.LogImpl("", "error in requests!", 0);
                    _cs = new CSBuilder();
                    // A failed profile request still opens home after the "service not available"
                    // toast.
                    Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject())
                            .Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()), true);
                    _j._release();
                    Common.StartActivity(processBA, homeactivity.getObject());
                    mostCurrent._activity.Finish();
                    break;
                case 32:
                    this.state = 35;
                    break;
                case 34:
                    this.state = 35;
                    Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject())
                            .Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection"))).PopAll().getObject()), true);
                    Common.StartActivity(processBA, homeactivity.getObject());
                    _j._release();
                    mostCurrent._activity.Finish();
                    break;
                case 35:
                    this.state = 38;
                    break;
                case 37:
                    this.state = 38;
                    this.catchState = 0;
                    // Catch target for the whole chain. It logs the exception, releases the job
                    // and finishes this screen without opening any other activity.
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    _j._release();
                    mostCurrent._activity.Finish();
                    break;
                case 38:
                    this.state = -1;
                    this.catchState = 0;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Starts the version check and returns its wrapper at once. The sub's final ReturnFromResumableSub
 * completes the wrapper, which AppInitialize waits for as "complete".
 */
public static Common.ResumableSubWrapper  _checkfornewversion() throws Exception{
ResumableSub_Check4NewVersion rsub = new ResumableSub_Check4NewVersion(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches the version manifest and compares the critical and normal versions with the installed
 * one. A mandatory update opens the update screen directly; an optional one asks first. The result
 * is true only when the update screen was started; a failed request or an exception returns false.
 */
public static class ResumableSub_Check4NewVersion extends BA.ResumableSub {
public ResumableSub_Check4NewVersion(main parent) {
this.parent = parent;
}
main parent;
httpjob _j = null;
JSONParser _jsonparser = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
Map _responsemap = null;
String _last_normal_version = "";
String _last_critical_version = "";
String _apk_link = "";
String _googleplay_app_url = "";
String _applestore_app_url = "";
String _android_normal_version_note = "";
String _android_critical_version_note = "";
String _currentappversionname = "";
CSBuilder _cs = null;
int _result = 0;
boolean _updating = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    this.state = 28;
                    this.catchState = 27;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 27;
                    _j = new httpjob();
                    _jsonparser = new JSONParser();
                    _pm = new PackageManagerWrapper();
                    _p = new Phone();
                    _j._initialize(processBA, "", main.getObject());
                    // This request carries no auth token, so the check works before sign-in data
                    // is valid.
                    _j._download(starter._filesrootpath + "android_versions");
                    _j._getrequest().SetHeader("app-platform", "android");
                    _j._getrequest().SetHeader("app-version", _pm.GetVersionName(starter._defaultprefix).trim());
                    _j._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                    _j._getrequest().SetHeader("device-model", Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                    Common.LogImpl("", "checking for app new android version ...", 0);
                    Common.WaitFor("jobdone", processBA, this, _j);
                    this.state = 29;
                    return;
                case 29:
                    this.state = 4;
                    _j = (httpjob) result[0];
                    break;
                case 4:
                    this.state = 25;
                    // On failure the sub goes straight to case 25, releases the job and returns
                    // false, and start-up carries on.
                    if (_j._success) {
                        this.state = 6;
                    }
                    break;
                case 6:
                    this.state = 7;
                    _jsonparser.Initialize(_j._getstring().trim());
                    _responsemap = new Map();
                    _responsemap = _jsonparser.NextObject();
                    _last_normal_version = BA.ObjectToString(_responsemap.Get("normal_version"));
                    _last_critical_version = BA.ObjectToString(_responsemap.Get("critical_version"));
                    _apk_link = BA.ObjectToString(_responsemap.Get("APK_link"));
                    _googleplay_app_url = BA.ObjectToString(_responsemap.Get("GooglePlay_app_url"));
                    _applestore_app_url = BA.ObjectToString(_responsemap.Get("AppleStore_app_url"));
                    _android_normal_version_note = BA.ObjectToString(_responsemap.Get("android_normal_version_note"));
                    _android_critical_version_note = BA.ObjectToString(_responsemap.Get("android_critical_version_note"));
                    // The download URLs are saved on every successful check, even when no update
                    // is needed.
                    statemanager._setsetting(mostCurrent.activityBA, "app_file_url", _apk_link);
                    statemanager._setsetting(mostCurrent.activityBA, "googleplay_file_url", _googleplay_app_url);
                    statemanager._setsetting(mostCurrent.activityBA, "applestore_file_url", _applestore_app_url);
                    statemanager._savesettings(mostCurrent.activityBA);
                    // "BETA" is removed from the installed version name before comparing, so a
                    // beta build compares as its plain version.
                    _currentappversionname = _pm.GetVersionName(starter._defaultprefix).replace("BETA", "").trim();
                    break;
                case 7:
                    this.state = 24;
                    // _compareversions returning 1 is taken as "first argument is newer". A
                    // critical version newer than the installed one forces the mandatory path.
                    // Otherwise a newer normal version gives the optional prompt, and otherwise
                    // both update flags are cleared.
                    if (starter._globaltasks._compareversions(_last_critical_version.trim(), _currentappversionname.trim()) == 1) {
                        this.state = 9;
                    } else if (starter._globaltasks._compareversions(_last_normal_version.trim(), _currentappversionname.trim()) == 1) {
                        this.state = 17;
                    } else {
                        this.state = 23;
                    }
                    break;
                case 9:
                    this.state = 10;
                    Common.LogImpl("", "************************", 0);
                    Common.LogImpl("", "mandatory update needed", 0);
                    statemanager._setsetting(mostCurrent.activityBA, "needs_update", "1");
                    statemanager._setsetting(mostCurrent.activityBA, "optional_update", "0");
                    statemanager._setsetting(mostCurrent.activityBA, "update_note", _android_critical_version_note);
                    break;
                case 10:
                    this.state = 15;
                    // The version offered is the newer of the two: critical when it is ahead of
                    // normal, otherwise normal.
                    if (starter._globaltasks._compareversions(_last_critical_version.trim(), _last_normal_version.trim()) == 1) {
                        this.state = 12;
                    } else {
                        this.state = 14;
                    }
                    break;
                case 12:
                    this.state = 15;
                    statemanager._setsetting(mostCurrent.activityBA, "update_version", _last_critical_version);
                    break;
                case 14:
                    this.state = 15;
                    statemanager._setsetting(mostCurrent.activityBA, "update_version", _last_normal_version);
                    break;
                case 15:
                    this.state = 24;
                    statemanager._savesettings(mostCurrent.activityBA);
                    // The update screen's static fields are filled before it is started, because
                    // it reads them when created. _normal_update false marks the update as
                    // mandatory.
                    updateappactivity._normal_update = false;
                    updateappactivity._updateversion = statemanager._getsetting(mostCurrent.activityBA, "update_version");
                    updateappactivity._updatenote = _android_critical_version_note;
                    updateappactivity._apklink = _apk_link;
                    _updating = true;
                    Common.StartActivity(processBA, updateappactivity.getObject());
                    mostCurrent._activity.Finish();
                    break;
                case 17:
                    this.state = 18;
                    Common.LogImpl("", "************************", 0);
                    Common.LogImpl("", "optional update", 0);
                    statemanager._setsetting(mostCurrent.activityBA, "needs_update", "0");
                    statemanager._setsetting(mostCurrent.activityBA, "optional_update", "1");
                    statemanager._setsetting(mostCurrent.activityBA, "update_note", _android_normal_version_note);
                    statemanager._setsetting(mostCurrent.activityBA, "update_version", _last_normal_version);
                    statemanager._savesettings(mostCurrent.activityBA);
                    _cs = new CSBuilder();
                    // Shows an update/later dialog with the normal-version note. The sub waits for
                    // msgbox_result and resumes at case 30 with the chosen button.
                    Common.Msgbox2Async(
                            BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject())
                                    .Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("new_update_available_alert") + ":\n" + _android_normal_version_note))
                                    .PopAll().getObject()),
                            BA.ObjectToCharSequence(""),
                            BA.ObjectToString(_cs.Initialize().Typeface(starter._regulartypeface.getObject())
                                    .Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("update"))).PopAll()),
                            BA.ObjectToString(_cs.Initialize().Typeface(starter._regulartypeface.getObject())
                                    .Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("later"))).PopAll()),
                            "",
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                            processBA, false);
                    Common.WaitFor("msgbox_result", processBA, this, null);
                    this.state = 30;
                    return;
                case 30:
                    this.state = 18;
                    _result = (Integer) result[0];
                    break;
                case 18:
                    this.state = 21;
                    // Only the positive button opens the update screen. "Later" or dismissing
                    // leaves _updating false, so AppInitialize continues to home.
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 20;
                    }
                    break;
                case 20:
                    this.state = 21;
                    updateappactivity._normal_update = true;
                    updateappactivity._updateversion = _last_normal_version;
                    updateappactivity._updatenote = _android_normal_version_note;
                    updateappactivity._apklink = _apk_link;
                    _updating = true;
                    Common.StartActivity(processBA, updateappactivity.getObject());
                    mostCurrent._activity.Finish();
                    break;
                case 21:
                    this.state = 24;
                    break;
                case 23:
                    this.state = 24;
                    statemanager._setsetting(mostCurrent.activityBA, "needs_update", "0");
                    statemanager._setsetting(mostCurrent.activityBA, "optional_update", "0");
                    statemanager._savesettings(mostCurrent.activityBA);
                    break;
                case 24:
                    this.state = 25;
                    break;
                case 25:
                    this.state = 28;
                    _j._release();
                    break;
                case 27:
                    // Catch target: it releases the job and logs, then returns whatever _updating
                    // held when the exception occurred.
                    this.state = 28;
                    this.catchState = 0;
                    _j._release();
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    break;
                case 28:
                    this.state = -1;
                    this.catchState = 0;
                    // Completes the wrapper with _updating; this is the value AppInitialize reads
                    // as result[0].
                    Common.ReturnFromResumableSub(this, _updating);
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Empty bodies. The values of these events reach the resumable subs through WaitFor's result array
 * instead.
 */
public static void  _complete(boolean _need_update) throws Exception{
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static void  _activity_permissionresult(String _permission, boolean _result) throws Exception{
}
/**
 * Starts the ATM link fetch and returns its wrapper for AppInitialize to wait on.
 */
public static Common.ResumableSubWrapper  _getatmsapiurls() throws Exception{
ResumableSub_getATMsAPIURLs rsub = new ResumableSub_getATMsAPIURLs(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches the ATM API link with the stored token and saves it under siib_api_link. A failed
 * request, or an exception, leaves the setting unchanged.
 */
public static class ResumableSub_getATMsAPIURLs extends BA.ResumableSub {
public ResumableSub_getATMsAPIURLs(main parent) {
this.parent = parent;
}
main parent;
httpjob _j = null;
String _siib_api_link = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    this.state = 16;
                    this.catchState = 15;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 15;
                    _j = new httpjob();
                    _j._initialize(processBA, "", main.getObject());
                    _j._download(starter._filesrootpath + "properties/siib_api_link");
                    _j._getrequest().SetHeader("X-Authorization", statemanager._getsetting(mostCurrent.activityBA, "token"));
                    Common.WaitFor("jobdone", processBA, this, _j);
                    this.state = 17;
                    return;
                case 17:
                    this.state = 4;
                    _j = (httpjob) result[0];
                    break;
                case 4:
                    this.state = 13;
                    if (_j._success) {
                        this.state = 6;
                    }
                    break;
                case 6:
                    this.state = 7;
                    Common.LogImpl("", "atms api link got successfully", 0);
                    _siib_api_link = _j._getstring().trim();
                    break;
                case 7:
                    this.state = 12;
                    // Only a body starting with "http" (which also covers "https") is accepted.
                    // Any other body, such as an empty one, stores the atms_url string resource
                    // instead.
                    if (_siib_api_link.startsWith("http")) {
                        this.state = 9;
                    } else {
                        this.state = 11;
                    }
                    break;
                case 9:
                    this.state = 12;
                    statemanager._setsetting(mostCurrent.activityBA, "siib_api_link", _siib_api_link);
                    break;
                case 11:
                    this.state = 12;
                    // the ATM service's fixed host, which setting atms_url names on this machine
                    statemanager._setsetting(mostCurrent.activityBA, "siib_api_link", AndroidResources.GetApplicationString("atms_url"));
                    break;
                case 12:
                    this.state = 13;
                    statemanager._savesettings(mostCurrent.activityBA);
                    break;
                case 13:
                    this.state = 16;
                    _j._release();
                    break;
                case 15:
                    this.state = 16;
                    this.catchState = 0;
                    _j._release();
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    break;
                case 16:
                    this.state = -1;
                    this.catchState = 0;
                    Common.ReturnFromResumableSub(this, Common.Null);
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Starts the photo download for the given path under the attachments root and returns its wrapper.
 */
public static Common.ResumableSubWrapper  _getprofilephoto(String _pic) throws Exception{
ResumableSub_getProfilePhoto rsub = new ResumableSub_getProfilePhoto(null,_pic);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads the profile photo and overwrites profile_logo.jpg in the app's external directory. A
 * failed request or an exception leaves the existing file untouched, and the sub still completes
 * so AppInitialize moves on to contact sync.
 */
public static class ResumableSub_getProfilePhoto extends BA.ResumableSub {
public ResumableSub_getProfilePhoto(main parent,String _pic) {
this.parent = parent;
this._pic = _pic;
}
main parent;
String _pic;
httpjob _j2 = null;
CanvasWrapper.BitmapWrapper _bmp = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    this.state = 10;
                    this.catchState = 9;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 9;
                    _j2 = new httpjob();
                    _j2._initialize(processBA, "", main.getObject());
                    _j2._download(starter._attachmentsrootpath + _pic);
                    _j2._getrequest().SetHeader("X-Authorization", statemanager._getsetting(mostCurrent.activityBA, "token"));
                    Common.LogImpl("", "getting profile photo ...", 0);
                    Common.WaitFor("jobdone", processBA, this, _j2);
                    this.state = 11;
                    return;
                case 11:
                    this.state = 4;
                    _j2 = (httpjob) result[0];
                    break;
                case 4:
                    this.state = 7;
                    if (_j2._success) {
                        this.state = 6;
                    }
                    break;
                case 6:
                    this.state = 7;
                    Common.LogImpl("", "profile photo got successfully", 0);
                    _bmp = new CanvasWrapper.BitmapWrapper();
                    _bmp = _j2._getbitmap();
                    _out = new File.OutputStreamWrapper();
                    _out = File.OpenOutput(starter._runtimepermissions.GetSafeDirDefaultExternal(""), "profile_logo.jpg", false);
                    // The bitmap is re-encoded as PNG. PNG is lossless, so the quality argument of
                    // 100 does not change the output.
                    _bmp.WriteToStream(_out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                    _out.Close();
                    break;
                case 7:
                    this.state = 10;
                    _j2._release();
                    break;
                case 9:
                    this.state = 10;
                    this.catchState = 0;
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    _j2._release();
                    break;
                case 10:
                    this.state = -1;
                    this.catchState = 0;
                    Common.ReturnFromResumableSub(this, Common.Null);
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Raised through the "globals" event on each create. It creates fresh wrappers for this instance's
 * views and resets _theme_value, so _savetheme rewrites theme.txt at least once per create.
 */
public static String  _globals() throws Exception{
_theme_value = 0;
mostCurrent.xmlLayoutBuilder = new XmlLayoutBuilder();
mostCurrent._lblabout = new LabelWrapper();
mostCurrent._pbloading = new ProgressBarWrapper();
mostCurrent._lblloading = new LabelWrapper();
mostCurrent._imgbg = new ImageViewWrapper();
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Opens home and finishes this screen, the same two steps _tmr_tick and AppInitialize perform.
 */
public static String  _openhome() throws Exception{
Common.StartActivity(processBA, homeactivity.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs each module's _process_globals once per process, beginning with this module, whose own
 * globals create _tmr. A checked exception from any module is rethrown unchecked, which aborts
 * afterFirstLayout.
 */
public static void  initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        _process_globals();
homeactivity._process_globals();
starter._process_globals();
newvacationactivity._process_globals();
itticketactivity._process_globals();
circularsactivity._process_globals();
financialduesactivity._process_globals();
activationcodeactivity._process_globals();
pollactivity._process_globals();
aboutactivity._process_globals();
agreementactivity._process_globals();
atmsactivity._process_globals();
attendance._process_globals();
attendanceactivity._process_globals();
attendancerecord._process_globals();
circular._process_globals();
circularsdetailsactivity._process_globals();
contactcardactivity._process_globals();
cwcontact._process_globals();
datetimefunctions._process_globals();
dbutils._process_globals();
downloadservice._process_globals();
editvacationactivity._process_globals();
employeevacationrequest._process_globals();
financialdue._process_globals();
financialduedetailsactivity._process_globals();
firebasemessaging._process_globals();
homewebactivity._process_globals();
imagepreviewactivity._process_globals();
itsupportresolver._process_globals();
itticketdetailsactivity._process_globals();
itticketrequest._process_globals();
lastnotification._process_globals();
medicalcontractorcontact._process_globals();
medicalnetworkactivity._process_globals();
newitticketactivity._process_globals();
newmealorderactivity._process_globals();
newtravelticketactivity._process_globals();
notificationsactions._process_globals();
notificationsactivity._process_globals();
pdfvieweractivity._process_globals();
poll._process_globals();
profileactivity._process_globals();
qrreaderactivity._process_globals();
quickaccessitem._process_globals();
rateticketactivity._process_globals();
resetpasswordactivity._process_globals();
resolverslistactivity._process_globals();
role._process_globals();
signinactivity._process_globals();
statemanager._process_globals();
tickettype._process_globals();
travelticketrequest._process_globals();
travelticketsactivity._process_globals();
travelticketsdetailsactivity._process_globals();
updateappactivity._process_globals();
vacationdetailsactivity._process_globals();
vacationrequest._process_globals();
vacationsactivity._process_globals();
vacationtype._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
// XORs the bytes with the package name, version name, version code and a key derived from the seed
public static String  decodeString(byte[] data, int seed) throws Exception{
    // The seed is integer-divided by 7 before the constant is added, so seeds 70 to 76 all give
    // the same key.
    int key = seed / 7 + 617115;
    // The package-derived arrays are built on the first call and reused. Only slot 3 depends on
    // the seed.
    if (keyBytes == null) {
        keyBytes = new byte[4][];
        keyBytes[0] = BA.packageName.getBytes("UTF8");
        keyBytes[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
        if (keyBytes[1].length == 0) {
            keyBytes[1] = "".getBytes("UTF8");
        }
        // Only the low byte of versionCode is kept; for example, 300 becomes 44.
        keyBytes[2] = new byte[]{(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
    }
    // The int key is split big-endian into four bytes, most significant first.
    keyBytes[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
    // Each of the four arrays is XOR-ed over data in place, repeating by index modulo its length.
    // The caller's array is therefore changed, and the order of the passes does not affect the
    // result.
    for (int k = 0; k < 4; k++) {
        try {
            for (int n = 0; n < data.length; n++) {
                data[n] ^= keyBytes[k][n % keyBytes[k].length];
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    // The XOR-ed bytes are read as UTF-8 to form the result.
    return new String(data, "UTF8");
}
/**
 * Process-level globals for this module: a single Timer shared by every instance.
 */
public static String  _process_globals() throws Exception{
_tmr = new Timer();
return "";
}
/**
 * Persists the chosen style id to theme.txt in internal storage. An id of 0 shows "Theme not
 * available." and writes nothing. An id equal to the last saved one skips the write, so calling it
 * twice with the same id writes once.
 */
public static String  _savetheme(int _value) throws Exception{
if (_value==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Theme not available."), false);
return "";
}
if (_value==_theme_value) {
return "";
}
File.WriteString(File.getDirInternal(),"theme.txt",BA.NumberToString(_value));
_theme_value = _value;
return "";
}
/**
 * Starts the contact sync and returns its wrapper for AppInitialize to wait on.
 */
public static Common.ResumableSubWrapper  _syncContacts() throws Exception{
ResumableSub_syncContacts rsub = new ResumableSub_syncContacts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the last stored contact update time and merges the returned changes into local contacts.
 * The response is applied only when the request succeeded, was not an HTML page and is non-empty.
 * "Unauthenticated" logs the user out and opens sign-in without finishing this screen, and
 * "no_connection" shows a toast.
 */
public static class ResumableSub_syncContacts extends BA.ResumableSub {
public ResumableSub_syncContacts(main parent) {
this.parent = parent;
}
main parent;
httpjob _j = null;
Map _pars = null;
JSONParser.JSONGenerator _jsongenerator = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
String _maxsaveddatetime = "";
CSBuilder _cs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    break;
                case 1:
                    this.state = 32;
                    this.catchState = 31;
                    this.state = 3;
                    break;
                case 3:
                    this.state = 4;
                    this.catchState = 31;
                    _j = new httpjob();
                    _pars = new Map();
                    _jsongenerator = new JSONParser.JSONGenerator();
                    _pm = new PackageManagerWrapper();
                    _p = new Phone();
                    _maxsaveddatetime = cwcontact.getLastUpdatedDate(mostCurrent.activityBA);
                    break;
                case 4:
                    this.state = 9;
                    // A blank or whitespace-only date is normalised to "", so the body sent is
                    // {"updated_at":""}.
                    if (_maxsaveddatetime.trim().equals("")) {
                        this.state = 6;
                    }
                    break;
                case 6:
                    this.state = 9;
                    _maxsaveddatetime = "";
                    break;
                case 9:
                    this.state = 10;
                    _pars.Initialize();
                    _pars.Put("updated_at", _maxsaveddatetime);
                    _jsongenerator.Initialize(_pars);
                    _j._initialize(processBA, "", main.getObject());
                    _j._poststring(starter._filesrootpath + "contacts/list", _jsongenerator.ToString());
                    _j._getrequest().SetHeader("X-Authorization", statemanager._getsetting(mostCurrent.activityBA, "token"));
                    _j._getrequest().SetHeader("app-platform", "android");
                    _j._getrequest().SetHeader("app-version", _pm.GetVersionName(starter._defaultprefix).trim());
                    _j._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                    _j._getrequest().SetHeader("device-model", Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                    _j._getrequest().SetContentType("application/json");
                    Common.LogImpl("", "contacts changes checked ...", 0);
                    Common.WaitFor("jobdone", processBA, this, _j);
                    this.state = 33;
                    return;
                case 33:
                    this.state = 10;
                    _j = (httpjob) result[0];
                    Common.LogImpl("", _j._getstring().trim(), 0);
                    break;
                case 10:
                    this.state = 29;
                    if (!_j._getstring().trim().equals("no_connection")) {
                        this.state = 12;
                    } else {
                        this.state = 28;
                    }
                    break;
                case 12:
                    this.state = 13;
                    break;
                case 13:
                    this.state = 26;
                    if (_j._getstring().trim().contains("Unauthenticated")) {
                        // An HTML body falls through to case 26 with nothing synced.
                        this.state = 15;
                    } else if (!_j._getstring().startsWith("<!DOCTYPE html>")) {
                        this.state = 17;
                    }
                    break;
                case 15:
                    this.state = 26;
                    starter._globaltasks._logout();
                    Common.StartActivity(processBA, signinactivity.getObject());
                    break;
                case 17:
                    this.state = 18;
                    break;
                case 18:
                    this.state = 25;
                    if (_j._success) {
                        this.state = 20;
                    }
                    break;
                case 20:
                    this.state = 21;
                    break;
                case 21:
                    this.state = 24;
                    if (!_j._getstring().trim().equals("")) {
                        this.state = 23;
                    }
                    break;
                case 23:
                    this.state = 24;
                    Common.LogImpl("", "new contact changes got successfully", 0);
                    cwcontact.syncContacts(mostCurrent.activityBA, _j._getstring().trim());
                    break;
                case 24:
                    this.state = 25;
                    break;
                case 25:
                    this.state = 26;
                    break;
                case 26:
                    this.state = 29;
                    break;
                case 28:
                    this.state = 29;
                    _cs = new CSBuilder();
                    Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject())
                            .Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection"))).PopAll().getObject()), true);
                    _j._release();
                    break;
                case 29:
                    this.state = 32;
                    _j._release();
                    break;
                case 31:
                    this.state = 32;
                    this.catchState = 0;
                    _j._release();
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    break;
                case 32:
                    this.state = -1;
                    this.catchState = 0;
                    Common.ReturnFromResumableSub(this, Common.Null);
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * The timer is disabled first so it fires only once, then home is opened and this splash screen
 * finishes.
 */
public static String  _tmr_tick() throws Exception{
_tmr.setEnabled(false);
Common.StartActivity(processBA, homeactivity.getObject());
mostCurrent._activity.Finish();
return "";
}
}
