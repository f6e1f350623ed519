/*
 * Runs the app's home screen on Android: it hosts the B4A runtime for this activity and, once the
 * first layout pass gives the root view a size, builds the screen from layouts and from views
 * added in code. Android lifecycle, menu, key and permission callbacks are passed to the runtime
 * as named events that reach the static underscore subs, which share state through mostCurrent and
 * static fields. On create the subs show the values already stored in settings; the first resume
 * then asks downloadservice for fresh data, which the Fill subs draw. Quick access items, a
 * contacts search with history, a drawer leading to other screens and a dark-mode switch are
 * handled here as well.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import de.amberhome.strefresh.AHSwipeToRefresh;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class homeactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance currently shown; every static sub reaches its views through it. Set in onCreate
	 * and onResume, and cleared in onPause unless dontPause is set, so code running while the
	 * screen is paused can find it null.
	 */
	public static homeactivity mostCurrent;
	/**
	 * False until WaitForLayout sees a laid-out root; it stops later polls from building the
	 * screen a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has run; that value is passed to the
	 * sub as its first-time flag.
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
    /**
     * The last instance that paused without finishing; the next onCreate finishes it when it is a
     * different activity, so old copies do not pile up.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime unpaused and
     * mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Cached answers to whether the key subs exist: null until the first key event, then fixed for
     * this object's life.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id applied by _onCreate; 0 means no theme is applied.
 */
public static int _theme_value = 0;
/**
 * Set by _activity_create so that the next _activity_resume starts the downloads exactly once.
 */
public static boolean _haspendingupdate = false;
/**
 * Trimmed value of the lang string resource; "ar" selects the right-to-left layouts, the Arabic
 * names and right gravity.
 */
public static String _language = "";
/**
 * Quick access edit mode: rows get up, down and show/hide buttons, hidden items are listed, and
 * taps on the items themselves do nothing.
 */
public static boolean _editquickaccess = false;
public Common __c = null;
/**
 * Wrappers for the screen's views. _globals gives each a fresh wrapper, and those not Initialized
 * in code are bound to real views by the LoadLayout calls in _activity_create and the fill subs.
 */
public LabelWrapper _btnmainappmenu = null;
public LabelWrapper _btnshownotifications = null;
public LabelWrapper _lblactionbarnotificationsbudget = null;
public ImageViewWrapper _imgactionbarlogo = null;
public PanelWrapper _pnlweather = null;
public ProgressBarWrapper _pbweatherinfoloading = null;
public ImageViewWrapper _imgweathericon = null;
public LabelWrapper _lblweathertemp = null;
public LabelWrapper _lblweathercity = null;
public AHSwipeToRefresh _str = null;
public ScrollViewWrapper _svhome = null;
public PanelWrapper _pnlpostvacation = null;
public PanelWrapper _pnlpostticket = null;
public PanelWrapper _pnldrawerbg = null;
public PanelWrapper _pnldrawer = null;
public PanelWrapper _pnlsystemslinks = null;
public ImageViewWrapper _imgprofilephoto = null;
public LabelWrapper _lblprofilename = null;
public LabelWrapper _lblprofileposition = null;
public HorizontalScrollViewWrapper _hsvattendance = null;
public PanelWrapper _pnlattendanceblock = null;
public LabelWrapper _lblmovename = null;
public LabelWrapper _lblmoveicon = null;
public LabelWrapper _lblhourminute = null;
public PanelWrapper _pnlbalance = null;
public LabelWrapper _lblvacationsbalance = null;
public LabelWrapper _lblnotattachedannualhours = null;
public LabelWrapper _lblcurrentmonthtitle = null;
public LabelWrapper _lbllatenesscount = null;
public LabelWrapper _lblrealworkhours = null;
public LabelWrapper _lblabsencedays = null;
public LabelWrapper _lblunpaidtakendays = null;
public LabelWrapper _lblnotattachedunpaidhours = null;
public LabelWrapper _lbltravelticketsbalance = null;
public LabelWrapper _lblquickaccess = null;
public LabelWrapper _btneditquickaccess = null;
public PanelWrapper _pnlquickaccess = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearch = null;
public PanelWrapper _pnlsearchresults = null;
public ScrollViewWrapper _lvresults = null;
public ScrollViewWrapper _clvcontacthistory = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swdarkmode = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process-wide runtime is built only once per process, together with the screen
        // density used for dip sizes; a later create instead finishes a stale earlier instance
        // kept in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.homeactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (homeactivity).");
                p.finish();
            }
        }
        // The runtime counts as paused until afterFirstLayout has run activity_create, so events
        // are held back until then.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is dropped here; afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter service is brought up with wl handed over; when the helper returns true, the
        // layout wait is posted here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Polls every 5 ms until the root layout has a width, then pins its layout params to the measured
 * size and builds the screen; it quits if the screen is already built or no instance is current.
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
 * Creates the activity's BA over the sized layout, runs the process and activity globals, then
 * raises activity_create and activity_resume, in that order.
 */
private void afterFirstLayout() {
    // An instance that was replaced while waiting for layout builds nothing.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.homeactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity before any event runs, and
        // SHELL is raised only on the first create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.homeactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must come first, then the activity globals, which give the view fields
        // new wrappers before activity_create loads layouts into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (homeactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may open another screen; if another instance has become current
		// meanwhile, no resume follows for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (homeactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu so that items added during activity_create
        // appear; it is called by reflection and only on API 11 and up.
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
            // The action bar home button is enabled only when a sub handles its click; a failure
            // here is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are placed on the action bar.
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises its event name in lower case plus _click, so an item whose event
			// is Settings raises settings_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A selection with this id raises activity_actionbarhomeclick and is consumed; any other
    // selection goes to the default handling.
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
    // Always returns true, so the menu is shown whatever the hook does.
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
       // The event is raised only when a sub exists for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the event's sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return homeactivity.class;
	}
	/**
	 * Raises activity_keypress: a sub result of true, or no result, consumes the key; a false
	 * result on Back finishes the activity, and on any other key lets the default handling run.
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
		// The lookup is done once, on the first key press, and reused afterwards.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and up Back is posted to the handler and consumed at once; the sub's
            // answer arrives later and can then only finish the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys ask the sub synchronously, so a false result falls through to the
				// default handling.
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
			// Same rule as for key presses: true or no result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is paused before afterFirstLayout has made _activity, nor for an instance
        // already replaced.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the screen goes away.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (homeactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (homeactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the runtime paused and clears mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused by the system rather than finishing is kept so that the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing previousOne keeps a destroyed activity from being finished again by the next
		// create.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted rather than run directly, so activity_resume fires after the system's own
        	// resume work; the message keeps only a weak link to this instance.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only while the instance it was made for is still mostCurrent, checked
     * both before and after unpausing the runtime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            homeactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (homeactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// One activity_permissionresult event per permission, true for a grant result of 0 and
		// false otherwise; asking for two permissions at once gives two events.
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
         // The result goes to the runtime first, then to the hook, which receives only the request
         // and result codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
/**
 * Raises the globals event, which runs _globals.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	/**
	 * Runs the main class's process globals by reflection on the package name; any failure is
	 * rethrown unchecked and stops the create.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
PanelWrapper _p = null;
int _w = 0;
// The theme is applied first so that the starter colours read below are current.
starter._applytheme();
mostCurrent._activity.LoadLayout("home_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
// the drawer lies over the whole screen, on the right for Arabic
mostCurrent._activity.LoadLayout((_language).equals("ar") ? "drawer_rtl_layout" : "drawer_layout",mostCurrent.activityBA);
// _pnlsystemslinks is a view of the drawer layout just loaded, so this must follow it.
mostCurrent._pnlsystemslinks.LoadLayout((_language).equals("ar") ? "drawer_systems_links_rtl_layout" : "drawer_systems_links_layout",mostCurrent.activityBA);
mostCurrent._pnldrawer.setColor(starter._textbluecolor);
// Colours every text view inside the drawer in one pass.
starter._globaltasks._settextcolorrecursive(mostCurrent._pnldrawer,starter._hcolor);
mostCurrent._txtsearch.setColor(starter._textoragecolor);
mostCurrent._clvcontacthistory.setColor(starter._textoragecolor);
mostCurrent._pnlsearchresults.setColor(starter._textoragecolor);
mostCurrent._btnmainappmenu.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._btnshownotifications.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._imgactionbarlogo.setBitmap(Common.LoadBitmap(File.getDirAssets(),"logo_w.png").getObject());
// the scrolled part: today's moves, the month's balance, the travel tickets, the quick access items
_p = mostCurrent._svhome.getPanel();
// The scrolled panel is stacked top to bottom: attendance strip 0 to 146 dip, balance panel 146 to
// 346, tickets label 350 to 422, quick access title and edit button 426 to 458, quick access panel
// from 458.
_w = mostCurrent._activity.getWidth();
mostCurrent._hsvattendance.Initialize(mostCurrent.activityBA,"");
_p.AddView((View)(mostCurrent._hsvattendance.getObject()),(int)(0),(int)(0),_w,Common.DipToCurrent((int)(146)));
mostCurrent._pnlbalance.Initialize(mostCurrent.activityBA,"");
_p.AddView((View)(mostCurrent._pnlbalance.getObject()),(int)(0),Common.DipToCurrent((int)(146)),_w,Common.DipToCurrent((int)(200)));
mostCurrent._pnlbalance.LoadLayout("vacations_balance_layout",mostCurrent.activityBA);
mostCurrent._lbllatenesscount.setTextColor(starter._hcolor);
mostCurrent._lblrealworkhours.setTextColor(starter._hcolor);
mostCurrent._lblabsencedays.setTextColor(starter._hcolor);
mostCurrent._lblunpaidtakendays.setTextColor(starter._hcolor);
mostCurrent._lblnotattachedunpaidhours.setTextColor(starter._hcolor);
mostCurrent._lbltravelticketsbalance.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltravelticketsbalance.setTextColor(starter._hcolor);
// Inset 8 dip on each side, so it is the full width minus 16 dip.
_p.AddView((View)(mostCurrent._lbltravelticketsbalance.getObject()),Common.DipToCurrent((int)(8)),Common.DipToCurrent((int)(350)),_w-Common.DipToCurrent((int)(16)),Common.DipToCurrent((int)(72)));
mostCurrent._lblquickaccess.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblquickaccess.setTextColor(starter._fcolor);
mostCurrent._lblquickaccess.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("home_quick_access")));
_p.AddView((View)(mostCurrent._lblquickaccess.getObject()),Common.DipToCurrent((int)(8)),Common.DipToCurrent((int)(426)),_w-Common.DipToCurrent((int)(96)),Common.DipToCurrent((int)(32)));
// The event name makes taps on this label reach _btneditquickaccess_click.
mostCurrent._btneditquickaccess.Initialize(mostCurrent.activityBA,"btneditquickaccess");
mostCurrent._btneditquickaccess.setGravity(Gravity.RIGHT);
mostCurrent._btneditquickaccess.setTextColor(starter._fcolor);
// 80 dip wide starting 88 dip from the right, so its right edge sits 8 dip from the screen's edge.
_p.AddView((View)(mostCurrent._btneditquickaccess.getObject()),_w-Common.DipToCurrent((int)(88)),Common.DipToCurrent((int)(426)),Common.DipToCurrent((int)(80)),Common.DipToCurrent((int)(32)));
mostCurrent._pnlquickaccess.Initialize(mostCurrent.activityBA,"");
_p.AddView((View)(mostCurrent._pnlquickaccess.getObject()),Common.DipToCurrent((int)(8)),Common.DipToCurrent((int)(458)),_w-Common.DipToCurrent((int)(16)),Common.DipToCurrent((int)(120)));
// Default items are inserted before the first fill so the list is not empty on a fresh install.
quickaccessitem._insertdefaultitems(mostCurrent.activityBA);
// what is stored is shown at once; the fetches start when the screen resumes
_fillrealattendanse();
_fillvacationsbalance();
_filltravelticketsbalance();
_fillquickaccess();
// The downloads are left for _activity_resume, which runs right after this sub.
_haspendingupdate = true;
// Font scaling runs last, over the whole view tree, so it also reaches every view added above.
starter._globaltasks._scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
_refreshnotificationsbudget();
// The flag is cleared before fetching, so later resumes only refresh the notifications badge.
if (_haspendingupdate) { 
_haspendingupdate = false;
_fetchall();
 };
return "";
}
// Starts the downloads whose results come back to the Fill subs below.
public static String  _fetchall() throws Exception{
mostCurrent._pbweatherinfoloading.setVisible(true);
Common.CallSubDelayed2(processBA,downloadservice.getObject(),"FetchCurrentWeatherStatus",statemanager._getsetting2(mostCurrent.activityBA,"weather_city","Damascus,SY"));
Common.CallSubDelayed(processBA,downloadservice.getObject(),"FetchRealAttendance");
Common.CallSubDelayed(processBA,downloadservice.getObject(),"FetchVacationStatistics");
Common.CallSubDelayed(processBA,downloadservice.getObject(),"FetchTravelTicketsStatistics");
return "";
}
public static String  _str_refresh() throws Exception{
// The spinner is stopped at once; the new values appear as the downloads answer.
_fetchall();
mostCurrent._str.setRefreshing(false);
return "";
}
public static String  _globals() throws Exception{
// Runs before each activity_create; every view wrapper becomes a new object so none keeps pointing
// at an earlier instance's views.
_language = starter._androidresources.GetApplicationString("lang").trim();
_editquickaccess = false;
mostCurrent._btnmainappmenu = new LabelWrapper();
mostCurrent._btnshownotifications = new LabelWrapper();
mostCurrent._lblactionbarnotificationsbudget = new LabelWrapper();
mostCurrent._imgactionbarlogo = new ImageViewWrapper();
mostCurrent._pnlweather = new PanelWrapper();
mostCurrent._pbweatherinfoloading = new ProgressBarWrapper();
mostCurrent._imgweathericon = new ImageViewWrapper();
mostCurrent._lblweathertemp = new LabelWrapper();
mostCurrent._lblweathercity = new LabelWrapper();
mostCurrent._str = new AHSwipeToRefresh();
mostCurrent._svhome = new ScrollViewWrapper();
mostCurrent._pnlpostvacation = new PanelWrapper();
mostCurrent._pnlpostticket = new PanelWrapper();
mostCurrent._pnldrawerbg = new PanelWrapper();
mostCurrent._pnldrawer = new PanelWrapper();
mostCurrent._pnlsystemslinks = new PanelWrapper();
mostCurrent._imgprofilephoto = new ImageViewWrapper();
mostCurrent._lblprofilename = new LabelWrapper();
mostCurrent._lblprofileposition = new LabelWrapper();
mostCurrent._hsvattendance = new HorizontalScrollViewWrapper();
mostCurrent._pnlattendanceblock = new PanelWrapper();
mostCurrent._lblmovename = new LabelWrapper();
mostCurrent._lblmoveicon = new LabelWrapper();
mostCurrent._lblhourminute = new LabelWrapper();
mostCurrent._pnlbalance = new PanelWrapper();
mostCurrent._lblvacationsbalance = new LabelWrapper();
mostCurrent._lblnotattachedannualhours = new LabelWrapper();
mostCurrent._lblcurrentmonthtitle = new LabelWrapper();
mostCurrent._lbllatenesscount = new LabelWrapper();
mostCurrent._lblrealworkhours = new LabelWrapper();
mostCurrent._lblabsencedays = new LabelWrapper();
mostCurrent._lblunpaidtakendays = new LabelWrapper();
mostCurrent._lblnotattachedunpaidhours = new LabelWrapper();
mostCurrent._lbltravelticketsbalance = new LabelWrapper();
mostCurrent._lblquickaccess = new LabelWrapper();
mostCurrent._btneditquickaccess = new LabelWrapper();
mostCurrent._pnlquickaccess = new PanelWrapper();
mostCurrent._txtsearch = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlsearchresults = new PanelWrapper();
mostCurrent._lvresults = new ScrollViewWrapper();
mostCurrent._clvcontacthistory = new ScrollViewWrapper();
mostCurrent._swdarkmode = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Process globals reset the theme id and the pending-fetch flag.
_theme_value = 0;
_haspendingupdate = false;
return "";
}
public void _onCreate() {
try {
// Reads a theme id saved as text in theme.txt; any read or parse failure is ignored and leaves
// _theme_value as it was.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
// A stored number setting (0 when missing or not a number).
public static double  _num(String _key) throws Exception{
// " 12.5 " is trimmed and gives 12.5; "abc" gives 0.
String _v = statemanager._getsetting2(mostCurrent.activityBA,_key,"0").trim();
return Common.IsNumber(_v) ? Double.parseDouble(_v) : 0;
}
public static String  _text(String _name) throws Exception{
// Looks a string resource up by name, so the screen's text follows the app's language.
return starter._androidresources.GetApplicationString(_name);
}
// One block per move of today (entrance, leaving, entrance...), or one empty block.
public static String  _fillrealattendanse() throws Exception{
List _recs = attendance.getCurrentMonthAttendance(mostCurrent.activityBA);
PanelWrapper _p = mostCurrent._hsvattendance.getPanel();
PanelWrapper _block = null;
attendance._attendance _r = null;
// Old blocks are removed first so that each refill does not stack on the last one.
_p.RemoveAllViews();
// Max(1, size) makes the loop run once with no records, drawing the placeholder block.
for (int _i = 0; _i < Common.Max(1,_recs.getSize()); _i++) {
_block = new PanelWrapper();
_block.Initialize(mostCurrent.activityBA,"");
// Blocks step 218 dip to the right from 8 dip: block 0 at 8, block 2 at 444.
_p.AddView((View)(_block.getObject()),Common.DipToCurrent((int)(8+_i*218)),Common.DipToCurrent((int)(8)),Common.DipToCurrent((int)(226)),Common.DipToCurrent((int)(130)));
// LoadLayout rebinds the block fields to this block's views, so the colour and text lines below
// touch only the new block.
_block.LoadLayout("attendance_block_layout",mostCurrent.activityBA);
mostCurrent._pnlattendanceblock.setColor(starter._textoragecolor);
mostCurrent._lblmovename.setTextColor(starter._hcolor);
mostCurrent._lblhourminute.setTextColor(starter._hcolor);
mostCurrent._lblmoveicon.setTextColor(starter._fcolor);
mostCurrent._lblmoveicon.setTypeface(Common.Typeface.getMATERIALICONS());
if (_recs.getSize()==0) { 
mostCurrent._lblmovename.setText(BA.ObjectToCharSequence(_text("home_no_attendance_today")));
mostCurrent._lblhourminute.setText(BA.ObjectToCharSequence("--:--"));
 }else {
_r = (attendance._attendance)(_recs.Get(_i));
// Even indexes are entrances and odd ones leavings; the third record (index 2) is an entrance.
mostCurrent._lblmovename.setText(BA.ObjectToCharSequence(_text(_i % 2==0 ? "home_entrance" : "home_leaving")));
mostCurrent._lblmoveicon.setText(BA.ObjectToCharSequence(Common.Chr(_i % 2==0 ? 0xe890 : 0xe9ba)));
// Characters 11 to 15 of the time stamp, which in a "yyyy-MM-dd HH:mm:ss" layout is the hour and
// minute; shorter values throw.
mostCurrent._lblhourminute.setText(BA.ObjectToCharSequence(_r.time_stamp.substring(11,16)));
 };
}
return "";
}
public static String  _pnlattendanceblock_click() throws Exception{
// The whole block is clickable and opens the attendance screen.
Common.StartActivity(processBA,attendanceactivity.getObject());
return "";
}
public static String  _fillvacationsbalance() throws Exception{
// Remaining over total with at most one decimal: a total of 30 with 12.5 days taken shows "17.5 /
// 30".
mostCurrent._lblvacationsbalance.setText(BA.ObjectToCharSequence(Common.NumberFormat(_num("vacations_total")-_num("annual_taken_days"),1,1)+" / "+Common.NumberFormat(_num("vacations_total"),1,1)));
mostCurrent._lblnotattachedannualhours.setText(BA.ObjectToCharSequence(datetimefunctions._formathoursminutes(mostCurrent.activityBA,(long)_num("annual_not_attached_minutes"))));
// The month's name is picked from the starter list by the current month number.
mostCurrent._lblcurrentmonthtitle.setText(BA.ObjectToCharSequence(_text("home_this_month")+": "+BA.ObjectToString(starter._months_names.Get(DateTime.GetMonth(DateTime.getNow())))));
mostCurrent._lbllatenesscount.setText(BA.ObjectToCharSequence(_text("home_lateness")+": "+datetimefunctions._formathoursminutes(mostCurrent.activityBA,(long)_num("monthly_lateness"))));
mostCurrent._lblrealworkhours.setText(BA.ObjectToCharSequence(_text("home_real_work")+": "+datetimefunctions._formathoursminutes(mostCurrent.activityBA,(long)_num("monthly_realwork_minutes"))));
mostCurrent._lblabsencedays.setText(BA.ObjectToCharSequence(_text("home_unjustified_absence")+": "+datetimefunctions._formatdaycount(mostCurrent.activityBA,(int)_num("monthly_unjustified_absences"))));
mostCurrent._lblunpaidtakendays.setText(BA.ObjectToCharSequence(_text("home_unpaid_leave")+": "+datetimefunctions._formatdaycount(mostCurrent.activityBA,(int)_num("unpaid_taken_days"))));
mostCurrent._lblnotattachedunpaidhours.setText(BA.ObjectToCharSequence(_text("home_unpaid_not_attached")+": "+datetimefunctions._formathoursminutes(mostCurrent.activityBA,(long)_num("unpaid_not_attached_minutes"))));
return "";
}
public static String  _btnlatenessdetails_click() throws Exception{
// Shows this month's total lateness and the unjustified part, each formatted as hours and minutes.
Common.MsgboxAsync(BA.ObjectToCharSequence(_text("home_lateness")+": "+datetimefunctions._formathoursminutes(mostCurrent.activityBA,(long)_num("monthly_lateness"))+"\n"+_text("home_unjustified_lateness")+": "+datetimefunctions._formathoursminutes(mostCurrent.activityBA,(long)_num("monthly_unjustified_lateness"))),BA.ObjectToCharSequence(_text("home_this_month")),mostCurrent.activityBA);
return "";
}
// The days of unjustified absence, one a line.
public static String  _btnabsencedetails_click() throws Exception{
// The stored list loses its brackets and quotes and each comma becomes a line break: ["a","b"]
// gives two lines, a and b.
String _days = statemanager._getsetting2(mostCurrent.activityBA,"monthly_unjustified_absence_detailed","").replace("[","").replace("]","").replace("\"","").replace(",","\n");
Common.MsgboxAsync(BA.ObjectToCharSequence(_text("home_unjustified_absence")+": "+datetimefunctions._formatdaycount(mostCurrent.activityBA,(int)_num("monthly_unjustified_absences"))+"\n"+_days),BA.ObjectToCharSequence(_text("home_this_month")),mostCurrent.activityBA);
return "";
}
public static String  _filltravelticketsbalance() throws Exception{
// Four ticket categories, two per line below the title.
mostCurrent._lbltravelticketsbalance.setText(BA.ObjectToCharSequence(_text("home_travel_tickets")+"\n"+_ticketsbalance("FULL FREE","fullfree")+"    "+_ticketsbalance("FULL FREE (SRC)","fullfree_src")+"\n"+_ticketsbalance("CAT A","cat_a")+"    "+_ticketsbalance("CAT C","cat_c")));
return "";
}
// "<label>: used / max" of one ticket category.
public static String  _ticketsbalance(String _label,String _key) throws Exception{
// Counts are rounded to whole numbers: 2 used of 4 in CAT A gives "CAT A: 2 / 4".
return _label+": "+Common.NumberFormat(_num("travel_tickets_"+_key+"_used"),1,0)+" / "+Common.NumberFormat(_num("travel_tickets_"+_key+"_max"),1,0);
}
// "<temperature>,<city>" from downloadservice, or "" when the weather could not be had.
public static String  _fillweatherinfo(String _paras) throws Exception{
String[] _parts = null;
mostCurrent._pbweatherinfoloading.setVisible(false);
// An empty result hides the weather panel; the loading bar is hidden either way.
mostCurrent._pnlweather.setVisible(!(_paras).equals(""));
if ((_paras).equals("")) { 
return "";};
// Only the first two comma-separated parts are shown, so text after a further comma in the city is
// dropped.
_parts = Regex.Split(",",_paras);
// The temperature is rounded: "23.6" shows as "24°C".
mostCurrent._lblweathertemp.setText(BA.ObjectToCharSequence(BA.NumberToString(Common.Round(Double.parseDouble(_parts[0])))+"\u00b0C"));
mostCurrent._lblweathercity.setText(BA.ObjectToCharSequence(_parts[1]));
// The icon is read from weather.png in the app's external folder.
mostCurrent._imgweathericon.setBitmap(Common.LoadBitmap(starter._runtimepermissions.GetSafeDirDefaultExternal(""),"weather.png").getObject());
return "";
}
public static String  _refreshnotificationsbudget() throws Exception{
// The badge shows the unseen count, rounded, and is hidden when the count is 0 or not stored.
mostCurrent._lblactionbarnotificationsbudget.setText(BA.ObjectToCharSequence(Common.NumberFormat(_num("unseen_notifications"),1,0)));
mostCurrent._lblactionbarnotificationsbudget.setVisible(_num("unseen_notifications")>0);
return "";
}
public static String  _btnshownotifications_click() throws Exception{
Common.StartActivity(processBA,notificationsactivity.getObject());
return "";
}
public static String  _fabpostnew_click() throws Exception{
// Toggles the vacation panel and makes the ticket panel follow it, so both are always shown or
// hidden together.
mostCurrent._pnlpostvacation.setVisible(!mostCurrent._pnlpostvacation.getVisible());
mostCurrent._pnlpostticket.setVisible(mostCurrent._pnlpostvacation.getVisible());
return "";
}
public static String  _pnlpostvacation_click() throws Exception{
// Both panels are visible when one is tapped, so this toggle hides them before the new screen
// opens.
_fabpostnew_click();
Common.StartActivity(processBA,newvacationactivity.getObject());
return "";
}
public static String  _pnlpostticket_click() throws Exception{
_fabpostnew_click();
Common.StartActivity(processBA,newitticketactivity.getObject());
return "";
}
// Active items as rows that open their screen; in edit mode every item, with up, down and show/hide.
public static String  _fillquickaccess() throws Exception{
List _items = quickaccessitem._getquickaccessitems(mostCurrent.activityBA,_editquickaccess);
PanelWrapper _p = mostCurrent._pnlquickaccess;
int _h = Common.DipToCurrent((int)(40));
quickaccessitem._quickaccessitem _item = null;
LabelWrapper _lbl = null;
CSBuilder _cs = new CSBuilder();
_p.RemoveAllViews();
// The button reads Done in edit mode and Edit otherwise.
mostCurrent._btneditquickaccess.setText(BA.ObjectToCharSequence(_text(_editquickaccess ? "home_done" : "home_edit")));
// At least three rows high: two items give 3 × 40 = 120 dip, five give 200 dip.
_p.setHeight((int)(Common.Max(_h*3,_items.getSize()*_h)));
if (_items.getSize()==0) { 
// An empty list shows the no-data layout instead of rows.
_p.LoadLayout("list_nodata_layout",mostCurrent.activityBA);
return "";};
for (int _i = 0; _i < _items.getSize(); _i++) {
_item = (quickaccessitem._quickaccessitem)(_items.Get(_i));
_lbl = new LabelWrapper();
// All rows share the quickitem event; the item itself travels in the tag.
_lbl.Initialize(mostCurrent.activityBA,"quickitem");
_lbl.setTag(_item);
_lbl.setGravity(Gravity.CENTER_VERTICAL);
// Active items use the normal text colour, hidden ones red, which only edit mode lists.
_lbl.setTextColor(_item.is_active==1 ? starter._hcolor : starter._textredcolor);
// icon_code is read as a hexadecimal number, so it must hold only hex digits; the glyph is drawn
// in the icon font, then the title in the normal font.
_lbl.setText(BA.ObjectToCharSequence(_cs.Initialize().Typeface(Common.Typeface.getMATERIALICONS()).Append(BA.ObjectToCharSequence(Common.Chr(Integer.parseInt(_item.icon_code,16)))).Pop().Append(BA.ObjectToCharSequence("  "+_text(_item.title))).PopAll().getObject()));
// In edit mode the row leaves 3 × 40 dip on the right for the three buttons placed below.
_p.AddView((View)(_lbl.getObject()),(int)(0),_i*_h,_p.getWidth()-(_editquickaccess ? 3*_h : 0),_h);
if (_editquickaccess) { 
_addquickbutton("quickup",0xe5d8,_item,_p.getWidth()-3*_h,_i*_h);
_addquickbutton("quickdown",0xe5db,_item,_p.getWidth()-2*_h,_i*_h);
// The show/hide glyph reflects the item's current state.
_addquickbutton("quickshow",_item.is_active==1 ? 0xe8f4 : 0xe8f5,_item,_p.getWidth()-_h,_i*_h);
 };
}
return "";
}
/**
 * Adds one 40 dip icon button carrying the item as its tag; the event name picks the click sub, so
 * quickup reaches _quickup_click.
 */
public static String  _addquickbutton(String _event,int _icon,quickaccessitem._quickaccessitem _item,int _left,int _top) throws Exception{
LabelWrapper _b = new LabelWrapper();
_b.Initialize(mostCurrent.activityBA,_event);
_b.setTag(_item);
_b.setGravity(Gravity.CENTER);
_b.setTypeface(Common.Typeface.getMATERIALICONS());
_b.setTextColor(starter._fcolor);
_b.setText(BA.ObjectToCharSequence(Common.Chr(_icon)));
mostCurrent._pnlquickaccess.AddView((View)(_b.getObject()),_left,_top,Common.DipToCurrent((int)(40)),Common.DipToCurrent((int)(40)));
return "";
}
public static quickaccessitem._quickaccessitem  _senderitem() throws Exception{
// Every quick access row and button carries its item as the tag, so this recovers the item behind
// whichever view raised the event.
return (quickaccessitem._quickaccessitem)(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
}
public static String  _btneditquickaccess_click() throws Exception{
// Switching mode redraws the list, which changes both the rows and the button text.
_editquickaccess = !_editquickaccess;
_fillquickaccess();
return "";
}
public static String  _quickitem_click() throws Exception{
quickaccessitem._quickaccessitem _item = _senderitem();
// In edit mode taps on rows do nothing; only the buttons act.
if (_editquickaccess) { 
return "";};
// Items that need the internet are not opened while there is no network; a short toast says so.
if (_item.need_internet==1 && !starter._globaltasks._isnetworkconnected()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_text("no_connection")),false);
return "";};
// activity_name is handed to StartActivity as it is.
Common.StartActivity(processBA,(Object)(_item.activity_name));
return "";
}
public static String  _quickup_click() throws Exception{
// The item's id, its current order and the range of orders are passed to quickaccessitem, then the
// list is redrawn in the new order.
quickaccessitem._moveitemup(mostCurrent.activityBA,_senderitem().ID,_senderitem().item_order,quickaccessitem._getorderrange(mostCurrent.activityBA));
_fillquickaccess();
return "";
}
public static String  _quickdown_click() throws Exception{
quickaccessitem._moveitemdown(mostCurrent.activityBA,_senderitem().ID,_senderitem().item_order,quickaccessitem._getorderrange(mostCurrent.activityBA));
_fillquickaccess();
return "";
}
public static String  _quickshow_click() throws Exception{
// An item with is_active 0 is made active and any other is hidden.
quickaccessitem._setitemactive(mostCurrent.activityBA,_senderitem().is_active==0,_senderitem().ID);
_fillquickaccess();
return "";
}
// The contacts search: the box with the contacts opened last while it is empty, the matches (cwcontact) while typing.
public static String  _btnsearchcontacts_click() throws Exception{
// Each tap toggles the box and empties it; the keyboard focus goes to it only when it becomes
// visible.
mostCurrent._txtsearch.setVisible(!mostCurrent._txtsearch.getVisible());
mostCurrent._txtsearch.setText(BA.ObjectToCharSequence(""));
if (mostCurrent._txtsearch.getVisible()) { 
mostCurrent._txtsearch.RequestFocus();};
return "";
}
public static String  _txtsearch_textchanged(String _old,String _new) throws Exception{
// Text of only spaces counts as empty, so the history is shown, not the matches.
boolean _typed = !_new.trim().equals("");
mostCurrent._pnlsearchresults.setVisible(mostCurrent._txtsearch.getVisible() && _typed);
mostCurrent._clvcontacthistory.setVisible(mostCurrent._txtsearch.getVisible() && !_typed);
// Typed text lists the matches in _lvresults; empty text lists the history in _clvcontacthistory.
_fillcontacts(_typed ? mostCurrent._lvresults : mostCurrent._clvcontacthistory,_typed ? cwcontact.searchContacts(mostCurrent.activityBA,_new,_language) : _contacthistory());
return "";
}
// One row a contact (its name in the app's language, position and department); a tap opens its card.
public static String  _fillcontacts(ScrollViewWrapper _sv,List _contacts) throws Exception{
PanelWrapper _p = _sv.getPanel();
int _h = Common.DipToCurrent((int)(52));
cwcontact._cwcontact _c = null;
LabelWrapper _lbl = null;
_p.RemoveAllViews();
// At least as tall as the scroll view: 3 contacts take 156 dip, but never less than the view's
// height.
_p.setHeight((int)(Common.Max(_sv.getHeight(),_contacts.getSize()*_h)));
if (_contacts.getSize()==0) { 
// An empty list shows the no-data layout instead of rows.
_p.LoadLayout("list_nodata_layout",mostCurrent.activityBA);
return "";};
for (int _i = 0; _i < _contacts.getSize(); _i++) {
_c = (cwcontact._cwcontact)(_contacts.Get(_i));
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"contactrow");
_lbl.setTag(_c);
// For Arabic the text is aligned right, otherwise left, centred vertically either way.
_lbl.setGravity((_language).equals("ar") ? Gravity.RIGHT+Gravity.CENTER_VERTICAL : Gravity.CENTER_VERTICAL);
_lbl.setTextColor(starter._hcolor);
_lbl.setText(BA.ObjectToCharSequence(((_language).equals("ar") ? _c.name_ar : _c.name_en)+"\n"+_c.position+" - "+_c.department));
// Rows are 52 dip apart and inset 8 dip on each side.
_p.AddView((View)(_lbl.getObject()),Common.DipToCurrent((int)(8)),_i*_h,_sv.getWidth()-Common.DipToCurrent((int)(16)),_h);
}
return "";
}
// The contacts opened last, the last first (saved ids, "12,5,7"); those gone since are left out.
public static List  _contacthistory() throws Exception{
List _l = new List();
cwcontact._cwcontact _c = null;
_l.Initialize();
// Parts that are not numbers, such as an empty one, are skipped, and ids no longer found are left
// out.
for (String _id : Regex.Split(",",statemanager._getsetting2(mostCurrent.activityBA,"contacts_history",""))) {
_c = Common.IsNumber(_id) ? cwcontact.getContactById(mostCurrent.activityBA,(int)(Double.parseDouble(_id))) : null;
if (_c != null) { 
_l.Add(_c);};
}
return _l;
}
public static String  _contactrow_click() throws Exception{
// The tapped row's contact comes from its tag.
cwcontact._cwcontact _c = (cwcontact._cwcontact)(((View)(Common.Sender(mostCurrent.activityBA))).getTag());
List _old = _contacthistory();
String _ids = BA.NumberToString(_c.ID);
// The tapped id goes first, then up to 9 earlier entries without it: a history of "12,5,7" and a
// tap on 5 saves "5,12,7".
for (int _i = 0; _i < _old.getSize() && _i < 9; _i++) {
if (((cwcontact._cwcontact)(_old.Get(_i))).ID!=_c.ID) { 
_ids = _ids+","+BA.NumberToString(((cwcontact._cwcontact)(_old.Get(_i))).ID);};
}
// The history is saved before the card opens, so it is kept even if the card screen fails.
statemanager._setsetting(mostCurrent.activityBA,"contacts_history",_ids);
statemanager._savesettings(mostCurrent.activityBA);
// The contact is handed to the card screen before it starts, since that screen reads it on
// opening.
contactcardactivity.currentContact = _c;
Common.StartActivity(processBA,contactcardactivity.getObject());
return "";
}
// Dark or light: the setting, the theme the screens opened next take (main._savetheme) and starter's colours.
public static String  _swdarkmode_checkedchange(boolean _checked) throws Exception{
// Stored as "1" or "0"; the drawer reads it back to set the switch.
statemanager._setsetting(mostCurrent.activityBA,"is_dark_mode_enabled",_checked ? "1" : "0");
statemanager._savesettings(mostCurrent.activityBA);
// The theme id is looked up by style name at run time.
main._savetheme(new anywheresoftware.b4a.object.XmlLayoutBuilder().GetResourceId("style",_checked ? "MyAppThemeDark" : "MyAppThemeLight"));
starter._applytheme();
return "";
}
// The drawer, with the signed-in user's photo, name and position.
public static String  _btnmainappmenu_click() throws Exception{
String _dir = starter._runtimepermissions.GetSafeDirDefaultExternal("");
// The name setting is chosen by language: fullName_ar for Arabic, fullName_en otherwise.
mostCurrent._lblprofilename.setText(BA.ObjectToCharSequence(statemanager._getsetting(mostCurrent.activityBA,(_language).equals("ar") ? "fullName_ar" : "fullName_en")));
mostCurrent._lblprofileposition.setText(BA.ObjectToCharSequence(statemanager._getsetting(mostCurrent.activityBA,"job_position")));
mostCurrent._swdarkmode.setChecked(statemanager._getsetting2(mostCurrent.activityBA,"is_dark_mode_enabled","0").equals("1"));
// Without a saved profile photo the bundled placeholder image is shown.
if (File.Exists(_dir,"profile_logo.jpg")) { 
mostCurrent._imgprofilephoto.setBitmap(Common.LoadBitmap(_dir,"profile_logo.jpg").getObject());
 }else {
mostCurrent._imgprofilephoto.setBitmap(Common.LoadBitmap(File.getDirAssets(),"nophoto.png").getObject());
 };
// The drawer is shown by making its full-screen backdrop visible.
mostCurrent._pnldrawerbg.setVisible(true);
return "";
}
public static String  _pnldrawerbg_click() throws Exception{
// A tap on the backdrop closes the drawer.
mostCurrent._pnldrawerbg.setVisible(false);
return "";
}
public static String  _openfromdrawer(Object _target) throws Exception{
// The drawer is closed before the target opens, so it is not left open on return.
mostCurrent._pnldrawerbg.setVisible(false);
Common.StartActivity(processBA,_target);
return "";
}
public static String  _btnmenuprofile_click() throws Exception{
return _openfromdrawer(profileactivity.getObject());
}
public static String  _btnmenuvacations_click() throws Exception{
return _openfromdrawer(vacationsactivity.getObject());
}
public static String  _btnmenuitsupport_click() throws Exception{
return _openfromdrawer(itticketactivity.getObject());
}
public static String  _btnmenutraveltickets_click() throws Exception{
return _openfromdrawer(travelticketsactivity.getObject());
}
public static String  _btnmenucirculars_click() throws Exception{
return _openfromdrawer(circularsactivity.getObject());
}
public static String  _btnmenufinancialdues_click() throws Exception{
return _openfromdrawer(financialduesactivity.getObject());
}
public static String  _btnmenumedicalnetwork_click() throws Exception{
return _openfromdrawer(medicalnetworkactivity.getObject());
}
public static String  _btnmenuatms_click() throws Exception{
return _openfromdrawer(atmsactivity.getObject());
}
// The internal systems' pages open in the app's web screen.
public static String  _btnmenuhrportal_click() throws Exception{
return _openweb("systems/hr");
}
public static String  _btnmenumail_click() throws Exception{
return _openweb("systems/mail");
}
public static String  _openweb(String _page) throws Exception{
// The page is appended to the storage root path and set before the web screen starts, which reads
// it on opening.
homewebactivity._url = starter._storagerootpath+_page;
return _openfromdrawer(homewebactivity.getObject());
}
public static String  _btnmenuqrreader_click() throws Exception{
return _openfromdrawer(qrreaderactivity.getObject());
}
public static String  _btnmenuabout_click() throws Exception{
return _openfromdrawer(aboutactivity.getObject());
}
public static String  _btnmenulogout_click() throws Exception{
// The session is ended first, then the sign-in screen opens and this screen finishes so Back does
// not return to it.
starter._globaltasks._logout();
Common.StartActivity(processBA,signinactivity.getObject());
mostCurrent._activity.Finish();
return "";
}
}
