/*
 * Collects a travel ticket request: who travels, a relative's name, a fare category with its
 * balance, origin and destination places, dates and attached documents, which are then posted as
 * JSON. The lifecycle code matches the other screens: afterFirstLayout runs _globals to create the
 * view wrappers, and then _activity_create loads the layouts, which fill those wrappers.
 * _activity_create also resets the static attachments list and starts ResumableSub_ServerCall to
 * fetch places. Click subs store the choices in instance fields, and attachment files are copied
 * into sttr_attachments as they are picked. _btnsend_click validates the fields and runs
 * ResumableSub_ServerCall again in post mode, which reads the stored files back, encodes them and
 * sends everything in one body.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.util.Base64;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import com.maximus.id.id;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class newtravelticketactivity extends AppCompatActivity implements B4AActivity{
	public static newtravelticketactivity mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read in _onCreate; 0 means no theme is applied.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
/** The documents picked (maps of type and file name in sttr_attachments) and the kind of the one being picked. */
public static List _attachments;
public static String _attachmentkind = "";
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public ScrollViewWrapper _svmain = null;
public ButtonWrapper _btnselectrelativedegree = null;
public ButtonWrapper _btnselectrelative = null;
public ButtonWrapper _btnselectcategory = null;
public ButtonWrapper _btnflightorigin = null;
public ButtonWrapper _btnflightdestination = null;
public ButtonWrapper _btndeparturedate = null;
public ButtonWrapper _btnreturndate = null;
public ButtonWrapper _btnattachments = null;
public ButtonWrapper _btnsend = null;
public LabelWrapper _lbldeparturedayname = null;
public LabelWrapper _lbldeparturemonthname = null;
public LabelWrapper _lbldepartureyear = null;
public LabelWrapper _lblreturndayname = null;
public LabelWrapper _lblreturnmonthname = null;
public LabelWrapper _lblreturnyear = null;
public LabelWrapper _lbltraveltermsconditions = null;
public EditTextWrapper _txtnote = null;
/**
 * Raw place maps returned by the server (read for id, name_ar and name_en). This stays an empty
 * list until the fetch succeeds.
 */
public List _places = null;
public String _degree = "";
public String _relative = "";
public String _category = "";
/**
 * Left uninitialized by _globals until a place is picked, so IsInitialized tells _btnsend_click
 * whether a place was chosen.
 */
public Map _origin = null;
public Map _destination = null;
/**
 * Dates are kept as yyyy-MM-dd text, or "" when none is chosen; they are compared as strings.
 */
public String _departuredate = "";
public String _returndate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same single-instance handling as the other screens: a paused, unfinished predecessor
        // is finished here.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.newtravelticketactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (newtravelticketactivity).");
                p.finish();
            }
        }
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

        // Polls every 5 ms until the layout has a width; afterFirstLayout then runs _globals
        // before _activity_create.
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
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.newtravelticketactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.newtravelticketactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (newtravelticketactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have replaced this instance, in which case no resume is raised
		// for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (newtravelticketactivity) Resume **");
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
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
		return newtravelticketactivity.class;
	}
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
            // On API 18 and above, back is consumed at once and the keypress handler runs from a
            // posted runnable.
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
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (newtravelticketactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (newtravelticketactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent makes a server reply that arrives while the screen is paused
            // drop its results.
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
            newtravelticketactivity mc = mostCurrent;
			// Skipped when another instance became current or this one paused before the message
			// ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (newtravelticketactivity) Resume **");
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
			// A result of 0 is reported as granted; each permission raises its own event.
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
                // Process globals are initialized by main's method, reached by reflection;
                // failures are rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The theme is applied before any layout is loaded.
starter._applytheme();
// Loading the layout fills the wrapper fields that _globals created, so _globals must have run
// first.
mostCurrent._activity.LoadLayout("new_travel_ticket_layout", mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(true);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("new_travel_ticket")));
// The body is as wide as the scroll view (its designer script centres views on that width).
mostCurrent._svmain.getPanel().setWidth(mostCurrent._svmain.getWidth());
mostCurrent._svmain.getPanel().LoadLayout("new_travel_ticket_body_layout", mostCurrent.activityBA);
mostCurrent._btnselectrelativedegree.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_ticket_for")));
mostCurrent._btnselectrelative.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_relative")));
mostCurrent._btnselectcategory.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_category")));
mostCurrent._btnflightorigin.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_origin")));
mostCurrent._btnflightdestination.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_destination")));
mostCurrent._lbldeparturedayname.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_departure")));
mostCurrent._lblreturndayname.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_return")));
mostCurrent._lbltraveltermsconditions.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_terms")));
mostCurrent._txtnote.setHint(AndroidResources.GetApplicationString("type_note"));
mostCurrent._btnsend.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("send")));
// The static list is emptied on every create, so documents picked in an earlier instance are not
// sent. The button then reads a count of 0.
_attachments.Initialize();
_fillattachments();
// The fetch runs in the background; until it replies, the origin and destination pickers list no
// places.
_fetchplaces();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Every instance gets fresh wrappers and empty choices. The two place Maps are created but not
// initialized, which marks them as not picked.
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._svmain = new ScrollViewWrapper();
mostCurrent._btnselectrelativedegree = new ButtonWrapper();
mostCurrent._btnselectrelative = new ButtonWrapper();
mostCurrent._btnselectcategory = new ButtonWrapper();
mostCurrent._btnflightorigin = new ButtonWrapper();
mostCurrent._btnflightdestination = new ButtonWrapper();
mostCurrent._btndeparturedate = new ButtonWrapper();
mostCurrent._btnreturndate = new ButtonWrapper();
mostCurrent._btnattachments = new ButtonWrapper();
mostCurrent._btnsend = new ButtonWrapper();
mostCurrent._lbldeparturedayname = new LabelWrapper();
mostCurrent._lbldeparturemonthname = new LabelWrapper();
mostCurrent._lbldepartureyear = new LabelWrapper();
mostCurrent._lblreturndayname = new LabelWrapper();
mostCurrent._lblreturnmonthname = new LabelWrapper();
mostCurrent._lblreturnyear = new LabelWrapper();
mostCurrent._lbltraveltermsconditions = new LabelWrapper();
mostCurrent._txtnote = new EditTextWrapper();
mostCurrent._places = new List();
mostCurrent._places.Initialize();
mostCurrent._degree = "";
mostCurrent._relative = "";
mostCurrent._category = "";
mostCurrent._origin = new Map();
mostCurrent._destination = new Map();
mostCurrent._departuredate = "";
mostCurrent._returndate = "";
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
// Process-wide values: the attachments list and the kind being picked outlive a single screen
// instance.
_attachments = new List();
_attachmentkind = "";
return "";
}
public void _onCreate() {
try {
// A missing theme.txt, or text that does not parse as an integer, leaves _theme_value as it was.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
public static String  _btnselectrelativedegree_click() throws Exception{
// The degrees come from one comma-separated string resource, in list order; index 0 is the
// employee.
List _degrees = Common.ArrayToList(Regex.Split(",", AndroidResources.GetApplicationString("travel_degrees")));
int _result = id.InputList1(_degrees, AndroidResources.GetApplicationString("travel_ticket_for"), mostCurrent.activityBA);
// Cancel leaves the degree and the relative untouched.
if (_result == DialogResponse.CANCEL) return "";
mostCurrent._degree = BA.ObjectToString(_degrees.Get(_result));
mostCurrent._btnselectrelativedegree.setText(BA.ObjectToCharSequence(mostCurrent._degree));
// The first degree is the employee, who then holds the ticket: no relative is named.
mostCurrent._relative = "";
// For example, picking index 2 enables the relative button and resets it to its prompt. Picking
// index 0 disables it and shows the user's stored English full name.
mostCurrent._btnselectrelative.setEnabled(_result > 0);
mostCurrent._btnselectrelative.setText(BA.ObjectToCharSequence(_result > 0 ? AndroidResources.GetApplicationString("travel_relative") : statemanager._getsetting(mostCurrent.activityBA, "fullName_en")));
return "";
}
public static String  _btnselectrelative_click() throws Exception{
InputDialog _input = new InputDialog();
// Prefilled with the current name; the answer is trimmed. An empty name is stored, but send
// rejects it while the button is enabled.
_input.setInput(mostCurrent._relative);
if (_input.Show("", AndroidResources.GetApplicationString("travel_relative"), AndroidResources.GetApplicationString("ok"), AndroidResources.GetApplicationString("cancel"), "", mostCurrent.activityBA, (Bitmap) Common.Null) != DialogResponse.POSITIVE) return "";
mostCurrent._relative = _input.getInput().trim();
mostCurrent._btnselectrelative.setText(BA.ObjectToCharSequence(mostCurrent._relative));
return "";
}
/** Each category shows the tickets left in it; one with none left cannot be chosen. */
public static String  _btnselectcategory_click() throws Exception{
List _items = new List();
_items.Initialize();
// Each entry reads "title  (left)", with the index matching the titles array so that the result
// can index it back.
for (int _i = 0; _i < travelticketrequest._categorytitles.length; _i++) {
_items.Add(travelticketrequest._categorytitles[_i] + "  (" + BA.NumberToString(_left(_i)) + ")");
}
int _result = id.InputList1(_items, AndroidResources.GetApplicationString("travel_category"), mostCurrent.activityBA);
if (_result == DialogResponse.CANCEL) return "";
// For example, max 5 and used 5 give 0 left, so a toast is shown and the previous category stays.
if (_left(_result) <= 0) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_no_balance")), true);
return "";
}
mostCurrent._category = travelticketrequest._categorytitles[_result];
mostCurrent._btnselectcategory.setText(BA.ObjectToCharSequence(mostCurrent._category));
return "";
}
public static int  _left(int _i) throws Exception{
// Tickets left in category _i, computed as max minus used from the stored balances. A negative
// value is refused in the same way as 0.
return travelticketrequest._getbalance(mostCurrent.activityBA, _i, "max") - travelticketrequest._getbalance(mostCurrent.activityBA, _i, "used");
}
public static String  _btnflightorigin_click() throws Exception{
mostCurrent._origin = _pickplace(mostCurrent._btnflightorigin, mostCurrent._origin, "travel_origin");
return "";
}
public static String  _btnflightdestination_click() throws Exception{
mostCurrent._destination = _pickplace(mostCurrent._btnflightdestination, mostCurrent._destination, "travel_destination");
return "";
}
/** Picks one of the places fetched from the server and names it on the button; the old place on cancel. */
public static Map  _pickplace(ButtonWrapper _btn, Map _old, String _title) throws Exception{
// The language resource picks which name key is shown: name_ar for "ar", otherwise name_en.
String _name = AndroidResources.GetApplicationString("lang").trim().equals("ar") ? "name_ar" : "name_en";
List _names = new List();
_names.Initialize();
for (int _i = 0; _i < mostCurrent._places.getSize(); _i++) {
// Names are read from the raw maps, so a list index maps straight back to its place in _places.
_names.Add(((java.util.Map) mostCurrent._places.Get(_i)).get(_name));
}
int _result = id.InputList1(_names, AndroidResources.GetApplicationString(_title), mostCurrent.activityBA);
// Cancel returns the old Map unchanged, which stays uninitialized if nothing was picked before.
if (_result == DialogResponse.CANCEL) return _old;
_btn.setText(BA.ObjectToCharSequence(_names.Get(_result)));
// Wraps the chosen raw map without copying it, so the request later reads its id.
return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) mostCurrent._places.Get(_result));
}
public static String  _btndeparturedate_click() throws Exception{
String _date = _pickdate(mostCurrent._departuredate, "travel_departure");
// "" means the dialog was cancelled or the date was rejected; the earlier choice stays.
if (_date.equals("")) return "";
// Zero-padded yyyy-MM-dd text sorts the same way as the dates it names, so a string comparison is
// enough. A departure later than the chosen return is refused, and with no return date there is
// nothing to check.
if (!mostCurrent._returndate.equals("") && mostCurrent._returndate.compareTo(_date) < 0) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_return_before_departure")), true);
return "";
}
mostCurrent._departuredate = _date;
_showdate(_date, mostCurrent._btndeparturedate, mostCurrent._lbldeparturedayname, mostCurrent._lbldeparturemonthname, mostCurrent._lbldepartureyear);
return "";
}
/** A return date makes the request a round trip. */
public static String  _btnreturndate_click() throws Exception{
String _date = _pickdate(mostCurrent._returndate, "travel_return");
if (_date.equals("")) return "";
// A departure of "" sorts before any date, so a return can be set first; the departure check above
// then keeps the order.
if (_date.compareTo(mostCurrent._departuredate) < 0) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_return_before_departure")), true);
return "";
}
mostCurrent._returndate = _date;
_showdate(_date, mostCurrent._btnreturndate, mostCurrent._lblreturndayname, mostCurrent._lblreturnmonthname, mostCurrent._lblreturnyear);
return "";
}
/** Asks for a date typed as yyyy-mm-dd; "" when cancelled, or when it is not a real date or is past (a toast says so). */
public static String  _pickdate(String _old, String _title) throws Exception{
InputDialog _input = new InputDialog();
_input.setInput(_old);
if (_input.Show(AndroidResources.GetApplicationString("travel_date_hint"), AndroidResources.GetApplicationString(_title), AndroidResources.GetApplicationString("ok"), AndroidResources.GetApplicationString("cancel"), "", mostCurrent.activityBA, (Bitmap) Common.Null) != DialogResponse.POSITIVE) return "";
String _date = _input.getInput().trim();
// Sets the format used by DateParse and Date below.
DateTime.setDateFormat("yyyy-MM-dd");
try {
// a real date reads back as the text typed (2025-02-30 would read back as 2025-03-02)
if (DateTime.Date(DateTime.DateParse(_date)).equals(_date) && _date.compareTo(datetimefunctions._gettodaydate(mostCurrent.activityBA)) >= 0) return _date;
} catch (Exception e) {
// Text that does not parse is recorded and falls through to the invalid-date toast.
processBA.setLastException(e);
}
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_invalid_date")), true);
return "";
}
public static String  _showdate(String _date, ButtonWrapper _day, LabelWrapper _dayname, LabelWrapper _month, LabelWrapper _year) throws Exception{
// The date is shown split up: the day number on the button and the weekday, month and year in the
// labels.
long _ticks = datetimefunctions._getticksfromisodate(mostCurrent.activityBA, _date);
_day.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(_ticks))));
// The day and month name lists are indexed by the values DateTime returns for these ticks.
_dayname.setText(BA.ObjectToCharSequence(starter._days_names.Get(DateTime.GetDayOfWeek(_ticks))));
_month.setText(BA.ObjectToCharSequence(starter._months_names.Get(DateTime.GetMonth(_ticks))));
_year.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetYear(_ticks))));
return "";
}
/** The kind of document is asked first, then the file, picked in another app (see _attachment_result). */
public static String  _btnattachments_click() throws Exception{
int _result = id.InputList1(Common.ArrayToList(Regex.Split(",", AndroidResources.GetApplicationString("travel_docs"))), AndroidResources.GetApplicationString("select_attachment"), mostCurrent.activityBA);
if (_result == DialogResponse.CANCEL) return "";
// The position in the travel_docs list picks the kind by index: 0 passport, 1 visa, 2 relation
// proof.
_attachmentkind = new String[]{"passport_doc", "visa_doc", "relation_proof_docs"}[_result];
// Any file type may be picked, as long as it can be opened as a stream.
processBA.startActivityForResult("attachment", new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE));
return "";
}
/** The picked file is copied into sttr_attachments under its kind and a time stamp, and goes with the request. */
public static String  _attachment_result(int _resultcode, Intent _data) throws Exception{
// A cancelled pick, or one that returns no data, adds nothing.
if (_resultcode != Activity.RESULT_OK || _data == null || _data.getData() == null) return "";
// The stored name has the form "<kind>_<now ticks>_<last path segment>". The tick count keeps two
// picks of the same file distinct, and slashes become "_" so the segment stays a single file name.
String _name = _attachmentkind + "_" + BA.NumberToString(DateTime.getNow()) + "_" + _data.getData().getLastPathSegment().replace("/", "_");
File.Copy2(BA.applicationContext.getContentResolver().openInputStream(_data.getData()), File.OpenOutput(starter._runtimepermissions.GetSafeDirDefaultExternal("sttr_attachments"), _name, false).getObject());
// Only the kind and the stored name are kept; the file's bytes are read back from disk when the
// request is posted.
_attachments.Add(Common.createMap(new Object[]{"type", _attachmentkind, "name", _name}).getObject());
_fillattachments();
return "";
}
public static String  _fillattachments() throws Exception{
// The label reads "<attachments text> (n)", where n is the number of stored attachment entries.
mostCurrent._btnattachments.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("attachments") + " (" + BA.NumberToString(_attachments.getSize()) + ")"));
return "";
}
/** Every field but the note and the return date is needed; the relative's name only for a relative's ticket. */
public static String  _btnsend_click() throws Exception{
// For example, with degree index 0 the relative button is disabled, so an empty relative name
// passes, while the category, both places and the departure date are still needed.
if (mostCurrent._degree.equals("") || (mostCurrent._btnselectrelative.getEnabled() && mostCurrent._relative.equals("")) || mostCurrent._category.equals("")
|| !mostCurrent._origin.IsInitialized() || !mostCurrent._destination.IsInitialized() || mostCurrent._departuredate.equals("")) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_fill_required")), true);
return "";
}
_postrequest();
return "";
}
public static void  _fetchplaces() throws Exception{
// Fetch mode, with no parent instance; the screen fields are reached through mostCurrent.
ResumableSub_ServerCall rsub = new ResumableSub_ServerCall(null, false);
rsub.resume(processBA, null);
}
public static void  _postrequest() throws Exception{
// Post mode; this reads mostCurrent's choices, so it must run while the screen is current.
ResumableSub_ServerCall rsub = new ResumableSub_ServerCall(null, true);
rsub.resume(processBA, null);
}
/** Fetches the places to fly between (_post false), or posts the request with its attachments in base64 (_post true). */
public static class ResumableSub_ServerCall extends BA.ResumableSub {
public ResumableSub_ServerCall(newtravelticketactivity parent, boolean _post) {
this.parent = parent;
this._post = _post;
}
/**
 * These fields keep the request objects between the two states of resume.
 */
newtravelticketactivity parent;
boolean _post;
PackageManagerWrapper _pm = null;
Phone _p = null;
Map _pars = null;
List _files = null;
JSONParser.JSONGenerator _jsongenerator = null;
JSONParser _jsonparser = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    // State 0 builds and starts the job, then returns after WaitFor. The next call to resume
    // brings the finished job in result[0] and runs state 1, which sets -1 so that the loop ends.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_pm = new PackageManagerWrapper();
_p = new Phone();
_j = new httpjob();
// The job is tied to this screen's class for its completion event.
_j._initialize(processBA, "", newtravelticketactivity.getObject());
if (_post) {
_files = new List();
_files.Initialize();
// Every stored attachment is read whole and encoded as base64 with no line breaks, so each one
// fits in a single JSON string.
for (int _i = 0; _i < _attachments.getSize(); _i++) {
java.util.Map _a = (java.util.Map) _attachments.Get(_i);
byte[] _bytes = java.nio.file.Files.readAllBytes(new java.io.File(starter._runtimepermissions.GetSafeDirDefaultExternal("sttr_attachments"), (String) _a.get("name")).toPath());
_files.Add(Common.createMap(new Object[]{"type", _a.get("type"), "name", _a.get("name"), "content", Base64.encodeToString(_bytes, Base64.NO_WRAP)}).getObject());
}
// The places are sent by their server ids. An empty relative name or return date is sent as "".
_pars = Common.createMap(new Object[]{"ticket_for_type", mostCurrent._degree, "ticket_for", mostCurrent._relative, "category", mostCurrent._category,
"origin", mostCurrent._origin.Get("id"), "destination", mostCurrent._destination.Get("id"), "flight_date_from", mostCurrent._departuredate,
"flight_date_to", mostCurrent._returndate, "note", mostCurrent._txtnote.getText().trim(), "attachments", _files.getObject()});
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_pars);
_j._poststring(starter._filesrootpath + "sttr/new", _jsongenerator.ToString());
// The content type is set on the request that _poststring prepared, so it must come after that
// call.
_j._getrequest().SetContentType("application/json");
// The progress dialog is shown only in post mode, is not cancelable, and is hidden in state 1.
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence(AndroidResources.GetApplicationString("posting")), false);
} else {
_j._download(starter._filesrootpath + "sttr/places");
}
// Both the fetch and the post carry the stored token and the app, OS and device headers.
_j._getrequest().SetHeader("X-Authorization", statemanager._getsetting(mostCurrent.activityBA, "token"));
_j._getrequest().SetHeader("app-platform", "android");
_j._getrequest().SetHeader("app-version", _pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model", _p.getManufacturer().trim().toUpperCase() + " " + _p.getModel());
// Waits for the jobdone event of this job; resume is then called again with the job, which runs
// state 1.
Common.WaitFor("jobdone", processBA, this, _j);
return;

case 1:
this.state = -1;
_j = (httpjob) result[0];
Common.ProgressDialogHide();
_jsonparser = new JSONParser();
// The checks run in order: a "no_connection" body, an Unauthenticated reply (which logs out, opens
// sign-in and closes this screen), a failed job, and only then a JSON body.
if (_j._getstring().trim().equals("no_connection")) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection")), true);
} else if (_j._getstring().trim().contains("Unauthenticated")) {
starter._globaltasks._logout();
Common.StartActivity(processBA, signinactivity.getObject());
if (mostCurrent != null) mostCurrent._activity.Finish();
} else if (!_j._success) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available")), true);
} else if (!_post) {
_jsonparser.Initialize(_j._getstring());
// The fetched array replaces the places only if a screen is current; a reply that arrives while
// paused is dropped.
if (mostCurrent != null) mostCurrent._places = _jsonparser.NextArray();
} else {
_jsonparser.Initialize(_j._getstring());
// 422: a field the server does not accept or no balance left; the list shows the request on return
if ((int) BA.ObjectToNumber(_jsonparser.NextObject().Get("status")) == 200) {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("request_posted")), true);
// Only a status of 200 closes the screen; any other status leaves the form filled so it can be
// changed and sent again.
if (mostCurrent != null) mostCurrent._activity.Finish();
} else {
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("travel_request_refused")), true);
}
}
// The job is released on every branch.
_j._release();
break;
        }
    }
}
}
/**
 * Empty; the reply is handled in state 1 of ResumableSub_ServerCall, which waits on this event.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * The toolbar's navigation button closes the screen. Picked attachments stay in the static list
 * until the next create empties it.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
}
