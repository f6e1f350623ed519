/*
 * Runs the sign-in screen on the B4A runtime. Android lifecycle callbacks pass control to a
 * process-wide BA object, which raises named events such as activity_create, activity_resume, key
 * presses and menu clicks into the static underscore handlers. onCreate sets up the root layout,
 * and WaitForLayout polls until the layout has a width. afterFirstLayout then builds the activity
 * BA, runs the globals and raises create and resume. Every static handler reaches the live screen
 * through mostCurrent. A sign-in tap validates the input, and a resumable state machine posts the
 * credentials as JSON and acts on the returned status.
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class signinactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance on screen. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Static handlers and posted runnables read it, so they check it or compare against it
	 * before touching views.
	 */
	public static signinactivity mostCurrent;
	/**
	 * Process-wide flag that stops WaitForLayout from polling. Each onCreate resets it to false,
	 * and it is set true just before afterFirstLayout runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as FirstTime to activity_create and cleared right after that event. Because it is
	 * static, a later re-creation in the same process sees false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances of this screen and created only by the first onCreate in the
	 * process. Lifecycle methods use it without a null check, so they rely on onCreate having run.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem, which is called by code run during activity_create, and turned into
     * real menu entries in onCreateOptionsMenu. It stays null when no items were added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference set by onPause when the activity is not finishing. The next onCreate uses it
     * to finish that older instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists. It is null until the first key down, and
     * after that lookup it is never refreshed.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Set from the "lang" string resource in _globals. The value "ar" switches the agreement views to
 * right alignment.
 */
public static String _language = "";
public Common __c = null;
public IME _keyboard = null;
public FloatLabeledEditTextWrapper _txtemail = null;
public FloatLabeledEditTextWrapper _txtpassword = null;
public ButtonWrapper _btnsignin = null;
public ImageViewWrapper _imgbrand = null;
public ImageViewWrapper _imgbg = null;
/**
 * Static counter of sign-in replies whose status is neither "200" nor "401". _globals resets it to
 * 0 on every create, and the state machine resets it once it exceeds 3.
 */
public static int _loginattempts = 0;
public CompoundButtonWrapper.CheckBoxWrapper _chkagree = null;
public LabelWrapper _lblagreement = null;
public LabelWrapper _btnshowhidepass = null;
/**
 * Toggled by _btnshowhidepass_click and set to true by _globals on every create.
 */
public static boolean _passwordvisible = false;
public LabelWrapper _lblsignintitle = null;
public LabelWrapper _lblforgetpass = null;
/**
 * References to other app modules. This file reads _starter for fonts, string resources, the root
 * path and helper tasks. It passes _resetpasswordactivity, _agreementactivity and
 * _activationcodeactivity to StartActivity and writes the credentials into
 * _activationcodeactivity.
 */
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
public com.cydevel.cep.resetpasswordactivity _resetpasswordactivity = null;
public com.cydevel.cep.resolverslistactivity _resolverslistactivity = null;
public com.cydevel.cep.role _role = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and afterFirstLayout treat this instance
        // as current.
        mostCurrent = this;
        // The first creation in the process builds processBA, loads hook subs and records the
        // display density for layout scaling. A later creation instead finishes an older instance
        // still held in previousOne, so two copies of this screen do not stay alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.signinactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (signinactivity).");
                p.finish();
            }
        }
        // The screen counts as paused until afterFirstLayout raises resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old weak activity BA, so nothing uses a stale activity's BA until
        // afterFirstLayout publishes a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, 5 ms later, only when startFromActivity returns true.
        // Otherwise wl has been handed to that helper along with processBA.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Re-posts itself every 5 ms while the root layout still has width 0. Once measured, it fixes the
 * layout params to the measured size and calls afterFirstLayout exactly once, guarded by the
 * static flag.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        // mostCurrent can be cleared by onPause before the layout is measured. In that case
        // polling simply stops.
        if (mostCurrent == null)
            return;

        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        }
        else {
            // Pins the measured height and width into the layout params, so later layout passes
            // keep the size the app's layout code was built against.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have replaced this one while the layout wait was pending, and only the
    // current one builds its BA.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.signinactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that the create event will add.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets the SHELL event on first creation, then CREATE with the
        // new BA objects, and the activity wrapper is re-bound to them.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.signinactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order matters: process globals from the main module, then this screen's _globals,
        // then activity_create, then resume. activity_create styles the view wrappers that
        // _globals has just allocated.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (signinactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs app code that may leave this instance no
		// longer current. In that case resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (signinactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so that menu items added during activity_create get built by
        // onCreateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Creates the list lazily and appends in call order. Duplicate items are kept, and each
	 * becomes its own menu entry.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only when an activity_actionbarhomeclick handler exists.
	 * A hook can take over the whole menu, and with no items the method returns false, so no menu
	 * is shown.
	 */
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
			// Event names are lower-cased with BA.cul. For example, an item with event name "Save"
			// raises "save_click" with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This single item id is routed to activity_actionbarhomeclick and consumed. Every other id
    // goes to the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Runs the hook and always returns true, so the menu is always shown.
 */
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
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Raised from the UI thread with the clicked item's title as sender. Returning true
			// marks the click as consumed.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Used as the target component for StartActivity and as the event target of the login httpjob.
     */
    public static Class<?> getObject() {
		return signinactivity.class;
	}
	/**
	 * Raises activity_keypress for one key code. A null or true result means the key was consumed.
	 * A false result for Back finishes the screen and still reports it consumed. A false result
	 * for any other key returns false, so the default key handling runs.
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
            // On API 18 and above, Back is posted to run later and reported as consumed at once.
            // The handler's answer, including any finish, then comes from the posted run. Other
            // keys are handled synchronously.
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
		// Reached when the hook did not consume the key, no keypress handler exists, or the
		// handler returned false for a key other than Back.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// As with key down, a null or true result from activity_keyup consumes the key. Only false
		// falls through to the default handling.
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
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pausing before afterFirstLayout has built _activity, or pausing a stale instance, skips
        // all event raising.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (signinactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (signinactivity) Pause event (activity is not paused). **");
        // activity_pause receives UserClosed, which is true when the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA as paused and clears mostCurrent. With dontPause set,
        // the event fires but the screen stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen that is not finishing is remembered, so that a fresh onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference here keeps the next onCreate from calling finish on a destroyed
		// activity.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before the resume message is posted. The message checks this value
        // when it runs.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later on the handler, and only if the instance it was created for is
     * still mostCurrent when it runs. The weak reference keeps a queued message from holding the
     * activity in memory.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            signinactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (signinactivity) Resume **");
            // Checked again after logging, just before the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Raises one activity_permissionresult per permission, with its name and whether it was
		// granted; a result of 0 counts as granted. For example, two permissions with results 0
		// and -1 produce (p0, true) and then (p1, false).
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
         // The result is forwarded to processBA first, then the hook gets only the request and
         // result codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Runs the main module's process globals through reflection on the package name.
                // Any failure is rethrown unchecked, which aborts afterFirstLayout.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
CSBuilder _cs = null;
_cs = new CSBuilder();
// The IME object is initialised before the layout loads so that the click handlers can call
// HideKeyboard.
mostCurrent._keyboard.Initialize("KB");
// The views styled below come from this layout, so it must load first.
mostCurrent._activity.LoadLayout("signin_layout",mostCurrent.activityBA);
mostCurrent._lblsignintitle.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
// The single CSBuilder is reused, and each Initialize starts a new styled string. PopAll closes
// every open style, here bold and then underline.
mostCurrent._lblsignintitle.setText(BA.ObjectToCharSequence(_cs.Initialize().Bold().Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("signin"))).PopAll().getObject()));
mostCurrent._lblforgetpass.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._lblforgetpass.setText(BA.ObjectToCharSequence(_cs.Initialize().Underline().Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("forget_pass"))).PopAll().getObject()));
mostCurrent._txtemail.setHint(mostCurrent._starter._androidresources.GetApplicationString("email_hint"));
mostCurrent._txtemail.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtemail.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._txtemail.setColor(Colors.Transparent);
mostCurrent._txtpassword.setHint(mostCurrent._starter._androidresources.GetApplicationString("password_hint"));
mostCurrent._txtpassword.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtpassword.getEditText().setGravity(Gravity.CENTER_HORIZONTAL);
// The password field starts in password mode. _btnshowhidepass_click flips this along with
// _passwordvisible.
mostCurrent._txtpassword.getEditText().setPasswordMode(true);
mostCurrent._txtpassword.setColor(Colors.Transparent);
mostCurrent._chkagree.setTypeface((android.graphics.Typeface)(mostCurrent._starter._globalfonttypeface_bold.getObject()));
mostCurrent._chkagree.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("terms_conditions_agree")));
mostCurrent._lblagreement.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._btnshowhidepass.setColor(Colors.Transparent);
// the agreement text ends with a clickable link that raises cs_Click
_cs.Initialize().Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("terms_conditions_desc")+" ")).Clickable(processBA,"cs",(int)(1)).Bold().Color(Colors.RGB((int)(144),(int)(120),(int)(54))).Underline().Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("terms_conditions"))).PopAll();
// Without this call the clickable span in the agreement text would not raise cs_Click.
_cs.EnableClickEvents((android.widget.TextView)(mostCurrent._lblagreement.getObject()));
// Only the exact trimmed value "ar" gives right alignment. Any other language, including an empty
// value, gives left alignment.
if ((_language).equals("ar")) { 
mostCurrent._chkagree.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
mostCurrent._lblagreement.setGravity(Gravity.RIGHT + Gravity.TOP);
 }else {
mostCurrent._chkagree.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
mostCurrent._lblagreement.setGravity(Gravity.LEFT + Gravity.TOP);
 };
// The agreement label gets its text after its gravity is set, using the span built above.
mostCurrent._lblagreement.setText(BA.ObjectToCharSequence(_cs.getObject()));
mostCurrent._btnsignin.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("next")));
mostCurrent._btnsignin.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject()));
mostCurrent._txtemail.RequestFocus();
// Font scaling walks every view under the activity's root panel. It runs last so that it covers
// all the text set above.
mostCurrent._starter._globaltasks._scalefontsrecursive((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
/**
 * Has no body, so pausing does no screen-specific work.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Flips _passwordvisible and the field's password mode, and sets the toggle label to one of two
 * glyph characters. For example, with the flag true the flag becomes false, password mode turns
 * off and glyph 0xf06e is shown. In both branches the caret then moves to the end of the text.
 */
public static String  _btnshowhidepass_click() throws Exception{
if (_passwordvisible) { 
_passwordvisible = false;
mostCurrent._txtpassword.getEditText().setPasswordMode(false);
mostCurrent._btnshowhidepass.setText(BA.ObjectToCharSequence(Common.Chr((int)(0xf06e))));
mostCurrent._txtpassword.getEditText().setSelectionStart(mostCurrent._txtpassword.getText().length());
 }else {
_passwordvisible = true;
mostCurrent._txtpassword.getEditText().setPasswordMode(true);
mostCurrent._btnshowhidepass.setText(BA.ObjectToCharSequence(Common.Chr((int)(0xf070))));
mostCurrent._txtpassword.getEditText().setSelectionStart(mostCurrent._txtpassword.getText().length());
 };
return "";
}
/**
 * Checks run in a fixed order, and only the first failure shows its toast. The order is: empty
 * email or password after trimming, a malformed address, the unchecked agreement box, then no
 * network. Only input that passes all of them reaches _loginpostrequest.
 */
public static String  _btnsignin_click() throws Exception{
String _validemail = "";
CSBuilder _cs = null;
_cs = new CSBuilder();
if ((mostCurrent._txtemail.getText().trim()).equals("") || (mostCurrent._txtpassword.getText().trim()).equals("")) { 
_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("missing_data"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),true);
 }else {
_validemail = "";
if (mostCurrent._txtemail.getText().trim().contains("@")) { 
if (!mostCurrent._starter._globaltasks._isvalidemail(mostCurrent._txtemail.getText().trim().toLowerCase())) { 
_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("invalid_email"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),true);
// An invalid address ends the handler here, before the agreement and network checks.
if (true) return "";
 }else {
_validemail = mostCurrent._txtemail.getText().trim().toLowerCase();
 };
 }else {
// a bare user name gets the default mail domain
_validemail = mostCurrent._txtemail.getText().trim().toLowerCase()+"@corp.example";
 };
if (mostCurrent._chkagree.getChecked()) { 
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
// The password is sent trimmed but keeps its case, while the user name is trimmed and lower-cased
// once more.
_loginpostrequest(_validemail.trim().toLowerCase(),mostCurrent._txtpassword.getText().trim());
 }else {
_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_connection"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),true);
 };
 }else {
_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("agreement_should_accepted"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),true);
 };
 };
return "";
}
public static String  _chkagree_checkedchange(boolean _checked) throws Exception{
// Ticking or unticking the agreement box closes the soft keyboard.
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Opens the agreement screen, which shows the agreement page for the current language. Offline, it
 * shows a toast instead.
 */
public static String  _cs_click(Object _tag) throws Exception{
CSBuilder _cs = null;
_cs = new CSBuilder();
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
if (mostCurrent._starter._globaltasks._isnetworkconnected()) { 
Common.StartActivity(processBA,(Object)(mostCurrent._agreementactivity.getObject()));
 }else {
_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("no_connection"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),true);
 };
return "";
}
public static String  _globals() throws Exception{
// Runs on every create, not once per process. It allocates fresh wrappers for the views the layout
// will bind and resets the static state.
mostCurrent._keyboard = new IME();
// Read on every create; "ar" selects right alignment.
_language = mostCurrent._starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._txtemail = new FloatLabeledEditTextWrapper();
mostCurrent._txtpassword = new FloatLabeledEditTextWrapper();
mostCurrent._btnsignin = new ButtonWrapper();
mostCurrent._imgbrand = new ImageViewWrapper();
mostCurrent._imgbg = new ImageViewWrapper();
// Because this runs on each create, the failed-attempt count starts again at 0 whenever the screen
// is re-created.
_loginattempts = (int) (0);
mostCurrent._chkagree = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lblagreement = new LabelWrapper();
mostCurrent._btnshowhidepass = new LabelWrapper();
_passwordvisible = true;
mostCurrent._lblsignintitle = new LabelWrapper();
mostCurrent._lblforgetpass = new LabelWrapper();
return "";
}
public static String  _lblforgetpass_click() throws Exception{
// The reset-password screen opens and this screen finishes, so Back does not return here.
Common.StartActivity(processBA,(Object)(mostCurrent._resetpasswordactivity.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static void  _loginpostrequest(String _username,String _password) throws Exception{
// Starts the state machine with a null parent. This call returns after the request is sent, and
// the remaining steps run when the job's JobDone event resumes it.
ResumableSub_loginPostRequest rsub = new ResumableSub_loginPostRequest(null,_username,_password);
rsub.resume(processBA, null);
}
/**
 * Keeps the sub's locals as fields so they survive the wait for the HTTP reply. The state field
 * selects where execution continues on each resume.
 */
public static class ResumableSub_loginPostRequest extends BA.ResumableSub {
public ResumableSub_loginPostRequest(com.cydevel.cep.signinactivity parent,String _username,String _password) {
this.parent = parent;
this._username = _username;
this._password = _password;
}
com.cydevel.cep.signinactivity parent;
String _username;
String _password;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
httpjob _j = null;
Map _pars = null;
JSONParser.JSONGenerator _jsongenerator = null;
JSONParser _jsonparser = null;
Map _responsemap = null;
String _status = "";

// state machine; state 19 resumes after the JobDone event of the login request
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop. A return leaves the loop,
    // either to wait at state 19 or to finish at -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
// A new httpjob is created for each attempt, and state 18 releases it on every path.
_j = new httpjob();
_pars = new Map();
_pars.Initialize();
_pars.Put((Object)("username"),(Object)(_username));
_pars.Put((Object)("password"),(Object)(_password));
_jsongenerator = new JSONParser.JSONGenerator();
_jsonparser = new JSONParser();
_jsongenerator.Initialize(_pars);
// An empty job name and this class as target route the JobDone event back to this screen.
_j._initialize(processBA,"",signinactivity.getObject());
// The body is the JSON of the username and password map. Headers are set on the request after
// _poststring has built it.
_j._poststring(mostCurrent._starter._filesrootpath+"activation_code/email",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("app-platform","android");
// The app-version header holds the version name of the package named by _defaultprefix.
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
// For example, manufacturer " acme " and model "X1" give the header value "ACME X1".
_j._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
// The false argument makes the progress dialog non-cancelable. It stays up until state 18 hides
// it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("verification_in_progress"))).PopAll().getObject()),false);
// Registers this sub to wait for jobdone from _j. After the return, the next resume carries the
// finished job in result[0] and continues at state 19.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 19;
return;
case 19:
this.state = 1;
_j = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 18;
// A failed job, such as a network or HTTP error, goes to the connection toast. A successful one
// has its body parsed.
if (_j._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
// The trimmed body must be a JSON object, and its "status" value is compared as a string.
_jsonparser.Initialize(_j._getstring().trim());
_responsemap = new Map();
_responsemap = _jsonparser.NextObject();
_status = BA.ObjectToString(_responsemap.Get((Object)("status")));
if (true) break;

case 4:
this.state = 15;
// "200" maps to index 0 and "401" to index 1. Any other value, including a missing status, goes to
// the default branch.
switch (BA.switchObjectToInt(_status,"200","401")) {
case 0:
this.state = 6;
break;
case 1:
this.state = 8;
break;
default:
this.state = 10;
break;
}
if (true) break;

case 6:
this.state = 15;
// The credentials are written into the activation screen's fields before it starts, then this
// screen finishes.
mostCurrent._activationcodeactivity._username = _username;
mostCurrent._activationcodeactivity._password = _password;
Common.StartActivity(processBA,(Object)(mostCurrent._activationcodeactivity.getObject()));
mostCurrent._activity.Finish();
 if (true) break;

case 8:
this.state = 15;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("unauthorized"))).PopAll().getObject()),true);
// An unauthorised reply shows its toast and closes the sign-in screen, without counting as a
// failed attempt.
mostCurrent._activity.Finish();
 if (true) break;

case 10:
this.state = 11;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("invalid_signin"))).PopAll().getObject()),true);
// Only replies that are neither "200" nor "401" count as failed attempts.
_loginattempts = (int) (_loginattempts+1);
if (true) break;

case 11:
this.state = 14;
// The screen closes only once the count exceeds 3. For example, failures 1 to 3 just show the
// toast, while the fourth makes the count 4, resets it to 0 and finishes the screen.
if (_loginattempts>3) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_loginattempts = (int) (0);
mostCurrent._activity.Finish();
 if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface.getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources.GetApplicationString("please_check_connection"))).PopAll().getObject()),true);
 if (true) break;

// Every branch ends here. The job is released and the progress dialog hidden, then state -1 makes
// the next loop pass return.
case 18:
this.state = -1;
;
_j._release();
Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Has no body. The login reply is taken by the waiting ResumableSub, not by this handler.
 */
public static void  _jobdone(httpjob _jobresult) throws Exception{
}
}
