/*
 * Hosts a dialog-style Android screen on which the user gives a ticket one to five stars and an
 * optional note, then posts that rating as JSON over HTTP. The Android lifecycle callbacks forward
 * into a shared BA runtime object, which raises named events such as activity_create and
 * activity_resume that reach the underscore-prefixed static handlers below. Creation runs in two
 * halves: onCreate installs an empty layout, and WaitForLayout polls until that layout has a size
 * before afterFirstLayout builds the activity context, runs the globals initializers and raises
 * create and resume. Star taps update the static _ratevalue, the post button checks it against the
 * note, and ResumableSub_PostRequesterRate runs the request as a state machine that resumes when
 * the job completes. State lives in static fields, with mostCurrent naming the one live instance
 * that the handlers act on.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class rateticketactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it, and onPause clears it unless dontPause is
	 * set. Deferred runnables compare against it, so work queued for a replaced or paused instance
	 * is dropped.
	 */
	public static rateticketactivity mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width. onCreate resets it, so each new instance waits
	 * for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. The value is passed to
	 * the create handler as its first-time flag and also gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime shared by every instance. It is built only while null, so later
	 * instances reuse it and only have to finish the previous one.
	 */
	public static BA processBA;
	BA activityBA;
	/**
	 * Weak reference to an instance that paused without finishing. The next onCreate finishes it
	 * so only one copy stays alive, and onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
	    /**
	     * When true, onPause still raises activity_pause but leaves the runtime unpaused and
	     * mostCurrent set.
	     */
	    public static boolean dontPause;
     ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Ticket being rated. It is sent as ticket_id and reset to 0 by _process_globals.
     */
    public static int _ticketid;
    /**
     * Checked by _activity_resume: while it is false, a resume hides the dialog, finishes this
     * screen and starts main. _btnpost_click sets it to false, and _process_globals resets it.
     */
    public static boolean _ticketposted;
    /**
     * Filled from the lang application string in _globals. The value "ar" selects right-aligned
     * text and right-to-left star filling.
     */
    public static String _languagecode = "";
    /**
     * Current star count. _globals sets 0, _activity_create sets 5, and star taps set a value from
     * 1 to 5.
     */
    public static byte _ratevalue;

    @Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds the runtime, loads the handler table for
        // this class and records the display density used for layout scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.rateticketactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// The runtime already exists, so an earlier instance may still be alive. It is
			// finished unless it is this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (rateticketactivity).");
				p.finish();
			}
		}
        // Marked paused here and unpaused only at the end of afterFirstLayout, after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the old instance's activity context from the shared runtime. afterFirstLayout
        // stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout wait is also handed to the starter helper. It is posted here with a 5 ms
		// delay only when startFromActivity returns true.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has been measured, then triggers
	 * afterFirstLayout once. It returns silently if an earlier poll already finished or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass has happened yet, so the check is re-posted
			// instead of building views at zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, so content loaded later sees fixed
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run once the layout has a size. It returns early if a newer
	 * instance has replaced this one.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.rateticketactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The extra SHELL and CREATE events are raised only when the runtime reports shell mode,
        // and the activity wrapper is then reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.rateticketactivity", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Both globals steps run before activity_create, so _globals has filled the view wrappers
        // and _languagecode before _activity_create reads them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (rateticketactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        
        // Raises the create handler with the first-time flag, then clears isFirst. mostCurrent is
        // checked again because it may have changed while the handler ran, and resume is raised
        // only for the current instance.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (rateticketactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the options menu is rebuilt after create. Any failure is
        // only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Collects items registered by the handlers. onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
	            // Enables the action bar home button through reflection only when a home-click
	            // handler exists. Failures are printed and the menu is still built.
	            if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			// A hook that returns true takes over the menu and skips the registered items.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
				return true;
		// With no registered items, no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // On API 11 and above, items flagged addToBar get setShowAsAction(1) through
            // reflection.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime's culture, so an event name of Save
			// raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The fixed item id is treated as the home button and raises activity_actionbarhomeclick. Any
    // other item goes to the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else {
        return super.onOptionsItemSelected(item); 
    }
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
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
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * One listener per menu item, holding its lowercased event name. A click raises name_click
	 * with the item title as sender, and the click is always consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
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
		return rateticketactivity.class;
	}
	/**
	 * Cached results of subExists, null until the first key event asks. Each lookup runs once per
	 * instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before any handler runs.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress handler present, the back key on API 18 and above is handled on a
			// later handler turn rather than inside the key callback. Other keys are handled at
			// once and fall through to the default only when runDirectly returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Delivers a key to activity_keypress either directly, or through run from the handler queue
	 * using the key code stored in kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as handled, and a false result for back finishes the
			// screen. Because _activity_keypress returns false, back finishes the screen unless a
			// hook consumed it, and other keys reach the default handling.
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
			// Same rule as keypress: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the launching one.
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (rateticketactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (rateticketactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, (activityBA.activity.isFinishing()));		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference even if it points to another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume for one instance, held weakly so a queued message does not keep a destroyed
     * screen alive. It does nothing if that instance is no longer current when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            rateticketactivity current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (rateticketactivity) Resume **");
		    // mostCurrent is read again after unpausing and logging. If it has changed, the resume
		    // event is skipped.
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the runtime first. The hook receives only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which resets this instance's view wrappers and reads the language
	 * code.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, pairing its name with whether
        // its grant result is 0, the PERMISSION_GRANTED value. For example, two permissions with
        // results 0 and -1 raise (first, true) and then (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * View wrappers that the create handler styles after rate_ticket_layout is loaded, plus the two
 * star bitmaps. _globals replaces each with a fresh empty wrapper before every create.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcontainer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldialogheader = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldetails = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpost = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmessage = null;
public anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper _txtnote = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblheadertitle = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _staronbitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _staroffbitmap = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgstart1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgstart2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgstart3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgstart4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgstart5 = null;
/**
 * Module references reached through mostCurrent. Of these, this code reads _starter, _main,
 * _signinactivity and _statemanager.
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
 * Looks up the main class of the running package by name and invokes its static
 * initializeProcessGlobals. Any reflection failure is rethrown unchecked, which stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Runs on each create: it applies the theme, loads both star bitmaps from assets, loads the
 * layout, then styles and localizes every view. The rating is preset to five with all stars lit,
 * so posting without tapping a star sends 5.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._starter._applytheme();
mostCurrent._staroffbitmap = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star_off.png");
mostCurrent._staronbitmap = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star_on.png");
mostCurrent._activity.LoadLayout("rate_ticket_layout",mostCurrent.activityBA);
// Black at alpha 154 of 255 over the container, so the screen behind shows through dimmed.
mostCurrent._pnlcontainer.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (154),(int) (0),(int) (0),(int) (0)));
mostCurrent._pnldialog.setColor(mostCurrent._starter._panelcolor /*int*/ );
mostCurrent._pnldialogheader.setColor(mostCurrent._starter._hcolor /*int*/ );
mostCurrent._pnldetails.setColor(mostCurrent._starter._panelcolor /*int*/ );
mostCurrent._lblheadertitle.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject()));
mostCurrent._lblheadertitle.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("rate_service")));
mostCurrent._lblmessage.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject()));
mostCurrent._lblmessage.setTextColor(mostCurrent._starter._hcolor /*int*/ );
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("rate_service_msg")));
mostCurrent._txtnote.getEditText().setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject()));
mostCurrent._txtnote.getEditText().setTextColor(mostCurrent._starter._hcolor /*int*/ );
mostCurrent._txtnote.getEditText().setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._txtnote.setHint(mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("note"));
mostCurrent._txtnote.getEditText().setHint(mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("type_note"));
// Only the exact code "ar" gives right alignment. Every other value left-aligns the message and
// the note.
if (((_languagecode).equals("ar"))) { 
mostCurrent._lblmessage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._txtnote.getEditText().setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 }else {
mostCurrent._lblmessage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._txtnote.getEditText().setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 };
mostCurrent._btnpost.setTypeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject()));
mostCurrent._btnpost.setText(BA.ObjectToCharSequence(mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("send")));
mostCurrent._imgstart1.setBitmap((android.graphics.Bitmap)(mostCurrent._staronbitmap.getObject()));
mostCurrent._imgstart2.setBitmap((android.graphics.Bitmap)(mostCurrent._staronbitmap.getObject()));
mostCurrent._imgstart3.setBitmap((android.graphics.Bitmap)(mostCurrent._staronbitmap.getObject()));
mostCurrent._imgstart4.setBitmap((android.graphics.Bitmap)(mostCurrent._staronbitmap.getObject()));
mostCurrent._imgstart5.setBitmap((android.graphics.Bitmap)(mostCurrent._staronbitmap.getObject()));
// Must agree with the five lit stars just set, because _btnpost_click sends _ratevalue as it is.
_ratevalue = (byte) (5);
mostCurrent._pnlcontainer.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Font scaling walks the activity's whole view tree, after all styling is done.
mostCurrent._starter._globaltasks._scalefontsrecursive((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
/**
 * Pausing needs no work here.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Whenever resume fires while _ticketposted is false, the dialog is hidden, this screen finishes
// and main is started in its place.
if (((rateticketactivity._ticketposted /*boolean*/  == anywheresoftware.b4a.keywords.Common.False))) { 
mostCurrent._pnlcontainer.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
return "";
}
/**
 * Clears _ticketposted, then posts the rating and trimmed note, unless the rating is too low to go
 * with an empty note.
 */
public static String  _btnpost_click() throws Exception{
anywheresoftware.b4a.objects.CSBuilder _cs = null;
_cs = new anywheresoftware.b4a.objects.CSBuilder();
rateticketactivity._ticketposted /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
// a low rating needs a note
if (((_ratevalue<=2) && mostCurrent._txtnote.getEditText().getText().trim().equals(""))) { 
// Reached for ratings 1 and 2 with a blank note. For example, rating 2 with a note of only spaces
// trims to empty, so focus moves to the note, a long toast shows and nothing is posted. Rating 3
// skips this branch even with no note.
mostCurrent._txtnote.getEditText().RequestFocus();
_cs.Initialize().Typeface((android.graphics.Typeface)(mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject())).Append(BA.ObjectToCharSequence(mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("poll_note_needed_alert"))).PopAll();
anywheresoftware.b4a.keywords.Common.ToastMessageShow((CharSequence)(_cs.getObject()),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
// Starts the request and returns at once. The outcome is handled by the resumable sub.
_postrate(_ratevalue,mostCurrent._txtnote.getEditText().getText().trim());
return "";
}
/**
 * Picks the fill direction from the language ("rtl" for "ar", otherwise "ltr"), builds five
 * bitmaps and assigns them to the star views in index order. _buildstarbitmaps also updates
 * _ratevalue.
 */
public static String  _setstarimages(byte _rate) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _images = null;
_images = _buildstarbitmaps(_rate,BA.ObjectToString((((_languagecode).equals("ar")) ? ("rtl") : ("ltr"))));
mostCurrent._imgstart1.setBitmap((android.graphics.Bitmap)(_images[(int) (0)].getObject()));
mostCurrent._imgstart2.setBitmap((android.graphics.Bitmap)(_images[(int) (1)].getObject()));
mostCurrent._imgstart3.setBitmap((android.graphics.Bitmap)(_images[(int) (2)].getObject()));
mostCurrent._imgstart4.setBitmap((android.graphics.Bitmap)(_images[(int) (3)].getObject()));
mostCurrent._imgstart5.setBitmap((android.graphics.Bitmap)(_images[(int) (4)].getObject()));
return "";
}
/**
 * Returns five bitmaps for star indexes 0 to 4 and, as a side effect, sets _ratevalue from the
 * tapped index. All stars start off. A rate above 4 lights all five without touching _ratevalue,
 * and a negative rate leaves all off with _ratevalue unchanged.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]  _buildstarbitmaps(byte _rate,String _pdirection) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _bitmaps = null;
int _i = 0;
// Every empty wrapper made here is overwritten by the loop that follows.
_bitmaps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (5)];
{
int d0 = _bitmaps.length;
for (int i0 = 0;i0 < d0;i0++) {
_bitmaps[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
{
final int step4 = 1;
final int limit4 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_bitmaps[_i] = mostCurrent._staroffbitmap;
 }
};
// Any index of 5 or more lights every star.
if (((double)(_rate)>4)) { 
{
final int step8 = 1;
final int limit8 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_bitmaps[_i] = mostCurrent._staronbitmap;
 }
};
 }else if((_rate >= 0)) { 
// left-to-right fills the stars up to the tapped one, right-to-left fills from it to the end
if (((_pdirection.trim()).equals("ltr"))) { 
// With ltr, tapped index 2 gives _ratevalue 3 and lights indexes 0, 1 and 2.
_ratevalue = (byte) (_rate+1);
{
final int step11 = 1;
final int limit11 = _rate;
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_bitmaps[_i] = mostCurrent._staronbitmap;
 }
};
 }else {
// With any direction other than ltr, tapped index 2 gives _ratevalue 3 and lights indexes 2, 3 and
// 4. Index 0 gives 5 with all stars lit.
_ratevalue = (byte) (5-_rate);
{
final int step15 = 1;
final int limit15 = (int) (4);
_i = _rate ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_bitmaps[_i] = mostCurrent._staronbitmap;
 }
};
 };
 };
// The bitmap array is always returned here, so the null return below is never reached.
if (true) return _bitmaps;
return null;
}
/**
 * Resets per-instance state before activity_create. It reads and trims the language, gives each
 * view and bitmap field a fresh wrapper, and sets _ratevalue to 0.
 */
public static String  _globals() throws Exception{
_languagecode = mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("lang").trim();
mostCurrent._pnlcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldialog = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldialogheader = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldetails = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnpost = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtnote = new anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper();
mostCurrent._lblheadertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._staronbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._staroffbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgstart1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgstart2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgstart3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgstart4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgstart5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ratevalue = (byte) (0);
return "";
}
/**
 * Reads the tapped view's tag as a number and narrows it to a byte before passing it on as the
 * star index, so tags 0 to 4 give ratings 1 to 5.
 */
public static String  _imgstart_click() throws Exception{
// each star image carries its index in its tag
_setstarimages((byte)(int)(BA.ObjectToNumber(((anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))).getTag())));
return "";
}
/**
 * Starts the post state machine with a null parent. The members reached through parent are static
 * fields, so a null parent still reads mostCurrent.
 */
public static void  _postrate(byte _rate,String _ratenote) throws Exception{
ResumableSub_PostRequesterRate rsub = new ResumableSub_PostRequesterRate(null,_rate,_ratenote);
rsub.resume(processBA, null);
}
/**
 * Process-level reset of the ticket id and the posted flag.
 */
public static String  _process_globals() throws Exception{
_ticketid = 0;
_ticketposted = false;
return "";
}
/**
 * Returning false leaves the back key to runDirectly, which then finishes the screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return false;
}
public static void  _jobdone(com.cydevel.cep.httpjob _j) throws Exception{
}
/**
 * Runs the rating post as resumable steps. state holds the next step and catchState the step to
 * jump to on an exception. A WaitFor on the job suspends the sub between steps 0 and 27.
 */
public static class ResumableSub_PostRequesterRate extends BA.ResumableSub {
public ResumableSub_PostRequesterRate(com.cydevel.cep.rateticketactivity parent,byte _rate,String _ratenote) {
this.parent = parent;
this._rate = _rate;
this._ratenote = _ratenote;
}
com.cydevel.cep.rateticketactivity parent;
byte _rate;
String _ratenote;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
anywheresoftware.b4a.objects.CSBuilder _cs2 = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
com.cydevel.cep.httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _pars = null;

/**
 * Loops through states until a step returns, and state -1 ends the sub. An exception inside the
 * guarded steps moves to catchState 25 and records the exception. With catchState 0, the exception
 * propagates to the caller.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // state machine: each case is one step, exceptions jump to catchState
    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Prepares the request. For ticket 12 rated 3 with the note late, the JSON body carries ticket_id
// 12, rate_no 3 and rate_note late.
case 0:
this.state = 1;
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs2 = new anywheresoftware.b4a.objects.CSBuilder();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_p = new anywheresoftware.b4a.phone.Phone();
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_j = new com.cydevel.cep.httpjob();
// The job is given an empty name and this class as its target.
_j._initialize(processBA,"",rateticketactivity.getObject());
_pars = new anywheresoftware.b4a.objects.collections.Map();
_pars.Initialize();
_pars.Put((Object)("ticket_id"),(Object)(_ticketid));
_pars.Put((Object)("rate_no"),(Object)(_rate));
_pars.Put((Object)("rate_note"),(Object)(_ratenote));
_jsongenerator.Initialize(_pars);
// Posts to the starter's root path with ticket/post_rate appended.
_j._poststring(parent.mostCurrent._starter._filesrootpath /*String*/ +"ticket/post_rate",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
// The session token saved under the token setting goes in X-Authorization. The remaining headers
// describe the platform, app version, API level and device.
_j._getrequest().SetHeader("X-Authorization",parent.mostCurrent._statemanager._getsetting(parent.mostCurrent.activityBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix /*String*/ ).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
anywheresoftware.b4a.keywords.Common.LogImpl("477660187","***********************************",0);
anywheresoftware.b4a.keywords.Common.LogImpl("477660188",_jsongenerator.ToString(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("477660189","***********************************",0);
// The progress dialog is shown as not cancellable. It stays up until step 16 or step 26 hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("posting"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.False);
// Suspends until jobdone is raised for this job. The sub re-enters at state 27 with the job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 27;
return;
case 27:
this.state = 1;
// Takes the finished job from the resumed event's parameters.
_j = (com.cydevel.cep.httpjob) result[0];
;
if (true) break;

case 1:
//try
this.state = 26;
// Opens the guarded region: any exception from steps 3 to 23 leads to step 25.
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 25;
if (true) break;

case 4:
//if
this.state = 23;
// A trimmed body of exactly no_connection is treated as offline and goes to step 22. Any other
// body is inspected further.
if (!_j._getstring().trim().equals("no_connection")) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("477660197",_j._getstring().trim(),0);
if (true) break;

case 7:
//if
this.state = 20;
// Order matters here. Unauthenticated anywhere in the body wins, then a body starting with an HTML
// doctype is treated as a server error page, and only the remaining bodies are parsed as JSON.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

// Clears the stored session and opens sign-in before closing this screen.
case 9:
// After logout, the sign-in screen opens and this screen finishes. The progress dialog is hidden
// in step 26.
this.state = 20;
parent.mostCurrent._starter._globaltasks._logout();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._signinactivity.getObject()));
parent.mostCurrent._activity.Finish();
if (true) break;

case 11:
this.state = 20;
// Shows a red icon followed by the localized unhandled_error text, and the screen stays open.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS()).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe5c9)))+"  ")).Pop().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("unhandled_error"))).PopAll().getObject()),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 13:
this.state = 14;
_jsonparser.Initialize(_j._getstring().trim());
anywheresoftware.b4a.keywords.Common.LogImpl("477660206",_j._getstring().trim(),0);
if (true) break;

case 14:
//if
this.state = 19;
// The job's success flag, not the body, decides between the thank-you path and the error toast.
if (_j._success) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
// On success, hides the dialog and progress, shows a message box with the bonus image, then
// finishes the screen.
parent.mostCurrent._pnlcontainer.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_cs.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("opinion_poll_essay_result"))).PopAll().getObject()),BA.ObjectToCharSequence(_cs2.Initialize().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("rate"))).PopAll().getObject()),parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("ok"),"","",parent.mostCurrent.__c.LoadBitmap(parent.mostCurrent.__c.File.getDirAssets(),"bonus.png").getObject(),parent.mostCurrent.activityBA);
parent.mostCurrent._activity.Finish();
if (true) break;

case 18:
this.state = 19;
// On failure, logs the job's error message and shows service_not_available with the red icon. The
// screen stays open.
anywheresoftware.b4a.keywords.Common.LogImpl("477660215","Error: "+_j._errormessage,0);
_cs = new anywheresoftware.b4a.objects.CSBuilder().Initialize().Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS()).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe5c9)))+"  ")).Pop().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("service_not_available"))).PopAll();
anywheresoftware.b4a.keywords.Common.ToastMessageShow((CharSequence)(_cs.getObject()),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 19:
this.state = 20;
;
if (true) break;

case 20:
this.state = 23;
;
if (true) break;

case 22:
this.state = 23;
// When offline, shows please_check_connection and finishes the screen.
_cs = new anywheresoftware.b4a.objects.CSBuilder().Initialize().Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS()).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe5c9)))+"  ")).Pop().Typeface((android.graphics.Typeface)(parent.mostCurrent._starter._regulartypeface /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject())).Append(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("please_check_connection"))).PopAll();
anywheresoftware.b4a.keywords.Common.ToastMessageShow((CharSequence)(_cs.getObject()),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
if (true) break;

case 23:
this.state = 26;
;
 if (true) break;

// Catch step: clears catchState so a second exception propagates, logs the last exception, shows
// an asynchronous error box and finishes the screen.
case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("477660227",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("unhandled_error")),BA.ObjectToCharSequence(parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("my_employees_requests")),parent.mostCurrent._starter._androidresources /*uk.co.martinpearman.b4a.androidresources.AndroidResources*/ .GetApplicationString("ok"),"","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._activity.Finish();
 if (true) break;

// Final step shared by the normal and error paths: it ends the sub, releases the job and hides the
// progress dialog.
case 26:
this.state = -1;
this.catchState = 0;
;
_j._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        } catch (Exception e) {
            // catchState 0 means no guarded region is active, so the exception is rethrown.
            // Otherwise the loop continues at the catch step, with the exception recorded for
            // LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
