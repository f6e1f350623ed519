/*
 * Runs an Android screen that lists medical network contacts, filtered by city, service type,
 * specialisation and a search keyword. onCreate sets up the process-wide BA runtime and polls
 * until the root layout has a size. afterFirstLayout then creates the activity's BA, runs _globals
 * and raises activity_create and activity_resume through processBA, which reach the static
 * handlers below. _activity_create checks for an update and a login, then _loadnetwork may
 * download and import the network before _fillfilters builds the three chip rows and _search fills
 * the list. All of this goes through static fields, so every handler assumes mostCurrent is the
 * live instance.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class medicalnetworkactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance in front, set in onCreate and onResume and cleared in onPause unless dontPause
	 * is set; every static handler reaches views through it.
	 */
	public static medicalnetworkactivity mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width, and reset by each onCreate, so
	 * afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to it as the
	 * first-time flag.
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
     * A weak reference to an instance paused without finishing; a later onCreate finishes it, and
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks processBA paused nor clears
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists; null until the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Zero means keep the default theme; _onCreate may load another value from theme.txt.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
// the chosen city, service type and specialisation ("" = all)
public static String _city = "";
public static String _servicetype = "";
public static String _specialization = "";
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public HorizontalScrollViewWrapper _hsvcities = null;
public HorizontalScrollViewWrapper _hsvservicetypes = null;
public HorizontalScrollViewWrapper _hsvdoctorspecs = null;
public PanelWrapper _pnlmedicalinfo = null;
public ScrollViewWrapper _svcontacts = null;
public EditTextWrapper _txtsearchkeyword = null;
public PanelWrapper _pnlsearchresults = null;
public LabelWrapper _lblsearchresultscount = null;
public LabelWrapper _lblcontactname = null;
public LabelWrapper _lblcontactservice = null;
public LabelWrapper _lblcontactaddress = null;
public LabelWrapper _lblcontacttels = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is built once per process; a later create finishes any earlier instance still
        // held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.medicalnetworkactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (medicalnetworkactivity).");
                p.finish();
            }
        }
        // The activity counts as paused, with no activity BA, until afterFirstLayout installs the
        // new one.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; when the call returns true, the first layout check
        // is also posted here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Polls every 5 ms until the root layout has a width, then pins its layout params to the measured
 * size and calls afterFirstLayout; the flag stops a second run when both the helper and the post
 * invoke it.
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
    // Another instance may have become current before this one finished laying out.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.medicalnetworkactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.medicalnetworkactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // A failure in main's process globals becomes a RuntimeException, which aborts the create.
        initializeProcessGlobals();		
        // Must run before activity_create, because _activity_create calls methods on the view
        // wrappers that _globals creates.
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (medicalnetworkactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Stops here if another instance became current while the create handler ran.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (medicalnetworkactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection, so that menu items added during create show up.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are kept in the order added and become real menu items in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // Only items marked addToBar get setShowAsAction, called through
				        // reflection with 1.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, and a click raises that name plus
			// "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This one item id is routed to the activity_actionbarhomeclick event; other ids go to the
    // default handling.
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
       // Raised only when a handler exists.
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
		return medicalnetworkactivity.class;
	}
	/**
	 * runDirectly raises activity_keypress; a null or true reply consumes the key, a false reply
	 * to Back finishes the activity, and any other key falls through to the default handling.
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
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and up, Back is consumed at once and the keypress event runs later from
            // the handler, which may still finish the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys are handled at once, and any key the handler doesn't consume goes on
				// to the default onKeyDown.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true reply from activity_keyup consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so that getIntent returns it from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Null while the instance is still waiting for its first layout, so no pause event is
        // raised then.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (medicalnetworkactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (medicalnetworkactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so a later create can finish it.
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
        	// Resume is posted, not raised here, so it runs after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly and does nothing if that activity is gone or another instance
     * became current before the post ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            medicalnetworkactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (medicalnetworkactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Raises one activity_permissionresult event per permission; a result of 0 counts as
		// granted.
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
         // The result goes to processBA before the onactivityresult hook runs.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Calls initializeProcessGlobals on the package's main class by reflection.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * The update check runs first, then the login check: a missing is_logged_in setting defaults to
 * "0", which is not "1", so the sign-in screen opens and this one finishes before any layout
 * loads.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();
return "";
 };
if ((statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0")).equals("1") == false) { 
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
return "";
 };
starter._applytheme();
// Loads the designer layout into the view fields whose wrappers _globals created.
mostCurrent._activity.LoadLayout("medical_network_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
// The up arrow raises _actionbar_navigationitemclick, which closes the screen.
mostCurrent._actionbarcompat.setShowUpIndicator(Common.True);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setColor(starter._bcolor);
CSBuilder _cs = new CSBuilder();
// The title is padded with one space on each side and drawn in the regular typeface.
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" "+AndroidResources.GetApplicationString("medical_network")+" ")).PopAll().getObject()));
// the designer script sizes the info panel to the rest of the screen; the list fills it
mostCurrent._svcontacts.setHeight(mostCurrent._pnlmedicalinfo.getHeight());
mostCurrent._svcontacts.setColor(starter._textoragecolor);
mostCurrent._txtsearchkeyword.setHint(AndroidResources.GetApplicationString("search")+"...");
mostCurrent._lblsearchresultscount.setTextColor(starter._hcolor);
mostCurrent._pnlsearchresults.setColor(starter._panelcolor);
// Only the city outlives the screen, read back from the medical_network_city setting; the service
// type and specialisation start as "" (all) on each create.
_city = statemanager._getsetting2(mostCurrent.activityBA,"medical_network_city","");
_servicetype = "";
_specialization = "";
_loadnetwork();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _actionbar_navigationitemclick() throws Exception{
// Closes the screen.
mostCurrent._activity.Finish();
return "";
}
public static void  _loadnetwork() throws Exception{
// The sub runs until its first WaitFor and returns; it carries on when jobdone arrives.
ResumableSub_LoadNetwork rsub = new ResumableSub_LoadNetwork(null);
rsub.resume(processBA, null);
}
/**
 * Imports the medical network into MedicalContractorContact at most once a day (setting
 * medical_network_last_update holds the day of the last import), then shows the filters and the
 * contacts found. Offline, the stored copy is searched.
 */
public static class ResumableSub_LoadNetwork extends BA.ResumableSub {
public ResumableSub_LoadNetwork(com.cydevel.cep.medicalnetworkactivity parent) {
this.parent = parent;
}
com.cydevel.cep.medicalnetworkactivity parent;
PackageManagerWrapper _pm = null;
httpjob _j = null;
String _message = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Steps through states until one returns; when an exception is thrown in a state whose
    // catchState is not 0, the loop records it and moves to that catchState.
    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
// Defaults to state 6, which fills the filters at once. For example, with 120 stored contacts and
// a last_update equal to today, no download happens.
this.state = 6;
if (medicalcontractorcontact.getContactCount(mostCurrent.activityBA)==0 || !statemanager._getsetting(mostCurrent.activityBA,"medical_network_last_update").equals(datetimefunctions._gettodaydate(mostCurrent.activityBA))) { 
_pm = new PackageManagerWrapper();
_j = new httpjob();
// The job has an empty name, and this activity receives its jobdone event.
_j._initialize(processBA,"",medicalnetworkactivity.getObject());
_j._download(starter._filesrootpath+"medical_network");
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
// The progress dialog can't be cancelled by the user and stays up until state 4.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(AndroidResources.GetApplicationString("loading")),Common.False);
// Waits for jobdone; state 5 then resumes with the finished job in result[0].
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 5;
return;
 };
break;

case 5:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
// State 4 does the cleanup; catchState 3 means an exception while reading the reply is logged and
// still reaches state 4.
this.state = 4;
this.catchState = 3;
_message = "";
// The reply is checked in this order: a "no_connection" body, an "Unauthenticated" body (log out
// and go to sign-in, with no toast), an HTML page, then a successful import; anything else, a
// failed import included, shows service_not_available.
if (_j._getstring().trim().equals("no_connection")) { 
_message = "please_check_connection";
}else if(_j._getstring().trim().contains("Unauthenticated")) { 
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
_message = "unhandled_error";
}else if(_j._success && medicalcontractorcontact.importContacts(mostCurrent.activityBA,_j._getstring())) { 
// The day is stored only after a successful import, so a failed one is retried on the next open.
statemanager._setsetting(mostCurrent.activityBA,"medical_network_last_update",datetimefunctions._gettodaydate(mostCurrent.activityBA));
statemanager._savesettings(mostCurrent.activityBA);
}else {
Common.LogImpl("","Error: "+_j._errormessage,0);
_message = "service_not_available";
};
if (_message.length()>0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString(_message)),Common.True);
};
break;

case 3:
this.state = 4;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 4:
this.state = 6;
this.catchState = 0;
// Releases the job and hides the dialog on every path, and state 6 then fills the filters from the
// stored copy even when the download failed.
_j._release();
Common.ProgressDialogHide();
break;

case 6:
this.state = -1;
_fillfilters();
break;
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
/**
 * The three rows of choices: the cities (most contacts first), the service types and the doctors'
 * specialisations, each of the last two led by "all". Then the contacts are searched again.
 */
public static String  _fillfilters() throws Exception{
final List _cities = medicalcontractorcontact.getCities(mostCurrent.activityBA);
// the chosen city stays while the network has it; otherwise the city with most contacts is taken
if (_cities.getSize()>0 && !_cities.getObject().contains(_city)) { 
_city = BA.ObjectToString(_cities.Get(0));};
// Cities get no "all" chip, so once the network has any city one is always chosen; with no cities
// _city keeps its old value.
_fillchips(mostCurrent._hsvcities,_cities,_city,"lblCity",Common.False);
// Service types and specialisations lead with an "all" chip whose value is "".
_fillchips(mostCurrent._hsvservicetypes,medicalcontractorcontact.getServiceTypes(mostCurrent.activityBA),_servicetype,"lblServiceType",Common.True);
_fillchips(mostCurrent._hsvdoctorspecs,medicalcontractorcontact.getSpecializations(mostCurrent.activityBA),_specialization,"lblSpec",Common.True);
_search();
return "";
}
/** One rounded label per value (the value in its tag; "" for "all"), the chosen one filled. */
public static String  _fillchips(HorizontalScrollViewWrapper _hsv,List _items,String _selected,String _eventname,boolean _withall) throws Exception{
final PanelWrapper _row = _hsv.getPanel();
// Chips are laid left to right from 8dip, with an 8dip gap after each one.
int _left = Common.DipToCurrent(8);
// Cleared first, so that redrawing a row for a new choice doesn't stack chips.
_row.RemoveAllViews();
// Index -1 makes the "all" chip when _withall is set.
for (int _i = (_withall) ? -1 : 0; _i < _items.getSize(); _i++) {
final String _value = (_i<0) ? "" : BA.ObjectToString(_items.Get(_i));
final String _text = (_i<0) ? AndroidResources.GetApplicationString("filter_all") : _value;
LabelWrapper _chip = new LabelWrapper();
ColorDrawable _background = new ColorDrawable();
_chip.Initialize(mostCurrent.activityBA,_eventname);
_chip.setTag((Object)(_value));
_chip.setText(BA.ObjectToCharSequence(_text));
_chip.setGravity(Gravity.CENTER);
_chip.setTypeface(starter._regulartypeface.getObject());
// A chip is highlighted when its value equals _selected, so with _selected "" the "all" chip is
// filled; two equal values would both be filled.
_chip.setTextColor((_value.equals(_selected)) ? Colors.White : starter._hcolor);
_background.Initialize((_value.equals(_selected)) ? starter._fcolor : starter._panelcolor,Common.DipToCurrent(16));
_chip.setBackground(_background.getObject());
// For example, a five-letter value is 24+8·5 = 64dip wide, so the next chip starts at 8+64+8 =
// 80dip.
final int _width = Common.DipToCurrent(24+8*_text.length());
_row.AddView((View)(_chip.getObject()),_left,Common.DipToCurrent(6),_width,Common.DipToCurrent(32));
_left = _left+_width+Common.DipToCurrent(8);
}
// The row is as wide as the last left edge, so the scroll view reaches every chip plus the
// trailing gap.
_row.setWidth(_left);
return "";
}
public static String  _lblcity_click() throws Exception{
// The tag holds the chip's value. The city is saved so the next create restores it, and
// _fillfilters redraws the highlight and searches again.
_city = BA.ObjectToString(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
statemanager._setsetting(mostCurrent.activityBA,"medical_network_city",_city);
statemanager._savesettings(mostCurrent.activityBA);
_fillfilters();
return "";
}
public static String  _lblservicetype_click() throws Exception{
// Not saved, so the service type is back to all on the next create.
_servicetype = BA.ObjectToString(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
_fillfilters();
return "";
}
public static String  _lblspec_click() throws Exception{
_specialization = BA.ObjectToString(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
_fillfilters();
return "";
}
public static String  _txtsearchkeyword_textchanged(String _old,String _new) throws Exception{
// Every change to the text runs a full search.
_search();
return "";
}
/**
 * Lists the contacts of the chosen city that match the filters (a specialisation wins over a
 * service type) and the keyword, one 96dip row each, and slides up the results count.
 */
public static String  _search() throws Exception{
// The keyword is read straight from the text field on each search.
final List _found = medicalcontractorcontact.searchContacts(mostCurrent.activityBA,_city,_servicetype,_specialization,mostCurrent._txtsearchkeyword.getText());
final PanelWrapper _list = mostCurrent._svcontacts.getPanel();
_list.RemoveAllViews();
for (int _i = 0; _i < _found.getSize(); _i++) {
medicalcontractorcontact._medicalcontractorcontact _c = (medicalcontractorcontact._medicalcontractorcontact)(_found.Get(_i));
PanelWrapper _item = new PanelWrapper();
_item.Initialize(mostCurrent.activityBA,"");
// Each row sits 96dip below the one before and spans the scroll view's width; it is added before
// its layout loads, so the layout fills a 96dip panel.
_list.AddView((View)(_item.getObject()),0,_i*Common.DipToCurrent(96),mostCurrent._svcontacts.getWidth(),Common.DipToCurrent(96));
_item.LoadLayout("medicalcontact_list_item_layout",mostCurrent.activityBA);
// Loading the item layout sets the contact label fields to this row's labels, so they are filled
// right after the load.
starter._globaltasks._settextcolorrecursive(_item,starter._hcolor);
mostCurrent._lblcontactname.setText(BA.ObjectToCharSequence(_c.name));
// Shows "service type - specialisation", or just the service type when the specialisation is "".
mostCurrent._lblcontactservice.setText(BA.ObjectToCharSequence(_c.service_type+((_c.doctor_specialization.equals("")) ? "" : " - "+_c.doctor_specialization)));
mostCurrent._lblcontactaddress.setText(BA.ObjectToCharSequence(_c.address));
mostCurrent._lblcontacttels.setText(BA.ObjectToCharSequence(_c.tels));
}
// the last row stays clear of the results count at the bottom
_list.setHeight(_found.getSize()*Common.DipToCurrent(96)+mostCurrent._pnlsearchresults.getHeight());
mostCurrent._lblsearchresultscount.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("search_results_count")+":  "+BA.NumberToString(_found.getSize())));
// Slides the count panel over 200 ms to the bottom of the activity. For example, with a 1000px
// activity and a 120px panel, its top ends at 880px.
mostCurrent._pnlsearchresults.SetLayoutAnimated(200,0,mostCurrent._activity.getHeight()-mostCurrent._pnlsearchresults.getHeight(),mostCurrent._pnlsearchresults.getWidth(),mostCurrent._pnlsearchresults.getHeight());
return "";
}
public static String  _globals() throws Exception{
// Creates only the wrappers that _activity_create uses; the contact labels are not created here
// and are first read in _search after an item layout loads.
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._hsvcities = new HorizontalScrollViewWrapper();
mostCurrent._hsvservicetypes = new HorizontalScrollViewWrapper();
mostCurrent._hsvdoctorspecs = new HorizontalScrollViewWrapper();
mostCurrent._pnlmedicalinfo = new PanelWrapper();
mostCurrent._svcontacts = new ScrollViewWrapper();
mostCurrent._txtsearchkeyword = new EditTextWrapper();
mostCurrent._pnlsearchresults = new PanelWrapper();
mostCurrent._lblsearchresultscount = new LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Resets the theme to the default whenever the process globals are run.
_theme_value = 0;
return "";
}
public void _onCreate() {
try {
// Reads a theme id from theme.txt in the app's files folder; a read or parse error is swallowed
// and leaves the value as it was.
if (anywheresoftware.b4a.keywords.Common.File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
// A non-zero id replaces the activity's theme.
if (_theme_value!=0) setTheme(_theme_value);
}
}
