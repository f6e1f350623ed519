/*
 * Shows the signed-in user's profile screen: photo, name, job details, phone extensions and duty
 * numbers, all read from stored settings. When the device is online it also fetches the profile
 * from the server, stores the result and redraws. The extension and duty number can be edited
 * inline; each accepted edit is stored and then posted back. Android lifecycle callbacks drive the
 * BA event runtime through one process-wide processBA. The static event handlers reach this
 * instance's views through mostCurrent, so they act only while an instance is current and its
 * create step has finished.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class profileactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The visible instance. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Every static handler below reads its views through this field, and WaitForLayout and
	 * ResumeMessage stop when it is null or points at another instance.
	 */
	public static profileactivity mostCurrent;
	/**
	 * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
	 * unpaused. It also changes the logged pause message. Nothing in this class sets it.
	 */
	public static boolean dontPause;
    /**
     * Makes afterFirstLayout() run once per onCreate. onCreate resets it to false; WaitForLayout
     * sets it just before the call.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised. It is passed as that
     * event's firsttime flag, and in shell mode it gates the one-time SHELL event.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event runtime. It is built by the first onCreate only and kept across later
	 * instances, so handler lookup and device scale are set up once per process.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to the layout. It is null until afterFirstLayout, and onResume
     * uses that null to tell an unfinished create from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false, so no
     * options menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    	/**
    	 * Theme resource id read from theme.txt by _onCreate; 0 means keep the manifest theme.
    	 * _process_globals resets it to 0.
    	 */
    	public static int _theme_value = 0;
/**
 * Trimmed value of the "lang" application string, set in _globals. When it is "ar", duty numbers
 * are shown as typed instead of digit-grouped.
 */
public static String _languagecode="";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA, loads the handler subs by reflection
		// on this class, and sets the layout scale from display density. A later instance skips
		// this and instead finishes a lingering earlier instance, so at most one stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.profileactivity");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (profileactivity).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or a ResumeMessage calls
        // setActivityPaused(false).
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed. requestFeature has
		// to run before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // Drops the shared reference to the previous instance's activity BA. afterFirstLayout
        // installs the new one once the layout exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size yet, so the BA set-up waits on WaitForLayout. Its first poll is
        // posted only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then fixes the layout params
	 * to the measured size and calls afterFirstLayout once. It stops without re-posting when the
	 * flag is already set or no instance is current, for example after a pause before the first
	 * layout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel height and width into the layout params. The root then
			// keeps the size it had at first layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds this instance's runtime in a fixed order. First the activity BA and its wrapper, then
	 * process globals, then _globals, then activity_create, then resume. _globals must come before
	 * activity_create because it creates the view wrappers, keyboard helper and _languagecode that
	 * the handler uses. It exits when another instance became current while it waited for layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.profileactivity");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the shared view id counter before any view of this instance is created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only. SHELL is raised just for the first instance of the process, then CREATE
        // hands over the runtimes, and the activity wrapper is reinitialised afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.profileactivity", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Runs the main module's process globals by reflection on every create; any failure there
        // is rethrown and ends this method.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (profileactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can end in another instance being current. In that case this one skips
		// the resume step and leaves processBA paused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (profileactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the platform by reflection to rebuild the options menu, so items added during
        // activity_create appear. A failure is only printed.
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
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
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
            // The event name is lowercased with the runtime's culture. For example, an item with
            // event name "Save" raises "save_click", with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    /**
     * Raises activity_windowfocuschanged only when that sub exists; the focus flag is its one
     * argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return profileactivity.class;
	}
    /**
     * Cache of subExists for activity_keypress: null until the first key-down, then fixed for this
     * instance.
     */
    private Boolean onKeySubExist = null;
    /**
     * The same cache for activity_keyup, filled on the first key-up.
     */
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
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
     * Runs activity_keypress and turns its result into consumed or not: null or true means
     * consumed. A false result on the back key finishes the activity and still reports consumed;
     * any other key reports false.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // Here _activity_keypress returns true for back after going to the home activity.
            // runDirectly therefore returns true without calling finish; every other key yields
            // false.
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
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (profileactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (profileactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a pause that is not finishing records this instance, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on every destroy, even when the reference points at another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly until the posted run. It does nothing if, by then, no instance is
     * current or another one is, so a resume is never raised for a paused or replaced instance.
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
            BA.LogInfo("** Activity (profileactivity) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the runtime first; the hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals sub, which is _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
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

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgprofile = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnactionbarback = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfullname = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprofileimg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblposition = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldepartment = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblduty = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblemail = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblext = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btneditext = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btneditduty = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txteditduty = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnapplyduty = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnapplyext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txteditext = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldutycountrycode = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlroundcorners = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnljobinfo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcontactsinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblemailicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldutyicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblexticon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpnicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldepticon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpositionicon = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnamebg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrole = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllocation = null;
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

public static void initializeProcessGlobals() {
		// Looks up the main class of the application package by name and calls its static
		// initializeProcessGlobals. Any failure, including a missing class or method, is wrapped
		// in a RuntimeException.
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Applies the theme, loads profile_layout and sets colours and fonts. It then shows the stored
 * profile, so the screen is filled even offline, and starts the server refresh only when a network
 * is present. The font scaling runs last so it covers every view already loaded and styled.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String _sdpath = "";
mostCurrent._starter._applytheme();
mostCurrent._activity.LoadLayout("profile_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(mostCurrent._starter._textbluecolor);
_sdpath = mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal("");
// The stored filename only has to be non-blank. The image actually loaded is always
// profile_logo.jpg from the external safe directory, or avatar.png from assets when that file is
// absent or no filename is stored.
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"profile_logo_filename","").trim()).equals("") == false) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sdpath,"profile_logo.jpg")) { 
mostCurrent._imgprofile.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_sdpath,"profile_logo.jpg").getObject()));
 }else {
mostCurrent._imgprofile.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatar.png").getObject()));
 };
 }else {
mostCurrent._imgprofile.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatar.png").getObject()));
 };
// Makes the image square with its side set to the panel's larger dimension, then centres it. For a
// 200×120 panel: side 200, top = 0.5×(120−200) = −40, left = 0. The image fills the panel and
// overflows evenly on the short side.
mostCurrent._imgprofile.setWidth((int) (anywheresoftware.b4a.keywords.Common.Max(mostCurrent._pnlprofileimg.getWidth(),mostCurrent._pnlprofileimg.getHeight())));
mostCurrent._imgprofile.setHeight(mostCurrent._imgprofile.getWidth());
mostCurrent._imgprofile.setTop((int) (0.5*(mostCurrent._pnlprofileimg.getHeight()-mostCurrent._imgprofile.getHeight())));
mostCurrent._imgprofile.setLeft((int) (0.5*(mostCurrent._pnlprofileimg.getWidth()-mostCurrent._imgprofile.getWidth())));
mostCurrent._lblfullname.setTextColor(mostCurrent._starter._hcolor);
// For an Arabic interface, the Arabic name is used when it is stored and non-blank, and the
// English name otherwise. The getsetting2 fallback covers only a missing key. Any other language
// always shows fullName_en.
if ((mostCurrent._starter._androidresources.GetApplicationString("lang").trim()).equals("ar")) { 
if ((mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"fullName_ar").trim()).equals("") == true) { 
mostCurrent._lblfullname.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"fullName_en")));
 }else {
mostCurrent._lblfullname.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"fullName_ar",mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"fullName_en"))));
 };
 }else {
mostCurrent._lblfullname.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"fullName_en")));
 };
mostCurrent._starter._globaltasks._setmarquee(mostCurrent._lblfullname);
mostCurrent._pnlroundcorners.setColor(mostCurrent._starter._textoragecolor);
mostCurrent._pnlnamebg.setColor(mostCurrent._starter._textoragecolor);
mostCurrent._pnlcontactsinfo.setColor(mostCurrent._starter._textoragecolor);
mostCurrent._pnljobinfo.setColor(mostCurrent._starter._textoragecolor);
mostCurrent._lblpnicon.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lblpositionicon.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lbldepticon.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lblexticon.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lbldutycountrycode.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lbldutyicon.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lblemailicon.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lblfullname.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
// Adds a black shadow to the back button; the three 1 values are passed to _setshadow as floats.
mostCurrent._starter._globaltasks._setshadow((anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnactionbarback.getObject())),(float) (1),(float) (1),(float) (1),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblpn.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lblpn.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
// The PN value is shown as stored, with an empty string when no value exists.
mostCurrent._lblpn.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"pn","")));
mostCurrent._lblposition.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lblposition.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._lblrole.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lblrole.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
mostCurrent._lbldepartment.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lbldepartment.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._lbllocation.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lbllocation.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
mostCurrent._lblext.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._txteditext.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._btnapplyext.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._btneditext.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lblext.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txteditduty.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._btnapplyduty.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._btneditduty.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._lblduty.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lblduty.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._lbldutycountrycode.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._lblemail.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._lblemail.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txteditext.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txteditduty.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
// Both edit buttons get 12 dip, converted to pixels by DipToCurrent, as the third _setpadding
// argument and 0 for the other three.
mostCurrent._starter._globaltasks._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btneditext.getObject())),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (0));
mostCurrent._starter._globaltasks._setpadding((anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btneditduty.getObject())),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (0));
_showprofiledata();
// Offline, both edit buttons are hidden and no server request is made. Otherwise the server reply
// decides.
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
// Shows a progress dialog and returns at its first wait; the rest of the fetch runs after this
// method has returned.
_checkupdatepossibility();
 }else {
mostCurrent._btneditext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btneditduty.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Scales the fonts of the whole activity view tree through a PanelWrapper view of the activity.
mostCurrent._starter._globaltasks._scalefontsrecursive((anywheresoftware.b4a.objects.PanelWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())));
return "";
}
/**
 * Back behaves like the action bar back button: it opens the home activity, finishes this one, and
 * returns true so HandleKeyDelayed does not finish a second time. Other keys return false and get
 * the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_btnactionbarback_click();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Closes the inline editor of the given field ("ext" or "duty") and shows the validated value.
public static String  _applyfield(String _fieldname,boolean _hidekeyboard) throws Exception{
String _duty = "";
if ((_fieldname.trim()).equals("ext")) { 
// An extension is accepted when it is non-blank and at most 3 characters long once spaces are
// removed. Example: " 1 23" becomes "123" (length 3) and is accepted; the label shows "1 23" while
// "123" is stored. "1234" is refused.
if ((mostCurrent._txteditext.getText().trim()).equals("") == false && (mostCurrent._txteditext.getText().trim().replace(" ","")).length()<=3) { 
mostCurrent._lblext.setText(BA.ObjectToCharSequence(mostCurrent._txteditext.getText().trim()));
// The accepted extension (spaces removed) is stored and posted with the stored duty number.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ext",mostCurrent._txteditext.getText().trim().replace(" ",""));
// Any "--" placeholder in the stored duty value is removed before posting, so a missing duty
// number is sent as an empty string.
_postprofileupdates(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"ext"),mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"duty","--").replace("--",""));
 }else {
// A refused extension leaves the stored value untouched and shows it again, or "--" when none is
// stored.
mostCurrent._lblext.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"ext","--")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(new CSBuilder().Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("invalid_ext"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
 };
// Hides the editor with a 200 ms animation; the label and edit button below return at once.
mostCurrent._txteditext.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnapplyext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btneditext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblext.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_hidekeyboard) { 
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
 };
 }else if((_fieldname.trim()).equals("duty")) { 
// A duty number is accepted when it is exactly 9 characters with spaces removed and the trimmed
// text does not begin with "0". Example: "5 1234 5678" becomes "512345678" and is accepted;
// "012345678" is refused.
if ((mostCurrent._txteditduty.getText().trim()).equals("") == false && (mostCurrent._txteditduty.getText().trim().replace(" ","")).length()==9 && mostCurrent._txteditduty.getText().trim().startsWith("0")==false) { 
if (_languagecode.equals("ar") == false) { 
// Outside Arabic the number is shown digit-grouped with any commas replaced by spaces. For
// example, 512345678 formats as "512,345,678" and shows as "512 345 678".
mostCurrent._lblduty.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mostCurrent._txteditduty.getText().trim().replace(" ","")),(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True).replace(",", " ")));
 }else {
mostCurrent._lblduty.setText(BA.ObjectToCharSequence(mostCurrent._txteditduty.getText().trim()));
 };
// The accepted number (spaces removed) is stored and posted with the stored extension.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"duty",mostCurrent._txteditduty.getText().trim().replace(" ",""));
// The stored extension goes with it, with "--" removed, so a missing extension is posted as an
// empty string.
_postprofileupdates(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"ext","--").replace("--",""),mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"duty"));
 }else {
// A refused duty number restores the stored one, formatted the same way as an accepted one, or
// "--" when none is stored. The stored value itself is not changed.
_duty = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"duty","--");
if ((_duty).equals("--")==false) { 
if (_languagecode.equals("ar") == false) { 
mostCurrent._lblduty.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_duty),(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True).replace(",", " ")));
 }else {
mostCurrent._lblduty.setText(BA.ObjectToCharSequence(_duty));
 };
 }else {
mostCurrent._lblduty.setText(BA.ObjectToCharSequence("--"));
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(new CSBuilder().Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("invalid_duty"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._txteditduty.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnapplyduty.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btneditduty.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblduty.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_hidekeyboard) { 
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _btnactionbarback_click() throws Exception{
// Opens the home activity before finishing this one; the key handler reuses this same path for the
// back key.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._homeactivity.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _btnapplyduty_click() throws Exception{
_applyfield("duty",anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnapplyext_click() throws Exception{
_applyfield("ext",anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btneditduty_click() throws Exception{
// Swaps the duty label for its editor, seeded with the label text minus any "--". A label of "--"
// gives an empty editor; "512 345 678" keeps its spaces, which _applyfield removes. An open
// extension editor is applied first without hiding the keyboard, so only one editor is open at a
// time. The keyboard opens only when the editor takes focus.
mostCurrent._btneditduty.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblduty.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txteditduty.setText(BA.ObjectToCharSequence(mostCurrent._lblduty.getText().trim().replace("--","")));
mostCurrent._txteditduty.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnapplyduty.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._txteditext.getVisible()) { 
_applyfield("ext",anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._txteditduty.RequestFocus()) { 
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._txteditduty.getObject()));
 };
return "";
}
public static String  _btneditext_click() throws Exception{
// Mirror of the duty edit handler: it swaps the extension label for its editor, seeded with the
// label text minus "--". It applies an open duty editor first and shows the keyboard only when
// focus is taken.
mostCurrent._btneditext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txteditext.setText(BA.ObjectToCharSequence(mostCurrent._lblext.getText().trim().replace("--","")));
mostCurrent._txteditext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnapplyext.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._txteditduty.getVisible()) { 
_applyfield("duty",anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._txteditext.RequestFocus()) { 
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._txteditext.getObject()));
 };
return "";
}
public static void  _checkupdatepossibility() throws Exception{
// The sub runs synchronously up to its WaitFor and is resumed when the job-done event arrives. No
// wrapper is returned, so callers cannot wait on it.
ResumableSub_CheckUpdatePossibility rsub = new ResumableSub_CheckUpdatePossibility(null);
rsub.resume(processBA, null);
}
// Loads the profile from the server, stores it and decides whether editing is allowed.
public static class ResumableSub_CheckUpdatePossibility extends BA.ResumableSub {
public ResumableSub_CheckUpdatePossibility(com.cydevel.cep.profileactivity parent) {
this.parent = parent;
}
/**
 * Always null here. The code reaches static fields such as mostCurrent through it, and Java
 * resolves those by type, so the null does not throw.
 */
com.cydevel.cep.profileactivity parent;
CSBuilder _cs = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
Phone _p = null;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.Map _responsemap = null;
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
anywheresoftware.b4a.objects.collections.List _extensions_list = null;
anywheresoftware.b4a.objects.collections.List _duty_numbers_list = null;
String _extensions_str = "";
String _duty_numbers_str = "";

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
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_p = new Phone();
break;

case 1:
// Enters the protected region: from here any exception jumps to state 31. Every path ends in state
// 32, which hides the progress dialog.
this.state = 32;
this.catchState = 31;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 31;
_j = new httpjob();
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
// Builds a GET to the files root plus "myprofile". The headers carry the stored token, platform,
// app version, API level and upper-cased maker plus model.
_j._initialize(processBA,"",profileactivity.getObject());
_j._download(parent.mostCurrent._starter._filesrootpath +"myprofile");
_j._getrequest().SetHeader("X-Authorization",parent.mostCurrent._statemanager._getsetting(parent.mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
anywheresoftware.b4a.keywords.Common.LogImpl("475956241","getting profile info ...",0);
// The progress dialog cannot be cancelled by the user; state 32 hides it on every path, the
// exception path included.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("loading"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.False);
// Suspends until the job-done event for this job. State 33 then takes the finished job from
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 33;
return;
case 33:
this.state = 4;
_j = (httpjob) result[0];
break;

case 4:
this.state = 29;
// A body of "no_connection" means offline, which goes to state 28 and closes the screen. Anything
// else goes on to the success check.
if ((_j._getstring().trim()).equals("no_connection") == false) { 
this.state = 6;
}else {
this.state = 28;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 26;
if (_j._success) { 
this.state = 9;
}else {
this.state = 25;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("475956248",_j._getstring().trim(),0);
break;

case 10:
this.state = 23;
// A body containing "Unauthenticated" logs out, opens sign-in and finishes. A body starting with
// "<!DOCTYPE html>" only shows a toast. Any other body is parsed as JSON. The HTML check is made
// on the untrimmed body.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 12;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 14;
}else {
this.state = 16;
}
break;

case 12:
this.state = 23;
parent.mostCurrent._starter._globaltasks._logout();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._signinactivity.getObject()));
parent.mostCurrent._activity.Finish();
break;

case 14:
this.state = 23;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("unhandled_error"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
break;

case 16:
this.state = 17;
_jsonparser.Initialize(_j._getstring().trim());
_responsemap = new anywheresoftware.b4a.objects.collections.Map();
_responsemap = _jsonparser.NextObject();
anywheresoftware.b4a.keywords.Common.LogImpl("475956263","profile info got successfully",0);
_pn = BA.ObjectToString(_responsemap.Get((Object)("PN")));
_fpn = BA.ObjectToString(_responsemap.Get((Object)("FPN")));
// The English full name is firstName and lastName joined by one space.
_fullname_en = BA.ObjectToString(_responsemap.Get((Object)("firstName")))+" "+BA.ObjectToString(_responsemap.Get((Object)("lastName")));
_fullname_ar = BA.ObjectToString(_responsemap.Get((Object)("full_name_arabic")));
_gender = BA.ObjectToString(_responsemap.Get((Object)("gender")));
_pic = BA.ObjectToString(_responsemap.Get((Object)("pic")));
_email = BA.ObjectToString(_responsemap.Get((Object)("email")));
_job_position = BA.ObjectToString(_responsemap.Get((Object)("job_position")));
_department = BA.ObjectToString(_responsemap.Get((Object)("department")));
_administrativerole = BA.ObjectToString(_responsemap.Get((Object)("administrativeRole")));
_location = BA.ObjectToString(_responsemap.Get((Object)("location")));
_is_profile_update_allowed = BA.ObjectToString(_responsemap.Get((Object)("is_profile_update_allowed")));
_profile_photo_updated_date = BA.ObjectToString(_responsemap.Get((Object)("profile_photo_updated_date")));
_extensions_list = new anywheresoftware.b4a.objects.collections.List();
_extensions_list = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_responsemap.Get((Object)("extensions"))));
_duty_numbers_list = new anywheresoftware.b4a.objects.collections.List();
_duty_numbers_list = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_responsemap.Get((Object)("duty_numbers"))));
// Extensions are joined into one string that showprofiledata reads back by splitting entries on
// ":" and fields on ";". Duty numbers are joined with ";".
_extensions_str = parent.mostCurrent._starter._globaltasks._joinmapvalues(_extensions_list,BA.ObjectToChar(":"),BA.ObjectToChar(";"));
_duty_numbers_str = parent.mostCurrent._starter._globaltasks._joinlistvalues(_duty_numbers_list,BA.ObjectToChar(";"));
// The inline editors change the first extension number and the first duty number, kept as "ext" and
// "duty" ("--" when there is none): a refused edit shows them again, an accepted one is posted with
// the other.
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"ext","--");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"duty","--");
if (_extensions_list.getSize()>0) { 
// Splitting on ";" and taking element 0 yields the first field of the first entry. For
// "123;Office;Desk:456;Lab;Bench" that is "123".
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"ext",anywheresoftware.b4a.keywords.Common.Regex.Split(";",_extensions_str)[(int) (0)]);
 };
if (_duty_numbers_list.getSize()>0) { 
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"duty",BA.ObjectToString(_duty_numbers_list.Get((int) (0))));
 };
// PN and FPN are parsed as doubles and truncated to int, so "1234" becomes 1234. A non-numeric
// value throws, which leads through state 31 to the activity being finished.
parent.mostCurrent._starter._globaltasks._saveprofile((int) (Double.parseDouble(_pn)),(int) (Double.parseDouble(_fpn)),_fullname_en,_fullname_ar,_gender,_pic,_email,_extensions_str,_duty_numbers_str,_job_position,_department,_administrativerole,_location,_is_profile_update_allowed,_profile_photo_updated_date);
// Redraws the job and contact labels from the stored settings after the save.
_showprofiledata();
break;

case 17:
this.state = 22;
// Editing is allowed only when the stored flag equals "1", with "0" as the default. On "1" only
// the extension edit button is made visible; otherwise both edit buttons are hidden.
if ((parent.mostCurrent._statemanager._getsetting2(parent.mostCurrent.activityBA,"is_profile_update_allowed","0")).equals("1")) { 
this.state = 19;
}else {
this.state = 21;
}
break;

case 19:
this.state = 22;
parent.mostCurrent._btneditext.setVisible(anywheresoftware.b4a.keywords.Common.True);
break;

case 21:
this.state = 22;
parent.mostCurrent._btneditext.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btneditduty.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 26;
// The job is released once on each of the parsed, logout and HTML paths before they merge.
_j._release();
break;

case 25:
// A failed request keeps the screen open with the stored data and shows a service-unavailable
// toast.
this.state = 26;
_j._release();
anywheresoftware.b4a.keywords.Common.LogImpl("475956306","error in requests!",0);
_cs = new CSBuilder();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("service_not_available"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
break;

case 26:
this.state = 29;
break;

case 28:
this.state = 29;
// Offline reply: the job is released, a connection toast is shown and the screen is closed.
_j._release();
_cs = new CSBuilder();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("please_check_connection"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
break;

case 29:
this.state = 32;
break;

case 31:
// Exception path: catchState is reset so a failure during this clean-up is rethrown. The job is
// released only if it was created, the exception is logged and the screen is closed.
this.state = 32;
this.catchState = 0;
if (_j != null) _j._release();
anywheresoftware.b4a.keywords.Common.LogImpl("475956317",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
parent.mostCurrent._activity.Finish();
break;

case 32:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

            }
      } catch (Exception e) {
          // With no handler state the exception leaves resume. Otherwise the loop goes on at the
          // handler state with the exception recorded.
          if (catchState == 0)
              throw e;
          state = catchState;
          processBA.setLastException(e);
      }
    }
}
}
public static String  _globals() throws Exception{
// Creates fresh wrappers for every view field and reads the language code. It runs before each
// activity_create, so the handlers never act on wrappers left from an earlier instance.
mostCurrent._keyboard = new anywheresoftware.b4a.objects.IME();
_languagecode = mostCurrent._starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._imgprofile = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnactionbarback = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._lblfullname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlprofileimg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblposition = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldepartment = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpn = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblduty = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblemail = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btneditext = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btneditduty = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._txteditduty = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnapplyduty = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnapplyext = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._txteditext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbldutycountrycode = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlroundcorners = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnljobinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlcontactsinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblemailicon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldutyicon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblexticon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpnicon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldepticon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpositionicon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlnamebg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblrole = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllocation = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _imgprofile_click() throws Exception{
// Picks the same file as activity_create: profile_logo.jpg from the external safe directory when a
// filename is stored and the file exists, otherwise avatar.png from assets. It hands the folder
// and file info to the image preview through its static fields, with rotation off, and then opens
// it.
globaltasks._fileinfo _fi = null;
String _sdpath = "";
String _filename = "avatar.png";
_fi = new com.cydevel.cep.globaltasks._fileinfo();
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"profile_logo_filename","").trim()).equals("") == false) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),"profile_logo.jpg")) { 
_sdpath = mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal("");
_filename = "profile_logo.jpg";
 }else {
_sdpath = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
 };
 }else {
_sdpath = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
 };
_fi.Initialize();
_fi.MimeType = "image/jpeg";
_fi.Size = BA.NumberToString(1);
_fi.LastModified = "";
_fi.Name = "Profile Photo";
_fi.localFileName = _filename;
mostCurrent._imagepreviewactivity._currentfolder = _sdpath;
mostCurrent._imagepreviewactivity._selectedfileinfo = _fi;
mostCurrent._imagepreviewactivity._is_rotate_enabled = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._imagepreviewactivity.getObject()));
return "";
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static String  _lblduty_click() throws Exception{
// The sender label's tag holds the duty numbers split by showprofiledata. Each number goes on its
// own line after a leading newline; {"512345678","598765432"} becomes "\n512345678\n598765432\n".
// The list is shown in a message box titled by the duty_numbers string.
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
String[] _arr = null;
String _dutystr = "";
int _ln = 0;
int _i = 0;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if ((_lbl.getTag()).equals("") == false) { 
_arr = (String[]) (_lbl.getTag());
_dutystr = "";
_ln = (int) (_arr.length-1);
_dutystr = "\n";
{
final int step19 = 1;
final int limit19 = _ln;
_i = (int) (0) ;
// Walks indexes 0 to length−1 inclusive, so every tag element is listed.
for (;_i <= limit19 ;_i = _i + step19 ) {
_dutystr = _dutystr+_arr[_i]+"\n";
 }
};
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_dutystr),BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("duty_numbers")),processBA);
 };
return "";
}
public static String  _lblext_click() throws Exception{
// Each tag entry is split on ";" into number, type and nickname, so every entry needs at least
// three fields. "123;Office;Desk" becomes a line "Ext. 123 - Office  (Desk)": the prefix is in the
// secondary colour, the rest in the main colour at size 16, and the nickname at size 14.
CSBuilder _cs = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
String[] _arr = null;
int _ln = 0;
int _i = 0;
String[] _extinfo = null;
String _extnumber = "";
String _exttype = "";
String _nickname = "";
_cs = new CSBuilder();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if ((_lbl.getTag()).equals("") == false) { 
_arr = (String[]) (_lbl.getTag());
_cs.Initialize().Append(BA.ObjectToCharSequence("\n"));
_ln = (int) (_arr.length-1);
{
final int step7 = 1;
final int limit7 = _ln;
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_extinfo = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_arr[_i]);
_extnumber = _extinfo[(int) (0)];
_exttype = _extinfo[(int) (1)];
_nickname = _extinfo[(int) (2)];
_cs.Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Size((int) (16)).Color(mostCurrent._starter._fcolor).Append(BA.ObjectToCharSequence("Ext. ")).Color(mostCurrent._starter._hcolor).Append(BA.ObjectToCharSequence(_extnumber.trim()+" - "+_exttype.trim())).Size((int) (14)).Append(BA.ObjectToCharSequence("  ("+_nickname+")\n"));
 }
};
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.PopAll().getObject()),BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("phone_extensions")),processBA);
 };
return "";
}
// Fills the job and contact labels from the stored profile.
public static String  _showprofiledata() throws Exception{
CSBuilder _cs = null;
String _extensions = "";
String _dutynumbers = "";
String[] _arr = null;
String[] _extinfo = null;
String _extnumber = "";
String _exttype = "";
String _nickname = "";
_cs = new CSBuilder();
mostCurrent._lblposition.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"job_position","--")));
mostCurrent._starter._globaltasks._setmarquee(mostCurrent._lblposition);
mostCurrent._lbldepartment.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"department","--")));
mostCurrent._starter._globaltasks._setmarquee(mostCurrent._lbldepartment);
mostCurrent._lblrole.setText(BA.ObjectToCharSequence(_cs.Initialize().Bold().Append(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"administrativeRole","--"))).PopAll().getObject()));
mostCurrent._lbllocation.setText(BA.ObjectToCharSequence(_cs.Initialize().Bold().Append(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"location","--"))).PopAll().getObject()));
_extensions = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"extensions","");
_dutynumbers = mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"duty_numbers","");
// Splits the stored extensions into entries on ":" and stores the array as the label's tag for the
// click handler. With more than one entry the label shows the localised "hit_for_details" text in
// a light blue. A single entry is shown inline.
if ((_extensions.trim()).equals("") == false) { 
_arr = new String[(int) (0)];
java.util.Arrays.fill(_arr,"");
if (_extensions.trim().contains(":")) { 
_arr = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_extensions.trim());
 }else {
_arr = new String[]{_extensions.trim()};
 };
mostCurrent._lblext.setTag((Object)(_arr));
if (_arr.length>1) { 
mostCurrent._lblext.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (176),(int) (255))).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("hit_for_details"))).PopAll().getObject()));
 }else {
// A single entry such as "123;Office;Desk" shows as "Ext. 123 - Office (Desk)". The number and
// type are bold at size 18, and the nickname is regular at size 14.
_extinfo = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_arr[(int) (0)]);
_extnumber = _extinfo[(int) (0)];
_exttype = _extinfo[(int) (1)];
_nickname = _extinfo[(int) (2)];
mostCurrent._lblext.setText(BA.ObjectToCharSequence(_cs.Initialize().Size((int) (17)).Color(mostCurrent._starter._fcolor).Append(BA.ObjectToCharSequence("Ext. ")).Color(mostCurrent._starter._hcolor).Typeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject())).Bold().Size((int) (18)).Append(BA.ObjectToCharSequence(_extnumber.trim()+" - "+_exttype.trim())).Pop().Size((int) (14)).Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(" ("+_nickname+")")).PopAll().getObject()));
 };
 }else {
mostCurrent._lblext.setText(BA.ObjectToCharSequence("--"));
 };
if ((_dutynumbers.trim()).equals("") == false) { 
// The split duty numbers become the tag used by _lblduty_click. The label shows them joined by a
// spaced dash: "512345678;598765432" shows as "512345678  -  598765432".
mostCurrent._lblduty.setTag((Object)(anywheresoftware.b4a.keywords.Common.Regex.Split(";",_dutynumbers.trim())));
mostCurrent._lblduty.setText(BA.ObjectToCharSequence(_dutynumbers.trim().replace(";","  -  ")));
 }else {
mostCurrent._lblduty.setText(BA.ObjectToCharSequence("--"));
 };
mostCurrent._lblemail.setText(BA.ObjectToCharSequence(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"email","--")));
return "";
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _postprofileupdates(String _ext,String _duty) throws Exception{
// Returns a wrapper around the running sub, so a caller could wait for it; _applyfield ignores the
// result.
ResumableSub_PostProfileUpdates rsub = new ResumableSub_PostProfileUpdates(null,_ext,_duty);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Sends the edited extension and duty number to the server.
public static class ResumableSub_PostProfileUpdates extends BA.ResumableSub {
public ResumableSub_PostProfileUpdates(com.cydevel.cep.profileactivity parent,String _ext,String _duty) {
this.parent = parent;
this._ext = _ext;
this._duty = _duty;
}
com.cydevel.cep.profileactivity parent;
String _ext;
String _duty;
CSBuilder _cs = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
Phone _p = null;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _pars = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.Map _responsemap = null;
String _status = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
break;

case 1:
this.state = 38;
this.catchState = 37;
this.state = 3;
break;
case 3:
this.state = 4;
this.catchState = 37;
_cs = new CSBuilder();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_p = new Phone();
_j = new httpjob();
_pars = new anywheresoftware.b4a.objects.collections.Map();
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
// Posts {"ext": …, "duty": …} as JSON to "myprofile/update", with the same headers as the fetch
// plus a JSON content type. Both values are trimmed.
_pars.Initialize();
_pars.Put((Object)("ext"),(Object)(_ext.trim()));
_pars.Put((Object)("duty"),(Object)(_duty.trim()));
_jsongenerator.Initialize(_pars);
_j._initialize(processBA,"",profileactivity.getObject());
_j._poststring(parent.mostCurrent._starter._filesrootpath +"myprofile/update",_jsongenerator.ToString());
_j._getrequest().SetHeader("X-Authorization",parent.mostCurrent._statemanager._getsetting(parent.mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
_j._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.LogImpl("475431961","Post profile updates ...",0);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("posting"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 39;
return;
case 39:
this.state = 4;
_j = (httpjob) result[0];
break;

case 4:
this.state = 35;
// Outcomes in order: "no_connection" gives a connection toast. "Unauthenticated" logs out and
// opens sign-in without finishing this screen. An HTML page, an empty body or a status other than
// "200" gives an unhandled-error toast. A failed job gives service-unavailable. Status "200" is
// only logged.
if ((_j._getstring().trim()).equals("no_connection") == false) { 
this.state = 6;
}else {
this.state = 34;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("475431966",_j._getstring().trim(),0);
break;

case 7:
this.state = 32;
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 9:
this.state = 32;
parent.mostCurrent._starter._globaltasks._logout();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._signinactivity.getObject()));
break;

case 11:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("unhandled_error"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 31;
if (_j._success) { 
this.state = 16;
}else {
this.state = 30;
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 28;
// An empty body after trimming counts as an error even when the request succeeded.
if ((_j._getstring().trim()).equalsIgnoreCase("")==false) { 
this.state = 19;
}else {
this.state = 27;
}
break;

case 19:
this.state = 20;
_jsonparser.Initialize(_j._getstring().trim());
_responsemap = new anywheresoftware.b4a.objects.collections.Map();
_responsemap = _jsonparser.NextObject();
_status = BA.ObjectToString(_responsemap.Get((Object)("status")));
anywheresoftware.b4a.keywords.Common.LogImpl("475431979",_status,0);
break;

case 20:
this.state = 25;
if ((_status).equals("200")) { 
this.state = 22;
}else {
this.state = 24;
}
break;

case 22:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("475431981","Profile updated successfuly",0);
break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("unhandled_error"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("unhandled_error"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
break;

case 28:
this.state = 31;
break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("service_not_available"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 35;
break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources.GetApplicationString("please_check_connection"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
break;

case 35:
this.state = 38;
_j._release();
break;

case 37:
// Exception path: the exception is logged and the screen stays open, unlike the fetch, which
// closes it.
this.state = 38;
this.catchState = 0;
_j._release();
anywheresoftware.b4a.keywords.Common.LogImpl("475432001",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
break;

case 38:
// Every path ends here: the progress dialog is hidden and the sub completes with Null, so anything
// waiting on it resumes.
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;
            }
      } catch (Exception e) {
          if (catchState == 0)
              throw e;
          state = catchState;
          processBA.setLastException(e);
      }
    }
}
}
public static String  _process_globals() throws Exception{
// Resets the theme id, so the default theme applies until theme.txt is read again.
_theme_value = 0;
return "";
}
public void _onCreate() {
// Reads theme.txt from the internal files directory as an integer resource id. A missing file,
// read error or parse error leaves the previous value in place, and only a non-zero id is applied
// with setTheme.
try {
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);}
}
