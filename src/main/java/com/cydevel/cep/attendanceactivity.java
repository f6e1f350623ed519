/*
 * Shows this month's attendance log, built from time stamps in the local SQL database.
 * activity_create loads and colours the layout, sets the toolbar title, registers a list row
 * layout built by rec_creator and filled by rec_filler, and calls FillAttendance. FillAttendance
 * groups the stamps by day into one record per day, from today back to the 1st, and keeps them in
 * the process-wide _records list that the rows index into. Tapping a row opens an info panel with
 * the day's stamps and its first vacation request; the panel's button closes it and starts the
 * new-vacation screen. Lifecycle events go through the process-wide processBA, with mostCurrent
 * marking the live instance and activity_create raised only after the first layout.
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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class attendanceactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that events and the static handlers act on; onPause clears it unless dontPause
	 * is set.
	 */
	public static attendanceactivity mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	/**
	 * Built in afterFirstLayout; it stays null until then, which is how onResume tells the first
	 * resume apart.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing; the next onCreate finishes it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read by _onCreate; 0 means setTheme is not called.
 */
public static int _theme_value = 0;
/**
 * The app's lang string, trimmed; "ar" selects the Arabic vacation type names.
 */
public static String _language = "";
/**
 * Shared by FillAttendance and the row callbacks: row i shows _records item i.
 */
public static List _records = null;
public Common __c = null;
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public UltimateListViewWrapper _lstattendancelog = null;
public LabelWrapper _lblreportmonth = null;
public LabelWrapper _lblattendeddays = null;
public LabelWrapper _lbllatenessmonth = null;
public LabelWrapper _lblrealworkmonth = null;
public PanelWrapper _pnlreportmonth = null;
public PanelWrapper _pnlattendancelog = null;
public PanelWrapper _pnlinfodialog = null;
public LabelWrapper _lblinfo = null;
public LabelWrapper _fabpostvacation = null;
public PanelWrapper _pnlattendancerec = null;
public ImageViewWrapper _imgavatar = null;
public LabelWrapper _lblmonthday = null;
public LabelWrapper _lblrecdate = null;
public LabelWrapper _lbloccasion = null;
public LabelWrapper _lblrecfrom = null;
public LabelWrapper _lblrecto = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA; later ones reuse it and finish
        // the remembered previous instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.attendanceactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (attendanceactivity).");
                p.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;

        // A width of 0 means the layout is not measured yet, so it checks again every 5 ms.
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
    // A newer instance may have become current while this one waited for layout.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.attendanceactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.attendanceactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals, then activity globals (the view wrappers), must exist before
        // activity_create runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (attendanceactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during create, this one is not resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (attendanceactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
            // The home button is enabled, through reflection, only when a home-click handler
            // exists.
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
			// Each item raises "<lower-cased name>_click" with its title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // One fixed item id is routed to activity_actionbarhomeclick.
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
		return attendanceactivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; false on back finishes the activity.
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
            // On SDK 18 and later the back key is reported as consumed at once and handled on a
            // later message.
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped before create has finished, or when this instance is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (attendanceactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (attendanceactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the activity paused and detaches mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered so a later onCreate finishes this instance.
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
        // Create raises the first resume itself; later resumes are posted.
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
            attendanceactivity mc = mostCurrent;
			// The resume event is dropped if another instance became current in the meantime.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (attendanceactivity) Resume **");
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
			// One activity_permissionresult event per permission; grantResults must be as long as
			// permissions.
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
	
	public static void initializeProcessGlobals() {
             try {
                // Any failure to run main's initializeProcessGlobals is rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The panels use the starter's shared colours, and every label in the month report panel takes the
// text colour.
mostCurrent._activity.LoadLayout("attendance_rec_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._pnlreportmonth.setColor(starter._textoragecolor);
mostCurrent._pnlattendancelog.setColor(starter._textoragecolor);
mostCurrent._pnlinfodialog.setColor(starter._textoragecolor);
starter._globaltasks._settextcolorrecursive(mostCurrent._pnlreportmonth,starter._hcolor);
mostCurrent._lblinfo.setTextColor(starter._hcolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(true);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("attendance_log")));
// Rows are 112 dip tall, converted to pixels; rec_creator builds each row panel and rec_filler
// fills it.
mostCurrent._lstattendancelog.AddLayout("attendance_rec_item_layout","rec_creator","rec_filler",Common.DipToCurrent((int)(112)),true);
// The log is filled from the database before the vacation sync is requested, so it shows at once
// and is filled again when the sync reports back.
_fillattendance();
// the vacation requests mark the days they cover; FillAttendance runs again when they are synced
Common.CallSubDelayed2(processBA,downloadservice.getObject(),"FetchMyVacationsRequestsChanges",vacationrequest._getlastupdatedate(mostCurrent.activityBA));
return "";
}
public static String  _actionbar_navigationitemclick() throws Exception{
// The toolbar's navigation button closes the screen.
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Trimmed so that trailing spaces in the resource do not defeat the "ar" comparisons.
_language = starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
// The wrappers are created before activity_create, so LoadLayout can bind them to the loaded
// views.
mostCurrent._lstattendancelog = new UltimateListViewWrapper();
mostCurrent._lblreportmonth = new LabelWrapper();
mostCurrent._lblattendeddays = new LabelWrapper();
mostCurrent._lbllatenessmonth = new LabelWrapper();
mostCurrent._lblrealworkmonth = new LabelWrapper();
mostCurrent._pnlreportmonth = new PanelWrapper();
mostCurrent._pnlattendancelog = new PanelWrapper();
mostCurrent._pnlinfodialog = new PanelWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._fabpostvacation = new LabelWrapper();
mostCurrent._pnlattendancerec = new PanelWrapper();
mostCurrent._imgavatar = new ImageViewWrapper();
mostCurrent._lblmonthday = new LabelWrapper();
mostCurrent._lblrecdate = new LabelWrapper();
mostCurrent._lbloccasion = new LabelWrapper();
mostCurrent._lblrecfrom = new LabelWrapper();
mostCurrent._lblrecto = new LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// The records list lives for the whole process and is cleared, not rebuilt, on each fill.
_theme_value = 0;
_records = new List();
_records.Initialize();
return "";
}
public void _onCreate() {
try {
// Reads a theme resource id from theme.txt in the app's files directory; a missing file or a
// non-numeric content is ignored and leaves the previous value.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
// The theme is applied only for a non-zero id.
if (_theme_value!=0) setTheme(_theme_value);
}
public static String  _text(String _name) throws Exception{
// Looks up an app string by name, e.g. "home_entrance".
return starter._androidresources.GetApplicationString(_name);
}
public static String  _minutes(String _key) throws Exception{
// The setting is read as text with "0" as default, parsed as a double and truncated to a long
// minute count before formatting; a non-numeric value throws.
return datetimefunctions._formathoursminutes(mostCurrent.activityBA,(long)(Double.parseDouble(statemanager._getsetting2(mostCurrent.activityBA,_key,"0"))));
}
// One record a day of this month, today first: the first stamp of the day is the entrance, the last the leaving.
public static String  _fillattendance() throws Exception{
SQL _sql = new SQL();
SQL.CursorWrapper _cursor = null;
Map _days = new Map();
attendancerecord._attendancerecord _r = null;
// The year-month prefix of today's date; a day key is this prefix plus a two-digit day, which must
// match the first 10 characters of each stored stamp.
String _month = datetimefunctions._gettodaydate(mostCurrent.activityBA).substring(0,8);
String _ts = "";
int _today = DateTime.GetDayOfMonth(DateTime.getNow());
int _attended = 0;
_days.Initialize();
_sql.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// LIKE prefix+"%" selects every stamp of this month, in ascending order, so the first row of a day
// is its earliest stamp.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_sql.ExecQuery2("SELECT time_stamp FROM Attendance WHERE time_stamp LIKE ? ORDER BY time_stamp",new String[]{_month+"%"}));
try {
for (int _i = 0; _i < _cursor.getRowCount(); _i++) {
_cursor.setPosition(_i);
_ts = _cursor.GetString("time_stamp");
// The day key is the stamp's first 10 characters, and substring(11,16) is its HH:MM; for stamps
// 08:02, 12:30 and 16:45 on one day, entrance is 08:02 and leaving ends as 16:45, because each
// later stamp overwrites it.
_r = (attendancerecord._attendancerecord)(_days.Get(_ts.substring(0,10)));
if (_r == null) { 
_r = new attendancerecord._attendancerecord();
_r.Initialize();
_r.day_datetime = _ts.substring(0,10);
_r.entrance = _ts.substring(11,16);
_days.Put(_r.day_datetime,_r);
 }else {
_r.leaving = _ts.substring(11,16);
 };
}
} finally {
// The finally block closes the cursor and the database even if reading a row throws.
_cursor.Close();
_sql.Close();
}
// Cleared so that a repeated fill replaces the rows instead of adding to them.
_records.Clear();
// Counts down from today: with today the 5th there are five records, and index 0 is today; days
// after today are never listed.
for (int _d = _today; _d >= 1; _d--) {
// NumberFormat(d, 2, 0) pads to two digits, so day 7 becomes "07" and matches the key of its
// stamps.
_r = (attendancerecord._attendancerecord)(_days.Get(_month+Common.NumberFormat(_d,2,0)));
if (_r == null) { 
_r = new attendancerecord._attendancerecord();
_r.Initialize();
_r.day_datetime = _month+Common.NumberFormat(_d,2,0);
 }else {
// Counts days from the 1st to today that have at least one stamp.
_attended = _attended+1;
 };
// Friday is the weekend; a past work day without both stamps has a gap
_r.is_weekend = DateTime.GetDayOfWeek(datetimefunctions._getticksfromisodate(mostCurrent.activityBA,_r.day_datetime))==6 ? 1 : 0;
// Today is never a gap because its leaving may still come; a past work day with only an entrance
// is a gap, since leaving is empty.
_r.is_gap_exist = _r.is_weekend==0 && _d<_today && (_r.leaving).equals("") ? 1 : 0;
_records.Add(_r);
}
// The month name is looked up by month number, and the year is the first four characters of the
// prefix.
mostCurrent._lblreportmonth.setText(BA.ObjectToCharSequence(BA.ObjectToString(starter._months_names.Get(DateTime.GetMonth(DateTime.getNow())))+" "+_month.substring(0,4)));
mostCurrent._lblattendeddays.setText(BA.ObjectToCharSequence(_text("home_attended_days")+"\n"+BA.NumberToString(_attended)));
mostCurrent._lbllatenessmonth.setText(BA.ObjectToCharSequence(_text("home_lateness")+"\n"+_minutes("monthly_lateness")));
mostCurrent._lblrealworkmonth.setText(BA.ObjectToCharSequence(_text("home_real_work")+"\n"+_minutes("monthly_realwork_minutes")));
// The list is emptied, then item i is added for record i; that id is what rec_filler receives.
mostCurrent._lstattendancelog.ClearContent(mostCurrent.activityBA);
for (int _i = 0; _i < _records.getSize(); _i++) {
mostCurrent._lstattendancelog.AddItem("attendance_rec_item_layout",_i);
}
return "";
}
public static String  _rec_creator(String _layoutname,PanelWrapper _panel) throws Exception{
// Loading the row layout rebinds the row's view fields, which are then recoloured; the occasion
// label gets the overlay colour instead of the common text colour.
_panel.LoadLayout(_layoutname,mostCurrent.activityBA);
starter._globaltasks._settextcolorrecursive(_panel,starter._hcolor);
mostCurrent._lbloccasion.setTextColor(starter._overlaycolor);
return "";
}
// Fills the row just created: day, weekday, what the day was (weekend, vacation, absence) and the stamps.
public static String  _rec_filler(long _id,String _layoutname,PanelWrapper _panel,int _height) throws Exception{
// The item id is the index into _records given when the rows were added.
attendancerecord._attendancerecord _r = (attendancerecord._attendancerecord)(_records.Get((int)(_id)));
List _requests = vacationrequest._getrequestsondate(mostCurrent.activityBA,_r.day_datetime);
String _occasion = "";
// Weekend comes before a vacation request, and a request comes before absence; for a work day with
// a request only the first request's type name is shown, and absence only when there is no
// request.
if (_r.is_weekend==1) { 
_occasion = _text("home_weekend");
 }else if(_requests.getSize()>0) { 
_occasion = (_language).equals("ar") ? ((vacationrequest._vacationrequest)(_requests.Get(0))).vacation_type_name_ar : ((vacationrequest._vacationrequest)(_requests.Get(0))).vacation_type_name_en;
 }else if(_r.is_gap_exist==1) { 
_occasion = _text("home_absence");
 };
// The record is stored as the row's tag so that the click handler can read it back.
mostCurrent._pnlattendancerec.setTag(_r);
mostCurrent._imgavatar.setBitmap(Common.LoadBitmap(File.getDirAssets(),"avatar.png").getObject());
// substring(8) is the two-digit day of month, e.g. "07".
mostCurrent._lblmonthday.setText(BA.ObjectToCharSequence(_r.day_datetime.substring(8)));
// The weekday name is looked up by the day-of-week number of the record's date.
mostCurrent._lblrecdate.setText(BA.ObjectToCharSequence(starter._days_names.Get(DateTime.GetDayOfWeek(datetimefunctions._getticksfromisodate(mostCurrent.activityBA,_r.day_datetime)))));
mostCurrent._lbloccasion.setText(BA.ObjectToCharSequence(_occasion));
// An empty stamp is shown as "--:--".
mostCurrent._lblrecfrom.setText(BA.ObjectToCharSequence(_text("home_entrance")+"\n"+((_r.entrance).equals("") ? "--:--" : _r.entrance)));
mostCurrent._lblrecto.setText(BA.ObjectToCharSequence(_text("home_leaving")+"\n"+((_r.leaving).equals("") ? "--:--" : _r.leaving)));
return "";
}
// The day's details and its vacation request, with the button to post a new one.
public static String  _pnlattendancerec_click() throws Exception{
// The record comes from the tag that rec_filler set on the tapped row.
attendancerecord._attendancerecord _r = (attendancerecord._attendancerecord)(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
List _requests = vacationrequest._getrequestsondate(mostCurrent.activityBA,_r.day_datetime);
vacationrequest._vacationrequest _v = null;
// Long date, entrance and leaving (empty when missing), a blank line, then either the first
// request's type and period or a no-vacation note.
String _txt = datetimefunctions._formatlongdate(mostCurrent.activityBA,_r.day_datetime+" 00:00:00",true)+"\n"+_text("home_entrance")+": "+_r.entrance+"\n"+_text("home_leaving")+": "+_r.leaving+"\n\n";
if (_requests.getSize()>0) { 
_v = (vacationrequest._vacationrequest)(_requests.Get(0));
_txt = _txt+((_language).equals("ar") ? _v.vacation_type_name_ar : _v.vacation_type_name_en)+"\n"+_v.from_datetime+" - "+_v.to_datetime;
 }else {
_txt = _txt+_text("home_no_vacation_on_day");
 };
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(_txt));
// The dialog and the post-vacation button are shown together and hidden together.
mostCurrent._pnlinfodialog.setVisible(true);
mostCurrent._fabpostvacation.setVisible(true);
return "";
}
public static String  _pnlinfodialog_click() throws Exception{
mostCurrent._pnlinfodialog.setVisible(false);
mostCurrent._fabpostvacation.setVisible(false);
return "";
}
public static String  _fabpostvacation_click() throws Exception{
// The dialog is closed first, so it is no longer shown when the user comes back from the new
// vacation screen.
_pnlinfodialog_click();
Common.StartActivity(processBA,newvacationactivity.getObject());
return "";
}
}
