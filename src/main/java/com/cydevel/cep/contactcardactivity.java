/*
 * Shows one contact's card as a dialog over a dimmed overlay and lets the user call, copy, save,
 * message or email that contact, on top of the B4A activity lifecycle glue. onCreate builds the
 * process-wide BA once, WaitForLayout polls until the root layout has a real size, and
 * afterFirstLayout then runs the globals before raising activity_create and activity_resume into
 * the static subs below. Those subs share state through mostCurrent and the static currentContact,
 * which _activity_create reads to fill the labels, tag the add and chat buttons, and build one
 * call button per duty number. Numbers taken from the ';'-separated duty_numbers are put into
 * international form with a fixed prefix before they are dialed, saved, copied or opened.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.ContactsWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.util.BClipboard;

import com.maximus.id.id;

import de.amberhome.objects.appcompat.ACFlatButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class contactcardactivity extends AppCompatActivity implements B4AActivity {
	/**
	 * The live instance that every static sub reaches through; set in onCreate and onResume,
	 * cleared in onPause unless dontPause is set.
	 */
	public static contactcardactivity mostCurrent;
	/**
	 * Shared with WaitForLayout so the layout poll stops once afterFirstLayout has run for the
	 * current creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; passed to that sub
	 * as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate and kept across activity instances, so events keep
	 * reaching the same subs after a rotation or relaunch.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly held instance that was paused without finishing; a later onCreate finishes it so two
     * cards are never live at once.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    /**
     * Lazily cached result of subExists("activity_keypress"): null means not checked yet, so the
     * lookup runs only on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Filled from the "lang" string resource in _globals; the value "ar" switches the logo to the
     * right edge and prefers the Arabic name.
     */
    public static String languageCode = "";
/**
 * The contact to display; read in _activity_create, so it must be set before this activity is
 * created. _process_globals resets it to an empty record.
 */
public static cwcontact._cwcontact currentContact;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblheadertitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcontactfullname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblposition_contact = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldepartment_contact = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblext_contact = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblemail_contact = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnaddcontact = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsendemail = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcontactslogo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsearchdialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsearchdialogheader = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnchat = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcontactdetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblemailicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldutyicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblexticon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldepticon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpositionicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _sp0 = null;
public anywheresoftware.b4a.objects.LabelWrapper _sp = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcontacts = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hsvtels = null;
/**
 * Resource id of the theme read from theme.txt by _onCreate; zero means no setTheme call is made.
 */
public static int _theme_value = 0;
public main mainModule = null;
public homeactivity homeActivityRef = null;
public starter starterModule = null;
public newvacationactivity newVacationActivityRef = null;
public itticketactivity itTicketActivityRef = null;
public circularsactivity circularsActivityRef = null;
public financialduesactivity financialDuesActivityRef = null;
public activationcodeactivity activationCodeActivityRef = null;
public pollactivity pollActivityRef = null;
public aboutactivity aboutActivityRef = null;
public agreementactivity agreementActivityRef = null;
public atmsactivity atmsActivityRef = null;
public attendance attendanceRef = null;
public attendanceactivity attendanceActivityRef = null;
public attendancerecord attendanceRecordRef = null;
public circular circularRef = null;
public circularsdetailsactivity circularsDetailsActivityRef = null;
public cwcontact cwContactRef = null;
public datetimefunctions dateTimeFunctionsRef = null;
public dbutils dbUtilsRef = null;
public downloadservice downloadServiceRef = null;
public editvacationactivity editVacationActivityRef = null;
public employeevacationrequest employeeVacationRequestRef = null;
public financialdue financialDueRef = null;
public financialduedetailsactivity financialDueDetailsActivityRef = null;
public firebasemessaging firebaseMessagingRef = null;
public homewebactivity homeWebActivityRef = null;
public imagepreviewactivity imagePreviewActivityRef = null;
public itsupportresolver itSupportResolverRef = null;
public itticketdetailsactivity itTicketDetailsActivityRef = null;
public itticketrequest itTicketRequestRef = null;
public lastnotification lastNotificationRef = null;
public medicalcontractorcontact medicalContractorContactRef = null;
public medicalnetworkactivity medicalNetworkActivityRef = null;
public newitticketactivity newItTicketActivityRef = null;
public newmealorderactivity newMealOrderActivityRef = null;
public newtravelticketactivity newTravelTicketActivityRef = null;
public notificationsactions notificationsActionsRef = null;
public notificationsactivity notificationsActivityRef = null;
public pdfvieweractivity pdfViewerActivityRef = null;
public poll pollRef = null;
public profileactivity profileActivityRef = null;
public qrreaderactivity qrReaderActivityRef = null;
public quickaccessitem quickAccessItemRef = null;
public rateticketactivity rateTicketActivityRef = null;
public resetpasswordactivity resetPasswordActivityRef = null;
public resolverslistactivity resolversListActivityRef = null;
public role roleRef = null;
public signinactivity signInActivityRef = null;
public statemanager stateManagerRef = null;
public tickettype ticketTypeRef = null;
public travelticketrequest travelTicketRequestRef = null;
public travelticketsactivity travelTicketsActivityRef = null;
public travelticketsdetailsactivity travelTicketsDetailsActivityRef = null;
public updateappactivity updateAppActivityRef = null;
public vacationdetailsactivity vacationDetailsActivityRef = null;
public vacationrequest vacationRequestRef = null;
public vacationsactivity vacationsActivityRef = null;
public vacationtype vacationTypeRef = null;
public httputils2service httpUtils2ServiceRef = null;

/**
 * Invokes the static initializeProcessGlobals of the package's main class by reflection; any
 * failure, such as the class or method not being found, is rethrown as an unchecked
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }public static Class<?> getObject() {
		return contactcardactivity.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA, loads the event sub table and
        // records the display density; later instances reuse it and finish a leftover paused
        // instance instead.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.contactcardactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		    
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (contactcardactivity).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout raises activity_resume, so events from earlier code
        // do not treat the activity as running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old activity BA; afterFirstLayout installs a weak reference to the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
        setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; otherwise no
        // WaitForLayout is scheduled by this method.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its layout params to
	 * the measured size so later layout loading uses fixed pixel dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops the poll if a previous run already completed, or if the activity has since
			// been paused and mostCurrent cleared.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while waiting for layout; the stale one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.contactcardactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// Restarts view id numbering for the views created by the layout load in activity_create.
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.contactcardactivity", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then activity globals must run before activity_create, because the
        // create sub uses languageCode and the view wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (contactcardactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start or finish activities; the second check keeps a replaced
		// instance from raising activity_resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (contactcardactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the platform to rebuild the options menu so items added during activity_create
        // through addMenuItem appear.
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
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely and the collected items are
        // ignored.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		// Returning false when nothing was added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar go
				        // to the action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased so the click maps to the sub name; for example an item
			// named "Share" raises share_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home button is routed to the sub; every other item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
	 }
     @Override
     public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    	    super.onPrepareOptionsMenu(menu);
    	    // The hook's return value is ignored and the menu is always shown.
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
       // The event is raised only when the sub exists, avoiding a lookup miss on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Passes the item title as the event sender and consumes the click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    	// A hook returning true consumes the key before the keypress sub is consulted.
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress sub, the back key on API 18 and above is handled on a later turn of
			// the message loop: onKeyDown returns true at once and the sub runs afterwards through
			// HandleKeyDelayed.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys call the sub synchronously so its answer decides whether the default
				// handling runs.
				if (new HandleKeyDelayed().runDirectly(keyCode))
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
		 * A null or true result from activity_keypress consumes the key. A false result on the
		 * back key finishes the activity; false on any other key returns false so the caller
		 * passes the key to the default handler.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key; false falls back to the
			// default handler.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pause can arrive before afterFirstLayout has built _activity; nothing is raised in that
        // case.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (contactcardactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (contactcardactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // mostCurrent is cleared only on a real pause, which makes pending WaitForLayout and
        // ResumeMessage runs become no-ops.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference stops a later onCreate from finishing an already destroyed
		// instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first create activityBA is still null and activity_resume is raised by
        // afterFirstLayout; on later resumes it is raised through a posted ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the resumed activity weakly and raises activity_resume only if that activity is still
      * mostCurrent when the message runs, so a pause in between cancels it.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (contactcardactivity) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the full result including the intent data; the hook gets only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals sub, which resets languageCode and creates fresh view wrappers for
		// the new instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
	// Raises one activity_permissionresult per permission with a granted flag; a grant code of 0
	// is PackageManager.PERMISSION_GRANTED and any other value reports false.
	for (int i = 0;i < permissions.length;i++) {
		Object[] o;
		if (grantResults[i] == 0)
			o = new Object[] {permissions[i], true};
		else
			o = new Object[] {permissions[i], false};
		processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		
	}
}

/**
 * Applies the theme before the layout is loaded, styles every view with the shared colors and
 * fonts, then fills the card from currentContact. Any exception while filling the contact fields
 * is logged and the activity finishes instead of showing a partial card; the overlay fades in over
 * 300 ms only when all fields succeed.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
starter._applytheme();
mostCurrent._activity.LoadLayout("contact_card_layout",mostCurrent.activityBA);
// Alpha 154 of 255 over black gives a partly transparent dark overlay behind the card.
mostCurrent._pnlcontacts.setColor(Colors.ARGB(154,0,0,0));
mostCurrent._pnlsearchdialog.setColor(starter._textbluecolor);
mostCurrent._pnlsearchdialogheader.setColor(starter._hcolor);
mostCurrent._pnlcontactdetails.setColor(starter._textbluecolor);
mostCurrent._hsvtels.getPanel().setColor(starter._textbluecolor);
// For "ar" the logo sits 46 dip in from the header's right edge, otherwise 10 dip from the left.
if (languageCode.equals("ar")) {
mostCurrent._imgcontactslogo.setLeft(mostCurrent._pnlsearchdialogheader.getWidth()-Common.DipToCurrent(46));
}else {
mostCurrent._imgcontactslogo.setLeft(Common.DipToCurrent(10));
}
new BitmapDrawable();
BitmapDrawable _logodrawable = new BitmapDrawable();
// Wraps the named drawable obtained through the global tasks helper so its bitmap can be set on
// the logo view.
BitmapDrawable _logobitmap = (BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(_logodrawable,(android.graphics.drawable.BitmapDrawable) starter._globaltasks._getdrawablebyname("ic_quick_contacts_dialer_white_24dp"));
mostCurrent._imgcontactslogo.setBitmap(_logobitmap.getBitmap());
CSBuilder _builderstring = new CSBuilder();
mostCurrent._lblpositionicon.setTextColor(starter._fcolor);
mostCurrent._lbldepticon.setTextColor(starter._fcolor);
mostCurrent._lblexticon.setTextColor(starter._fcolor);
mostCurrent._lbldutyicon.setTextColor(starter._fcolor);
mostCurrent._lblemailicon.setTextColor(starter._fcolor);
mostCurrent._btnchat.setTextColor(starter._fcolor);
mostCurrent._btnaddcontact.setTextColor(starter._fcolor);
mostCurrent._sp.setColor(starter._bordercolor);
mostCurrent._sp0.setColor(starter._bordercolor);
mostCurrent._lblcontactfullname.setTypeface(starter._globalfonttypeface_bold.getObject());
mostCurrent._lblcontactfullname.setTextColor(starter._fcolor);
mostCurrent._lblposition_contact.setTypeface(starter._globalfonttypeface_bold.getObject());
mostCurrent._lblposition_contact.setTextColor(starter._textredcolor);
mostCurrent._lbldepartment_contact.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lbldepartment_contact.setTextColor(starter._textredcolor);
mostCurrent._lblext_contact.setTypeface(starter._globalfonttypeface_bold.getObject());
mostCurrent._lblext_contact.setTextColor(starter._textredcolor);
mostCurrent._lblemail_contact.setTypeface(starter._regulartypeface.getObject());
mostCurrent._lblemail_contact.setTextColor(starter._textredcolor);
mostCurrent._lblheadertitle.setTypeface(starter._globalfonttypeface_bold.getObject());
mostCurrent._lblheadertitle.setText(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("contact_card")));
// Padding is cleared on both flat buttons so their icon text is not pushed off centre.
starter._globaltasks._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) mostCurrent._btnaddcontact.getObject()),0,0,0,0);
starter._globaltasks._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) mostCurrent._btnchat.getObject()),0,0,0,0);
try {
// Both buttons carry the same contact record; their click subs read it back from the tag rather
// than from currentContact.
mostCurrent._btnaddcontact.setTag(currentContact);
mostCurrent._btnchat.setTag(currentContact);
if (languageCode.equals("ar")) {
// The Arabic name is used only when it is neither blank nor the literal string "null"; otherwise
// the English name is shown.
if (!currentContact.name_ar.trim().equals("") && !currentContact.name_ar.trim().equals("null")) {
mostCurrent._lblcontactfullname.setText(BA.ObjectToCharSequence(currentContact.name_ar));
}else {
mostCurrent._lblcontactfullname.setText(BA.ObjectToCharSequence(currentContact.name_en));
}
}else {
mostCurrent._lblcontactfullname.setText(BA.ObjectToCharSequence(currentContact.name_en));
}
starter._globaltasks._setmarquee(mostCurrent._lblcontactfullname);
mostCurrent._lblposition_contact.setText(BA.ObjectToCharSequence(currentContact.position));
starter._globaltasks._setmarquee(mostCurrent._lblposition_contact);
mostCurrent._lbldepartment_contact.setText(BA.ObjectToCharSequence(currentContact.department));
starter._globaltasks._setmarquee(mostCurrent._lbldepartment_contact);
// extensions holds ':'-separated segments, each "name;ext;dept". For "A;101;Sales:B;102;Support"
// the tag gets two entries and the label shows the tap-for-details text; for "A;101;Sales" alone
// it shows "Ext. A - 101 (Sales)".
if (!currentContact.extensions.trim().equals("")) {
Arrays.fill(new String[0],"");
String[] _extensions;
if (currentContact.extensions.trim().contains(":")) {
_extensions = Regex.Split(":",currentContact.extensions.trim());
}else {
_extensions = new String[]{currentContact.extensions.trim()};
}
// The array is stored on the label so _lblext_contact_click can list every segment.
mostCurrent._lblext_contact.setTag(_extensions);
if (_extensions.length>1) {
mostCurrent._lblext_contact.setText(BA.ObjectToCharSequence(_builderstring.Initialize().Color(Colors.RGB(0,176,255)).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("hit_for_details"))).PopAll().getObject()));
}else {
// A single segment with fewer than three ';' fields throws here, which the catch below turns into
// a logged error and a finished activity.
String[] _parts = Regex.Split(";",_extensions[0]);
String _name = _parts[0];
String _ext = _parts[1];
String _dept = _parts[2];
// Pop closes the bold size-18 span so the department text gets its own smaller regular style.
mostCurrent._lblext_contact.setText(BA.ObjectToCharSequence(_builderstring.Initialize().Size(17).Color(starter._fcolor).Append(BA.ObjectToCharSequence("Ext. ")).Color(starter._textredcolor).Typeface(starter._globalfonttypeface_bold.getObject()).Bold().Size(18).Append(BA.ObjectToCharSequence(_name.trim()+" - "+_ext.trim())).Pop().Size(14).Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" ("+_dept+")")).PopAll().getObject()));
}
}else {
mostCurrent._lblext_contact.setText(BA.ObjectToCharSequence("--"));
}
// duty_numbers is ';'-separated; with no numbers the scroll row and the add and chat buttons are
// all hidden, since each of them needs a number.
if (!currentContact.duty_numbers.trim().equals("")) {
mostCurrent._hsvtels.setVisible(true);
String[] _tels = Regex.Split(";",currentContact.duty_numbers.trim());
mostCurrent._btnaddcontact.setVisible(true);
mostCurrent._btnchat.setVisible(true);
_addtelbuttons(_tels);
}else {
mostCurrent._hsvtels.setVisible(false);
mostCurrent._btnaddcontact.setVisible(false);
mostCurrent._btnchat.setVisible(false);
}
// The same blank or "null" rule as the Arabic name: either one shows "--" and disables the email
// button.
if (!currentContact.email.trim().equals("") && !currentContact.email.trim().equals("null")) {
mostCurrent._lblemail_contact.setText(BA.ObjectToCharSequence(currentContact.email.trim().toLowerCase()));
mostCurrent._btnsendemail.setEnabled(true);
}else {
mostCurrent._lblemail_contact.setText(BA.ObjectToCharSequence("--"));
mostCurrent._btnsendemail.setEnabled(false);
}
// Font scaling runs last so it covers text set above and the call buttons just created.
starter._globaltasks._scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup) mostCurrent._activity.getObject()));
mostCurrent._pnlcontacts.SetVisibleAnimated(300,true);
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("430802042",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
mostCurrent._activity.Finish();
}
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Turns off the transition animation when the card is paused.
_disableactivityanimation();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Lays the call buttons out left to right with an 8 dip gap and widens the scroll panel to fit. At
 * density 1 with buttons 100 and 120 px wide, they go at x 0 and 108, leftpos ends at 236, and the
 * panel width becomes 244.
 */
public static String  _addtelbuttons(String[] _tels) throws Exception{
int _leftpos = Common.DipToCurrent(0);
// Existing buttons are removed first so a repeated call does not stack duplicates.
mostCurrent._hsvtels.getPanel().RemoveAllViews();
for (String _tel : _tels) {
_leftpos = _leftpos+_createtelbutton(_tel.trim(),_leftpos)+Common.DipToCurrent(8);
}
mostCurrent._hsvtels.getPanel().setWidth(_leftpos+Common.DipToCurrent(8));
return "";
}
/**
 * Saves the contact through the global tasks helper with its email and one duty number; with
 * several numbers the user picks one from a list, and cancelling saves nothing.
 */
public static String  _btnaddcontact_click() throws Exception{
new ContactsWrapper.Contact();
new id();
cwcontact._cwcontact _c = (cwcontact._cwcontact) mostCurrent._btnaddcontact.getTag();
// The name follows languageCode with no blank check on the chosen field.
String _contactname = BA.ObjectToString(languageCode.equals("ar") ? _c.name_ar : _c.name_en);
List _contacts = new List();
CSBuilder _builderstring = new CSBuilder();
_contacts.Initialize();
// Splits the raw string without trimming; each entry is trimmed when added to the list or picked.
String[] _tels = Regex.Split(";",_c.duty_numbers);
if (_tels.length>1) {
for (int _i = 0; _i < _tels.length; _i++) {
_contacts.Add(_tels[_i].trim());
}
int _result = id.InputList1(_contacts,BA.ObjectToString(_builderstring.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("add_to_contacts").trim())).PopAll()),mostCurrent.activityBA);
// A chosen row returns its index, which selects the matching trimmed number in _contacts.
if (_result != DialogResponse.CANCEL) {
String _duty = BA.ObjectToString(_contacts.Get(_result)).trim();
// International form: the leading digit is dropped unless the number already starts with 9
String _dutytel = new StringBuilder("+963").append(BA.ObjectToString(!_duty.startsWith("9") ? _duty.substring(1) : _duty)).toString();
starter._globaltasks._createcontact(_contactname,_dutytel,3,_c.email.trim(),2,"");
}
}else {
String _duty = _tels[0].trim();
// Example: "0912345678" does not start with 9, so its first digit is dropped and "+963912345678"
// is saved; "912345678" is kept whole, giving the same result.
String _dutytel = new StringBuilder("+963").append(BA.ObjectToString(!_duty.startsWith("9") ? _duty.substring(1) : _duty)).toString();
starter._globaltasks._createcontact(_contactname,_dutytel,3,_c.email.trim(),2,"");
}
return "";
}
public static String  _btnaddcontact_longclick() throws Exception{
// Long press only shows the button's purpose as a long toast.
Common.ToastMessageShow(BA.ObjectToCharSequence(new CSBuilder().Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("add_to_contacts"))).PopAll().getObject()),true);
return "";
}
/**
 * Opens a chat URL for one duty number in a browser intent; the choice, cancel and number handling
 * match _btnaddcontact_click.
 */
public static String  _btnchat_click() throws Exception{
new id();
new Phone.PhoneIntents();
cwcontact._cwcontact _c = (cwcontact._cwcontact) mostCurrent._btnchat.getTag();
List _contacts = new List();
CSBuilder _builderstring = new CSBuilder();
_contacts.Initialize();
String[] _tels = Regex.Split(";",_c.duty_numbers);
if (_tels.length>1) {
for (int _i = 0; _i < _tels.length; _i++) {
_contacts.Add(_tels[_i].trim());
}
int _result = id.InputList1(_contacts,BA.ObjectToString(_builderstring.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("chat_whatsapp").trim())).PopAll()),mostCurrent.activityBA);
if (_result != DialogResponse.CANCEL) {
String _duty = BA.ObjectToString(_contacts.Get(_result)).trim();
String _dutytel = new StringBuilder("+963").append(BA.ObjectToString(!_duty.startsWith("9") ? _duty.substring(1) : _duty)).toString();
// The number in international form is appended as the phone query value of the URL.
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("http://api.whatsapp.com/send?phone="+_dutytel));
}
}else {
String _duty = _tels[0].trim();
String _dutytel = new StringBuilder("+963").append(BA.ObjectToString(!_duty.startsWith("9") ? _duty.substring(1) : _duty)).toString();
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("http://api.whatsapp.com/send?phone="+_dutytel));
}
return "";
}
public static String  _btnchat_longclick() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(new CSBuilder().Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("chat_whatsapp"))).PopAll().getObject()),true);
return "";
}
public static String  _btnsendemail_click() throws Exception{
// Sends to the address shown in the label; the button is disabled when that label holds "--", so a
// blank address is not sent. The card closes afterwards.
starter._globaltasks._sendemail(mostCurrent._lblemail_contact.getText(),"","","","");
mostCurrent._activity.Finish();
return "";
}
public static String  _btnsendemail_longclick() throws Exception{
CSBuilder _builderstring = new CSBuilder();
new BClipboard();
// Copies the trimmed address shown on the card and confirms with a toast.
BClipboard.setText(mostCurrent.activityBA,mostCurrent._lblemail_contact.getText().trim());
Common.ToastMessageShow(BA.ObjectToCharSequence(_builderstring.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("copied_to_clipboard"))).PopAll().getObject()),true);
return "";
}
/**
 * The tapped button is found through Sender and its tag holds the trimmed number set in
 * _createtelbutton; the number is dialed in international form and the card closes.
 */
public static String  _btntelcall_click() throws Exception{
new ButtonWrapper();
String _tel = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),(Button) Common.Sender(mostCurrent.activityBA))).getTag());
starter._globaltasks._dialnumber(new StringBuilder("+963").append(BA.ObjectToString(!_tel.trim().startsWith("9") ? _tel.trim().substring(1) : _tel.trim())).toString());
mostCurrent._activity.Finish();
return "";
}
public static String  _btntelcall_longclick() throws Exception{
CSBuilder _builderstring = new CSBuilder();
new BClipboard();
new ButtonWrapper();
String _tel = BA.ObjectToString(((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),(Button) Common.Sender(mostCurrent.activityBA))).getTag());
// Copies the number in the same international form that is dialed, not the raw tag.
BClipboard.setText(mostCurrent.activityBA,new StringBuilder("+963").append(BA.ObjectToString(!_tel.trim().startsWith("9") ? _tel.trim().substring(1) : _tel.trim())).toString());
Common.ToastMessageShow(BA.ObjectToCharSequence(_builderstring.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("copied_to_clipboard"))).PopAll().getObject()),true);
return "";
}
/**
 * Zero for both enter and exit resources means no transition animation is played.
 */
public static String  _disableactivityanimation() throws Exception{
Reflection _ref = new Reflection();
_ref.Target = _ref.GetActivity(processBA);
Integer _none = 0;
_ref.RunMethod4("overridePendingTransition",new Object[]{_none,_none},new String[]{"java.lang.int","java.lang.int"});
return "";
}
/**
 * Builds one call button labelled with the number, adds it at leftpos and returns its width so
 * _addtelbuttons can advance. It is first added 60 dip wide and 32 dip tall at 10 dip from the
 * top, then resized to fit; the click and long-click events go to the btnTelCall subs.
 */
public static int  _createtelbutton(String _tel,int _leftpos) throws Exception{
ButtonWrapper _btn = new ButtonWrapper();
ColorDrawable _cd = new ColorDrawable();
CSBuilder _builderstring = new CSBuilder();
// The second argument gives the background drawable a 20 dip corner radius.
_cd.Initialize(starter._fcolor,Common.DipToCurrent(20));
_btn.Initialize(mostCurrent.activityBA,"btnTelCall");
_btn.setTag(_tel.trim());
_btn.setBackground(_cd.getObject());
_btn.setTextSize(16.0F);
_btn.setGravity(Gravity.CENTER);
_btn.setTypeface(starter._regulartypeface.getObject());
_btn.setText(BA.ObjectToCharSequence(_builderstring.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" "+_tel.trim())).PopAll().getObject()));
starter._globaltasks._setpadding((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _btn.getObject()),0,0,0,0);
mostCurrent._hsvtels.getPanel().AddView(_btn.getObject(),_leftpos,Common.DipToCurrent(10),Common.DipToCurrent(60),Common.DipToCurrent(32));
_btn.setTextColor(starter._textoragecolor);
// Fit the button to its text plus horizontal padding
_btn.setWidth((int) (starter._globaltasks._measuretextwidth(_btn.getText(),16.0F,starter._regulartypeface)+Common.DipToCurrent(32)));
return _btn.getWidth();
}
/**
 * Runs on each new instance before activity_create, replacing every view wrapper with an empty one
 * and reading languageCode again.
 */
public static String  _globals() throws Exception{
languageCode = AndroidResources.GetApplicationString("lang").trim();
mostCurrent._lblheadertitle = new LabelWrapper();
mostCurrent._lblcontactfullname = new LabelWrapper();
mostCurrent._lblposition_contact = new LabelWrapper();
mostCurrent._lbldepartment_contact = new LabelWrapper();
mostCurrent._lblext_contact = new LabelWrapper();
mostCurrent._lblemail_contact = new LabelWrapper();
mostCurrent._btnaddcontact = new ACFlatButtonWrapper();
mostCurrent._btnsendemail = new ACFlatButtonWrapper();
mostCurrent._imgcontactslogo = new ImageViewWrapper();
mostCurrent._pnlsearchdialog = new PanelWrapper();
mostCurrent._pnlsearchdialogheader = new PanelWrapper();
mostCurrent._btnchat = new ACFlatButtonWrapper();
mostCurrent._pnlcontactdetails = new PanelWrapper();
mostCurrent._lblemailicon = new LabelWrapper();
mostCurrent._lbldutyicon = new LabelWrapper();
mostCurrent._lblexticon = new LabelWrapper();
mostCurrent._lbldepticon = new LabelWrapper();
mostCurrent._lblpositionicon = new LabelWrapper();
mostCurrent._sp0 = new LabelWrapper();
mostCurrent._sp = new LabelWrapper();
mostCurrent._pnlcontacts = new PanelWrapper();
mostCurrent._hsvtels = new HorizontalScrollViewWrapper();
return "";
}
public static String  _lblext_contact_click() throws Exception{
CSBuilder _builderstr = new CSBuilder();
new LabelWrapper();
LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),(TextView) Common.Sender(mostCurrent.activityBA));
// Proceeds only when the tag is not the empty string; _activity_create stores a String array there
// when the contact has extensions.
if (!_lbl.getTag().equals("")) {
String[] _arr = (String[]) _lbl.getTag();
// Starts with a newline and appends one line per segment, e.g. "Ext. A - 101  (Sales)", shown in a
// message box that does not block.
_builderstr.Initialize().Append(BA.ObjectToCharSequence("\n"));
final int _last = _arr.length-1;
for (int _i = 0; _i <= _last; _i++) {
String[] _parts = Regex.Split(";",_arr[_i]);
String _name = _parts[0];
String _ext = _parts[1];
String _dept = _parts[2];
_builderstr.Typeface(starter._regulartypeface.getObject()).Size(16).Color(starter._fcolor).Append(BA.ObjectToCharSequence("Ext. ")).Color(starter._textredcolor).Append(BA.ObjectToCharSequence(_name.trim()+" - "+_ext.trim())).Size(14).Append(BA.ObjectToCharSequence("  ("+_dept+")\n"));
}
CharSequence _contentofbuilder = BA.ObjectToCharSequence(_builderstr.PopAll().getObject());
Common.MsgboxAsync(_contentofbuilder,BA.ObjectToCharSequence(AndroidResources.GetApplicationString("phone_extensions")),processBA);
}
return "";
}
public static String  _pnlcontacts_click() throws Exception{
// Tapping the dim overlay outside the card closes it.
mostCurrent._activity.Finish();
return "";
}
public static String  _pnlsearchdialog_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process and gives currentContact an empty record before any card is created.
currentContact = new cwcontact._cwcontact();
_theme_value = 0;
return "";
}
/**
 * Looks up the enter and exit animations by name in the app's R.anim class through reflection,
 * then applies them as the pending transition of the current activity.
 */
public static String  _overrideactivityanimation(String _enteranim,String _exitanim) throws Exception{
Reflection _ref = new Reflection();
String _packagename = BA.ObjectToString(_ref.GetStaticField("anywheresoftware.b4a.BA","packageName"));
int _enter = (int) BA.ObjectToNumber(_ref.GetStaticField(_packagename+".R$anim",_enteranim));
int _exit = (int) BA.ObjectToNumber(_ref.GetStaticField(_packagename+".R$anim",_exitanim));
_ref.Target = _ref.GetActivity(processBA);
_ref.RunMethod4("overridePendingTransition",new Object[]{_enter,_exit},new String[]{"java.lang.int","java.lang.int"});
return "";
}
/**
 * Reads a theme resource id from theme.txt in the app's files directory and applies it when it is
 * non-zero; a missing file leaves _theme_value as it was.
 */
public void  _onCreate() {
try {
if (File.Exists(getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
// an unreadable theme file keeps the default theme
}
int _theme = _theme_value;
if (_theme != 0) {
setTheme(_theme);
}
}
}
