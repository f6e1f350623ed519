/*
 * Drives a two-step password reset screen on the B4A runtime: the user first asks for a reset code
 * by email, then submits the email, the code and a new password, and on success is signed in and
 * sent to the main activity. Android lifecycle callbacks hand off to a shared process-wide BA
 * object, which raises the static "_activity_create", "_btnsave_click" and similar subs by name.
 * Those subs reach the views through the static mostCurrent instance, so they assume an instance
 * is live when they run. The two network steps run as resumable state machines that pause on
 * "jobdone" and resume with the finished httpjob.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class resetpasswordactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * event sub below reads its views through this field.
	 */
	public static resetpasswordactivity mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout, so the create-and-resume sequence
	 * in afterFirstLayout runs once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and is passed to
	 * that event as its first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; hooks, events
	 * and the resumable subs all go through it.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout, so it is null from onCreate until the layout has been measured;
	 * onResume relies on that.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two copies of this screen do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * the process as paused.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up an activity_keypress sub, null until the first key press so the
     * lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same caching as onKeySubExist, for the activity_keyup sub.
     */
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads its subs and records the
		// display density; later instances reuse all three.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.resetpasswordactivity");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// When re-created, an earlier instance recorded by onPause is finished unless it is
			// this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (resetpasswordactivity).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the shared activity BA so nothing reaches the old instance's BA before
        // afterFirstLayout registers the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true, with a 5 ms
        // first delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a nonzero width, then pins
	 * its layout params to the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A null mostCurrent means the instance paused before layout finished, so the poll
			// stops.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is reposted.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing explicit height and width from the measured values keeps the root at that
			// size for the layouts loaded afterwards.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, raises globals and then activity_create, then raises
	 * activity_resume; it bails out if another instance has become mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.resetpasswordactivity");
        
        // Registers the new activity BA weakly in the shared process BA, replacing the null set in
        // onCreate.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised and the activity wrapper is
        // re-initialised for the shell before the normal sequence.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.resetpasswordactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, and globals must run before activity_create, because
        // _activity_create calls methods on the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (resetpasswordactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        // Raises _activity_create with isFirst; isFirst is cleared right after, so only the first
        // create in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have let another instance become current; in that case resume is not
		// raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (resetpasswordactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated by reflection so that items added
        // during activity_create get built; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick sub exists; any reflection failure is printed and the
            // menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the menu entirely, and the collected items are
		// skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no collected items, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi =	menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Items flagged addToBar get setShowAsAction(1), the platform value for
				        // showing in the bar when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, and "_click" is appended on click, so an
			// item named "Save" raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; any other
    // item goes to the default handling.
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
    // Always returns true after the hook, so the menu is shown whether or not the hook changed it.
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
       // The focus event is raised only when a matching sub exists, passing the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" on the UI thread with the item's title as the sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

    /**
     * Handed to httpjob._initialize below as the class that receives the job's completion event.
     */
    public static Class<?> getObject() {
		return resetpasswordactivity.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before the keypress sub is asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is posted to the handler and reported handled at
			// once, so the keypress sub runs after onKeyDown returns.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled inline; only a true result stops the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for the
		 * back key finishes the activity, and a false result for any other key returns false so
		 * the platform handles it.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress, without the back-key finish: null or true consumes the key,
			// false falls through to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one the activity
		// started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (resetpasswordactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (resetpasswordactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            // Clearing mostCurrent here is what makes WaitForLayout and ResumeMessage give up for
            // this instance.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is recorded so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets any recorded previous instance so the next onCreate has none to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, and is skipped while activityBA is still
        	// null because afterFirstLayout raises resume itself.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resuming activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs, checking both before and after the process is unpaused.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            resetpasswordactivity current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (resetpasswordactivity) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to processBA first, then to the hook with only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

	@Override
	public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
		// Each permission raises its own activity_permissionresult event; a grant result of 0 is
		// PackageManager.PERMISSION_GRANTED, so the flag is true exactly when that permission was
		// granted.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

    public static void initializeProcessGlobals() {
        try {
            // Calls the static initializeProcessGlobals of the package's "main" class by
            // reflection; any failure is rethrown unchecked, which stops activity creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Filled from the "lang" application string in _globals, and compared with "ar" to choose the note
 * label's alignment.
 */
public static String _languagecode = "";
public IME _keyboard = null;
public LabelWrapper _lblchangepass = null;
public ButtonWrapper _btnsave = null;
public FloatLabeledEditTextWrapper _txtpassword = null;
public FloatLabeledEditTextWrapper _txtpasswordconfirm = null;
public LabelWrapper _btnshowhidepass = null;
public FloatLabeledEditTextWrapper _txtemail = null;
public FloatLabeledEditTextWrapper _txtcode = null;
public LabelWrapper _lblpassconstrain = null;
public PanelWrapper _pnlblock = null;
public PanelWrapper _pnlsendcode = null;
public PanelWrapper _pnlresetpass = null;
public FloatLabeledEditTextWrapper _txtemail_1 = null;
public LabelWrapper _lblemailnote = null;
/**
 * Set true in _globals while both password fields start masked; each tap of the show/hide label
 * flips it.
 */
public static boolean _passwordvisible = false;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.homeactivity _homeactivity = null;
public com.cydevel.cep.starter _starter = null;
public com.cydevel.cep.newvacationactivity _newvacationactivity = null;
public com.cydevel.cep.itticketactivity _itticketactivity = null;
public com.cydevel.cep.circularsactivity _circularsactivity = null;
public com.cydevel.cep.financialduesactivity _financialduesactivity = null;
public com.cydevel.cep.activationcodeactivity _activationcodeactivity = null;
public com.cydevel.cep.pollactivity _pollactivity = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
CSBuilder _cs = new CSBuilder();
// The keyboard helper is initialised with the event prefix "KB".
mostCurrent._keyboard.Initialize("KB");
// Loading the layout must come before any styling below, because the view wrappers from _globals
// have no views until then.
mostCurrent._activity.LoadLayout("reset_password_layout",mostCurrent.activityBA);
mostCurrent._lblchangepass.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
mostCurrent._lblchangepass.setText(BA.ObjectToCharSequence(_cs.Initialize().Bold().Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("change_pass"))).PopAll().getObject()));
mostCurrent._txtemail.setHint(AndroidResources.GetApplicationString("email_hint"));
mostCurrent._txtemail.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtemail.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._txtemail_1.setHint(AndroidResources.GetApplicationString("email_hint"));
mostCurrent._txtemail_1.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtemail_1.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._lblemailnote.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
// For an Arabic locale the email note is right-aligned; any other value of _languagecode
// left-aligns it.
if ((_languagecode).equals("ar")) { 
mostCurrent._lblemailnote.setGravity((int) (Gravity.RIGHT+Gravity.TOP));
 }else {
mostCurrent._lblemailnote.setGravity((int) (Gravity.LEFT+Gravity.TOP));
 };
mostCurrent._lblemailnote.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("resetpass_email_note")));
mostCurrent._txtcode.setHint(AndroidResources.GetApplicationString("pass_reset_code_hint"));
mostCurrent._txtcode.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtcode.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
// Only the code field gets numeric input; the email and password fields keep their layout input
// types.
EditTextWrapper _codeedittext = mostCurrent._txtcode.getEditText();
mostCurrent._txtcode.getEditText();
_codeedittext.setInputType(EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._lblpassconstrain.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._lblpassconstrain.setText(BA.ObjectToCharSequence("*"+AndroidResources.GetApplicationString("new_pass_constrain")));
mostCurrent._txtpassword.setHint(AndroidResources.GetApplicationString("password_hint"));
mostCurrent._txtpassword.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtpassword.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
// Both password fields start masked, and the confirm field starts visible, so its mismatch check
// applies until the show/hide label is tapped.
mostCurrent._txtpassword.getEditText().setPasswordMode(true);
mostCurrent._txtpasswordconfirm.setHint(AndroidResources.GetApplicationString("password_confirm_hint"));
mostCurrent._txtpasswordconfirm.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtpasswordconfirm.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._txtpasswordconfirm.getEditText().setPasswordMode(true);
mostCurrent._btnsave.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
// The button starts as "send code"; the code-request flow relabels it "save" once a code has been
// sent.
mostCurrent._btnsave.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("send_code")));
// Focus goes to the email field of the send-code panel, which is the first step the user sees.
mostCurrent._txtemail_1.RequestFocus();
// The whole activity root is passed as a panel to _scalefontsrecursive.
mostCurrent._starter._globaltasks._scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * The button serves both steps, told apart by whether the send-code panel is visible. Each check
 * shows a toast and returns at the first failure, so no request starts until all checks pass.
 */
public static String  _btnsave_click() throws Exception{
CSBuilder _cs = new CSBuilder();
if (mostCurrent._pnlsendcode.getVisible()) { 
// Send-code step: the email is checked for blank, then for format, then the network connection is
// checked.
if (mostCurrent._txtemail_1.getText().trim().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("missing_data"))).PopAll().getObject()),true);
return "";
 };
if (!mostCurrent._starter._globaltasks._isvalidemail(mostCurrent._txtemail_1.getText().trim().toLowerCase())) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("invalid_email"))).PopAll().getObject()),true);
return "";
 };
if (!mostCurrent._starter._globaltasks._isnetworkconnected()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("no_connection"))).PopAll().getObject()),true);
return "";
 };
_postcoderequest(mostCurrent._txtemail_1.getText().trim().toLowerCase());
 }else {
// Reset step: a blank email or blank code shows one missing-data toast before any other check
// runs.
if (mostCurrent._txtemail.getText().trim().equals("") || mostCurrent._txtcode.getText().trim().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("missing_data"))).PopAll().getObject()),true);
return "";
 };
if (!mostCurrent._starter._globaltasks._isvalidemail(mostCurrent._txtemail.getText().trim().toLowerCase())) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("invalid_email"))).PopAll().getObject()),true);
return "";
 };
// The trimmed password must have at least 6 characters: "abc12" (5) is rejected and "abc123"
// passes.
if (mostCurrent._txtpassword.getText().trim().equals("") || mostCurrent._txtpassword.getText().trim().length()<6) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("invalid_pass"))).PopAll().getObject()),true);
return "";
 };
// The confirm field is compared only while it is visible; after the show/hide label hides it, no
// match is required.
if (mostCurrent._txtpasswordconfirm.getVisible() && (!mostCurrent._txtpasswordconfirm.getVisible() || !mostCurrent._txtpasswordconfirm.getText().trim().equals(mostCurrent._txtpassword.getText().trim()))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("mismatch_pass"))).PopAll().getObject()),true);
return "";
 };
if (!mostCurrent._starter._globaltasks._isnetworkconnected()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("no_connection"))).PopAll().getObject()),true);
return "";
 };
// The code and password are trimmed, and the email is trimmed and lower-cased, before the reset
// request starts.
_resetpassword(mostCurrent._txtemail.getText().trim().toLowerCase(),mostCurrent._txtcode.getText().trim(),mostCurrent._txtpassword.getText().trim());
 };
return "";
}
public static String  _btnshowhidepass_click() throws Exception{
// In this branch the password field is unmasked and the confirm field is hidden over 200 ms; the
// other branch masks it again and brings the confirm field back.
if (_passwordvisible) { 
_passwordvisible = Common.False;
mostCurrent._txtpassword.getEditText().setPasswordMode(false);
mostCurrent._btnshowhidepass.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf070))));
// Puts the cursor at the end of the text, since switching the mask could otherwise leave it
// elsewhere.
mostCurrent._txtpassword.getEditText().setSelectionStart(mostCurrent._txtpassword.getText().length());
mostCurrent._txtpasswordconfirm.SetVisibleAnimated((int) (200),Common.False);
 }else {
_passwordvisible = Common.True;
mostCurrent._txtpassword.getEditText().setPasswordMode(true);
mostCurrent._btnshowhidepass.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf06e))));
mostCurrent._txtpassword.getEditText().setSelectionStart(mostCurrent._txtpassword.getText().length());
mostCurrent._txtpasswordconfirm.SetVisibleAnimated((int) (200),Common.True);
 };
return "";
}
/**
 * Raised through initializeGlobals before activity_create on every create, so each new instance
 * starts with fresh, unbound wrappers and a reset show/hide flag.
 */
public static String  _globals() throws Exception{
mostCurrent._keyboard = new IME();
// The language code is trimmed, so surrounding whitespace in the resource does not break the "ar"
// comparison.
_languagecode = AndroidResources.GetApplicationString("lang").trim();
_passwordvisible = Common.True;
mostCurrent._lblchangepass = new LabelWrapper();
mostCurrent._btnsave = new ButtonWrapper();
mostCurrent._txtpassword = new FloatLabeledEditTextWrapper();
mostCurrent._txtpasswordconfirm = new FloatLabeledEditTextWrapper();
mostCurrent._btnshowhidepass = new LabelWrapper();
mostCurrent._txtemail = new FloatLabeledEditTextWrapper();
mostCurrent._txtcode = new FloatLabeledEditTextWrapper();
mostCurrent._lblpassconstrain = new LabelWrapper();
mostCurrent._pnlblock = new PanelWrapper();
mostCurrent._pnlsendcode = new PanelWrapper();
mostCurrent._pnlresetpass = new PanelWrapper();
mostCurrent._txtemail_1 = new FloatLabeledEditTextWrapper();
mostCurrent._lblemailnote = new LabelWrapper();
return "";
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _postcoderequest(String _email) throws Exception{
// The sub runs synchronously until its first WaitFor and then returns, leaving the button handler
// free. parent is null here, and the sub reaches mostCurrent through it as a static field, which
// Java resolves without an instance.
ResumableSub_PostCodeRequest rsub = new ResumableSub_PostCodeRequest(null,_email);
rsub.resume(processBA, null);
}
/**
 * Posts the email to SendResetCode and waits for jobdone. It then reads "status" from the JSON
 * reply and, on "200", swaps the send-code panel for the reset panel. Every path ends in state 12,
 * which releases the job and hides the progress dialog.
 */
public static class ResumableSub_PostCodeRequest extends BA.ResumableSub {
public ResumableSub_PostCodeRequest(com.cydevel.cep.resetpasswordactivity parent,String _email) {
this.parent = parent;
this._email = _email;
}
com.cydevel.cep.resetpasswordactivity parent;
String _email;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
httpjob _j = null;
Map _pars = null;
JSONParser.JSONGenerator _jsongenerator = null;
JSONParser _jsonparser = null;
Map _responsemap = null;
String _status = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A break only leaves the switch, so the loop moves on to the new state. The method returns
    // only at state -1 or right after registering a WaitFor.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
_j = new httpjob();
_pars = new Map();
_pars.Initialize();
// The request body is the JSON object {"email": <trimmed email>}.
_pars.Put((Object)("email"),(Object)(_email.trim()));
_jsongenerator = new JSONParser.JSONGenerator();
_jsonparser = new JSONParser();
_jsongenerator.Initialize(_pars);
// The job gets an empty name and this class as its event target, so its completion comes back as
// the "jobdone" waited on below.
_j._initialize(processBA,"",resetpasswordactivity.getObject());
_j._poststring(parent.mostCurrent._starter._filesrootpath+"SendResetCode",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
// Every request carries the platform, the app version name, the SDK level and the manufacturer
// plus model as headers.
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// The progress dialog is shown non-cancelable and stays until state 12 hides it.
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("posting"))).PopAll().getObject()),Common.False);
// The state is set to 13 after WaitFor and before returning, so when jobdone fires, resume starts
// at 13 with result[0] holding the finished job.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 13;
return;
case 13:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 12;
// A failed HTTP job goes to state 11 without parsing; a successful one parses the reply in state
// 3.
if (_j._success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
_jsonparser.Initialize(_j._getstring().trim());
_responsemap = new Map();
_responsemap = _jsonparser.NextObject();
// Status is read as text and compared with "200", so the reply must give that exact text form.
_status = BA.ObjectToString(_responsemap.Get((Object)("status")));
 if (true) break;

case 4:
this.state = 9;
if (_status.equals("200")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("code_sent_successfully"))).PopAll().getObject()),Common.True);
// The send panel is hidden at once while the reset panel animates in over 200 ms. Hiding the send
// panel is what makes the next button click take the reset branch.
parent.mostCurrent._pnlsendcode.setVisible(Common.False);
parent.mostCurrent._btnsave.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("save")));
parent.mostCurrent._pnlresetpass.SetVisibleAnimated((int) (200),Common.True);
parent.mostCurrent._txtemail.RequestFocus();
 if (true) break;

case 8:
this.state = 9;
// Any non-200 status shows one combined toast built from three strings separated by spaces.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("invalid_email")+" "+AndroidResources.GetApplicationString("or")+" "+AndroidResources.GetApplicationString("max_attempts_exceeded"))).PopAll().getObject()),Common.True);
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()),Common.True);
 if (true) break;

case 12:
this.state = -1;
// Reached from both the success and the failure branches, so the job is released and the dialog
// hidden exactly once per request.
_j._release();
Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
public static void  _resetpassword(String _email,String _code,String _new_password) throws Exception{
// Like _postcoderequest, this returns once the first request is waiting; parent is null, and
// mostCurrent is reached statically.
ResumableSub_PostResetRequest rsub = new ResumableSub_PostResetRequest(null,_email,_code,_new_password);
rsub.resume(processBA, null);
}
/**
 * Posts the email, code and new password to UpdatePassword_code. On status "200" it saves the
 * returned token, fetches the profile with that token, saves the profile, resets the stored
 * counters and opens the main activity. A second job, _j2, carries the profile request.
 */
public static class ResumableSub_PostResetRequest extends BA.ResumableSub {
public ResumableSub_PostResetRequest(com.cydevel.cep.resetpasswordactivity parent,String _email,String _code,String _new_password) {
this.parent = parent;
this._email = _email;
this._code = _code;
this._new_password = _new_password;
}
com.cydevel.cep.resetpasswordactivity parent;
String _email;
String _code;
String _new_password;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
httpjob _j = null;
httpjob _j2 = null;
Map _pars = null;
JSONParser.JSONGenerator _jsongenerator = null;
JSONParser _jsonparser = null;
Map _responsemap = null;
String _status = "";
String _token = "";
String _expires_in = "";
Map _profileinfomap = null;
String _pn = "";
String _fpn = "";
String _fullname_en = "";
String _fullname_ar = "";
String _gender = "";
String _pic = "";
String _job_position = "";
String _department = "";
String _administrativerole = "";
String _location = "";
String _is_profile_update_allowed = "";
String _profile_photo_updated_date = "";
List _extensions_list = null;
List _duty_numbers_list = null;
String _extensions_str = "";
String _duty_numbers_str = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
_j = new httpjob();
_j2 = new httpjob();
_pars = new Map();
_pars.Initialize();
// The request body holds the keys email, code and password, each trimmed again here.
_pars.Put((Object)("email"),(Object)(_email.trim()));
_pars.Put((Object)("code"),(Object)(_code.trim()));
_pars.Put((Object)("password"),(Object)(_new_password.trim()));
_jsongenerator = new JSONParser.JSONGenerator();
_jsonparser = new JSONParser();
_jsongenerator.Initialize(_pars);
_j._initialize(processBA,"",resetpasswordactivity.getObject());
_j._poststring(parent.mostCurrent._starter._filesrootpath+"UpdatePassword_code",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// The dialog shows "verification in progress" and is hidden only in state 22, after every branch
// has run.
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("verification_in_progress"))).PopAll().getObject()),Common.False);
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 23;
return;
case 23:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 22;
if (_j._success) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
_jsonparser.Initialize(_j._getstring().trim());
_responsemap = new Map();
_responsemap = _jsonparser.NextObject();
_status = BA.ObjectToString(_responsemap.Get((Object)("status")));
 if (true) break;

case 4:
this.state = 19;
if (_status.equals("200")) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
// The token, its expiry, the username and a logged-in flag are saved before the profile request.
// They stay saved even if that request then fails.
_token = BA.ObjectToString(_responsemap.Get((Object)("access_token")));
_expires_in = BA.ObjectToString(_responsemap.Get((Object)("expires_in")));
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"username",_email.trim());
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"token",_token);
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"expires_in",_expires_in);
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"is_logged_in","1");
parent.mostCurrent._statemanager._savesettings(parent.mostCurrent.activityBA);
_j2._initialize(processBA,"",resetpasswordactivity.getObject());
// The profile is fetched with a GET to "myprofile" that carries the new token in an
// X-Authorization header; resume restarts at 24 with the finished job.
_j2._download(parent.mostCurrent._starter._filesrootpath+"myprofile");
_j2._getrequest().SetHeader("X-Authorization",_token.trim());
Common.WaitFor("jobdone", processBA, this, (Object)(_j2));
this.state = 24;
return;
case 24:
this.state = 7;
_j2 = (httpjob) result[0];
 if (true) break;

case 7:
this.state = 16;
// A successful profile download is parsed in state 9; a failed one goes to state 15.
if (_j2._success) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("478250037",_j2._getstring().trim(),0);
_jsonparser.Initialize(_j2._getstring().trim());
_profileinfomap = new Map();
_profileinfomap = _jsonparser.NextObject();
_pn = BA.ObjectToString(_profileinfomap.Get((Object)("PN")));
_fpn = BA.ObjectToString(_profileinfomap.Get((Object)("FPN")));
_fullname_en = BA.ObjectToString(_profileinfomap.Get((Object)("firstName")))+" "+BA.ObjectToString(_profileinfomap.Get((Object)("lastName")));
_fullname_ar = BA.ObjectToString(_profileinfomap.Get((Object)("full_name_arabic")));
_gender = BA.ObjectToString(_profileinfomap.Get((Object)("gender")));
_pic = BA.ObjectToString(_profileinfomap.Get((Object)("pic")));
// From here on _email holds the address returned by the profile call, not the one the user typed.
// The account comparison in state 10 and _saveprofile both use this value.
_email = BA.ObjectToString(_profileinfomap.Get((Object)("email")));
_job_position = BA.ObjectToString(_profileinfomap.Get((Object)("job_position")));
_department = BA.ObjectToString(_profileinfomap.Get((Object)("department")));
_administrativerole = BA.ObjectToString(_profileinfomap.Get((Object)("administrativeRole")));
_location = BA.ObjectToString(_profileinfomap.Get((Object)("location")));
_is_profile_update_allowed = BA.ObjectToString(_profileinfomap.Get((Object)("is_profile_update_allowed")));
_profile_photo_updated_date = BA.ObjectToString(_profileinfomap.Get((Object)("profile_photo_updated_date")));
_extensions_list = new List();
// The "extensions" and "duty_numbers" values are expected to be JSON arrays; they are wrapped as
// lists and joined into single strings below.
_extensions_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_profileinfomap.Get((Object)("extensions"))));
_duty_numbers_list = new List();
_duty_numbers_list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_profileinfomap.Get((Object)("duty_numbers"))));
// Extensions are joined with ':' and ';' separators and duty numbers with ';' only, giving flat
// strings that _saveprofile can store.
_extensions_str = parent.mostCurrent._starter._globaltasks._joinmapvalues(_extensions_list,BA.ObjectToChar(":"),BA.ObjectToChar(";"));
_duty_numbers_str = parent.mostCurrent._starter._globaltasks._joinlistvalues(_duty_numbers_list,BA.ObjectToChar(";"));
 if (true) break;

case 10:
this.state = 13;
// stored notifications are cleared only when a different account signs in
if (!parent.mostCurrent._statemanager._getsetting2(parent.mostCurrent.activityBA,"email","").trim().equals("") && !parent.mostCurrent._statemanager._getsetting2(parent.mostCurrent.activityBA,"email","").trim().equals(_email.trim())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._lastnotification._deleteall(parent.mostCurrent.activityBA,Common.True);
 if (true) break;

case 13:
this.state = 16;
// PN and FPN go through Double.parseDouble before the int cast, so "1234" and "1234.0" both become
// 1234; a non-numeric value throws out of resume.
parent.mostCurrent._starter._globaltasks._saveprofile((int)(Double.parseDouble(_pn)),(int)(Double.parseDouble(_fpn)),_fullname_en,_fullname_ar,_gender,_pic,_email,_extensions_str,_duty_numbers_str,_job_position,_department,_administrativerole,_location,_is_profile_update_allowed,_profile_photo_updated_date);
// The leave and attendance counters are set to fixed starting values and saved together with the
// profile.
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"vacations_total","14.0");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"annual_taken_days","0.0");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"annual_not_attached_minutes","0");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"unpaid_taken_days","0");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"unpaid_not_attached_minutes","0");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"monthly_lateness","0");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"monthly_realwork_minutes","0");
parent.mostCurrent._statemanager._setsetting(parent.mostCurrent.activityBA,"vacation_valid_modify_period","0");
parent.mostCurrent._statemanager._savesettings(parent.mostCurrent.activityBA);
// Home is flagged as having a pending update before the main activity starts and this screen
// finishes.
parent.mostCurrent._homeactivity._haspendingupdate = Common.True;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._activity.Finish();
 if (true) break;

case 15:
this.state = 16;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("invalid_info"))).PopAll().getObject()),Common.True);
// A failed profile request shows "invalid info" and closes the screen, while the token settings
// saved in state 6 remain.
parent.mostCurrent._activity.Finish();
 if (true) break;

case 16:
this.state = 19;
// State 16 is reached only after a status of "200", which is the only path where _j2 was used, so
// that is where it is released.
_j2._release();
 if (true) break;

case 18:
this.state = 19;
// A non-200 reply leaves the screen open, so the user can correct the code or password and try
// again.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("invalid_signin"))).PopAll().getObject()),Common.True);
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
// An HTTP failure on the reset request closes the screen after the toast.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()),Common.True);
parent.mostCurrent._activity.Finish();
 if (true) break;

case 22:
this.state = -1;
// Every branch ends here, so the first job is released and the dialog hidden, even after Finish
// has been called on the activity.
_j._release();
Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
}
