/*
 * Shows the stored notification history in a swipe-to-refresh list and lets the user open, expand
 * or delete entries. The Android lifecycle methods forward to a process-wide BA object. That
 * object raises named events such as activity_create, activity_resume and msgbox_result, which run
 * the static underscore methods, and those methods reach the live instance through mostCurrent.
 * onCreate waits through WaitForLayout until the layout has a width; afterFirstLayout then builds
 * the activity BA, runs the globals and raises create and resume. _notificationslist, _expandedid
 * and _deleteid carry state between the list-filling, click and dialog handlers.
 */
package com.cydevel.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.strefresh.AHSwipeToRefresh;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;
import uk.co.martinpearman.b4a.androidresources.AndroidResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class notificationsactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance the static event handlers act on; set in onCreate and onResume, and cleared in
	 * onPause unless dontPause is set.
	 */
	public static notificationsactivity mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a laid-out view; each onCreate resets it so a new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has run; it is passed to that
	 * handler as FirstTime and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance in the process and created only when still null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so only the newest instance stays open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Null until the first key press, then caches whether an activity_keypress handler exists, so
     * the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource read from theme.txt in _onCreate; 0 means setTheme is not called.
 */
public static int _theme_value = 0;
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
/**
 * "ar" selects the Arabic title and body of each notification; any other value selects English.
 */
public static String _languagecode = "";
/**
 * ID of the row drawn with the expanded layout; 0 means no row is expanded.
 */
public static int _expandedid = 0;
/**
 * ID the pending delete dialog applies to.
 */
public static int _deleteid = 0;
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public PanelWrapper _pnlactionbar2 = null;
public ACFlatButtonWrapper _btndeleteall = null;
public AHSwipeToRefresh _strlastnotifications = null;
public UltimateListViewWrapper _lstlastnotifications = null;
/**
 * Holds lastnotification._lastnotification items; each list row's value is its index here.
 */
public List _notificationslist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process creates processBA, loads its handler subs and
        // sets the device scale; later instances reuse it and finish any older paused instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.notificationsactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (notificationsactivity).");
                p.finish();
            }
        }
        // The process stays marked paused, and the stale weak activityBA is dropped, until
        // afterFirstLayout builds a new one.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // wl is handed to startFromActivity; the 5 ms layout wait is posted here only when that
        // call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

static class WaitForLayout implements Runnable {
    /**
     * Polls every 5 ms until the layout has a non-zero width, then pins its layout params to the
     * measured size and calls afterFirstLayout. It stops without rescheduling when layout is
     * already done or no instance is current.
     */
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
private void afterFirstLayout() {
    // A newer instance may have become current during the layout wait; only the current one
    // continues.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.notificationsactivity");
        
        // The shared process BA gets only a weak reference to this activity's BA.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for this instance's view tree.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE carries the BA objects and
        // the activity wrapper, after which the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.notificationsactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: _globals creates the wrapper objects that LoadLayout in activity_create
        // fills, so the globals must run before the create event.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (notificationsactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed during activity_create, for example because onPause cleared it,
		// resume is not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (notificationsactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt from items added
        // during create; a failure is only printed.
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
		// Items are kept in the order added and turned into real menu entries in
		// onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The platform action bar's home button is enabled only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu; with no items added, false is returned and no
        // menu is shown.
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
				        // Items flagged addToBar get setShowAsAction(1); other items stay in the
				        // overflow menu.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event is the lowercased event name plus "_click", e.g. "mnuClear" raises
			// "mnuclear_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id raises activity_actionbarhomeclick and consumes the selection; any other item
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
			// The menu item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return notificationsactivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity and still reports the key as handled, and a false result for any
		 * other key lets default handling run.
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
		// Hooks get the first chance at the key.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On SDK 18 and later, Back is handled later through a posted runnable and reported as
            // consumed at once; other keys run synchronously and reach the superclass only when
            // not consumed.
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
			// Same rule as key press: a null or true result consumes the key-up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so later calls to getIntent see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause before afterFirstLayout has created _activity, or for an instance that
        // has been replaced.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (notificationsactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (notificationsactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and static handlers lose their
        // instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered weakly so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so it runs after onResume returns.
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
            // Skips the event when no instance is current or a different one has become current
            // since posting, and checks again after unpausing.
            notificationsactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (notificationsactivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Each permission raises its own activity_permissionresult event with its name and whether
		// its grant result is 0, which counts as granted. Two requested permissions raise two
		// events.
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
         // The result goes to processBA for whichever wrapper started the request; the hook
         // receives only the two codes, not the data.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Looks up "<package>.main" by reflection and runs its process globals; any
                // failure is rethrown as a RuntimeException, which aborts the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// LoadLayout fills the wrapper objects that _globals created.
mostCurrent._activity.LoadLayout("notifications_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(true);
mostCurrent._actionbar.InitMenuListener();
CSBuilder _cs = new CSBuilder();
// The title is drawn in the regular typeface and padded with a space on each side.
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(" "+AndroidResources.GetApplicationString("notifications_history")+" ")).PopAll().getObject()));
mostCurrent._btndeleteall.setTypeface(TypefaceWrapper.getMATERIALICONS());
// The delete-all button uses the Material Icons font and shows a single glyph character.
mostCurrent._btndeleteall.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(0xe872))));
// The list moves into the swipe-to-refresh container, so pulling it reloads the history.
mostCurrent._lstlastnotifications.RemoveView();
mostCurrent._strlastnotifications.AddView(mostCurrent._lstlastnotifications.getObject());
mostCurrent._strlastnotifications.SetColorScheme(starter._fcolor,starter._hcolor,starter._fcolor,starter._hcolor);
// Collapsed rows are 80 dip high and expanded rows 200 dip, and both are built and filled by the
// same two subs.
mostCurrent._lstlastnotifications.AddLayout("last_notify_item_layout","LastNotify_LayoutCreator","LastNotify_ContentFiller",Common.DipToCurrent(80),true);
mostCurrent._lstlastnotifications.AddLayout("last_notify_item_expand_layout","LastNotify_LayoutCreator","LastNotify_ContentFiller",Common.DipToCurrent(200),true);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
_loadnotifications();
// The list shows what is new since the last visit; from now on it is all seen and the home badge
// counts from zero.
lastnotification._markallseen(mostCurrent.activityBA);
// The setting is written as the string "0" and then saved, so the value persists.
statemanager._setsetting(mostCurrent.activityBA,"unseen_notifications","0");
statemanager._savesettings(mostCurrent.activityBA);
return "";
}
public static String  _actionbar_navigationitemclick() throws Exception{
// The toolbar's up indicator closes this screen.
mostCurrent._activity.Finish();
return "";
}
public static String  _strlastnotifications_refresh() throws Exception{
// A pull reloads the list; _filllist then stops the spinner.
_loadnotifications();
return "";
}
public static String  _loadnotifications() throws Exception{
// The list is replaced wholesale from storage and the rows are rebuilt from it.
mostCurrent._notificationslist = lastnotification._getall(mostCurrent.activityBA);
_filllist();
return "";
}
// One row per stored notification (newest first); the row whose ID is _expandedid shows its
// whole text.
public static String  _filllist() throws Exception{
// Clearing first keeps each call from appending duplicates. Each row's value is its index _i: with
// IDs 7, 5, 2 and _expandedid 5, only row 1 uses the expanded layout.
mostCurrent._lstlastnotifications.ClearContent(mostCurrent.activityBA);
for (int _i = 0;_i < mostCurrent._notificationslist.getSize();_i++) {
lastnotification._lastnotification _ln = (lastnotification._lastnotification)(mostCurrent._notificationslist.Get(_i));
mostCurrent._lstlastnotifications.AddItem((_ln.ID == _expandedid ? "last_notify_item_expand_layout" : "last_notify_item_layout"),_i);
}
// Stops the spinner on every fill, including fills not started by a pull.
mostCurrent._strlastnotifications.setRefreshing(false);
return "";
}
public static String  _lastnotify_layoutcreator(String _templatename,PanelWrapper _itemtemplate) throws Exception{
// Loads the template registered for this row type into the row panel.
_itemtemplate.LoadLayout(_templatename,mostCurrent.activityBA);
return "";
}
public static String  _lastnotify_contentfiller(long _itemindex,String _templatename,PanelWrapper _itemtemplate,int _actualitemsize) throws Exception{
// _itemindex is the value given to AddItem, which is the item's position in _notificationslist.
lastnotification._lastnotification _ln = (lastnotification._lastnotification)(mostCurrent._notificationslist.Get((int) _itemindex));
// The row's views are found by their tags inside the template panel.
LabelWrapper _lbltitle = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate,"lblTitle"));
LabelWrapper _lblbody = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate,"lblBody"));
LabelWrapper _lbldatetime = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) starter._globaltasks._findviewbytag(_itemtemplate,"lblDateTime"));
ImageViewWrapper _imgsystemavatar = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) starter._globaltasks._findviewbytag(_itemtemplate,"imgSystemAvatar"));
ConcreteViewWrapper _btnnotifyitem = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) starter._globaltasks._findviewbytag(_itemtemplate,"btnNotifyItem"));
_lbltitle.setText(BA.ObjectToCharSequence((_languagecode.equals("ar") ? _ln.title_ar : _ln.title_en)));
// A notification that was not seen before this visit is shown in bold.
_lbltitle.setTypeface((_ln.is_seen == 0 ? starter._globalfonttypeface_bold.getObject() : starter._regulartypeface.getObject()));
_lblbody.setText(BA.ObjectToCharSequence((_languagecode.equals("ar") ? _ln.body_ar : _ln.body_en)));
_lblbody.setTypeface(starter._regulartypeface.getObject());
// Shows the header title, two spaces, then the date and time.
_lbldatetime.setText(BA.ObjectToCharSequence(_ln.header_title+"  "+_ln.n_datetime));
// Every row shows the same avatar image from the assets.
_imgsystemavatar.setBitmap(Common.LoadBitmap(File.getDirAssets(),"notification_icon_b.png").getObject());
// The button carries the notification ID, which the click and long-click handlers read back.
_btnnotifyitem.setTag(_ln.ID);
return "";
}
// A tap on a row whose notification opens a screen opens it as the notification does, with the
// notification's tag. Other rows (general messages, whose screen is home) expand, or collapse when
// it is the expanded one.
public static String  _btnnotifyitem_click() throws Exception{
// The loop looks up the notification whose ID matches the button's tag. If its screen is not
// homeactivity, it opens "<package>/." plus the lowercased activity_name, e.g. "OffersActivity"
// becomes ".offersactivity", and returns without changing expansion.
ConcreteViewWrapper _btn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
for (int _i = 0;_i < mostCurrent._notificationslist.getSize();_i++) {
lastnotification._lastnotification _ln = (lastnotification._lastnotification)(mostCurrent._notificationslist.Get(_i));
if (_ln.ID == (int) BA.ObjectToNumber(_btn.getTag()) && _ln.activity_name.equalsIgnoreCase("homeactivity") == false) {
anywheresoftware.b4a.objects.IntentWrapper _in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("","");
_in.SetComponent(Common.Application.getPackageName()+"/."+_ln.activity_name.toLowerCase());
_in.PutExtra("Notification_Tag",_ln.tag);
Common.StartActivity(processBA,_in.getObject());
return "";
}
}
// Toggles expansion: with _expandedid 5, tapping row 5 sets 0 and tapping row 7 sets 7. The refill
// then swaps the layouts.
_expandedid = (_expandedid == (int) BA.ObjectToNumber(_btn.getTag()) ? 0 : (int) BA.ObjectToNumber(_btn.getTag()));
_filllist();
return "";
}
public static String  _btnnotifyitem_longclick() throws Exception{
ConcreteViewWrapper _btn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
// The ID is stored for _msgbox_result, which receives the answer to this dialog.
_deleteid = (int) BA.ObjectToNumber(_btn.getTag());
Common.Msgbox2Async(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("delete_notification")),BA.ObjectToCharSequence(""),AndroidResources.GetApplicationString("notification_delete"),"",AndroidResources.GetApplicationString("cancel"),null,mostCurrent.activityBA,true);
return "";
}
public static String  _btndeleteall_click() throws Exception{
// 0 (no row has it) stands for every row
_deleteid = 0;
// Same dialog as a single delete, with a different message.
Common.Msgbox2Async(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("delete_all_notifications")),BA.ObjectToCharSequence(""),AndroidResources.GetApplicationString("notification_delete"),"",AndroidResources.GetApplicationString("cancel"),null,mostCurrent.activityBA,true);
return "";
}
public static String  _msgbox_result(int _result) throws Exception{
// Only the positive button deletes anything; cancelling leaves storage and the list unchanged.
if (_result == DialogResponse.POSITIVE) {
if (_deleteid == 0) {
lastnotification._deleteall(mostCurrent.activityBA,true);
}else {
lastnotification._deletebyid(mostCurrent.activityBA,_deleteid);
}
// After a delete the list is reloaded so the removed rows disappear.
_loadnotifications();
}
return "";
}
/**
 * Runs on every create, giving fresh wrappers and resetting expansion and the pending delete; the
 * language comes from the trimmed app string "lang".
 */
public static String  _globals() throws Exception{
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._pnlactionbar2 = new PanelWrapper();
mostCurrent._btndeleteall = new ACFlatButtonWrapper();
mostCurrent._strlastnotifications = new AHSwipeToRefresh();
mostCurrent._lstlastnotifications = new UltimateListViewWrapper();
mostCurrent._notificationslist = new List();
_languagecode = AndroidResources.GetApplicationString("lang").trim();
_expandedid = 0;
_deleteid = 0;
return "";
}
public static String  _process_globals() throws Exception{
// Resets the theme value once per process.
_theme_value = 0;
return "";
}
public void _onCreate() {
try {
// The theme is read from theme.txt in the files directory as an integer. A missing file or a read
// or parse error leaves _theme_value as it was, and setTheme runs only for a non-zero value.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
}
