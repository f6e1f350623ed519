/*
 * Shows one image file with a title bar and lets the user turn the preview by 90 degrees left or
 * right. _activity_create reads the public static folder and file info, shows the file's name and
 * loads its bitmap into _bmp. Each rotate button replaces _bmp with a turned copy and shows that
 * copy. The rest bridges the Android lifecycle to events. onCreate waits until the layout has a
 * size, then creates the activity BA, runs the globals and raises activity_create and
 * activity_resume. Pause, resume, keys, menu and permission results are forwarded the same way.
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

public class imagepreviewactivity extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that owns the UI. It is set on create and resume, cleared on a real pause, and
	 * checked by the delayed runnables before they touch views.
	 */
	public static imagepreviewactivity mostCurrent;
	/**
	 * Static and shared by all instances: reset on each create, and set once WaitForLayout sees a
	 * width, so the create sequence starts once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; passed to that handler
	 * as its first-time flag.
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
     * Weak reference to an instance that paused without finishing; the next create finishes it, so
     * only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists; null until the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Theme resource id read from theme.txt by _onCreate; 0 means no theme is set.
 */
public static int _theme_value = 0;
public static String _currentfolder = "";
/**
 * The previewed file: its Name is the title, and its localFileName is loaded from _currentfolder.
 */
public static com.cydevel.cep.globaltasks._fileinfo _selectedfileinfo = null;
public static boolean _is_rotate_enabled = false;
public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlimagepreviewactionbar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnactionbarback = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpreview = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrotateleft = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrotateright = null;
/**
 * The bitmap on screen; each rotation replaces it, so turns build on each other.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.starter _starter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process sets up the process BA and device scale; later
        // creations instead finish a remembered earlier instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.cydevel.cep", "com.cydevel.cep.imagepreviewactivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (imagepreviewactivity).");
                p.finish();
            }
        }
        // Stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Event code must not run before the layout has a size, so WaitForLayout polls for it.
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the wait starts here after 5 ms; otherwise the
        // helper was handed the runnable to start later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;

        // A width of 0 means the first layout pass has not happened yet, so it checks again every
        // 5 ms.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        }
        else {
            // The measured size is fixed into the layout params before any layout file is loaded
            // into it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
private void afterFirstLayout() {
    // A newer instance may have taken over during the wait; then this one builds nothing.
    if (this != mostCurrent)
		return;
        activityBA = new BA(this, layout, processBA, "com.cydevel.cep", "com.cydevel.cep.imagepreviewactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.imagepreviewactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run first, then _globals creates the view wrappers, and only then
        // activity_create, which loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        
        BA.LogInfo("** Activity (imagepreviewactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this instance; resume is then not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (imagepreviewactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Rebuilds the options menu through reflection so items added during
				// activity_create appear.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items added during create are held here until onCreateOptionsMenu builds the menu from
		// them.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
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
			// The click event name is the item's event name in lower case plus _click.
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
		return imagepreviewactivity.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			// The handler consumes the key by returning true; a null result also counts as
			// consumed. On false, Back finishes the activity and any other key is passed on.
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
            // Back with a keypress handler on API 18 and above is consumed now and posted, so the
            // handler runs after onKeyDown returns.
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
			// As with key down, a true or null result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before creation has finished has no activity wrapper yet and raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (imagepreviewactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (imagepreviewactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that pauses without finishing is remembered, so a later create can
        // finish it.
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
            // The posted resume runs only if the instance it was made for is still current, and
            // this is checked again after the activity is marked active.
            imagepreviewactivity mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (imagepreviewactivity) Resume **");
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
			// A result of 0 is passed as granted (true) and any other value as false; one
			// activity_permissionresult event is raised per permission, in order.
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
         // The result first goes to the runtime's own handling, then to the hooks, which get only
         // the codes and not the data.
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
// Shows the file the caller named (folder, file info) under its name.
public static String  _activity_create(boolean _firsttime) throws Exception{
starter._applytheme();
mostCurrent._activity.LoadLayout("image_preview_layout",mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.constants.Colors.Black);
mostCurrent._pnlimagepreviewactionbar.setColor(starter._bcolor);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_selectedfileinfo.Name));
// Loaded by localFileName from the folder rather than by the display Name; kept in _bmp so
// rotations start from it.
mostCurrent._bmp = Common.LoadBitmap(_currentfolder,_selectedfileinfo.localFileName);
mostCurrent._imgpreview.setBitmap(mostCurrent._bmp.getObject());
return "";
}
// Turns the preview by the angle; the file itself is left as it is (_is_rotate_enabled, set false
// by the only caller, would be the permission to change it).
public static String  _rotate(float _angle) throws Exception{
// Passes the shown bitmap and the angle (-90 for left, 90 for right) to _rotatebitmap. The result
// becomes the base for the next turn, so turning left and then right shows the original
// orientation again.
mostCurrent._bmp = starter._globaltasks._rotatebitmap(mostCurrent._bmp,_angle);
mostCurrent._imgpreview.setBitmap(mostCurrent._bmp.getObject());
return "";
}
public static String  _btnrotateleft_click() throws Exception{
return _rotate(-90);
}
public static String  _btnrotateright_click() throws Exception{
return _rotate(90);
}
public static String  _btnactionbarback_click() throws Exception{
// Finishing is the only action of the back button; nothing is saved.
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Runs on every creation, before activity_create, and gives the view fields new wrappers that the
 * layout load then binds.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlimagepreviewactionbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnactionbarback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgpreview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnrotateleft = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrotateright = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_theme_value = 0;
_currentfolder = "";
// Runs once per process, so the selected file starts as an empty record until it is set from
// outside.
_selectedfileinfo = new com.cydevel.cep.globaltasks._fileinfo();
_is_rotate_enabled = false;
return "";
}
public void _onCreate() {
try {
// The theme id comes from theme.txt in the app files folder. A missing file, unreadable text or a
// non-number keeps the earlier value, and 0 skips setTheme.
if (anywheresoftware.b4a.keywords.Common.File.Exists(this.getFilesDir().toString(),"theme.txt")) {
_theme_value = Integer.parseInt(anywheresoftware.b4a.keywords.Common.File.ReadString(this.getFilesDir().toString(),"theme.txt"));
}
} catch (Exception e) {
}
if (_theme_value!=0) setTheme(_theme_value);
}
}
