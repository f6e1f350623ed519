/*
 * Shows the user's financial dues in a pull-to-refresh list; a user who is not logged in is sent
 * to sign-in instead, and the list can be gated behind a password. The Android lifecycle methods
 * keep one BA runtime per process and pass each step to the static underscore methods below as a
 * named event (activity_create, activity_resume, key, menu and permission events). Those methods
 * reach the views through mostCurrent. The create event loads the layouts, then either opens the
 * privacy dialog on the first visit or calls _opendues, which shows the password dialog or fetches
 * at once. _fetchdues runs ResumableSub_FetchDues, which posts the password as JSON, waits for
 * jobdone and gives the returned data list to _showdues.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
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

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACSwitchCompatWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.strefresh.AHSwipeToRefresh;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class financialduesactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * event methods read every view and the activity BA through it, so they act on whichever
	 * instance is current.
	 */
	public static financialduesactivity mostCurrent;
	/**
	 * False until WaitForLayout sees a measured layout; once true, it stops the polling from
	 * running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in this process; afterFirstLayout clears it after
	 * raising that event.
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
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Null means it has not yet been checked whether an activity_keypress sub exists; the answer
     * is cached on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read from theme.txt by _onCreate; 0 keeps the default theme.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
public static String _languagecode = "";
// the password the server accepted on this visit; a refresh sends it again
public static String _password = "";
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public PanelWrapper _pnltotalinfo = null;
public LabelWrapper _lbltotalinfo = null;
public AHSwipeToRefresh _strfinancialdues = null;
public ScrollViewWrapper _lstfinancialdues = null;
public PanelWrapper _pnlpassdialog = null;
public EditTextWrapper _txtpassword = null;
public PanelWrapper _pnlprivacydialog = null;
public ACSwitchCompatWrapper _swprivacy = null;
public ImageViewWrapper _imgavatar = null;
public LabelWrapper _lblduetype = null;
public LabelWrapper _lblamount = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblcode = null;
public LabelWrapper _lblpostdate = null;
public LabelWrapper _imgreceipttype = null;
public LabelWrapper _lblnodata = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so it is built only when null. A later instance instead finishes
        // the instance held in previousOne, which is the one that paused without finishing.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.financialduesactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (financialduesactivity).");
                p.finish();
            }
        }
        // Stays marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Creation waits for the first layout pass so views have real sizes; the 5 ms poll is
        // posted only when the starter helper returns true.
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

        // A width of 0 means no layout pass yet, so it polls again in 5 ms.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        }
        else {
            // Copies the measured height and width into the layout params.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have become current while this one waited for layout; then it does
    // nothing.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.financialduesactivity");
        
        // Held weakly, so the shared process BA does not keep this activity reachable.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.financialduesactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create runs, since _globals creates the wrapper
        // objects and resets _password used there.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (financialduesactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, the resume step is skipped
		// here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (financialduesactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt with items added
        // during activity_create, such as mnuPrivacy.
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
		// Items are only collected here; onCreateOptionsMenu turns them into platform menu items.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu.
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
			// Event names are lower-cased, so the item added with the prefix mnuPrivacy raises
			// mnuprivacy_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This one item id is routed to activity_actionbarhomeclick; every other item goes to the
    // platform.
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
		return financialduesactivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A null or true answer from activity_keypress consumes the key. A false answer makes the
		 * back key finish the activity and lets any other key fall through to the platform.
		 */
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
            // On API 18 and later the back key is handled on a later handler pass and reported as
            // consumed at once; the keypress event then decides whether to finish.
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
			// Same rule as keypress: a null or true answer consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return this new intent from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout, so a pause before the first layout raises no
        // event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // With dontPause the pause event is still raised, but the activity stays marked running
        // and current.
        if (!dontPause)
            BA.LogInfo("** Activity (financialduesactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (financialduesactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause without finishing is remembered so the next onCreate can finish this instance.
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
            financialduesactivity mc = mostCurrent;
			// Drops the message if another instance became current or the activity was collected
			// before it ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (financialduesactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Each permission raises its own activity_permissionresult event, with true for a grant
		// result of 0 and false for any other. For two permissions with results 0 and -1, the
		// events carry true and then false.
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
         // The BA runtime receives the result before the onactivityresult hook runs.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Looks up the main class by the app's package name; any failure, including a
                // missing method, is rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// When the update check returns true, the screen finishes before any layout is loaded.
if (starter._globaltasks._checkforupdate()) { 
mostCurrent._activity.Finish();
return "";
 };
// Only a stored is_logged_in of "1" lets the screen load; any other value opens sign-in and
// finishes this screen.
if ((statemanager._getsetting2(mostCurrent.activityBA,"is_logged_in","0")).equals("1") == false) { 
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
return "";
 };
starter._applytheme();
// The lang resource decides whether the Arabic or the English fields of each due are shown; it is
// trimmed so that "ar" matches.
_languagecode = AndroidResources.GetApplicationString("lang").trim();
mostCurrent._activity.LoadLayout("financial_dues_layout",mostCurrent.activityBA);
// both dialogs cover the screen and stay hidden until needed
mostCurrent._activity.LoadLayout("financial_pass_dialog_layout",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("financial_privacy_settings_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._pnlpassdialog.Get((int) (0))))).setColor(starter._textoragecolor);
((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._pnlprivacydialog.Get((int) (0))))).setColor(starter._textoragecolor);
starter._globaltasks._settextcolorrecursive(mostCurrent._pnlpassdialog,starter._hcolor);
starter._globaltasks._settextcolorrecursive(mostCurrent._pnlprivacydialog,starter._hcolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(Common.True);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setColor(starter._bcolor);
CSBuilder _cs = new CSBuilder();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" "+AndroidResources.GetApplicationString("financial_dues")+" ")).PopAll().getObject()));
// Adds the privacy_settings menu item with the event prefix mnuPrivacy, not placed on the bar.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("privacy_settings")),"mnuPrivacy",null,Common.False);
mostCurrent._pnltotalinfo.setColor(starter._panelcolor);
mostCurrent._lbltotalinfo.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbltotalinfo.setTextColor(starter._hcolor);
// the list is placed inside the swipe container, so pulling it down refreshes it
mostCurrent._lstfinancialdues.RemoveView();
mostCurrent._strfinancialdues.AddView(mostCurrent._lstfinancialdues.getObject());
mostCurrent._strfinancialdues.SetColorScheme(starter._fcolor,starter._hcolor,starter._fcolor,starter._hcolor);
mostCurrent._lstfinancialdues.setColor(starter._textoragecolor);
// The privacy settings are offered on the first visit; afterwards an active privacy asks for the
// password before any due is fetched.
if (statemanager._getsetting2(mostCurrent.activityBA,"is_financial_privacy_shown","0").equals("1")) { 
_opendues();
}else {
_mnuprivacy_click();
 };
// Scales the fonts of every view loaded so far in this method.
starter._globaltasks._scalefontsrecursive((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * The toolbar's navigation item closes the screen.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _mnuprivacy_click() throws Exception{
// The switch shows the stored choice each time the dialog opens, so pressing OK without touching
// it keeps the setting.
mostCurrent._swprivacy.setChecked(statemanager._getsetting2(mostCurrent.activityBA,"is_financial_privacy_active","0").equals("1"));
mostCurrent._pnlprivacydialog.setVisible(Common.True);
return "";
}
public static String  _btnprivacyok_click() throws Exception{
// Computed before is_financial_privacy_shown is written below; otherwise every OK would count as a
// later visit.
final boolean _firstvisit = !statemanager._getsetting2(mostCurrent.activityBA,"is_financial_privacy_shown","0").equals("1");
// Both settings are written and then saved together.
statemanager._setsetting(mostCurrent.activityBA,"is_financial_privacy_active",(mostCurrent._swprivacy.getChecked()) ? "1" : "0");
statemanager._setsetting(mostCurrent.activityBA,"is_financial_privacy_shown","1");
statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._pnlprivacydialog.setVisible(Common.False);
// on the first visit the dues open once the choice is made; later the choice applies to the next visit
if (_firstvisit) { 
_opendues();};
return "";
}
public static String  _opendues() throws Exception{
// With privacy active, the old text is cleared and the user must type the password; otherwise an
// empty password is sent at once.
if (statemanager._getsetting2(mostCurrent.activityBA,"is_financial_privacy_active","0").equals("1")) { 
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(""));
mostCurrent._pnlpassdialog.setVisible(Common.True);
}else {
_fetchdues("");
 };
return "";
}
public static String  _btnpassok_click() throws Exception{
// an empty password is not sent: the server checks only the passwords it is given
if (mostCurrent._txtpassword.getText().trim().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("missing_data")),Common.False);
}else {
// The raw text is sent untrimmed: " abc " goes to the server with its spaces, while "   " is
// stopped above.
_fetchdues(mostCurrent._txtpassword.getText());
 };
return "";
}
public static String  _btnpasscancel_click() throws Exception{
// Cancelling the password dialog closes the whole screen.
mostCurrent._activity.Finish();
return "";
}
public static String  _strfinancialdues_refresh() throws Exception{
// nothing is fetched while a dialog still waits for the user
if (mostCurrent._pnlpassdialog.getVisible() || mostCurrent._pnlprivacydialog.getVisible()) { 
mostCurrent._strfinancialdues.setRefreshing(Common.False);
}else {
// Sends the password stored by the last accepted fetch; it is empty if no password has been
// accepted since the screen was created.
_fetchdues(_password);
 };
return "";
}
public static void  _fetchdues(String _pass) throws Exception{
// parent is passed as null; the sub works through static fields and mostCurrent. The first resume
// starts at state 0 and runs until the HTTP wait.
ResumableSub_FetchDues rsub = new ResumableSub_FetchDues(null,_pass);
rsub.resume(processBA, null);
}
/**
 * Posts the password (empty when the privacy is off) to financial_dues/list. Status 200 brings the
 * dues in data and closes the password dialog; 403 means a wrong password and keeps it open.
 */
public static class ResumableSub_FetchDues extends BA.ResumableSub {
public ResumableSub_FetchDues(com.cydevel.cep.financialduesactivity parent,String _pass) {
this.parent = parent;
this._pass = _pass;
}
com.cydevel.cep.financialduesactivity parent;
String _pass;
/**
 * The sub's locals are kept as fields so they survive the wait for jobdone.
 */
PackageManagerWrapper _pm = null;
JSONParser _jsonparser = null;
JSONParser.JSONGenerator _jsongenerator = null;
Map _pars = null;
Map _response = null;
httpjob _j = null;
String _message = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop runs states in turn until one returns. While catchState is set, an exception jumps
    // to that state.
    while (true) {
        try {
            switch (state) {
                case -1:
return;

// State 0 builds the JSON body {"password": _pass} and the request headers, starts the refresh
// spinner and suspends on jobdone.
case 0:
this.state = 1;
_pm = new PackageManagerWrapper();
_jsonparser = new JSONParser();
_jsongenerator = new JSONParser.JSONGenerator();
_pars = new Map();
_pars.Initialize();
_pars.Put((Object)("password"),(Object)(_pass));
_jsongenerator.Initialize(_pars);
_j = new httpjob();
_j._initialize(processBA,"",financialduesactivity.getObject());
_j._poststring(starter._filesrootpath+"financial_dues/list",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
// The stored token is sent with every call; an Unauthenticated reply logs out below.
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
mostCurrent._strfinancialdues.setRefreshing(Common.True);
// WaitFor returns at once. Later resume is called again with the finished job in result[0],
// entering state 5.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 5;
return;

case 5:
this.state = 1;
_j = (httpjob) result[0];
break;

// States 1 to 4 act as a try block: catchState 3 catches an exception, and state 4 always follows
// as the cleanup.
case 1:
this.state = 4;
this.catchState = 3;
_message = "";
// The reply is tested in order: the no_connection text, Unauthenticated, an HTML error page, then
// the success flag. Only a successful reply is parsed as JSON.
if (_j._getstring().trim().equals("no_connection")) { 
_message = "please_check_connection";
}else if(_j._getstring().trim().contains("Unauthenticated")) { 
// Logging out leaves _message empty, so no toast is shown.
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
_message = "unhandled_error";
}else if(_j._success) { 
_jsonparser.Initialize(_j._getstring().trim());
_response = _jsonparser.NextObject();
// The status is compared as text. Any status other than "403" is taken as success and reads the
// data list.
if (BA.ObjectToString(_response.Get((Object)("status"))).equals("403")) { 
_message = "wrong_password";
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(""));
}else {
_password = _pass;
mostCurrent._pnlpassdialog.setVisible(Common.False);
_showdues((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_response.Get((Object)("data")))));
 };
}else {
Common.LogImpl("","Error: "+_j._errormessage,0);
_message = "service_not_available";
};
// Each message is a string resource name, and the resource's text is shown as a long toast.
if (_message.length()>0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString(_message)),Common.True);
};
break;

// The catch state logs the last exception, then goes on to the same cleanup in state 4.
case 3:
this.state = 4;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

// Cleanup for every path after the request: it releases the job and stops the spinner, and state
// -1 then ends the loop.
case 4:
this.state = -1;
this.catchState = 0;
_j._release();
mostCurrent._strfinancialdues.setRefreshing(Common.False);
break;
}
        }
        catch (Exception e) {
            // catchState 0 means the code is outside the try block, so the exception goes to the
            // caller.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * One 108dip row per due (any of the six kinds), newest first; the row's tag is the due's map, the
 * details screen's detailsMap. The totals bar counts the dues not received yet and their amounts.
 */
public static String  _showdues(List _items) throws Exception{
// Rows go on the scroll view's inner panel, which is emptied first so a refresh replaces the list.
final PanelWrapper _list = mostCurrent._lstfinancialdues.getPanel();
int _count = 0;
long _total = 0;
_list.RemoveAllViews();
// Example: amounts of 500 unreceived, 200 received and 300 unreceived give a count of 2 and a
// total of 800 in the totals bar.
for (int _i = 0; _i < _items.getSize(); _i++) {
Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_items.Get(_i)));
// a salary voucher's amount is its net salary, every other kind's is its total amount
final int _amount = (int)(BA.ObjectToNumber(_m.Get((Object)(((int)(BA.ObjectToNumber(_m.Get((Object)("d_type"))))==1) ? "net_salary" : "total_amount"))));
final boolean _received = (int)(BA.ObjectToNumber(_m.Get((Object)("is_receipted"))))==1;
PanelWrapper _row = new PanelWrapper();
// The event name dueitem makes a click on the row raise _dueitem_click.
_row.Initialize(mostCurrent.activityBA,"dueitem");
_row.setTag(_m.getObject());
// Row i sits at i*108dip at the full list width, so the third row (i = 2) starts at 216dip.
_list.AddView((View)(_row.getObject()),0,_i*Common.DipToCurrent(108),mostCurrent._lstfinancialdues.getWidth(),Common.DipToCurrent(108));
// The labels set below belong to the layout just loaded on this row, so each row's text is set
// before the next row loads its layout.
_row.LoadLayout("financial_dues_item_layout",mostCurrent.activityBA);
starter._globaltasks._settextcolorrecursive(_row,starter._hcolor);
mostCurrent._imgavatar.setBitmap(Common.LoadBitmap(File.getDirAssets(),"bonus.png").getObject());
mostCurrent._lblduetype.setText(BA.ObjectToCharSequence(_m.Get((Object)((_languagecode.equals("ar")) ? "type_name_ar" : "type_name_en"))));
mostCurrent._lblamount.setText(BA.ObjectToCharSequence(Common.NumberFormat(_amount,0,0)+" "+AndroidResources.GetApplicationString("dues_currency")));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_m.Get((Object)((_languagecode.equals("ar")) ? "title_ar" : "title_en"))));
mostCurrent._lblcode.setText(BA.ObjectToCharSequence("#"+BA.ObjectToString(_m.Get((Object)("code")))));
// Keeps only the first ten characters of published_at.
mostCurrent._lblpostdate.setText(BA.ObjectToCharSequence(BA.ObjectToString(_m.Get((Object)("published_at"))).substring(0,10)));
// the receipt glyph of the details screen: type 1 cash, any other a bank; green once received
mostCurrent._imgreceipttype.setTypeface(TypefaceWrapper.getFONTAWESOME());
mostCurrent._imgreceipttype.setText(BA.ObjectToCharSequence(Common.Chr(((int)(BA.ObjectToNumber(_m.Get((Object)("type_of_receipt"))))==1) ? 0xf0d6 : 0xf19c)));
// A received due uses the success color; an unreceived one uses a fixed RGB color.
mostCurrent._imgreceipttype.setTextColor((_received) ? starter._successcolor : Colors.RGB(255,194,7));
if (!_received) { 
_count = _count+1;
_total = _total+_amount;
 };
}
// The panel is at least one row high, so an empty list still keeps 108dip of height.
_list.setHeight((int)(Common.DipToCurrent(108)*Common.Max(1,_items.getSize())));
if (_items.getSize()==0) { 
PanelWrapper _nodata = new PanelWrapper();
_nodata.Initialize(mostCurrent.activityBA,"");
_list.AddView((View)(_nodata.getObject()),0,0,mostCurrent._lstfinancialdues.getWidth(),mostCurrent._lstfinancialdues.getHeight());
_nodata.LoadLayout("list_nodata_layout",mostCurrent.activityBA);
mostCurrent._lblnodata.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("no_data")));
 };
// The totals bar counts and sums only unreceived dues; the amounts are whole numbers because of
// the int cast above.
mostCurrent._lbltotalinfo.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("not_received")+": "+BA.NumberToString(_count)+"   "+Common.NumberFormat(_total,0,0)+" "+AndroidResources.GetApplicationString("dues_currency")));
return "";
}
public static String  _dueitem_click() throws Exception{
// Sender is the clicked row, whose tag is the due's map set in _showdues.
PanelWrapper _row = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Sender(mostCurrent.activityBA)));
// The map is handed over through a static field before the details screen starts.
financialduedetailsactivity.detailsMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_row.getTag()));
Common.StartActivity(processBA,(Object)(financialduedetailsactivity.getObject()));
return "";
}
public static String  _globals() throws Exception{
// Runs on each activity creation, so a recreated screen starts with no stored password.
_password = "";
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._pnltotalinfo = new PanelWrapper();
mostCurrent._lbltotalinfo = new LabelWrapper();
mostCurrent._strfinancialdues = new AHSwipeToRefresh();
mostCurrent._lstfinancialdues = new ScrollViewWrapper();
mostCurrent._pnlpassdialog = new PanelWrapper();
mostCurrent._txtpassword = new EditTextWrapper();
mostCurrent._pnlprivacydialog = new PanelWrapper();
mostCurrent._swprivacy = new ACSwitchCompatWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
return "";
}
public void _onCreate() {
try {
// A missing file keeps theme 0; any read or parse error is ignored.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
// Only a non-zero id is applied as the theme.
if (_theme_value!=0) setTheme(_theme_value);
}
}
