/*
 * Runs the screen that checks a JSON version feed, shows the release notes of a newer Android
 * build, downloads the APK and hands it to the system installer. The Android lifecycle methods at
 * the top drive the BA event bus: onCreate waits for the first layout pass, then raises globals,
 * activity_create and activity_resume, which reach the underscore methods of the same names below.
 * Most of those methods are resumable state machines that stop at Sleep or WaitFor and are
 * re-entered later with the awaited result. They share state through static fields (_apklink,
 * _updatenote, _normal_update) and through persisted settings such as is_new_version_downloaded,
 * which decides whether the main button downloads or installs.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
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
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import de.donmanfred.DownloadProgressViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class updateappactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * Filled by the version check with the offered version, its release note and the APK URL; an
	 * empty _apklink at activity creation makes the check run again.
	 */
	public static String _updateversion = "", _updatenote = "", _apklink = "";
	public static String _lang = "";
	/**
	 * True for an optional update and false for a mandatory one; it picks the title text and the
	 * notification text passed to the downloader.
	 */
	public static boolean _normal_update;
	/**
	 * The live instance. onCreate and onResume set it, onPause clears it unless dontPause is set,
	 * and every static handler below reaches views through it.
	 */
	public static updateappactivity mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, so later polls and a second layout pass do
	 * not run the create sequence twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to that event as
	 * the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context, created by the first onCreate and kept for the whole process;
	 * activityBA is rebuilt for each instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it and keep just one instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

    public updateappactivity() {
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA and records the screen density
		// used by BALayout for scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.updateappactivity");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (updateappactivity).");
				p.finish();
			}
		}
        // Events count as paused until afterFirstLayout has created the activity context and
        // raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
        // Clears the shared weak reference so nothing dispatches to the previous instance's
        // context before the new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views cannot be measured before the first layout pass, so creation continues in
        // WaitForLayout once the layout has a size.
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true the poll is posted here after 5 ms; otherwise this
        // method does not post it and the helper receives it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout reports a width, then freezes its size and continues
	 * the creation in afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means layout has not happened yet; the runnable reposts itself and
			// checks again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size so later children are laid out against
			// fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA context and raises the script events in the order globals,
	 * activity_create, activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was pending; the stale
        // one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.updateappactivity");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create event carries the contexts, the activity wrapper and the
        // density, and the wrapper is then reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.updateappactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before _globals builds the view wrappers, and both before
        // activity_create reads them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (updateappactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start work that replaces mostCurrent; if so, this instance skips its
		// own resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (updateappactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the options menu is rebuilt after the script added items during
        // activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// A reflection failure is only printed; the menu then keeps its earlier contents.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so it stays null when the script adds no menu items.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The Action Bar home button is enabled only when the script handles
            // activity_actionbarhomeclick.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu, and the script items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, placing items flagged
			            // addToBar in the action bar when space allows.
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises <eventname>_click in lower case, with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The Action Bar home button raises its own event instead of going through the normal menu
    // handling.
    if (item.getItemId() == android.R.id.home) {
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
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when the script defines a handler for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Binds one menu item to its script event; returning true marks the click as consumed.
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
     * Passed to httpjob._initialize as the module that receives the job's events.
     */
    public static Class<?> getObject() {
		return updateappactivity.class;
	}
    /**
     * Null means not yet looked up; each lookup result is cached for the life of the instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is handled after this call returns, via a posted
            // runnable, and is reported as consumed at once.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
               HandleKeyDelayed hk = new HandleKeyDelayed(); 
               hk.kc = keyCode;
               BA.handler.post(hk);
               return true;
            }
            else {
				// Other keys are handled synchronously so the result decides whether the system
				// default runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result from activity_keypress consumes the key; for example, a script
            // returning false for KEYCODE_BACK lets the activity finish.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// A back key the script did not consume closes the activity here, since the
				// default handling is skipped.
				finish();
				return true;
			}
            return false;
        }
        
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key presses: a null or true result consumes the key-up event.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during creation raises
        // nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // With dontPause set the event still fires, but the activity stays marked as running.
        if (!dontPause)
            BA.LogInfo("** Activity (updateappactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (updateappactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent stops the static handlers from touching views of a paused screen.
        if (!dontPause) {
            processBA.setActivityPaused(true);
		    mostCurrent = null;
        }

        // Only an instance that is not finishing is recorded, so onCreate can finish it if a new
        // instance appears.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so a later onCreate has no instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Resumed instance becomes current again; this must happen before the posted ResumeMessage
        // compares against it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent); 
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the message queue only if the activity it was created for is
     * still the current one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            updateappactivity current = mostCurrent;
			// A resume for an instance that has since been replaced or collected is dropped.
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (updateappactivity) Resume **");
		    // Checked again after logging, so a change of mostCurrent in between does not raise
		    // the event on the wrong instance.
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to processBA first; the hook then receives the request and result codes but
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which reaches _globals and creates fresh view wrappers on
		// mostCurrent.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event per permission; a grant result of 0 is PackageManager.PERMISSION_GRANTED, so
        // each event carries the permission and a granted flag.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * References to the app's other modules; this file reads _starter, _statemanager and
 * _httputils2service through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * View wrappers for this screen, created by _globals on every creation; the existing comment in
 * _activity_resume relies on them staying uninitialized until the layout is loaded.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svwhatisnew = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndownload = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwhatisnewtitle = null;
public de.donmanfred.DownloadProgressViewWrapper _pbdownload = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldownloading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldownloading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnosigninhint = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imglogo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexternallink = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.homeactivity _homeactivity = null;
public com.cydevel.cep.starter _starter = null;
public com.cydevel.cep.newvacationactivity _newvacationactivity = null;
public com.cydevel.cep.itticketactivity _itticketactivity = null;
public com.cydevel.cep.circularsactivity _circularsactivity = null;
public com.cydevel.cep.financialduesactivity _financialduesactivity = null;
public com.cydevel.cep.activationcodeactivity _activationcodeactivity = null;
public com.cydevel.cep.pollactivity _pollactivity = null;
public com.cydevel.cep.aboutactivity _aboutactivity = null;
public com.cydevel.cep.agreementactivity _agreementactivity = null;
public com.cydevel.cep.atmsactivity _atmsactivity = null;
public com.cydevel.cep.attendance _attendance = null;
public com.cydevel.cep.attendanceactivity _attendanceactivity = null;
public com.cydevel.cep.attendancerecord _attendancerecord = null;
public com.cydevel.cep.circular _circular = null;
public com.cydevel.cep.circularsdetailsactivity _circularsdetailsactivity = null;
public com.cydevel.cep.contactcardactivity _contactcardactivity = null;
public com.cydevel.cep.cwcontact _cwcontact = null;
public com.cydevel.cep.datetimefunctions _datetimefunctions = null;
public com.cydevel.cep.dbutils _dbutils = null;
public com.cydevel.cep.downloadservice _downloadservice = null;
public com.cydevel.cep.editvacationactivity _editvacationactivity = null;
public com.cydevel.cep.employeevacationrequest _employeevacationrequest = null;
public com.cydevel.cep.financialdue _financialdue = null;
public com.cydevel.cep.financialduedetailsactivity _financialduedetailsactivity = null;
public com.cydevel.cep.firebasemessaging _firebasemessaging = null;
public com.cydevel.cep.homewebactivity _homewebactivity = null;
public com.cydevel.cep.imagepreviewactivity _imagepreviewactivity = null;
public com.cydevel.cep.itsupportresolver _itsupportresolver = null;
public com.cydevel.cep.itticketdetailsactivity _itticketdetailsactivity = null;
public com.cydevel.cep.itticketrequest _itticketrequest = null;
public com.cydevel.cep.lastnotification _lastnotification = null;
public com.cydevel.cep.medicalcontractorcontact _medicalcontractorcontact = null;
public com.cydevel.cep.medicalnetworkactivity _medicalnetworkactivity = null;
public com.cydevel.cep.newitticketactivity _newitticketactivity = null;
public com.cydevel.cep.newmealorderactivity _newmealorderactivity = null;
public com.cydevel.cep.newtravelticketactivity _newtravelticketactivity = null;
public com.cydevel.cep.notificationsactions _notificationsactions = null;
public com.cydevel.cep.notificationsactivity _notificationsactivity = null;
public com.cydevel.cep.pdfvieweractivity _pdfvieweractivity = null;
public com.cydevel.cep.poll _poll = null;
public com.cydevel.cep.profileactivity _profileactivity = null;
public com.cydevel.cep.qrreaderactivity _qrreaderactivity = null;
public com.cydevel.cep.quickaccessitem _quickaccessitem = null;
public com.cydevel.cep.rateticketactivity _rateticketactivity = null;
public com.cydevel.cep.resetpasswordactivity _resetpasswordactivity = null;
public com.cydevel.cep.resolverslistactivity _resolverslistactivity = null;
public com.cydevel.cep.role _role = null;
public com.cydevel.cep.signinactivity _signinactivity = null;
public com.cydevel.cep.statemanager _statemanager = null;
public com.cydevel.cep.tickettype _tickettype = null;
public com.cydevel.cep.travelticketrequest _travelticketrequest = null;
public com.cydevel.cep.travelticketsactivity _travelticketsactivity = null;
public com.cydevel.cep.travelticketsdetailsactivity _travelticketsdetailsactivity = null;
public com.cydevel.cep.vacationdetailsactivity _vacationdetailsactivity = null;
public com.cydevel.cep.vacationrequest _vacationrequest = null;
public com.cydevel.cep.vacationsactivity _vacationsactivity = null;
public com.cydevel.cep.vacationtype _vacationtype = null;
public com.cydevel.cep.httputils2service _httputils2service = null;

/**
 * Looks up the main module by reflection and runs its process-globals setup; any failure is
 * rethrown unchecked and stops the creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }

/**
 * Starts the create state machine; it returns at its first wait and carries on when the awaited
 * result arrives.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each case is one step; state names the next step and resume is re-entered after every Sleep or
 * WaitFor with the awaited values in result.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(com.cydevel.cep.updateappactivity parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
com.cydevel.cep.updateappactivity parent;
boolean _firsttime;
IntentWrapper _in = null;
boolean _need_update = false;
CSBuilder _cs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// State -1 ends the machine; any later resume call returns at once.
return;

case 0:
this.state = 1;
// The theme is applied before the layout is loaded in the final step, so the colors read there are
// current.
mostCurrent._starter._applytheme();
_in = new IntentWrapper();
_in = mostCurrent._activity.GetStartingIntent();
break;

case 1:
// Default path goes straight to the layout, for a start that already received version data in the
// static fields.
this.state = 10;
// check for a new version when opened from a notification or with no version given (from about)
if ((_in.HasExtra("Notification_Tag") && _in.GetExtra("Notification_Tag").equals((Object)("from_notification"))) || _apklink.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// With no network the check is skipped and the user is told so.
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
// Waits for the complete event of _check4newversion; resume comes back in the following case with
// the returned value in result.
Common.WaitFor("complete", processBA, this, _check4newversion());
this.state = 11;
return;
case 11:
this.state = 9;
// The returned flag is stored here; the layout step below does not read it.
_need_update = (Boolean) result[0];
break;

case 8:
this.state = 9;
_cs = new CSBuilder();
// Shows a toast built in the regular typeface with the no_connection app string.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_connection"))).PopAll().getObject()),true);
// Finish only requests closing; the machine still goes on to the layout step.
mostCurrent._activity.Finish();
break;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
// Loads and styles the layout, then scales the fonts of every view under the activity's root view.
_setuplayout();
mostCurrent._starter._globaltasks._scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject())));
break;

default:
break;
            }
        }
    }
}
/**
 * Nothing to save on pause; the download state is kept in the settings.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// while the version check runs the layout is not loaded yet: _setuplayout calls this again
if (!mostCurrent._btndownload.IsInitialized()) { 
return "";};
// A stored 1 means an APK finished downloading earlier, so the button switches to install mode;
// the tag, not the text, is what the click handler tests.
if (mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"is_new_version_downloaded","0").equals(BA.NumberToString(1))) { 
mostCurrent._btndownload.setText(BA.ObjectToCharSequence("Install"));
mostCurrent._btndownload.setTag((Object)("install"));
 }else {
mostCurrent._btndownload.setText(BA.ObjectToCharSequence("Download"));
mostCurrent._btndownload.setTag((Object)("download"));
 };
return "";
}
/**
 * Starts the click state machine; the button tag chooses between download and install.
 */
public static void  _btndownload_click() throws Exception{
ResumableSub_btnDownload_Click rsub = new ResumableSub_btnDownload_Click(null);
rsub.resume(processBA, null);
}
/**
 * Download branch: hide the buttons, show progress, then start the downloader. Install branch:
 * check the requirements, then send the install intent.
 */
public static class ResumableSub_btnDownload_Click extends BA.ResumableSub {
public ResumableSub_btnDownload_Click(com.cydevel.cep.updateappactivity parent) {
this.parent = parent;
}
com.cydevel.cep.updateappactivity parent;
CSBuilder _cs = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
break;

case 1:
this.state = 22;
// Both branches need the network; without it only a toast is shown.
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
this.state = 3;
}else {
this.state = 21;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 19;
// Any tag other than download, in practice install, takes the install branch.
if ((mostCurrent._btndownload.getTag()).equals((Object)("download"))) { 
this.state = 6;
}else {
this.state = 14;
}
break;

case 6:
this.state = 7;
// Hiding both buttons stops a second tap from starting another download; the cancelled and failed
// events bring them back.
mostCurrent._btndownload.setVisible(false);
mostCurrent._btnexternallink.setVisible(false);
mostCurrent._pnldownloading.SetVisibleAnimated((int) (200),true);
mostCurrent._lbldownloading.setGravity(Gravity.CENTER);
mostCurrent._lbldownloading.setText(BA.ObjectToCharSequence("Preparing for downloading..."));
// A stale cep.apk is removed first so the downloader does not meet an old file of the same name.
File.Delete(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),"cep.apk");
// Pauses 3000 ms with the preparing message; the machine comes back in the next case.
Common.Sleep(mostCurrent.activityBA,this,(int) (3000));
this.state = 23;
return;
case 23:
this.state = 7;
// Moves the label text to the top so the progress view below it stays visible.
mostCurrent._lbldownloading.setGravity((int) (Gravity.TOP+Gravity.CENTER_HORIZONTAL));
mostCurrent._lbldownloading.setText(BA.ObjectToCharSequence("Downloading new version..."));
break;

case 7:
this.state = 12;
// The notification text depends on the update type: the update string when optional, the
// required_cep_update string when mandatory.
if (_normal_update) {
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
// Starts downloading _apklink into cep.apk; the progress view then raises the downloadsuccessful,
// downloadfailed, downloadcancelled and downloadprogress events handled below.
mostCurrent._pbdownload.download(processBA,_apklink,"CEP App",mostCurrent._starter._androidresources.GetApplicationString("update"),"cep.apk");
break;

case 11:
this.state = 12;
mostCurrent._pbdownload.download(processBA,_apklink,"CEP App",mostCurrent._starter._androidresources.GetApplicationString("required_cep_update"),"cep.apk");
break;

case 12:
this.state = 19;
break;

case 14:
this.state = 15;
// Waits for the requirements check, which may send the user to the system settings before it
// completes.
Common.WaitFor("complete", processBA, this, _checkinstallationrequirements());
this.state = 24;
return;
case 24:
this.state = 15;
_result = (Boolean) result[0];
break;

case 15:
this.state = 18;
// A false result leaves the button in install mode, so the user can tap again once the requirement
// is met.
if (_result) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
// The flag is reset before installing, so the next start of this screen shows download mode again.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"is_new_version_downloaded","0");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
_sendinstallintent();
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
break;

case 21:
this.state = 22;
// Toast in the regular typeface with the no_connection app string.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_connection"))).PopAll().getObject()),true);
break;

case 22:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Opens the URL stored as app_file_url by the version check in an outside app, then closes this
 * screen.
 */
public static String  _btnexternallink_click() throws Exception{
CSBuilder _cs = new CSBuilder();
if (mostCurrent._starter._globaltasks._isnetworkconnected()) {
mostCurrent._starter._globaltasks._openurl(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"app_file_url"));
mostCurrent._activity.Finish();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_connection"))).PopAll().getObject()),true);
 };
return "";
}
/**
 * Runs when the downloader reports success; it ends by finishing the activity on every path.
 */
public static void  _pbdownload_downloadsuccessful(String _downloadurl) throws Exception{
ResumableSub_pbDownload_DownloadSuccessful rsub = new ResumableSub_pbDownload_DownloadSuccessful(null,_downloadurl);
rsub.resume(processBA, null);
}
public static class ResumableSub_pbDownload_DownloadSuccessful extends BA.ResumableSub {
public ResumableSub_pbDownload_DownloadSuccessful(com.cydevel.cep.updateappactivity parent,String _downloadurl) {
this.parent = parent;
this._downloadurl = _downloadurl;
}
com.cydevel.cep.updateappactivity parent;
String _downloadurl;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Logs with the runtime's log id; the number is not a setting.
Common.LogImpl("487752705","pbDownload_DownloadSuccessful",0);
mostCurrent._lbldownloading.setGravity(Gravity.CENTER);
mostCurrent._lbldownloading.setText(BA.ObjectToCharSequence("Preparing for installation..."));
// Waits 2000 ms with the preparing message before touching the downloaded file.
Common.Sleep(mostCurrent.activityBA,this,(int) (2000));
this.state = 17;
return;
case 17:
this.state = 1;
break;

case 1:
this.state = 16;
// The file is expected in the default external directory; if it is missing, an error dialog is
// shown instead.
if (File.Exists(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),"cep.apk")) { 
this.state = 3;
}else {
this.state = 15;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 13;
// catchState 12 sends any exception from the copy or the settings writes to the error dialog step.
this.catchState = 12;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 12;
// The APK is copied to the shared subdirectory, which is where _sendinstallintent reads it from.
File.Copy(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),"cep.apk",mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal("shared"),"cep.apk");
// Marks the download as done so a return to this screen offers install instead of another
// download.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"is_new_version_downloaded","1");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Waits for the requirements check; a false result leaves the flag at 1 for a later install
// attempt.
Common.WaitFor("complete", processBA, this, _checkinstallationrequirements());
this.state = 18;
return;
case 18:
this.state = 7;
_result = (Boolean) result[0];
break;

case 7:
this.state = 10;
if (_result) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Cleared before installing, so the screen starts in download mode next time.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"is_new_version_downloaded","0");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
_sendinstallintent();
break;

case 10:
this.state = 13;
break;

// Error step: shows the failure dialog with an asset icon and logs the last exception; catchState
// 0 lets later exceptions propagate.
case 12:
this.state = 13;
this.catchState = 0;
Common.Msgbox2Async(BA.ObjectToCharSequence("There is a problem installing app, either no enough memory or corrupted file.\nPlease free up more space and make sure you are connected to Internet and try again"),BA.ObjectToCharSequence("CEP App Installation"),"Ok","","",Common.LoadBitmap(File.getDirAssets(),"info_red.png"),processBA,false);
Common.LogImpl("487752724",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 13:
this.state = 16;
this.catchState = 0;
break;

case 15:
this.state = 16;
// Missing file: the user is told to download again, since nothing is there to install.
Common.Msgbox2Async(BA.ObjectToCharSequence("There is a problem installing app, either no enough memory or problem on downloading\nPlease free up more space and download the update again"),BA.ObjectToCharSequence("CEP App Installation"),"Ok","","",Common.LoadBitmap(File.getDirAssets(),"info_red.png"),processBA,false);
break;

case 16:
this.state = -1;
// Every branch ends here, so the screen closes even while the install intent or a dialog is being
// shown.
mostCurrent._activity.Finish();
break;

default:
break;
}
} 
       catch (Exception e) {
			// With catchState 0 the exception leaves the machine; otherwise it is recorded and the
			// loop continues at the catch step.
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e); }
    }
}
}
/**
 * Runs on every activity creation through the globals event; _lang is trimmed so comparisons
 * elsewhere are not upset by spaces.
 */
public static String  _globals() throws Exception{
mostCurrent._phone = new Phone();
_lang = mostCurrent._starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._svwhatisnew = new ScrollViewWrapper();
mostCurrent._btndownload = new ButtonWrapper();
mostCurrent._lblwhatisnewtitle = new LabelWrapper();
mostCurrent._pbdownload = new DownloadProgressViewWrapper();
mostCurrent._pnldownloading = new PanelWrapper();
mostCurrent._lbldownloading = new LabelWrapper();
mostCurrent._lblnosigninhint = new LabelWrapper();
mostCurrent._imglogo = new ImageViewWrapper();
mostCurrent._btnexternallink = new ButtonWrapper();
return "";
}
/**
 * Resets the static update fields to empty or false, so an empty _apklink makes activity_create
 * run the check.
 */
public static String  _process_globals() throws Exception{
_updateversion = "";
_updatenote = "";
_apklink = "";
_normal_update = false;
return "";
}
/**
 * Cancelling hides the progress panel and brings back both buttons with a 200 ms animation.
 */
public static String  _pbdownload_downloadcancelled(String _downloadurl) throws Exception{
mostCurrent._pnldownloading.setVisible(false);
mostCurrent._btndownload.SetVisibleAnimated((int) (200),true);
mostCurrent._btnexternallink.SetVisibleAnimated((int) (200),true);
return "";
}
/**
 * Same recovery as a cancel; the failure reason code is logged only.
 */
public static String  _pbdownload_downloadfailed(String _downloadurl,int _reason) throws Exception{
mostCurrent._pnldownloading.setVisible(false);
mostCurrent._btndownload.SetVisibleAnimated((int) (200),true);
mostCurrent._btnexternallink.SetVisibleAnimated((int) (200),true);
Common.LogImpl("487687171","reason: "+BA.NumberToString(_reason),0);
return "";
}
/**
 * Progress is only logged; a formatting failure is caught and logged so it cannot break the
 * download.
 */
public static String  _pbdownload_downloadprogress(String _downloadurl,long _contentlength,long _downloadedsize,long _speed) throws Exception{
try {
Common.LogImpl("487883778",("DLProgress_DownloadProgress( "+Common.SmartStringFormatter("",(Object)(_downloadurl))+","+Common.SmartStringFormatter("",(Object)(_contentlength))+","+Common.SmartStringFormatter("",(Object)(_downloadedsize))+","+Common.SmartStringFormatter("",(Object)(_speed))+")"),0);
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("487883780",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
}
return "";
}
/**
 * Empty; its name matches the complete event waited on by the WaitFor calls in this file.
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Starts the install state machine; it may wait 2000 ms for a copy before it sends the intent.
 */
public static void  _sendinstallintent() throws Exception{
ResumableSub_SendInstallIntent rsub = new ResumableSub_SendInstallIntent(null);
rsub.resume(processBA, null);
}
/**
 * Ensures the shared copy of cep.apk exists, then builds the install intent that fits the API
 * level.
 */
public static class ResumableSub_SendInstallIntent extends BA.ResumableSub {
public ResumableSub_SendInstallIntent(com.cydevel.cep.updateappactivity parent) {
this.parent = parent;
}
com.cydevel.cep.updateappactivity parent;
IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// The shared copy is made only when missing; for example after _pbdownload_downloadsuccessful it
// already exists and no wait happens.
if (!File.Exists(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal("shared"),"cep.apk")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
File.Copy(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),"cep.apk",mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal("shared"),"cep.apk");
// Gives the copy 2000 ms before the installer reads the file.
Common.Sleep(mostCurrent.activityBA,this,(int) (2000));
this.state = 11;
return;
case 11:
this.state = 4;
break;

case 4:
this.state = 5;
_i = new IntentWrapper();
break;

case 5:
this.state = 10;
// Android 7+ needs a content uri instead of a file uri
if (mostCurrent._phone.getSdkVersion()>=24) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 10;
// On API 24 and later the APK is offered as an INSTALL_PACKAGE intent with a content URI from the
// starter's file provider for the shared directory.
_i.Initialize(("android.intent.action.INSTALL_PACKAGE"),BA.ObjectToString(mostCurrent._starter._getfileprovideruri(mostCurrent._starter._shareddirectory,"cep.apk")));
// ORs in flag 1, Intent.FLAG_GRANT_READ_URI_PERMISSION, so the installer may read the provider
// URI.
_i.setFlags(Bit.Or(_i.getFlags(),1));
break;

case 9:
this.state = 10;
_i.Initialize("android.intent.action.VIEW","file://"+File.Combine(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal("shared"),"cep.apk"));
_i.SetType("application/vnd.android.package-archive");
break;

case 10:
this.state = -1;
// Hands the intent to the system; the install screen opens on top of this activity.
Common.StartActivity(processBA,(Object)(_i.getObject()));
break;

default:
break;
            }
        }
    }
}
/**
 * Empty; its name matches the jobdone event waited on after each HTTP download.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Empty; its name matches the msgbox_result event waited on in the requirements check.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts the version check and returns its wrapper at once, so callers can WaitFor its complete
 * event.
 */
public static Common.ResumableSubWrapper  _check4newversion() throws Exception{
ResumableSub_Check4NewVersion rsub = new ResumableSub_Check4NewVersion(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads the version feed, picks a mandatory, optional or no update, stores the choice in
 * settings and static fields, and completes with false.
 */
public static class ResumableSub_Check4NewVersion extends BA.ResumableSub {
public ResumableSub_Check4NewVersion(com.cydevel.cep.updateappactivity parent) {
this.parent = parent;
}
com.cydevel.cep.updateappactivity parent;
CSBuilder _cs = null;
httpjob _j = null;
JSONParser _jsonparser = null;
PackageManagerWrapper _pm = null;
Map _responsemap = null;
String _last_normal_version = "";
String _last_critical_version = "";
String _apk_link = "";
String _googleplay_app_url = "";
String _applestore_app_url = "";
String _android_normal_version_note = "";
String _android_critical_version_note = "";
String _currentappversionname = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_cs = new CSBuilder();
break;

case 1:
// catchState 23 covers the whole request; an exception jumps to the cleanup step that releases the
// job and logs.
this.state = 24;
this.catchState = 23;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 23;
_j = new httpjob();
_jsonparser = new JSONParser();
_pm = new PackageManagerWrapper();
_j._initialize(processBA,"",updateappactivity.getObject());
// Fetches the android_versions file below the starter's files root path.
_j._download(mostCurrent._starter._filesrootpath+"android_versions");
Common.LogImpl("488211466","checking for app new android version ...",0);
// Shows a non-cancelable progress dialog with the loading string until the final step hides it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("loading"))).PopAll().getObject()),false);
// Waits for jobdone of this job; result[0] is the finished job.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 25;
return;
case 25:
this.state = 4;
_j = (httpjob) result[0];
break;

case 4:
this.state = 21;
// A failed request skips parsing and goes straight to releasing the job.
if (_j._success) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.LogImpl("488211472","android versions got successfully",0);
// The body is trimmed and parsed as a single JSON object; a missing key gives a value turned into
// a string by ObjectToString.
_jsonparser.Initialize(_j._getstring().trim());
_responsemap = new Map();
_responsemap = _jsonparser.NextObject();
_last_normal_version = BA.ObjectToString(_responsemap.Get((Object)("normal_version")));
_last_critical_version = BA.ObjectToString(_responsemap.Get((Object)("critical_version")));
_apk_link = BA.ObjectToString(_responsemap.Get((Object)("APK_link")));
_googleplay_app_url = BA.ObjectToString(_responsemap.Get((Object)("GooglePlay_app_url")));
_applestore_app_url = BA.ObjectToString(_responsemap.Get((Object)("AppleStore_app_url")));
_android_normal_version_note = BA.ObjectToString(_responsemap.Get((Object)("android_normal_version_note")));
_android_critical_version_note = BA.ObjectToString(_responsemap.Get((Object)("android_critical_version_note")));
// The download links are saved in every successful check, whatever the decision; app_file_url
// backs the external link button.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"app_file_url",_apk_link);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"googleplay_file_url",_googleplay_app_url);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"applestore_file_url",_applestore_app_url);
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Version name of the package named by the starter's prefix, trimmed for the comparisons below.
_currentappversionname = _pm.GetVersionName(mostCurrent._starter._defaultprefix).trim();
break;

case 7:
this.state = 20;
// A result of 1 from _compareversions is taken to mean the first version is the greater; the
// critical version is tested first, so it wins when both are newer.
if (mostCurrent._starter._globaltasks._compareversions(_last_critical_version.trim(),_currentappversionname.trim())==1) { 
this.state = 9;
}else if (mostCurrent._starter._globaltasks._compareversions(_last_normal_version.trim(),_currentappversionname.trim())==1) { 
this.state = 17;
}else {
this.state = 19;
}
break;

case 9:
this.state = 10;
Common.LogImpl("488211492","************************",0);
Common.LogImpl("488211493","mandatory update needed",0);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"needs_update","1");
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"update_note",_android_critical_version_note);
break;

case 10:
this.state = 15;
if (mostCurrent._starter._globaltasks._compareversions(_last_critical_version.trim(),_last_normal_version.trim())==1) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"update_version",_last_critical_version);
break;

case 14:
this.state = 15;
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"update_version",_last_normal_version);
break;

case 15:
this.state = 20;
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Mandatory path: the static fields take the stored update_version, the critical note and the APK
// link.
_normal_update = false;
_updateversion = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"update_version");
_updatenote = _android_critical_version_note;
_apklink = _apk_link;
break;

case 17:
this.state = 20;
Common.LogImpl("488211511","************************",0);
Common.LogImpl("488211512","optional update",0);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"needs_update","0");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Optional path: needs_update is cleared and the normal version and note are shown.
_normal_update = true;
_updateversion = _last_normal_version;
_updatenote = _android_normal_version_note;
_apklink = _apk_link;
break;

case 19:
this.state = 20;
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"needs_update","0");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Installed version is current: toast no_need_to_update and close the screen.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_need_to_update"))).PopAll().getObject()),true);
mostCurrent._activity.Finish();
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 24;
// The job is released on the normal path whether or not the request succeeded.
_j._release();
break;

// Catch step: releases the job and logs the exception; the dialog is hidden in the next step.
case 23:
this.state = 24;
this.catchState = 0;
_j._release();
Common.LogImpl("488211532",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 24:
this.state = -1;
this.catchState = 0;
Common.ProgressDialogHide();
// Hides the dialog on every path and completes with false, the value activity_create stores.
Common.ReturnFromResumableSub(this,false);
return;

default:
break;
}
        }
        catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e);}
    }
}
}
/**
 * Starts the requirements check and returns its wrapper so callers can WaitFor its complete
 * result.
 */
public static Common.ResumableSubWrapper  _checkinstallationrequirements() throws Exception{
ResumableSub_CheckInstallationRequirements rsub = new ResumableSub_CheckInstallationRequirements(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Completes with true when external storage is writable and installs from this app are allowed,
 * otherwise shows a message and completes with false.
 */
public static class ResumableSub_CheckInstallationRequirements extends BA.ResumableSub {
public ResumableSub_CheckInstallationRequirements(com.cydevel.cep.updateappactivity parent) {
this.parent = parent;
}
com.cydevel.cep.updateappactivity parent;
int _result = 0;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
break;

case 1:
this.state = 10;
// Conditions are tested in order: writable storage, then the per-app install permission on API 26
// and later, then the older global unknown-sources setting.
if (!File.getExternalWritable()) {
this.state = 3;
}else if (mostCurrent._phone.getSdkVersion()>=26 && !_canrequestinstall()) {
this.state = 5;
}else if (!_isunknownsourcesallowed()) {
this.state = 7;
}else {
this.state = 9;
}
break;

case 3:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Storage card not available. Make sure that your device is not connected in USB storage mode."),BA.ObjectToCharSequence(""),processBA);
Common.ReturnFromResumableSub(this,false);
return;

case 5:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Please allow me to install applications."),BA.ObjectToCharSequence(""),processBA);
// Waits for the dialog to be dismissed; the button pressed is read but does not change what
// follows.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Integer) result[0];
_in = new IntentWrapper();
// Opens the system page where the user can allow this package to install apps.
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+B4AApplication.getPackageName());
Common.StartActivity(processBA,(Object)(_in.getObject()));
// Waits for the next activity_resume, raised when the user comes back from the settings page.
Common.WaitFor("activity_resume", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 10;
// Completes with whatever the user chose, re-read after returning.
Common.ReturnFromResumableSub(this,_canrequestinstall());
return;

case 7:
this.state = 10;
// Pre-API 26 devices need the global setting; the user is told where to find it and the check
// completes with false.
Common.MsgboxAsync(BA.ObjectToCharSequence("Please enable installation of non-market applications.\nUnder Settings - Security - Unknown sources\nOr Settings - Applications - Unknown sources"),BA.ObjectToCharSequence(""),processBA);
Common.ReturnFromResumableSub(this,false);
return;

case 9:
this.state = 10;
Common.ReturnFromResumableSub(this,true);
return;

case 10:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
// Whether installing apps from unknown sources is allowed on this device.
public static boolean  _isunknownsourcesallowed() throws Exception{
JavaObject _context = null;
JavaObject _contentresolver = null;
JavaObject _settings = null;
// From API 26 the per-app permission, checked in _canrequestinstall, decides instead, so this
// check passes.
if (mostCurrent._phone.getSdkVersion()>=26) { 
return true;
 }else if(mostCurrent._phone.getSdkVersion()>=17 && mostCurrent._phone.getSdkVersion()<21) { 
_context = new JavaObject();
_context.InitializeContext(processBA);
_contentresolver = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _context.RunMethod("getContentResolver",(Object[])(Common.Null)));
_settings = new JavaObject();
_settings.InitializeStatic("android.provider.Settings.Global");
// Only the string 1 counts as enabled; any other stored value gives false.
return _settings.RunMethod("getString",new Object[]{(Object)(_contentresolver.getObject()),(Object)("install_non_market_apps")}).equals((Object)("1"));
 }
// Other levels read the same key through Phone.GetSettings and compare with 1.
return mostCurrent._phone.GetSettings("install_non_market_apps").equals((Object)("1"));
}
/**
 * Calls PackageManager.canRequestPackageInstalls by reflection, an API 26 method, so it is only
 * called on API 26 or later.
 */
public static boolean  _canrequestinstall() throws Exception{
JavaObject _activity2 = null;
JavaObject _pm = null;
_activity2 = new JavaObject();
_activity2.InitializeContext(processBA);
_pm = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _activity2.RunMethod("getPackageManager",(Object[])(Common.Null)));
return BA.ObjectToBoolean(_pm.RunMethod("canRequestPackageInstalls",(Object[])(Common.Null)));
}
/**
 * Loads the layout, themes every view from the starter colors and fonts, fills the release notes
 * and resets any earlier download.
 */
public static String  _setuplayout() throws Exception{
LabelWrapper _lblwhatisnewitem = null;
ColorDrawable _bg = null;
ColorDrawable _bg2 = null;
CSBuilder _cs = null;
int _newheight = 0;
mostCurrent._activity.LoadLayout("update_app_layout",mostCurrent.activityBA);
// The setting 1 selects the white logo for dark mode; any other value gives the black one.
if (mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"is_dark_mode_enabled","0").equals(BA.NumberToString(1))) { 
mostCurrent._imglogo.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"logo_w.png").getObject()));
 }else {
mostCurrent._imglogo.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"logo_b.png").getObject()));
 };
mostCurrent._activity.setColor(mostCurrent._starter._textbluecolor);
mostCurrent._lbltitle.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lblnosigninhint.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lblwhatisnewtitle.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._svwhatisnew.setColor(mostCurrent._starter._textoragecolor);
mostCurrent._svwhatisnew.getPanel().setColor(mostCurrent._starter._textoragecolor);
mostCurrent._pnldownloading.setColor(mostCurrent._starter._textbluecolor);
mostCurrent._lbldownloading.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lbltitle.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
mostCurrent._lblwhatisnewtitle.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
// Mandatory updates show the required_cep_update title; optional ones show the CEP prefix with the
// update string.
if (!_normal_update) { 
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("required_cep_update")));
 }else {
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("CEP - "+mostCurrent._starter._androidresources.GetApplicationString("update")));
 };
mostCurrent._lblnosigninhint.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._lblnosigninhint.setText(BA.ObjectToCharSequence("("+mostCurrent._starter._androidresources.GetApplicationString("no_resigning_in")+")"));
mostCurrent._lblwhatisnewtitle.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("what_is_new")+" - "+_updateversion.trim()));
_bg = new ColorDrawable();
_bg2 = new ColorDrawable();
// Both buttons get their own drawable with a 5 dip corner radius; one drawable is not shared
// between two views.
_bg.Initialize(mostCurrent._starter._fcolor,Common.DipToCurrent((int) (5)));
mostCurrent._btndownload.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_bg2.Initialize(mostCurrent._starter._fcolor,Common.DipToCurrent((int) (5)));
mostCurrent._btnexternallink.setBackground((android.graphics.drawable.Drawable)(_bg2.getObject()));
mostCurrent._btndownload.setTextColor(mostCurrent._starter._textoragecolor);
mostCurrent._btnexternallink.setTextColor(mostCurrent._starter._textoragecolor);
mostCurrent._btndownload.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._btndownload.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("download")));
mostCurrent._btnexternallink.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._btnexternallink.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("manual_download")));
_lblwhatisnewitem = new LabelWrapper();
_lblwhatisnewitem.Initialize(mostCurrent.activityBA,"");
_lblwhatisnewitem.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
_lblwhatisnewitem.setTextSize((float) (14));
_lblwhatisnewitem.setTextColor(mostCurrent._starter._hcolor);
_lblwhatisnewitem.setText(BA.ObjectToCharSequence(_updatenote.trim()));
// The notes label sits 16 dip from the left, is 32 dip narrower than the scroll view, and height
// -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
mostCurrent._svwhatisnew.getPanel().AddView((android.view.View)(_lblwhatisnewitem.getObject()),Common.DipToCurrent((int) (16)),(int) (0),(int) (mostCurrent._svwhatisnew.getWidth()-Common.DipToCurrent((int) (32))),(int) (-2));
// size the scroll panel to fit the release notes
_newheight = new StringUtils().MeasureMultilineTextHeight((android.widget.TextView)(_lblwhatisnewitem.getObject()),BA.ObjectToCharSequence(_lblwhatisnewitem.getText()));
// Adds 16 dip below the text; for example 300 px of text at density 2 gives a 332 px panel.
mostCurrent._svwhatisnew.getPanel().setHeight((int) (_newheight+Common.DipToCurrent((int) (16))));
mostCurrent._pbdownload.setColor(mostCurrent._starter._textbluecolor);
mostCurrent._pbdownload.setDownloadedSizeColor(mostCurrent._starter._fcolor);
mostCurrent._pbdownload.setTotalSizeColor(mostCurrent._starter._hcolor);
mostCurrent._pbdownload.setPercentageColor(mostCurrent._starter._fcolor);
mostCurrent._pbdownload.setProgressBarColor(Colors.Black);
// Sets the progress view's blend mode names for its bar and for its progress part.
mostCurrent._pbdownload.setProgressBarMode("DST_IN");
mostCurrent._pbdownload.setProgressBarProgressMode("ADD");
mostCurrent._pbdownload.setProgressBarProgressColor(Colors.Magenta);
_cs = new CSBuilder();
// Builds the button label from a Material Icons glyph, raised 6 dip at size 22, then the download
// string at size 18 and normal alignment.
mostCurrent._btndownload.setText(BA.ObjectToCharSequence(_cs.Initialize().Size((int) (22)).VerticalAlign(Common.DipToCurrent((int) (6))).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr((int) (58052)))).VerticalAlign((int) (-Common.DipToCurrent((int) (6)))).Size((int) (18)).Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(" "+mostCurrent._starter._androidresources.GetApplicationString("download"))).PopAll().getObject()));
// Both copies of cep.apk are deleted and the flag is cleared, so every visit starts in download
// mode with no stale file.
File.Delete(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal("shared"),"cep.apk");
File.Delete(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),"cep.apk");
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"is_new_version_downloaded","0");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Runs the resume handler so the button tag is set now that the button exists; it also replaces
// the button text with a plain label.
_activity_resume();
return "";
}
// Waits until the HTTP service has registered the job and returns its task id.
public static Common.ResumableSubWrapper  _findtaskid(httpjob _job) throws Exception{
// Starts the task id search and returns its wrapper, so callers can WaitFor its complete result.
ResumableSub_FindTaskId rsub = new ResumableSub_FindTaskId(null,_job);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Scans the HTTP service's task map for the entry whose value is this job and returns that key as
 * an int.
 */
public static class ResumableSub_FindTaskId extends BA.ResumableSub {
public ResumableSub_FindTaskId(com.cydevel.cep.updateappactivity parent,httpjob _job) {
this.parent = parent;
this._job = _job;
}
com.cydevel.cep.updateappactivity parent;
httpjob _job;
Map _tasktojob = null;
int _id = 0;
BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
break;

case 1:
this.state = 18;
this.state = 3;
break;

case 3:
this.state = 4;
// Each pass starts with a 30 ms sleep, giving the service time to register the job.
Common.Sleep(mostCurrent.activityBA,this,(int) (30));
this.state = 19;
return;
case 19:
this.state = 4;
break;

case 4:
this.state = 9;
// An uninitialized map sends control back to the sleep for another pass.
if (!mostCurrent._httputils2service._tasktojob.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
this.state = 1;
break;

case 9:
this.state = 10;
_tasktojob = new Map();
_tasktojob = mostCurrent._httputils2service._tasktojob;
break;

case 10:
this.state = 17;
// The key list is read once per pass; keys are turned into ints for the lookups below.
group5 = _tasktojob.Keys();
index5 = 0;
groupLen5 = group5.getSize();
this.state = 20;
break;

case 20:
this.state = 17;
if (index5 < groupLen5) {
this.state = 12;
_id = (int)(BA.ObjectToNumber(group5.Get(index5)));}
break;

case 21:
this.state = 20;
index5++;
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
// Compares each mapped job with the given one using equals.
if ((_tasktojob.Get((Object)(_id))).equals((Object)(_job))) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
// Returns the first key found; the search ends here.
Common.ReturnFromResumableSub(this,_id);
return;

case 16:
this.state = 21;
break;

// No match in this pass: sleep and scan the map again.
case 17:
this.state = 1;
break;

case 18:
this.state = -1;
Common.ReturnFromResumableSub(this,-1);
return;

default:
break;
}
}
}
}
public static Common.ResumableSubWrapper  _downloadandtrackprogress(String _url) throws Exception{
ResumableSub_DownloadAndTrackProgress rsub = new ResumableSub_DownloadAndTrackProgress(null,_url);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads a URL while a parallel loop logs its progress, and completes with the job's success
 * flag.
 */
public static class ResumableSub_DownloadAndTrackProgress extends BA.ResumableSub {
public ResumableSub_DownloadAndTrackProgress(com.cydevel.cep.updateappactivity parent,String _url) {
this.parent = parent;
this._url = _url;
}
com.cydevel.cep.updateappactivity parent;
String _url;
httpjob _j = null;
int _taskid = 0;
boolean[] _b = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
_j = new httpjob();
_j._initialize(processBA,"",updateappactivity.getObject());
_j._download(_url);
// The task id is needed to find the service's temporary file, so tracking starts only after it is
// known.
Common.WaitFor("complete", processBA, this, _findtaskid(_j));
this.state = 1;
return;
case 1:
this.state = -1;
_taskid = (Integer) result[0];
// One-element array shared with the tracking loop; setting its element to true after jobdone stops
// that loop.
_b = new boolean[]{false};
_trackprogress(_j,_b,_taskid);
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 2;
return;
case 2:
this.state = -1;
_j = (httpjob) result[0];
// stops the progress tracking loop
_b[0] = true;
_j._release();
Common.ReturnFromResumableSub(this,_j._success);
return;

default:
break;
            }
        }
    }
}
/**
 * Starts the polling loop, which runs on its own until the shared flag is set.
 */
public static void  _trackprogress(httpjob _j,boolean[] _stop,int _taskid) throws Exception{
ResumableSub_TrackProgress rsub = new ResumableSub_TrackProgress(null,_j,_stop,_taskid);
rsub.resume(processBA, null);
}
/**
 * Every 100 ms, while the stop flag is false, logs the downloaded size against the response
 * content length.
 */
public static class ResumableSub_TrackProgress extends BA.ResumableSub {
public ResumableSub_TrackProgress(com.cydevel.cep.updateappactivity parent,httpjob _j,boolean[] _stop,int _taskid) {
this.parent = parent;
this._j = _j;
this._stop = _stop;
this._taskid = _taskid;
}
com.cydevel.cep.updateappactivity parent;
httpjob _j;
boolean[] _stop;
int _taskid;
long _totallength = 0L;
long _size = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 8;
// The flag is read on each pass, so the loop ends within about 100 ms of being set.
if (!_stop[0]) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// Sizes are read only after the job handle is initialized, when the response exists.
if (_j._jobhandle.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_totallength = _j._response.getContentLength();
// The partial download is the file named by the task id in the service's temp directory.
_size = File.Size(mostCurrent._httputils2service._tempdirectory,BA.NumberToString(_taskid));
Common.LogImpl("487490565","Size:"+BA.NumberToString(_size)+", TotalSize:"+BA.NumberToString(_totallength),0);
break;

case 7:
this.state = 1;
// Sleeps 100 ms, then goes back to the stop check.
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 9;
return;
case 9:
this.state = 1;
break;

case 8:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
}
