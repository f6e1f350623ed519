/*
 * Runs as an Android service that sends authenticated HTTP requests to the app's server and to a
 * weather endpoint, stores or imports the replies, and asks any activity in the foreground to
 * redraw. The lifecycle overrides turn create, start, timeout and destroy into events raised on
 * the shared processBA. Each public _fetch method builds a BA.ResumableSub and runs it from state
 * 0. Every sub builds a job with the token and device headers, suspends on WaitFor("jobdone") and
 * resumes with the finished job in result[0]. It then branches on the body ("no_connection", a
 * body containing "Unauthenticated", a body starting with an HTML doctype) or on the job's success
 * flag. The subs read the static mostCurrent and processBA, so they depend on onCreate having run,
 * and both their normal and catch paths release the first job they created.
 */
package com.cydevel.cep;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;

public class downloadservice extends Service {

	/**
	 * Receiver that turns each broadcast it receives into a start of this service. When the
	 * incoming intent is present, it travels inside the start intent as the extra
	 * "b4a_internal_intent", so the service side can still reach the broadcast's data.
	 */
	public static class downloadservice_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (downloadservice) OnReceive **");
			Intent in = new Intent(context, downloadservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The start goes through ServiceHelper.StarterHelper instead of a direct startService
			// call, so it follows the same starter-readiness handling as the other start paths.
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
	}
    /**
     * Most recently created instance, set in onCreate and cleared in onDestroy. The resumable subs
     * reach every module field through it. Reading a field through it while it is null throws
     * NullPointerException, and inside a sub's try region that lands in the sub's catch state.
     */
    static downloadservice mostCurrent;
	/**
	 * Process-wide runtime object, created by the first onCreate and kept when later service
	 * instances are created. Events are raised through it and every resumable sub below is resumed
	 * on it.
	 */
	public static BA processBA;
    /**
     * Per-instance helper, rebuilt on each onCreate. It is passed to the start-intent handling in
     * handleStart and to the shell-mode CREATE event.
     */
    private ServiceHelper _service;
    /**
     * Class object that each fetch below passes to httpjob._initialize, so the finished jobs
     * report back to this module.
     */
    public static Class<?> getObject() {
		return downloadservice.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.cydevel.cep", "com.cydevel.cep.downloadservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Looks up the app's main class by package name plus ".main" and calls its static
                // initializeProcessGlobals through reflection. Any failure, such as a missing
                // class or method, is rethrown as RuntimeException and aborts creation of the
                // service.
                Class.forName(BA.applicationContext.getPackageName() + ".main")
                        .getMethod("initializeProcessGlobals", null).invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods with processBA. That registration lets the htSubs
            // lookup in handleStart find service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // processBA.service points at this instance from here until onDestroy sets it back to
        // null.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.downloadservice", processBA, _service, Common.Density);
		}
        // service_create is raised here only when the starter helper reports that it may proceed.
        // Otherwise the delayed runnable queued in onStartCommand raises it just before handling
        // the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // The oncreate hook runs last, after the create event has already been raised or deferred.
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// Legacy start entry point. It forwards with zero flags and a zero startId, so both start
		// paths share the logic in onStartCommand.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the starter helper accepts the runnable, handleStart runs through it. When the
        // helper returns false, a runnable queued with addWaitForLayout does the create event and
        // the start together. That runnable then removes itself from the wait list.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
			// the starter service is not ready yet, so the start is delayed until it is
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        // The hook runs on every start call, whether the start was handled at once or queued
        // behind the starter.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY tells Android not to recreate the service after the process is killed
        // unless new start intents are pending. Any work interrupted that way needs a fresh start.
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only when such a sub is registered in htSubs. If that sub declares a
     * parameter, the intent is first turned into an IntentWrapper by handleStartIntent and passed
     * along. Otherwise the event is raised without arguments.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (downloadservice) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (downloadservice) Timeout **");
        Map map = new Map();
        map.Initialize();
        map.Put("StartId",startId);
        processBA.raiseEvent(null, "service_timeout",map);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (downloadservice) Destroy **");
	    processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
	    mostCurrent = null;
	    processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * Module references that the resumable subs read through mostCurrent. Examples are _starter for
 * the server root path and default prefix, _statemanager for the token and saved settings, and the
 * activity modules whose IsPaused state decides whether a refresh is queued.
 */
public Common __c = null;
public main _main = null;
public homeactivity _homeactivity = null;
public starter _starter = null;
public itticketactivity _itticketactivity = null;
public attendance _attendance = null;
public attendanceactivity _attendanceactivity = null;
public datetimefunctions _datetimefunctions = null;
public employeevacationrequest _employeevacationrequest = null;
public itsupportresolver _itsupportresolver = null;
public itticketrequest _itticketrequest = null;
public signinactivity _signinactivity = null;
public statemanager _statemanager = null;
public tickettype _tickettype = null;
public vacationrequest _vacationrequest = null;
public vacationsactivity _vacationsactivity = null;
public vacationtype _vacationtype = null;
/**
 * Declares no process globals and returns an empty string, as do the three lifecycle subs after
 * it.
 */
public static String _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Creates the sub with a null parent and runs it from state 0 on processBA. The call returns when
 * the sub reaches its WaitFor, and the rest of the work runs later, when the job raises jobdone.
 */
public static void  _fetchrealattendance() throws Exception{
ResumableSub_FetchRealAttendance rsub = new ResumableSub_FetchRealAttendance(null);
rsub.resume(processBA, null);
}
	// Sub FetchRealAttendance: downloads the attendance list and hands it to the attendance module.
	public static class ResumableSub_FetchRealAttendance extends BA.ResumableSub {
		/**
		 * The sub's fields hold what would be locals, so their values survive the return at
		 * WaitFor and are still there when resume is called again.
		 */
		PackageManagerWrapper _pm = null;
		Phone _p = null;
		httpjob _j = null;
		downloadservice parent;

		public ResumableSub_FetchRealAttendance(downloadservice parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// The outer loop re-enters the inner dispatch loop after the handler below has caught
			// an exception and redirected the state. The inner loop keeps switching on state until
			// a case returns.
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;
							case 0:
								state = 1;
								continue;
							case 1:
								// The end state 39 is stored first and then overwritten by 3 at
								// once. catchState 38 stays in force, so any exception raised from
								// here on jumps to the catch case instead of leaving resume.
								state = 39;
								catchState = 38;
								state = 3;
								continue;
							case 3: {
								state = 4;
								catchState = 38;
								_pm = new PackageManagerWrapper();
								_p = new Phone();
								(_j = new httpjob())._initialize(downloadservice.processBA, "", downloadservice.getObject());
								_j._download(downloadservice.mostCurrent._starter._filesrootpath + "attendance");
								OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
								request.SetHeader("X-Authorization",
										downloadservice.mostCurrent._statemanager._getsetting(downloadservice.processBA, "token"));
								_j._getrequest().SetHeader("app-platform", "android");
								OkHttpClientWrapper.OkHttpRequest versionRequest = _j._getrequest();
								// app-version is the trimmed version name of the package named by
								// _starter._defaultprefix. os-version is "Android API " plus the
								// SDK level, giving for example "Android API 33". device-model is
								// the trimmed, upper-cased manufacturer, a space, then the model.
								versionRequest.SetHeader("app-version",
										_pm.GetVersionName(downloadservice.mostCurrent._starter._defaultprefix).trim());
								_j._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
								_j._getrequest().SetHeader("device-model",
										Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
								Common.LogImpl("443581454", "getting attendance info ...", 0);
								// Wait For (job) JobDone
								Common.WaitFor("jobdone", downloadservice.processBA, this, _j);
								state = 40;
								return;
							}
							case 4:
								state = 36;
								// A trimmed body equal to "no_connection" goes to state 29, which
								// only asks the home screen to refill; any other body is logged
								// and classified. For example, "  no_connection\n" trims to a
								// match, while "no_connection: timeout" does not.
								if (!_j._getstring().trim().equals("no_connection")) {
									state = 6;
									continue;
								}
								state = 29;
								continue;
							case 6:
								state = 7;
								Common.LogImpl("443581458", _j._getstring().trim(), 0);
								continue;
							case 7:
								state = 27;
								// The order of the tests matters. A body containing
								// "Unauthenticated" is treated as a lost session even if it is
								// also an HTML page, because this test runs first. The HTML test
								// looks at the untrimmed body with startsWith.
								if (_j._getstring().trim().contains("Unauthenticated")) {
									state = 9;
									continue;
								}
								if (_j._getstring().startsWith("<!DOCTYPE html>")) {
									state = 11;
									continue;
								}
								state = 13;
								continue;
							case 9:
								// session expired: clear the session and go back to sign-in
								state = 27;
								// After logout, the sign-in activity is started. The success flag
								// is never examined on this path, and the job is still released
								// when the states reach 36.
								downloadservice.mostCurrent._starter._globaltasks._logout();
								Common.StartActivity(downloadservice.processBA, downloadservice.mostCurrent._signinactivity.getObject());
								continue;
							case 11:
								state = 27;
								// An HTML page is only logged with its trimmed text. No import,
								// refresh or logout follows.
								Common.LogImpl("443581463", "Unhandled Error!!\n" + _j._getstring().trim(), 0);
								continue;
							case 13:
								state = 14;
								continue;
							case 14:
								state = 26;
								// A failed job leaves state 14 for state 26 and then goes straight
								// to release, so the home screen is not refreshed on that path.
								if (_j._success) {
									state = 16;
								}
								continue;
							case 16:
								state = 17;
								Common.LogImpl("443581466", "attendance got", 0);
								continue;
							case 17:
								state = 20;
								// An empty trimmed body skips the import but still reaches the
								// home refresh in state 20.
								if (!_j._getstring().trim().equals("")) {
									state = 19;
								}
								continue;
							case 19:
								state = 20;
								// The import receives the trimmed body and runs before the refresh
								// below, so the home screen redraws after the data is in place.
								downloadservice.mostCurrent._attendance._importattendance(downloadservice.processBA,
										_j._getstring().trim());
								continue;
							case 20:
								state = 25;
								// IsPaused is false only while the home activity is in the
								// foreground. CallSubDelayed then queues the named sub on it
								// instead of calling it directly.
								if (!Common.IsPaused(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject())) {
									state = 22;
								}
								continue;
							case 22:
								state = 25;
								Common.CallSubDelayed(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject(),
										"FillRealAttendanse");
								continue;
							case 25:
								state = 26;
								continue;
							case 26:
								state = 27;
								continue;
							case 27:
								state = 36;
								continue;
							case 29:
								state = 30;
								continue;
							case 30:
								state = 35;
								// On the no-connection path, the home refresh is still requested
								// even though nothing was imported.
								if (!Common.IsPaused(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject())) {
									state = 32;
								}
								continue;
							case 32:
								state = 35;
								Common.CallSubDelayed(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject(),
										"FillRealAttendanse");
								continue;
							case 35:
								state = 36;
								continue;
							case 36:
								state = 39;
								// Normal end of the try region: the job is released before the
								// machine moves to the end state.
								_j._release();
								continue;
							case 38:
								state = 39;
								// catchState is cleared first, so an exception thrown by _release
								// or by the logging here escapes resume instead of looping back
								// into this case.
								catchState = 0;
								_j._release();
								// LastException returns the exception that the handler below
								// stored with setLastException before jumping here.
								Common.LogImpl("443581481", BA.ObjectToString(Common.LastException(downloadservice.processBA)), 0);
								continue;
							case 39:
								state = -1;
								catchState = 0;
								continue;
							case 40:
								state = 4;
								// Resume point after jobdone: result[0] replaces the job reference
								// with the job passed back by the event.
								_j = (httpjob) result[0];
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					// With catchState 0, which holds before state 1 and after the catch or end
					// states, the exception leaves resume. Otherwise the machine jumps to the
					// catch case and records the exception so LastException can report it.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					downloadservice.processBA.setLastException(e);
				}
			}
		}
	}
/**
 * Starts the travel ticket balance request from state 0 with a null parent. The call returns at
 * the sub's WaitFor.
 */
public static void  _fetchtravelticketsstatistics() throws Exception{
ResumableSub_FetchTravelTicketsStatistics rsub = new ResumableSub_FetchTravelTicketsStatistics(null);
rsub.resume(processBA, null);
}
// Resumable state machine: requests the travel ticket balances and stores them in statemanager.
public static class ResumableSub_FetchTravelTicketsStatistics extends BA.ResumableSub {
public ResumableSub_FetchTravelTicketsStatistics(com.cydevel.cep.downloadservice parent) {
this.parent = parent;
}
com.cydevel.cep.downloadservice parent;
anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
anywheresoftware.b4a.phone.Phone _phone = null;
com.cydevel.cep.httpjob _httpjob = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.Map _mainmap = null;
anywheresoftware.b4a.objects.collections.Map _maxbalance = null;
anywheresoftware.b4a.objects.collections.Map _usedbalance = null;
/**
 * The reply's "status" field, converted with ObjectToNumber and truncated to int. Only a value of
 * 200 leads to the balances being stored.
 */
int _status = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// break leaves only the switch statement; the enclosing while loop then dispatches the state just
// assigned.
if (true) break;

case 1:
//try
this.state = 43;
// From here until state 42 or 43 resets it, any exception is routed to catch state 42, which
// releases the job and logs.
this.catchState = 42;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 42;
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_phone = new anywheresoftware.b4a.phone.Phone();
_httpjob = new com.cydevel.cep.httpjob();
_httpjob._initialize(processBA,"",downloadservice.getObject());
// A GET to the server root plus "sttr/get_info", with the same token and device headers as the
// other requests in this module.
_httpjob._download(mostCurrent._starter._filesrootpath /*String*/ +"sttr/get_info");
_httpjob._getrequest().SetHeader("X-Authorization",mostCurrent._statemanager._getsetting /*String*/ (processBA,"token"));
_httpjob._getrequest().SetHeader("app-platform","android");
_httpjob._getrequest().SetHeader("app-version",_packagemanager.GetVersionName(mostCurrent._starter._defaultprefix /*String*/ ).trim());
_httpjob._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_phone.getSdkVersion()));
_httpjob._getrequest().SetHeader("device-model",_phone.getManufacturer().trim().toUpperCase()+" "+_phone.getModel());
anywheresoftware.b4a.keywords.Common.LogImpl("443646990","getting travel tickets balance info ...",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_httpjob));
this.state = 44;
return;
case 44:
//C
this.state = 4;
// Resume point after jobdone: the finished job from result[0] is examined from state 4 on.
_httpjob = (com.cydevel.cep.httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 40;
// No connection goes to state 33, which only asks the home screen to refill its travel balance.
if (_httpjob._getstring().trim().equals("no_connection")) { 
this.state = 33;
}else {
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("443646995",_httpjob._getstring().trim(),0);
if (true) break;

case 7:
//if
this.state = 31;
// Checked before the HTML test. It clears the stored session and sends the user to sign in
// without refreshing the home screen.
if (_httpjob._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_httpjob._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
//C
this.state = 31;
mostCurrent._starter._globaltasks._logout();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._signinactivity.getObject()));
if (true) break;

case 11:
//C
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("443647001","Unhandled Error!!"+anywheresoftware.b4a.keywords.Common.CRLF+_httpjob._getstring().trim(),0);
if (true) break;

case 13:
//C
this.state = 14;
if (true) break;

case 14:
//if
this.state = 30;
// A failed job goes to state 30 and then to release. Nothing is stored and neither screen is
// refreshed.
if (_httpjob._success) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
if (true) break;

case 17:
//if
this.state = 24;
// An empty trimmed body skips parsing and storing but still reaches the home refresh in state 24.
if ((_httpjob._getstring().trim()).equals("") == false) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_mainmap = new anywheresoftware.b4a.objects.collections.Map();
_maxbalance = new anywheresoftware.b4a.objects.collections.Map();
_usedbalance = new anywheresoftware.b4a.objects.collections.Map();
_jsonparser.Initialize(_httpjob._getstring().trim());
_mainmap = _jsonparser.NextObject();
// ObjectToNumber accepts the parsed value and the cast keeps the integer part; "status":200 gives
// 200.
_status = (int) (BA.ObjectToNumber(_mainmap.Get((Object)("status"))));
if (true) break;

case 20:
//if
this.state = 23;
// A status other than 200 skips storing, but state 23 still leads to the home refresh in state 24.
if (_status==200) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
_maxbalance = new anywheresoftware.b4a.objects.collections.Map();
// The parsed nested object is a raw java.util.Map, so it is wrapped into a B4A Map before Get is
// used. If the value is not a map, the cast throws ClassCastException and catch state 42 takes
// over.
_maxbalance = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_mainmap.Get((Object)("max_balances")))));
_usedbalance = new anywheresoftware.b4a.objects.collections.Map();
_usedbalance = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_mainmap.Get((Object)("used_balances")))));
// Eight settings are written, a max and a used value for each of four categories, keyed by the
// exact JSON names. For example, max_balances {"CAT A": 4} stores "4" under
// travel_tickets_cat_a_max.
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_fullfree_max",BA.ObjectToString(_maxbalance.Get((Object)("FULL FREE"))));
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_fullfree_src_max",BA.ObjectToString(_maxbalance.Get((Object)("FULL FREE (SRC)"))));
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_cat_a_max",BA.ObjectToString(_maxbalance.Get((Object)("CAT A"))));
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_cat_c_max",BA.ObjectToString(_maxbalance.Get((Object)("CAT C"))));
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_fullfree_used",BA.ObjectToString(_usedbalance.Get((Object)("FULL FREE"))));
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_fullfree_src_used",BA.ObjectToString(_usedbalance.Get((Object)("FULL FREE (SRC)"))));
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_cat_a_used",BA.ObjectToString(_usedbalance.Get((Object)("CAT A"))));
mostCurrent._statemanager._setsetting /*String*/ (processBA,"travel_tickets_cat_c_used",BA.ObjectToString(_usedbalance.Get((Object)("CAT C"))));
// Saving happens once, after all eight writes and before either screen is asked to redraw.
mostCurrent._statemanager._savesettings /*String*/ (processBA);
// The travel screen shows them in its header too.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,travelticketsactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,travelticketsactivity.getObject(),"FillTicketsBalance");
}
 if (true) break;

case 23:
//C
this.state = 24;
;
 if (true) break;

case 24:
//if
this.state = 29;
// Reached after any successful job that was not an auth or HTML reply, whether the status was 200
// or the body was empty.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
//C
this.state = 29;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._homeactivity.getObject(),"FillTravelTicketsBalance");
 if (true) break;

case 29:
//C
this.state = 30;
;
 if (true) break;

case 30:
//C
this.state = 31;
;
if (true) break;

case 31:
//C
this.state = 40;
;
 if (true) break;

case 33:
//C
this.state = 34;
if (true) break;

case 34:
//if
this.state = 39;
// On the no-connection path, the home screen is still asked to refill from its existing data.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 36;
}if (true) break;

case 36:
//C
this.state = 39;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._homeactivity.getObject(),"FillTravelTicketsBalance");
 if (true) break;

case 39:
//C
this.state = 40;
;
 if (true) break;

case 40:
//C
this.state = 43;
;
// Normal end: the job is released on every non-exceptional path before the end state.
_httpjob._release();
 if (true) break;

case 42:
//C
this.state = 43;
this.catchState = 0;
// Catch state: catchState is already 0, so a failure while releasing or logging here propagates
// out of resume.
_httpjob._release();
anywheresoftware.b4a.keywords.Common.LogImpl("443647038",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 43:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _fetchvacationstatistics() throws Exception{
ResumableSub_FetchVacationStatistics rsub = new ResumableSub_FetchVacationStatistics(null);
rsub.resume(processBA, null);
}
    /**
     * Resumable sub that requests my_balance with the auth and device headers and waits for
     * jobdone. It stores the balance fields and the filtered unjustified absences in statemanager,
     * then asks the home activity to refill its balance. Its fields keep the locals alive across
     * the wait.
     */
    public static class ResumableSub_FetchVacationStatistics extends BA.ResumableSub {
        public ResumableSub_FetchVacationStatistics(downloadservice parent) {
            this.parent = parent;
        }

        downloadservice parent;
        PackageManagerWrapper packageManager = null;
        Phone phone = null;
        httpjob httpJob = null;
        JSONParser jsonParser = null;
        JSONParser jsonParser2 = null;
        Map infoMap = null;
        List absencesList = null;
        List filteredAbsencesList = null;
        /**
         * Midnight ticks for yesterday and the day before, computed once per run from today's date
         * string plus " 00:00:00". They are compared with each absence day by exact equality.
         */
        long yesterdayTicks = 0;
        long beforeYesterdayTicks = 0;
        /**
         * Loop counters over absencesList: dayIndex runs from 0 to dayLimit in steps of dayStep,
         * driven by states 71 and 72.
         */
        int dayIndex = 0;
        long currentDayTicks = 0;
        /**
         * Iteration state over filteredAbsencesList while its JSON text is built, driven by states
         * 73 and 74.
         */
        BA.IterableList filteredGroup;
        int filteredIndex;
        int filteredCount;
        /**
         * JSON array text of the kept days, built up as "[" plus one "\"day\"," per entry.
         */
        String daysArrayString = "";
        String dayText = "";
        int dayStep;
        int dayLimit;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            continue;
                        case 1:
                            // catchState 68 covers the whole request and parse. Catch state 68
                            // releases the job and logs, so no partial results are saved after an
                            // exception.
                            state = 69;
                            catchState = 68;
                            state = 3;
                            continue;
                        case 3:
                            state = 4;
                            catchState = 68;
                            packageManager = new PackageManagerWrapper();
                            phone = new Phone();
                            httpJob = new httpjob();
                            httpJob._initialize(processBA, "", downloadservice.getObject());
                            httpJob._download(downloadservice.mostCurrent._starter._filesrootpath + "my_balance");
                            // The token is read from statemanager under "token" each time a
                            // request is built.
                            httpJob._getrequest().SetHeader("X-Authorization", downloadservice.mostCurrent._statemanager._getsetting(processBA, "token"));
                            httpJob._getrequest().SetHeader("app-platform", "android");
                            httpJob._getrequest().SetHeader("app-version", packageManager.GetVersionName(downloadservice.mostCurrent._starter._defaultprefix).trim());
                            httpJob._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                            httpJob._getrequest().SetHeader("device-model", Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                            Common.LogImpl("443712526", "getting vacation balance info ...", 0);
                            Common.WaitFor("jobdone", processBA, this, httpJob);
                            state = 70;
                            return;
                        case 4:
                            state = 66;
                            // An exact "no_connection" body, after trimming, skips the auth,
                            // success and parsing checks entirely; nothing is written to
                            // statemanager, but the home screen is still asked to refill.
                            if (!httpJob._getstring().trim().equals("no_connection")) {
                                state = 6;
                                continue;
                            }
                            state = 59;
                            continue;
                        case 6:
                            state = 7;
                            Common.LogImpl("443712531", httpJob._getstring().trim(), 0);
                            continue;
                        case 7:
                            state = 57;
                            // This check comes before the success flag is examined, so an
                            // unauthenticated reply always clears the session and opens sign-in,
                            // with no save and no home refresh.
                            if (httpJob._getstring().trim().contains("Unauthenticated")) {
                                state = 9;
                                continue;
                            }
                            if (httpJob._getstring().startsWith("<!DOCTYPE html>")) {
                                state = 11;
                                continue;
                            }
                            state = 13;
                            continue;
                        case 9:
                            state = 57;
                            downloadservice.mostCurrent._starter._globaltasks._logout();
                            Common.StartActivity(processBA, signinactivity.getObject());
                            continue;
                        case 11:
                            state = 57;
                            Common.LogImpl("443712537", "Unhandled Error!!" + '\n' + httpJob._getstring().trim(), 0);
                            continue;
                        case 13:
                            state = 14;
                            continue;
                        case 14:
                            state = 56;
                            if (httpJob._success) {
                                state = 16;
                            }
                            continue;
                        case 16:
                            state = 17;
                            continue;
                        case 17:
                            state = 50;
                            if (!httpJob._getstring().trim().equals("")) {
                                state = 19;
                            }
                            continue;
                        case 19:
                            state = 20;
                            jsonParser = new JSONParser();
                            jsonParser2 = new JSONParser();
                            infoMap = new Map();
                            jsonParser.Initialize(httpJob._getstring().trim());
                            infoMap = jsonParser.NextObject();
                            // Nine fields are copied into settings as text. Two setting names
                            // differ from their JSON keys: annual_not_attached_minutes and
                            // unpaid_not_attached_minutes come from keys ending in "_minute", and
                            // monthly_realwork_minutes comes from monthly_realwork_hours.
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "vacations_total", BA.ObjectToString(infoMap.Get("total_allowance")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "annual_taken_days", BA.ObjectToString(infoMap.Get("annual_days")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "annual_not_attached_minutes", BA.ObjectToString(infoMap.Get("annual_not_attached_minute")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "unpaid_taken_days", BA.ObjectToString(infoMap.Get("unpaid_days")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "unpaid_not_attached_minutes", BA.ObjectToString(infoMap.Get("unpaid_not_attached_minute")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "monthly_lateness", BA.ObjectToString(infoMap.Get("monthly_lateness")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "monthly_realwork_minutes", BA.ObjectToString(infoMap.Get("monthly_realwork_hours")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "monthly_unjustified_lateness", BA.ObjectToString(infoMap.Get("monthly_unjustified_lateness")));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "vacation_valid_modify_period", BA.ObjectToString(infoMap.Get("vacation_valid_modify_period")));
                            // The detailed absences are turned into text and parsed a second time,
                            // as an array. The value's string form therefore has to be a JSON
                            // array for NextArray to succeed; a value whose text is ["d1","d2"]
                            // gives a two-item list.
                            jsonParser2.Initialize(BA.ObjectToString(infoMap.Get("monthly_unjustified_absence_detailed")));
                            absencesList = new List();
                            absencesList = jsonParser2.NextArray();
                            filteredAbsencesList = new List();
                            filteredAbsencesList.Initialize();
                            // DateTime.Add with -1 and -2 days steps back from today's midnight,
                            // so yesterdayTicks and beforeYesterdayTicks are midnights in the same
                            // format as the parsed absence days.
                            yesterdayTicks = DateTime.Add(downloadservice.mostCurrent._datetimefunctions._parsedatetimeobject(processBA, downloadservice.mostCurrent._datetimefunctions._gettodaydate(processBA).trim() + " " + "00:00:00").Ticks, 0, 0, -1);
                            beforeYesterdayTicks = DateTime.Add(downloadservice.mostCurrent._datetimefunctions._parsedatetimeobject(processBA, downloadservice.mostCurrent._datetimefunctions._gettodaydate(processBA).trim() + " " + "00:00:00").Ticks, 0, 0, -2);
                            continue;
                        case 20:
                            state = 49;
                            // An empty absence array goes to state 48, which sets the count to "0"
                            // and then saves.
                            if (absencesList.getSize() > 0) {
                                state = 22;
                                continue;
                            }
                            state = 48;
                            continue;
                        case 22:
                            state = 23;
                            continue;
                        case 23:
                            state = 36;
                            dayStep = 1;
                            // dayLimit is the last index, so three absences run through indexes 0,
                            // 1 and 2. dayStep is always 1 here, so the negative-step half of the
                            // test in state 71 never applies.
                            dayLimit = absencesList.getSize() - 1;
                            dayIndex = 0;
                            state = 71;
                            continue;
                        case 25:
                            state = 26;
                            // Each entry is trimmed and given a midnight time, then parsed the
                            // same way as today's date. That shared format lets the comparison
                            // with yesterdayTicks work by equality.
                            currentDayTicks = downloadservice.mostCurrent._datetimefunctions._parsedatetimeobject(processBA, BA.ObjectToString(absencesList.Get(dayIndex)).trim() + " " + "00:00:00").Ticks;
                            continue;
                        case 26:
                            state = 35;
                            // Fridays and yesterday are not counted; when yesterday was a Friday, the day before it is skipped too
                            if (DateTime.GetDayOfWeek(currentDayTicks) != 6 && currentDayTicks != yesterdayTicks) {
                                state = 28;
                            }
                            continue;
                        case 28:
                            state = 29;
                            continue;
                        case 29:
                            state = 34;
                            // If today is Saturday, yesterday is Friday, day of week 6. An absence
                            // on Thursday then equals beforeYesterdayTicks and is dropped, while
                            // one on Wednesday is kept.
                            if (DateTime.GetDayOfWeek(yesterdayTicks) == 6 && currentDayTicks == beforeYesterdayTicks) {
                                state = 31;
                            }
                            continue;
                        case 31:
                            state = 34;
                            // The assignment to 34 is replaced at once; jumping to 72 advances the
                            // index without adding this day.
                            state = 72;
                            continue;
                        case 34:
                            state = 35;
                            // The kept day is stored as its trimmed text, which is what the JSON
                            // text and the stored count are built from.
                            filteredAbsencesList.Add(BA.ObjectToString(absencesList.Get(dayIndex)).trim());
                            continue;
                        case 35:
                            state = 72;
                            continue;
                        case 36:
                            state = 37;
                            daysArrayString = "[";
                            continue;
                        case 37:
                            state = 40;
                            filteredGroup = filteredAbsencesList;
                            filteredIndex = 0;
                            filteredCount = filteredGroup.getSize();
                            state = 73;
                            continue;
                        case 39:
                            state = 74;
                            // Each kept day is quoted and followed by a comma, so after "d1" and
                            // "d2" the text reads ["d1","d2", with a trailing comma.
                            daysArrayString = daysArrayString + "\"" + dayText.trim() + "\",";
                            continue;
                        case 40:
                            state = 41;
                            // Closing the array and replacing ",]" drops the trailing comma, so
                            // ["d1","d2", becomes ["d1","d2"]. With no kept days the text is "[]",
                            // but that case goes to state 45 and the text is not stored.
                            daysArrayString = (daysArrayString + "]").trim().replace(",]", "]");
                            continue;
                        case 41:
                            state = 46;
                            // Choosing on the filtered size means the stored count and the
                            // detailed text always agree when days were kept.
                            if (filteredAbsencesList.getSize() > 0) {
                                state = 43;
                            }
                            else {
                                state = 45;
                            }
                            continue;
                        case 43:
                            state = 46;
                            // The count is stored as text, so two kept days store "2". The JSON
                            // text is stored alongside it.
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "monthly_unjustified_absences", BA.NumberToString(filteredAbsencesList.getSize()));
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "monthly_unjustified_absence_detailed", daysArrayString);
                            continue;
                        case 45:
                            state = 46;
                            // Only the count is reset to "0" here. The detailed setting keeps
                            // whatever value it held before this run.
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "monthly_unjustified_absences", "0");
                            continue;
                        case 46:
                            state = 49;
                            continue;
                        case 48:
                            state = 49;
                            // An empty absence array also resets only the count. The detailed
                            // setting is left unchanged.
                            downloadservice.mostCurrent._statemanager._setsetting(processBA, "monthly_unjustified_absences", "0");
                            continue;
                        case 49:
                            state = 50;
                            // A single save follows every write above. An empty body never reaches
                            // it, because state 17 jumps directly to 50.
                            downloadservice.mostCurrent._statemanager._savesettings(processBA);
                            continue;
                        case 50:
                            state = 55;
                            // Reached after any successful job that was not an auth or HTML reply,
                            // including one with an empty body. A failed job goes from 14 to 56
                            // without a refresh.
                            if (!Common.IsPaused(processBA, homeactivity.getObject())) {
                                state = 52;
                            }
                            continue;
                        case 52:
                            state = 55;
                            Common.CallSubDelayed(processBA, homeactivity.getObject(), "FillVacationsBalance");
                            continue;
                        case 55:
                            state = 56;
                            continue;
                        case 56:
                            state = 57;
                            continue;
                        case 57:
                            state = 66;
                            continue;
                        case 59:
                            state = 60;
                            continue;
                        case 60:
                            state = 65;
                            if (!Common.IsPaused(processBA, homeactivity.getObject())) {
                                state = 62;
                            }
                            continue;
                        case 62:
                            state = 65;
                            Common.CallSubDelayed(processBA, homeactivity.getObject(), "FillVacationsBalance");
                            continue;
                        case 65:
                            state = 66;
                            continue;
                        case 66:
                            state = 69;
                            httpJob._release();
                            continue;
                        case 68:
                            state = 69;
                            catchState = 0;
                            httpJob._release();
                            Common.LogImpl("443712606", BA.ObjectToString(Common.LastException(processBA)), 0);
                            continue;
                        case 69:
                            state = -1;
                            catchState = 0;
                            continue;
                        case 70:
                            state = 4;
                            httpJob = (httpjob) result[0];
                            continue;
                        case 71:
                            state = 36;
                            // Standard counted-loop test: with a positive step the loop continues
                            // while dayIndex ≤ dayLimit, then moves on to building the text in
                            // state 36.
                            if ((dayStep > 0 && dayIndex <= dayLimit) || (dayStep < 0 && dayIndex >= dayLimit)) {
                                state = 25;
                            }
                            continue;
                        case 72:
                            state = 71;
                            dayIndex = dayIndex + dayStep;
                            continue;
                        case 73:
                            state = 40;
                            if (filteredIndex < filteredCount) {
                                state = 39;
                                // The next kept day is read before state 39 appends it. When
                                // filteredIndex reaches filteredCount, the loop exits to state 40.
                                dayText = BA.ObjectToString(filteredGroup.Get(filteredIndex));
                            }
                            continue;
                        case 74:
                            state = 73;
                            filteredIndex++;
                            continue;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }

    }
/**
 * Starts the sub with the timestamp that goes into the request body as updated_at. The call
 * returns at the sub's WaitFor.
 */
public static void  _fetchmyvacationsrequestschanges(String _maxsaveddatetime) throws Exception{
ResumableSub_FetchMyVacationsRequestsChanges rsub = new ResumableSub_FetchMyVacationsRequestsChanges(null,_maxsaveddatetime);
rsub.resume(processBA, null);
}
		/**
		 * Posts the caller's timestamp to the user's vacation request list and passes the reply to
		 * vacationrequest._syncrequestsfromjson. Depending on the outcome, it then refreshes the
		 * details, vacations or attendance screens.
		 */
		public static class ResumableSub_FetchMyVacationsRequestsChanges extends BA.ResumableSub {
		public ResumableSub_FetchMyVacationsRequestsChanges(com.cydevel.cep.downloadservice parent,String _maxsaveddatetime) {
			this.parent = parent;
			this._maxsaveddatetime = _maxsaveddatetime;
		}
		com.cydevel.cep.downloadservice parent;
		/**
		 * The timestamp supplied by the caller. It is sent as is and never parsed here.
		 */
		String _maxsaveddatetime;
		anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
		anywheresoftware.b4a.phone.Phone _p = null;
		httpjob _j = null;
		anywheresoftware.b4a.objects.collections.Map _pars = null;
		anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // State machine: failures while catchState is set jump to the catch state (51)
        while (true) {
		try {
		switch (state) {
			case -1:
				return;

			case 0:
				this.state = 1;
				if (true) break;

			case 1:
this.state = 52;
this.catchState = 51;
this.state = 3;
if (true) break;

			case 3:
this.state = 4;
this.catchState = 51;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_p = new anywheresoftware.b4a.phone.Phone();
_j = new httpjob();
// The body is a JSON object with the single key updated_at holding _maxsaveddatetime, so a value
// "X" sends {"updated_at":"X"}.
_pars = new anywheresoftware.b4a.objects.collections.Map();
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_pars.Initialize();
_pars.Put((Object)("updated_at"),(Object)(_maxsaveddatetime));
_jsongenerator.Initialize(_pars);
_j._initialize(processBA,"",downloadservice.getObject());
// parent is null, but parent.mostCurrent names a static field, so Java reads it without
// dereferencing parent and no NullPointerException arises. _poststring makes this a POST of the
// JSON text.
_j._poststring(parent.mostCurrent._starter._filesrootpath+"my_vacation_req/list",_jsongenerator.ToString());
_j._getrequest().SetHeader("X-Authorization",parent.mostCurrent._statemanager._getsetting(processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// The JSON content type is set on the same request after the headers, before the sub suspends.
_j._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.LogImpl("443778069","getting vacation requests changes ...",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 53;
return;
case 53:
this.state = 4;
// Resume point after jobdone: the finished job is taken from result[0] before classification in
// state 4.
_j = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 49;
// No connection goes to state 42, which only refreshes the vacations list if that screen is in the
// foreground.
if (!_j._getstring().trim().equals("no_connection")) { 
this.state = 6;
}else {
this.state = 42;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("443778073",_j._getstring().trim(),0);
 if (true) break;

case 7:
this.state = 40;
// A lost session logs out and opens sign-in. An HTML reply is only logged. Neither path refreshes
// any screen.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 40;
parent.mostCurrent._starter._globaltasks._logout();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._signinactivity.getObject()));
 if (true) break;

case 11:
this.state = 40;
anywheresoftware.b4a.keywords.Common.LogImpl("443778079","Unhandled Error!!"+anywheresoftware.b4a.keywords.Common.CRLF+_j._getstring().trim(),0);
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 39;
// A failed job goes to state 32, which still refreshes the vacations list if that screen is in the
// foreground.
if (_j._success) { 
this.state = 16;
}else {
this.state = 32;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 30;
// An empty trimmed body skips the sync and every refresh on the success path.
if (_j._getstring().trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 29;
// The sync result decides everything that follows: only a true return leads to the screen
// refreshes.
if (parent.mostCurrent._vacationrequest._syncrequestsfromjson(processBA,_j._getstring().trim())) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// an open details screen shows the changes of its request
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,vacationdetailsactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(vacationdetailsactivity.getObject()),"FillDetails");
if (true) break;

case 23:
this.state = 28;
// else-if: the vacations list takes precedence. The attendance screen is refreshed only when the
// vacations screen is paused and the attendance screen is not.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._vacationsactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}else if(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._attendanceactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()),"RefreshMVRListsData");
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._attendanceactivity.getObject()),"FillAttendance");
 if (true) break;

case 28:
this.state = 29;
;
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 39;
;
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 38;
// Failure path: the vacations list is refreshed alone. The details and attendance screens are not
// touched.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._vacationsactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()),"RefreshMVRListsData");
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 40;
;
 if (true) break;

case 40:
this.state = 49;
;
 if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._vacationsactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()),"RefreshMVRListsData");
 if (true) break;

case 48:
this.state = 49;
;
 if (true) break;

case 49:
this.state = 52;
;
// Normal end for every non-exceptional path, including the logout and HTML branches.
_j._release();
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
// Catch state 51: catchState is already 0, so an error while releasing or logging propagates out
// of resume.
_j._release();
anywheresoftware.b4a.keywords.Common.LogImpl("443778102",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 52:
this.state = -1;
this.catchState = 0;
;
if (true) break;

default:
if (true) break;
}
}
catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
processBA.setLastException(e);
}
} 
   }
		}
/**
 * Starts the employees' vacation request fetch from state 0 with a null parent; unlike the user's
 * own list, it sends no timestamp.
 */
public static void  _fetchmyemployeesvacationsreqs() throws Exception{
ResumableSub_FetchMyEmployeesVacationsReqs rsub = new ResumableSub_FetchMyEmployeesVacationsReqs(null);
rsub.resume(processBA, null);
}
// Fetches the changes to the vacation requests of the user's employees and refreshes VacationsActivity.
public static class ResumableSub_FetchMyEmployeesVacationsReqs extends BA.ResumableSub {
public ResumableSub_FetchMyEmployeesVacationsReqs(downloadservice parent) {
this.parent = parent;
}
downloadservice parent;
PackageManagerWrapper _pm = null;
Phone _p = null;
httpjob _j = null;

@Override
public void resume(final BA ba, final Object[] result) throws Exception {

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
state = 1;
 if (true) break;

case 1:
state = 45;
this.catchState = 44;
state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 44;
_pm = new PackageManagerWrapper();
_p = new Phone();
_j = new httpjob();
_j._initialize(downloadservice.processBA,"",downloadservice.getObject());
// A GET to the server root plus "my_employee_vacation_req/list", with the token and device headers
// added below.
_j._download(parent.mostCurrent._starter._filesrootpath +"my_employee_vacation_req/list");
_j._getrequest().SetHeader("X-Authorization",parent.mostCurrent._statemanager._getsetting(downloadservice.processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent._starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
Common.LogImpl("443843599","getting employees vacations requests changes ...",0);
Common.WaitFor("jobdone", downloadservice.processBA, this, _j);
this.state = 46;
return;
case 46:
// resumed with the finished job
this.state = 4;
_j = (httpjob) result[0];
if (true) break;

case 4:
this.state = 42;
// No connection goes to state 35, which refreshes the vacations screen's employee lists if that
// screen is in the foreground.
if (!_j._getstring().trim().equals("no_connection")) { 
this.state = 6;
}else {
this.state = 35;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("443843603",_j._getstring().trim(),0);
if (true) break;

case 7:
this.state = 33;
// A failed session clears the stored session and opens sign-in without refreshing the list.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if (_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 33;
parent.mostCurrent._starter._globaltasks._logout();
Common.StartActivity(downloadservice.processBA,(Object)(parent.mostCurrent._signinactivity.getObject()));
 if (true) break;

case 11:
this.state = 33;
Common.LogImpl("443843609","Unhandled Error!!\n"+_j._getstring().trim(),0);
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 32;
// A failed job goes to state 25, which also refreshes the employee lists. Every path except a lost
// session, an HTML reply or an exception ends with that refresh.
if (_j._success) { 
this.state = 16;
}else { 
this.state = 25;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 20;
// An empty trimmed body skips the import but still falls through to the list refresh in state 20.
if (!_j._getstring().trim().equals("")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// The import gets the trimmed body. The details screen is refilled right after, and only while it
// is in the foreground.
parent.mostCurrent._employeevacationrequest._importvacationrequests(downloadservice.processBA,_j._getstring().trim());
if (Common.IsPaused(downloadservice.processBA,(Object)(vacationdetailsactivity.getObject()))==Common.False) Common.CallSubDelayed(downloadservice.processBA,(Object)(vacationdetailsactivity.getObject()),"FillDetails");
 if (true) break;

case 20:
this.state = 23;
// Reached both after an import and after an empty body.
if (Common.IsPaused(downloadservice.processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()))==Common.False) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
Common.CallSubDelayed(downloadservice.processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()),"RefreshMEVRListsData");
 if (true) break;

case 23:
this.state = 32;
if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 31;
if (Common.IsPaused(downloadservice.processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()))==Common.False) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
Common.CallSubDelayed(downloadservice.processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()),"RefreshMEVRListsData");
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = 42;
 if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
this.state = 41;
if (Common.IsPaused(downloadservice.processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()))==Common.False) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 41;
Common.CallSubDelayed(downloadservice.processBA,(Object)(parent.mostCurrent._vacationsactivity.getObject()),"RefreshMEVRListsData");
 if (true) break;

case 41:
this.state = 42;
 if (true) break;

case 42:
this.state = 45;
// Normal end: the job is released before the end state on every path that did not throw.
_j._release();
 if (true) break;

case 44:
this.state = 45;
this.catchState = 0;
// Catch state 44 releases the job and logs the stored exception. catchState is already 0, so a
// failure here propagates.
_j._release();
Common.LogImpl("443843630",BA.ObjectToString(Common.LastException(downloadservice.processBA)),0);
 if (true) break;

case 45:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            downloadservice.processBA.setLastException(e);
        }
    }
}
}
/**
 * Starts the fetch of the user's own IT ticket changes, sending maxSavedDateTime as updated_at.
 * The call returns at the sub's WaitFor.
 */
public static void  _fetchmyitticketsrequestschanges(String maxSavedDateTime) throws Exception{
ResumableSub_FetchMyITTicketsRequestsChanges rsub = new ResumableSub_FetchMyITTicketsRequestsChanges(null,maxSavedDateTime);
rsub.resume(processBA, null);
}
	/**
	 * Posts a timestamp to the user's ticket endpoint and passes the reply to
	 * itticketrequest._importrequests. The ticket screen's own-request lists are refreshed after a
	 * successful import that returns true, after a failed job, or when there is no connection.
	 */
	public static class ResumableSub_FetchMyITTicketsRequestsChanges extends BA.ResumableSub {

		public ResumableSub_FetchMyITTicketsRequestsChanges(downloadservice parent,String maxSavedDateTime) {
			this.parent = parent;
			this.maxSavedDateTime = maxSavedDateTime;
		}
		downloadservice parent;
		String maxSavedDateTime;
anywheresoftware.b4a.phone.PackageManagerWrapper packageManager = null;
anywheresoftware.b4a.phone.Phone phone = null;
com.cydevel.cep.httpjob job = null;
anywheresoftware.b4a.objects.collections.Map params = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator jsonGenerator = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 50;
this.catchState = 49;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 49;
packageManager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
phone = new anywheresoftware.b4a.phone.Phone();
job = new com.cydevel.cep.httpjob();
params = new anywheresoftware.b4a.objects.collections.Map();
jsonGenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
params.Initialize();
// The body is a JSON object whose only key is updated_at, set to the caller's timestamp.
params.Put((Object)("updated_at"), (Object)(maxSavedDateTime));
jsonGenerator.Initialize(params);
job._initialize(processBA,"",downloadservice.getObject());
// A POST to the server root plus "my_ticket"; the headers and the JSON content type are set on
// that request before the sub suspends.
job._poststring(parent.mostCurrent._starter._filesrootpath /*String*/ +"my_ticket",jsonGenerator.ToString());
job._getrequest().SetHeader("X-Authorization",parent.mostCurrent._statemanager._getsetting(processBA,"token"));
job._getrequest().SetHeader("app-platform","android");
job._getrequest().SetHeader("app-version",packageManager.GetVersionName(parent.mostCurrent._starter._defaultprefix /*String*/ ).trim());
job._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
job._getrequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
job._getrequest().SetContentType("application/json");
Common.LogImpl("443909141","getting my it tickets requests changes ...",0);
Common.WaitFor("jobdone", processBA, this, job);
this.state = 51;
return;
case 51:
this.state = 4;
// Resume point after jobdone: result[0] holds the finished job checked from state 4 on.
job = (com.cydevel.cep.httpjob) result[0];
 if (true) break;

case 4:
//if
this.state = 47;
// No connection goes to state 40, which refreshes the own-ticket lists if the ticket screen is in
// the foreground.
if ((job._getstring().trim().equals("no_connection") == false)) { 
this.state = 6;
}else {
this.state = 40;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("443909145",job._getstring().trim(),0);
 if (true) break;

case 7:
//if
this.state = 38;
// A session that is no longer valid clears the stored session and sends the user to sign in.
if ((job._getstring().trim().contains("Unauthenticated"))) { 
this.state = 9;
}else if((job._getstring().startsWith("<!DOCTYPE html>"))) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 38;
parent.mostCurrent._starter._globaltasks._logout();
Common.StartActivity(processBA,(parent.mostCurrent._signinactivity.getObject()));
 if (true) break;

case 11:
this.state = 38;
Common.LogImpl("443909151","Unhandled Error!!\n"+job._getstring().trim(),0);
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
//if
this.state = 37;
// A failed job goes to state 30, which still refreshes the lists. On the success path, an empty
// body or an import returning false refreshes nothing.
if ((job._success)) { 
this.state = 16;
}else {
this.state = 30;
}if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
//if
this.state = 28;
if (((job._getstring().trim().equals("") == false))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
//if
this.state = 27;
// The import's boolean result gates the refresh, so a successful reply that changes nothing leaves
// the screen as it is.
if ((parent.mostCurrent._itticketrequest._importrequests(processBA,job._getstring().trim()))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
//if
this.state = 26;
if ((Common.IsPaused(processBA,(parent.mostCurrent._itticketactivity.getObject()))==false)) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
Common.CallSubDelayed(processBA,(parent.mostCurrent._itticketactivity.getObject()),"RefreshMTRListsData");
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 37;
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
//if
this.state = 36;
if ((Common.IsPaused(processBA,(parent.mostCurrent._itticketactivity.getObject()))==false)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
Common.CallSubDelayed(processBA,(parent.mostCurrent._itticketactivity.getObject()),"RefreshMTRListsData");
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = 47;
 if (true) break;

case 40:
this.state = 41;
 if (true) break;

case 41:
//if
this.state = 46;
if ((Common.IsPaused(processBA,(parent.mostCurrent._itticketactivity.getObject()))==false)) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
Common.CallSubDelayed(processBA,(parent.mostCurrent._itticketactivity.getObject()),"RefreshMTRListsData");
 if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = 50;
// Normal end: the job is released before the end state.
job._release();
 if (true) break;

case 49:
this.state = 50;
this.catchState = 0;
// Catch state 49: catchState was cleared first, so an error while releasing or logging leaves
// resume.
job._release();
Common.LogImpl("443909172",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 50:
this.state = -1;
this.catchState = 0;
 if (true) break;
            }
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
        }
    }
    }
/**
 * Starts the fetch of other users' ticket changes. withTabSelect chooses which refresh sub the
 * ticket screen receives after a successful import.
 */
public static void  _fetchothersitticketsreqschanges(String maxSavedDateTime,boolean withTabSelect) throws Exception{
ResumableSub_FetchOthersITTicketsReqsChanges rsub = new ResumableSub_FetchOthersITTicketsReqsChanges(null,maxSavedDateTime,withTabSelect);
rsub.resume(processBA, null);
}
	/**
	 * Posts a timestamp to the ticket management endpoint and imports the reply with the same
	 * importer as the user's own tickets. Unlike that fetch, it refreshes nothing after a failed
	 * job.
	 */
	public static class ResumableSub_FetchOthersITTicketsReqsChanges extends BA.ResumableSub {
		public ResumableSub_FetchOthersITTicketsReqsChanges(com.cydevel.cep.downloadservice parent,
			String maxSavedDateTime, boolean withTabSelect) {
			this.parent = parent;
			this.maxSavedDateTime = maxSavedDateTime;
			this.withTabSelect = withTabSelect;
		}
		com.cydevel.cep.downloadservice parent;
		String maxSavedDateTime;
		/**
		 * Chooses RefreshOTRListsWithTabSelect when true, and RefreshOTRListsData with an empty
		 * argument when false.
		 */
		boolean withTabSelect;
		anywheresoftware.b4a.phone.PackageManagerWrapper packageManager = null;
		anywheresoftware.b4a.phone.Phone phone = null;
		com.cydevel.cep.httpjob job = null;
		anywheresoftware.b4a.objects.collections.Map pars = null;
		anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator jsonGenerator = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// continue has the same effect here as the break used elsewhere: the loop re-dispatches on the new
// state.
if (true) continue;
case 1:
// enter the try block; failures jump to state 47
this.state = 48;
this.catchState = 47;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 47;
packageManager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
phone = new anywheresoftware.b4a.phone.Phone();
job = new com.cydevel.cep.httpjob();
pars = new anywheresoftware.b4a.objects.collections.Map();
jsonGenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
pars.Initialize();
pars.Put("updated_at",maxSavedDateTime);
jsonGenerator.Initialize(pars);
job._initialize(processBA,"",downloadservice.getObject());
// A POST to the server root plus "manage_tickets", with a body holding only updated_at.
job._poststring(mostCurrent._starter._filesrootpath +"manage_tickets",jsonGenerator.ToString());
anywheresoftware.b4a.keywords.Common.LogImpl("443974671","getting other it tickets requests changes as (admin)...",0);
job._getrequest().SetHeader("X-Authorization",mostCurrent._statemanager._getsetting(processBA,"token"));
job._getrequest().SetHeader("app-platform","android");
job._getrequest().SetHeader("app-version",packageManager.GetVersionName(mostCurrent._starter._defaultprefix).trim());
job._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(phone.getSdkVersion()));
job._getrequest().SetHeader("device-model",phone.getManufacturer().trim().toUpperCase()+" "+phone.getModel());
// The content type is set after the headers and before the sub suspends on WaitFor.
job._getrequest().SetContentType("application/json");
// suspend until the job raises JobDone; resumes in state 49
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, job);
this.state = 49;
return;

case 4:
this.state = 45;
// No connection goes to state 38, which refreshes the other-ticket lists with an empty argument.
if (job._getstring().trim().equals("no_connection") == false) { 
this.state = 6;
}else {
this.state = 38;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("443974686",job._getstring().trim(),0);
if (true) break;

case 7:
this.state = 36;
if (job._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(job._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
// session expired: clear the session and go back to sign-in
this.state = 36;
mostCurrent._starter._globaltasks._logout();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._signinactivity.getObject());
 if (true) break;

case 11:
this.state = 36;
anywheresoftware.b4a.keywords.Common.LogImpl("443974692","Unhandled Error!!"+anywheresoftware.b4a.keywords.Common.CRLF+job._getstring().trim(),0);
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 35;
// A failed job goes to state 35 and then to release, so no list is refreshed on that path.
if (job._success) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 34;
if ((job._getstring().trim().equals("") == false)) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 33;
// Only a true import result leads to a refresh. An empty body or a false result ends without one.
if (mostCurrent._itticketrequest._importrequests(processBA,job._getstring().trim())) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 32;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._itticketactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
// The refresh is queued only if the ticket screen is in the foreground. The flag picks between the
// two subs.
if (withTabSelect) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 31;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._itticketactivity.getObject(),"RefreshOTRListsWithTabSelect");
 if (true) break;

case 30:
this.state = 31;
// CallSubDelayed2 passes "" as the single argument of the refresh sub.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._itticketactivity.getObject(),"RefreshOTRListsData","");
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 35;
 if (true) break;

case 35:
this.state = 36;
 if (true) break;

case 36:
this.state = 45;
 if (true) break;

case 38:
// no connection: refresh the lists from local data if the activity is visible
this.state = 39;
if (true) break;

case 39:
this.state = 44;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._itticketactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._itticketactivity.getObject(),"RefreshOTRListsData","");
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 48;
// Normal end: the job is released before the end state.
job._release();
 if (true) break;

case 47:
// catch block
this.state = 48;
this.catchState = 0;
// Catch state 47 releases the job and logs; catchState is already 0, so an error here propagates.
job._release();
anywheresoftware.b4a.keywords.Common.LogImpl("443974715",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 48:
this.state = -1;
this.catchState = 0;
// Returning here ends the call at once instead of passing through the -1 case on the next
// dispatch.
if (true) return ;
case 49:
this.state = 4;
// Resume point after jobdone: the finished job from result[0] is classified from state 4.
job = (com.cydevel.cep.httpjob) result[0];
if (true) break;
}
        }
    catch (Exception e) {
    	if (catchState == 0)
    		throw e;
    	else {
    	state = catchState;
    	processBA.setLastException(e);
    	}
    }
    }
}
		}
/**
 * Starts the vacation type fetch from state 0 with a null parent. The call returns at the sub's
 * WaitFor.
 */
public static void  _fetchvacationstype() throws Exception{
ResumableSub_FetchVacationsType rsub = new ResumableSub_FetchVacationsType(null);
rsub.resume(processBA, null);
}
	/**
	 * Fetches the vacation type list from the server and imports it; an unauthenticated
	 * response clears the stored session and opens the sign-in screen.
	 */
	public static class ResumableSub_FetchVacationsType extends BA.ResumableSub {
		PackageManagerWrapper _pm = null;
		Phone _p = null;
		httpjob _j = null;
		downloadservice parent;

		public ResumableSub_FetchVacationsType(downloadservice parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								this.state = 1;
								continue;

							case 1:
								//try
								this.state = 22;
								this.catchState = 21;
								this.state = 3;
								continue;

							case 3:
								this.state = 4;
								this.catchState = 21;
								_pm = new PackageManagerWrapper();
								_p = new Phone();
								_j = new httpjob();
								_j._initialize(processBA, "", downloadservice.getObject());
								// A GET to the server root plus "vacation_type/list", with the
								// token and device headers added below.
								_j._download(mostCurrent._starter._filesrootpath + "vacation_type/list");
								_j._getrequest().SetHeader("X-Authorization", mostCurrent._statemanager._getsetting(processBA, "token"));
								_j._getrequest().SetHeader("app-platform", "android");
								_j._getrequest().SetHeader("app-version", _pm.GetVersionName(mostCurrent._starter._defaultprefix).trim());
								_j._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
								_j._getrequest().SetHeader("device-model", Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
								Common.LogImpl("444040207", "getting vacation list ...", 0);
								Common.WaitFor("jobdone", processBA, this, _j);
								this.state = 23;
								return;

							case 4:
								//if
								this.state = 19;
								// No connection goes straight to state 19 and release: nothing is
								// logged, imported or refreshed.
								if (!_j._getstring().trim().equals("no_connection")) {
									this.state = 6;
								}
								continue;

							case 6:
								this.state = 7;
								continue;

							case 7:
								//if
								this.state = 18;
								if (_j._getstring().trim().contains("Unauthenticated")) {
									this.state = 9;
								} else if (_j._getstring().startsWith("<!DOCTYPE html>")) {
									this.state = 11;
								} else {
									this.state = 13;
								}
								continue;

							case 9:
								this.state = 18;
								mostCurrent._starter._globaltasks._logout();
								Common.StartActivity(processBA, mostCurrent._signinactivity.getObject());
								continue;

							case 11:
								this.state = 18;
								Common.LogImpl("444040214", "Unhandled Error!!\n" + _j._getstring().trim(), 0);
								continue;

							case 13:
								this.state = 14;
								continue;

							case 14:
								//if
								this.state = 17;
								// On success the trimmed body is imported with no empty-body
								// check. A failed job imports nothing and goes on to release.
								if (_j._success) {
									this.state = 16;
								}
								continue;

							case 16:
								this.state = 17;
								Common.LogImpl("444040217", "vacation type list got successfully", 0);
								mostCurrent._vacationtype._importvacationtypes(processBA, _j._getstring().trim());
								continue;

							case 17:
								this.state = 18;
								continue;

							case 18:
								this.state = 19;
								continue;

							case 19:
								this.state = 22;
								_j._release();
								continue;

							case 21:
								//catch
								this.state = 22;
								this.catchState = 0;
								_j._release();
								Common.LogImpl("444040226", BA.ObjectToString(Common.LastException(processBA)), 0);
								continue;

							case 22:
								this.state = -1;
								this.catchState = 0;
								continue;

							case 23:
								// resumed after the job finished
								this.state = 4;
								// Resume point after jobdone: result[0] replaces the job before
								// the checks in state 4.
								_j = (httpjob) result[0];
								continue;

							default:
								continue;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
public static void  _fetchitticketstype() throws Exception{
ResumableSub_FetchITTicketsType rsub = new ResumableSub_FetchITTicketsType(null);
rsub.resume(processBA, null);
}
    /**
     * Downloads the ticket type list and hands a successful reply to
     * tickettype._replaceticketTypes. A lost session logs out and opens sign-in, and no screen is
     * refreshed on any path.
     */
    public static class ResumableSub_FetchITTicketsType extends BA.ResumableSub {
        PackageManagerWrapper packageManager = null;
        Phone phone = null;
        httpjob httpJob = null;
        downloadservice parent;

        public ResumableSub_FetchITTicketsType(downloadservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 22;
                                catchState = 21;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 21;
                                packageManager = new PackageManagerWrapper();
                                phone = new Phone();
                                httpJob = new httpjob();
                                httpJob._initialize(downloadservice.processBA, "", downloadservice.getObject());
                                // A GET to the server root plus "ticket_types_list".
                                httpJob._download(downloadservice.mostCurrent._starter._filesrootpath + "ticket_types_list");
                                httpJob._getrequest().SetHeader("X-Authorization",
                                        downloadservice.mostCurrent._statemanager._getsetting(downloadservice.processBA, "token"));
                                httpJob._getrequest().SetHeader("app-platform", "android");
                                httpJob._getrequest().SetHeader("app-version",
                                        packageManager.GetVersionName(downloadservice.mostCurrent._starter._defaultprefix).trim());
                                httpJob._getrequest().SetHeader("os-version",
                                        "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                                httpJob._getrequest().SetHeader("device-model",
                                        Phone.getManufacturer().trim().toUpperCase().toUpperCase() + " " + Phone.getModel());
                                Common.LogImpl("444105742", "getting tickets list ...", 0);
                                // resumes at state 23 once the job raises jobdone
                                Common.WaitFor("jobdone", downloadservice.processBA, this, httpJob);
                                state = 23;
                                return;
                            case 4:
                                state = 19;
                                // No connection skips every check and goes straight to release.
                                if (!httpJob._getstring().trim().equals("no_connection")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 18;
                                if (httpJob._getstring().trim().contains("Unauthenticated")) {
                                    state = 9;
                                    continue;
                                }
                                if (httpJob._getstring().startsWith("<!DOCTYPE html>")) {
                                    state = 11;
                                    continue;
                                }
                                state = 13;
                                continue;
                            case 9:
                                state = 18;
                                downloadservice.mostCurrent._starter._globaltasks._logout();
                                downloadservice.mostCurrent._signinactivity.getObject();
                                Common.StartActivity(downloadservice.processBA, signinactivity.getObject());
                                continue;
                            case 11:
                                state = 18;
                                Common.LogImpl("444105749", "Unhandled Error!!\n" + httpJob._getstring().trim(), 0);
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            case 14:
                                state = 17;
                                // Only a successful job reaches the replace call. A failed job or
                                // an HTML reply leaves the stored ticket types untouched.
                                if (httpJob._success) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                Common.LogImpl("444105752", "ticket types list got successfully", 0);
                                // The trimmed body is passed whole, with no empty-body check.
                                downloadservice.mostCurrent._tickettype._replaceticketTypes(downloadservice.processBA,
                                        httpJob._getstring().trim());
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 22;
                                httpJob._release();
                                continue;
                            case 21:
                                state = 22;
                                catchState = 0;
                                // Catch state 21 releases the job and logs; with catchState
                                // cleared, an error here propagates out of resume.
                                httpJob._release();
                                Common.LogImpl("444105761",
                                        BA.ObjectToString(Common.LastException(downloadservice.processBA)), 0);
                                continue;
                            case 22:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 23:
                                state = 4;
                                httpJob = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    downloadservice.processBA.setLastException(e);
                }
            }
        }
    }
public static void  _fetchitticketingresolver() throws Exception{
ResumableSub_FetchITTicketingResolver rsub = new ResumableSub_FetchITTicketingResolver(null);
rsub.resume(processBA, null);
}
    /**
     * Downloads the IT support resolver list and imports a successful reply through
     * itsupportresolver._importresolversfromjson. It follows the same no-connection, session and
     * HTML handling as the ticket type fetch.
     */
    public static class ResumableSub_FetchITTicketingResolver extends BA.ResumableSub {
        PackageManagerWrapper packageManager = null;
        Phone phone = null;
        httpjob httpJob = null;
        downloadservice parent;

        public ResumableSub_FetchITTicketingResolver(downloadservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 22;
                                catchState = 21;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 21;
                                packageManager = new PackageManagerWrapper();
                                phone = new Phone();
                                httpJob = new httpjob();
                                httpJob._initialize(downloadservice.processBA, "", downloadservice.getObject());
                                // A GET to the server root plus "it_support_resolvers".
                                httpJob._download(downloadservice.mostCurrent._starter._filesrootpath + "it_support_resolvers");
                                httpJob._getrequest().SetHeader("X-Authorization",
                                        downloadservice.mostCurrent._statemanager._getsetting(downloadservice.processBA, "token"));
                                httpJob._getrequest().SetHeader("app-platform", "android");
                                httpJob._getrequest().SetHeader("app-version",
                                        packageManager.GetVersionName(downloadservice.mostCurrent._starter._defaultprefix).trim());
                                httpJob._getrequest().SetHeader("os-version",
                                        "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                                httpJob._getrequest().SetHeader("device-model",
                                        Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                                Common.LogImpl("444171278", "getting it support resolvers list ...", 0);
                                // resumes at state 23 once the job raises jobdone
                                Common.WaitFor("jobdone", downloadservice.processBA, this, httpJob);
                                state = 23;
                                return;
                            case 4:
                                state = 19;
                                // No connection goes straight to state 19 and release, without
                                // logging or importing.
                                if (!httpJob._getstring().trim().equals("no_connection")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 18;
                                if (httpJob._getstring().trim().contains("Unauthenticated")) {
                                    state = 9;
                                    continue;
                                }
                                if (httpJob._getstring().startsWith("<!DOCTYPE html>")) {
                                    state = 11;
                                    continue;
                                }
                                state = 13;
                                continue;
                            case 9:
                                state = 18;
                                downloadservice.mostCurrent._starter._globaltasks._logout();
                                downloadservice.mostCurrent._signinactivity.getObject();
                                Common.StartActivity(downloadservice.processBA, signinactivity.getObject());
                                continue;
                            case 11:
                                state = 18;
                                Common.LogImpl("444171285", "Unhandled Error!!\n" + httpJob._getstring().trim(), 0);
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            case 14:
                                state = 17;
                                // Only a successful job reaches the import. Otherwise the sub
                                // moves on to release.
                                if (httpJob._success) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                Common.LogImpl("444171288", "resolver list got successfully", 0);
                                // The trimmed body is imported with no empty-body check.
                                downloadservice.mostCurrent._itsupportresolver._importresolversfromjson(downloadservice.processBA,
                                        httpJob._getstring().trim());
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 22;
                                httpJob._release();
                                continue;
                            case 21:
                                state = 22;
                                catchState = 0;
                                // Catch state 21 releases the job and logs; catchState is already
                                // 0, so an error here propagates.
                                httpJob._release();
                                Common.LogImpl("444171297",
                                        BA.ObjectToString(Common.LastException(downloadservice.processBA)), 0);
                                continue;
                            case 22:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 23:
                                state = 4;
                                httpJob = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    downloadservice.processBA.setLastException(e);
                }
            }
        }
    }
/**
 * Starts the weather fetch for the given city code. The call returns at the first WaitFor, and the
 * sub suspends a second time for the icon.
 */
public static void  _fetchcurrentweatherstatus(String _citycode) throws Exception{
ResumableSub_FetchCurrentWeatherStatus rsub = new ResumableSub_FetchCurrentWeatherStatus(null,_citycode);
rsub.resume(processBA, null);
}
// Downloads the current weather for a city, then its icon (saved as weather.png),
// and passes "temp,city" to homeactivity; an empty string signals failure.
public static class ResumableSub_FetchCurrentWeatherStatus extends BA.ResumableSub {
public ResumableSub_FetchCurrentWeatherStatus(com.cydevel.cep.downloadservice parent,String _citycode) {
this.parent = parent;
this._citycode = _citycode;
}
com.cydevel.cep.downloadservice parent;
String _citycode;
httpjob _j = null;
httpjob _j2 = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.Map _response = null;
/**
 * Value of the reply's "cod" field as an int. Only 200 leads to reading the weather fields and
 * fetching the icon.
 */
int _rescode = 0;
String _cityname = "";
anywheresoftware.b4a.objects.collections.Map _mainobj = null;
anywheresoftware.b4a.objects.collections.List _weather = null;
anywheresoftware.b4a.objects.collections.Map _weatherobj = null;
String _temp = "";
String _weathericon = "";
/**
 * Text sent to the home screen, formed as temperature, a comma, then the city name.
 */
String _paras = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
//try
this.state = 66;
// catchState 59 is the outer catch for the whole sub. A nested region from state 7 to 48 uses 41
// instead.
this.catchState = 59;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 59;
_j = new httpjob();
_j2 = new httpjob();
_j._initialize(processBA,"",downloadservice.getObject());
// The URL is the "weather_url" application string plus "data/2.5/weather?q=", the city code
// inserted as is, the metric units parameter and the APPID parameter. A city code "London" gives
// "...weather?q=London&units=metric&APPID=...".
_j._download(mostCurrent._starter._androidresources.GetApplicationString("weather_url")+"data/2.5/weather?q="+_citycode+"&units=metric&APPID="+"YOUR_OPENWEATHERMAP_APP_ID");
anywheresoftware.b4a.keywords.Common.LogImpl("444236808","getting weather info ...",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 67;
return;
case 67:
this.state = 4;
// Resume point after the first jobdone: result[0] holds the weather job.
_j = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 57;
// Only the success flag is checked here; this reply goes through none of the "no_connection",
// session or HTML tests used for the server requests.
if (_j._success) { 
this.state = 6;
}else {
this.state = 50;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("444236812","weather info got successfully",0);
if (true) break;

case 7:
//try
this.state = 48;
// Opens a nested try region: from here to state 48, exceptions go to state 41. That state reports
// an empty weather result and then restores the outer catch.
this.catchState = 41;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 41;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(_j._getstring().trim());
_response = new anywheresoftware.b4a.objects.collections.Map();
_response = _jsonparser.NextObject();
// Both fields are read before cod is tested. For example, "cod":200 with "name":"Paris" gives
// _rescode 200 and _cityname "Paris".
_rescode = (int)(BA.ObjectToNumber(_response.Get((Object)("cod"))));
_cityname = BA.ObjectToString(_response.Get((Object)("name")));
if (true) break;

case 10:
//if
this.state = 39;
// A cod other than 200 goes to state 32, which sends an empty string to the home screen.
if (_rescode==200) { 
this.state = 12;
}else {
this.state = 32;
}if (true) break;

case 12:
this.state = 13;
_mainobj = new anywheresoftware.b4a.objects.collections.Map();
_mainobj = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_response.Get((Object)("main"))));
_weather = new anywheresoftware.b4a.objects.collections.List();
_weather = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_response.Get((Object)("weather"))));
_weatherobj = new anywheresoftware.b4a.objects.collections.Map();
// The first element of the weather array supplies the icon. An empty array makes Get(0) throw,
// which lands in state 41.
_weatherobj = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_weather.Get((int)(0))));
_temp = BA.ObjectToString(_mainobj.Get((Object)("temp")));
_weathericon = BA.ObjectToString(_weatherobj.Get((Object)("icon")));
// With temp 21.5 and name "Paris", _paras becomes "21.5,Paris".
_paras = _temp+","+_cityname;
_j2._initialize(processBA,"",downloadservice.getObject());
// The icon URL is the same "weather_url" base plus "img/w/", the trimmed icon code and ".png".
_j2._download(mostCurrent._starter._androidresources.GetApplicationString("weather_url")+"img/w/"+_weathericon.trim()+".png");
anywheresoftware.b4a.keywords.Common.LogImpl("444236835","getting weather photo ...",0);
// Second suspension: the next resume enters state 68 with the icon job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j2));
this.state = 68;
return;
case 68:
this.state = 13;
_j2 = (httpjob) result[0];
;
if (true) break;

case 13:
//if
this.state = 30;
// A failed icon download goes to state 23, which sends an empty string even though the weather
// text was read.
if (_j2._success) { 
this.state = 15;
}else {
this.state = 23;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("444236838","weather photo got successfully",0);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = _j2._getbitmap();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opens weather.png in the directory from GetSafeDirDefaultExternal(""), with append set to False
// so an earlier file is overwritten. The bitmap is written as PNG at quality 100 and the stream is
// closed.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),"weather.png",anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
if (true) break;

case 16:
//if
this.state = 21;
// The image file is written before FillWeatherInfo is queued with the "temp,city" text, and only
// if the home screen is in the foreground.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._homeactivity.getObject()),"FillWeatherInfo",(Object)(_paras));
 if (true) break;

case 21:
this.state = 30;
;
 if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
//if
this.state = 29;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 29;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._homeactivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 39;
;
// The icon job is released on both icon outcomes before the nested region ends.
_j2._release();
 if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
//if
this.state = 38;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._homeactivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 48;
;
 if (true) break;

case 41:
this.state = 42;
// Inner catch: catchState goes back to 59, so any further error reaches the outer handler. The
// home screen then gets an empty string and the exception is logged.
this.catchState = 59;
 if (true) break;

case 42:
//if
this.state = 47;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._homeactivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 47:
this.state = 48;
anywheresoftware.b4a.keywords.Common.LogImpl("444236855",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 48:
this.state = 57;
// Leaving the nested region restores the outer catch state 59 before the weather job is released.
this.catchState = 59;
;
 if (true) break;

case 50:
this.state = 51;
if (true) break;

case 51:
//if
this.state = 56;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 56;
// A failed weather request also sends an empty string to a home screen in the foreground.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._homeactivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 56:
this.state = 57;
;
 if (true) break;

case 57:
this.state = 66;
// Normal end: the weather job is released on every path that leaves the nested region.
_j._release();
 if (true) break;

case 59:
this.state = 60;
// Outer catch: catchState is cleared first, then the home screen gets an empty string, the weather
// job is released and the stored exception is logged.
this.catchState = 0;
 if (true) break;

case 60:
//if
this.state = 65;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._homeactivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._homeactivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 65:
this.state = 66;
_j._release();
anywheresoftware.b4a.keywords.Common.LogImpl("444236865",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 66:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
