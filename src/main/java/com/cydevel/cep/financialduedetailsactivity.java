/*
 * Shows the details of one financial due record on Android: its receipt status, title, code,
 * publish date and a list of amount rows, plus buttons that open the vacations and attendance
 * screens. onCreate sets up the layout container and then polls with WaitForLayout until the
 * layout has a width. afterFirstLayout then creates activityBA and raises the globals,
 * activity_create and activity_resume events, which reach the static underscore methods below that
 * build the screen from the shared detailsMap. The lifecycle callbacks forward to processBA hooks
 * and events, and the mostCurrent, previousOne and isNavigating statics tie instances and the
 * pause overlay together.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class financialduedetailsactivity extends AppCompatActivity  implements B4AActivity{
	/**
	 * The instance whose events the static methods act on. It is set in onCreate and onResume, and
	 * cleared in onPause unless dontPause is set, so static code reaching it after a real pause
	 * finds null.
	 */
	public static financialduedetailsactivity mostCurrent;
	/**
	 * Shared by WaitForLayout and onCreate: it is reset to false for each new instance and turns
	 * true once the first measured layout has been handled, which stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed to
	 * that event as the first-time flag and gates the one-off SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A weak handle to an instance paused without finishing, so a later onCreate can finish it and
     * keep only one live copy; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Set to true just before leaving this screen on purpose (toolbar navigation, the two buttons,
     * the back key) and reset in _globals and _activity_resume. The pause handler shows the secure
     * overlay only when it is false.
     */
    public static boolean isNavigating = false;
    /**
     * Read from the "lang" string resource in _globals; the value "ar" selects Arabic field names,
     * text alignment and date order everywhere else in this class.
     */
    public static String languageCode = "";
    /**
     * Holds the record to show and must be filled before the activity is created. It is read for
     * type_name_ar/en, code, title_ar/en, type_of_receipt, published_at, is_receipted and
     * attributes, a list of maps with type, value, name, suffix and flag keys.
     */
    public static Map detailsMap;
    public static int _theme_value;
    public static int _d_type;
    public Common __c = null;
public ACActionBar actionBarCompat = null;
public ACToolbarLightWrapper _actionbar = null;
public Map dataMap = null;
public Map labelMap = null;
public ScrollViewWrapper _svmain = null;
public LabelWrapper _lblstatus = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblcode = null;
public LabelWrapper _lblpostdate = null;
public PanelWrapper _pnlstatus = null;
public PanelWrapper _pnlmaininfo = null;
public PanelWrapper _pnldetailsinfo = null;
public LabelWrapper _lbldetailstitle = null;
public PanelWrapper _pnlsecureoverlay = null;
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
	 * Runs on every creation. The process-wide BA is built only once, and the real setup waits
	 * until the layout has been measured, so views get sizes before the create event.
	 */
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		mostCurrent = this;
		// A null processBA means this is the first instance in the process, so the device density
		// is recorded for later dip conversions; otherwise a paused earlier instance is finished
		// if it still exists.
		if (processBA == null) { 
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.financialduedetailsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (financialduedetailsactivity).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout or ResumeMessage clears the flag,
        // so events are not treated as coming from a visible screen during setup.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed; requestFeature has
		// to run before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
       
        // Drops the link to any earlier activity's BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll starts 5 ms later, and only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to
	 * the measured size and runs afterFirstLayout once; it stops at once if layout was already
	 * handled or no instance is current.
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
			// Copying the measured height and width into the params keeps the layout at that size
			// from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after measuring. It builds activityBA, raises globals, then
	 * activity_create and activity_resume in that order, and skips everything if another instance
	 * has become current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.financialduedetailsactivity");
        
        // Stored weakly so the shared process BA does not keep this activity alive after it ends.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode at runtime: the SHELL event is raised for the first instance only,
        // and CREATE passes the BAs, wrapper, density and instance before the wrapper is
        // reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.financialduedetailsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are initialised before activity globals because _activity_create reads
        // detailsMap and languageCode, and the wrapper fields must exist before the layout is
        // loaded into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (financialduedetailsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after the event, so the first instance of the process gets true
        // and every later one gets false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another activity or finish this one, so resume is skipped if
		// this is no longer the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (financialduedetailsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the menu is rebuilt from the items added during create; any
        // failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are collected in order and only turned into real menu entries in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	/**
	 * A hook that returns true takes over the whole menu. Otherwise it returns false when no items
	 * were added, and true after each collected item is added with its icon and click listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists,
            // looked up by reflection; failures are only printed.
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
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked addToBar are shown in the action bar through setShowAsAction,
                    // called by reflection.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased here with BA.cul, so the click raises eventName_click
			// in lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * Taps on the home button raise activity_actionbarhomeclick and count as handled; all other items
  * go to the base class.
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
 * The hook runs after the base call and the result is always true, so the menu is always shown.
 */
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
    /**
     * Focus changes become an event only when an activity_windowfocuschanged handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as sender and always reports the click as
	 * handled.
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
     * Lets other code pass this activity class to StartActivity, as this file does with
     * signinactivity and vacationsactivity.
     */
    public static Class<?> getObject() {
		return financialduedetailsactivity.class;
	}
    /**
     * Null until the first key event. After that they cache whether activity_keypress and
     * activity_keyup handlers exist, so the lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook returning true consumes the key first. With a keypress handler, back on SDK 18 and
	 * above is consumed at once and handled in a later message, while other keys run at once and
	 * are consumed only when runDirectly says so.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK &&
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
	 * Carries the key code to a later message for the delayed back key; runDirectly is also used
	 * directly for other keys.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from activity_keypress consumes the key. A false result on
			// back finishes the activity. For example, _activity_keypress returns false, so back
			// sets isNavigating and then closes the screen without the overlay.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown for key releases: the hook first, then activity_keyup if present,
     * where a null or true result consumes the key.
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
	 * The new intent replaces the stored one so later getIntent calls see it, and then it goes to
	 * the hook.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing until afterFirstLayout has made the wrapper, or when another instance is
     * current. It raises activity_pause with the finishing flag as UserClosed, then clears
     * mostCurrent unless dontPause is set.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // The log line only tells apart a real pause and a pause event raised while dontPause
        // keeps the activity active.
        if (!dontPause)
            BA.LogInfo("** Activity (financialduedetailsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (financialduedetailsactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // After this, mostCurrent is null, which ResumeMessage and the static methods check.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    /**
     * Posted from onResume. It unpauses processBA and raises activity_resume only if the instance
     * it was built for is still current when the message runs, and rechecks after logging.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
		    financialduedetailsactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (financialduedetailsactivity) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Clearing previousOne stops a later onCreate from finishing an instance that is already gone.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * mostCurrent is set again here because onPause may have cleared it. The resume event itself
     * goes through ResumeMessage so it runs after the current lifecycle callback returns.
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
      * The result goes to processBA first; the hook receives only the request and result codes,
      * not the data.
      */
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event per permission, in order, with a result of 0
     * reported as granted (true) and any other value as false.
     */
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
 * Looks up initializeProcessGlobals on the package's main class by reflection and runs it. Any
 * failure, including a missing class or method, is rethrown as a RuntimeException, which stops the
 * activity setup.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }
/**
 * Toolbar navigation closes the screen; isNavigating is set first so the pause that follows shows
 * no overlay.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
isNavigating = true;
mostCurrent._activity.Finish();
return "";
}
/**
 * Closes the screen when an update check asks for it, and sends the user to sign-in unless the
 * is_logged_in setting is "1". It then themes and loads the layout, sets up the toolbar, and
 * builds the body.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();
 };
if (!statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0").equals("1")) { 
Common.StartActivity(processBA,signinactivity.getObject());
mostCurrent._activity.Finish();
 };
starter._applytheme();
mostCurrent._activity.LoadLayout("financial_due_details_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent.actionBarCompat.Initialize(mostCurrent.activityBA);
mostCurrent.actionBarCompat.setShowUpIndicator(true);
mostCurrent._actionbar.setElevation(Common.DipToCurrent(5));
mostCurrent._actionbar.InitMenuListener();
CSBuilder _titlebuilder = new CSBuilder();
// The toolbar title is the record's type name in the current language, padded with a space on each
// side, set in the regular typeface.
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_titlebuilder.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(detailsMap.Get(languageCode.equals("ar") ? "type_name_ar" : "type_name_en"))+" ")).PopAll().getObject()));
mostCurrent._actionbar.setLogoDrawable((Drawable)(starter._globaltasks._getdrawablebyname("ic_money_white_24dp")));
JavaObject _jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._actionbar.getObject());
XmlLayoutBuilder _xl = new XmlLayoutBuilder();
// The dark popup menu style is used only when is_dark_mode_enabled is "1"; any other value,
// including the default "0", gets the light one.
if (statemanager._getsetting2(mostCurrent.activityBA,"is_dark_mode_enabled",BA.NumberToString(0)).equals(BA.NumberToString(1))) { 
_jo.RunMethod("setPopupTheme",new Object[]{_xl.GetResourceId("style","ToolbarMenuDark")});
 }else {
_jo.RunMethod("setPopupTheme",new Object[]{_xl.GetResourceId("style","ToolbarMenu")});
 };
// The fonts are scaled in the toolbar first and in the whole activity after the body is built, so
// the body views are scaled too.
starter._globaltasks._scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._actionbar.getObject()));
_loaddetailsbody();
starter._globaltasks._scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
return "";
}
/**
 * Back only marks the exit as intentional. The method always returns false, so HandleKeyDelayed
 * finishes the activity for back and lets other keys go to the base class. An exception is
 * recorded and logged, not rethrown.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
try {
if (_keycode==KeyCodes.KEYCODE_BACK) { 
isNavigating = true;
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("447054857",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return false;
}
/**
 * Starts a resumable routine so the pause handler can wait without blocking the caller; it is
 * created with a null parent, which it never reads.
 */
public static void  _activity_pause(boolean _userclosed) throws Exception{
ResumableSub_Activity_Pause rsub = new ResumableSub_Activity_Pause(null,_userclosed);
rsub.resume(processBA, null);
}
// Shows the secure overlay for half a second when the activity is paused without in-app navigation.
public static class ResumableSub_Activity_Pause extends BA.ResumableSub {
public ResumableSub_Activity_Pause(financialduedetailsactivity parent,boolean _userclosed) {
this.parent = parent;
this._userclosed = _userclosed;
}
financialduedetailsactivity parent;
boolean _userclosed;

/**
 * Each call continues from the stored state. 0 goes to 1; 1 goes to 3 when not navigating, else to
 * 4; 3 shows the overlay and returns at the Sleep with state 5; the later call after 500 ms runs
 * 5, then 4, then -1 and ends. The overlay stays visible after this, and only _activity_resume
 * hides it.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (!isNavigating) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._pnlsecureoverlay.setVisible(true);
Common.LogImpl("447251460","pnlSecureOverlay = true",0);
Common.Sleep(mostCurrent.activityBA,this,500);
this.state = 5;
return;
case 5:
this.state = 4;
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Repeats the update and sign-in checks from create, so a session that ended while the screen was
 * hidden is caught on return. It then clears isNavigating for the next pause.
 */
public static String  _activity_resume() throws Exception{
new CSBuilder();
starter._applytheme();
if (starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();
 };
if (!statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0").equals("1")) { 
Common.StartActivity(processBA,signinactivity.getObject());
mostCurrent._activity.Finish();
 };
isNavigating = false;
// The overlay is hidden only when its view has been initialised.
if (mostCurrent._pnlsecureoverlay.IsInitialized()) { 
mostCurrent._pnlsecureoverlay.setVisible(false);};
return "";
}
/**
 * Adds a name label (lbl1) and a value label (lbl2), both 20dip narrower than the scroll view and
 * inset 10dip, at y in the details panel. Inline rows put both labels on the same 44dip strip with
 * opposite alignment, and only lbl1 gets a background. Stacked rows put lbl2 36dip lower, 52dip
 * tall, with its own background.
 */
public static String  _addlabelrow(int _y,CSBuilder _lbl1text,CSBuilder _lbl2text,boolean _isright,boolean _forcestack) throws Exception{
LabelWrapper _lbl1 = null;
LabelWrapper _lbl2 = null;
ColorDrawable _lbl1drawable = null;
ColorDrawable _lbl2drawable = null;
_lbl1 = new LabelWrapper();
_lbl2 = new LabelWrapper();
_lbl1.Initialize(mostCurrent.activityBA,"");
_lbl2.Initialize(mostCurrent.activityBA,"");
_lbl1drawable = new ColorDrawable();
_lbl1drawable.Initialize(starter._panelcolor,Common.DipToCurrent(4));
_lbl1.setTextColor(starter._hcolor);
_lbl1.setBackground(_lbl1drawable.getObject());
_lbl1.setTextSize((float) (15));
_lbl1.setText(BA.ObjectToCharSequence(_lbl1text.getObject()));
// The scroll view width must already be known, which holds because body building runs only after
// the first layout pass.
mostCurrent._pnldetailsinfo.AddView((View)(_lbl1.getObject()),Common.DipToCurrent(10),_y,mostCurrent._svmain.getWidth()-Common.DipToCurrent(20),Common.DipToCurrent(44));
starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_lbl1.getObject()))),Common.DipToCurrent(16),0,Common.DipToCurrent(16),0);
_lbl2drawable = new ColorDrawable();
_lbl2drawable.Initialize(starter._panelcolor,Common.DipToCurrent(4));
_lbl2.setTypeface(starter._regulartypeface.getObject());
_lbl2.setTextColor(starter._fcolor);
_lbl2.setText(BA.ObjectToCharSequence(_lbl2text.getObject()));
// For example, with y = 100dip a stacked row puts lbl1 at 100–144dip and lbl2 at 136–188dip, while
// an inline row puts both at 100–144dip.
mostCurrent._pnldetailsinfo.AddView((View)(_lbl2.getObject()),Common.DipToCurrent(10),(int)(BA.ObjectToNumber((_forcestack ? (_y+Common.DipToCurrent(36)) : _y))),mostCurrent._svmain.getWidth()-Common.DipToCurrent(20),(int)(BA.ObjectToNumber(Common.DipToCurrent(_forcestack ? 52 : 44))));
starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_lbl2.getObject()))),Common.DipToCurrent(16),0,Common.DipToCurrent(16),0);
if (_forcestack) { 
_lbl2.setBackground(_lbl2drawable.getObject());
 };
// Stacked rows use the fixed gravity value 33 on both labels. Inline rows align the name right and
// the value left when _isright is set or the language is Arabic, and the reverse otherwise.
if (_forcestack) { 
_lbl1.setGravity(33);
_lbl2.setGravity(33);
 }else if(_isright) { 
_lbl1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
_lbl2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
 }else if(languageCode.equals("ar")) { 
_lbl1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
_lbl2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
 }else {
_lbl1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
_lbl2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
 };
return "";
}
/**
 * Marked as navigation so leaving for the attendance screen shows no overlay.
 */
public static String  _btnshowattendance_click() throws Exception{
isNavigating = true;
Common.StartActivity(processBA,attendanceactivity.getObject());
return "";
}
/**
 * Marked as navigation so leaving for the vacations screen shows no overlay.
 */
public static String  _btnshowvacations_click() throws Exception{
isNavigating = true;
Common.StartActivity(processBA,vacationsactivity.getObject());
return "";
}
/**
 * Fills the scroll body from detailsMap: status, title, code and date labels, then one row per
 * shown attribute, then two centred buttons. The panel and scroll heights are sized to fit, and
 * fonts are scaled at the end.
 */
public static String  _loaddetailsbody() throws Exception{
CSBuilder _builder = null;
Map _attribute = null;
int _myy = 0;
ButtonWrapper _btnshowvacations = null;
ButtonWrapper _btnshowattendance = null;
ColorDrawable _vacationsdrawable = null;
ColorDrawable _attendancedrawable = null;
int _buttonstop = 0;
_builder = new CSBuilder();
// Every key read here must be in detailsMap. is_receipted and type_of_receipt are compared with 1,
// and every other value counts as not received and the other receipt icon.
final String _code = BA.ObjectToString(detailsMap.Get("code"));
final String _title = (languageCode.equals("ar")) ? (BA.ObjectToString(detailsMap.Get("title_ar"))) : (BA.ObjectToString(detailsMap.Get("title_en")));
final int _typeofreceipt = (int)(BA.ObjectToNumber(detailsMap.Get("type_of_receipt")));
final String _date = BA.ObjectToString(detailsMap.Get("published_at"));
final int _isreceipted = (int)(BA.ObjectToNumber(detailsMap.Get("is_receipted")));
final datetimefunctions._datetimeobj _dateobj = datetimefunctions._parsedatetimeobject(mostCurrent.activityBA,_date);
mostCurrent._svmain.getPanel().LoadLayout("financial_due_details_body_layout",mostCurrent.activityBA);
mostCurrent._svmain.getPanel().setColor(starter._textbluecolor);
mostCurrent._pnlmaininfo.setColor(starter._textoragecolor);
mostCurrent._pnldetailsinfo.setColor(starter._textoragecolor);
mostCurrent._pnlsecureoverlay.setColor(starter._textoragecolor);
mostCurrent._lbltitle.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbltitle.setTextColor(starter._hcolor);
mostCurrent._lbltitle.setColor(starter._panelcolor);
mostCurrent._lblpostdate.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lblpostdate.setTextColor(starter._fcolor);
mostCurrent._lblcode.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lblcode.setTextColor(Colors.Gray);
mostCurrent._lblstatus.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbldetailstitle.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbldetailstitle.setTextColor(starter._fcolor);
if (languageCode.equals("ar")) { 
mostCurrent._lblpostdate.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
mostCurrent._lblcode.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
 }else {
mostCurrent._lblpostdate.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
mostCurrent._lblcode.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
 };
mostCurrent._lblstatus.setTextColor(starter._textoragecolor);
// Received uses the success colour and unreceived uses a fixed amber. In both cases the Font
// Awesome glyph is picked by type_of_receipt == 1.
if (_isreceipted==1) { 
mostCurrent._lblstatus.setColor(starter._successcolor);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_builder.Initialize().Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("received")+"  ")).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(Character.valueOf((_typeofreceipt==1) ? Common.Chr(0xf0d6) : Common.Chr(0xf19c)))).PopAll().getObject()));
 }else {
mostCurrent._lblstatus.setColor(Colors.RGB(255,194,7));
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_builder.Initialize().Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("not_received")+"  ")).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(Character.valueOf((_typeofreceipt==1) ? Common.Chr(0xf0d6) : Common.Chr(0xf19c)))).PopAll().getObject()));
 };
// published_at must start with a 10-character date, since a shorter string makes substring throw.
// The date is trimmed and compared with today's date to decide between "today" and a full date.
final String _dayonly = _date.substring(0,10).trim();
// The Arabic versions use size 12 text and the English ones size 13. Hours and minutes are
// formatted with two digits, so 9:05 shows as 09:05.
if (_dayonly.equals(datetimefunctions._gettodaydate(mostCurrent.activityBA))) { 
final String _today = AndroidResources.GetApplicationString("today");
if (languageCode.equals("ar")) { 
mostCurrent._lblpostdate.setText(BA.ObjectToCharSequence(_builder.Initialize().Typeface(starter._regulartypeface.getObject()).Size(12).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("published")+" ")).Bold().Append(BA.ObjectToCharSequence(_today+" - "+Common.NumberFormat(_dateobj.Hour,2,0)+":"+Common.NumberFormat(_dateobj.Minute,2,0))).PopAll().getObject()));
 }else {
mostCurrent._lblpostdate.setText(BA.ObjectToCharSequence(_builder.Initialize().Typeface(starter._regulartypeface.getObject()).Size(13).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("published")+" ")).Bold().Append(BA.ObjectToCharSequence(_today+" - "+Common.NumberFormat(_dateobj.Hour,2,0)+":"+Common.NumberFormat(_dateobj.Minute,2,0))).PopAll().getObject()));
 };
 }else if (languageCode.equals("ar")) { 
// Arabic puts the day before the month name, English puts the month name first with a comma before
// the year. Month names come from starter._months_names, looked up by the parsed month.
final String _mydate = BA.NumberToString(_dateobj.Day)+" "+BA.ObjectToString(starter._months_names.Get(_dateobj.Month))+" "+BA.NumberToString(_dateobj.Year);
mostCurrent._lblpostdate.setText(BA.ObjectToCharSequence(_builder.Initialize().Typeface(starter._regulartypeface.getObject()).Size(12).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("published_on")+" ")).Bold().Append(BA.ObjectToCharSequence(_mydate+" - "+Common.NumberFormat(_dateobj.Hour,2,0)+":"+Common.NumberFormat(_dateobj.Minute,2,0))).PopAll().getObject()));
 }else {
final String _mydate = BA.ObjectToString(starter._months_names.Get(_dateobj.Month))+" "+BA.NumberToString(_dateobj.Day)+", "+BA.NumberToString(_dateobj.Year);
mostCurrent._lblpostdate.setText(BA.ObjectToCharSequence(_builder.Initialize().Typeface(starter._regulartypeface.getObject()).Size(13).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("published_on")+" ")).Bold().Append(BA.ObjectToCharSequence(_mydate+" - "+Common.NumberFormat(_dateobj.Hour,2,0)+":"+Common.NumberFormat(_dateobj.Minute,2,0))).PopAll().getObject()));
 };
// The code is shown trimmed with a leading "#".
mostCurrent._lblcode.setText(BA.ObjectToCharSequence("#"+_code.trim()));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lbldetailstitle.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("details")));
// Rows start 32dip below the panel top, leaving room for the details title.
_myy = Common.DipToCurrent(32);
List _myattrs = new List();
// attributes must hold a list of maps; each map is wrapped in turn and drawn by _addattributerow
// at the current _myy.
_myattrs = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(detailsMap.Get("attributes")));
_attribute = new Map();
final int _attrcount = _myattrs.getSize();
for (int _i = 0; _i < _attrcount; _i++) {
_attribute = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_myattrs.Get(_i)));
// Only non-zero numbers and non-empty, non-"0" strings get a row.
if ((BA.ObjectToString(_attribute.Get("type")).trim().equals("int") && (int)(BA.ObjectToNumber(_attribute.Get("value")))!=0)
		|| (BA.ObjectToString(_attribute.Get("type")).trim().equals("string") && !BA.ObjectToString(_attribute.Get("value")).trim().equals("") && !BA.ObjectToString(_attribute.Get("value")).trim().equals("0"))) { 
_addattributerow(_attribute,_myy);
// The next row moves down 100dip after a total amount row, 52dip after a normal one
// (is_total_amount 0), and 16dip for any other flag value. For example, two normal rows and a
// total give 32 → 84 → 136 → 236dip.
_myy = _myy+((int)(BA.ObjectToNumber(_attribute.Get("is_total_amount")))==1 ? Common.DipToCurrent(100) : ((int)(BA.ObjectToNumber(_attribute.Get("is_total_amount")))==0 ? Common.DipToCurrent(52) : Common.DipToCurrent(16)));
 };
}
_btnshowvacations = new ButtonWrapper();
_btnshowattendance = new ButtonWrapper();
_vacationsdrawable = new ColorDrawable();
_attendancedrawable = new ColorDrawable();
_vacationsdrawable.Initialize(starter._fcolor,Common.DipToCurrent(20));
_attendancedrawable.Initialize(starter._fcolor,Common.DipToCurrent(20));
// Buttons sit 40dip below the last row; with _myy = 236dip they start at 276dip.
_buttonstop = _myy+Common.DipToCurrent(40);
_btnshowvacations.Initialize(mostCurrent.activityBA,"btnShowVacations");
_btnshowvacations.setTypeface(starter._regulartypeface.getObject());
_btnshowvacations.setTextColor(starter._textoragecolor);
_btnshowvacations.setBackground(_vacationsdrawable.getObject());
_btnshowvacations.setTextSize((float) (14));
_btnshowvacations.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("vacations_log")));
// Centres both 130dip buttons and their 16dip gap in the details panel.
mostCurrent._pnldetailsinfo.AddView((View)(_btnshowvacations.getObject()),(int) ((mostCurrent._pnldetailsinfo.getWidth()-Common.DipToCurrent(276))*0.5),_buttonstop,Common.DipToCurrent(130),Common.DipToCurrent(36));
starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_btnshowvacations.getObject()))),0,0,0,0);
_btnshowattendance.Initialize(mostCurrent.activityBA,"btnShowAttendance");
_btnshowattendance.setTypeface(starter._regulartypeface.getObject());
_btnshowattendance.setTextColor(starter._textoragecolor);
_btnshowattendance.setBackground(_attendancedrawable.getObject());
_btnshowattendance.setTextSize((float) (14));
_btnshowattendance.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("attendance_log")));
// The attendance button starts 16dip after the vacations button's right edge. For a 360dip-wide
// panel, vacations spans 42–172dip and attendance 188–318dip, leaving 42dip on each side.
mostCurrent._pnldetailsinfo.AddView((View)(_btnshowattendance.getObject()),_btnshowvacations.getLeft()+_btnshowvacations.getWidth()+Common.DipToCurrent(16),_buttonstop,Common.DipToCurrent(130),Common.DipToCurrent(36));
starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_btnshowattendance.getObject()))),0,0,0,0);
// The details panel ends 64dip below the top of the buttons, which is 28dip below their bottom
// edge.
mostCurrent._pnldetailsinfo.setHeight(_buttonstop+Common.DipToCurrent(64));
// The scroll content height adds a 16dip gap before each of the status, main and details panels
// and 32dip after the last, so the whole body can scroll into view.
mostCurrent._svmain.getPanel().setHeight(Common.DipToCurrent(16)+mostCurrent._pnlstatus.getHeight()+Common.DipToCurrent(16)+mostCurrent._pnlmaininfo.getHeight()+Common.DipToCurrent(16)+mostCurrent._pnldetailsinfo.getHeight()+Common.DipToCurrent(32));
// Only the scroll body is scaled here; _activity_create scales the whole activity again after this
// returns.
starter._globaltasks._scalefontsrecursive(mostCurrent._svmain.getPanel());
return "";
}
/**
 * Runs before activity_create, making fresh wrappers that LoadLayout later binds to views.
 * languageCode comes from a resource, so it follows the app's locale.
 */
public static String  _globals() throws Exception{
isNavigating = false;
languageCode = AndroidResources.GetApplicationString("lang").trim();
mostCurrent.actionBarCompat = new ACActionBar();
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent.dataMap = new Map();
mostCurrent.labelMap = new Map();
_d_type = 0;
mostCurrent._svmain = new ScrollViewWrapper();
mostCurrent._lblstatus = new LabelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lblcode = new LabelWrapper();
mostCurrent._lblpostdate = new LabelWrapper();
mostCurrent._pnlstatus = new PanelWrapper();
mostCurrent._pnlmaininfo = new PanelWrapper();
mostCurrent._pnldetailsinfo = new PanelWrapper();
mostCurrent._lbldetailstitle = new LabelWrapper();
mostCurrent._pnlsecureoverlay = new PanelWrapper();
return "";
}
/**
 * Builds the name text in the regular typeface and a value text followed by the trimmed suffix, in
 * three styles. A total amount (is_total_amount 1) is bold size 26 in a stacked row shifted 16dip
 * down. A section total is size 24 inline. Anything else is size 18 inline.
 */
public static String  _addattributerow(Map _attribute,int _y) throws Exception{
CSBuilder _builder1 = null;
CSBuilder _builder2 = null;
_builder1 = new CSBuilder();
_builder2 = new CSBuilder();
_builder1.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(BA.ObjectToString(_attribute.Get((languageCode.equals("ar")) ? ("name_ar") : ("name_en"))).trim())).PopAll();
// An int value is formatted with no decimals and a string value is trimmed, the same in all three
// styles.
if ((int)(BA.ObjectToNumber(_attribute.Get("is_total_amount")))==1) { 
_builder2.Initialize().Bold().Size(26).Color(starter._fcolor).Append(BA.ObjectToCharSequence((BA.ObjectToString(_attribute.Get("type")).trim().equals("int")) ? (Common.NumberFormat((int)(BA.ObjectToNumber(_attribute.Get("value"))),0,0)) : (BA.ObjectToString(_attribute.Get("value")).trim()))).Size(16).Color(starter._hcolor).Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(BA.ObjectToString(((languageCode.equals("ar")) ? (_attribute.Get("suffix_ar")) : (_attribute.Get("suffix_en")))).trim()))).PopAll();
_addlabelrow(Common.DipToCurrent(16)+_y,_builder1,_builder2,false,true);
 }else if ((int)(BA.ObjectToNumber(_attribute.Get("is_section_total_amount")))==1) { 
// Section totals and plain rows use the foreground colour when positive is 1 and the overlay
// colour otherwise; the suffix is always size 14 in the header colour.
_builder2.Initialize().Size(24).Color((int)(BA.ObjectToNumber(((int)(BA.ObjectToNumber(_attribute.Get("positive")))==1) ? starter._fcolor : starter._overlaycolor))).Append(BA.ObjectToCharSequence((BA.ObjectToString(_attribute.Get("type")).trim().equals("int")) ? (Common.NumberFormat((int)(BA.ObjectToNumber(_attribute.Get("value"))),0,0)) : (BA.ObjectToString(_attribute.Get("value")).trim()))).Size(14).Color(starter._hcolor).Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(BA.ObjectToString(((languageCode.equals("ar")) ? (_attribute.Get("suffix_ar")) : (_attribute.Get("suffix_en")))).trim()))).PopAll();
_addlabelrow(_y,_builder1,_builder2,false,false);
 }else {
_builder2.Initialize().Size(18).Color((int)(BA.ObjectToNumber(((int)(BA.ObjectToNumber(_attribute.Get("positive")))==1) ? starter._fcolor : starter._overlaycolor))).Append(BA.ObjectToCharSequence((BA.ObjectToString(_attribute.Get("type")).trim().equals("int")) ? (Common.NumberFormat((int)(BA.ObjectToNumber(_attribute.Get("value"))),0,0)) : (BA.ObjectToString(_attribute.Get("value")).trim()))).Size(14).Color(starter._hcolor).Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(BA.ObjectToString(((languageCode.equals("ar")) ? (_attribute.Get("suffix_ar")) : (_attribute.Get("suffix_en")))).trim()))).PopAll();
_addlabelrow(_y,_builder1,_builder2,false,false);
 };
return "";
}
/**
 * Resets the process-wide record to an empty map and the stored theme id to 0.
 */
public static String  _process_globals() throws Exception{
detailsMap = new Map();
_theme_value = 0;
return "";
}
// Applies the theme id stored in theme.txt, if any.
public void  _onCreate() {
 
    // A missing file leaves _theme_value unchanged. A read or parse failure is caught and ignored,
    // which also leaves the value as it was.
    try {  
        if(File.Exists(this.getFilesDir().toString(), "theme.txt"))
            _theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(), "theme.txt"));
    } catch (Exception ex) {
    }
                
    // 0 means no stored theme, so setTheme is called only for a non-zero id.
    if (_theme_value != 0) {
        this.setTheme(_theme_value);
    }  
}
}
