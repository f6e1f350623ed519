/*
 * Shows one IT ticket's details and the actions the current user may take on it. Android lifecycle
 * callbacks are passed on as BA events: onCreate sets an empty BALayout, WaitForLayout polls until
 * it has a size, and afterFirstLayout then runs process globals, globals, activity_create and
 * activity_resume in that order. _activity_create reads the static _request, which must be set
 * before this screen starts. It fills the labels and attachment buttons, and shows the assign,
 * resolve and rate buttons by status and role. Assigning goes out to resolverslistactivity, comes
 * back through _assigningticketsbypn and the note dialog, and ends in notificationsactions.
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class itticketdetailsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance that the static event subs use to reach views and activityBA; set in
	 * onCreate and onResume, cleared in onPause unless dontPause, so code running while paused can
	 * see null.
	 */
	public static itticketdetailsactivity mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a size and reset in each onCreate, so
	 * afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has run; it becomes that sub's
	 * firsttime argument and limits the SHELL event to once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by later instances; all event raising
	 * and sub lookups go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Held weakly from onPause when the screen is not finishing, so that a newly created instance
     * can finish the old one; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    /**
     * Cached subExists result for activity_keypress, looked up on the first key press; null means
     * not yet checked.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same cache for activity_keyup, used by onKeyUp.
     */
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read from theme.txt by _onCreate; zero keeps the manifest theme.
 */
public static int _theme_value = 0;
public Common __c = null;
/**
 * Filled by _globals from the "lang" app string; "ar" selects the ticket's Arabic names, and any
 * other value selects the English ones.
 */
public static String _languagecode = "";
// the ticket shown, set by the list that opens this screen
public static itticketrequest._itticketrequest _request = null;
/**
 * Resolver number picked in the resolvers list, held from _assigningticketsbypn until OK sends it
 * with the note.
 */
public static int _resolverpn = 0;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actionbar = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbarcompat = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svmain = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblticketno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmessage = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnotes = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlattachments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnassign = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnresolve = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrate = null;
/**
 * Overlay loaded from the assign note dialog layout on top of the activity; hidden until a
 * resolver is picked.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlnotedialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnotetitle = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtassignnote = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnassignok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnassigncancel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and loads its subs; later
        // instances reuse it and instead finish a previous instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.itticketdetailsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (itticketdetailsactivity).");
                p.finish();
            }
        }
        // The process counts as paused until afterFirstLayout has raised activity_create, so
        // events are not delivered to a screen that has no views yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the earlier instance's activity BA until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity also receives the runnable; the 5 ms layout wait is posted here only
        // when it returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Polls the root layout every 5 ms until Android has measured it, then fixes that width and height
 * in its layout params so the loaded layouts see the real size, and continues with
 * afterFirstLayout.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        // If the instance paused before it was measured, mostCurrent is null and polling simply
        // stops.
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
    // A newer instance may have become current during the layout wait; this stale one then does
    // nothing.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.itticketdetailsactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.itticketdetailsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then this screen's globals create the empty view
        // wrappers that LoadLayout in activity_create binds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (itticketdetailsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to another instance becoming current; resume is then
		// skipped here and left to a later onResume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (itticketdetailsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so the menu is rebuilt with any items
        // added during activity_create.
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
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection failures are printed and ignored.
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
		// With no items added through addMenuItem, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the item in the action
				        // bar when it fits.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul, so an item with event name "Save" raises
			// "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the up/home button of the action bar.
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
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return itticketdetailsactivity.class;
	}
	/**
	 * Runs activity_keypress. A true or null result consumes the key, a false result on Back
	 * finishes the activity, and any other false result lets Android handle the key.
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
            // Back on API 18 and later is consumed at once, and the sub runs after onKeyDown has
            // returned; a false result from it then finishes the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys run the sub right away, so its result decides whether Android also
				// handles the key.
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
			// A sub returning false passes the key on to super.onKeyUp.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has built _activity has nothing to report.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (itticketdetailsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (itticketdetailsactivity) Pause event (activity is not paused). **");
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
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume event of a new instance is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume so that activity_resume runs after Android's resume has completed; it is
     * dropped when another instance has become current or this one has paused again.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            itticketdetailsactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (itticketdetailsactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// A result of 0 is PackageManager.PERMISSION_GRANTED. Each permission raises its own
		// activity_permissionresult event with its name and a granted flag, so two permissions
		// give two events.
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
         // The full result goes to processBA first; the hook then gets only the request and result
         // codes, not the intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	/**
	 * Process globals live in the main module, found by the package name plus ".main"; any failure
	 * is rethrown unchecked and so stops the create.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * Loads the main, body and dialog layouts. Then it fills the labels in the chosen language, adds
 * one button per attachment, shows the action buttons by status and role, and finally scales fonts
 * over the whole view tree.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
itticketrequest._itticketrequest _tr = _request;
// The signed-in user's number from settings; it is compared as text with the ticket's numbers
// further down.
String _pn = statemanager._getsetting(mostCurrent.activityBA,"pn").trim();
boolean _ismanager = role.roleExists(mostCurrent.activityBA,"manage_tickets");
String _info = "";
String _notes = "";
String[] _files = null;
starter._applytheme();
mostCurrent._activity.LoadLayout("it_ticket_details_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(Common.True);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("ticket_details")));
// The scroll panel gets a fixed 500 dip height before the body layout is loaded into it.
mostCurrent._svmain.getPanel().setHeight(Common.DipToCurrent(500));
mostCurrent._svmain.getPanel().LoadLayout("it_ticket_details_body_layout",mostCurrent.activityBA);
// Loaded after the body so the dialog panel sits above it when shown.
mostCurrent._activity.LoadLayout("it_ticket_assign_note_dialog_layout",mostCurrent.activityBA);
((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._pnlnotedialog.Get((int) (0))))).setColor(starter._textoragecolor);
mostCurrent._pnlnotedialog.setVisible(Common.False);
mostCurrent._lblnotetitle.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("assign_to")));
mostCurrent._txtassignnote.setHint(starter._androidresources.GetApplicationString("type_note"));
mostCurrent._btnassignok.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("ok")));
mostCurrent._btnassigncancel.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("cancel")));
mostCurrent._lblticketno.setTypeface(starter._globalfonttypeface_bold.getObject());
// For example, request_ID 57 with language "en" gives "#57  " followed by the English type name.
mostCurrent._lblticketno.setText(BA.ObjectToCharSequence("#"+BA.NumberToString(_tr.request_ID)+"  "+((_languagecode.equals("ar")) ? (_tr.type_name_ar) : (_tr.type_name_en))));
mostCurrent._lblstatus.setTextColor(starter._hcolor);
// Status text comes from a numbered app string; status 1 reads "ticket_status_1", and priority
// works the same way.
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("ticket_status_"+BA.NumberToString(_tr.status))));
_info = starter._androidresources.GetApplicationString("priority")+": "+starter._androidresources.GetApplicationString("priority_"+BA.NumberToString(_tr.priority))+Common.CRLF;
_info = _info+starter._androidresources.GetApplicationString("requester")+": "+((_languagecode.equals("ar")) ? (_tr.requester_name_ar) : (_tr.requester_name_en))+Common.CRLF;
// A resolver_pn of 0 means no resolver yet, and shows the not assigned text.
_info = _info+starter._androidresources.GetApplicationString("resolver")+": "+((_tr.resolver_pn==0) ? (starter._androidresources.GetApplicationString("not_assigned")) : (((_languagecode.equals("ar")) ? (_tr.resolver_name_ar) : (_tr.resolver_name_en))))+Common.CRLF;
_info = _info+starter._androidresources.GetApplicationString("created_on")+": "+datetimefunctions._formatlongdate(mostCurrent.activityBA,_tr.created_date,Common.False);
// The remote support line appears only when the id is not blank after trimming; the untrimmed id
// and password are shown.
if (!_tr.team_viewer_id.trim().equals("")) { 
_info = _info+Common.CRLF+starter._androidresources.GetApplicationString("remote_support")+": "+_tr.team_viewer_id+" / "+_tr.team_viewer_password;
 };
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(_info));
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence(_tr.message));
// Notes are built up line by line; with no admin note, no IT note and no rating the label ends up
// empty.
if (!_tr.admin_note.trim().equals("")) { 
_notes = starter._androidresources.GetApplicationString("admin_note")+": "+_tr.admin_note+Common.CRLF;
 };
if (!_tr.it_note.trim().equals("")) { 
_notes = _notes+starter._androidresources.GetApplicationString("it_note")+": "+_tr.it_note+Common.CRLF;
 };
if (_tr.rate_no>0) { 
// A rate_no of 4 with note "fast" gives "4/5 fast".
_notes = _notes+starter._androidresources.GetApplicationString("rate")+": "+BA.NumberToString(_tr.rate_no)+"/5 "+_tr.rate_note;
 };
mostCurrent._lblnotes.setText(BA.ObjectToCharSequence(_notes));
// attachments are stored as comma separated paths under the attachments root
if (!_tr.attachments.trim().equals("")) { 
// "a/x.pdf,b/y.png" gives two buttons labelled "x.pdf" and "y.png"; a path with no slash keeps its
// full text because lastIndexOf returns -1.
_files = Common.Regex.Split(",",_tr.attachments.trim());
for (int _i = 0; _i < _files.length; _i++) {
anywheresoftware.b4a.objects.ButtonWrapper _btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// Every attachment button raises the same btnAttachment event, and its tag holds the path that
// _btnattachment_click reads.
_btn.Initialize(mostCurrent.activityBA,"btnAttachment");
_btn.setTag((Object)(_files[_i]));
_btn.setText(BA.ObjectToCharSequence(_files[_i].substring(_files[_i].lastIndexOf("/")+1)));
// Buttons are 44 dip tall, stacked at i × 44 dip, and as wide as the panel is at this moment.
mostCurrent._pnlattachments.AddView((android.view.View)(_btn.getObject()),(int) (0),(int) (_i*Common.DipToCurrent(44)),mostCurrent._pnlattachments.getWidth(),Common.DipToCurrent(44));
}
 };
// what this user may do next depends on the status: assign (admin) while open, resolve (its
// resolver or an admin) once assigned, rate (its requester) once resolved
mostCurrent._btnassign.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("assign_to")));
// Shown for status 0 or 1 when the user has the manage_tickets role.
mostCurrent._btnassign.setVisible(_ismanager && _tr.status<2);
mostCurrent._btnresolve.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("mark_resolved")));
// With status 1, resolver_pn 42 and user "42", the button is shown; a manager sees it whoever the
// resolver is.
mostCurrent._btnresolve.setVisible(_tr.status==1 && (BA.NumberToString(_tr.resolver_pn).equals(_pn) || _ismanager));
mostCurrent._btnrate.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("please_rate")));
// Shown only at status 2 and only to the requester.
mostCurrent._btnrate.setVisible(_tr.status==2 && BA.NumberToString(_tr.requester_pn).equals(_pn));
// Runs last, so it also reaches the dialog and the attachment buttons added above.
starter._globaltasks._scalefontsrecursive((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * The toolbar's navigation (up) button closes this screen.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnattachment_click() throws Exception{
// The sender is whichever attachment button was tapped.
anywheresoftware.b4a.objects.ButtonWrapper _btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
// Opens the attachments root joined with the button's tag as a browser intent.
Common.StartActivity(processBA,(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(starter._attachmentsrootpath+BA.ObjectToString(_btn.getTag()))));
return "";
}
public static String  _btnassign_click() throws Exception{
// the resolvers list calls AssigningTicketsByPN of this screen with the chosen resolver
resolverslistactivity._assignmenttarget = itticketdetailsactivity.getObject();
// The ticket id goes along as the assignment flag.
resolverslistactivity._assignmentflag = _request.request_ID;
Common.StartActivity(processBA,(Object)(resolverslistactivity.getObject()));
return "";
}
public static String  _assigningticketsbypn(int _resolversdesignationpn,int _ticketid) throws Exception{
// a note for the resolver goes with the assignment
_resolverpn = _resolversdesignationpn;
// Clears any note left from an earlier assignment before the dialog shows.
mostCurrent._txtassignnote.setText(BA.ObjectToCharSequence(""));
mostCurrent._pnlnotedialog.setVisible(Common.True);
return "";
}
public static String  _btnassignok_click() throws Exception{
mostCurrent._pnlnotedialog.setVisible(Common.False);
// Hides the dialog, then hands notificationsactions' AssignTicketWithNote a map of resolver_pn,
// ticket_id and the trimmed note, delayed until that service is running.
Common.CallSubDelayed2(processBA,(Object)(notificationsactions.getObject()),"AssignTicketWithNote",(Object)(Common.createMap(new Object[] {(Object)("resolver_pn"),(Object)(_resolverpn),(Object)("ticket_id"),(Object)(_request.request_ID),(Object)("note"),(Object)(mostCurrent._txtassignnote.getText().trim())})));
return "";
}
public static String  _btnassigncancel_click() throws Exception{
mostCurrent._pnlnotedialog.setVisible(Common.False);
return "";
}
public static String  _btnresolve_click() throws Exception{
// Hidden at once so it cannot be tapped again while the request goes out; the ticket id is sent as
// text.
mostCurrent._btnresolve.setVisible(Common.False);
Common.CallSubDelayed2(processBA,(Object)(notificationsactions.getObject()),"PostDoneTicket",(Object)(BA.NumberToString(_request.request_ID)));
return "";
}
public static String  _btnrate_click() throws Exception{
// The rate screen reads the ticket id and the posted flag from its statics, so they are set before
// it starts.
rateticketactivity._ticketid = _request.request_ID;
rateticketactivity._ticketposted = Common.True;
Common.StartActivity(processBA,(Object)(rateticketactivity.getObject()));
return "";
}
/**
 * Re-reads the language and creates empty wrappers for every view field; the LoadLayout calls in
 * activity_create bind them to the layout views by name.
 */
public static String  _globals() throws Exception{
_languagecode = starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._svmain = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lblticketno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnotes = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlattachments = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnassign = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnresolve = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrate = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlnotedialog = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblnotetitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtassignnote = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnassignok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnassigncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Resets the ticket, the chosen resolver and the theme id to their empty values.
 */
public static String  _process_globals() throws Exception{
_theme_value = 0;
_request = null;
_resolverpn = 0;
return "";
}
/**
 * Reads a theme id from theme.txt in the app's files folder. A missing, unreadable or non-numeric
 * file leaves _theme_value as it was, and only a non-zero id is applied.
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
}
