/*
 * Shows one vacation request, either the user's own or an employee's, and lets the owner edit it
 * or a manager approve or reject it. onCreate builds the process-wide BA once and polls through
 * WaitForLayout until the root layout has a width. afterFirstLayout then builds the activity BA
 * and raises globals, activity_create and activity_resume in that order; later resumes go through
 * ResumeMessage. The static _requestid and _isemployeerequest are set by callers or by the
 * notification tag, and they are read by _showrequest, _btnedit_click and
 * ResumableSub_PostApproval. _activity_resume renders the stored data and asks downloadservice to
 * sync, and _filldetails re-renders with synced set so a request that is still missing closes the
 * screen.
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
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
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

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import uk.co.martinpearman.b4a.androidresources.AndroidResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class vacationdetailsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that owns the UI. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static subs below write to views through it, so it is null while the
	 * activity is paused.
	 */
	public static vacationdetailsactivity mostCurrent;
	/**
	 * Set once WaitForLayout has handed off to afterFirstLayout, and reset in every onCreate so
	 * that each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; its value is passed to
	 * that event as FirstTime.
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
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so that only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists for activity_keypress; null means the lookup has not been done
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Style resource id read from theme.txt by _onCreate; 0 keeps the theme declared for the activity.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
/**
 * Id of the request being shown. It is static so that another screen or the notification tag can
 * set it before this screen builds its views.
 */
public static int _requestid = 0;
public static boolean _isemployeerequest = false;
public ACToolbarLightWrapper _actionbar = null;
public ScrollViewWrapper _svmain = null;
public LabelWrapper _lblmanager = null;
public LabelWrapper _lbldirector = null;
public LabelWrapper _lblhr = null;
public LabelWrapper _lblvacationtype = null;
public LabelWrapper _lblvacationcode = null;
public LabelWrapper _lblfromto = null;
public LabelWrapper _lblreason = null;
public LabelWrapper _lblattachment = null;
public PanelWrapper _pnlattachment = null;
public PanelWrapper _pnlbuttons = null;
public ButtonWrapper _btnedit = null;
public ButtonWrapper _btnapprove = null;
public ButtonWrapper _btnreject = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First instance in the process: create the shared BA, load the hook subs and record the
        // display density for layout scaling. Later instances reuse this BA.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.vacationdetailsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (vacationdetailsactivity).");
                p.finish();
            }
        }
        // Stays marked as paused until afterFirstLayout raises the resume event, so that no events
        // reach an activity that is only half built.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared activity BA is cleared here and rebuilt in afterFirstLayout once the layout
        // has a size.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Re-posts itself every 5 ms until the root layout has a nonzero width, then pins the layout
 * params to the measured size and calls afterFirstLayout exactly once.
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
            // Fixing the measured height and width keeps the size stable while layouts are loaded
            // into it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have taken over during the wait; only mostCurrent goes on.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.vacationdetailsactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter is reset before any layout is loaded for this activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create, CREATE passes over the new
        // objects, and the activity wrapper is then re-initialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.vacationdetailsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set first, then _globals creates the empty view wrappers that
        // LoadLayout in activity_create binds to.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (vacationdetailsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or finished this one; in that case the
		// resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vacationdetailsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so that menu items added during
        // create are shown.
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
		// Items collected here become real menu entries only in onCreateOptionsMenu; the list is
		// created on first use.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // Items with addToBar set are placed on the action bar, through a
				        // reflective call.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul; a click raises <name>_click with the item
			// title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is answered with activity_actionbarhomeclick; every other item goes to the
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
		return vacationdetailsactivity.class;
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key. A false result on Back
	 * finishes the activity, and any other key falls through to the default handling.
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
            // Back on API 18 and later is consumed at once and handled on a later message, so the
            // activity finishes only after the event has returned false.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys are handled synchronously, and a false result lets the system handle
				// the key.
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
			// A null or true result from activity_keyup consumes the key, as in activity_keypress.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later calls to GetStartingIntent see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has run finds no wrapper and raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (vacationdetailsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (vacationdetailsactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next onCreate can finish it.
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
     * Raises activity_resume only if the instance it was made for is still mostCurrent when the
     * message runs; the weak reference does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            vacationdetailsactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vacationdetailsactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// One activity_permissionresult is raised for each permission, with true when the grant
		// result is 0. For example, two permissions where only the first is granted give (p1,
		// true) and then (p2, false).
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
         // The BA handles the result first; the hook receives only the two codes, not the data
         // intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // The main class is found by the package name and its initializeProcessGlobals is
                // called; any failure is rethrown as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * Shows the request _requestid: the user's own (vacationrequest) or, for a manager, an employee's
 * (employeevacationrequest, _isemployeerequest). vacationsactivity sets both; a notification sets
 * them through its tag, "post_vacations,<no>" or "manage_employees_vacations,<no>".
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The starter's _applytheme runs before any layout is loaded.
starter._applytheme();
mostCurrent._activity.LoadLayout("vacation_details_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("vacation_details")));
mostCurrent._svmain.getPanel().setWidth(mostCurrent._svmain.getWidth());
// The scroll panel is given the width of the scroll view and a fixed height of 600 dip before the
// body layout is loaded into it.
mostCurrent._svmain.getPanel().setHeight(Common.DipToCurrent(600));
mostCurrent._svmain.getPanel().LoadLayout("vacation_details_body_layout",mostCurrent.activityBA);
// The buttons go 16 dip below the attachment panel. At density 2, a panel with top 600 px and
// height 160 px puts the buttons at 600 + 160 + 32 = 792 px.
mostCurrent._pnlbuttons.setTop((int)(mostCurrent._pnlattachment.getTop()+mostCurrent._pnlattachment.getHeight()+Common.DipToCurrent(16)));
IntentWrapper _in = mostCurrent._activity.GetStartingIntent();
// Without the extra, _requestid and _isemployeerequest keep the values the caller set.
if (_in.HasExtra("Notification_Tag")) {
String[] _tag = Regex.Split(",",BA.ObjectToString(_in.GetExtra("Notification_Tag")));
// Any first part other than manage_employees_vacations means the user's own request.
_isemployeerequest = _tag[0].trim().equals("manage_employees_vacations");
// The second part is parsed as a double and then truncated, so "42" and "42.0" both give 42.
_requestid = (int)(Double.parseDouble(_tag[1].trim()));
}
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Shows what is saved, then syncs; downloadservice calls FillDetails with the changes. A request
 * opened from a notification may not be saved yet.
 */
public static String  _activity_resume() throws Exception{
// With synced false, a request that is not found does not close the screen yet.
_showrequest(Common.False);
if (_isemployeerequest) {
// CallSubDelayed runs the service sub after the current event. The employee view refetches the
// employees' requests, while the own view fetches only the changes since the last stored update
// date.
Common.CallSubDelayed(processBA,(Object)(downloadservice.getObject()),"FetchMyEmployeesVacationsReqs");
}else {
Common.CallSubDelayed2(processBA,(Object)(downloadservice.getObject()),"FetchMyVacationsRequestsChanges",(Object)(vacationrequest._getlastupdatedate(processBA)));
}
return "";
}
public static String  _filldetails() throws Exception{
_showrequest(Common.True);
return "";
}
/**
 * A request that is still missing after the sync (cancelled, approved by another or unknown) closes
 * the screen. An employee's request is pending at every stage, else it would not be listed.
 */
public static String  _showrequest(boolean _synced) throws Exception{
// The lang string resource chooses between the Arabic and English names.
boolean _ar = AndroidResources.GetApplicationString("lang").equals("ar");
if (_isemployeerequest) {
employeevacationrequest._employeevacationrequest _e = employeevacationrequest._getvacationrequest(processBA,_requestid);
if (_e == null) return _notfound(_synced);
// The code label joins the vacation code and the employee's name with " - ".
_fill((_ar) ? _e.vacation_type_name_ar : _e.vacation_type_name_en,_e.vacation_code+" - "+((_ar) ? _e.name_ar : _e.name_en),_e.is_hour_leave,_e.from_datetime,_e.to_datetime,_e.reason,_e.attachments,0,0,0);
}else {
vacationrequest._vacationrequest _v = vacationrequest._getrequestbyid(processBA,_requestid);
if (_v == null) return _notfound(_synced);
_fill((_ar) ? _v.vacation_type_name_ar : _v.vacation_type_name_en,_v.vacation_code,_v.is_hour_leave,_v.from_datetime,_v.to_datetime,_v.reason,_v.attachments,_v.manager_approve_status,_v.director_approve_status,_v.hr_approve_status);
// Edit is shown only when _canmodify allows it; in the employee branch the edit button keeps its
// layout visibility.
mostCurrent._btnedit.setVisible(vacationrequest._canmodify(processBA,_v));
}
// Approve and reject are shown only for an employee's request.
mostCurrent._btnapprove.setVisible(_isemployeerequest);
mostCurrent._btnreject.setVisible(_isemployeerequest);
return "";
}
public static String  _notfound(boolean _synced) throws Exception{
// Before the sync nothing happens and the labels keep their current text.
if (_synced) mostCurrent._activity.Finish();
return "";
}
public static String  _fill(String _type,String _code,int _ishourleave,String _from,String _to,String _reason,String _attachments,int _manager,int _director,int _hr) throws Exception{
mostCurrent._lblvacationtype.setText(BA.ObjectToCharSequence(_type));
mostCurrent._lblvacationcode.setText(BA.ObjectToCharSequence(_code));
// An _ishourleave value of 1 makes _formatperiod treat the period as an hour leave; any other
// value is passed as false.
mostCurrent._lblfromto.setText(BA.ObjectToCharSequence(vacationrequest._formatperiod(processBA,_ishourleave==1,_from,_to)));
mostCurrent._lblreason.setText(BA.ObjectToCharSequence(_reason));
// An empty attachments string is shown as a dash after the label, as "<attachments label>: -".
mostCurrent._lblattachment.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("attachments")+": "+((_attachments.equals("")) ? "-" : _attachments)));
// Each stage label holds the stage title, a line break, and the status text from _stagestatus.
mostCurrent._lblmanager.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("vacation_manager")+Common.CRLF+vacationrequest._stagestatus(processBA,_manager)));
mostCurrent._lbldirector.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("vacation_director")+Common.CRLF+vacationrequest._stagestatus(processBA,_director)));
mostCurrent._lblhr.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("vacation_hr")+Common.CRLF+vacationrequest._stagestatus(processBA,_hr)));
return "";
}
public static String  _globals() throws Exception{
// These empty wrappers exist before activity_create, and LoadLayout binds them to the views with
// matching names.
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._svmain = new ScrollViewWrapper();
mostCurrent._lblmanager = new LabelWrapper();
mostCurrent._lbldirector = new LabelWrapper();
mostCurrent._lblhr = new LabelWrapper();
mostCurrent._lblvacationtype = new LabelWrapper();
mostCurrent._lblvacationcode = new LabelWrapper();
mostCurrent._lblfromto = new LabelWrapper();
mostCurrent._lblreason = new LabelWrapper();
mostCurrent._lblattachment = new LabelWrapper();
mostCurrent._pnlattachment = new PanelWrapper();
mostCurrent._pnlbuttons = new PanelWrapper();
mostCurrent._btnedit = new ButtonWrapper();
mostCurrent._btnapprove = new ButtonWrapper();
mostCurrent._btnreject = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
_requestid = 0;
_isemployeerequest = false;
return "";
}
/**
 * Reads the theme id from theme.txt in the files directory. A missing file leaves the value
 * unchanged, a read or parse error is ignored, and only a nonzero id is applied with setTheme.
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
public static String  _btnedit_click() throws Exception{
// The id is passed through the editor's static field before the editor is started.
editvacationactivity._requestid = _requestid;
Common.StartActivity(processBA,(Object)(editvacationactivity.getObject()));
return "";
}
/**
 * Approval statuses: 2 approved, 1 rejected (0 is pending).
 */
public static String  _btnapprove_click() throws Exception{
_postapproval(2);
return "";
}
public static String  _btnreject_click() throws Exception{
_postapproval(1);
return "";
}
public static void  _postapproval(int _approve) throws Exception{
// The resumable sub has no parent object and starts in state 0 on this first resume.
ResumableSub_PostApproval rsub = new ResumableSub_PostApproval(null,_approve);
rsub.resume(processBA, null);
}
/**
 * Posts the manager's answer (as the approve_vacation notification action does, see
 * notificationsactions): status 200 closes the screen, any other means it was already handled.
 */
public static class ResumableSub_PostApproval extends BA.ResumableSub {
public ResumableSub_PostApproval(vacationdetailsactivity parent,int _approve) {
this.parent = parent;
this._approve = _approve;
}
vacationdetailsactivity parent;
int _approve;
httpjob _j = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
List _ids = null;
Map _pars = null;
JSONParser _parser = null;
JSONParser.JSONGenerator _json = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
// catchState 2 sends any exception thrown in states 0 or 1 to case 2.
this.catchState = 2;
_pm = new PackageManagerWrapper();
_p = new Phone();
_ids = new List();
_ids.Initialize();
// The body carries one id as a string, for example {"Ids":["42"],"Approve":2,"Note":""}.
_ids.Add((Object)(BA.NumberToString(_requestid)));
_pars = new Map();
_pars.Initialize();
_pars.Put((Object)("Ids"),(Object)(_ids.getObject()));
_pars.Put((Object)("Approve"),(Object)(_approve));
_pars.Put((Object)("Note"),(Object)(""));
_json = new JSONParser.JSONGenerator();
_json.Initialize(_pars);
_j = new httpjob();
_j._initialize(processBA,"",vacationdetailsactivity.getObject());
// The JSON is posted to vacation/update under the starter's root path, and the headers below carry
// the saved token and the app and device details.
_j._poststring(starter._filesrootpath+"vacation/update",_json.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// The progress dialog cannot be cancelled by the user and stays up until the job answers or fails.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(AndroidResources.GetApplicationString("posting")),Common.False);
// WaitFor suspends the sub until jobdone fires for _j; resume is then called in state 1 with the
// job in result[0].
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 1;
return;

case 1:
this.state = -1;
_j = (httpjob) result[0];
Common.ProgressDialogHide();
// The checks run in order: the no_connection text, then Unauthenticated (log out, open sign-in,
// close this screen), then a parsed success, and otherwise a service-unavailable toast.
if (_j._getstring().trim().equals("no_connection")) {
newvacationactivity._toast("please_check_connection");
}else if (_j._getstring().contains("Unauthenticated")) {
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
}else if (_j._success) {
_parser = new JSONParser();
_parser.Initialize(_j._getstring().trim());
// The response is read as a JSON array whose first object holds status; 200 closes the screen.
if (BA.ObjectToNumber(((java.util.Map)(_parser.NextArray().Get(0))).get("status"))==200) {
newvacationactivity._toast("request_posted");
mostCurrent._activity.Finish();
}else {
newvacationactivity._toast("already_approved_alert");
}
}else {
newvacationactivity._toast("service_not_available");
}
// The job is released after every branch of state 1.
_j._release();
break;

case 2:
// any exception above: logged, and the user told
this.state = -1;
// Setting catchState to 0 means an exception raised while handling an error is rethrown rather
// than looping back here.
this.catchState = 0;
Common.ProgressDialogHide();
if (_j != null) _j._release();
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
newvacationactivity._toast("unhandled_error");
break;
}
} catch (Exception e) {
// The loop continues in the catch state, and the exception is kept so that LastException can
// report it.
if (this.catchState == 0) throw e;
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}
}
