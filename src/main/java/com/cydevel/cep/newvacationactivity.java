/*
 * Runs the screen for a new vacation request. The lifecycle methods hand each Android callback to
 * a process-wide BA object, which raises the screen's subs by name: globals, then activity_create,
 * then activity_resume, plus the button clicks. The form's state lives in static strings (the two
 * dates, the two times and the attachment name) and in the selected type, and _settype and
 * _showdates redraw the form after each change. _btnsend_click checks the input and builds a JSON
 * body, which ResumableSub_PostRequest posts; the screen then closes or stays open depending on
 * the reply.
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
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import uk.co.martinpearman.b4a.androidresources.AndroidResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class newvacationactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that callbacks and the static subs treat as current. It is set in onCreate and
	 * onResume, and cleared in onPause unless dontPause is set.
	 */
	public static newvacationactivity mostCurrent;
	/**
	 * Reset to false by each onCreate; WaitForLayout sets it once the root layout has a nonzero
	 * width, so afterFirstLayout runs at most once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared there, so only the first
	 * create in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and then kept, so later instances of the screen
	 * share it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is
     * still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists. It stays null until the first key down and
     * is looked up only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read from theme.txt by _onCreate; zero means setTheme is not called.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
/**
 * Read from the lang string resource; only the exact value ar picks the Arabic type names.
 */
public static String _languagecode = "";
/**
 * Start date of the request, filled with today's date on create and replaced by _btnfrom_click.
 */
public static String _fromdate = "";
public static String _todate = "";
/**
 * An empty time means none has been picked; _showdates shows --:-- for it.
 */
public static String _fromtime = "";
public static String _totime = "";
/**
 * Name of the file copied into vacations_attachments, or empty when none has been picked.
 */
public static String _attachment = "";
public List _types = null;
/**
 * Null until a type is picked; _btnsend_click refuses to send while it is null.
 */
public vacationtype._vacationtype _type = null;
public timedialogs _td = null;
public ACToolbarLightWrapper _actionbar = null;
public ScrollViewWrapper _svmain = null;
public ButtonWrapper _btnvacationtype = null;
public EditTextWrapper _txtreason = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkfortravel = null;
public PanelWrapper _pnlto = null;
public PanelWrapper _pnltimes = null;
public PanelWrapper _pnlattachment = null;
public LabelWrapper _lblfrom = null;
public LabelWrapper _lblfromdayname = null;
public LabelWrapper _lblfrommonth = null;
public LabelWrapper _lblfromyear = null;
public LabelWrapper _lblto = null;
public LabelWrapper _lbltodayname = null;
public LabelWrapper _lbltomonth = null;
public LabelWrapper _lbltoyear = null;
public LabelWrapper _lblfromtime = null;
public LabelWrapper _lbltotime = null;
public LabelWrapper _lblattachmentname = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance builds processBA, loads its subs and sets the device scale. A
        // later instance instead finishes the earlier live one, so a single copy of the screen
        // remains.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.newvacationactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (newvacationactivity).");
                p.finish();
            }
        }
        // Stays marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity BA reference, so nothing reaches a previous instance's BA before
        // the new one is built.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The layout poll starts 5 ms later, and only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Reposts itself every 5 ms while the root layout still has zero width. Once it has a size, it
 * copies that size into the layout params and runs afterFirstLayout. It quits early if that has
 * already run or if no instance is current.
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
 * Builds this instance's BA and activity wrapper, then runs the process globals, the screen
 * globals, activity_create and activity_resume in that order. Each exit on "this != mostCurrent"
 * stops work for an instance that has already been replaced.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.newvacationactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the static lastId counter before any view wrapper of this instance is made.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only for the first create, then CREATE passes the runtime
        // objects, and the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.newvacationactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the screen globals, and both before activity_create
        // uses the view fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (newvacationactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create sub may have made another instance current; in that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (newvacationactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, the options menu is rebuilt through reflection, so items added
        // during create appear; a failure is only printed.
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
		// The list is created on the first item; onCreateOptionsMenu turns the collected items
		// into menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists; a
            // reflection failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu; with no collected items, false is returned
        // and no menu is shown.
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
				        // Items marked addToBar get setShowAsAction(1) through reflection.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click raises the item's event name in lower case plus _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A selection with this id raises activity_actionbarhomeclick and is consumed; any other item
    // goes to the superclass.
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
    // Always returns true after the hook, so the menu stays displayable.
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
       // The focus change is raised only when a sub for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <event>_click with the item's title as sender, and always reports the click as
	 * handled.
	 */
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
    /**
     * Used when this screen is started and as the target class given to the request job.
     */
    public static Class<?> getObject() {
		return newvacationactivity.class;
	}
	/**
	 * A null or true result from activity_keypress consumes the key. A false result with Back
	 * finishes the activity; any other false result returns false, so default handling goes on.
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
		// Hooks come first; a true result ends handling.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, Back is reported as handled at once and the keypress sub runs
            // later from the handler. Other keys run the sub directly and fall through to the
            // superclass when it returns false.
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
		// Same pattern as onKeyDown, but for activity_keyup, with no delayed case and a cached
		// existence check.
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
		// Storing the new intent means later getIntent calls return it instead of the first one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns when called before the create finished (no activity wrapper yet) or for an
        // instance that has been replaced.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised; its UserClosed
		// argument is whether the activity is finishing.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (newvacationactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (newvacationactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference lets the next onCreate skip finishing an old instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Keeps its activity only weakly. Before raising activity_resume, it checks twice that this
     * activity is still the current one, so a resume meant for a replaced instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            newvacationactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (newvacationactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Each permission is raised separately with its name and a granted flag; a zero grant
		// result counts as granted. Both arrays are read by the same index.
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
         // processBA dispatches the result, which is how the pick started in _btnattachment_click
         // reaches _attachment_result. The hook gets only the codes, without the data.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		// Raises globals, which runs _globals to create empty wrappers for the view fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Calls main.initializeProcessGlobals through reflection on the package name; any
                // failure is rethrown unchecked, so the create fails.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * Every create, including one after a rotation, resets the form: the types are reloaded, both
 * dates are set to today, and the times and the attachment are cleared. The _settype(null) call
 * then shows the to-date panel, hides the times and attachment panels, and draws the dates.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
starter._applytheme();
// The theme must be applied before the first layout is loaded.
mostCurrent._activity.LoadLayout("new_vacation_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("vacation_new")));
// The body is taller than the screen: its scroll panel gets its size before the body is placed on it.
mostCurrent._svmain.getPanel().setWidth(mostCurrent._svmain.getWidth());
// The body gets a fixed height of 600 dip, whatever its content.
mostCurrent._svmain.getPanel().setHeight(Common.DipToCurrent(600));
mostCurrent._svmain.getPanel().LoadLayout("new_vacation_body_layout",mostCurrent.activityBA);
// The order of this list is the order shown by _btnvacationtype_click.
mostCurrent._types = vacationtype._getvacationtypes(processBA);
_fromdate = datetimefunctions._gettodaydate(processBA);
_todate = _fromdate;
_fromtime = "";
_totime = "";
_attachment = "";
_settype(null);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Read once per create, and used for every type name shown afterwards.
_languagecode = AndroidResources.GetApplicationString("lang").trim();
// Each field gets a fresh, empty wrapper before activity_create loads the layouts.
mostCurrent._types = new List();
mostCurrent._type = null;
mostCurrent._td = new timedialogs();
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._svmain = new ScrollViewWrapper();
mostCurrent._btnvacationtype = new ButtonWrapper();
mostCurrent._txtreason = new EditTextWrapper();
mostCurrent._chkfortravel = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._pnlto = new PanelWrapper();
mostCurrent._pnltimes = new PanelWrapper();
mostCurrent._pnlattachment = new PanelWrapper();
mostCurrent._lblfrom = new LabelWrapper();
mostCurrent._lblfromdayname = new LabelWrapper();
mostCurrent._lblfrommonth = new LabelWrapper();
mostCurrent._lblfromyear = new LabelWrapper();
mostCurrent._lblto = new LabelWrapper();
mostCurrent._lbltodayname = new LabelWrapper();
mostCurrent._lbltomonth = new LabelWrapper();
mostCurrent._lbltoyear = new LabelWrapper();
mostCurrent._lblfromtime = new LabelWrapper();
mostCurrent._lbltotime = new LabelWrapper();
mostCurrent._lblattachmentname = new LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
return "";
}
public void _onCreate() {
try {
// A missing file, or text that Integer.parseInt rejects, leaves _theme_value as it was.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
// A theme of 0 is never applied.
if (_theme_value!=0) setTheme(_theme_value);
}
/**
 * An hour leave takes one date and two times (the times panel takes the place of the to date); a
 * days leave takes two dates. The attachment panel shows only for a type that needs one.
 */
public static String  _settype(vacationtype._vacationtype _t) throws Exception{
mostCurrent._type = _t;
// With a null type, the button keeps its old text.
if (_t != null) mostCurrent._btnvacationtype.setText(BA.ObjectToCharSequence((_languagecode.equals("ar")) ? _t.name_ar : _t.name_en));
// For example, is_hour_leave 1 and is_need_attachment 0 hide the to-date and attachment panels and
// show the times panel; a null type shows only the to-date panel.
mostCurrent._pnlto.setVisible(_t == null || _t.is_hour_leave == 0);
mostCurrent._pnltimes.setVisible(_t != null && _t.is_hour_leave == 1);
mostCurrent._pnlattachment.setVisible(_t != null && _t.is_need_attachment == 1);
// The dates are redrawn on every type change.
_showdates();
return "";
}
public static String  _btnvacationtype_click() throws Exception{
// Names are added in the same order as _types, so the picked index maps straight back to a type
// record.
List _names = new List();
_names.Initialize();
for (int _i = 0;_i < mostCurrent._types.getSize();_i++) {
vacationtype._vacationtype _t = (vacationtype._vacationtype)(mostCurrent._types.Get(_i));
_names.Add((Object)((_languagecode.equals("ar")) ? _t.name_ar : _t.name_en));
}
int _picked = com.maximus.id.id.InputList1(_names,AndroidResources.GetApplicationString("vacation_type"),mostCurrent.activityBA);
// A negative index leaves the current type unchanged.
if (_picked >= 0) _settype((vacationtype._vacationtype)(mostCurrent._types.Get(_picked)));
return "";
}
public static String  _btnfrom_click() throws Exception{
// A cancelled or invalid entry keeps the old date; whether the two dates are in order is judged
// only when sending.
_fromdate = _askdate(mostCurrent.activityBA,_fromdate);
_showdates();
return "";
}
public static String  _btnto_click() throws Exception{
_todate = _askdate(mostCurrent.activityBA,_todate);
_showdates();
return "";
}
public static String  _btnfromtime_click() throws Exception{
// The dialog title comes from the vacation_from string; a cancel keeps the old time.
_fromtime = _asktime(mostCurrent.activityBA,mostCurrent._activity,mostCurrent._td,_fromtime,AndroidResources.GetApplicationString("vacation_from"));
_showdates();
return "";
}
public static String  _btntotime_click() throws Exception{
_totime = _asktime(mostCurrent.activityBA,mostCurrent._activity,mostCurrent._td,_totime,AndroidResources.GetApplicationString("vacation_to"));
_showdates();
return "";
}
public static String  _showdates() throws Exception{
// Both date panels are redrawn, even when the to-date panel is hidden.
_filldate(mostCurrent.activityBA,mostCurrent._lblfrom,mostCurrent._lblfromdayname,mostCurrent._lblfrommonth,mostCurrent._lblfromyear,_fromdate);
_filldate(mostCurrent.activityBA,mostCurrent._lblto,mostCurrent._lbltodayname,mostCurrent._lbltomonth,mostCurrent._lbltoyear,_todate);
// An empty time is shown as --:--.
mostCurrent._lblfromtime.setText(BA.ObjectToCharSequence((_fromtime.equals("")) ? "--:--" : _fromtime));
mostCurrent._lbltotime.setText(BA.ObjectToCharSequence((_totime.equals("")) ? "--:--" : _totime));
return "";
}
/**
 * The date panels of this screen and of editvacationactivity: day, weekday, month and year of a
 * yyyy-MM-dd date.
 */
public static String  _filldate(BA _ba,LabelWrapper _day,LabelWrapper _dayname,LabelWrapper _month,LabelWrapper _year,String _date) throws Exception{
// The date text is turned into ticks once, and each label reads its part from those ticks.
long _ticks = datetimefunctions._getticksfromisodate(_ba,_date);
// The day is padded to two digits with no fraction, so 7 shows as 07.
_day.setText(BA.ObjectToCharSequence(Common.NumberFormat(DateTime.GetDayOfMonth(_ticks),2,0)));
// The weekday and month names come from starter maps keyed by their numbers.
_dayname.setText(BA.ObjectToCharSequence(starter._days_names.Get((Object)(DateTime.GetDayOfWeek(_ticks)))));
_month.setText(BA.ObjectToCharSequence(starter._months_names.Get((Object)(DateTime.GetMonth(_ticks)))));
_year.setText(BA.ObjectToCharSequence(DateTime.GetYear(_ticks)));
return "";
}
/**
 * Asks for a date (yyyy-MM-dd) in a dialog; returns it, or _date when the dialog is cancelled or
 * the text is not a date. Shared with editvacationactivity.
 */
public static String  _askdate(BA _ba,String _date) throws Exception{
InputDialog _dialog = new InputDialog();
_dialog.setInput(_date);
// Anything other than the positive button returns the old date unchanged.
if (_dialog.Show(AndroidResources.GetApplicationString("vacation_date_hint"),"",AndroidResources.GetApplicationString("ok"),AndroidResources.GetApplicationString("cancel"),"",_ba,null) != Common.DialogResponse.POSITIVE) return _date;
try {
// The date format is set globally on DateTime before parsing, so later DateTime calls in the
// process also use yyyy-MM-dd.
DateTime.setDateFormat("yyyy-MM-dd");
// The input is trimmed before parsing, so surrounding spaces are accepted.
return datetimefunctions._formatdayformonthyear(_ba,DateTime.DateParse(_dialog.getInput().trim()));
} catch (Exception e) {
// A parse failure is recorded as the last exception, and a toast tells the user.
_ba.setLastException(e);
_toast("vacation_invalid_date");
return _date;
}
}
/**
 * Asks for a time (HH:mm) with the time dialog, which opens on _time (on the time now when there
 * is none); returns the time picked, or _time when cancelled. Shared with editvacationactivity.
 */
public static String  _asktime(BA _ba,ActivityWrapper _activity,timedialogs _td,String _time,String _title) throws Exception{
// The global time format is set before TimeParse, so a stored value such as 09:05 reads back
// correctly.
DateTime.setTimeFormat("HH:mm");
_td._initialize(_ba,_activity,(_time.equals("")) ? DateTime.getNow() : DateTime.TimeParse(_time));
if (_td._show(_title) != Common.DialogResponse.POSITIVE) return _time;
// Hour and minute are each padded to two digits, so hour 9 and minute 5 come out as 09:05.
return Common.NumberFormat(DateTime.GetHour(_td._starttime),2,0)+":"+Common.NumberFormat(DateTime.GetMinute(_td._starttime),2,0);
}
/**
 * Picks the attachment in another app; it comes back in _attachment_result.
 */
public static String  _btnattachment_click() throws Exception{
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.intent.action.GET_CONTENT","");
_i.SetType("*/*");
// The name attachment ties the result to _attachment_result.
processBA.startActivityForResult("attachment",_i.getObject());
return "";
}
/**
 * The picked file is copied into the vacations_attachments folder under its own name.
 */
public static String  _attachment_result(int _resultcode,Intent _data) throws Exception{
// A cancelled pick, or a result without data or a URI, returns without touching the current
// attachment.
if (_resultcode != Activity.RESULT_OK || _data == null || _data.getData() == null) return "";
// Only the part after the last slash of the URI's last path segment is kept as the file name.
String _name = new java.io.File(_data.getData().getLastPathSegment()).getName();
// OpenOutput with append set to false replaces any earlier copy that has the same name.
File.Copy2(BA.applicationContext.getContentResolver().openInputStream(_data.getData()),File.OpenOutput(starter._runtimepermissions.GetSafeDirDefaultExternal("vacations_attachments"),_name,Common.False).getObject());
// The name is recorded only after the copy has finished, so a failed copy leaves the previous
// attachment in place.
_attachment = _name;
mostCurrent._lblattachmentname.setText(BA.ObjectToCharSequence(_name));
return "";
}
/**
 * Checks the request (a type, a valid period, an attachment when the type needs one) and posts it;
 * the attachment goes as base64 text with its name.
 */
public static String  _btnsend_click() throws Exception{
// Checks run in order (type, period, attachment), and the first one that fails shows its toast and
// stops.
if (mostCurrent._type == null) {
_toast("missing_data");
return "";
}
// A null result means the dates or times do not form a valid period; otherwise items 0 and 1 are
// the from and to values sent.
String[] _period = vacationrequest._period(processBA,mostCurrent._type.is_hour_leave==1,_fromdate,_todate,_fromtime,_totime);
if (_period == null) {
_toast("vacation_invalid_period");
return "";
}
if (mostCurrent._type.is_need_attachment==1 && _attachment.equals("")) {
_toast("vacation_attachment_required");
return "";
}
Map _pars = new Map();
_pars.Initialize();
_pars.Put((Object)("vacation_Type_id"),(Object)(mostCurrent._type.ID));
_pars.Put((Object)("fromDateTime"),(Object)(_period[0]));
_pars.Put((Object)("toDateTime"),(Object)(_period[1]));
// The reason is sent trimmed, and may be empty.
_pars.Put((Object)("reason"),(Object)(mostCurrent._txtreason.getText().trim()));
// The travel checkbox is sent as 1 or 0.
_pars.Put((Object)("for_flight"),(Object)(mostCurrent._chkfortravel.getChecked() ? 1 : 0));
if (mostCurrent._type.is_need_attachment==1) {
_pars.Put((Object)("imgPath"),(Object)(_attachment));
// The whole copied file is read into memory and sent as Base64 inside the JSON, next to its name.
_pars.Put((Object)("attachment"),(Object)(java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(new java.io.File(starter._runtimepermissions.GetSafeDirDefaultExternal("vacations_attachments"),_attachment).toPath()))));
}
JSONParser.JSONGenerator _json = new JSONParser.JSONGenerator();
_json.Initialize(_pars);
// The map is turned into JSON text before it is posted.
_postrequest(_json.ToString());
return "";
}
public static String  _toast(String _name) throws Exception{
// The text is looked up as a string resource by name and shown as a long toast.
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString(_name)),Common.True);
return "";
}
public static void  _postrequest(String _json) throws Exception{
// The sub is created with a null parent; resume runs state 0 at once and returns when it reaches
// WaitFor.
ResumableSub_PostRequest rsub = new ResumableSub_PostRequest(null,_json);
rsub.resume(processBA, null);
}
/**
 * Posts the new request: status 200 closes the screen (the list syncs when it comes back), 422 (a
 * range or an attachment the type does not allow) keeps it open.
 */
public static class ResumableSub_PostRequest extends BA.ResumableSub {
public ResumableSub_PostRequest(newvacationactivity parent,String _json) {
this.parent = parent;
this._json = _json;
}
/**
 * These fields keep values between the separate resume calls of the state machine.
 */
newvacationactivity parent;
String _json;
httpjob _j = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
this.catchState = 2;
_pm = new PackageManagerWrapper();
_p = new Phone();
_j = new httpjob();
_j._initialize(processBA,"",newvacationactivity.getObject());
// The URL is the starter's root path followed by my_vacation_req/add.
_j._poststring(starter._filesrootpath+"my_vacation_req/add",_json);
_j._getrequest().SetContentType("application/json");
// The saved token is sent in the X-Authorization header; app and device details go in the other
// headers.
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// The progress dialog cannot be cancelled by the user.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(AndroidResources.GetApplicationString("posting")),Common.False);
// The state is set to 1 before returning, so the next resume, with the job in result[0], goes on
// to read the reply.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 1;
return;

case 1:
this.state = -1;
_j = (httpjob) result[0];
Common.ProgressDialogHide();
// The reply is checked in order: the exact text no_connection, then Unauthenticated anywhere in it
// (which logs out and opens sign-in), then success.
if (_j._getstring().trim().equals("no_connection")) {
_toast("please_check_connection");
}else if (_j._getstring().contains("Unauthenticated")) {
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
}else if (_j._success) {
_parser = new JSONParser();
_parser.Initialize(_j._getstring().trim());
// Only a JSON status of 200 closes the screen; any other status keeps it open with invalid_info.
if (BA.ObjectToNumber(_parser.NextObject().Get((Object)("status")))==200) {
_toast("request_posted");
mostCurrent._activity.Finish();
}else {
_toast("invalid_info");
}
}else {
_toast("service_not_available");
}
// The job is released after every branch of state 1.
_j._release();
break;

case 2:
// any exception above: logged, and the user told
this.state = -1;
this.catchState = 0;
// The progress dialog may still be showing when the exception occurs, so it is hidden here; the
// job is released only if it was created.
Common.ProgressDialogHide();
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
if (_j != null) _j._release();
_toast("unhandled_error");
break;
}
} catch (Exception e) {
// With catchState 0 there is no handler, so the exception is rethrown. Otherwise the loop goes to
// the catch state, and the exception is stored there for LastException.
if (this.catchState == 0) throw e;
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}
}
