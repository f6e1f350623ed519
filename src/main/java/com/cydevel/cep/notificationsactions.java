/*
 * Handles taps on notification actions by turning each one into a ticket or vacation request, an
 * activity launch or a notification cleanup. A broadcast receiver or the system starts the
 * service. onCreate builds the process-wide processBA once. onStartCommand then reaches
 * handleStart, which raises the service_start event that _service_start handles with the starting
 * intent. _service_start reads the intent action and either opens an activity or starts one of
 * three resumable subs. Each sub posts JSON to a server path under starter._filesrootpath, waits
 * for the jobdone event and branches on the response text to show toasts, log out or ask for
 * confirmation. Shared state lives in the static processBA and mostCurrent and in static members
 * of starter, statemanager, firebasemessaging and the activities it configures.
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
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class notificationsactions extends Service {
	
	/**
	 * Forwards any broadcast to the service. The original broadcast rides along as the extra
	 * "b4a_internal_intent", so the service sees it as its starting intent.
	 */
	public static class notificationsactions_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (notificationsactions) OnReceive **");
			Intent in = new Intent(context, notificationsactions.class);
			// A null broadcast still starts the service, only without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// Starts the service from receiver context through the library helper, not with
			// context.startService directly.
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. _service_start dereferences it at its end, so that
     * code needs a live service instance.
     */
    static notificationsactions mostCurrent;
	/**
	 * Static and shared by all instances of this service. It is built only on the first creation
	 * in the process and is not cleared in onDestroy, so later creations reuse it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return notificationsactions.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process runs this block: it builds processBA, runs
        // main.initializeProcessGlobals and loads the subs that raiseEvent and handleStart look up
        // by name.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.cydevel.cep", "com.cydevel.cep.notificationsactions");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Builds the class name from the application package plus ".main" and calls the
                // static initializeProcessGlobals through reflection. Any failure is rethrown as a
                // RuntimeException, which aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main")
                        .getMethod("initializeProcessGlobals", null).invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class. handleStart reads that map to find
            // service_start and count its parameters.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each new service instance gets its own ServiceHelper, even when processBA is reused from
        // an earlier instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.notificationsactions", processBA, _service, Common.Density);
		}
        // When the starter is ready, service_create is raised here. Otherwise the delayed runnable
        // in onStartCommand raises it just before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (notificationsactions) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// Legacy entry point; it forwards with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The helper either runs handleStart through this runnable and returns true, or returns
        // false when the start must wait for the starter.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
			// the starter service is not ready yet, so the start is delayed until it is
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (notificationsactions) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    // Removes the wait only after create and start have both run, so the delayed
                    // path keeps the create-then-start order.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // With START_NOT_STICKY, the system does not recreate the service after a kill unless new
        // start requests arrive.
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (notificationsactions) Start **");
    	// The number of parameters of the registered sub decides whether the intent is wrapped and
    	// passed. _service_start takes one, so the wrapped intent is normally passed.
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
    	BA.LogInfo("** Service (notificationsactions) Timeout **");
        // The start id of the timed-out start reaches the service_timeout event inside a map under
        // the key "StartId".
        Map map = new Map();
        map.Initialize();
        map.Put("StartId",startId);
        processBA.raiseEvent(null, "service_timeout",map);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (notificationsactions) Destroy **");
	    // The destroy event is raised before processBA.service and mostCurrent are cleared, so its
	    // handler can still reach this instance.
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
 * Module reference fields that start as null. No code in this class reads them; the modules are
 * used through their static members instead.
 */
public Common __c = null;
public main _main = null;
public homeactivity _homeactivity = null;
public starter _starter = null;
public newvacationactivity _newvacationactivity = null;
public itticketactivity _itticketactivity = null;
public circularsactivity _circularsactivity = null;
public financialduesactivity _financialduesactivity = null;
public activationcodeactivity _activationcodeactivity = null;
public pollactivity _pollactivity = null;
public aboutactivity _aboutactivity = null;
public agreementactivity _agreementactivity = null;
public atmsactivity _atmsactivity = null;
public attendance _attendance = null;
public attendanceactivity _attendanceactivity = null;
public attendancerecord _attendancerecord = null;
public circular _circular = null;
public circularsdetailsactivity _circularsdetailsactivity = null;
public contactcardactivity _contactcardactivity = null;
public cwcontact _cwcontact = null;
public datetimefunctions _datetimefunctions = null;
public dbutils _dbutils = null;
public downloadservice _downloadservice = null;
public editvacationactivity _editvacationactivity = null;
public employeevacationrequest _employeevacationrequest = null;
public financialdue _financialdue = null;
public financialduedetailsactivity _financialduedetailsactivity = null;
public firebasemessaging _firebasemessaging = null;
public homewebactivity _homewebactivity = null;
public imagepreviewactivity _imagepreviewactivity = null;
public itsupportresolver _itsupportresolver = null;
public itticketdetailsactivity _itticketdetailsactivity = null;
public itticketrequest _itticketrequest = null;
public lastnotification _lastnotification = null;
public medicalcontractorcontact _medicalcontractorcontact = null;
public medicalnetworkactivity _medicalnetworkactivity = null;
public newitticketactivity _newitticketactivity = null;
public newmealorderactivity _newmealorderactivity = null;
public newtravelticketactivity _newtravelticketactivity = null;
public notificationsactivity _notificationsactivity = null;
public pdfvieweractivity _pdfvieweractivity = null;
public poll _poll = null;
public profileactivity _profileactivity = null;
public qrreaderactivity _qrreaderactivity = null;
public quickaccessitem _quickaccessitem = null;
public rateticketactivity _rateticketactivity = null;
public resetpasswordactivity _resetpasswordactivity = null;
public resolverslistactivity _resolverslistactivity = null;
public role _role = null;
public signinactivity _signinactivity = null;
public statemanager _statemanager = null;
public tickettype _tickettype = null;
public travelticketrequest _travelticketrequest = null;
public travelticketsactivity _travelticketsactivity = null;
public travelticketsdetailsactivity _travelticketsdetailsactivity = null;
public updateappactivity _updateappactivity = null;
public vacationdetailsactivity _vacationdetailsactivity = null;
public vacationrequest _vacationrequest = null;
public vacationsactivity _vacationsactivity = null;
public vacationtype _vacationtype = null;
public httputils2service _httputils2service = null;

// from the ticket details: {resolver_pn, ticket_id, note}
public static String _assignticketwithnote(Map _pars) throws Exception{
List _ticketsidslist = new List();
_ticketsidslist.Initialize();
// Even a single ticket is sent as a one-element list, because the request body carries ticket_id
// as an array.
_ticketsidslist.Add(_pars.Get((Object)("ticket_id")));
// The resolver comes from the map's "resolver_pn" value, converted to a number and cast to int.
// forced 0 selects the normal assignment path with its reassignment prompt. Unlike
// _assigningticketsbypn, this path does not check connectivity first.
_postticketassigning((int) (BA.ObjectToNumber(_pars.Get((Object)("resolver_pn")))),_ticketsidslist,(int) (0),BA.ObjectToString(_pars.Get((Object)("note"))));
return "";
}
public static String _assigningticketsbypn(int _resolversdesignationpn,int _ticketid) throws Exception{
CSBuilder _cs = null;
List _ticketsidslist = null;
_cs = new CSBuilder();
_ticketsidslist = new List();
_ticketsidslist.Initialize();
_ticketsidslist.Add((Object)(_ticketid));
// When the device is offline, only a no_connection toast is shown and nothing is posted.
if (starter._globaltasks._isnetworkconnected()) { 
_postticketassigning(_resolversdesignationpn,_ticketsidslist,(int) (0),"");
 }else {
// The CSBuilder styles the text with the starter's regular typeface. PopAll closes the open spans
// before the text is shown.
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("no_connection"))).PopAll().getObject()),Common.True);
 }
return "";
}
/**
 * Does nothing itself. Finished jobs reach the waiting resumable subs through Common.WaitFor on
 * the jobdone event.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Does nothing itself. Dialog answers reach ResumableSub_PostTicketAssigning through
 * Common.WaitFor on msgbox_result.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _postdoneticket(String _ticketno) throws Exception{
// The parent is null because the call is static. A null result makes the first resume run from
// state 0.
ResumableSub_PostDoneTicket rsub = new ResumableSub_PostDoneTicket(null,_ticketno);
rsub.resume(processBA, null);
}
/**
 * Marks one ticket as resolved by posting its id list and an empty note to ticket/resolved, then
 * reports the outcome with toasts or a logout. Local values are kept as fields because the sub
 * returns from resume while waiting and must find them again on the next call.
 */
public static class ResumableSub_PostDoneTicket extends BA.ResumableSub {
public ResumableSub_PostDoneTicket(notificationsactions parent,String _ticketno) {
this.parent = parent;
this._ticketno = _ticketno;
}
notificationsactions parent;
String _ticketno;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
JSONParser _jsonparser = null;
JSONParser.JSONGenerator _jsongenerator = null;
httpjob _j = null;
List _ticketsidslist = null;
Map _pars = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {
    // state machine: each state runs one step; an exception jumps to catchState
    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
_jsonparser = new JSONParser();
_jsongenerator = new JSONParser.JSONGenerator();
_j = new httpjob();
_ticketsidslist = new List();
// The job gets an empty name and this service class as its target, so the jobdone event for it is
// raised into this service's context.
_j._initialize(processBA,"",notificationsactions.getObject());
_ticketsidslist.Initialize();
_ticketsidslist.Add((Object)(_ticketno));
_pars = new Map();
_pars.Initialize();
_pars.Put((Object)("ticket_id"),(Object)(_ticketsidslist.getObject()));
_pars.Put((Object)("note"),(Object)(""));
_jsongenerator.Initialize(_pars);
Common.LogImpl("471237652",_jsongenerator.ToString(),0);
// The URL is starter._filesrootpath followed by the relative path. The body is the JSON built from
// _pars, with ticket_id as an array and note as an empty string.
_j._poststring(starter._filesrootpath+"ticket/resolved",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
// The auth token comes from the "token" setting stored through statemanager.
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
// app-version is the version name of the package starter._defaultprefix.
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
// The manufacturer is trimmed and upper-cased before the model is appended; for example,
// manufacturer "samsung" and model "SM-A515F" give "SAMSUNG SM-A515F".
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
Common.LogImpl("471237661","***********************************",0);
Common.LogImpl("471237662",_jsongenerator.ToString(),0);
Common.LogImpl("471237663","***********************************",0);
// wait for the job to finish
Common.WaitFor("jobdone", processBA, this, _j);
// Saves the state to resume at and returns. The next resume call brings the finished job in
// result[0].
this.state = 27;
return;
case 27:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
//try
this.state = 26;
// From here on, an exception jumps to state 25, which logs it; state 26 still releases the job.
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
// A trimmed response of exactly "no_connection" leads only to the please_check_connection toast in
// state 22.
if (!_j._getstring().trim().equals("no_connection")) { 
this.state = 6;
}else {
this.state = 22;
}
if (true) break;

case 6:
this.state = 7;
Common.LogImpl("471237671",_j._getstring().trim(),0);
if (true) break;

case 7:
//if
this.state = 20;
// The order of checks matters. Any response containing "Unauthenticated" logs out and opens
// sign-in. A response starting with an HTML doctype gets the unhandled_error toast. Only other
// responses are parsed as JSON. The doctype test uses the untrimmed text, so leading whitespace
// sends such a page to the JSON branch.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 20;
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
 if (true) break;

case 11:
this.state = 20;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error"))).PopAll().getObject()),Common.True);
 if (true) break;

case 13:
this.state = 14;
_jsonparser.Initialize(_j._getstring().trim());
if (true) break;

case 14:
//if
this.state = 19;
// The job's success flag alone picks between the request_posted toast and the logged error with
// the service_not_available toast.
if (_j._success) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("request_posted"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),Common.True);
 if (true) break;

case 18:
this.state = 19;
Common.LogImpl("471237684","Error: "+_j._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()),Common.True);
 if (true) break;

// States 19 to 23 only rejoin the branches and lead to state 26.
case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 23;
 if (true) break;

case 22:
this.state = 23;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection"))).PopAll().getObject()),Common.True);
 if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
//catch
this.state = 26;
// Clearing catchState means any exception thrown after this point leaves resume instead of looping
// back here.
this.catchState = 0;
Common.LogImpl("471237693",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 26:
this.state = -1;
this.catchState = 0;
// Every path, the catch path included, ends here and releases the job before state -1 ends the
// sub.
_j._release();
if (true) break;

            }
        }
        }
        catch (Exception e) {
            // With no active catch state the exception escapes resume. Otherwise the loop restarts
            // at the catch state, and the exception is recorded so Common.LastException can read
            // it.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _postticketassigning(int _resolverpn,List _ticketsidslist,int _forced,String _note) throws Exception{
ResumableSub_PostTicketAssigning rsub = new ResumableSub_PostTicketAssigning(null,_resolverpn,_ticketsidslist,_forced,_note);
rsub.resume(processBA, null);
}
/**
 * Assigns tickets to a resolver by posting resolver_PN, the ticket id list, forced and note to
 * ticket/assign. When forced is 0 and the first response item reports status 201, it asks the user
 * to confirm and, on OK, posts again with forced 1 for the id the server returned.
 */
public static class ResumableSub_PostTicketAssigning extends BA.ResumableSub {
public ResumableSub_PostTicketAssigning(notificationsactions parent,int _resolverpn,List _ticketsidslist,int _forced,String _note) {
this.parent = parent;
this._resolverpn = _resolverpn;
this._ticketsidslist = _ticketsidslist;
this._forced = _forced;
this._note = _note;
}
notificationsactions parent;
int _resolverpn;
List _ticketsidslist;
int _forced;
String _note;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
JSONParser _jsonparser = null;
JSONParser.JSONGenerator _jsongenerator = null;
httpjob _j = null;
Map _pars = null;
List _lastassignedticketsids = null;
List _responsemap = null;
Map _obj = null;
int _status = 0;
int _id = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
    // state machine: each state runs one step; an exception jumps to catchState
    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
_jsonparser = new JSONParser();
_jsongenerator = new JSONParser.JSONGenerator();
_j = new httpjob();
_j._initialize(processBA,"",notificationsactions.getObject());
_pars = new Map();
_pars.Initialize();
_pars.Put((Object)("resolver_PN"),(Object)(_resolverpn));
_pars.Put((Object)("ticket_id"),(Object)(_ticketsidslist.getObject()));
_pars.Put((Object)("forced"),(Object)(_forced));
_pars.Put((Object)("note"),(Object)(_note));
_jsongenerator.Initialize(_pars);
Common.LogImpl("471172115",_jsongenerator.ToString(),0);
_j._poststring(starter._filesrootpath+"ticket/assign",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
Common.LogImpl("471172124","***********************************",0);
Common.LogImpl("471172125",_jsongenerator.ToString(),0);
Common.LogImpl("471172126","***********************************",0);
// wait for the job to finish
Common.WaitFor("jobdone", processBA, this, _j);
// The job result comes back on resume into state 49, from which the try block in state 1 begins.
this.state = 49;
return;
case 49:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
//try
this.state = 48;
// Exceptions while handling the response go to state 47, which shows a dialog as well as logging.
this.catchState = 47;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 47;
if (true) break;

case 4:
//if
this.state = 45;
// A trimmed "no_connection" response shows please_check_connection in state 44 and skips all
// parsing.
if (!_j._getstring().trim().equals("no_connection")) { 
this.state = 6;
}else {
this.state = 44;
}
if (true) break;

case 6:
this.state = 7;
Common.LogImpl("471172134",_j._getstring().trim(),0);
if (true) break;

case 7:
//if
this.state = 42;
// Same order as in the other subs: an authentication failure first, then an HTML page, and only
// then JSON parsing.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 42;
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
 if (true) break;

case 11:
this.state = 42;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error"))).PopAll().getObject()),Common.True);
 if (true) break;

case 13:
this.state = 14;
_jsonparser.Initialize(_j._getstring().trim());
if (true) break;

case 14:
//if
this.state = 41;
// A failed job logs its error message and shows service_not_available in state 40; a successful
// one goes on to the forced check.
if (_j._success) { 
this.state = 16;
}else {
this.state = 40;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
//if: a forced value of 0 is a normal assignment
this.state = 38;
if (_forced==0) { 
this.state = 19;
}else {
this.state = 37;
}if (true) break;

case 19:
this.state = 20;
_lastassignedticketsids = new List();
_responsemap = new List();
// The response must be a JSON array whose first element is an object. For
// [{"status":201,"id":57}], status becomes 201 and 57 is queued for reassignment. An empty array
// makes Get(0) throw, which leads to the state 47 dialog.
_responsemap = _jsonparser.NextArray();
_lastassignedticketsids.Initialize();
_obj = new Map();
_obj = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_responsemap.Get((int) (0)))));
_status = (int) (BA.ObjectToNumber(_obj.Get((Object)("status"))));
if (true) break;

case 20:
//if
this.state = 35;
// Status 201 asks for confirmation; any other status only shows request_posted.
if (_status==201) { 
this.state = 22;
}else {
this.state = 34;
}if (true) break;

case 22:
this.state = 23;
_id = (int) (BA.ObjectToNumber(_obj.Get((Object)("id"))));
_lastassignedticketsids.Add((Object)(_id));
// The confirmation dialog is titled "CEP", uses the styled ok and cancel strings for its positive
// and cancel buttons, has no neutral button or icon, and passes False as its last argument.
Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("reassigning_alert"))).PopAll().getObject()),BA.ObjectToCharSequence("CEP"),BA.ObjectToString(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("ok"))).PopAll()),BA.ObjectToString(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("cancel"))).PopAll()),"",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.False);
// wait for the user's answer
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 50;
return;
case 50:
this.state = 23;
// result[0] carries the dialog response as an Integer.
_result = (Integer) result[0];
if (true) break;

case 23:
//if
this.state = 32;
// Only the positive button goes on to reassign; any other answer ends the sub without a toast.
if (_result==DialogResponse.POSITIVE) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
//try
this.state = 31;
this.catchState = 30;
this.state = 28;
if (true) break;

case 28:
this.state = 31;
this.catchState = 30;
// Starts a separate resumable sub with forced 1 and only the id returned by the server. That run
// takes the forced branch in state 37 and so never prompts again, while this run goes on to
// release its own job.
_postticketassigning(_resolverpn,_lastassignedticketsids,(int) (1),_note);
 if (true) break;

case 30:
//catch
this.state = 31;
// After the inner catch has logged its exception, catchState 47 is restored so the outer handler
// applies again.
this.catchState = 47;
Common.LogImpl("471172161",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 31:
this.state = 32;
this.catchState = 47;
 if (true) break;

case 32:
this.state = 35;
 if (true) break;

case 34:
this.state = 35;
_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("request_posted"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),Common.True);
 if (true) break;

case 35:
this.state = 38;
 if (true) break;

// With forced nonzero, the response body is not read; a successful job simply shows
// request_posted.
case 37:
this.state = 38;
_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("request_posted"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),Common.True);
 if (true) break;

case 38:
this.state = 41;
 if (true) break;

case 40:
this.state = 41;
Common.LogImpl("471172174","Error: "+_j._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()),Common.True);
 if (true) break;

case 41:
this.state = 42;
 if (true) break;

case 42:
this.state = 45;
 if (true) break;

case 44:
this.state = 45;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection"))).PopAll().getObject()),Common.True);
 if (true) break;

case 45:
this.state = 48;
 if (true) break;

case 47:
//catch
this.state = 48;
// The outer catch logs the exception and shows an unhandled_error dialog titled with the
// my_employees_requests string, with only an ok button.
this.catchState = 0;
Common.LogImpl("471172183",BA.ObjectToString(Common.LastException(processBA)),0);
Common.Msgbox2Async(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error")),BA.ObjectToCharSequence(AndroidResources.GetApplicationString("my_employees_requests")),AndroidResources.GetApplicationString("ok"),"","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.False);
 if (true) break;

case 48:
this.state = -1;
this.catchState = 0;
// The job is released on every path before the sub ends.
_j._release();
if (true) break;

            }
        }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _postvacationapproval(String _vacationno) throws Exception{
ResumableSub_PostVacationApproval rsub = new ResumableSub_PostVacationApproval(null,_vacationno);
rsub.resume(processBA, null);
}
/**
 * Posts a vacation update to vacation/update with the vacation number in an Ids list, Approve set
 * to 2 and an empty Note. It then reads the first response item's status to choose a toast.
 */
public static class ResumableSub_PostVacationApproval extends BA.ResumableSub {
public ResumableSub_PostVacationApproval(notificationsactions parent,String _vacationno) {
this.parent = parent;
this._vacationno = _vacationno;
}
notificationsactions parent;
String _vacationno;
CSBuilder _cs = null;
PackageManagerWrapper _pm = null;
Phone _p = null;
JSONParser _jsonparser = null;
JSONParser.JSONGenerator _jsongenerator = null;
httpjob _j = null;
List _idslist = null;
Map _pars = null;
List _responsemap = null;
Map _obj = null;
int _status = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
    // state machine: each state runs one step; an exception jumps to catchState
    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_cs = new CSBuilder();
_pm = new PackageManagerWrapper();
_p = new Phone();
_jsonparser = new JSONParser();
_jsongenerator = new JSONParser.JSONGenerator();
_j = new httpjob();
_idslist = new List();
_j._initialize(processBA,"",notificationsactions.getObject());
_idslist.Initialize();
_idslist.Add((Object)(_vacationno));
_pars = new Map();
_pars.Initialize();
_pars.Put((Object)("Ids"),(Object)(_idslist.getObject()));
_pars.Put((Object)("Approve"),(Object)(2));
_pars.Put((Object)("Note"),(Object)(""));
_jsongenerator.Initialize(_pars);
Common.LogImpl("471303189",_jsongenerator.ToString(),0);
_j._poststring(starter._filesrootpath+"vacation/update",_jsongenerator.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("X-Authorization",statemanager._getsetting(processBA,"token"));
_j._getrequest().SetHeader("app-platform","android");
_j._getrequest().SetHeader("app-version",_pm.GetVersionName(starter._defaultprefix).trim());
_j._getrequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._getrequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
// wait for the job to finish
Common.WaitFor("jobdone", processBA, this, _j);
// The job result comes back on resume into state 33, and the response handling starts from state
// 1.
this.state = 33;
return;
case 33:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
//try
this.state = 32;
this.catchState = 31;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 31;
if (true) break;

case 4:
//if
this.state = 29;
// A trimmed "no_connection" response shows please_check_connection in state 28.
if (!_j._getstring().trim().equals("no_connection")) { 
this.state = 6;
}else {
this.state = 28;
}
if (true) break;

case 6:
this.state = 7;
Common.LogImpl("471303204",_j._getstring().trim(),0);
if (true) break;

case 7:
//if
this.state = 26;
// An authentication failure logs out and opens sign-in; an HTML page shows unhandled_error;
// anything else is parsed.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 26;
starter._globaltasks._logout();
Common.StartActivity(processBA,(Object)(signinactivity.getObject()));
 if (true) break;

case 11:
this.state = 26;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("unhandled_error"))).PopAll().getObject()),Common.True);
 if (true) break;

case 13:
this.state = 14;
_jsonparser.Initialize(_j._getstring().trim());
if (true) break;

case 14:
//if
this.state = 25;
if (_j._success) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
_responsemap = new List();
_responsemap = _jsonparser.NextArray();
_obj = new Map();
// Takes the first element of the response array as a map; an empty array throws and goes to the
// catch in state 31.
_obj = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_responsemap.Get((int) (0)))));
_status = (int) (BA.ObjectToNumber(_obj.Get((Object)("status"))));
if (true) break;

case 17:
//if
this.state = 22;
// Status 200 shows request_posted. Any other status shows already_approved_alert rather than an
// error.
if (_status==200) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("request_posted"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),Common.True);
 if (true) break;

case 21:
this.state = 22;
_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("already_approved_alert"))).PopAll();
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.getObject()),Common.True);
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
Common.LogImpl("471303226","Error: "+_j._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("service_not_available"))).PopAll().getObject()),Common.True);
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 29;
 if (true) break;

case 28:
this.state = 29;
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("please_check_connection"))).PopAll().getObject()),Common.True);
 if (true) break;

case 29:
this.state = 32;
 if (true) break;

case 31:
//catch
this.state = 32;
// Logs the exception and ends through state 32, which releases the job.
this.catchState = 0;
Common.LogImpl("471303235",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 32:
this.state = -1;
this.catchState = 0;
_j._release();
if (true) break;

            }
        }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Raised from onCreate as service_create; it does no work of its own.
 */
public static String  _service_create() throws Exception{
return "";
}
/**
 * Raised from onDestroy as service_destroy; it does no work of its own.
 */
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Dispatches on the starting intent's action string. Two fixed actions clean up notifications;
 * comma-separated actions run a command for a ticket or vacation. In every case the service then
 * stops its automatic foreground state.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
CSBuilder _cs = null;
String _commands = "";
String[] _parts = null;
String _ticketno = "";
String _id = "";
Phone _p = null;
NotificationWrapper _noti = null;
IntentWrapper _i = null;
_cs = new CSBuilder();
// An uninitialized intent skips all dispatch and goes straight to StopAutomaticForeground.
if (_startingintent.IsInitialized()) { 
_commands = _startingintent.getAction();
if (_commands.trim().equals("group_delete_action")) { 
// Resets the running notification id to 101 both in firebasemessaging and in the persisted
// "last_notification_id" setting, then cancels notification 100.
firebasemessaging._notificationid = (int) (101);
statemanager._setsetting(processBA,"last_notification_id","101");
statemanager._savesettings(processBA);
Common.LogImpl("470975500","group_delete_action",0);
_noti = new NotificationWrapper();
_noti.Initialize();
_noti.Cancel((int) (100));
 }else if (_commands.trim().equals("delete_action")) { 
Common.LogImpl("470975506","delete_action",0);
// Delegates cancellation to firebasemessaging's Cancel_Notification sub, queued through
// CallSubDelayed.
Common.CallSubDelayed(processBA,(Object)(firebasemessaging.getObject()),"Cancel_Notification");
 }else if (_commands.contains(",")) {
// only a notification action carries a command; a plain start (CallSubDelayed) has none
starter._applytheme();
if (starter._globaltasks._isnetworkconnected()) { 
// the action is "command,ticketNo,notificationId"
_parts = Regex.Split(",",_commands);
// The action needs at least three comma-separated parts. Fewer parts make this indexing throw out
// of _service_start.
_ticketno = _parts[1];
_id = _parts[2];
if (!_parts[0].trim().equals("mark_ticket_done")) {
if (_parts[0].trim().equals("assign_ticket_to")) { 
// Hands the ticket to the resolver list screen through its static fields. The ticket number string
// is parsed as a double and cast, so "42" becomes 42.
resolverslistactivity._assignmenttarget = getObject();
resolverslistactivity._assignmentflag = (int) (Double.parseDouble(_ticketno));
Common.StartActivity(processBA,(Object)(resolverslistactivity.getObject()));
 }else if(_parts[0].trim().equals("approve_vacation")) { 
// The vacation number goes to the approval request unchanged, as a string.
_postvacationapproval(_ticketno);
 }else if(_parts[0].trim().equals("rate_ticket")) { 
// Prepares the rating screen with the ticket id and ticketposted set to True before starting it.
rateticketactivity._ticketid = (int) (Double.parseDouble(_ticketno));
rateticketactivity._ticketposted = Common.True;
Common.StartActivity(processBA,(Object)(rateticketactivity.getObject()));
 }
 }else {
// mark_ticket_done is tested first and posts the ticket as resolved. An unknown command dispatches
// nothing, but its notification is still cancelled below.
_postdoneticket(_ticketno);
 }
_noti = new NotificationWrapper();
_noti.Initialize();
// Cancels the notification whose id came in the action; a non-numeric id throws here.
_noti.Cancel((int)(Double.parseDouble(_id)));
// the group summary notification is removed with the latest one
if (Double.parseDouble(_id)>=Double.parseDouble(statemanager._getsetting2(processBA,"last_notification_id","101"))-1) { 
_noti.Cancel((int) (100));
 }
Common.LogImpl("470975538",_parts[0],0);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize().Typeface(starter._regulartypeface.getObject()).Append(BA.ObjectToCharSequence(AndroidResources.GetApplicationString("no_connection"))).PopAll().getObject()),Common.True);
 }
try {
_p = new Phone();
// Only on API level 30 or lower, broadcasts CLOSE_SYSTEM_DIALOGS to close open system dialogs. Any
// failure is logged and does not stop the method.
if (_p.getSdkVersion()<=30) { 
_i = new IntentWrapper();
_i.Initialize("android.intent.action.CLOSE_SYSTEM_DIALOGS","");
_p.SendBroadcastIntent((Intent)(_i.getObject()));
 }
 } catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("470975551",BA.ObjectToString(Common.LastException(processBA)),0);
 }
 }
 }
// Runs for every start, command or not. It needs mostCurrent to be set, which holds while a
// service instance exists.
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
