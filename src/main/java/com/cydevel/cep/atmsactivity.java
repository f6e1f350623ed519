/*
 * Shows a list of ATMs downloaded from a web service, which the user can filter by address text
 * and sort by straight-line distance from the device's last location fix. Android lifecycle
 * callbacks are passed to a BA dispatcher (processBA), which raises lowercase event names that
 * land on the static underscore methods. The order on start is onCreate, a poll until the layout
 * has a size, then globals, activity_create and activity_resume. Static fields hold state shared
 * by every instance of this screen, and mostCurrent points at the live instance. A one-second
 * timer tracks connectivity and reloads the list; reloads go through _loadatmslist, _fetchatmsinfo
 * and _filteratms.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACSwitchCompatWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.strefresh.AHSwipeToRefresh;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class atmsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static
	 * event handlers reach every view through it, so they must only run while an instance is
	 * current.
	 */
	public static atmsactivity mostCurrent;
	/**
	 * Shared by WaitForLayout and onCreate: it is reset for each new instance and set once the
	 * layout has a nonzero width, so later polls return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, so handlers can tell a
	 * first creation from a re-creation.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and reused by later instances, so loaded subs
	 * and device scale are set up only once.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Kept by onPause when the instance is not finishing, so a later onCreate can finish the older
     * instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public static int _theme_value = 0;
    public static Timer _tmr;
    public static GPS _gps;
    public static String _languagecode = "";
    public static boolean _locationactive;
    public static boolean _searchvisible;
    public static boolean _locationpermissionpending;
    public static boolean _locationswitchon;
    /**
     * Counts timer ticks since the last scheduled reload. At one tick per 1000 ms, reaching 60
     * causes a reload about once a minute.
     */
    public static int _refreshtick;
    /**
     * Kept as text from the last location fix and empty until one arrives; _sortbydistance parses
     * it with Double.parseDouble.
     */
    public static String _latitude = "";
    public static String _longitude = "";
    /**
     * Time in milliseconds of the last reload started by a location fix; zero means none yet, so
     * the first fix always triggers a reload.
     */
    public static long _lastlocationtime;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// A null processBA means this is the first instance in the process. Otherwise, an older
		// instance still held by previousOne is finished so only one copy of the screen stays
		// alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.atmsactivity");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (atmsactivity).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout clears it, so events are not delivered to a screen
        // whose views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// Android accepts window feature requests only before setContentView, so this must
        	// come before the layout is attached.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity, and layout polling is posted here only when that call
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    /**
     * Re-posts itself every 5 ms until the layout has a nonzero width. It then pins the layout
     * params to the measured size and continues creation through afterFirstLayout.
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
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Builds the per-activity BA and wrapper, runs the process globals and then the globals of
     * this screen, and raises activity_create followed by activity_resume. The check on
     * mostCurrent is repeated after create because the create handler can start another screen or
     * finish this one.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.atmsactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// Resetting the view id counter lets views created by this instance get ids starting from
		// zero again.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.atmsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from the main class through reflection; initializeGlobals then
        // raises globals, which runs _globals and creates the view wrappers that activity_create
        // uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (atmsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (atmsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt after create, because create adds menu items through
        // addMenuItem after Android may already have built the menu.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button of the platform action bar is enabled through reflection only when a
            // handler for the home click exists; any reflection failure is just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
		} 
        // A hook that returns true takes over menu creation, and the menu items collected by
        // addMenuItem are then skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item's click raises its event name in lowercase plus _click; for example, the
			// item added with event mnuSearch ends up in _mnusearch_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only this one item id is turned into activity_actionbarhomeclick; every other item falls
    // through to the default handling.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return atmsactivity.class;
	}
    /**
     * Cached results of subExists, looked up on the first key event and reused for later key
     * events.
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
			// On these SDK levels the back key is consumed at once and the keypress event is
			// posted to run later. Other keys are handled inline and fall through to the default
			// handling when the handler declines them.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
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
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for the
		 * back key finishes the screen, and for any other key it lets the default handling run.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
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
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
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
        // A null _activity means creation is still waiting for the first layout, so there is
        // nothing to pause yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but the screen stays marked active
        // and remains mostCurrent.
        if (!dontPause)
            BA.LogInfo("** Activity (atmsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (atmsactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so onCreate of a replacement
        // instance can finish it.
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
        // The resume event is posted rather than raised inline, and ResumeMessage drops it if
        // another instance became current in the meantime.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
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
		 * Runs only while the instance it was created for is still mostCurrent; the second check
		 * guards against a change in the current instance between the two steps.
		 */
		public void run() {
            atmsactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (atmsactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as its own activity_permissionresult event with the name and
        // whether its grant code equals 0, the platform's granted value. These are the two values
        // the resumable subs read after their Wait For.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    public static void initializeProcessGlobals() {
        try {
            // Any failure to find or run the main class's initializer is rethrown unchecked, which
            // stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Instance fields below are filled by _globals and by loading the layout; the module fields that
 * follow are never assigned in this code.
 */
public Common __c = null;
public IME _keyboard = null;
public List _atmslist = null;
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public AHSwipeToRefresh _stratms = null;
public UltimateListViewWrapper _lstatms = null;
public PanelWrapper _pnlconnectionstatus = null;
public LabelWrapper _lblconnectionstatus = null;
public LabelWrapper _lblseparator = null;
public LabelWrapper _lblseparator2 = null;
public ACSwitchCompatWrapper _slocationswitch = null;
public PanelWrapper _pnlactionbarsearch = null;
public ACFlatButtonWrapper _btnsearchactions = null;
public EditTextWrapper _txtlistsearchkeyword = null;
public PanelWrapper _pnlsearchresults = null;
public LabelWrapper _lblsearchresultscount = null;
public main _main = null;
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
 * One ATM record built from a JSON object in _fetchatmsinfo. lat and lng stay text until
 * _sortbydistance parses them, isActive holds the lowercased status field, and distance is zero
 * until a sort fills it.
 */
public static class _atm {
    public boolean IsInitialized;
    public int ID;
    public String cityAr;
    public String cityEn;
    public String addressAr;
    public String addressEn;
    public String lat;
    public String lng;
    public String isActive;
    public double distance;

    public void Initialize() {
        IsInitialized = true;
        ID = 0;
        cityAr = "";
        cityEn = "";
        addressAr = "";
        addressEn = "";
        lat = "";
        lng = "";
        isActive = "";
        distance = 0.0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * Reads a saved theme id from theme.txt in the app's files directory. A missing, unreadable or
 * non-numeric file leaves the current value, and a value of zero applies no theme.
 */
public void _onCreate() {
    try {
        if (File.Exists(getFilesDir().toString(), "theme.txt")) {
            _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
        }
    } catch (Exception e) {
        // a missing or unreadable theme file keeps the default theme
    }
    if (_theme_value != 0) {
        setTheme(_theme_value);
    }
}

/**
 * Runs once per process: it creates the shared timer and GPS objects and resets the theme id to
 * zero.
 */
public static String _process_globals() throws Exception{
_tmr = new Timer();
_theme_value = 0;
_gps = new GPS();
return "";
}

/**
 * Back with the search panel open closes the panel and the results bar, reloads the full list and
 * consumes the key. Any other case returns false, which lets the wrapper's back handling finish
 * the screen.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
try {
if (_keycode == KeyEvent.KEYCODE_BACK && mostCurrent._pnlactionbarsearch.getVisible()) { 
mostCurrent._pnlactionbarsearch.SetVisibleAnimated(200, false);
mostCurrent._pnlsearchresults.SetVisibleAnimated(200, false);
_searchvisible = false;
_loadatmslist();
return true;
}
} 
catch (Exception e4) {
processBA.setLastException(e4);
Common.LogImpl("424182797", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
}
return false;
}
/**
 * Stops everything that keeps working while the screen is hidden: the timer, the status banner,
 * location updates from the starter service and the HTTP service.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_locationactive = false;
_tmr.setEnabled(false);
if (mostCurrent._pnlconnectionstatus.IsInitialized()) {
mostCurrent._pnlconnectionstatus.setVisible(false);
}
starter._stoplocationupdates();
Common.StopService(processBA, httputils2service.getObject());
return "";
}
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
// Resumable sub: each state runs a step, Wait For returns and resumes at the stored state.
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(atmsactivity parent) {
this.parent = parent;
}
atmsactivity parent;
String _permission = "";
boolean _result = false;

/**
 * Steps in order: send users who are not signed in to sign-in; close the screen if an update is
 * needed; hide the keyboard and apply the theme; mark the screen online; restart the timer once
 * the ATM list exists; then deal with a location request left pending by the switch. The
 * permission result arrives through Wait For in state 34, whose two values fill _permission and
 * _result before state 25 chooses the branch.
 */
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
// A stored is_logged_in other than 1, including the default 0 when the setting is missing, opens
// sign-in and finishes this screen. The steps after it still run in this pass.
if (!statemanager._getsetting2(mostCurrent.activityBA, "is_logged_in", "0").equals("1")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.StartActivity(processBA, signinactivity.getObject());
mostCurrent._activity.Finish();
break;

case 4:
this.state = 9;
if (starter._globaltasks._checkforupdate()) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
mostCurrent._activity.Finish();
break;

case 9:
this.state = 10;
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
starter._applytheme();
break;

case 10:
this.state = 15;
if (starter._globaltasks._isnetworkconnected()) { 
this.state = 12;
}
break;

case 12:
this.state = 15;
_locationactive = true;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 21;
if (mostCurrent._atmslist.IsInitialized()) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
_tmr.setEnabled(true);
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 33;
// The pending flag is set only when the switch found GPS off and opened location settings. If GPS
// is now on, the permission request continues here; in every other case the switch is turned off
// and shown unchecked.
if (_gps.getGPSEnabled() && _locationpermissionpending) { 
this.state = 24;
}else {
this.state = 32;
}
break;

case 24:
this.state = 25;
_locationpermissionpending = false;
starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.ACCESS_FINE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 34;
return;

case 25:
this.state = 30;
if (_result) { 
this.state = 27;
}else {
this.state = 29;
}
break;

case 27:
this.state = 30;
_locationswitchon = true;
starter._startlocationupdates();
break;

case 29:
this.state = 30;
_locationswitchon = false;
Common.ToastMessageShow(BA.ObjectToCharSequence("No permission"), true);
break;

case 30:
this.state = 33;
break;

case 32:
this.state = 33;
_locationswitchon = false;
mostCurrent._slocationswitch.setChecked(false);
break;

case 33:
this.state = -1;
break;

case 34:
this.state = 25;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

default:
break;
            }
        }
    }
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Builds the screen after the layout is loaded. The list, the timer and location updates are
 * started first. The views are then styled, with mirrored placement for Arabic, the first load is
 * started, and the search field and results-count label are set up. The update and sign-in checks
 * call Finish but do not return, so the rest of create still runs.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();
}
if (!statemanager._getsetting2(mostCurrent.activityBA, "is_logged_in", "0").equals("1")) { 
Common.StartActivity(processBA, signinactivity.getObject());
mostCurrent._activity.Finish();
}
_gps.Initialize("GPS");
starter._startlocationupdates();
// The timer ticks every 1000 ms and raises tmr_tick, which drives the connectivity banner and the
// reload every 60 ticks.
_tmr.Initialize(processBA, "tmr", 1000L);
_tmr.setEnabled(true);
mostCurrent._atmslist.Initialize();
// Views are bound from atms_layout here, so every styling call on the layout views must come after
// this line.
mostCurrent._activity.LoadLayout("atms_layout", mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(true);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setElevation(0.0F);
CSBuilder _cs = new CSBuilder();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" " + AndroidResources.GetApplicationString("atms_status") + " ")).PopAll().getObject()));
// The list is taken out of its layout parent and placed inside the swipe-to-refresh container, so
// a pull raises stratms_refresh.
mostCurrent._lstatms.RemoveView();
mostCurrent._stratms.AddView(mostCurrent._lstatms.getObject());
mostCurrent._stratms.SetColorScheme(starter._fcolor, starter._hcolor, starter._fcolor, starter._hcolor);
mostCurrent._stratms.SetProgressViewOffset(true, -Common.DipToCurrent(10), Common.DipToCurrent(56));
mostCurrent._stratms.setSize(mostCurrent._stratms.SIZE_DEFAULT);
mostCurrent._stratms.setProgressBackgroundColor(starter._panelcolor);
// Row heights are fixed per template: 100 dip for an ATM, the list height minus 16 dip for the
// empty-list row, and 32 dip for the footer. All three share the same creator and filler subs.
mostCurrent._lstatms.AddLayout("atms_item_layout", "ATMS_Item_LayoutCreator", "ATMS_Item_ContentFiller", Common.DipToCurrent(100), true);
mostCurrent._lstatms.AddLayout("list_nodata_layout", "ATMS_Item_LayoutCreator", "ATMS_Item_ContentFiller", mostCurrent._lstatms.getHeight() - Common.DipToCurrent(16), false);
mostCurrent._lstatms.AddLayout("list_footer_layout", "ATMS_Item_LayoutCreator", "ATMS_Item_ContentFiller", Common.DipToCurrent(32), false);
mostCurrent._lstatms.setColor(starter._textoragecolor);
BitmapDrawable _ic_search_white = (BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(), (android.graphics.drawable.BitmapDrawable) starter._globaltasks._getdrawablebyname("ic_search_white_24dp"));
// The search menu item uses event name mnuSearch, which is delivered to _mnusearch_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("search"))).PopAll().getObject()), "mnuSearch", _ic_search_white.getBitmap(), true);
mostCurrent._slocationswitch.Initialize(mostCurrent.activityBA, "sLocationSwitch");
mostCurrent._slocationswitch.setText(BA.ObjectToCharSequence(" " + AndroidResources.GetApplicationString("sort_by_nearest") + " "));
mostCurrent._slocationswitch.setTextColor(Colors.White);
mostCurrent._slocationswitch.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lblseparator.Initialize(mostCurrent.activityBA, "");
mostCurrent._lblseparator.setTag("lblSep");
mostCurrent._lblseparator2.Initialize(mostCurrent.activityBA, "");
mostCurrent._lblseparator2.setTag("lblSep2");
// In Arabic the location switch sits on the left of the toolbar with its text on the left; in
// other languages both are on the right. It is 140 by 35 dip either way.
if (_languagecode.equals("ar")) { 
mostCurrent._slocationswitch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
mostCurrent._actionbar.AddView((View) mostCurrent._slocationswitch.getObject(), Common.DipToCurrent(140), Common.DipToCurrent(35), Gravity.LEFT);
 }else {
mostCurrent._slocationswitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
mostCurrent._actionbar.AddView((View) mostCurrent._slocationswitch.getObject(), Common.DipToCurrent(140), Common.DipToCurrent(35), Gravity.RIGHT);
 }
_loadatmslist();
statemanager._setsetting(mostCurrent.activityBA, "is_launched_before", "1");
statemanager._savesettings(mostCurrent.activityBA);
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._txtlistsearchkeyword.getObject());
_jo.RunMethod("setImeOptions", new Object[]{3});
// The search field's editor action is turned into a BA event named Search, which calls
// _search_event with the method name and its arguments.
_jo.RunMethod("setOnEditorActionListener", new Object[]{_jo.CreateEvent(processBA, "android.widget.TextView.OnEditorActionListener", "Search", Common.Null)});
mostCurrent._txtlistsearchkeyword.setTypeface(starter._regulartypeface.getObject());
if (_languagecode.equals("ar")) { 
mostCurrent._pnlactionbarsearch.setLeft(0);
mostCurrent._pnlactionbarsearch.setWidth(mostCurrent._actionbar.getWidth() - Common.DipToCurrent(56));
mostCurrent._txtlistsearchkeyword.setLeft(Common.DipToCurrent(56));
mostCurrent._txtlistsearchkeyword.setWidth(mostCurrent._pnlactionbarsearch.getWidth() - Common.DipToCurrent(56));
mostCurrent._btnsearchactions.setLeft(Common.DipToCurrent(8));
mostCurrent._txtlistsearchkeyword.setGravity(Gravity.RIGHT);
 }else {
// Worked example at density 1 with a 400 px toolbar: the panel starts at 56 and is 344 wide, the
// text is 288 wide, and the clear button sits at 344 − 64 = 280. In Arabic the panel starts at 0
// and the text is moved right by 56 instead.
mostCurrent._pnlactionbarsearch.setLeft(Common.DipToCurrent(56));
mostCurrent._pnlactionbarsearch.setWidth(mostCurrent._actionbar.getWidth() - Common.DipToCurrent(56));
mostCurrent._txtlistsearchkeyword.setLeft(0);
mostCurrent._txtlistsearchkeyword.setWidth(mostCurrent._pnlactionbarsearch.getWidth() - Common.DipToCurrent(56));
mostCurrent._btnsearchactions.setLeft(mostCurrent._pnlactionbarsearch.getWidth() - Common.DipToCurrent(64));
mostCurrent._txtlistsearchkeyword.setGravity(Gravity.LEFT);
 }
mostCurrent._txtlistsearchkeyword.setHint(AndroidResources.GetApplicationString("search") + "...");
starter._globaltasks._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnsearchactions.getObject()), 0, 0, 0, 0);
mostCurrent._lblsearchresultscount.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lblsearchresultscount.setText(BA.ObjectToCharSequence(_cs.Initialize().Size(13).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("search_results_count") + ":  ")).Size(15).Bold().Append(BA.ObjectToCharSequence("0")).PopAll().getObject()));
return "";
}
/**
 * The toolbar's navigation button first closes an open search and reloads the full list; only when
 * no search is open does it leave the screen.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
if (mostCurrent._pnlactionbarsearch.getVisible()) { 
mostCurrent._pnlactionbarsearch.SetVisibleAnimated(200, false);
mostCurrent._pnlsearchresults.SetVisibleAnimated(200, false);
_searchvisible = false;
_loadatmslist();
 }else {
mostCurrent._activity.Finish();
 }
return "";
}
public static String  _mnusearch_click() throws Exception{
// The switch is turned off and its handler called directly, so results are not sorted by distance
// while searching and location updates stop.
mostCurrent._slocationswitch.setChecked(false);
_slocationswitch_checkedchange(false);
_searchvisible = true;
mostCurrent._txtlistsearchkeyword.setText(BA.ObjectToCharSequence(""));
mostCurrent._pnlactionbarsearch.SetVisibleAnimated(200, true);
if (mostCurrent._txtlistsearchkeyword.RequestFocus()) { 
mostCurrent._keyboard.ShowKeyboard((View) mostCurrent._txtlistsearchkeyword.getObject());
}
return "";
}
/**
 * Returning true tells the platform's editor action listener that the action was handled. A blank
 * keyword only hides the keyboard and the results bar and leaves the list as it is.
 */
public static Object  _search_event(String _methodname,Object[] _args) throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
mostCurrent._pnlsearchresults.SetVisibleAnimated(200, false);
if (!mostCurrent._txtlistsearchkeyword.getText().trim().equals("")) { 
_filteratms(mostCurrent._txtlistsearchkeyword.getText().trim());
}
return true;
}
public static String  _mnusortbynearest_click() throws Exception{
return "";
}
public static void  _slocationswitch_checkedchange(boolean _checked) throws Exception{
ResumableSub_sLocationSwitch_CheckedChange rsub = new ResumableSub_sLocationSwitch_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_sLocationSwitch_CheckedChange extends BA.ResumableSub {
public ResumableSub_sLocationSwitch_CheckedChange(atmsactivity parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
atmsactivity parent;
boolean _checked;
CSBuilder _cs = null;
String _permission = "";
boolean _result2 = false;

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
this.state = 18;
if (_checked) { 
this.state = 3;
}else {
this.state = 17;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
if (!_gps.getGPSEnabled()) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 15;
_locationpermissionpending = true;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("enable_location_alert"))).PopAll().getObject()), true);
Common.StartActivity(processBA, _gps.getLocationSettingsIntent());
break;

case 8:
this.state = 9;
starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.ACCESS_FINE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;

case 9:
this.state = 14;
if (_result2) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 14;
_locationswitchon = true;
// A granted permission does not reload the list here; sorting takes effect when a location fix
// later calls _loadatmslist.
starter._startlocationupdates();
break;

case 13:
this.state = 14;
_locationswitchon = false;
_loadatmslist();
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
_locationswitchon = false;
starter._stoplocationupdates();
break;

case 18:
this.state = -1;
break;

case 19:
this.state = 9;
_permission = (String) result[0];
_result2 = (Boolean) result[1];
Common.LogImpl("423396366", "113------ " + BA.ObjectToString(_result2), 0);
break;

default:
break;
            }
        }
    }
}
public static void  _tmr_tick() throws Exception{
ResumableSub_tmr_tick rsub = new ResumableSub_tmr_tick(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_tmr_tick extends BA.ResumableSub {
public ResumableSub_tmr_tick(atmsactivity parent) {
this.parent = parent;
}
atmsactivity parent;
CSBuilder _cs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
break;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 19;
break;

case 4:
this.state = 13;
if (starter._globaltasks._isnetworkconnected()) { 
this.state = 6;
}else {
this.state = 12;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
if (!_locationactive) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
mostCurrent._pnlconnectionstatus.setColor(Colors.RGB(0, 128, 0));
mostCurrent._lblconnectionstatus.setText(BA.ObjectToCharSequence(_cs.Initialize().VerticalAlign(Common.DipToCurrent(2)).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(0xe80b))).VerticalAlign(-Common.DipToCurrent(2)).Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" " + AndroidResources.GetApplicationString("back_online"))).PopAll().getObject()));
mostCurrent._pnlconnectionstatus.SetVisibleAnimated(300, true);
// Sleep resumes in state 21, which hides the banner, reloads and marks the screen online before
// the tick counter step in state 13.
Common.Sleep(mostCurrent.activityBA, this, 1000);
this.state = 21;
return;

case 10:
this.state = 13;
mostCurrent._pnlconnectionstatus.SetVisibleAnimated(200, false);
break;

case 12:
this.state = 13;
_locationactive = false;
mostCurrent._pnlconnectionstatus.setColor(Colors.Red);
mostCurrent._lblconnectionstatus.setText(BA.ObjectToCharSequence(_cs.Initialize().VerticalAlign(Common.DipToCurrent(2)).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(0xe2c1))).VerticalAlign(-Common.DipToCurrent(2)).Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence("  " + AndroidResources.GetApplicationString("you_are_offline"))).PopAll().getObject()));
mostCurrent._pnlconnectionstatus.SetVisibleAnimated(300, true);
break;

case 13:
this.state = 14;
_refreshtick++;
break;

case 14:
this.state = 17;
// Example: a tick that raises the count from 59 to 60 reloads the list and resets the count to
// zero, so scheduled reloads come about every 60 ticks. Reloads caused by location or a network
// return do not reset the count.
if (_refreshtick >= 60) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
_loadatmslist();
_refreshtick = 0;
break;

case 17:
this.state = 20;
break;

case 19:
this.state = 20;
this.catchState = 0;
Common.LogImpl("423986211", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
break;

case 20:
this.state = -1;
this.catchState = 0;
break;

case 21:
this.state = 10;
mostCurrent._pnlconnectionstatus.SetVisibleAnimated(200, false);
_loadatmslist();
_locationactive = true;
break;

default:
break;
                }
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
public static void  _fetchatmsinfo() throws Exception{
ResumableSub_FetchATMsInfo rsub = new ResumableSub_FetchATMsInfo(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_FetchATMsInfo extends BA.ResumableSub {
public ResumableSub_FetchATMsInfo(atmsactivity parent) {
this.parent = parent;
}
atmsactivity parent;
CSBuilder _cs = null;
List _atmslst = null;
JSONParser _jsonparser = null;
httpjob _j = null;
int _c = 0;
_atm _atm = null;
int step16;
int limit16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_atmslst = new List();
_jsonparser = new JSONParser();
_j = new httpjob();
_j._initialize(processBA, "", atmsactivity.getObject());
// The ATM service's link comes from setting siib_api_link; until one is stored the service's fixed
// host is used (setting atms_url).
_j._download(statemanager._getsetting2(mostCurrent.activityBA, "siib_api_link", AndroidResources.GetApplicationString("atms_url")));
break;

case 1:
this.state = 6;
if (mostCurrent._stratms.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
mostCurrent._stratms.setRefreshing(true);
break;

case 6:
this.state = 7;
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 35;
return;

case 7:
this.state = 28;
this.catchState = 27;
this.state = 9;
break;

case 9:
this.state = 10;
this.catchState = 27;
break;

case 10:
this.state = 25;
// The response body is compared after trimming, and only the exact text no_connection takes the
// offline branch; any other body is handed to the JSON parser.
if (!_j._getstring().trim().equals("no_connection")) { 
this.state = 12;
}else {
this.state = 24;
}
break;

case 12:
this.state = 13;
Common.LogImpl("423789587", _j._getstring().trim(), 0);
_jsonparser.Initialize(_j._getstring().trim());
break;

case 13:
this.state = 22;
// The parser is initialized before this check, but the array is read only when the job succeeded.
if (_j._success) { 
this.state = 15;
}else {
this.state = 21;
}
break;

case 15:
this.state = 16;
_atmslst = _jsonparser.NextArray();
mostCurrent._atmslist.Clear();
break;

case 16:
this.state = 19;
step16 = 1;
// The loop runs _c from 0 to size − 1 through states 36, 18 and 37; for example, 3 objects give _c
// = 0, 1, 2. An empty array gives a limit of −1, so nothing is added and _filteratms shows the
// empty row.
limit16 = _atmslst.getSize() - 1;
_c = 0;
this.state = 36;
break;

case 18:
this.state = 37;
_atm = new _atm();
_atm.ID = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("id"));
_atm.cityAr = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("cityAr"));
_atm.cityEn = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("cityEn"));
_atm.addressAr = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("addressAr"));
_atm.addressEn = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("addressEn"));
_atm.lat = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("lat"));
_atm.lng = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("lng"));
// The status text is lowercased when stored, and the content filler treats a trimmed value of
// exactly 1 as an active ATM.
_atm.isActive = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _atmslst.Get(_c))).Get("status")).toLowerCase();
_atm.distance = 0.0;
mostCurrent._atmslist.Add(_atm);
break;

case 19: {
this.state = 22;
String _keyword = "";
// A reload while a search is open keeps the current keyword applied, so the visible results stay
// filtered.
if (mostCurrent._pnlactionbarsearch.getVisible() && !mostCurrent._txtlistsearchkeyword.getText().trim().equals("")) {
_keyword = mostCurrent._txtlistsearchkeyword.getText().trim();
}
_filteratms(_keyword);
break;
}

case 21:
this.state = 22;
mostCurrent._stratms.setRefreshing(false);
mostCurrent._lstatms.ClearContent(mostCurrent.activityBA);
mostCurrent._lstatms.AddItem("list_nodata_layout", 0L);
Common.LogImpl("423789618", "Error: " + _j._errormessage, 0);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()), true);
mostCurrent._activity.Finish();
break;

case 22:
this.state = 25;
break;

case 24:
this.state = 25;
mostCurrent._stratms.setRefreshing(false);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection"))).PopAll().getObject()), true);
mostCurrent._lstatms.ClearContent(mostCurrent.activityBA);
mostCurrent._lstatms.AddItem("list_nodata_layout", 0L);
mostCurrent._activity.Finish();
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
this.catchState = 0;
mostCurrent._stratms.setRefreshing(false);
mostCurrent._lstatms.ClearContent(mostCurrent.activityBA);
mostCurrent._lstatms.AddItem("list_nodata_layout", 0L);
Common.LogImpl("423789635", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
Common.Msgbox2Async(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error") + "\n" + BA.ObjectToString(Common.LastException(mostCurrent.activityBA))), BA.ObjectToCharSequence("Financial Dues"), AndroidResources.GetApplicationString("ok"), "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
mostCurrent._activity.Finish();
break;

case 28:
this.state = 29;
this.catchState = 0;
_j._release();
break;

case 29:
this.state = 34;
if (mostCurrent._stratms.IsInitialized()) { 
this.state = 31;
}
break;

case 31:
this.state = 34;
mostCurrent._stratms.setRefreshing(false);
break;

case 34:
this.state = -1;
break;

case 35:
this.state = 7;
_j = (httpjob) result[0];
break;

case 36:
this.state = 19;
if ((step16 > 0 && _c <= limit16) || (step16 < 0 && _c >= limit16)) {
this.state = 18;
}
break;

case 37:
this.state = 36;
_c = _c + step16;
break;

default:
break;
                }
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
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Pull-to-refresh closes any open search first, so the refreshed list is shown in full.
 */
public static String  _stratms_refresh() throws Exception{
if (mostCurrent._pnlactionbarsearch.getVisible()) { 
mostCurrent._pnlactionbarsearch.SetVisibleAnimated(200, false);
mostCurrent._pnlsearchresults.SetVisibleAnimated(200, false);
_searchvisible = false;
}
_loadatmslist();
return "";
}
/**
 * Runs for every new instance through the globals event. It recreates the view wrappers and resets
 * the shared search, location and counter state, so a recreated screen starts with sorting off and
 * no stored location.
 */
public static String  _globals() throws Exception{
mostCurrent._keyboard = new IME();
_languagecode = AndroidResources.GetApplicationString("lang").trim();
mostCurrent._atmslist = new List();
_searchvisible = false;
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._stratms = new AHSwipeToRefresh();
mostCurrent._lstatms = new UltimateListViewWrapper();
mostCurrent._pnlconnectionstatus = new PanelWrapper();
mostCurrent._lblconnectionstatus = new LabelWrapper();
mostCurrent._lblseparator = new LabelWrapper();
mostCurrent._lblseparator2 = new LabelWrapper();
_locationactive = false;
_refreshtick = 0;
_locationswitchon = false;
_locationpermissionpending = false;
_latitude = "";
_longitude = "";
mostCurrent._slocationswitch = new ACSwitchCompatWrapper();
_lastlocationtime = 0L;
mostCurrent._pnlactionbarsearch = new PanelWrapper();
mostCurrent._btnsearchactions = new ACFlatButtonWrapper();
mostCurrent._txtlistsearchkeyword = new EditTextWrapper();
mostCurrent._pnlsearchresults = new PanelWrapper();
mostCurrent._lblsearchresultscount = new LabelWrapper();
return "";
}
/**
 * Each fix replaces the stored coordinates. The list is reloaded only when more than 30 s have
 * passed since the last reload caused by a fix; for example, 45000 ms elapsed gives 45 > 30, so it
 * reloads.
 */
public static String  _locationchanged(LocationWrapper _location1) throws Exception{
_latitude = BA.NumberToString(_location1.getLatitude());
_longitude = BA.NumberToString(_location1.getLongitude());
Common.LogImpl("423461892", "Lat: " + _latitude, 0);
Common.LogImpl("423461893", "Lng: " + _longitude, 0);
double _elapsed = DateTime.getNow() - _lastlocationtime;
if (_elapsed / 1000.0 > 30.0) { 
_lastlocationtime = DateTime.getNow();
_loadatmslist();
}
return "";
}
public static String  _lstatms_itemclick(long _index,int _value,PanelWrapper _pnl) throws Exception{
return "";
}
public static String  _btnsearchactions_click() throws Exception{
mostCurrent._txtlistsearchkeyword.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _lstatms_scrollstatechanged(int _scrollstate) throws Exception{
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Online, this starts the asynchronous fetch, which returns at its first Wait For. Offline, it
 * empties the list, stops the spinner, shows the empty row and a toast. Exceptions are logged
 * rather than passed on.
 */
public static String  _loadatmslist() throws Exception{
try {
CSBuilder _cs = new CSBuilder();
if (starter._globaltasks._isnetworkconnected()) { 
_fetchatmsinfo();
 }else {
mostCurrent._atmslist.Clear();
mostCurrent._stratms.setRefreshing(false);
mostCurrent._lstatms.ClearContent(mostCurrent.activityBA);
mostCurrent._lstatms.AddItem("list_nodata_layout", 0L);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("no_connection"))).PopAll().getObject()), true);
 }
}
catch (Exception e9) {
processBA.setLastException(e9);
Common.LogImpl("423724046", "------------------", 0);
Common.LogImpl("423724047", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
}
return "";
}
/**
 * Rebuilds the visible rows from _atmslist: sorted by distance first when the switch is on, then
 * one row per ATM whose Arabic or English address contains the keyword, case-insensitively,
 * followed by a footer. A blank keyword shows every ATM, and an empty list shows only the empty
 * row.
 */
public static String  _filteratms(String _keyword) throws Exception{
int _c = 0;
_atm _c2c = null;
mostCurrent._lstatms.ClearContent(mostCurrent.activityBA);
if (mostCurrent._atmslist.getSize()>0) { 
if (_locationswitchon) { 
_sortbydistance();
}
{
final int step5 = 1;
final int limit5 = mostCurrent._atmslist.getSize()-1;
_c = 0;
for (;_c <= limit5 ;_c = _c + step5 ) {
if ((_keyword.trim()).equals("") == false) { 
_c2c = (_atm)(mostCurrent._atmslist.Get(_c));
// Example: the keyword " Main " is trimmed and lowercased to main, so it matches an English
// address of Main Street.
if (_c2c.addressAr.toLowerCase().contains(_keyword.trim().toLowerCase()) || _c2c.addressEn.toLowerCase().contains(_keyword.trim().toLowerCase())) { 
mostCurrent._lstatms.AddItem("atms_item_layout", _c);
}
}else {
mostCurrent._lstatms.AddItem("atms_item_layout", _c);
}
}
}
mostCurrent._lstatms.AddItem("list_footer_layout", 0L);
}else {
mostCurrent._lstatms.AddItem("list_nodata_layout", 0L);
}
return "";
}
/**
 * The clear button is visible only while the trimmed text is non-empty.
 */
public static String  _txtlistsearchkeyword_textchanged(String _old,String _new) throws Exception{
if ((_new.trim()).equals("") == false) { 
mostCurrent._btnsearchactions.setVisible(true);}
if ((_new.trim()).equals("")) { 
mostCurrent._btnsearchactions.setVisible(false);}
return "";
}
/**
 * Computes, for each ATM, the straight-line distance between the stored location and its
 * coordinates in plain degree units, then sorts ascending by that value. Example: a difference of
 * 3 in latitude and 4 in longitude gives √(9 + 16) = 5. Until a fix has filled _latitude and
 * _longitude, parsing throws on the first ATM and the catch logs it, so the list keeps its fetched
 * order.
 */
public static String  _sortbydistance() throws Exception{
_atm _atm = null;
_atm _a = null;
int _i = 0;
try {
{
final BA.IterableList group1 = mostCurrent._atmslist;
final int groupLen1 = group1.getSize();
int index1 = 0;
for (; index1 < groupLen1;index1++){
_atm = (_atm)(group1.Get(index1));
_atm.distance = Common.Sqrt(Common.Power(Common.Abs(Double.parseDouble(_latitude) - Double.parseDouble(_atm.lat)), 2.0) + Common.Power(Common.Abs(Double.parseDouble(_longitude) - Double.parseDouble(_atm.lng)), 2.0));
}
}
mostCurrent._atmslist.SortType("distance", true);
{
final int step7 = 1;
final int limit7 = mostCurrent._atmslist.getSize()-1;
_i = 0;
for (;_i <= limit7 ;_i = _i + step7 ) {
_a = (_atm)(mostCurrent._atmslist.Get(_i));
Common.LogImpl("423920650", BA.NumberToString(_a.distance), 0);
}
}
}
catch (Exception e18) {
processBA.setLastException(e18);
Common.LogImpl("423920653", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
}
return "";
}
/**
 * Builds the views of a row once for each template. The empty-list template only gets its text.
 * The ATM template finds its labels by tag, mirrors their positions for Arabic, and adds a 1 px
 * separator at the row's bottom edge (100 dip − 1). Fonts are scaled recursively afterwards for
 * every template.
 */
public static String  _atms_item_layoutcreator(String _templatename,PanelWrapper _itemtemplate) throws Exception{
LabelWrapper _lblcityname = null;
LabelWrapper _lblbranchinfo = null;
LabelWrapper _lblbankname = null;
ImageViewWrapper _imgavatar = null;
LabelWrapper _lblstatus = null;
ACFlatButtonWrapper _btnatmslistitem = null;
LabelWrapper _lblnodata = null;
LabelWrapper _lblseparator = null;
if (_templatename.trim().toLowerCase().equals("list_nodata_layout")) {
_itemtemplate.LoadLayout("list_nodata_layout", mostCurrent.activityBA);
_lblnodata = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblNoData"));
_lblnodata.setTypeface(starter._regulartypeface.getObject());
_lblnodata.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("no_data")));
}
else if (_templatename.trim().toLowerCase().equals("atms_item_layout")) {
_itemtemplate.LoadLayout("atms_item_layout", mostCurrent.activityBA);
_lblcityname = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblCityName"));
_lblbranchinfo = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblBranchInfo"));
_lblbankname = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblBankName"));
_imgavatar = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) starter._globaltasks._findviewbytag(_itemtemplate, "imgAvatar"));
_lblstatus = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblStatus"));
_btnatmslistitem = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) starter._globaltasks._findviewbytag(_itemtemplate, "btnATMsListItem"));
_lblbranchinfo.setTypeface(starter._regulartypeface.getObject());
_lblcityname.setTypeface(starter._globalfonttypeface_bold.getObject());
_lblbankname.setTypeface(starter._regulartypeface.getObject());
_lblseparator = new LabelWrapper();
_lblseparator.Initialize(mostCurrent.activityBA, "");
_lblseparator.setColor(starter._shadowcolor);
if (_languagecode.equals("ar")) { 
_lblcityname.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
_lblbankname.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
_lblbranchinfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
// Example in dip at density 1 on a 360 wide screen with a 40 wide status label: branch info starts
// at 30 + 40 + 16 = 86 and is 360 − 40 − 118 = 202 wide.
_lblbranchinfo.setLeft(Common.DipToCurrent(30) + _lblstatus.getWidth() + Common.DipToCurrent(16));
_lblbranchinfo.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - _lblstatus.getWidth() - Common.DipToCurrent(118));
_lblbankname.setLeft(Common.DipToCurrent(30));
_lblbankname.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(102));
_lblstatus.setLeft(Common.DipToCurrent(30));
_lblcityname.setLeft(Common.DipToCurrent(30));
_lblcityname.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(102));
_imgavatar.setLeft(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(56));
_itemtemplate.AddView((View) _lblseparator.getObject(), Common.DipToCurrent(28), Common.DipToCurrent(100) - 1, Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(100), 1);
 }else {
_lblbranchinfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
_lblbankname.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
_lblcityname.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
_lblcityname.setLeft(Common.DipToCurrent(72));
_lblcityname.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(100));
_lblbranchinfo.setLeft(Common.DipToCurrent(72));
_lblbranchinfo.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - _lblstatus.getWidth() - Common.DipToCurrent(118));
_lblbankname.setLeft(Common.DipToCurrent(72));
_lblbankname.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(100));
_imgavatar.setLeft(Common.DipToCurrent(16));
_lblstatus.setLeft(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - _lblstatus.getWidth() - Common.DipToCurrent(30));
_itemtemplate.AddView((View) _lblseparator.getObject(), Common.DipToCurrent(72), Common.DipToCurrent(100) - 1, Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(100), 1);
 }
// The row button is made 16 dip wider than the screen and moved 8 dip left and 6 dip up, so it
// reaches past the row's edges on both sides.
_btnatmslistitem.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) + Common.DipToCurrent(16));
_btnatmslistitem.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(2));
_btnatmslistitem.setLeft(-Common.DipToCurrent(8));
_btnatmslistitem.setTop(-Common.DipToCurrent(6));
}
starter._globaltasks._scalefontsrecursive(_itemtemplate);
return "";
}
/**
 * Fills a row each time the list shows it. The footer and empty rows only get the background
 * colour. ATM rows read the record at _itemindex of _atmslist, store it as the row's tag, and fill
 * the city, address and bank labels in the screen's language along with a status icon.
 */
public static String  _atms_item_contentfiller(long _itemindex,String _templatename,PanelWrapper _itemtemplate,int _actualitemsize) throws Exception{
_atm _atm = null;
LabelWrapper _lblcityname = null;
LabelWrapper _lblbranchinfo = null;
LabelWrapper _lblbankname = null;
ImageViewWrapper _imgavatar = null;
LabelWrapper _lblstatus = null;
if (_templatename.trim().toLowerCase().equals("list_nodata_layout") || _templatename.trim().toLowerCase().equals("list_footer_layout")) { 
_itemtemplate.setColor(starter._textoragecolor);
 }else {
CSBuilder _cs = new CSBuilder();
_atm = (_atm)(mostCurrent._atmslist.Get((int) _itemindex));
_lblcityname = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblCityName"));
_lblbranchinfo = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblBranchInfo"));
_lblbankname = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblBankName"));
_imgavatar = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) starter._globaltasks._findviewbytag(_itemtemplate, "imgAvatar"));
_lblstatus = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate, "lblStatus"));
_itemtemplate.setTag(_atm);
_itemtemplate.setColor(starter._textoragecolor);
_lblbranchinfo.setTextColor(starter._hcolor);
_lblcityname.setTextColor(starter._fcolor);
_lblbankname.setTextColor(starter._fcolor);
if (_languagecode.equals("ar")) { 
_lblcityname.setText(BA.ObjectToCharSequence(_cs.Initialize().VerticalAlign(Common.DipToCurrent(2)).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(0xe0c8))).Typeface(starter._globalfonttypeface_bold.getObject()).VerticalAlign(-Common.DipToCurrent(2)).Append(BA.ObjectToCharSequence(" " + _atm.cityAr.trim())).PopAll().getObject()));
_lblbranchinfo.setText(BA.ObjectToCharSequence(_atm.addressAr.trim()));
_lblbankname.setText(BA.ObjectToCharSequence("\u0645\u0635\u0631\u0641 \u0627\u0644\u0645\u062b\u0627\u0644"));
 }else {
_lblcityname.setText(BA.ObjectToCharSequence(_cs.Initialize().VerticalAlign(Common.DipToCurrent(2)).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(0xe0c8))).Typeface(starter._globalfonttypeface_bold.getObject()).VerticalAlign(-Common.DipToCurrent(2)).Append(BA.ObjectToCharSequence(" " + _atm.cityEn.trim())).PopAll().getObject()));
_lblbranchinfo.setText(BA.ObjectToCharSequence(_atm.addressEn.trim()));
_lblbankname.setText(BA.ObjectToCharSequence("Example Credit Union"));
 }
_imgavatar.setBitmap(Common.LoadBitmap(File.getDirAssets(), "atm.png").getObject());
if (_languagecode.equals("ar")) { 
// The status label's position is set again here, matching the creator's placement, so it stays in
// line with the label's current width.
_lblstatus.setLeft(Common.DipToCurrent(30));
 }else {
_lblstatus.setLeft(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - _lblstatus.getWidth() - Common.DipToCurrent(30));
 }
// Only a trimmed status of 1 counts as active and gets the success colour and its icon; every
// other value, including an empty one, gets the overlay colour and the other icon.
if (_atm.isActive.trim().toLowerCase().equals("1")) { 
_lblstatus.setTextColor(starter._successcolor);
_lblstatus.setText(BA.ObjectToCharSequence(_cs.Initialize().Size(26).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(0xe86c)))).PopAll().getObject()));
 }else {
_lblstatus.setTextColor(starter._overlaycolor);
_lblstatus.setText(BA.ObjectToCharSequence(_cs.Initialize().Size(26).Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(0xe5c9)))).PopAll().getObject()));
 }
 }
return "";
}
}
