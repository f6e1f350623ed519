/*
 * Shows the signed-in user's travel ticket requests in a pull-to-refresh list, under a header of
 * per-category ticket balances. The Android lifecycle methods wait for the first layout pass, then
 * raise named events that run the static subs below through processBA; those subs reach the live
 * screen through the static mostCurrent. On each resume and each pull, _reloadmyticketslist queues
 * a balance fetch in downloadservice, posts to the server, stores the returned requests through
 * travelticketrequest and rebuilds the list from storage. Rows are built by MyTicket_LayoutCreator
 * and filled by MyTicket_ContentFiller, and a tap passes the request's id to
 * travelticketsdetailsactivity through its static _requestid.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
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
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.strefresh.AHSwipeToRefresh;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class travelticketsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance the static subs act on. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set, so code that runs after a wait must check it for null.
	 */
	public static travelticketsactivity mostCurrent;
	/**
	 * Reset in onCreate and set by WaitForLayout once the layout has a width; while it is true,
	 * further WaitForLayout runs do nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to it as
	 * _firsttime.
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
     * Set when a paused instance is not finishing, so the next onCreate can finish that older
     * instance; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists, looked up on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read from theme.txt by _onCreate; 0 means setTheme is not called.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public PanelWrapper _pnlticketsbalanceheader = null;
public LabelWrapper _lblfullfree = null;
public LabelWrapper _lblfullfreesrc = null;
public LabelWrapper _lblcata = null;
public LabelWrapper _lblcatc = null;
public AHSwipeToRefresh _strmytravelticketslist = null;
public UltimateListViewWrapper _lstmytravelticketrequests = null;
public ButtonWrapper _btnnewrequest = null;
/**
 * The stored requests in display order; each list row's value is an index into this list.
 */
public List _requests = null;
// the views of the list row being filled (each row's layout binds them as it is created)
public LabelWrapper _lblcategory = null;
public LabelWrapper _lblroute = null;
public LabelWrapper _lbldates = null;
public LabelWrapper _lblstatus = null;
public LabelWrapper _lblispaid = null;
public ButtonWrapper _btnmyticketitem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads its sub table. Later
        // creations reuse both and instead finish any older instance left behind.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.travelticketsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (travelticketsactivity).");
                p.finish();
            }
        }
        // Events stay paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper; when the call returns true, the layout poll is
        // started here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;

        // A zero width means the view has not been laid out yet, so the check is repeated every 5
        // ms.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        }
        else {
            // Pins the layout params to the measured size before any view is loaded into the
            // layout.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have become current during the layout wait; only that one goes on.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.travelticketsactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.travelticketsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then _globals gives the view fields fresh
        // wrappers, then activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (travelticketsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (travelticketsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added through addMenuItem during activity_create
        // appear.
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
            // The home button is enabled only when an activity_actionbarhomeclick sub exists to
            // receive it; any reflection failure is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself, so menuItems is skipped.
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
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul, so an item whose event name is "Save" raises
			// "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id is routed to activity_actionbarhomeclick; every other item goes to the
    // superclass.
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
		return travelticketsactivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result from activity_keypress consumes the key. False on the back key
			// finishes the screen, and false on any other key lets the system handle it.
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
            // On API 18 and above, the back key is reported handled at once, and the keypress sub
            // runs later from the handler, which then decides whether to finish.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that later getIntent calls see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout finds _activity null and raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (travelticketsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (travelticketsactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent here makes the null checks in the static subs and in
        // ResumableSub_ReloadMyTicketsList skip screen work after the screen is left.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            travelticketsactivity mc = mostCurrent;
			// The posted resume is dropped if the screen was paused or replaced before it ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (travelticketsactivity) Resume **");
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
			// Each permission raises its own activity_permissionresult; a result of 0 is passed as
			// granted and any other value as denied.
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
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	/**
	 * Looks up main.initializeProcessGlobals by reflection; any failure is rethrown unchecked and
	 * stops the create.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * The theme is applied before the layout is loaded. The list is then moved into the refresh
 * container and given its row template before the stored balances are shown.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
starter._applytheme();
mostCurrent._activity.LoadLayout("travel_tickets_layout", mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(true);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_tickets")));
mostCurrent._pnlticketsbalanceheader.setColor(starter._panelcolor);
// The list is moved into the pull-to-refresh container that the layout lays over it.
mostCurrent._lstmytravelticketrequests.RemoveView();
mostCurrent._strmytravelticketslist.AddView(mostCurrent._lstmytravelticketrequests.getObject());
// Every row is 88 dip high and uses the creator and filler subs named here.
mostCurrent._lstmytravelticketrequests.AddLayout("my_travel_ticket_req_item_layout", "MyTicket_LayoutCreator", "MyTicket_ContentFiller", Common.DipToCurrent(88), true);
mostCurrent._btnnewrequest.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("new_request")));
// Shows the balances already stored until the fetch started on resume replaces them.
_fillticketsbalance();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The list and the balances are fetched on every resume, so a request just posted shows on return.
_reloadmyticketslist();
return "";
}
/**
 * Runs on every create, so each new instance starts with new wrappers and an empty _requests. The
 * row view fields are not set here; the list callbacks set them.
 */
public static String  _globals() throws Exception{
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._pnlticketsbalanceheader = new PanelWrapper();
mostCurrent._lblfullfree = new LabelWrapper();
mostCurrent._lblfullfreesrc = new LabelWrapper();
mostCurrent._lblcata = new LabelWrapper();
mostCurrent._lblcatc = new LabelWrapper();
mostCurrent._strmytravelticketslist = new AHSwipeToRefresh();
mostCurrent._lstmytravelticketrequests = new UltimateListViewWrapper();
mostCurrent._btnnewrequest = new ButtonWrapper();
mostCurrent._requests = new List();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
return "";
}
/**
 * Reads a theme resource id from theme.txt in the app files directory. A missing file, unreadable
 * text or a non-number is ignored and keeps the previous static value, and 0 means no setTheme
 * call.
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
 * Asks downloadservice for the balances (it calls FillTicketsBalance back), then syncs the requests
 * changed since the newest one stored and lists them. Also run by a push message about a request.
 */
public static void  _reloadmyticketslist() throws Exception{
// parent is null; the sub reaches the screen only through the static mostCurrent.
ResumableSub_ReloadMyTicketsList rsub = new ResumableSub_ReloadMyTicketsList(null);
rsub.resume(processBA, null);
}
/**
 * State 0 starts the request and returns at WaitFor. The jobdone of _j resumes it in state 1 with
 * the job as result[0], and state -1 ends it.
 */
public static class ResumableSub_ReloadMyTicketsList extends BA.ResumableSub {
public ResumableSub_ReloadMyTicketsList(travelticketsactivity parent) {
this.parent = parent;
}
travelticketsactivity parent;
PackageManagerWrapper _pm = null;
Phone _p = null;
Map _pars = null;
JSONParser.JSONGenerator _jsongenerator = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Queued, not awaited: the balance fetch runs separately from the list request below.
Common.CallSubDelayed(processBA, downloadservice.getObject(), "FetchTravelTicketsStatistics");
// The refresh spinner stays on until state 1 has handled the response.
mostCurrent._strmytravelticketslist.setRefreshing(true);
_pm = new PackageManagerWrapper();
_p = new Phone();
_pars = new Map();
_pars.Initialize();
// The JSON body has the single key updated_at, taken from the stored requests.
_pars.Put("updated_at", travelticketrequest.getLastUpdatedDate(mostCurrent.activityBA));
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_pars);
_j = new httpjob();
_j._initialize(processBA, "", travelticketsactivity.getObject());
_j._poststring(starter._filesrootpath + "sttr/list", _jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
// The token comes from statemanager and is "" when none was ever stored.
_j._getrequest().SetHeader("X-Authorization", statemanager._getsetting(mostCurrent.activityBA, "token"));
_j._getrequest().SetHeader("app-platform", "android");
_j._getrequest().SetHeader("app-version", _pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model", _p.getManufacturer().trim().toUpperCase() + " " + _p.getModel());
// Control returns to the caller here; state 1 runs when _j finishes.
Common.WaitFor("jobdone", processBA, this, _j);
return;

case 1:
this.state = -1;
_j = (httpjob) result[0];
// The checks run in this order. A body containing "Unauthenticated" logs the user out even when
// the job failed, and only a successful job is synced into storage.
if (_j._getstring().trim().equals("no_connection")) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection")), true);
} else if (_j._getstring().trim().contains("Unauthenticated")) {
starter._globaltasks._logout();
Common.StartActivity(processBA, signinactivity.getObject());
// The screen may already be gone after the logout steps, hence the null check before finishing it.
if (mostCurrent != null) mostCurrent._activity.Finish();
} else if (_j._success) {
travelticketrequest._syncrequests(processBA, _j._getstring());
} else {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available")), true);
}
// Released only after every read of its string above.
_j._release();
// The screen may have been left while the request ran; the stored rows show on its next resume.
if (mostCurrent != null) {
mostCurrent._strmytravelticketslist.setRefreshing(false);
_filllist();
}
break;
        }
    }
}
}
/**
 * Left empty; the response is handled in state 1 of ResumableSub_ReloadMyTicketsList.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/** Shows each category's used and maximum tickets as FetchTravelTicketsStatistics stored them. */
public static String  _fillticketsbalance() throws Exception{
// Label order is index order: label i shows category i. E.g. index 2 with 3 used of 5 shows
// category 2's title, a line break, then "3 / 5".
LabelWrapper[] _labels = new LabelWrapper[]{mostCurrent._lblfullfree, mostCurrent._lblfullfreesrc, mostCurrent._lblcata, mostCurrent._lblcatc};
for (int _i = 0; _i < _labels.length; _i++) {
_labels[_i].setTextColor(starter._hcolor);
_labels[_i].setText(BA.ObjectToCharSequence(travelticketrequest._categorytitles[_i] + Common.CRLF + BA.NumberToString(travelticketrequest._getbalance(mostCurrent.activityBA, _i, "used")) + " / " + BA.NumberToString(travelticketrequest._getbalance(mostCurrent.activityBA, _i, "max"))));
}
return "";
}
/** One row per stored request, newest first; the row's value is its place in _requests. */
public static String  _filllist() throws Exception{
// _requests is replaced before the rows are cleared and re-added, so the filler always indexes the
// new list; each row's value is its index, 0 to size - 1.
mostCurrent._requests = travelticketrequest.getAllRequests(mostCurrent.activityBA);
mostCurrent._lstmytravelticketrequests.ClearContent(mostCurrent.activityBA);
for (int _i = 0; _i < mostCurrent._requests.getSize(); _i++) {
mostCurrent._lstmytravelticketrequests.AddItem("my_travel_ticket_req_item_layout", _i);
}
return "";
}
/**
 * LoadLayout binds the shared row fields to this row's new views. The tag keeps them in this order
 * because the next row overwrites the fields, and the filler reads them back by position 0 to 5.
 */
public static String  _myticket_layoutcreator(String _templatename, PanelWrapper _itemtemplate) throws Exception{
_itemtemplate.LoadLayout("my_travel_ticket_req_item_layout", mostCurrent.activityBA);
_itemtemplate.setTag(new Object[]{mostCurrent._lblcategory.getObject(), mostCurrent._lblroute.getObject(), mostCurrent._lbldates.getObject(), mostCurrent._lblstatus.getObject(), mostCurrent._lblispaid.getObject(), mostCurrent._btnmyticketitem.getObject()});
return "";
}
/** The row fields are pointed at this row's views, which its creator kept in the row's tag. */
public static String  _myticket_contentfiller(long _itemindex, String _templatename, PanelWrapper _itemtemplate, int _actualitemsize) throws Exception{
Object[] _v = (Object[]) _itemtemplate.getTag();
mostCurrent._lblcategory = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), _v[0]);
mostCurrent._lblroute = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), _v[1]);
mostCurrent._lbldates = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), _v[2]);
mostCurrent._lblstatus = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), _v[3]);
mostCurrent._lblispaid = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), _v[4]);
mostCurrent._btnmyticketitem = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), _v[5]);
// The item index selects the request in _requests, so the filler relies on _filllist having set
// that list first.
travelticketrequest._travelticketrequest _r = (travelticketrequest._travelticketrequest) mostCurrent._requests.Get((int) _itemindex);
boolean _ar = AndroidResources.GetApplicationString("lang").trim().equals("ar");
mostCurrent._lblcategory.setTextColor(starter._hcolor);
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(_r.category + "  " + _r.ticket_owner_name));
mostCurrent._lblroute.setText(BA.ObjectToCharSequence((_ar ? _r.origin_ar : _r.origin_en) + " - " + (_ar ? _r.destination_ar : _r.destination_en)));
// The return date is appended only for round trips, after "  /  ".
mostCurrent._lbldates.setText(BA.ObjectToCharSequence(_r.departure_date + (_r.is_round_trip == 1 ? "  /  " + _r.return_date : "")));
// Completed requests show their status in the success colour.
mostCurrent._lblstatus.setTextColor(_r.is_completed == 1 ? starter._successcolor : starter._fcolor);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(travelticketrequest._statustext(_r)));
mostCurrent._lblispaid.setTextColor(starter._successcolor);
mostCurrent._lblispaid.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_paid")));
// The paid label always has the same text and is only shown when is_paid is 1.
mostCurrent._lblispaid.setVisible(_r.is_paid == 1);
// The item button carries the request id that _btnmyticketitem_click reads.
mostCurrent._btnmyticketitem.setTag(_r.request_ID);
return "";
}
public static String  _btnmyticketitem_click() throws Exception{
// Sender is the tapped row's button, whose tag the filler set. _requestid must be set before
// StartActivity because the details screen reads it in its activity_create.
ButtonWrapper _btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
travelticketsdetailsactivity._requestid = (int) BA.ObjectToNumber(_btn.getTag());
Common.StartActivity(processBA, travelticketsdetailsactivity.getObject());
return "";
}
public static String  _btnnewrequest_click() throws Exception{
Common.StartActivity(processBA, newtravelticketactivity.getObject());
return "";
}
public static String  _strmytravelticketslist_refresh() throws Exception{
// A pull runs the same reload as a resume.
_reloadmyticketslist();
return "";
}
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
}
