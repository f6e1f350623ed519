/*
 * Runs the screen where an IT support ticket is created: the lifecycle methods drive the B4A
 * runtime, and the static underscore subs build the form, gather attachments and post the ticket.
 * onCreate sets up the shared processBA and a BALayout, and WaitForLayout then polls until the
 * layout has a size. afterFirstLayout creates activityBA, runs the globals subs (which create the
 * view wrappers), and raises activity_create and then activity_resume. The static mostCurrent
 * points at the running instance and is what every static sub reads. _btnpost_click validates the
 * form and starts ResumableSub_PostTicket, which sends the fields as JSON, waits for jobdone and
 * turns the reply into a toast, a sign-in or a closed screen.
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

public class newitticketactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static subs
	 * reach the views only through it, so they must run while an instance is current.
	 */
	public static newitticketactivity mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a sized layout; onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime and cleared after the first create in this process.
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
     * A paused instance that was not finishing; onCreate finishes it when a newer instance starts.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists, filled in by the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read from theme.txt by _onCreate; 0 means setTheme is not called.
 */
public static int _theme_value = 0;
public Common __c = null;
/**
 * The trimmed "lang" string resource; "ar" selects the Arabic ticket type names.
 */
public static String _languagecode = "";
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actionbar = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbarcompat = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpost = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svmain = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltickettype = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sptickettype = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnote = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpriority = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sppriority = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblteamviewer = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtteamviewerid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtteamviewerpassword = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblattachmentheadertitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaddattachment = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlattachmentsitems = null;
/**
 * Ticket types kept in the same order as the spinner's items, so the spinner's selected index
 * picks the record that gets posted.
 */
public anywheresoftware.b4a.objects.collections.List _tickettypes = null;
// each attachment is a map {name, content (Base64)}, posted with the ticket
public anywheresoftware.b4a.objects.collections.List _attachments = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process-wide BA is made only once; later instances reuse it and end any previous
        // instance still referenced.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.newitticketactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (newitticketactivity).");
                p.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout has raised activity_create and
        // resumes it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout wait is scheduled here after 5 ms;
        // otherwise this method does not schedule it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Polls every 5 ms until the layout has a width, then pins the layout params to the measured size
 * and runs afterFirstLayout once.
 */
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        // The activity may have paused before its first layout, leaving nothing to create.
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
 * If another instance became current while this one waited for its layout, nothing is created for
 * this one.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.newitticketactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.newitticketactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before activity globals, and both run before activity_create, which
        // uses the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (newitticketactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start or finish activities, so the current instance is checked again
		// before it is resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (newitticketactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Rebuilds the options menu so that items added during activity_create appear.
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
            // The home button is enabled only when the app has a sub that handles its click.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely, and no items are added here.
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
			// Each click event is named after the item's event name in lower case, followed by
			// "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id raises activity_actionbarhomeclick; any other id goes to the default
    // handling.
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
		return newitticketactivity.class;
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key, and a false result for
	 * Back finishes the activity.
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
            // On API 18 and up, Back is handled on a later turn of the message loop and is always
            // reported as consumed. Other keys run at once and fall through to the default when
            // they are not consumed.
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
		// Stores the new intent so that later getIntent calls see it instead of the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pause handling runs only for the current, fully created instance; a stale or
        // half-created instance raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (newitticketactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (newitticketactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Held only weakly, so a later onCreate can finish this instance without keeping it in
        // memory.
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
    /**
     * Raises activity_resume after onResume returns, and only if the instance it was posted for is
     * still current when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            newitticketactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (newitticketactivity) Resume **");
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
			// 0 is PackageManager.PERMISSION_GRANTED. Each permission is raised as its own
			// activity_permissionresult event, carrying its name and a granted flag.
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
         // processBA delivers the result to the sub named in startActivityForResult, which here is
         // attachment_result.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	/**
	 * Runs main's process globals through reflection; any failure is rethrown as an unchecked
	 * exception, which stops the create.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
/**
 * Runs inside afterFirstLayout after _globals, so the wrappers already exist and LoadLayout binds
 * them to the designed views.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
tickettype._tickettype _type = null;
// The theme is applied before any layout is loaded.
starter._applytheme();
mostCurrent._activity.LoadLayout("new_it_ticket_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(starter._textbluecolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(Common.True);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("new_ticket")));
mostCurrent._btnpost.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("send")));
// the body is taller than the screen and scrolls under the bar
mostCurrent._svmain.getPanel().setHeight(Common.DipToCurrent(640));
mostCurrent._svmain.getPanel().LoadLayout("new_it_ticket_body_layout",mostCurrent.activityBA);
mostCurrent._lbltickettype.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("ticket_type")));
mostCurrent._lblpriority.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("priority")));
mostCurrent._lblteamviewer.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("remote_support")));
mostCurrent._txtnote.setHint(starter._androidresources.GetApplicationString("describe_issue"));
mostCurrent._txtteamviewerid.setHint(starter._androidresources.GetApplicationString("remote_support_id"));
mostCurrent._txtteamviewerpassword.setHint(starter._androidresources.GetApplicationString("remote_support_password"));
mostCurrent._lblattachmentheadertitle.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("attachments")));
mostCurrent._btnaddattachment.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("add_attachment")));
// Each type adds one spinner item: with language "ar" its name_ar, and with any other value its
// name_en.
mostCurrent._tickettypes = tickettype._loadticketTypes(mostCurrent.activityBA);
for (int _i = 0; _i < mostCurrent._tickettypes.getSize(); _i++) {
_type = (tickettype._tickettype)(mostCurrent._tickettypes.Get(_i));
mostCurrent._sptickettype.Add((_languagecode.equals("ar")) ? (_type.name_ar) : (_type.name_en));
}
// priorities 1 to 3
for (int _i = 1; _i <= 3; _i++) {
// Item texts come from the resources priority_1 to priority_3; spinner index 0 to 2 is later
// posted as priority 1 to 3, so "priority_2" posts 2.
mostCurrent._sppriority.Add(starter._androidresources.GetApplicationString("priority_"+BA.NumberToString(_i)));
}
// Each create starts with an empty attachment list.
mostCurrent._attachments.Initialize();
// Font scaling runs last so that it reaches every view loaded above.
starter._globaltasks._scalefontsrecursive((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnaddattachment_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = new anywheresoftware.b4a.objects.IntentWrapper();
// the system's file picker answers with attachment_result
_i.Initialize("android.intent.action.GET_CONTENT","");
_i.SetType("*/*");
processBA.startActivityForResult("attachment",_i.getObject());
return "";
}
public static String  _attachment_result(int _resultcode,Intent _data) throws Exception{
java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
anywheresoftware.b4a.objects.LabelWrapper _lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// A cancelled pick, or an answer without a content uri, adds nothing.
if (_resultcode!=Activity.RESULT_OK || _data==null || _data.getData()==null) return "";
// The name is the uri's last path segment, which need not be the file's display name.
String _name = _data.getData().getLastPathSegment();
// The whole file is read into memory before it is encoded; a stream that cannot be opened throws
// out of this sub.
anywheresoftware.b4a.objects.streams.File.Copy2(BA.applicationContext.getContentResolver().openInputStream(_data.getData()),_out);
// NO_WRAP keeps the Base64 text on one line, so it goes into the JSON as a single string.
mostCurrent._attachments.Add(Common.createMap(new Object[] {(Object)("name"),(Object)(_name),(Object)("content"),(Object)(android.util.Base64.encodeToString(_out.toByteArray(),android.util.Base64.NO_WRAP))}).getObject());
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(_name));
// Rows are 28 dip tall and stacked by count, so the first attachment sits at y 0 and the third at
// y 56 dip.
mostCurrent._pnlattachmentsitems.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (Common.DipToCurrent(28)*(mostCurrent._attachments.getSize()-1)),mostCurrent._pnlattachmentsitems.getWidth(),Common.DipToCurrent(28));
// The header shows the resource text followed by the count, so with two items it ends in " (2) ".
mostCurrent._lblattachmentheadertitle.setText(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("attachments")+" ("+BA.NumberToString(mostCurrent._attachments.getSize())+") "));
return "";
}
public static String  _btnpost_click() throws Exception{
anywheresoftware.b4a.objects.CSBuilder _cs = new anywheresoftware.b4a.objects.CSBuilder();
// A note that is blank after trimming, or no selected ticket type (index below 0), stops the post.
if (mostCurrent._txtnote.getText().trim().equals("") || mostCurrent._sptickettype.getSelectedIndex()<0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("missing_data"))).PopAll().getObject()),Common.True);
 }else if (!starter._globaltasks._isnetworkconnected()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("no_connection"))).PopAll().getObject()),Common.True);
 }else {
_postticket();
 };
return "";
}
/**
 * Creates fresh empty wrappers for this instance; it runs before activity_create, whose LoadLayout
 * fills them.
 */
public static String  _globals() throws Exception{
_languagecode = starter._androidresources.GetApplicationString("lang").trim();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._btnpost = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._svmain = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbltickettype = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sptickettype = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtnote = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblpriority = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sppriority = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lblteamviewer = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtteamviewerid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtteamviewerpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblattachmentheadertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnaddattachment = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlattachmentsitems = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tickettypes = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._attachments = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
return "";
}
public void _onCreate() {
try {
// A missing, unreadable or non-numeric theme.txt leaves _theme_value unchanged, because the
// exception is ignored.
if (anywheresoftware.b4a.keywords.Common.File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
public static void  _jobdone(com.cydevel.cep.httpjob _j) throws Exception{
}
/**
 * Starts the post sub, which runs until its WaitFor and continues later when jobdone arrives.
 */
public static void  _postticket() throws Exception{
ResumableSub_PostTicket rsub = new ResumableSub_PostTicket(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_PostTicket extends BA.ResumableSub {
/**
 * Always created with a null parent here; the steps use the static mostCurrent and processBA
 * instead.
 */
public ResumableSub_PostTicket(com.cydevel.cep.newitticketactivity parent) {
this.parent = parent;
}
com.cydevel.cep.newitticketactivity parent;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
com.cydevel.cep.httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _pars = null;
String _message = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // state machine: each case is one step, exceptions jump to catchState
    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Builds the request from the form. It reads the spinners and text fields, so it must start while
// the activity is current.
case 0:
this.state = 1;
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_p = new anywheresoftware.b4a.phone.Phone();
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_j = new com.cydevel.cep.httpjob();
_j._initialize(processBA,"",newitticketactivity.getObject());
_pars = new anywheresoftware.b4a.objects.collections.Map();
_pars.Initialize();
// the fields of a ticket record that the requester fills
_pars.Put((Object)("ticket_type"),(Object)(((tickettype._tickettype)(mostCurrent._tickettypes.Get(mostCurrent._sptickettype.getSelectedIndex()))).ID));
_pars.Put((Object)("priority"),(Object)(mostCurrent._sppriority.getSelectedIndex()+1));
_pars.Put((Object)("message"),(Object)(mostCurrent._txtnote.getText().trim()));
_pars.Put((Object)("team_viewer_id"),(Object)(mostCurrent._txtteamviewerid.getText().trim()));
_pars.Put((Object)("team_viewer_password"),(Object)(mostCurrent._txtteamviewerpassword.getText().trim()));
// The list of {name, content} maps is sent as a JSON array inside the body.
_pars.Put((Object)("attachments"),(Object)(mostCurrent._attachments.getObject()));
_jsongenerator.Initialize(_pars);
_j._poststring(starter._filesrootpath+"ticket/new",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
// The session token from the stored settings authorizes the request.
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
// For example, SDK 33 gives "Android API 33".
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
// For example, manufacturer "abc " and model "X1" give "ABC X1".
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// A progress dialog that cannot be cancelled stays up until the final step hides it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("posting"))).PopAll().getObject()),Common.False);
// Resumes this sub when the job's jobdone event is raised; the state set next makes resume
// continue at case 15.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 15;
return;
case 15:
this.state = 1;
// The finished job comes back as the first event argument.
_j = (com.cydevel.cep.httpjob) result[0];
if (true) break;

case 1:
//try
this.state = 14;
// From this step on, errors jump to case 13 instead of leaving resume.
this.catchState = 13;
// no_connection, a closed session, an error page, then the answer
if (_j._getstring().trim().equals("no_connection")) { 
_message = "please_check_connection";
 }else if (_j._getstring().trim().contains("Unauthenticated")) { 
// A closed session logs out, opens sign-in and closes this screen; the empty message means no
// toast is shown.
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
mostCurrent._activity.Finish();
_message = "";
 }else if (_j._getstring().startsWith("<!DOCTYPE html>") || !_j._success) { 
_message = "service_not_available";
 }else {
_jsonparser.Initialize(_j._getstring().trim());
// Only status 200 in the JSON body means the ticket was accepted. For example, {"status":422}
// shows invalid_info and keeps the form open.
if (BA.ObjectToNumber(_jsonparser.NextObject().Get((Object)("status")))==200) { 
_message = "request_posted";
// the list of my tickets brings it from the server when it comes back
mostCurrent._activity.Finish();
 }else {
_message = "invalid_info";
 };
 };
if (!_message.equals("")) { 
// The message is a resource name, which is looked up and shown in the regular typeface.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString(_message))).PopAll().getObject()),Common.True);
 };
if (true) break;

// Logs the last exception and shows the generic error, then continues at case 14 just like the
// normal path.
case 13:
//catch
this.state = 14;
this.catchState = 0;
Common.LogImpl("484001001",BA.ObjectToString(Common.LastException(processBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence(starter._androidresources.GetApplicationString("unhandled_error")),Common.True);
if (true) break;

// Reached by both paths: it releases the job and hides the progress dialog, and state -1 then ends
// the sub.
case 14:
this.state = -1;
this.catchState = 0;
_j._release();
Common.ProgressDialogHide();
if (true) break;
            }
        } catch (Exception e) {
            // With no catch step set, the exception leaves resume. Otherwise it is stored as the
            // last exception and the loop continues at the catch step.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
