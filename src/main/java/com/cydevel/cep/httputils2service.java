/*
 * Runs HTTP jobs in an Android service. Each submitted job gets a new task id and is kept in a
 * static map from id to job. The job is sent through one shared OkHttp client, whose events come
 * back to the hc_* methods carrying that id. A successful body is streamed into a cache file named
 * by the task id; an error, or no network, writes its reason there instead. Either way
 * _completejob removes the job, sets its result and queues a JobDone call to the job's target. The
 * lifecycle methods set up the process-wide BA once and forward create, start, timeout and destroy
 * as events.
 */
package com.cydevel.cep;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;

public class httputils2service extends Service {
    /**
     * Set on every create and cleared on destroy, so it is null whenever no instance is running.
     */
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs only on the first creation in the process; later
        // re-creations reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.cydevel.cep", "com.cydevel.cep.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Reflection on the package's main class runs the shared process-global
                // initialization; any failure there aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main")
                        .getMethod("initializeProcessGlobals", null).invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods as event handlers; handleStart later looks them up by
            // lowercase name, such as service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.httputils2service", processBA, _service, Common.Density);
		}
        // When the starter helper allows it, service_create is raised here; otherwise the delayed
        // runnable in onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// The older start callback is forwarded with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the starter helper accepts the start, it runs the runnable that handles the intent.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
			// the starter service is not ready yet, so the start is delayed until it is
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY: the system is not asked to recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	// With no service_start handler registered, a start is only logged.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped and passed only when the handler takes a parameter;
    		// _service_start takes one, so it gets the wrapped intent.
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
    	BA.LogInfo("** Service (httputils2service) Timeout **");
        // The start id reaches service_timeout inside a map under the key StartId.
        Map map = new Map();
        map.Initialize();
        map.Put("StartId",startId);
        processBA.raiseEvent(null, "service_timeout",map);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
	    processBA.raiseEvent(null, "service_destroy");
        // After these steps processBA no longer refers to the destroyed service, mostCurrent is
        // null and the process is marked paused.
        processBA.service = null;
	    mostCurrent = null;
	    processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		// Returning null means bindService gets no binder.
		return null;
	}
public Common __c = null;
/**
 * One client serves every job; because it is initialized with the prefix hc, its results arrive as
 * hc_responsesuccess and hc_responseerror.
 */
public static OkHttpClientWrapper _hc = null;
/** Running jobs: task id (Integer) -> httpjob. Initialized when the service is created. */
public static Map _tasktojob = null;
/** The folder of the body files, one per task id (the app's cache folder). */
public static String _tempdirectory = "";
/**
 * Last task id handed out. It grows by one per submit, so the first job gets 1 and each running
 * job has its own key and file name.
 */
public static int _taskcounter = 0;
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
public notificationsactions _notificationsactions = null;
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

public static String  _process_globals() throws Exception{
// Runs once per process and only creates the objects; _service_create initializes them.
_hc = new OkHttpClientWrapper();
_tasktojob = new Map();
_tempdirectory = "";
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
// The cache folder path is read again on every create.
_tempdirectory = BA.applicationContext.getCacheDir().getAbsolutePath();
// A stop and a new start keep the jobs that are still running.
if (!_tasktojob.IsInitialized()) {
_hc.Initialize("hc");
_tasktojob.Initialize();
}
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Sends the job's request. Without a network connection the job completes at once, failed, with
 * the body "no_connection".
 */
public static String  _submitjob(httpjob _job) throws Exception{
android.net.NetworkInfo _network = null;
// The counter is raised before use, then stored on the job, used as the map key and later as the
// body file name.
_taskcounter = _taskcounter + 1;
_job._taskid = _taskcounter;
_tasktojob.Put((Object)(_taskcounter),(Object)(_job));
// getActiveNetworkInfo returns null when no network is active; both null and not-connected take
// the offline path.
_network = ((android.net.ConnectivityManager)(BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();
if (_network == null || !_network.isConnected()) {
// The reason is also written into the task's file, so the job has a body file holding the same
// text as its error message.
File.WriteString(_tempdirectory,BA.NumberToString(_taskcounter),"no_connection");
_completejob(_taskcounter,Common.False,"no_connection");
return "";
}
// The task id travels with the request and comes back in the response events, where it finds the
// job again.
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _job = (httpjob)(_tasktojob.Get((Object)(_taskid)));
File.OutputStreamWrapper _out = null;
_job._response = _response;
// Each job's handle gets a fresh map holding its task id.
_job._jobhandle.Initialize();
_job._jobhandle.Put((Object)("taskid"),(Object)(_taskid));
// Opened without append, so an older file under the same id is overwritten.
_out = File.OpenOutput(_tempdirectory,BA.NumberToString(_taskid),Common.False);
// Copies the body into the file asynchronously and closes the stream at the end; completion
// arrives as response_streamfinish with the same task id.
_response.GetAsynchronously(processBA,"response",(java.io.OutputStream)(_out.getObject()),Common.True,_taskid);
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) {
_completejob(_taskid,_success,"");
} else {
// On failure the error text is the message of the last exception the runtime recorded.
_completejob(_taskid,_success,Common.LastException(processBA).getMessage());
}
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// The response is released before the reason is stored as the task's body and the job completes as
// failed.
_response.Release();
File.WriteString(_tempdirectory,BA.NumberToString(_taskid),_reason);
_completejob(_taskid,Common.False,_reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = (httpjob)(_tasktojob.Get((Object)(_taskid)));
// The job leaves the map here, so each task id completes once.
_tasktojob.getObject().remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
// JobDone is queued on the job's target rather than called now; by then the job carries its
// success flag, error message and, after a success, its response.
Common.CallSubDelayed2(processBA,_job._target,"JobDone",(Object)(_job));
return "";
}
}
