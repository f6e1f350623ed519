/*
 * Shows the details of one circular: a header with an icon, the date and the title, then a view
 * count, an optional attachments button and the body text in both languages, all loaded over HTTP.
 * Android lifecycle callbacks forward into a shared BA runtime object, processBA, which raises
 * named events such as activity_create, activity_resume and activity_pause, and the static
 * underscore methods below handle them. Creation is deferred: onCreate installs a BALayout and
 * polls until it has a width, and only then builds activityBA, runs the globals and raises the
 * create and resume events. Static state ties the callbacks, posted runnables and the resumable
 * fetch together, so several callbacks check mostCurrent before acting. The fetch is a state
 * machine that waits for an HTTP job and then builds the views from the JSON reply.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.maximus.id.id;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class circularsdetailsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance now on screen. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Static event handlers reach views and BA objects only through it.
	 */
	public static circularsdetailsactivity mostCurrent;
	/**
	 * Set to true by WaitForLayout once the layout has a size. Each onCreate resets it to false so
	 * that a new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised. It is passed to
	 * that event as the first-time flag and also gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. The first onCreate creates it and later instances reuse it, and
	 * every hook and event goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object tied to the layout. It stays null until afterFirstLayout, which
     * is why onResume posts a resume message only once it exists.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu items collected by addMenuItem and turned into Android menu entries in
     * onCreateOptionsMenu. It stays null when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. A later onCreate uses it to finish
     * that older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists. Null means it has not been looked up
     * yet, so the lookup runs once, on the first key down.
     */
    private Boolean onKeySubExist = null;
    /**
     * The same cache for activity_keyup, filled on the first key up.
     */
    private Boolean onKeyUpSubExist = null;
    /**
     * Theme resource id read from theme.txt by _onCreate. A value of 0 keeps the manifest theme.
     */
    public static int _theme_value = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates processBA, loads its event subs and sets
		// the device scale. A later instance instead finishes any older paused instance still held
		// in previousOne.
		if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.circularsdetailsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check stops the activity from finishing itself when the weak reference
			// still points at it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (circularsdetailsactivity).");
				p.finish();
			}
		}
        // The paused flag stays set until afterFirstLayout or a ResumeMessage clears it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The title feature is dropped before setContentView, because Android only accepts
        // requestFeature before content is set.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		// Clears the old activityBA link so that nothing reaches a previous instance's BA while
		// this one waits for its first layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted here only when StarterHelper.startFromActivity returns true.
        // Otherwise this method does not schedule it.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then writes the measured size
	 * into the layout params and calls afterFirstLayout once, guarded by the static
	 * afterFirstLayout flag.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means Android has not laid the view out yet, so the runnable reposts
			// itself instead of blocking.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so the root keeps fixed
			// pixel dimensions from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Builds the instance's runtime objects and runs the create sequence in order: process
     * globals, activity globals, activity_create, then activity_resume. The second mostCurrent
     * check means resume is raised only if this instance is still current after activity_create
     * returns.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.circularsdetailsactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime learns about the new activity through the SHELL event (first
        // time only) and the CREATE event, and the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.circularsdetailsactivity", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals from the app's main class come first. Then the globals event runs
        // _globals, which creates fresh toolbar and scroll view wrappers before activity_create
        // uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (circularsdetailsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        // Runs _activity_create with isFirst as its flag. isFirst is cleared right after, so later
        // instances receive false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (circularsdetailsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, the options menu is invalidated by reflection so that items added
        // during activity_create appear. A failure is only printed.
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
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists. Any failure is printed, and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely, and the collected items are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is the lowercased eventName plus _click. For example, an item
			// with event name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id is handled as the home button: it raises activity_actionbarhomeclick and consumes
    // the click. Every other item falls through to the superclass.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook cannot veto the menu here, because true is always returned.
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
       // The event is raised only when a handler sub exists, and it receives the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Forwards a menu click to the named event, with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Serves as the activity class for StartActivity calls and as the job's target module in the
     * fetch below.
     */
    public static Class<?> getObject() {
		return circularsdetailsactivity.class;
	}
	/**
	 * The hook runs first, then activity_keypress if it exists. On API 18 and above, Back is
	 * always consumed here and its event runs later through the handler. Other keys run the event
	 * at once, and they fall through to the superclass when it returns false.
	 */
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
		return false;
	}
	/**
	 * Runs activity_keypress for a key code, either directly or as a posted runnable holding kc.
	 * For example, if the handler returns False for KEYCODE_BACK, finish() is called and true is
	 * returned.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as handled, so a handler with no return value still consumes
			// the key.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Follows the key-down pattern without the Back special case. The hook runs first, then
		// activity_keyup if it exists, and a null or true result consumes the key.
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
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes the new intent the one getIntent returns before the hook sees it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause before afterFirstLayout has built _activity, or after another
        // instance has already become current.
        if (_activity == null)
			return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (circularsdetailsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (circularsdetailsactivity) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its user-closed flag. With dontPause false, the
        // process is then marked paused and mostCurrent is cleared, so static handlers stop
        // touching this instance.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that was not finishing is remembered, so that onCreate can finish it if
        // a new instance is created instead.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the link to any paused instance once this one is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
        
		super.onResume();
        // mostCurrent is restored on every resume. afterFirstLayout raises the first resume, so a
        // ResumeMessage is posted only once activityBA exists.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { 
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume step. It clears the paused flag and raises activity_resume only if the
     * activity it was created for is still mostCurrent when it runs. The weak reference does not
     * keep a replaced instance reachable.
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
            BA.LogInfo("** Activity (circularsdetailsactivity) Resume **");
		    if (mostCurrent != null && mostCurrent == activity.get())
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The runtime receives the full result including the data intent, while the hook receives
		// only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which _globals handles.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with true when grantResults holds
     * 0, Android's PERMISSION_GRANTED. The loop runs to permissions.length, so grantResults must
     * be at least that long.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure, such
     * as a missing class, is rethrown as a RuntimeException from afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process globals that name the circular to fetch and hold its English and Arabic titles. Apart
 * from the reset in _process_globals, this class only reads them.
 */
public static int _circularid = 0;
/**
 * Holds the trimmed lang resource, set in _activity_create and cleared in _globals. A value of
 * "ar" selects Arabic ordering and alignment, and any other value selects English.
 */
public static String _languagecode = "";
public static String _circulartitle_en = "";
public static String _circulartitle_ar = "";
/**
 * Created fresh in _globals before activity_create. _actionbar and _svmain are the toolbar and
 * scroll view this screen styles and fills.
 */
public de.amberhome.objects.appcompat.ACActionBar actionBarCompat = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actionbar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svmain = null;
/**
 * References to the app's other modules, left null here. The code below reaches their members as
 * mostCurrent._starter._…, mostCurrent._statemanager._… and so on.
 */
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
public com.cydevel.cep.updateappactivity _updateappactivity = null;
public com.cydevel.cep.vacationdetailsactivity _vacationdetailsactivity = null;
public com.cydevel.cep.vacationrequest _vacationrequest = null;
public com.cydevel.cep.vacationsactivity _vacationsactivity = null;
public com.cydevel.cep.vacationtype _vacationtype = null;
public com.cydevel.cep.httputils2service _httputils2service = null;
/**
 * Closes the screen when the toolbar's navigation item is clicked.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The update check and login check run first, so a failing check finishes the screen before any
 * layout loads. After that it themes the toolbar, colors the scroll view, starts the fetch and
 * scales the fonts. The fetch returns while the request is still pending, so the final scaling
 * misses the detail views, and _showcirculardetails scales those itself.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Finish does not leave this sub, so it returns right after Finish.
if (mostCurrent._starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();
return "";};
// not signed in: go back to the sign-in screen
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0")).equals("1") == false) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._signinactivity.getObject()));
mostCurrent._activity.Finish();
return "";
 };
mostCurrent._starter._applytheme();
// The language code is the trimmed lang string resource, so it follows whichever resource set the
// app resolves.
_languagecode = AndroidResources.GetApplicationString("lang").trim();
mostCurrent._activity.LoadLayout("circular_details_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(mostCurrent._starter._textbluecolor);
mostCurrent.actionBarCompat.Initialize(mostCurrent.activityBA);
mostCurrent.actionBarCompat.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar.InitMenuListener();
// The toolbar starts transparent and untitled over the header. _svmain_scrollchanged makes it
// solid once the header scrolls away.
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._actionbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
JavaObject _jo = new JavaObject();
// The toolbar's native object is wrapped in a JavaObject so that setPopupTheme can be called by
// reflection, with a style id looked up by name.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._actionbar.getObject());
XmlLayoutBuilder _xml = new XmlLayoutBuilder();
// popup menu theme follows the dark mode setting
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"is_dark_mode_enabled",BA.NumberToString(0))).equals(BA.NumberToString(1))) { 
_jo.RunMethod("setPopupTheme",new Object[]{(Object)(_xml.GetResourceId("style","ToolbarMenuDark"))});
 }else {
_jo.RunMethod("setPopupTheme",new Object[]{(Object)(_xml.GetResourceId("style","ToolbarMenu"))});
 };
// Scales only the toolbar's fonts here. The activity-wide scaling follows after the fetch starts.
mostCurrent._starter._globaltasks._scalefontsrecursive((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._actionbar.getObject()))));
mostCurrent._svmain.setColor(mostCurrent._starter._textgreencolor);
mostCurrent._svmain.getPanel().setColor(mostCurrent._starter._textgreencolor);
// Sends the request, shows the progress dialog and returns. The views are built later, in state 16
// of the resumable sub.
_fetchcirculardetails(_circularid);
mostCurrent._starter._globaltasks._scalefontsrecursive((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Repeats the theme, update and login checks of _activity_create on every resume, and finishes the
 * screen when a check fails.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._starter._applytheme();
if (mostCurrent._starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();};
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0")).equals("1") == false) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._signinactivity.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * A single attachment opens at once. With several, a list dialog shows their titles in the red
 * text color and regular font, and the chosen one opens only if the dialog was not cancelled and
 * the network is connected. For example, with three attachments, choosing the second opens Get(1).
 */
public static String  _btnshowattachments_click() throws Exception{
id _id = new id();
// the button's tag holds the attachments list
List _attachments_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(((ButtonWrapper)AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA)))).getTag()));
// The single-attachment path opens without checking the network.
if (_attachments_list.getSize()==1) { 
_openattachment((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_attachments_list.Get(0)))));
}else {
List _string_list = new List();
CSBuilder _sb = new CSBuilder();
_string_list.Initialize();
Map _temp_map = new Map();
final int _count = _attachments_list.getSize();
for (int _index = 0; _index < _count; _index++) {
_temp_map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_attachments_list.Get(_index)));
_string_list.Add(_sb.Initialize().Color(mostCurrent._starter._textredcolor).Size(14).Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(_temp_map.Get((Object)("title")))).PopAll().getObject());
}
// InputList1 returns the chosen index or DialogResponse.CANCEL. The result is used directly as an
// index into attachments_list.
int _id_selected = _id.InputList1(_string_list,BA.ObjectToString(_sb.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("select_attachment").trim())).PopAll()),mostCurrent.activityBA);
if (_id_selected!=DialogResponse.CANCEL) { 
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
_openattachment((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_attachments_list.Get(_id_selected)))));
}
}
}
return "";
}
// A PDF opens in the app's viewer, anything else in the browser.
public static String  _openattachment(Map _attachment) throws Exception{
String _url = BA.ObjectToString(_attachment.Get((Object)("url")));
// The extension check ignores case. For example, a url ending FILE.PDF goes to the PDF viewer with
// the attachment's title, while a url ending .docx opens in the browser.
if (_url.toLowerCase().endsWith(".pdf")) { 
mostCurrent._starter._globaltasks._openpdfviewer(_url,BA.ObjectToString(_attachment.Get((Object)("title"))));
}else {
Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser(_url)));
};
return "";
}
/**
 * Starts the resumable fetch with no parent and runs it from state 0. This method returns as soon
 * as the sub waits for jobdone.
 */
public static void  _fetchcirculardetails(int _id) throws Exception{
ResumableSub_FetchCircularDetails rsub = new ResumableSub_FetchCircularDetails(null,_id);
rsub.resume(processBA, null);
}
/**
 * State machine that fetches one circular. State 0 builds and sends the request and then suspends,
 * and state 27 picks up the finished job. States 1 to 23 form a try block whose catch is state 25,
 * and state 26 is the finally step. After that, state -1 ends the sub.
 */
public static class ResumableSub_FetchCircularDetails extends BA.ResumableSub {
public ResumableSub_FetchCircularDetails(com.cydevel.cep.circularsdetailsactivity parent,int _id) {
this.parent = parent;
this._id = _id;
}
com.cydevel.cep.circularsdetailsactivity parent;
int _id;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
Map _itemmap = null;
List _attachments = null;
JSONParser _jsonparser = null;
httpjob _j = null;
String _circularbody_en = "";
String _circularbody_ar = "";
String _circular_date = "";
int _viewcount = 0;

/**
 * Loops over state until a case returns, with each case setting the next state and breaking. An
 * exception in a state whose catchState is nonzero jumps to that state and is stored as the last
 * exception. With catchState 0, the exception propagates to the caller.
 */
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
_itemmap = new Map();
_attachments = new List();
_jsonparser = new JSONParser();
_j = new httpjob();
// The job is created with an empty name and this class as its target. The WaitFor below suspends
// until a jobdone event for this job object arrives.
_j._initialize(processBA,"",circularsdetailsactivity.getObject());
// The URL is the files root path plus get_circular_details/ plus the id. For example, id 42 gives
// …/get_circular_details/42.
_j._download(parent.mostCurrent._starter._filesrootpath+"get_circular_details/"+BA.NumberToString(_id));
// The headers carry the saved token plus app, OS and device details. For example, SDK 30 gives
// os-version "Android API 30". device-model is the trimmed, uppercased manufacturer, a space, then
// the model.
_j._getrequest().SetHeader("X-Authorization",parent.mostCurrent._statemanager._getsetting(parent.mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// The progress dialog is shown with the cancel flag False and is hidden only in state 26.
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface(parent.mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("loading"))).PopAll().getObject()),Common.False);
// WaitFor registers this sub and returns. state is set to 27 before the return, so the next resume
// reads the finished job from result[0].
Common.WaitFor("jobdone", processBA, this,(Object)(_j));
this.state = 27;
return;
case 27:
//C
this.state = 1;
_j = (httpjob) result[0];
;
if (true) break;

case 1:
//try
this.state = 26;
// From here on catchState 25 is active, so any exception while handling the reply goes to the
// error case.
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 25;
if (true) break;

case 4:
//if
this.state = 23;
// A body of exactly no_connection, after trimming, is treated as a connection failure: state 22
// shows a toast and finishes the screen.
if ((_j._getstring().trim()).equals("no_connection") == false) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
//C
this.state = 7;
Common.LogImpl("430212121",_j._getstring().trim(),0);
if (true) break;

case 7:
//if
this.state = 20;
// The body checks run in order. Unauthenticated anywhere in it logs out and opens sign-in. A body
// starting with <!DOCTYPE html> (untrimmed) shows a generic error toast. Anything else is parsed
// as JSON.
if ((_j._getstring().trim()).contains("Unauthenticated")) { 
this.state = 9;
}else if((_j._getstring().startsWith("<!DOCTYPE html>"))) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
//C
this.state = 20;
// session expired: sign in again
parent.mostCurrent._starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(parent.mostCurrent._signinactivity.getObject()));
parent.mostCurrent._activity.Finish();
 if (true) break;

case 11:
//C
this.state = 20;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(parent.mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error"))).PopAll().getObject()),Common.True);
 if (true) break;

case 13:
//C
this.state = 14;
// The parser is initialized before the success check, so a failed job's body is also fed to it. On
// failure, nothing is read from it.
_jsonparser.Initialize(_j._getstring().trim());
if (true) break;

case 14:
//if
this.state = 19;
if (_j._success) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
//C
this.state = 19;
// Reads details_en, details_ar, circular_date, and attachment_url as the attachment list.
// views_count is truncated to int, so 12.0 becomes 12.
_itemmap = _jsonparser.NextObject();
_circularbody_en = "";
_circularbody_ar = "";
_circular_date = "";
_viewcount = 0;
_circularbody_en = BA.ObjectToString(_itemmap.Get((Object)("details_en")));
_circularbody_ar = BA.ObjectToString(_itemmap.Get((Object)("details_ar")));
// The attachment items are read later as maps with title and url keys, by _showcirculardetails and
// the attachment handlers.
_attachments = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_itemmap.Get((Object)("attachment_url"))));
_viewcount = (int)(BA.ObjectToNumber(_itemmap.Get((Object)("views_count"))));
_circular_date = BA.ObjectToString(_itemmap.Get((Object)("circular_date")));
_showcirculardetails(_circularbody_en,_circularbody_ar,_attachments,_viewcount,_circular_date);
 if (true) break;

case 18:
//C
this.state = 19;
Common.LogImpl("430212144","Error: "+_j._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(parent.mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()),Common.True);
// A failed job logs its error message, shows service_not_available and closes the screen.
parent.mostCurrent._activity.Finish();
 if (true) break;

case 19:
//C
this.state = 20;
;
 if (true) break;

case 20:
//C
this.state = 23;
;
 if (true) break;

case 22:
//C
this.state = 23;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(parent.mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection"))).PopAll().getObject()),Common.True);
parent.mostCurrent._activity.Finish();
 if (true) break;

case 23:
//C
this.state = 26;
;
 if (true) break;

case 25:
//C
this.state = 26;
// Catch case. catchState is reset so that an exception here propagates. The screen finishes, and
// the stored exception is logged and shown in an asynchronous message box after the
// unhandled_error text.
this.catchState = 0;
parent.mostCurrent._activity.Finish();
Common.LogImpl("430212156",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
Common.Msgbox2Async(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error")+"\n"+BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA))),BA.ObjectToCharSequence("Attendance Records"),AndroidResources.GetApplicationString("ok"),"","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.False);
 if (true) break;

case 26:
//C
this.state = -1;
this.catchState = 0;
_j._release();
Common.ProgressDialogHide();
 if (true) break;
}
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
// builds the header, the views count, the attachments button and the body text
public static String  _showcirculardetails(String _circularbody_en,String _circularbody_ar,List _attachments,int _viewcount,String _circular_date) throws Exception{
CSBuilder _cs = new CSBuilder();
PanelWrapper _header = new PanelWrapper();
String _datetext;
// The date is compared as text with today's date. Otherwise " 00:00:00" is appended so
// _parsedatetimeobject gets a full date-time.
if (_circular_date.trim().equals(mostCurrent._datetimefunctions._gettodaydate(mostCurrent.activityBA))) {
_datetext = BA.ObjectToString(_cs.Initialize().Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("today"))).PopAll());
}else {
datetimefunctions._datetimeobj _date = mostCurrent._datetimefunctions._parsedatetimeobject(mostCurrent.activityBA,_circular_date+" 00:00:00");
// Arabic puts the day first, as Day Month Year, while English gives Month Day, Year. The month
// name is taken from starter's months_names at the parsed Month.
if (_languagecode.equals("ar")) {
_datetext = BA.NumberToString(_date.Day)+" "+BA.ObjectToString(mostCurrent._starter._months_names.Get(_date.Month))+" "+BA.NumberToString(_date.Year);
}else {
_datetext = BA.ObjectToString(mostCurrent._starter._months_names.Get(_date.Month))+" "+BA.NumberToString(_date.Day)+", "+BA.NumberToString(_date.Year);
}
}
_header.Initialize(mostCurrent.activityBA,"");
_header.setColor(Colors.RGB(9,64,105));
ImageViewWrapper _icon = new ImageViewWrapper();
_icon.Initialize(mostCurrent.activityBA,"");
_icon.setBitmap(mostCurrent._starter._globaltasks._loadroundedbitmap(File.getDirAssets(),"circular.png",Common.DipToCurrent(80),Common.DipToCurrent(80),Common.DipToCurrent(40)).getObject());
// Centers the icon horizontally at (width − 80dip) / 2. For example, a 1080 px scroll view at
// density 3 gives (1080 − 240) * 0.5 = 420 px, 56dip from the top.
double _iconspace = mostCurrent._svmain.getWidth()-Common.DipToCurrent(80);
_header.AddView((View)(_icon.getObject()),(int)(_iconspace*0.5),Common.DipToCurrent(56),Common.DipToCurrent(80),Common.DipToCurrent(80));
LabelWrapper _titlelabel = new LabelWrapper();
_titlelabel.Initialize(mostCurrent.activityBA,"");
_titlelabel.setTypeface(mostCurrent._starter._globalfonttypeface_bold.getObject());
_titlelabel.setTextSize(20f);
// center
_titlelabel.setGravity(17);
_titlelabel.setTextColor(Colors.White);
// The label shows the date at size 14 in a fixed RGB color, then a newline and the title at size
// 17. The Arabic title is used when languagecode is ar.
_titlelabel.setText(BA.ObjectToCharSequence(_cs.Initialize().Size(14).Color(Colors.RGB(216,163,26)).Append(BA.ObjectToCharSequence(_datetext+"\n")).Pop().Size(17).Append(BA.ObjectToCharSequence(_languagecode.equals("ar") ? _circulartitle_ar : _circulartitle_en)).PopAll().getObject()));
_header.AddView((View)(_titlelabel.getObject()),Common.DipToCurrent(40),Common.DipToCurrent(140),mostCurrent._svmain.getWidth()-Common.DipToCurrent(80),Common.DipToCurrent(80));
// The header spans the full width and is 230dip tall, and _top starts below it for everything that
// follows.
mostCurrent._svmain.getPanel().AddView((View)(_header.getObject()),0,0,mostCurrent._svmain.getWidth(),Common.DipToCurrent(230));
int _top = Common.DipToCurrent(230);
LabelWrapper _viewslabel = new LabelWrapper();
_viewslabel.Initialize(mostCurrent.activityBA,"");
_viewslabel.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_viewslabel.setTextSize(14f);
if (_languagecode.equals("ar")) {
// left, vertically centered
_viewslabel.setGravity(19);
}else {
// right, vertically centered
_viewslabel.setGravity(21);
}
_viewslabel.setTextColor(mostCurrent._starter._fcolor);
// The view count label shows a glyph from the Material Icons typeface at size 17, lowered 4dip,
// then the count formatted by _formatcount in bold regular type.
_viewslabel.setText(BA.ObjectToCharSequence(_cs.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS()).Size(17).Append(BA.ObjectToCharSequence(Common.Chr(58391))).Pop().VerticalAlign(-Common.DipToCurrent(4)).Typeface(mostCurrent._starter._regulartypeface.getObject()).Bold().Append(BA.ObjectToCharSequence(" "+mostCurrent._starter._globaltasks._formatcount(_viewcount))).PopAll().getObject()));
mostCurrent._svmain.getPanel().AddView((View)(_viewslabel.getObject()),Common.DipToCurrent(16),_top,mostCurrent._svmain.getWidth()-Common.DipToCurrent(32),Common.DipToCurrent(56));
// With attachments, a 200×35dip button is centered 16dip below the views label's top. For example,
// width 1080 px at density 3 gives a left edge of (1080 − 600) * 0.5 = 240 px.
if (_attachments.getSize()>0) {
_top += Common.DipToCurrent(16);
ButtonWrapper _btnattachments = new ButtonWrapper();
_btnattachments.Initialize(mostCurrent.activityBA,"btnShowAttachments");
_btnattachments.setTextColor(Colors.White);
_btnattachments.setEllipsize("END");
if (_attachments.getSize()==1) {
String _title = BA.ObjectToString(((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_attachments.Get(0))))).Get((Object)("title")));
// A title longer than 22 characters after trimming is cut to its first 22 characters plus .... For
// example, a 30-character title shows 22 characters and three dots.
String _shorttitle = _title.trim().length()>22 ? _title.substring(0,22)+"..." : _title;
_btnattachments.setText(BA.ObjectToCharSequence(_cs.Initialize().VerticalAlign(Common.DipToCurrent(4)).Size(20).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(57894))).Size(14).VerticalAlign(-Common.DipToCurrent(6)).Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(_shorttitle.trim())).PopAll().getObject()));
}else {
_btnattachments.setText(BA.ObjectToCharSequence(_cs.Initialize().VerticalAlign(Common.DipToCurrent(4)).Size(20).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(57894))).Size(14).VerticalAlign(-Common.DipToCurrent(6)).Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("attachments")+" ("+BA.NumberToString(_attachments.getSize())+") ")).PopAll().getObject()));
}
// The button's tag holds the attachment list, and _btnshowattachments_click reads it back from the
// sender.
_btnattachments.setTag(_attachments.getObject());
mostCurrent._starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_btnattachments.getObject()))),0,0,0,0);
ColorDrawable _normal = new ColorDrawable();
ColorDrawable _pressed = new ColorDrawable();
_normal.Initialize(mostCurrent._starter._fcolor,Common.DipToCurrent(20));
_pressed.Initialize(Colors.RGB(9,64,105),Common.DipToCurrent(20));
// The pressed state uses the header color and every other state uses fcolor, both with a 20dip
// corner radius.
StateListDrawable _states = new StateListDrawable();
_states.Initialize();
_states.AddState(android.R.attr.state_pressed,_pressed.getObject());
_states.AddCatchAllState(_normal.getObject());
_btnattachments.setBackground(_states.getObject());
double _buttonspace = mostCurrent._svmain.getWidth()-Common.DipToCurrent(200);
mostCurrent._svmain.getPanel().AddView((View)(_btnattachments.getObject()),(int)(_buttonspace*0.5),_top,Common.DipToCurrent(200),Common.DipToCurrent(35));
}
// The body starts 56dip below _top: at 286dip without attachments and at 302dip with them.
int _bodytop = _top+Common.DipToCurrent(56);
LabelWrapper _bodylabel = new LabelWrapper();
_bodylabel.Initialize(mostCurrent.activityBA,"");
_bodylabel.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_bodylabel.setTextSize(16f);
_bodylabel.setGravity(0);
_bodylabel.setTextColor(mostCurrent._starter._textredcolor);
_cs.Initialize();
// both bodies, separated by an image; the current language comes first
if (_languagecode.equals("ar")) {
_cs.Append(BA.ObjectToCharSequence(_circularbody_ar));
_cs.Append(BA.ObjectToCharSequence("\n\n"));
Bitmap _separator = Common.LoadBitmap(File.getDirAssets(),"horizontal_sap.png").getObject();
// The separator is as wide as the body label (width − 64dip), and its height is that width divided
// by 14.71 and truncated. For example, 888 px gives 60 px.
int _separatorwidth = mostCurrent._svmain.getWidth()-Common.DipToCurrent(64);
double _separatorspace = mostCurrent._svmain.getWidth()-Common.DipToCurrent(64);
_cs.Image(_separator,_separatorwidth,(int)(_separatorspace/14.71),false);
_cs.Append(BA.ObjectToCharSequence("\n\n"));
_cs.Append(BA.ObjectToCharSequence(_circularbody_en));
_cs.PopAll();
_bodylabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
}else {
_cs.Append(BA.ObjectToCharSequence(_circularbody_en));
_cs.Append(BA.ObjectToCharSequence("\n\n"));
Bitmap _separator = Common.LoadBitmap(File.getDirAssets(),"horizontal_sap.png").getObject();
int _separatorwidth = mostCurrent._svmain.getWidth()-Common.DipToCurrent(64);
double _separatorspace = mostCurrent._svmain.getWidth()-Common.DipToCurrent(64);
_cs.Image(_separator,_separatorwidth,(int)(_separatorspace/14.71),false);
_cs.Append(BA.ObjectToCharSequence("\n\n"));
_cs.Append(BA.ObjectToCharSequence(_circularbody_ar));
_cs.PopAll();
_bodylabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
}
// The label is added with a provisional height of 230dip, then resized to its measured multiline
// text height plus 8dip.
mostCurrent._svmain.getPanel().AddView((View)(_bodylabel.getObject()),Common.DipToCurrent(32),_bodytop,mostCurrent._svmain.getWidth()-Common.DipToCurrent(64),Common.DipToCurrent(230));
_bodylabel.setHeight(new StringUtils().MeasureMultilineTextHeight(_bodylabel.getObject(),BA.ObjectToCharSequence(_bodylabel.getText()))+Common.DipToCurrent(8));
int _bottom = _bodytop+_bodylabel.getHeight();
// The scroll panel's height is the label's bottom plus 32dip, so the scroll range covers the whole
// body.
mostCurrent._svmain.getPanel().setHeight(_bottom+Common.DipToCurrent(32));
// These views are created after _activity_create's own scaling pass, so they are scaled here.
mostCurrent._starter._globaltasks._scalefontsrecursive(mostCurrent._svmain.getPanel());
return "";
}
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Resets the process globals. _languagecode is not among them; _globals clears it instead.
 */
public static String  _process_globals() throws Exception{
_theme_value = 0;
_circularid = 0;
_circulartitle_en = "";
_circulartitle_ar = "";
return "";
}
/**
 * The threshold is 220dip minus the toolbar height. For example, at density 3 with a 168 px
 * toolbar, the switch happens at y ≥ 492 px. Below it, the title, color and elevation return to
 * the transparent state.
 */
public static String  _svmain_scrollchanged(int _y) throws Exception{
CSBuilder _sb = new CSBuilder();
// show the title on a solid toolbar once the header is scrolled away
if (_y>=Common.DipToCurrent(220)-mostCurrent._actionbar.getHeight()) { 
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_sb.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(((_languagecode.equals("ar")) ? (_circulartitle_ar) : (_circulartitle_en)))).PopAll().getObject()));
mostCurrent._actionbar.setColor(Colors.RGB((int) (9),(int) (64),(int) (105)));
mostCurrent._actionbar.setElevation((float) (Common.DipToCurrent((int) (5))));
 }else {
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._actionbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._actionbar.setElevation((float) (0));
 };
return "";
}

/**
 * Reads an integer theme id from theme.txt in the app's files directory. A missing file keeps the
 * current _theme_value, a read or parse error is swallowed, and a nonzero value is applied with
 * setTheme.
 */
public void _onCreate()
{
	try {
		if (File.Exists(this.getFilesDir().toString(), "theme.txt")) {
			_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(), "theme.txt"));
		}
	} catch (java.lang.Exception ex) {
	}
	if (_theme_value != 0) {
		setTheme(_theme_value);
	}
}
/**
 * Handles the globals event. It creates fresh toolbar and scroll view wrappers for each new
 * activity instance and clears the language code until _activity_create reads it.
 */
public static String  _globals() throws Exception{
mostCurrent.actionBarCompat = new ACActionBar();
mostCurrent._actionbar = new ACToolbarLightWrapper();
_languagecode = "";
mostCurrent._svmain = new ScrollViewWrapper();
return "";
}
}
