/*
 * Hosts an opinion-poll screen. On creation it fetches either the active poll or the poll whose id
 * came with the starting intent, builds a voting form or a results view from the JSON reply, and
 * posts the chosen answers back. The lifecycle overrides forward Android callbacks into the
 * process BA as named events such as activity_create, activity_resume, activity_pause and the key
 * and menu events. Static fields hold the process BA, the current instance and the loaded poll's
 * data, so the static subs always act on whichever instance is mostCurrent. _activity_create leads
 * to _fetchactivepollinfo, whose reply goes to _showpoll; the Send button runs _btnsend_click,
 * which checks the selection and note and calls _postanswers, which redraws the results through
 * _showpoll. The note dialog, the fetch and the post are resumable state machines that pause on a
 * sleep or a jobdone wait and continue from a saved state.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each instance sets itself as mostCurrent, and the static subs further down reach views and BA
 * objects only through that field.
 */
public class pollactivity extends  AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose events are being handled. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set. The static subs dereference it without a null check, so
	 * they rely on being called while an instance is current.
	 */
	public static pollactivity mostCurrent;
	/**
	 * Static so WaitForLayout can read it. Reset to false in every onCreate and set once the
	 * layout has a non-zero width, which stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to that
	 * event as the first-time flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by every later instance; it carries
	 * the handler table loaded from this class.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout. It stays null until afterFirstLayout, which is why
	 * onResume skips the resume message on a first creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items queued by addMenuItem and read when the options menu is built; null means no items
     * were added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it if it
     * still exists and is a different instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the BA unpaused and keeps this
     * instance as mostCurrent.
     */
    public static boolean dontPause;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mostCurrent is set right after the platform call so WaitForLayout and afterFirstLayout
        // recognise this instance as current.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is built only once; later creations reuse it and instead finish an older
		// instance remembered by onPause.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.pollactivity");
			// Loads the handler table from this class so events such as activity_create can be
			// found by name.
			processBA.loadHtSubs(this.getClass());
	        // The display density is stored once for BALayout's dip scaling.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (pollactivity).");
				p.finish();
			}
		}
        // Marks the activity as paused until afterFirstLayout clears the flag once the layout has
        // a size.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the shared link to any earlier activity BA; afterFirstLayout stores a weak link to
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset per instance so the new layout is waited for even if an earlier instance already
		// finished its wait.
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
        // Only when the helper returns true is the layout wait posted from here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then copies the measured size into
	 * the layout params and runs afterFirstLayout once; the static flag stops any repeat.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A pause in the meantime clears mostCurrent, and the wait then stops without
			// rescheduling.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured pixel size is fixed into the params before afterFirstLayout creates any
			// views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A wait that finishes for an instance that is no longer current does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.pollactivity");
        
        // Held weakly so the shared process BA does not keep this activity alive after it is
        // destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode SHELL (first time only) and CREATE are raised first and the activity
        // wrapper is reinitialised against the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.pollactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then instance globals must be set up before activity_create, whose
        // handler reads the fields they reset.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (pollactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has seen it, so the first instance gets true and all
		// later ones false.
		isFirst = false;
		// The create handler can finish this screen or another instance can become current; resume
		// is then not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pollactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so the menu is rebuilt with items
        // added during activity_create; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are kept in call order; the list is created on first use and duplicates are kept.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // When a handler for activity_actionbarhomeclick exists, the action bar home button is
            // enabled through reflection so its taps reach onOptionsItemSelected.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true takes over menu creation and none of menuItems is added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items means the platform shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null) {
                menuItem.setIcon(mi.drawable);
			}
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // On API 11 and above an item flagged addToBar is shown as an action with mode
                    // 1, the platform's show-if-room value.
                    if (mi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises <eventname>_click with its title as sender; the event name is
			// lower-cased with BA's locale to match the handler table.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button is handled here; other items are sent to the platform, since the added
    // items carry their own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook may change the menu; its result is ignored and true keeps the menu shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
 }
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
 }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it is defined.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Binds one menu item to its click event name; every click is reported as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this class; httpjob initialisation uses it to make this screen the job's target.
     */
    public static Class<?> getObject() {
		return pollactivity.class;
	}
    /**
     * Lazily cached results of subExists for the key events; null means not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Without an activity_keypress handler keys go straight to the platform default.
		if (onKeySubExist) {
			// On API 18 and above the back key is answered true at once and the event is raised
			// from a posted runnable; the handler's answer then decides whether the screen
			// finishes.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys raise the event synchronously; true consumes the key, false lets the
				// platform handle it.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either later from the handler queue through run
	 * or at once through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or true counts as handled. False on the back key finishes the activity
			// and still reports the key as handled; false for any other key returns false so the
			// platform handles it.
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern as onKeyDown without the back-key posting: null or true from activity_keyup
        // consumes the key.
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
		// Stored with setIntent so later getIntent calls return the new intent; the new intent is
		// also passed to the onnewintent hook.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
		@Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised for an instance whose layout wait never finished, or for one that is
        // no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (pollactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (pollactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the pause event has been raised but the BA stays active and this
        // instance stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so a new instance created later can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the remembered instance so a later onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before the resume message is queued.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on first activity create
            // Resume is raised from a posted message; the message drops itself if another instance
            // became current before it runs.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the resuming activity weakly and raises activity_resume only if that activity is
      * still mostCurrent when the message runs.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			pollactivity current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (pollactivity) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The BA gets the full result first; the hook receives only the request and result codes,
        // not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals sub, which resets the per-instance view wrappers and the poll fields.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Each permission raises its own activity_permissionresult event with its name and a
        // granted flag, where a grant result of 0 is the platform's granted value; two
        // permissions, one granted and one denied, raise two events with true and false.
        // grantResults is read by the same index, so it must be at least as long as permissions.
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
 * Theme resource id read by _onCreate from theme.txt; 0 means no theme is set.
 */
public static int _theme_value = 0;
/**
 * Poll id from the starting notification; while it is 0 the fetch asks for the current active
 * poll. Being static it survives new instances until _process_globals resets it.
 */
public static int _selected_poll_id = 0;
public Common __c = null;
public IME _ime = null;
/**
 * Value of the lang string resource; "ar" switches every alignment, text size and position on this
 * screen to its right-to-left variant.
 */
public static String _languagecode = "";
public LabelWrapper _lblheadertitle = null;
public ImageViewWrapper _imglogo = null;
public PanelWrapper _pnldialogheader = null;
public ScrollViewWrapper _svoptions = null;
public LabelWrapper _lblpolltopic = null;
public ButtonWrapper _btnsend = null;
public LabelWrapper _lblhitscount = null;
/**
 * Note typed through the note dialog for option polls or the text field for free-text polls; it is
 * sent as the note field of the answer.
 */
public static String _notetext = "";
public ButtonWrapper _btntypenote = null;
public static String _poll_topic_en = "";
public static String _poll_topic_ar = "";
/**
 * The poll's with_note value kept as text; "1" makes a note required when a chosen option also
 * needs one.
 */
public static String _note_required = "";
public static int _poll_id = 0;
/**
 * 0 shows radio buttons for one answer, 1 shows check boxes for several, and any other value is a
 * free-text poll.
 */
public static int _poll_type = 0;
public static String _poll_date = "";
/**
 * Prompt for a required note in the current language; when blank, the poll_note_needed_alert
 * resource is shown instead.
 */
public static String _required_inputs_note = "";
public PanelWrapper _pnldialog = null;
public LabelWrapper _lblpolldate = null;
public PanelWrapper _pnlcontainer = null;
public PanelWrapper _pnloptions = null;
public EditTextWrapper _txtpollnote = null;
/**
 * Module references; the code below reads only _starter and _statemanager through mostCurrent.
 */
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.homeactivity _homeactivity = null;
public com.cydevel.cep.starter _starter = null;
public com.cydevel.cep.newvacationactivity _newvacationactivity = null;
public com.cydevel.cep.itticketactivity _itticketactivity = null;
public com.cydevel.cep.circularsactivity _circularsactivity = null;
public com.cydevel.cep.financialduesactivity _financialduesactivity = null;
public com.cydevel.cep.activationcodeactivity _activationcodeactivity = null;
public com.cydevel.cep.aboutactivity _aboutactivity = null;
public com.cydevel.cep.agreementactivity _agreementactivity = null;
public com.cydevel.cep.atmsactivity _atmsactivity = null;
public com.cydevel.cep.attendance _attendance = null;
public com.cydevel.cep.attendanceactivity _attendanceactivity = null;
public com.cydevel.cep.attendancerecord _attendancerecord = null;
public com.cydevel.cep.circular _circular = null;
public com.cydevel.cep.circularsdetailsactivity _circularsdetailsactivity = null;
public com.cydevel.cep.contactcardactivity _contactcardactivity = null;
public com.cydevel.cep.cwcontact _cwcontact = null;
public com.cydevel.cep.datetimefunctions _datetimefunctions = null;
public com.cydevel.cep.dbutils _dbutils = null;
public com.cydevel.cep.downloadservice _downloadservice = null;
public com.cydevel.cep.editvacationactivity _editvacationactivity = null;
public com.cydevel.cep.employeevacationrequest _employeevacationrequest = null;
public com.cydevel.cep.financialdue _financialdue = null;
public com.cydevel.cep.financialduedetailsactivity _financialduedetailsactivity = null;
public com.cydevel.cep.firebasemessaging _firebasemessaging = null;
public com.cydevel.cep.homewebactivity _homewebactivity = null;
public com.cydevel.cep.imagepreviewactivity _imagepreviewactivity = null;
public com.cydevel.cep.itsupportresolver _itsupportresolver = null;
public com.cydevel.cep.itticketdetailsactivity _itticketdetailsactivity = null;
public com.cydevel.cep.itticketrequest _itticketrequest = null;
public com.cydevel.cep.lastnotification _lastnotification = null;
public com.cydevel.cep.medicalcontractorcontact _medicalcontractorcontact = null;
public com.cydevel.cep.medicalnetworkactivity _medicalnetworkactivity = null;
public com.cydevel.cep.newitticketactivity _newitticketactivity = null;
public com.cydevel.cep.newmealorderactivity _newmealorderactivity = null;
public com.cydevel.cep.newtravelticketactivity _newtravelticketactivity = null;
public com.cydevel.cep.notificationsactions _notificationsactions = null;
public com.cydevel.cep.notificationsactivity _notificationsactivity = null;
public com.cydevel.cep.pdfvieweractivity _pdfvieweractivity = null;
public com.cydevel.cep.poll _poll = null;
public com.cydevel.cep.profileactivity _profileactivity = null;
public com.cydevel.cep.qrreaderactivity _qrreaderactivity = null;
public com.cydevel.cep.quickaccessitem _quickaccessitem = null;
public com.cydevel.cep.rateticketactivity _rateticketactivity = null;
public com.cydevel.cep.resetpasswordactivity _resetpasswordactivity = null;
public com.cydevel.cep.resolverslistactivity _resolverslistactivity = null;
public com.cydevel.cep.role _role = null;
public com.cydevel.cep.signinactivity _signinactivity = null;
public com.cydevel.cep.statemanager _statemanager = null;
public com.cydevel.cep.tickettype _tickettype = null;
public com.cydevel.cep.travelticketrequest _travelticketrequest = null;
public com.cydevel.cep.travelticketsactivity _travelticketsactivity = null;
public com.cydevel.cep.travelticketsdetailsactivity _travelticketsdetailsactivity = null;
public com.cydevel.cep.updateappactivity _updateappactivity = null;
public com.cydevel.cep.vacationdetailsactivity _vacationdetailsactivity = null;
public com.cydevel.cep.vacationrequest _vacationrequest = null;
public com.cydevel.cep.vacationsactivity _vacationsactivity = null;
public com.cydevel.cep.vacationtype _vacationtype = null;
public com.cydevel.cep.httputils2service _httputils2service = null;

/**
 * Delegates to initializeProcessGlobals of the main class in this app's package, found by
 * reflection; any failure, such as a missing class, is rethrown unchecked and stops the creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
IntentWrapper _in = null;
CSBuilder _cs = null;
// The theme is applied before anything else is shown.
mostCurrent._starter._applytheme();
_in = mostCurrent._activity.GetStartingIntent();
// a poll opened from a notification carries its id in the tag
if (_in.HasExtra("Notification_Tag")) { 
// The extra is read as text and parsed as a double before the int cast, so "15" and "15.0" both
// give 15; text that is not a number throws.
_selected_poll_id = (int) (Double.parseDouble(BA.ObjectToString(_in.GetExtra("Notification_Tag")).trim()));
 };
// Without a network connection the screen shows a toast and closes instead of fetching.
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
_fetchactivepollinfo();
 }else {
_cs = new CSBuilder();
// Toast text is built with the starter's regular typeface; the screen finishes right after.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_connection"))).PopAll().getObject()),true);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Turns off the transition animation on pause; a failure is stored as the last exception and
 * logged instead of stopping the pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
_disabletransition();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("422020100",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Nothing is refreshed on resume; the poll is fetched only from _activity_create.
 */
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Collects the chosen answer ids and the note, checks them, then posts them; each failed check
 * shows a toast and returns without sending.
 */
public static String  _btnsend_click() throws Exception{
CSBuilder _cs = new CSBuilder();
ConcreteViewWrapper _v = null;
CompoundButtonWrapper.CheckBoxWrapper _c1 = null;
CompoundButtonWrapper.RadioButtonWrapper _rb = null;
String _tmpstring = "";
int _votenoteisneeded = 0;
List _answersidslist = null;
BA.IterableList group3;
int index3;
int groupLen3;
// Nothing is sent while offline; the final else shows no_connection.
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
_answersidslist = new List();
_answersidslist.Initialize();
// Option polls take their answers from the views in the options panel; free-text polls use the
// text field instead.
if (_poll_type==0 || _poll_type==1) { 
// Every view in the panel is cast to a check box or radio button by poll type, so the panel must
// hold only the option buttons that _showpoll builds in voting mode.
group3 = mostCurrent._pnloptions.GetAllViewsRecursive();
index3 = 0;
groupLen3 = group3.getSize();
for (; index3 < groupLen3;index3++){
_v = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group3.Get(index3))));
// Multiple choice: every checked box adds its id, and any one of them needing a note sets the note
// flag.
if (_poll_type==1) { 
_c1 = (CompoundButtonWrapper.CheckBoxWrapper)(AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox)(_v.getObject())));
if (_c1.getChecked()) { 
// tag is "<option id>,<is_note_needed>"
_tmpstring = BA.ObjectToString(_c1.getTag());
// For a tag "17,1" the part after the first comma is "1", so the flag is set and "17" is added as
// the id; "17,0" adds the id only.
if (_tmpstring.substring(_tmpstring.indexOf(",")+1).equals(BA.NumberToString(1))) {
_votenoteisneeded = 1;
}
_answersidslist.Add((Object)(_tmpstring.substring(0,_tmpstring.indexOf(",")).trim()));
 };
 }else {
// Single choice: the first checked radio button gives the only answer and ends the loop.
_rb = (CompoundButtonWrapper.RadioButtonWrapper)(AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton)(_v.getObject())));
if (_rb.getChecked()) { 
_tmpstring = BA.ObjectToString(_rb.getTag());
if (_tmpstring.substring(_tmpstring.indexOf(",")+1).equals(BA.NumberToString(1))) {
_votenoteisneeded = 1;
}
_answersidslist.Add((Object)(_tmpstring.substring(0,_tmpstring.indexOf(",")).trim()));
break;
 };
 };
 }
;
// An empty selection is rejected before the note is checked.
if (_answersidslist.getSize()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("selected_count")+" 0!")).PopAll().getObject()),true);
return "";
 };
// A note is demanded only when the poll's with_note is "1", at least one chosen option needs a
// note and no note has been typed; the note dialog is then opened for it.
if ((_note_required).equals(BA.NumberToString(1)) && _votenoteisneeded!=0 && (_notetext).trim().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(((!_required_inputs_note.trim().equals("")) ? (_required_inputs_note.trim()) : (mostCurrent._starter._androidresources.GetApplicationString("poll_note_needed_alert"))))).PopAll().getObject()),true);
_btntypenote_click();
return "";
 };
 }else {
// Free-text answers need at least four characters after trimming: "abc" is rejected and clears
// _notetext, "abcd" is accepted.
if ((mostCurrent._txtpollnote.getText().trim()).equals("") || mostCurrent._txtpollnote.getText().trim().length()<=3) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("missing_data"))).PopAll().getObject()),true);
_notetext = "";
mostCurrent._txtpollnote.RequestFocus();
return "";
 };
_notetext = mostCurrent._txtpollnote.getText().trim();
 };
// For free-text polls the id list stays empty and the note carries the answer.
_postanswers(_poll_id,_answersidslist,_notetext);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_connection"))).PopAll().getObject()),true);
 };
return "";
}
/**
 * Runs the note dialog state machine; control comes back here when it first pauses, at the 500 ms
 * sleep after OK, or when it ends.
 */
public static void  _btntypenote_click() throws Exception{
ResumableSub_btnTypeNote_Click rsub = new ResumableSub_btnTypeNote_Click(null);
rsub.resume(processBA, null);
}
/**
 * Asks for the note in an input dialog prefilled with the current note. OK stores the trimmed
 * input, hides the keyboard, waits 500 ms and then shows the note, or the type_note placeholder
 * when it is empty, on the note button. Any other response leaves the note unchanged, and the
 * keyboard is hidden at the end in both cases.
 */
public static class ResumableSub_btnTypeNote_Click extends BA.ResumableSub {
public ResumableSub_btnTypeNote_Click(com.cydevel.cep.pollactivity parent) {
this.parent = parent;
}
com.cydevel.cep.pollactivity parent;
CSBuilder _cs = null;
InputDialog _noteinput = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case runs one step and sets the next state; a return leaves the loop until Sleep
    // resumes the object, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_noteinput = new InputDialog();
_noteinput.setInput(_notetext);
break;

case 1:
{
this.state = 10;
String _message = BA.ObjectToString(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(((!_required_inputs_note.trim().equals("")) ? (_required_inputs_note.trim()) : (mostCurrent._starter._androidresources.GetApplicationString("poll_note_needed_alert"))))).PopAll());
String _title = BA.ObjectToString(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("note"))).PopAll());
String _positive = BA.ObjectToString(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("ok"))).PopAll());
String _cancel = BA.ObjectToString(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("cancel"))).PopAll());
// Show returns the button pressed; only POSITIVE moves on to store the input, anything else goes
// to state 10.
int _response = _noteinput.Show(_message,_title,_positive,_cancel,"",mostCurrent.activityBA,(Bitmap)(Common.LoadBitmap(File.getDirAssets(),"info.png").getObject()));
if (_response==DialogResponse.POSITIVE) {
this.state = 3;
}
break;
}

case 3:
this.state = 4;
_notetext = _noteinput.getInput().trim();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// Sleep resumes this object later at state 11, which continues at state 4.
Common.Sleep(mostCurrent.activityBA,this,500);
this.state = 11;
return;

case 4:
this.state = 9;
if ((_notetext).trim().equals("") == false) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
mostCurrent._btntypenote.setText(BA.ObjectToCharSequence(_notetext));
break;

case 8:
this.state = 9;
mostCurrent._btntypenote.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("type_note")+"..."));
break;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
break;

case 11:
this.state = 4;
break;

default:
break;
}
}
}
}
/**
 * Calls overridePendingTransition(0, 0) on the current activity through reflection; zero for both
 * values sets no enter or exit animation.
 */
public static String  _disabletransition() throws Exception{
Reflection _ref = null;
_ref = new Reflection();
_ref.Target = (Object)(_ref.GetActivity(processBA));
_ref.RunMethod4("overridePendingTransition",new Object[]{(Object)(0),(Object)(0)},new String[]{"java.lang.int","java.lang.int"});
return "";
}
/**
 * Starts the fetch state machine; control comes back here when it first waits for the HTTP job.
 */
public static void  _fetchactivepollinfo() throws Exception{
ResumableSub_FetchActivePollInfo rsub = new ResumableSub_FetchActivePollInfo(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the poll with authorization and device headers, waits for jobdone and routes on the
 * reply. Replies pass through state 39, which releases the job, errors from state 3 onward jump
 * through catchState to 41, and both end at 42, which hides the progress dialog.
 */
public static class ResumableSub_FetchActivePollInfo extends BA.ResumableSub {
public ResumableSub_FetchActivePollInfo(com.cydevel.cep.pollactivity parent) {
this.parent = parent;
}
com.cydevel.cep.pollactivity parent;
CSBuilder _cs = null;
JSONParser _jsonparser = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
httpjob _j = null;
Map _responsemap = null;
String _status = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_jsonparser = new JSONParser();
break;

case 1:
// State 42 is the exit and 41 the error handler; both are set before the job is created.
this.state = 42;
this.catchState = 41;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 41;
_pm = new PackageManagerWrapper();
_p = new Phone();
_j = new httpjob();
_j._initialize(processBA,"",pollactivity.getObject());
break;

case 4:
this.state = 9;
// A positive id from the notification asks for that poll, e.g. id 15 gives get_active_poll/15; 0
// or less asks for the current active one.
if (_selected_poll_id>0) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_j._download(mostCurrent._starter._filesrootpath+"get_active_poll/"+BA.NumberToString(_selected_poll_id));
break;

case 8:
this.state = 9;
_j._download(mostCurrent._starter._filesrootpath+"get_active_poll");
break;

case 9:
{
this.state = 10;
OkHttpClientWrapper.OkHttpRequest _request = _j._getrequest();
// The stored token is sent as X-Authorization; the other headers give the app version, Android API
// level and device model.
_request.SetHeader("X-Authorization",mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
Common.LogImpl("421626904","getting active poll info ...",0);
// The progress dialog cannot be cancelled by the user and stays until state 41 or 42 hides it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("loading"))).PopAll().getObject()),false);
// Waits for the job's jobdone event; the completed job arrives in result[0] when the object
// resumes at state 43.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 43;
return;
}

case 43:
this.state = 10;
_j = (httpjob) result[0];
break;

case 10:
this.state = 39;
// The job's text "no_connection" is treated as a network failure and shown as
// please_check_connection.
if ((_j._getstring()).trim().equals("no_connection") == false) { 
this.state = 12;
}else {
this.state = 38;
}
break;

case 12:
this.state = 13;
Common.LogImpl("421626910",_j._getstring().trim(),0);
break;

case 13:
this.state = 36;
// Text containing Unauthenticated signs the user out; text starting with an HTML doctype is shown
// as an unhandled error; anything else is parsed as JSON.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 15;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 17;
}else {
this.state = 19;
}
break;

case 15:
this.state = 36;
// The session is cleared, sign-in is started and this screen is finished.
mostCurrent._starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
break;

case 17:
this.state = 36;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("unhandled_error"))).PopAll().getObject()),true);
break;

case 19:
this.state = 20;
_jsonparser.Initialize(_j._getstring().trim());
break;

case 20:
this.state = 35;
// The JSON object is read only for a successful job; a failed one shows service_not_available.
if (_j._success) { 
this.state = 22;
}else {
this.state = 34;
}
break;

case 22:
this.state = 23;
_responsemap = new Map();
_responsemap = _jsonparser.NextObject();
// status comes from the JSON body, not from the HTTP reply, and is compared as trimmed text.
_status = BA.ObjectToString(_responsemap.Get((Object)("status")));
Common.LogImpl("421626924","status code is: "+_status,0);
break;

case 23:
// Statuses other than 200, 202, 440 and 404 fall through with nothing shown.
this.state = 32;
if (_status.trim().equals(BA.NumberToString(200))) { 
this.state = 25;
}else if(_status.trim().equals(BA.NumberToString(202))) { 
this.state = 27;
}else if(_status.trim().equals(BA.NumberToString(440))) { 
this.state = 29;
}else if(_status.trim().equals(BA.NumberToString(404))) { 
this.state = 31;
}
break;

case 25:
// 200: the user may still vote
this.state = 32;
_showpoll(1,_responsemap);
break;

case 27:
// 202: show the results
this.state = 32;
_showpoll(2,_responsemap);
break;

// 440: the user has voted before; the screen closes after the toast.
case 29:
this.state = 32;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("opinion_poll_hit_before"))).PopAll().getObject()),true);
mostCurrent._activity.Finish();
break;

// 404: there is no active poll, so the screen closes.
case 31:
this.state = 32;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_active_poll"))).PopAll().getObject()),true);
mostCurrent._activity.Finish();
break;

case 32:
this.state = 35;
break;

case 34:
this.state = 35;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("service_not_available"))).PopAll().getObject()),true);
break;

case 35:
this.state = 36;
break;

case 36:
this.state = 39;
break;

case 38:
this.state = 39;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("please_check_connection"))).PopAll().getObject()),true);
break;

case 39:
this.state = 42;
// Releases the job on every path that got a reply.
_j._release();
break;

// Error path: hides the progress dialog, releases the job and logs the stored exception before
// going to the exit state.
case 41:
this.state = 42;
this.catchState = 0;
Common.ProgressDialogHide();
_j._release();
Common.LogImpl("421626950",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 42:
this.state = -1;
this.catchState = 0;
// Hides the progress dialog on the normal path before the machine ends.
Common.ProgressDialogHide();
break;

default:
break;
}
} 
       catch (Exception e) {
			// With no handler set the exception propagates; otherwise it is stored as the last
			// exception and the loop continues in the handler state.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);}
}
}
}
/**
 * Loads poll_layout and fills it from the poll JSON; mode 1 builds the voting form, any other mode
 * the results view. It also stores the poll's id, type, topics, note settings and date in the
 * static fields that _btnsend_click reads later.
 */
public static String  _showpoll(int _showmode,Map _responsemap) throws Exception{
CSBuilder _cs = null;
int _votes = 0;
List _optionslist = null;
List _votelist = null;
Map _map1 = null;
int _panelmymaxheight = 0;
_cs = new CSBuilder();
// Loading the layout fills the view fields used below, so it must come before any of them is
// touched.
mostCurrent._activity.LoadLayout("poll_layout",mostCurrent.activityBA);
mostCurrent._pnldialog.setColor(mostCurrent._starter._panelcolor);
// For "ar" the logo sits 46dip from the right edge of the header, otherwise 10dip from the left.
if (_languagecode.equals("ar")) { 
mostCurrent._imglogo.setLeft((int) (mostCurrent._pnldialogheader.getWidth()-Common.DipToCurrent(46)));
 }else {
mostCurrent._imglogo.setLeft(Common.DipToCurrent(10));
 };
mostCurrent._lblheadertitle.setTypeface(mostCurrent._starter._regulartypeface.getObject());
mostCurrent._lblheadertitle.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("opinion_poll")));
mostCurrent._pnldialogheader.setColor(mostCurrent._starter._hcolor);
// id and poll_type are read as numbers; the other fields are kept as text, so with_note is later
// compared with "1".
_poll_id = (int) (BA.ObjectToNumber(_responsemap.Get((Object)("id"))));
_poll_topic_en = BA.ObjectToString(_responsemap.Get((Object)("poll_topic_en")));
_poll_topic_ar = BA.ObjectToString(_responsemap.Get((Object)("poll_topic_ar")));
_note_required = BA.ObjectToString(_responsemap.Get((Object)("with_note")));
// The note prompt is taken from required_inputs_note_ar or required_inputs_note_en by language.
_required_inputs_note = BA.ObjectToString(_responsemap.Get((Object)(((_languagecode.equals("ar")) ? ("required_inputs_note_ar") : ("required_inputs_note_en")))));
_poll_type = (int) (BA.ObjectToNumber(_responsemap.Get((Object)("poll_type"))));
_poll_date = BA.ObjectToString(_responsemap.Get((Object)("created_at")));
mostCurrent._starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btntypenote.getObject()))),Common.DipToCurrent(8),Common.DipToCurrent(2),Common.DipToCurrent(8),Common.DipToCurrent(2));
mostCurrent._btntypenote.setTypeface(mostCurrent._starter._regulartypeface.getObject());
mostCurrent._btntypenote.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("type_note")+"..."));
mostCurrent._starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._lblpolltopic.getObject()))),Common.DipToCurrent(8),0,Common.DipToCurrent(8),0);
mostCurrent._lblpolltopic.setTypeface(mostCurrent._starter._regulartypeface.getObject());
mostCurrent._lblpolltopic.setTextColor(mostCurrent._starter._fcolor);
mostCurrent._btnsend.setTypeface(mostCurrent._starter._regulartypeface.getObject());
mostCurrent._btnsend.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("send")));
if (_languagecode.equals("ar")) { 
mostCurrent._lblpolltopic.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
mostCurrent._lblhitscount.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
mostCurrent._lblpolldate.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
mostCurrent._lblpolltopic.setText(BA.ObjectToCharSequence(_poll_topic_ar));
mostCurrent._txtpollnote.setGravity(Gravity.TOP+Gravity.RIGHT);
 }else {
mostCurrent._lblpolltopic.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
mostCurrent._lblhitscount.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
mostCurrent._lblpolldate.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
mostCurrent._lblpolltopic.setText(BA.ObjectToCharSequence(_poll_topic_en));
mostCurrent._txtpollnote.setGravity(Gravity.TOP+Gravity.LEFT);
 };
_votes = (int) (BA.ObjectToNumber(_responsemap.Get((Object)("votes"))));
mostCurrent._lblhitscount.setTypeface(mostCurrent._starter._regulartypeface.getObject());
mostCurrent._lblhitscount.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(Colors.Gray).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("poll_votes")+": ")).Bold().Append(BA.ObjectToCharSequence(_votes)).PopAll().getObject()));
mostCurrent._lblpolldate.setTypeface(mostCurrent._starter._regulartypeface.getObject());
mostCurrent._lblpolldate.setTextColor(Colors.Gray);
mostCurrent._starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._lblpolldate.getObject()))),Common.DipToCurrent(8),0,Common.DipToCurrent(8),0);
mostCurrent._starter._globaltasks._setpadding((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._lblhitscount.getObject()))),Common.DipToCurrent(8),0,Common.DipToCurrent(8),0);
// The first ten characters of created_at are compared with today's date from datetimefunctions; a
// match shows the today string, otherwise the parsed day and month name. created_at must have at
// least ten characters.
if ((_poll_date.substring(0,10).trim()).equals(datetimefunctions._gettodaydate(mostCurrent.activityBA))) { 
mostCurrent._lblpolldate.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("today")));
 }else {
com.cydevel.cep.datetimefunctions._datetimeobj _dt = datetimefunctions._parsedatetimeobject(mostCurrent.activityBA,_poll_date);
if (_languagecode.equals("ar")) { 
// Month names come from starter maps keyed by month number; Arabic shows the day then the name,
// other languages the short name then the day.
mostCurrent._lblpolldate.setText(BA.ObjectToCharSequence(BA.NumberToString(_dt.Day)+" "+BA.ObjectToString(mostCurrent._starter._months_names.Get(Integer.valueOf(_dt.Month)))));
 }else {
mostCurrent._lblpolldate.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._starter._monthsnames_short.Get(Integer.valueOf(_dt.Month)))+" "+BA.NumberToString(_dt.Day)));
 };
 };
// options and vote must be JSON arrays; the wrappers read them as lists.
_optionslist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_responsemap.Get((Object)("options"))));
_votelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_responsemap.Get((Object)("vote"))));
mostCurrent._txtpollnote.setTextColor(mostCurrent._starter._hcolor);
mostCurrent._txtpollnote.setHintColor(Colors.Gray);
// A fresh options panel goes into the scroll view's inner panel at full width with a starting
// height of 112dip and is resized below.
mostCurrent._pnloptions.Initialize(mostCurrent.activityBA,"");
mostCurrent._svoptions.getPanel().AddView((View)(mostCurrent._pnloptions.getObject()),0,0,mostCurrent._svoptions.getWidth(),Common.DipToCurrent(112));
mostCurrent._svoptions.setColor(mostCurrent._starter._panelcolor);
mostCurrent._svoptions.getPanel().setColor(mostCurrent._starter._panelcolor);
if (_showmode==1) { 
// voting is allowed
if (_poll_type!=0 && _poll_type!=1) { 
// free text poll
mostCurrent._btntypenote.setVisible(false);
// Free-text poll: the option list is hidden and the text field takes the answer.
mostCurrent._svoptions.setVisible(false);
mostCurrent._txtpollnote.setTypeface(mostCurrent._starter._regulartypeface.getObject());
mostCurrent._txtpollnote.setVisible(true);
mostCurrent._txtpollnote.setHint(mostCurrent._starter._androidresources.GetApplicationString("opinion_poll_essay_hint"));
 }else {
// With no options nothing is added and the panel keeps its starting height, but the scroll view is
// still sized below.
if (_optionslist.getSize()>0) { 
mostCurrent._txtpollnote.setVisible(false);
mostCurrent._svoptions.setVisible(true);
final int limit84 = _optionslist.getSize();
for (int _i = 0;_i < limit84 ;_i++) {
_map1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_optionslist.Get(_i)));
if (_poll_type==1) { 
// multiple choice
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
// The event prefix option sends check changes to _option_checkedchange.
_c.Initialize(mostCurrent.activityBA,"option");
// The tag is split at its first comma by _btnsend_click and _option_checkedchange.
_c.setTag((Object)(BA.ObjectToString(_map1.Get((Object)("id")))+","+BA.ObjectToString(_map1.Get((Object)("is_note_needed")))));
_c.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_c.setTextColor(mostCurrent._starter._hcolor);
if (_languagecode.equals("ar")) { 
_c.setTextSize((float) (15));
_c.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
// Options are numbered from 1, so the third reads "3).  " followed by its answer.
_c.setText(BA.ObjectToCharSequence(BA.NumberToString(_i+1)+").  "+BA.ObjectToString(_map1.Get((Object)("answer_ar")))));
 }else {
_c.setTextSize((float) (16));
_c.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
_c.setText(BA.ObjectToCharSequence(BA.NumberToString(_i+1)+").  "+BA.ObjectToString(_map1.Get((Object)("answer_en")))));
 };
// Rows are stacked 48dip apart and inset 8dip on each side; three options give a 144dip panel.
mostCurrent._pnloptions.AddView((View)(_c.getObject()),Common.DipToCurrent(8),_panelmymaxheight,(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(16)),Common.DipToCurrent(48));
_panelmymaxheight = (int) (_panelmymaxheight+Common.DipToCurrent(48));
 }else {
CompoundButtonWrapper.RadioButtonWrapper _r = new CompoundButtonWrapper.RadioButtonWrapper();
_r.Initialize(mostCurrent.activityBA,"option");
_r.setTag((Object)(BA.ObjectToString(_map1.Get((Object)("id")))+","+BA.ObjectToString(_map1.Get((Object)("is_note_needed")))));
_r.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_r.setTextColor(mostCurrent._starter._hcolor);
if (_languagecode.equals("ar")) { 
_r.setTextSize((float) (15));
_r.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
_r.setText(BA.ObjectToCharSequence(BA.NumberToString(_i+1)+").  "+BA.ObjectToString(_map1.Get((Object)("answer_ar")))));
 }else {
_r.setTextSize((float) (16));
_r.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
_r.setText(BA.ObjectToCharSequence(BA.NumberToString(_i+1)+").  "+BA.ObjectToString(_map1.Get((Object)("answer_en")))));
 };
mostCurrent._pnloptions.AddView((View)(_r.getObject()),Common.DipToCurrent(8),_panelmymaxheight,(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(16)),Common.DipToCurrent(48));
_panelmymaxheight = (int) (_panelmymaxheight+Common.DipToCurrent(48));
 };
 }
;
mostCurrent._pnloptions.setHeight(_panelmymaxheight);
// The scroll view's inner panel is 16dip taller than the options, e.g. 160dip for three options.
mostCurrent._svoptions.getPanel().setHeight((int) (_panelmymaxheight+Common.DipToCurrent(16)));
 };
if ((_note_required).equals(BA.NumberToString(1))) { 
mostCurrent._btntypenote.setVisible(true);
// The scroll view fills the dialog below its top, leaving room for the note button, the send
// button and 24dip; at density 1 with a 600px dialog, top 100 and two 48px buttons this is 600 -
// 120 - 100 = 380px.
mostCurrent._svoptions.setHeight((int) (mostCurrent._pnldialog.getHeight()-(mostCurrent._btntypenote.getHeight()+mostCurrent._btnsend.getHeight()+Common.DipToCurrent(24))-mostCurrent._svoptions.getTop()));
 }else {
mostCurrent._btntypenote.setVisible(false);
// Without a note button only the send button and 24dip are reserved.
mostCurrent._svoptions.setHeight((int) (mostCurrent._pnldialog.getHeight()-(mostCurrent._btnsend.getHeight()+Common.DipToCurrent(24))-mostCurrent._svoptions.getTop()));
 };
 };
 }else {
// results only
mostCurrent._btntypenote.setVisible(false);
mostCurrent._btnsend.setVisible(false);
// Free-text results show the user's own note taken from the first entry of vote, which must exist.
if (_poll_type!=0 && _poll_type!=1) { 
LabelWrapper _lblvotenote = new LabelWrapper();
_lblvotenote.Initialize(mostCurrent.activityBA,"");
_lblvotenote.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_lblvotenote.setTextColor(mostCurrent._starter._hcolor);
_lblvotenote.setTextSize((float) (14));
_lblvotenote.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("your_vote")));
_map1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_votelist.Get(0)));
LabelWrapper _lblvotenoteval = new LabelWrapper();
_lblvotenoteval.Initialize(mostCurrent.activityBA,"");
_lblvotenoteval.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_lblvotenoteval.setTextColor(mostCurrent._starter._fcolor);
_lblvotenoteval.setTextSize((float) (18));
if (_languagecode.equals("ar")) { 
_lblvotenoteval.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
_lblvotenote.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
 }else {
_lblvotenoteval.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
_lblvotenote.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
 };
_lblvotenoteval.setText(BA.ObjectToCharSequence(_map1.Get((Object)("note"))));
mostCurrent._pnloptions.AddView((View)(_lblvotenote.getObject()),Common.DipToCurrent(8),Common.DipToCurrent(16),(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(16)),Common.DipToCurrent(30));
mostCurrent._pnloptions.AddView((View)(_lblvotenoteval.getObject()),Common.DipToCurrent(8),Common.DipToCurrent(46),(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(16)),Common.DipToCurrent(112));
// The note label takes its measured multi-line height, and the panel that height plus 56dip for
// the heading and margins.
int _noteheight = new StringUtils().MeasureMultilineTextHeight(_lblvotenoteval.getObject(),BA.ObjectToCharSequence(_map1.Get((Object)("note"))));
_lblvotenoteval.setHeight(_noteheight);
mostCurrent._pnloptions.setHeight((int) (_noteheight+Common.DipToCurrent(56)));
mostCurrent._svoptions.setHeight((int) (mostCurrent._pnldialog.getHeight()-mostCurrent._svoptions.getTop()-Common.DipToCurrent(16)));
mostCurrent._svoptions.getPanel().setHeight((int) (mostCurrent._svoptions.getHeight()-Common.DipToCurrent(16)));
 }else if (_optionslist.getSize()>0) { 
// The largest option count scales every bar, so the leading option fills the whole track.
int _maxvotescount = _maxvotes(_optionslist);
_panelmymaxheight = 0;
final int limit = _optionslist.getSize();
for (int _i = 0;_i < limit;_i++) {
_map1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_optionslist.Get(_i)));
int _votescount = (int) (BA.ObjectToNumber(_map1.Get((Object)("cep_poll_option_votes"))));
LabelWrapper _lblguideline = new LabelWrapper();
_lblguideline.Initialize(mostCurrent.activityBA,"");
_lblguideline.setTypeface(mostCurrent._starter._globalfonttypeface_bold.getObject());
_lblguideline.setTextColor(mostCurrent._starter._fcolor);
_lblguideline.setGravity(Gravity.CENTER);
_lblguideline.setTextSize((float) (14));
int _percent;
if (_votes>0) { 
// The percentage is truncated: 3 of 7 votes gives 42.857, shown as 42%.
_percent = (int) (100*_votescount/(double)_votes);
 }else {
_percent = 0;
 };
_lblguideline.setText(BA.ObjectToCharSequence(BA.NumberToString(_percent)+"%"));
if (_languagecode.equals("ar")) { 
// The percentage sits at the right edge for "ar" and 2dip from the left otherwise, in a row 30dip
// high.
mostCurrent._pnloptions.AddView((View)(_lblguideline.getObject()),(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(38)),_panelmymaxheight,Common.DipToCurrent(36),Common.DipToCurrent(30));
 }else {
mostCurrent._pnloptions.AddView((View)(_lblguideline.getObject()),Common.DipToCurrent(2),_panelmymaxheight,Common.DipToCurrent(36),Common.DipToCurrent(30));
 };
LabelWrapper _lbltopicx = new LabelWrapper();
_lbltopicx.Initialize(mostCurrent.activityBA,"");
_lbltopicx.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_lbltopicx.setTextColor(mostCurrent._starter._hcolor);
_lbltopicx.setTextSize((float) (13));
// Answer text stays on one line and is cut with an ellipsis at the end.
_lbltopicx.setSingleLine(true);
_lbltopicx.setEllipsize("END");
if (_languagecode.equals("ar")) { 
_lbltopicx.setTextSize((float) (12));
_lbltopicx.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
_lbltopicx.setText(BA.ObjectToCharSequence(BA.NumberToString(_i+1)+").  "+BA.ObjectToString(_map1.Get((Object)("answer_ar")))));
 }else {
_lbltopicx.setTextSize((float) (13));
_lbltopicx.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
_lbltopicx.setText(BA.ObjectToCharSequence(BA.NumberToString(_i+1)+").  "+BA.ObjectToString(_map1.Get((Object)("answer_en")))));
 };
mostCurrent._pnloptions.AddView((View)(_lbltopicx.getObject()),Common.DipToCurrent(48),_panelmymaxheight,(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(96)),Common.DipToCurrent(30));
LabelWrapper _lblvotesinfo = new LabelWrapper();
_lblvotesinfo.Initialize(mostCurrent.activityBA,"");
_lblvotesinfo.setTypeface(mostCurrent._starter._regulartypeface.getObject());
_lblvotesinfo.setTextColor(Colors.Gray);
_lblvotesinfo.setTextSize((float) (13));
_lblvotesinfo.setText(BA.ObjectToCharSequence("("+BA.NumberToString(_votescount)+")"));
if (_languagecode.equals("ar")) { 
_lblvotesinfo.setTextSize((float) (12));
_lblvotesinfo.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
mostCurrent._pnloptions.AddView((View)(_lblvotesinfo.getObject()),Common.DipToCurrent(8),_panelmymaxheight,Common.DipToCurrent(100),Common.DipToCurrent(30));
 }else {
_lblvotesinfo.setTextSize((float) (13));
_lblvotesinfo.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
mostCurrent._pnloptions.AddView((View)(_lblvotesinfo.getObject()),(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(108)),_panelmymaxheight,Common.DipToCurrent(100),Common.DipToCurrent(30));
 };
// The bar row starts 30dip below the text row.
int _optionposition = (int) (_panelmymaxheight+Common.DipToCurrent(30));
// An is_selected of 1 adds an icon label in the material icons font beside the bar.
if ((int) (BA.ObjectToNumber(_map1.Get((Object)("is_selected"))))==1) { 
// mark the option chosen by this user
LabelWrapper _lblvoicelbl = new LabelWrapper();
_lblvoicelbl.Initialize(mostCurrent.activityBA,"");
_lblvoicelbl.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lblvoicelbl.setTextColor(mostCurrent._starter._fcolor);
_lblvoicelbl.setGravity(Gravity.TOP+Gravity.CENTER_HORIZONTAL);
_lblvoicelbl.setTextSize((float) (18));
_lblvoicelbl.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(59500))));
if (_languagecode.equals("ar")) { 
mostCurrent._pnloptions.AddView((View)(_lblvoicelbl.getObject()),(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(36)),(int) (_optionposition-Common.DipToCurrent(6)),Common.DipToCurrent(30),Common.DipToCurrent(30));
 }else {
mostCurrent._pnloptions.AddView((View)(_lblvoicelbl.getObject()),Common.DipToCurrent(4),(int) (_optionposition-Common.DipToCurrent(6)),Common.DipToCurrent(30),Common.DipToCurrent(30));
 };
 };
int _barwidth;
if (_votes>0) { 
// bar length is relative to the most voted option
_barwidth = (int) ((_votescount*((double)(mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(56))))/(double)_maxvotescount);
if (_barwidth<=0) { 
_barwidth = Common.DipToCurrent(4);
 };
 }else {
_barwidth = Common.DipToCurrent(4);
 };
GradientDrawable _barbg = new GradientDrawable();
// The fill is a two-colour gradient running in reading direction, right to left for "ar".
int[] _barcolors = new int[] {Colors.RGB(144,120,53),mostCurrent._starter._fcolor};
if (_languagecode.equals("ar")) { 
_barbg.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"RIGHT_LEFT"),_barcolors);
 }else {
_barbg.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"LEFT_RIGHT"),_barcolors);
 };
_barbg.setCornerRadius(Common.DipToCurrent(4));
LabelWrapper _lblval = new LabelWrapper();
_lblval.Initialize(mostCurrent.activityBA,"");
_lblval.setBackground(_barbg.getObject());
ColorDrawable _cd = new ColorDrawable();
// The track is a solid rounded bar in the starter's textoragecolor.
_cd.Initialize(mostCurrent._starter._textoragecolor,Common.DipToCurrent(4));
LabelWrapper _lbltrack = new LabelWrapper();
_lbltrack.Initialize(mostCurrent.activityBA,"");
_lbltrack.setBackground(_cd.getObject());
if (_languagecode.equals("ar")) { 
mostCurrent._pnloptions.AddView((View)(_lbltrack.getObject()),Common.DipToCurrent(8),_optionposition,(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(56)),Common.DipToCurrent(8));
// For "ar" the bar starts 1px wide at the track's right end and animates over 700 ms leftwards to
// its width; otherwise it grows rightwards from 48dip.
mostCurrent._pnloptions.AddView((View)(_lblval.getObject()),(int) (Common.DipToCurrent(8)+(mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(56))),_optionposition,Common.DipToCurrent(1),Common.DipToCurrent(8));
_lblval.SetLayoutAnimated(700,(int) (Common.DipToCurrent(8)+(mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(56)-_barwidth)),_lblval.getTop(),_barwidth,_lblval.getHeight());
 }else {
mostCurrent._pnloptions.AddView((View)(_lbltrack.getObject()),Common.DipToCurrent(48),_optionposition,(int) (mostCurrent._pnloptions.getWidth()-Common.DipToCurrent(56)),Common.DipToCurrent(8));
mostCurrent._pnloptions.AddView((View)(_lblval.getObject()),Common.DipToCurrent(48),_optionposition,Common.DipToCurrent(1),Common.DipToCurrent(8));
_lblval.SetLayoutAnimated(700,_lblval.getLeft(),_lblval.getTop(),_barwidth,_lblval.getHeight());
 };
// Each result row takes 50dip, 30dip of text plus 20dip for the bar and gap, so four options need
// 200dip.
_panelmymaxheight = (int) (_optionposition+Common.DipToCurrent(20));
 }
;
mostCurrent._pnloptions.setHeight(_panelmymaxheight);
mostCurrent._svoptions.getPanel().setHeight((int) (_panelmymaxheight+Common.DipToCurrent(16)));
// In results mode there are no buttons, so the scroll view reaches from its top to 16dip above the
// dialog's bottom.
mostCurrent._svoptions.setHeight((int) (mostCurrent._pnldialog.getHeight()-mostCurrent._svoptions.getTop()-Common.DipToCurrent(16)));
 };
 };
return "";
}
/**
 * Returns the largest cep_poll_option_votes in the list, starting from 0, so an empty list or only
 * zero counts give 0; counts 3, 6 and 1 give 6.
 */
public static int  _maxvotes(List _list1) throws Exception{
Map _map1 = null;
int _votescount = 0;
int _maxvotescount = 0;
final int limit4 = _list1.getSize();
for (int _i = 0;_i < limit4 ;_i++) {
_map1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_list1.Get(_i)));
_votescount = (int) (BA.ObjectToNumber(_map1.Get((Object)("cep_poll_option_votes"))));
if (_votescount>_maxvotescount) { 
_maxvotescount = _votescount;
 };
 }
;
return _maxvotescount;
}
/**
 * Resets the instance's view wrappers and the static poll fields for each new instance, reading
 * the language code first so _showpoll can use it.
 */
public static String  _globals() throws Exception{
_languagecode = mostCurrent._starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._ime = new IME();
mostCurrent._lblheadertitle = new LabelWrapper();
mostCurrent._imglogo = new ImageViewWrapper();
mostCurrent._pnldialogheader = new PanelWrapper();
mostCurrent._svoptions = new ScrollViewWrapper();
mostCurrent._lblpolltopic = new LabelWrapper();
mostCurrent._btnsend = new ButtonWrapper();
mostCurrent._lblhitscount = new LabelWrapper();
mostCurrent._btntypenote = new ButtonWrapper();
mostCurrent._pnloptions = new PanelWrapper();
_notetext = "";
_poll_topic_en = "";
_poll_topic_ar = "";
_note_required = "";
_poll_id = 0;
_poll_type = 0;
_poll_date = "";
_required_inputs_note = "";
mostCurrent._pnldialog = new PanelWrapper();
mostCurrent._lblpolldate = new LabelWrapper();
mostCurrent._pnlcontainer = new PanelWrapper();
mostCurrent._txtpollnote = new EditTextWrapper();
return "";
}
/**
 * Runs on any check change, checked or not: the sender's tag is read and, when the part after its
 * first comma is "1", the note dialog opens. A sender of neither kind leaves the text empty, so no
 * dialog opens; a tag without a comma is compared whole.
 */
public static String  _option_checkedchange(boolean _checked) throws Exception{
String _tmpstring = "";
if (Common.Sender(mostCurrent.activityBA) instanceof CheckBox) { 
_tmpstring = BA.ObjectToString(((CompoundButtonWrapper.CheckBoxWrapper)(AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox)(Common.Sender(mostCurrent.activityBA))))).getTag()).trim();
 }else if(Common.Sender(mostCurrent.activityBA) instanceof RadioButton) { 
_tmpstring = BA.ObjectToString(((CompoundButtonWrapper.RadioButtonWrapper)(AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton)(Common.Sender(mostCurrent.activityBA))))).getTag()).trim();
 };
// ask for a note when the option requires one
if (_tmpstring.substring(_tmpstring.indexOf(",")+1).equals(BA.NumberToString(1))) { 
_btntypenote_click();
 };
return "";
}
/**
 * Starts the post state machine; control comes back here when it first waits for the job.
 */
public static void  _postanswers(int _pollid,List _answersidslist,String _note) throws Exception{
ResumableSub_PostAnswers rsub = new ResumableSub_PostAnswers(null,_pollid,_answersidslist,_note);
rsub.resume(processBA, null);
}
/**
 * Posts the poll id, the chosen ids and the note as JSON to submit_poll_hit with the same headers
 * as the fetch, then routes on the reply. A 202 redraws the screen as results and a 440 shows a
 * blocking message and closes the screen. State 32 releases the job and hides the progress dialog
 * on every path that reaches it.
 */
public static class ResumableSub_PostAnswers extends BA.ResumableSub {
public ResumableSub_PostAnswers(com.cydevel.cep.pollactivity parent,int _pollid,List _answersidslist,String _note) {
this.parent = parent;
this._pollid = _pollid;
this._answersidslist = _answersidslist;
this._note = _note;
}
com.cydevel.cep.pollactivity parent;
int _pollid;
List _answersidslist;
String _note;
CSBuilder _cs = null;
CSBuilder _cs2 = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
JSONParser _jsonparser = null;
JSONParser.JSONGenerator _jsongenerator = null;
httpjob _j = null;
Map _pars = null;
Map _responsemap = null;
String _status = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_cs2 = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
_jsonparser = new JSONParser();
_jsongenerator = new JSONParser.JSONGenerator();
_j = new httpjob();
_j._initialize(processBA,"",pollactivity.getObject());
_pars = new Map();
_pars.Initialize();
// The body has three keys: answer_id holds the id list of text ids, poll_id the number and note
// the text.
_pars.Put((Object)("answer_id"),(Object)(_answersidslist.getObject()));
_pars.Put((Object)("poll_id"),(Object)(_pollid));
_pars.Put((Object)("note"),(Object)(_note));
_jsongenerator.Initialize(_pars);
Common.LogImpl("422151186",_jsongenerator.ToString(),0);
_j._poststring(mostCurrent._starter._filesrootpath+"submit_poll_hit",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("X-Authorization",mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
// The progress dialog cannot be cancelled by the user and stays until state 32 hides it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("posting"))).PopAll().getObject()),false);
// The reply arrives at state 33, which stores the job and continues at state 1, where the error
// handler is set; an exception before that point is not caught here.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 33;
return;

case 33:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 32;
this.catchState = 31;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 31;
break;

case 4:
this.state = 29;
if ((_j._getstring()).trim().equals("no_connection") == false) { 
this.state = 6;
}else {
this.state = 28;
}
break;

case 6:
this.state = 7;
Common.LogImpl("422151201",_j._getstring().trim(),0);
break;

case 7:
this.state = 26;
// Same reply checks as the fetch: sign out on Unauthenticated, error toast on an HTML page, JSON
// otherwise.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 9:
this.state = 26;
mostCurrent._starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
break;

case 11:
this.state = 26;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("unhandled_error"))).PopAll().getObject()),true);
break;

case 13:
this.state = 14;
_jsonparser.Initialize(_j._getstring().trim());
break;

case 14:
this.state = 25;
if (_j._success) { 
this.state = 16;
}else {
this.state = 24;
}
break;

case 16:
this.state = 17;
_responsemap = new Map();
_responsemap = _jsonparser.NextObject();
_status = BA.ObjectToString(_responsemap.Get((Object)("status")));
break;

case 17:
this.state = 22;
// Only 202 and 440 are handled; any other status shows nothing and the form stays.
if (_status.trim().equals(BA.NumberToString(202))) { 
this.state = 19;
}else if(_status.trim().equals(BA.NumberToString(440))) { 
this.state = 21;
}
break;

case 19:
// answer accepted: show the results
this.state = 22;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("opinion_poll_hit_submit"))).PopAll().getObject()),true);
// Removing all views lets _showpoll load the layout again in results mode; the reply must carry
// the same poll fields as the fetch reply.
mostCurrent._activity.RemoveAllViews();
_showpoll(2,_responsemap);
break;

case 21:
{
this.state = 22;
// The form is hidden before the message box; Msgbox2 blocks until it is closed and the screen then
// finishes.
mostCurrent._pnldialog.setVisible(false);
mostCurrent._pnldialogheader.setVisible(false);
_cs2.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("opinion_poll"))).PopAll();
CharSequence _message = BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("opinion_poll_hit_before"))).PopAll().getObject());
CharSequence _title = BA.ObjectToCharSequence(_cs2.getObject());
Common.Msgbox2(_message,_title,mostCurrent._starter._androidresources.GetApplicationString("ok"),"","",(Bitmap)(Common.LoadBitmap(File.getDirAssets(),"list_logo.png").getObject()),mostCurrent.activityBA);
mostCurrent._activity.Finish();
break;
}

case 22:
this.state = 25;
break;

case 24:
this.state = 25;
// A failed job logs its error message before the toast.
Common.LogImpl("422151227","Error: "+_j._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("service_not_available"))).PopAll().getObject()),true);
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 29;
break;

case 28:
this.state = 29;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(mostCurrent._starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("please_check_connection"))).PopAll().getObject()),true);
break;

case 29:
this.state = 32;
break;

case 31:
this.state = 32;
this.catchState = 0;
Common.LogImpl("422151238",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
// Errors after the reply show an unhandled_error message box without waiting for it; state 32 then
// releases the job.
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("unhandled_error")),BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("my_employees_requests")),mostCurrent._starter._androidresources.GetApplicationString("ok"),"","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,false);
break;

case 32:
this.state = -1;
this.catchState = 0;
_j._release();
Common.ProgressDialogHide();
break;

default:
break;
}
} 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);}
}
}
}
/**
 * Resets the process-wide theme value and selected poll id when process globals are set up.
 */
public static String  _process_globals() throws Exception{
_theme_value = 0;
_selected_poll_id = 0;
return "";
}
public static String  _txtpollnote_textchanged(String _old,String _new) throws Exception{
// the note is limited to 220 characters
if (_new.length()>220) { 
// Pasting 225 characters keeps the first 220 and puts the cursor at the end; setting the text
// raises this event again with 220 characters, which changes nothing.
mostCurrent._txtpollnote.setText(BA.ObjectToCharSequence(_new.substring(0,220)));
mostCurrent._txtpollnote.setSelectionStart(220);
 };
return "";
}

/**
 * Reads a theme resource id from theme.txt in the app's files directory; a missing, unreadable or
 * non-numeric file is ignored and leaves _theme_value as it was. A non-zero value is applied with
 * setTheme, which the platform honours only before views are created.
 */
public void _onCreate() {
        try {
            if (File.Exists(getFilesDir().toString(), "theme.txt")) {
                _theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(), "theme.txt"));
            }
        } catch (Exception e) {
        }
        if (_theme_value != 0) {
            setTheme(_theme_value);
        } 
    }

/**
 * Has no body; each job's result is taken by the resumable sub that waits for its jobdone event.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
}
