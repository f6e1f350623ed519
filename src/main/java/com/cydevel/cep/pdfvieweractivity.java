/*
 * Hosts a screen that downloads the PDF named by _pdfuri into a local file and shows every page as
 * an image in a scroll view, with _pdftitle in the toolbar. The Android lifecycle methods forward
 * to the shared processBA, which raises the matching lower-case events handled by the underscore
 * methods below. onCreate installs an empty layout and waits until it has a size; afterFirstLayout
 * then builds activityBA, runs the globals and activity_create events and resumes. activity_create
 * starts ResumableSub_DownloadPdf, which waits for the download to finish and then calls
 * _showpages. The statics mostCurrent, processBA, isFirst and previousOne are shared by every
 * instance and tell which instance is live.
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
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import uk.co.martinpearman.b4a.androidresources.AndroidResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class pdfvieweractivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance currently allowed to raise events; onPause clears it unless dontPause is set,
	 * and the static helpers check it before acting.
	 */
	public static pdfvieweractivity mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width, so afterFirstLayout runs only once
	 * per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run, which passes it as the first-time flag.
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
     * Set in onPause when this instance is not finishing, so the next onCreate can finish a stale
     * instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Lazily cached answers to whether activity_keypress and activity_keyup are handled, so
     * subExists is not queried on every key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public static int _theme_value = 0;
public static String _pdfuri = "";
public static String _pdftitle = "";
public Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _actionbarcompat = null;
public ScrollViewWrapper _pdfviewer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads its event handlers; later
        // creations reuse it and finish any earlier instance still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.pdfvieweractivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (pdfvieweractivity).");
                p.finish();
            }
        }
        // Stays paused until afterFirstLayout runs, so no resume event fires before the layout has
        // a size.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;

        // Width is 0 until Android has laid out the view, so this polls again every 5 ms.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        }
        else {
            // Fixes the layout params to the measured size before any user layout is loaded into
            // it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have become current while waiting for layout; the stale one then does
    // nothing.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.pdfvieweractivity");
        
        // Held weakly so the shared process state does not keep a destroyed activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.pdfvieweractivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order matters: process globals, then _globals creates the wrapper fields, and only
        // then may activity_create use them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (pdfvieweractivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start or finish another screen, so the current instance is checked
		// again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pdfvieweractivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the menu is rebuilt with any items added during
				// activity_create.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself and the items below are skipped.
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
				        // When addToBar is set, setShowAsAction is called with 1; an exception is
				        // only printed, and the item stays in the menu.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul so the handler lookup does not depend on
			// the device locale.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the item with this fixed id raises activity_actionbarhomeclick; every other item goes
    // to the superclass.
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
		return pdfvieweractivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			// A null result, from no handler or no return value, counts as consumed, like true.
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
            // From SDK 18 the back key is consumed at once and handled in a posted runnable, so
            // the event handler runs outside onKeyDown.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys run synchronously so a false result can fall through to the default
				// handling.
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
			// Same rule as key down: null or true consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout, so a pause before that raises no event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (pdfvieweractivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (pdfvieweractivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the pause event is still raised, but the instance stays current and
        // events keep running.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
        // On the first resume activityBA is null, so afterFirstLayout raises activity_resume
        // itself and it is not sent twice.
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
            pdfvieweractivity mc = mostCurrent;
			// The message is dropped if another instance became current or this one was collected
			// before it ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (pdfvieweractivity) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
		public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Assumes grantResults has at least as many entries as permissions; a result of 0 is
		// reported as true, anything else as false.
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
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
	public static void initializeProcessGlobals() {
             try {
                // Process globals for the whole app are set up through main's static method, found
                // by reflection from the package name; any failure is rethrown unchecked and stops
                // creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
// The PDF at _pdfuri (globaltasks._openpdfviewer) is downloaded, and its pages are shown one under
// the other with _pdftitle in the action bar.
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading the layout binds its views to the wrapper fields that _globals created empty.
mostCurrent._activity.LoadLayout("pdf_viewer_layout",mostCurrent.activityBA);
// The scroll view's color shows behind the 8dip gaps between pages.
mostCurrent._pdfviewer.setColor(starter._textgreencolor);
mostCurrent._actionbarcompat.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarcompat.setShowUpIndicator(true);
mostCurrent._actionbar.InitMenuListener();
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence(_pdftitle));
_downloadpdf();
return "";
}
/**
 * The toolbar's navigation item only closes this screen.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _downloadpdf() throws Exception{
// parent is null; the sub reads only statics and mostCurrent.
ResumableSub_DownloadPdf rsub = new ResumableSub_DownloadPdf(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_DownloadPdf extends BA.ResumableSub {
public ResumableSub_DownloadPdf(pdfvieweractivity parent) {
this.parent = parent;
}
pdfvieweractivity parent;
httpjob _j = null;
String _dir = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
// A two-state machine: state 0 starts the download and returns, and WaitFor calls resume again
// with state 1 when the job raises jobdone.
switch (state) {
case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(processBA,"",pdfvieweractivity.getObject());
_j._download(_pdfuri);
// The job itself is the sender, so only its jobdone wakes this sub, with the job as result[0].
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
return;
case 1:
this.state = -1;
_j = (httpjob) result[0];
_dir = starter._runtimepermissions.GetSafeDirDefaultExternal("");
if (_j._success) { 
// Append is false, so each download overwrites the previous viewer.pdf in the same folder.
java.io.OutputStream _out = File.OpenOutput(_dir,"viewer.pdf",false).getObject();
File.Copy2(_j._getinputstream().getObject(),_out);
_out.close();
_showpages(new java.io.File(_dir,"viewer.pdf"));
}else {
// On a failed job nothing is drawn; only a toast with the service_not_available string is shown.
Common.ToastMessageShow(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available")),false);
};
// Released on both paths so the job's resources are freed whether or not the copy ran.
_j._release();
}
}
}
// Each page is rendered by Android's PdfRenderer at the viewer's width, 8dip apart.
public static String  _showpages(java.io.File _file) throws Exception{
// Opened read-only on the file written by ResumableSub_DownloadPdf; the renderer is closed after
// the loop.
android.graphics.pdf.PdfRenderer _renderer = new android.graphics.pdf.PdfRenderer(android.os.ParcelFileDescriptor.open(_file,android.os.ParcelFileDescriptor.MODE_READ_ONLY));
PanelWrapper _p = mostCurrent._pdfviewer.getPanel();
// Uses the scroll view's current width, so it must already be laid out; each page image is exactly
// this wide.
int _w = mostCurrent._pdfviewer.getWidth();
int _top = 0;
for (int _i = 0; _i < _renderer.getPageCount(); _i++) {
android.graphics.pdf.PdfRenderer.Page _page = _renderer.openPage(_i);
// Height keeps the page's aspect ratio, computed in long so the product cannot overflow int; e.g.
// width 1080 and a 612x792 page give 1080*792/612 = 1397.6, truncated to 1397.
android.graphics.Bitmap _bmp = android.graphics.Bitmap.createBitmap(_w,(int)((long)_w*_page.getHeight()/_page.getWidth()),android.graphics.Bitmap.Config.ARGB_8888);
// Filled white first because render draws only the page content onto the bitmap.
_bmp.eraseColor(android.graphics.Color.WHITE);
_page.render(_bmp,null,null,android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
// Closed before the next page is opened, since a renderer allows only one open page at a time.
_page.close();
ImageViewWrapper _iv = new ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"");
_iv.setBitmap(_bmp);
_p.AddView((android.view.View)(_iv.getObject()),(int)(0),_top,_w,_bmp.getHeight());
// If 8dip is 16 pixels, the second page starts at 1397 + 16 = 1413.
_top = _top+_bmp.getHeight()+Common.DipToCurrent((int)(8));
}
_renderer.close();
// The inner panel is sized to the total, trailing gap included, so the scroll view can reach the
// last page.
_p.setHeight(_top);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers per instance; LoadLayout in _activity_create fills them.
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._actionbarcompat = new ACActionBar();
mostCurrent._pdfviewer = new ScrollViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Resets the values that are read when this screen is created.
_theme_value = 0;
_pdfuri = "";
_pdftitle = "";
return "";
}
public void _onCreate() {
try {
// A missing or unparsable theme.txt leaves _theme_value unchanged, and 0 keeps the default theme.
if (File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
}
