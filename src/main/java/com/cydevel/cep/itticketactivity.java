/*
 * Lists IT support tickets: the user's own always, plus a tab of others' tickets, with a badge,
 * for handlers. _activity_create builds the bar, search panel and either two tabs or one plain
 * container, then fills the lists from itticketrequest searches on the search text. Rows are built
 * by _tr_layoutcreator and filled on demand by a content filler that reads that index of
 * _mytickets or _othertickets. Each resume queues fetches in downloadservice; the refresh methods
 * rebuild a list from local data. Tapping a row opens the details with the ticket from the row's
 * tag.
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

public class itticketactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The current instance. All the static handlers reach the views through it, so it is set
	 * before any event is raised.
	 */
	public static itticketactivity mostCurrent;
	/**
	 * Reset on each create and set once the layout has a width and the create sequence has
	 * started.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create raised in the process.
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
     * An instance that paused without finishing; the next create finishes it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, a pause raises its event but leaves the activity active and current.
     */
    public static boolean dontPause;
    /**
     * Whether an activity_keypress handler exists, looked up on the first key press and then
     * cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public static int _theme_value = 0;
public Common __c = null;
/**
 * The trimmed lang resource; ar selects the Arabic names in rows, and any other value selects the
 * English ones.
 */
public static String _languagecode = "";
// resolvers and admins get the second tab; admins see every ticket there
public static boolean _canhandle = false;
/**
 * True with the manage_tickets role; it also makes _canhandle true and changes the others search
 * and the badge count.
 */
public static boolean _ismanager = false;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actionbar = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbarcompat = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsearch = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclosesearch = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnewticket = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlactionbarsearch = null;
public anywheresoftware.b4a.objects.PanelWrapper _tabpages = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmytab = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlotherstab = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcontainer = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearch = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltabmy = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltabothers = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblotherreqscount = null;
/**
 * Rows are requested by index through AddItem, so the matching ticket list must hold items at
 * those indexes when rows are filled.
 */
public flm.b4a.ultimatelistview.UltimateListViewWrapper _lstmyrequests = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _lstothersrequests = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblissuetype = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblissuedetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblissuemessage = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblresolvername = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpostdate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwatingtimetext = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwatingtimeimg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblresolvingtimetext = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblresolvingtimeimg = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlrate = null;
/**
 * Own tickets in display order; each refresh replaces the whole list.
 */
public anywheresoftware.b4a.objects.collections.List _mytickets = null;
public anywheresoftware.b4a.objects.collections.List _othertickets = null;
/**
 * Star images are loaded on each create and used by the rate panel in others rows.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _staronbitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _staroffbitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Process-level setup happens on the first creation only; later creations finish any
        // remembered earlier instance instead.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.itticketactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (itticketactivity).");
                p.finish();
            }
        }
        // The activity stays marked paused until the delayed create sequence raises resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Creation continues in WaitForLayout once the layout is measured; the starter helper
        // decides whether it is posted now.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;

        // The width is polled every 5 ms until the first layout pass sets it.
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
    // If a newer instance became current during the wait, nothing is built for this one.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.itticketactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.itticketactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals, then view globals, then activity_create: the layouts loaded there need
        // the wrappers _globals makes.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (itticketactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Resume is skipped when activity_create has already handed over to another instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (itticketactivity) Resume **");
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
            // The home button is enabled only when there is a handler for its click.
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
		// Each stored item becomes a menu entry whose click raises its lowercase event name plus
		// _click.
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
		return itticketactivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A true or null result consumes the key; on false, only Back is still acted on, by
			// finishing.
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
            // Back on API 18 and above is consumed at once and handled in a posted runnable.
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
            BA.LogInfo("** Activity (itticketactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (itticketactivity) Pause event (activity is not paused). **");
        // The pause event tells the handler whether the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a non-finishing instance is kept, so that the next create can finish it.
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
            itticketactivity mc = mostCurrent;
			// The posted resume is dropped if another instance became current before it ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (itticketactivity) Resume **");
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
			// Each permission raises its own event, with 0 reported as granted and every other
			// value as denied.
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
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _mypage = null;
starter._applytheme();
// The stars must be loaded before rows are filled, because _otr_contentfiller reads them.
mostCurrent._staronbitmap = Common.LoadBitmap(Common.File.getDirAssets(),"star_on.png");
mostCurrent._staroffbitmap = Common.LoadBitmap(Common.File.getDirAssets(),"star_off.png");
// Loading the layout binds the view fields that _globals created.
mostCurrent._activity.LoadLayout("it_ticket_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(Common.True);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("it_support")));
mostCurrent._btnsearch.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._btnsearch.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe8b6))));
mostCurrent._btnclosesearch.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._btnclosesearch.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe5cd))));
// The hint is the search string resource followed by three dots.
mostCurrent._txtsearch.setHint(starter._androidresources.GetApplicationString("search")+"...");
mostCurrent._pnlactionbarsearch.setColor(starter._panelcolor);
// Roles are read on every creation, and manage_tickets alone is enough to handle tickets.
_ismanager = role.roleExists(mostCurrent.activityBA,"manage_tickets");
_canhandle = _ismanager || role.roleExists(mostCurrent.activityBA,"resolve_tickets");
// a requester sees only his own tickets; resolvers and admins get a tab for the others' tickets
if (_canhandle) { 
// With tabs shown, the plain container is hidden and the own list goes into the first tab page.
mostCurrent._tabpages.setVisible(Common.True);
mostCurrent._pnlcontainer.setVisible(Common.False);
mostCurrent._tabpages.setColor(starter._bcolor);
mostCurrent._lbltabmy.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("my_tickets")));
mostCurrent._lbltabothers.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("others_tickets")));
mostCurrent._pnlotherstab.LoadLayout("others_it_ticket_req_layout",mostCurrent.activityBA);
mostCurrent._pnlotherstab.setColor(starter._panelcolor);
// Others rows are 150 dip tall and filled by OTR_ContentFiller; own rows are 100 dip and filled by
// MTR_ContentFiller.
mostCurrent._lstothersrequests.AddLayout("others_it_ticket_req_item_layout","TR_LayoutCreator","OTR_ContentFiller",Common.DipToCurrent(150),Common.True);
mostCurrent._lblotherreqscount.setColor(starter._errorcolor);
mostCurrent._lblotherreqscount.setTextColor(Common.Colors.White);
// _mypage is the panel that hosts the own list: the first tab page when there are tabs, otherwise
// the container.
_mypage = mostCurrent._pnlmytab;
 }else {
_mypage = mostCurrent._pnlcontainer;
 };
_mypage.LoadLayout("my_it_ticket_req_layout",mostCurrent.activityBA);
_mypage.setColor(starter._panelcolor);
// The list height and the button position come from the page height after its layout is loaded.
// For example, a 600 px page at density 2 puts the button top at 600 - 144 = 456.
mostCurrent._lstmyrequests.setHeight(_mypage.getHeight());
mostCurrent._lstmyrequests.AddLayout("my_it_ticket_req_item_layout","TR_LayoutCreator","MTR_ContentFiller",Common.DipToCurrent(100),Common.True);
mostCurrent._btnnewticket.setTop((int) (_mypage.getHeight()-Common.DipToCurrent(72)));
mostCurrent._btnnewticket.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._btnnewticket.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe145))));
// The view opens on the own-tickets tab.
_selecttab((int) (0));
// The lists are filled from local data right away; the others list only when the user can handle
// tickets.
_refreshmtrlistsdata();
if (_canhandle) { 
_refreshotrlistsdata("");
 };
// The whole activity's view tree is font-scaled last, after every layout has been loaded.
starter._globaltasks._scalefontsrecursive((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// the lists are shown from the local table at once and brought up to date from the server
_reloadmyitticketslist();
// The others fetch is queued only for handlers, with False as its flag.
if (_canhandle) { 
_reloadothersitticketslist(Common.False);
 };
return "";
}
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnsearch_click() throws Exception{
mostCurrent._pnlactionbarsearch.setVisible(Common.True);
mostCurrent._txtsearch.RequestFocus();
return "";
}
public static String  _btnclosesearch_click() throws Exception{
mostCurrent._txtsearch.setText(BA.ObjectToCharSequence(""));
mostCurrent._pnlactionbarsearch.setVisible(Common.False);
return "";
}
/**
 * Every text change rebuilds the lists; the old and new values are not used because the search box
 * is read directly.
 */
public static String  _txtsearch_textchanged(String _old,String _new) throws Exception{
_refreshmtrlistsdata();
if (_canhandle) { 
_refreshotrlistsdata("");
 };
return "";
}
public static String  _lbltabmy_click() throws Exception{
_selecttab((int) (0));
return "";
}
public static String  _lbltabothers_click() throws Exception{
_selecttab((int) (1));
return "";
}
public static String  _selecttab(int _index) throws Exception{
// Index 0 shows the own page and 1 the others page. The inactive tab label is white at alpha 140
// of 255, about 55 percent.
mostCurrent._pnlmytab.setVisible(_index==0);
mostCurrent._pnlotherstab.setVisible(_index==1);
mostCurrent._lbltabmy.setTextColor((_index==0) ? Common.Colors.White : Common.Colors.ARGB((int) (140),(int) (255),(int) (255),(int) (255)));
mostCurrent._lbltabothers.setTextColor((_index==1) ? Common.Colors.White : Common.Colors.ARGB((int) (140),(int) (255),(int) (255),(int) (255)));
return "";
}
public static String  _btnnewticket_click() throws Exception{
Common.StartActivity(processBA,(Object)(newitticketactivity.getObject()));
return "";
}
public static String  _btnmyticketitem_click() throws Exception{
// each row keeps its ticket in the tag of its panel
android.view.View _row = (android.view.View)(((android.view.View)(Common.Sender(mostCurrent.activityBA))).getParent());
// The sender is the button inside the row, so its parent is the row panel whose tag _fillcommon
// set. The ticket is put into the details activity's static field before that activity starts.
itticketdetailsactivity._request = (itticketrequest._itticketrequest)(_row.getTag());
Common.StartActivity(processBA,(Object)(itticketdetailsactivity.getObject()));
return "";
}
public static String  _btnotherticketitem_click() throws Exception{
// Others rows carry the ticket in their tag too, so the same handling applies.
return _btnmyticketitem_click();
}
public static String  _tr_layoutcreator(String _templatename,anywheresoftware.b4a.objects.PanelWrapper _itemtemplate) throws Exception{
// binds the row's views to the item fields, which the content filler then fills
_itemtemplate.LoadLayout(_templatename,mostCurrent.activityBA);
// Only styling is set here; the texts are set per item by the fillers.
mostCurrent._lblissuetype.setTypeface(starter._globalfonttypeface_bold.getObject());
mostCurrent._lblissuetype.setTextColor(starter._fcolor);
mostCurrent._lblstatus.setTextColor(starter._hcolor);
mostCurrent._lblpostdate.setTextColor(Common.Colors.Gray);
return "";
}
public static String  _fillcommon(itticketrequest._itticketrequest _tr,anywheresoftware.b4a.objects.PanelWrapper _itemtemplate) throws Exception{
// The tag is set first, so a tap on the row always finds the ticket it shows.
_itemtemplate.setTag((Object)(_tr));
// The title is # plus the request id, two spaces and the type name; request 42 of type Printer
// shows as #42  Printer.
mostCurrent._lblissuetype.setText(BA.ObjectToCharSequence("#"+BA.NumberToString(_tr.request_ID)+"  "+((_languagecode.equals("ar")) ? (_tr.type_name_ar) : (_tr.type_name_en))));
// The status text is the resource ticket_status_ plus the status number; status 2 reads
// ticket_status_2.
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("ticket_status_"+BA.NumberToString(_tr.status))));
mostCurrent._lblpostdate.setText(BA.ObjectToCharSequence(datetimefunctions._formatlongdate(mostCurrent.activityBA,_tr.created_date,Common.False)));
return "";
}
public static String  _mtr_contentfiller(long _itemindex,String _templatename,anywheresoftware.b4a.objects.PanelWrapper _itemtemplate,int _actualitemsize) throws Exception{
// The item index is the position AddItem gave, so it indexes _mytickets directly.
itticketrequest._itticketrequest _tr = (itticketrequest._itticketrequest)(mostCurrent._mytickets.Get((int) (_itemindex)));
_fillcommon(_tr,_itemtemplate);
mostCurrent._lblissuedetails.setText(BA.ObjectToCharSequence(_tr.message));
return "";
}
public static String  _otr_contentfiller(long _itemindex,String _templatename,anywheresoftware.b4a.objects.PanelWrapper _itemtemplate,int _actualitemsize) throws Exception{
itticketrequest._itticketrequest _tr = (itticketrequest._itticketrequest)(mostCurrent._othertickets.Get((int) (_itemindex)));
// Open tickets are measured up to now: with no assignment time the waiting period ends now, and
// below status 2 the resolving period ends now.
long _now = Common.DateTime.getNow();
long _created = datetimefunctions._getticksfromiso(mostCurrent.activityBA,_tr.created_date);
// For example, created 10:00, assigned 10:30 and status 1 at 11:15 give a waiting time of 30
// minutes and a resolving time of 45.
long _assigned = (_tr.assigned_at.trim().equals("")) ? _now : datetimefunctions._getticksfromiso(mostCurrent.activityBA,_tr.assigned_at);
long _done = (_tr.status>=2) ? datetimefunctions._getticksfromiso(mostCurrent.activityBA,_tr.updated_date) : _now;
_fillcommon(_tr,_itemtemplate);
mostCurrent._lblissuemessage.setText(BA.ObjectToCharSequence(((_languagecode.equals("ar")) ? (_tr.requester_name_ar) : (_tr.requester_name_en))+": "+_tr.message));
// resolver_pn 0 means no resolver, and the not_assigned text is shown.
mostCurrent._lblresolvername.setText(BA.ObjectToCharSequence((_tr.resolver_pn==0) ? (starter._androidresources.GetApplicationString("not_assigned")) : (((_languagecode.equals("ar")) ? (_tr.resolver_name_ar) : (_tr.resolver_name_en)))));
mostCurrent._lblwatingtimeimg.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._lblwatingtimeimg.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe8b5))));
mostCurrent._lblresolvingtimeimg.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._lblresolvingtimeimg.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe869))));
// waiting: from posting to assignment; resolving: from assignment to resolution (both until now while open)
mostCurrent._lblwatingtimetext.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("waiting_time")+": "+datetimefunctions._formatduration(mostCurrent.activityBA,(long) ((_assigned-_created)/60000L),Common.True)));
// Without an assignment time, the resolving time shows -- instead of a duration.
mostCurrent._lblresolvingtimetext.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("resolving_time")+": "+((_tr.assigned_at.trim().equals("")) ? ("--") : (datetimefunctions._formatduration(mostCurrent.activityBA,(long) ((_done-_assigned)/60000L),Common.True)))));
// the stars show the requester's rate once the ticket is rated
mostCurrent._pnlrate.setVisible(_tr.status==3);
// The first five children of the rate panel are taken as image views. A star is on when its index
// is below rate_no, so a rate of 3 lights the first three.
for (int _i = 0; _i < 5; _i++) {
((anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(mostCurrent._pnlrate.Get(_i)))).setBitmap((_i<_tr.rate_no) ? mostCurrent._staronbitmap.getObject() : mostCurrent._staroffbitmap.getObject());
}
return "";
}
public static String  _globals() throws Exception{
// The language is read in globals, so it is read again on every creation.
_languagecode = starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._btnsearch = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclosesearch = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnewticket = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlactionbarsearch = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tabpages = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmytab = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlotherstab = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtsearch = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbltabmy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltabothers = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblotherreqscount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstmyrequests = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._lstothersrequests = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
// Empty lists until the first refresh replaces them.
mostCurrent._mytickets = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._othertickets = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
// Role flags start false once per process; _activity_create sets them on each creation.
_canhandle = false;
_ismanager = false;
return "";
}
public void _onCreate() {
try {
// theme.txt in the files folder supplies the theme id. Errors are ignored, and a value of 0 leaves
// the default theme.
if (anywheresoftware.b4a.keywords.Common.File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
public static String  _refreshmtrlistsdata() throws Exception{
// Rebuilds from scratch: a new search result replaces the list, the view is cleared and one row is
// added per index, so tickets that no longer match drop out.
mostCurrent._mytickets = itticketrequest._searchrequests(mostCurrent.activityBA,(int) (-1),Common.True,Common.False,mostCurrent._txtsearch.getText());
mostCurrent._lstmyrequests.ClearContent(mostCurrent.activityBA);
for (int _i = 0; _i < mostCurrent._mytickets.getSize(); _i++) {
mostCurrent._lstmyrequests.AddItem("my_it_ticket_req_item_layout",(long) (_i));
}
return "";
}
public static String  _refreshotrlistsdata(String _value) throws Exception{
int _count = 0;
// _value is not used: the search text always comes from the search box
mostCurrent._othertickets = itticketrequest._searchrequests(mostCurrent.activityBA,(int) (-1),Common.False,Common.Not(_ismanager),mostCurrent._txtsearch.getText());
// Same rebuild as the own list: clear, then one row per index of _othertickets.
mostCurrent._lstothersrequests.ClearContent(mostCurrent.activityBA);
for (int _i = 0; _i < mostCurrent._othertickets.getSize(); _i++) {
mostCurrent._lstothersrequests.AddItem("others_it_ticket_req_item_layout",(long) (_i));
}
// the badge counts what waits for this user: new tickets for an admin, assigned ones for a resolver
_count = itticketrequest._countbystatus(mostCurrent.activityBA,(int) ((_ismanager) ? 0 : 1),Common.Not(_ismanager));
// The count is shown as text, and the badge is hidden at 0; a count of 3 shows 3.
mostCurrent._lblotherreqscount.setText(BA.ObjectToCharSequence(_count));
mostCurrent._lblotherreqscount.setVisible(_count>0);
return "";
}
/**
 * Rebuilds the others list and switches to its tab.
 */
public static String  _refreshotrlistswithtabselect() throws Exception{
_refreshotrlistsdata("");
_selecttab((int) (1));
return "";
}
public static String  _reloadmyitticketslist() throws Exception{
// The fetch runs later in downloadservice, with the latest updated date from local data as its
// argument.
Common.CallSubDelayed2(processBA,(Object)(downloadservice.getObject()),"FetchMyITTicketsRequestsChanges",(Object)(itticketrequest._getlastupdateddate(mostCurrent.activityBA)));
return "";
}
public static String  _reloadothersitticketslist(boolean _value) throws Exception{
// Also passes the flag through; _activity_resume gives False.
Common.CallSubDelayed3(processBA,(Object)(downloadservice.getObject()),"FetchOthersITTicketsReqsChanges",(Object)(itticketrequest._getlastupdateddate(mostCurrent.activityBA)),(Object)(_value));
return "";
}
}
