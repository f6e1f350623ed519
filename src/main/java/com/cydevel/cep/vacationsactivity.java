/*
 * Runs the vacation-requests screen, with one tab for the user's own requests and a second tab,
 * shown only to managers, for their employees' requests. The Android lifecycle methods build a
 * process-wide BA on first use and wait until the root layout has a width. They then raise
 * activity_create and activity_resume, which land in the static underscore methods. Those methods
 * load the layouts, fill two lists from locally stored requests by row position, and ask
 * downloadservice for changes, which come back through the refresh methods. The static handlers
 * reach the views through the shared mostCurrent, and each row filler rebinds the row fields from
 * the panel's tag before writing them.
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
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;
import uk.co.martinpearman.b4a.androidresources.AndroidResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class vacationsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose events are handled. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. WaitForLayout, afterFirstLayout and ResumeMessage compare against
	 * it, so work meant for a replaced instance is dropped.
	 */
	public static vacationsactivity mostCurrent;
	/**
	 * Reset to false by each onCreate and set once WaitForLayout sees a width, so afterFirstLayout
	 * runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; that call receives it
	 * as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate and reused by later instances, so the subs and hooks it looked
	 * up stay in place across recreations.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds a weak reference to an instance that paused without finishing; the next onCreate
     * finishes it if it is not the same instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Null until the first key down; after that it caches whether activity_keypress exists, so the
     * lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
/**
 * "ar" makes the fillers show the Arabic names; any other value shows the English ones.
 */
public static String _languagecode = "";
/**
 * Set in activity_create; it decides whether the employees tab is shown and whether resume
 * refreshes the employees list.
 */
public static boolean _ismanager = false;
public ACToolbarLightWrapper _actionbar = null;
public ButtonWrapper _btntabmine = null;
public ButtonWrapper _btntabemployees = null;
public LabelWrapper _lblemployeesreqscount = null;
public PanelWrapper _pnlmypage = null;
public PanelWrapper _pnlemployeespage = null;
public UltimateListViewWrapper _lstmyvacations = null;
public UltimateListViewWrapper _lstemployeesvacations = null;
/**
 * Replaced on each refresh; a row id is a position in the latest list read.
 */
public List _myrequests = null;
public List _employeesrequests = null;
/**
 * These row fields are repointed by _bindrow, so they refer to whichever row was last created or
 * filled, not to one fixed view.
 */
public LabelWrapper _lblvacationtype = null;
public LabelWrapper _lblfromto = null;
public LabelWrapper _lblpostdate = null;
public LabelWrapper _lblstatus = null;
public LabelWrapper _lbltravelicon = null;
public LabelWrapper _lblempname = null;
public ButtonWrapper _btnmyvacation = null;
public ButtonWrapper _btnempvacation = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.vacationsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            // The device scale is set only when the process BA is first made.
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (vacationsactivity).");
                p.finish();
            }
        }
        // The activity stays marked as paused until afterFirstLayout or a ResumeMessage marks it
        // running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity BA reference; afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; otherwise wl
        // goes to that call instead.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Polls every 5 ms until the root layout has a non-zero width. It then copies the measured size
 * into the layout params and runs afterFirstLayout once. It stops early if the layout was already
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
        }
        else {
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
/**
 * Order matters here: the activity BA is built first, then the process globals, then _globals,
 * then activity_create and resume. _globals creates the wrappers that activity_create uses, such
 * as _actionbar, so running activity_create first would find them null.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.vacationsactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.vacationsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // A failure in main's process globals is rethrown, which ends this method before
        // activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (vacationsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, the resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vacationsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt so that items added during create appear. A
        // failure is only printed.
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
            // The home button is enabled only when a handler for it exists; reflection errors are
            // printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returns false when no items were added, so no menu is shown.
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
			// Each click raises the item's lowercased event name followed by "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is routed to activity_actionbarhomeclick and consumed; every other item goes to
    // the superclass.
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
       // The focus event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the event's sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return vacationsactivity.class;
	}
	/**
	 * Raises activity_keypress. A null or true result counts as handled. A false result on Back
	 * finishes the activity, and false on any other key returns false so the default handling
	 * runs.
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
            // On API 18 and up, Back is posted and always consumed here, so whether the activity
            // closes depends only on the handler returning false. Other keys run at once.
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
		// Reached when no keypress handler exists or the handler returned false for a key other
		// than Back.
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
			// A null or true result consumes the key-up, as with key down.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Storing the intent means later calls to getIntent see the new intent instead of the
		// launch one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early when create never completed (_activity is still null) or a newer instance
        // is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (vacationsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (vacationsactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a pause that is not finishing is remembered, so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, there is no previous instance left for onCreate to finish.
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
     * Posted by onResume. It holds its activity weakly and does nothing unless that activity is
     * still mostCurrent when it runs. It checks again after logging, then marks the activity
     * running and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            vacationsactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vacationsactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// One event is raised per permission. A result of 0 is passed as true and any other value
		// as false.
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
         // The result goes to processBA first; the hook receives only the two codes, not the data.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		// The globals event runs _globals, which gives each view and list field a new wrapper.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Finds main by the package name and runs its initializeProcessGlobals. Any
                // failure becomes a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * Applies the theme, loads the screen, then loads each tab's page into its panel. Both lists get a
 * 120 dip item layout with a shared creator and their own filler. The screen opens on the
 * own-requests tab with the count label hidden until a refresh sets it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
starter._applytheme();
mostCurrent._activity.LoadLayout("vacations_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("vacation_requests")));
mostCurrent._pnlmypage.LoadLayout("my_vacations_req_layout",mostCurrent.activityBA);
mostCurrent._pnlemployeespage.LoadLayout("my_employee_vacations_req_layout",mostCurrent.activityBA);
mostCurrent._lstmyvacations.AddLayout("my_vacation_req_item_layout","Item_LayoutCreator","MyVacation_ContentFiller",Common.DipToCurrent(120),true);
mostCurrent._lstemployeesvacations.AddLayout("my_employee_vacation_req_item_layout","Item_LayoutCreator","EmployeeVacation_ContentFiller",Common.DipToCurrent(120),true);
// Only a manager has the second tab, with his employees' requests waiting for him.
_ismanager = role.roleExists(processBA,"manage_employees_vacations");
mostCurrent._btntabemployees.setVisible(_ismanager);
mostCurrent._lblemployeesreqscount.setVisible(Common.False);
_showtab(Common.False);
return "";
}
/**
 * Pausing needs no work; the lists are rebuilt on the next resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Shows the saved lists at once, then asks downloadservice for the changes, which come back
 * through RefreshMVRListsData and RefreshMEVRListsData. A new, edited, cancelled or approved
 * request shows when the user comes back here.
 */
public static String  _activity_resume() throws Exception{
_refreshmvrlistsdata();
_reloadmyvacationslist();
if (_ismanager) {
_refreshmevrlistsdata();
_reloadmyemployeesvacationslist();
}
return "";
}
public static String  _globals() throws Exception{
// The language code is trimmed before the "ar" comparisons in the fillers.
_languagecode = AndroidResources.GetApplicationString("lang").trim();
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._btntabmine = new ButtonWrapper();
mostCurrent._btntabemployees = new ButtonWrapper();
mostCurrent._lblemployeesreqscount = new LabelWrapper();
mostCurrent._pnlmypage = new PanelWrapper();
mostCurrent._pnlemployeespage = new PanelWrapper();
mostCurrent._lstmyvacations = new UltimateListViewWrapper();
mostCurrent._lstemployeesvacations = new UltimateListViewWrapper();
mostCurrent._myrequests = new List();
mostCurrent._employeesrequests = new List();
mostCurrent._lblvacationtype = new LabelWrapper();
mostCurrent._lblfromto = new LabelWrapper();
mostCurrent._lblpostdate = new LabelWrapper();
mostCurrent._lblstatus = new LabelWrapper();
mostCurrent._lbltravelicon = new LabelWrapper();
mostCurrent._lblempname = new LabelWrapper();
mostCurrent._btnmyvacation = new ButtonWrapper();
mostCurrent._btnempvacation = new ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
return "";
}
/**
 * Reads a theme id from theme.txt in the files dir. A read or parse failure is ignored, which
 * leaves _theme_value as it was, and a value of 0 means setTheme is not called.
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
/**
 * For example, _showtab(false) shows the own page, hides the employees page, disables the mine tab
 * and enables the employees tab; true does the reverse.
 */
public static String  _showtab(boolean _employees) throws Exception{
mostCurrent._pnlmypage.setVisible(Common.Not(_employees));
mostCurrent._pnlemployeespage.setVisible(_employees);
// the tab shown is the one that cannot be pressed
mostCurrent._btntabmine.setEnabled(_employees);
mostCurrent._btntabemployees.setEnabled(Common.Not(_employees));
return "";
}
public static String  _btntabmine_click() throws Exception{
_showtab(Common.False);
return "";
}
public static String  _btntabemployees_click() throws Exception{
_showtab(Common.True);
return "";
}
public static String  _btnnewvacation_click() throws Exception{
// The new-request screen opens on top; the added request appears through the refresh on resume.
Common.StartActivity(processBA,(Object)(newvacationactivity.getObject()));
return "";
}
public static String  _btnmyvacation_click() throws Exception{
// Both row buttons call _opendetails, which tells the screens apart by the flag.
_opendetails(Common.False);
return "";
}
public static String  _btnempvacation_click() throws Exception{
_opendetails(Common.True);
return "";
}
/**
 * Each row's button carries the server id of its request.
 */
public static String  _opendetails(boolean _employeerequest) throws Exception{
// The details screen reads these two statics, so both are set before it starts.
vacationdetailsactivity._requestid = (int)(BA.ObjectToNumber(((android.view.View)(Common.Sender(mostCurrent.activityBA))).getTag()));
vacationdetailsactivity._isemployeerequest = _employeerequest;
Common.StartActivity(processBA,(Object)(vacationdetailsactivity.getObject()));
return "";
}
/**
 * Rows are added by their position in the list read from the database; the filler reads the
 * request back by that position.
 */
public static String  _refreshmvrlistsdata() throws Exception{
mostCurrent._myrequests = vacationrequest._getalllocalrequests(processBA);
// The list is cleared before the items are added again, so nothing is listed twice.
mostCurrent._lstmyvacations.ClearContent(mostCurrent.activityBA);
for (int _i = 0;_i < mostCurrent._myrequests.getSize();_i++) {
// With three stored requests, the rows get ids 0, 1 and 2, and the filler reads _myrequests at
// those positions.
mostCurrent._lstmyvacations.AddItem("my_vacation_req_item_layout",(long)(_i));
}
return "";
}
public static String  _refreshmevrlistsdata() throws Exception{
mostCurrent._employeesrequests = employeevacationrequest._getallvacationrequests(processBA);
mostCurrent._lstemployeesvacations.ClearContent(mostCurrent.activityBA);
// Each row id is a position in _employeesrequests, as in the own list.
for (int _i = 0;_i < mostCurrent._employeesrequests.getSize();_i++) {
mostCurrent._lstemployeesvacations.AddItem("my_employee_vacation_req_item_layout",(long)(_i));
}
// the count of requests waiting for the manager, on his tab
mostCurrent._lblemployeesreqscount.setText(BA.ObjectToCharSequence(mostCurrent._employeesrequests.getSize()));
// For example, four waiting requests show "4", and zero hides the label.
mostCurrent._lblemployeesreqscount.setVisible(mostCurrent._employeesrequests.getSize()>0);
return "";
}
public static String  _reloadmyvacationslist() throws Exception{
// Sends downloadservice the last update date of the stored requests as the point to fetch changes
// from.
Common.CallSubDelayed2(processBA,(Object)(downloadservice.getObject()),"FetchMyVacationsRequestsChanges",(Object)(vacationrequest._getlastupdatedate(processBA)));
return "";
}
public static String  _reloadmyemployeesvacationslist() throws Exception{
// Unlike the own list, no date is sent for the employees' requests.
Common.CallSubDelayed(processBA,(Object)(downloadservice.getObject()),"FetchMyEmployeesVacationsReqs");
return "";
}
/**
 * The eight views go into the tag in a fixed order, 0 to 7, and _bindrow reads them back by the
 * same indexes.
 */
public static String  _item_layoutcreator(String _layoutname,PanelWrapper _pnl) throws Exception{
// Loading binds the row views to this module's fields; they are kept in the row's tag so the filler can bind them again.
_pnl.LoadLayout(_layoutname,mostCurrent.activityBA);
_pnl.setTag(new Object[]{mostCurrent._lblvacationtype.getObjectOrNull(),mostCurrent._lblfromto.getObjectOrNull(),mostCurrent._lblpostdate.getObjectOrNull(),mostCurrent._lblstatus.getObjectOrNull(),mostCurrent._lbltravelicon.getObjectOrNull(),mostCurrent._lblempname.getObjectOrNull(),mostCurrent._btnmyvacation.getObjectOrNull(),mostCurrent._btnempvacation.getObjectOrNull()});
return "";
}
/**
 * Points the shared row fields at this row's views, so a filler's writes land in the right row.
 * The casts rely on the tag order set in _item_layoutcreator; any change there must be matched
 * here.
 */
private static void _bindrow(PanelWrapper _pnl) {
Object[] _v = (Object[]) _pnl.getTag();
mostCurrent._lblvacationtype.setObject((android.widget.TextView)_v[0]);
mostCurrent._lblfromto.setObject((android.widget.TextView)_v[1]);
mostCurrent._lblpostdate.setObject((android.widget.TextView)_v[2]);
mostCurrent._lblstatus.setObject((android.widget.TextView)_v[3]);
mostCurrent._lbltravelicon.setObject((android.widget.TextView)_v[4]);
mostCurrent._lblempname.setObject((android.widget.TextView)_v[5]);
mostCurrent._btnmyvacation.setObject((android.widget.Button)_v[6]);
mostCurrent._btnempvacation.setObject((android.widget.Button)_v[7]);
}
public static String  _myvacation_contentfiller(long _id,String _layoutname,PanelWrapper _pnl,int _height) throws Exception{
_bindrow(_pnl);
// The id is the row's position in the list read by the last _refreshmvrlistsdata call.
vacationrequest._vacationrequest _v = (vacationrequest._vacationrequest)(mostCurrent._myrequests.Get((int)(_id)));
_fillrow((_languagecode.equals("ar")) ? _v.vacation_type_name_ar : _v.vacation_type_name_en,_v.is_hour_leave,_v.from_datetime,_v.to_datetime,_v.created_date,_v.is_for_travel);
// The status text is built by vacationrequest from the whole request.
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(vacationrequest._statustext(processBA,_v)));
// The request id is stored on the row button so _opendetails can read it from the sender.
mostCurrent._btnmyvacation.setTag((Object)(_v.request_ID));
return "";
}
public static String  _employeevacation_contentfiller(long _id,String _layoutname,PanelWrapper _pnl,int _height) throws Exception{
_bindrow(_pnl);
employeevacationrequest._employeevacationrequest _v = (employeevacationrequest._employeevacationrequest)(mostCurrent._employeesrequests.Get((int)(_id)));
_fillrow((_languagecode.equals("ar")) ? _v.vacation_type_name_ar : _v.vacation_type_name_en,_v.is_hour_leave,_v.from_datetime,_v.to_datetime,_v.created_date,_v.is_for_travel);
// The employee's name follows the same language rule as the type name.
mostCurrent._lblempname.setText(BA.ObjectToCharSequence((_languagecode.equals("ar")) ? _v.name_ar : _v.name_en));
mostCurrent._btnempvacation.setTag((Object)(_v.request_ID));
return "";
}
/**
 * Fills the fields the two lists share. An hour leave (flag 1) is formatted as such by
 * _formatperiod, and the travel icon shows only when the travel flag is 1.
 */
public static String  _fillrow(String _typename,int _ishourleave,String _from,String _to,String _created,int _fortravel) throws Exception{
mostCurrent._lblvacationtype.setText(BA.ObjectToCharSequence(_typename));
mostCurrent._lblfromto.setText(BA.ObjectToCharSequence(vacationrequest._formatperiod(processBA,_ishourleave==1,_from,_to)));
mostCurrent._lblpostdate.setText(BA.ObjectToCharSequence(datetimefunctions._formatlongdate(processBA,_created,Common.False)));
mostCurrent._lbltravelicon.setVisible(_fortravel==1);
return "";
}
}
