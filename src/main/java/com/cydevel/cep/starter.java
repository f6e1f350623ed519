/*
 * Runs an Android service that prepares process-wide state for the app and hosts its
 * location-update logic. The nested receiver forwards broadcasts into the service. onCreate builds
 * the shared BA runtime once per process, registers the event subs and raises service_create,
 * which sets up tasks, the location provider, fonts, theme colours, the database and working
 * directories. onStartCommand sends each start through handleStart to service_start, or defers it
 * through the starter helper's wait list. The public static fields hold shared state, and
 * _locationupdatesactive keeps _startlocationupdates and _stoplocationupdates from registering or
 * removing updates twice.
 */
package com.cydevel.cep;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service {
	/**
	 * Turns a broadcast into a start of this service so the service's start logic also handles
	 * broadcast-triggered work.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // A null broadcast intent is skipped, so the service then starts with no wrapped
            // intent in its extras.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            // The original broadcast travels inside the new intent under the b4a_internal_intent
            // extra rather than being merged into it.
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
    /**
     * Points at the latest instance, replaced on every onCreate; the static subs reach instance
     * members such as the activity and helper module fields through it.
     */
    static starter mostCurrent;
	/**
	 * Created once per process and kept across service instances, so later re-creations of the
	 * service reuse the same runtime, its loaded subs and its state.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The block below runs only for the first service instance in a process; later instances
        // skip straight to building a new ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "", "com.cydevel.cep.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Builds the class name from the running package name plus .main and calls its
                // static initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, which aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() +".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Has to run before any event is raised here, because handleStart looks subs up in
            // processBA.htSubs.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Reassigned on every creation so the shared runtime always points at the live service
        // instance.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (true) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        if (true) {
            // When the helper reports false, the service stops itself right after creation instead
            // of waiting for a start request.
            if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
                BA.LogInfo("stopping spontaneous created service");
                stopSelf();
            }
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is routed into onStartCommand with flags and startId of 0, so
		// both entry points share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (true) {
            // The helper either runs handleStart now and returns true, or returns false, in which
            // case the runnable below is queued on its wait list.
            if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }}))
                ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                    public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (starter) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
                    }
                });
        }
        // The hook runs after the start was either handled or queued, and receives the intent,
        // flags and startId unchanged.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after the process is killed
		// unless new start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    /**
     * Uses the parameter count of the registered sub to pick its call form: a sub that takes an
     * argument gets the start intent wrapped by the helper, otherwise it is raised with no
     * arguments; with no registered sub nothing happens.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			// Here _service_start takes an IntentWrapper, so this branch is the one used for
    			// it.
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (starter) Timeout **");
        // The timeout event gets a Map holding the start id under the key StartId rather than the
        // raw int.
        anywheresoftware.b4a.objects.collections.Map returnValue =  new anywheresoftware.b4a.objects.collections.Map();
        returnValue.Initialize();
        returnValue.Put("StartId", startId);
      processBA.raiseEvent(null, "service_timeout", returnValue);
	}
	@Override
	public void onDestroy() {
        // Only logs; no service_destroy event is raised from here, so the process-wide state built
        // in onCreate is left in place.
        super.onDestroy();
        if (true) {
            BA.LogInfo("** Service (starter) Destroy (ignored)**");
        }
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means the service accepts no binding and is used only through start
		// requests.
		return null;
	} 
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The fields from here to the end of the block start as null and are read through mostCurrent,
 * such as _atmsactivity in _flp_locationchanged and _statemanager in _applytheme.
 */
public com.cydevel.cep.main _main = null;
public static String _defaultprefix = "";
public static String _databasename = "";
public static String _storagerootpath = "";
public static String _filesrootpath = "";
public static String _attachmentsrootpath = "";
public static com.cydevel.cep.globaltasks _globaltasks = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public static uk.co.martinpearman.b4a.androidresources.AndroidResources _androidresources = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _regulartypeface = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _globalfonttypeface_bold = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _globalfonttypeface_light = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _globalfonttypeface_numbers = null;
public static String _shareddirectory = "";
public static String _uploadsdirectory = "";
public static String _temporarydirectory = "";
public static String _notification_media = "";
public static anywheresoftware.b4a.objects.collections.Map _months_names = null;
public static anywheresoftware.b4a.objects.collections.Map _days_names = null;
public static anywheresoftware.b4a.objects.collections.Map _monthsnames_short = null;
public static anywheresoftware.b4a.objects.collections.Map _weekdaysnames_short = null;
/**
 * The theme colours below stay 0 until _applytheme assigns them, so anything reading them before
 * service_create sees 0.
 */
public static int _bcolor = 0;
public static int _hcolor = 0;
public static int _fcolor = 0;
public static int _textredcolor = 0;
public static int _textgreencolor = 0;
public static int _textbluecolor = 0;
public static int _textoragecolor = 0;
public static int _textpinkcolor = 0;
public static int _overlaycolor = 0;
public static int _panelcolor = 0;
public static int _errorcolor = 0;
public static int _warningcolor = 0;
public static int _successcolor = 0;
public static int _infocolor = 0;
public static int _bordercolor = 0;
public static int _shadowcolor = 0;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
/**
 * True only between a successful request in ResumableSub_StartFLP and _stoplocationupdates; it
 * keeps updates from being requested or removed twice.
 */
public static boolean _locationupdatesactive = false;
public com.cydevel.cep.homeactivity _homeactivity = null;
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
public com.cydevel.cep.rateticketactivity _rateticketactivity = null;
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
// Builds a content URI for the given file through the app's FileProvider.
public static Object  _getfileprovideruri(String _dir,String _filename) throws Exception{
// Calls FileProvider.getUriForFile with the authority packageName + ".provider" for new File(dir,
// filename); FileProvider throws IllegalArgumentException when that authority is unknown or the
// file lies outside its configured paths.
anywheresoftware.b4j.object.JavaObject _fileprovider = new anywheresoftware.b4j.object.JavaObject();
anywheresoftware.b4j.object.JavaObject _context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_fileprovider.InitializeStatic("androidx.core.content.FileProvider");
anywheresoftware.b4j.object.JavaObject _file = new anywheresoftware.b4j.object.JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dir),(Object)(_filename)});
return _fileprovider.RunMethod("getUriForFile",new Object[]{_context.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),_file.getObject()});
}
/**
 * Returning true lets the framework continue with its normal handling of uncaught errors; nothing
 * is logged here.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _flp_connectionfailed(int _connectionresult) throws Exception{
// Connection results arrive here and in _flp_connectionsuccess because _flp is initialized with
// the event prefix flp; _startlocationupdates checks IsConnected instead of waiting on these
// events.
anywheresoftware.b4a.keywords.Common.LogImpl("","Failed to connect to location provider",0);
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","Connected to location provider",0);
return "";
}
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _loc) throws Exception{
// Forwards each location fix to the LocationChanged sub of the module held in
// mostCurrent._atmsactivity, with the location as its only argument.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._atmsactivity.getObject()),"LocationChanged",(Object)(_loc));
return "";
}
public static String  _process_globals() throws Exception{
_defaultprefix = com.cydevel.cep.main.decodeString(new byte[]{}, 449609);
_databasename = com.cydevel.cep.main.decodeString(new byte[]{}, 782801);
_storagerootpath = com.cydevel.cep.main.decodeString(new byte[]{}, 405566);
// Hidden values (DESIGN.md): the package name comes from the running application, the server root
// and the file names from this machine's settings (res/values/settings.xml).
_defaultprefix = BA.packageName;
// Both names come from application string resources, so the database and the server root can
// change without code changes.
_databasename = uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationString("database_name");
_storagerootpath = uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationString("server_url");
// Appends a fixed suffix to _storagerootpath, so it has to stay after the server root is assigned
// on the line above; the attachments path below depends on it the same way.
_filesrootpath = _storagerootpath+com.cydevel.cep.main.decodeString(new byte[]{}, 938947);
_attachmentsrootpath = _storagerootpath+com.cydevel.cep.main.decodeString(new byte[]{}, 563224);
_globaltasks = new com.cydevel.cep.globaltasks();
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_androidresources = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_regulartypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_globalfonttypeface_bold = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_globalfonttypeface_light = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_globalfonttypeface_numbers = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
// Directory paths stay empty until service_create resolves them.
_shareddirectory = "";
_uploadsdirectory = "";
_temporarydirectory = "";
_notification_media = com.cydevel.cep.main.decodeString(new byte[]{}, 542950);
_notification_media = uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationString("notification_media");
_months_names = new anywheresoftware.b4a.objects.collections.Map();
_days_names = new anywheresoftware.b4a.objects.collections.Map();
_monthsnames_short = new anywheresoftware.b4a.objects.collections.Map();
_weekdaysnames_short = new anywheresoftware.b4a.objects.collections.Map();
_bcolor = 0;
_hcolor = 0;
_fcolor = 0;
_textredcolor = 0;
_textgreencolor = 0;
_textbluecolor = 0;
_textoragecolor = 0;
_textpinkcolor = 0;
_overlaycolor = 0;
_panelcolor = 0;
_errorcolor = 0;
_warningcolor = 0;
_successcolor = 0;
_infocolor = 0;
_bordercolor = 0;
_shadowcolor = 0;
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
// Location updates start off; only ResumableSub_StartFLP turns this on.
_locationupdatesactive = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.BA.IterableList _filenames = null;
int _i = 0;
// The order below matters: the provider is connected early so it has time to connect before
// _startlocationupdates is called, and fonts load before the theme and database.
_globaltasks._initialize(processBA);
// The prefix flp ties this object's events to the _flp_ subs in this class; Connect only starts
// connecting, and the result comes back later through those subs.
_flp.Initialize(processBA,"flp");
_flp.Connect();
_loadfonts();
// the theme colours are set before the intro screen reads them (its "loading" label)
_applytheme();
mostCurrent._dbutils._initializedatabase(processBA,_databasename);
_shareddirectory = _runtimepermissions.GetSafeDirDefaultExternal("shared");
// Copies the notification media file from assets into the shared directory under the same name, so
// _shareddirectory has to be resolved first.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_notification_media,_shareddirectory,_notification_media);
_uploadsdirectory = _runtimepermissions.GetSafeDirDefaultExternal("uploads");
_temporarydirectory = _runtimepermissions.GetSafeDirDefaultExternal("temp");
// These two results are discarded; each call is made only for its effect of preparing that
// directory.
_runtimepermissions.GetSafeDirDefaultExternal("vacations_attachments");
_runtimepermissions.GetSafeDirDefaultExternal("sttr_attachments");
try {
// The stored setting defaults to 0, so topic subscription happens only when the flag was
// explicitly saved as 1.
if ((mostCurrent._statemanager._getsetting2(processBA,"is_logged_in","0")).equals("1")) { 
// CallSubDelayed queues the call instead of running it inline, so the subscription runs after
// service_create returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._firebasemessaging.getObject(),"SubscribeToLocalTopics");
 };
 } 
       catch (Exception e) {
			// A failure here is only logged, so startup continues with the upload cleanup below.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
// Clears leftover files from the uploads directory.
try {
_filenames = anywheresoftware.b4a.keywords.Common.File.ListFiles(_uploadsdirectory);
{
final int step = 1;
// limit is size minus one, so an empty directory gives limit -1 and the loop body never runs; with
// three files, i runs 0, 1, 2.
final int limit = (int) (_filenames.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// Each listed name is trimmed before the delete, and any failure from listing or deleting is
// caught and logged below without stopping service creation.
anywheresoftware.b4a.keywords.Common.File.Delete(_uploadsdirectory,BA.ObjectToString(_filenames.Get(_i)).trim());
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
public static String  _service_destroy() throws Exception{
// Releases the provider's updates only if they were requested, through the active flag.
_stoplocationupdates();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _loadfonts() throws Exception{
// The regular font file name comes from a string resource, while the bold, light and numbers fonts
// use fixed asset names; a missing asset throws out of this sub.
_regulartypeface = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(_androidresources.GetApplicationString("regular_font")));
_globalfonttypeface_bold = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("font_bold.ttf"));
_globalfonttypeface_light = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("font_light.ttf"));
_globalfonttypeface_numbers = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("font_numbers.ttf"));
// Maps month numbers 1 to 12 to localized names from string resources.
_months_names = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)(1),(Object)(_androidresources.GetApplicationString("january")),(Object)(2),(Object)(_androidresources.GetApplicationString("february")),(Object)(3),(Object)(_androidresources.GetApplicationString("march")),(Object)(4),(Object)(_androidresources.GetApplicationString("april")),(Object)(5),(Object)(_androidresources.GetApplicationString("may")),(Object)(6),(Object)(_androidresources.GetApplicationString("june")),(Object)(7),(Object)(_androidresources.GetApplicationString("july")),(Object)(8),(Object)(_androidresources.GetApplicationString("august")),(Object)(9),(Object)(_androidresources.GetApplicationString("september")),(Object)(10),(Object)(_androidresources.GetApplicationString("october")),(Object)(11),(Object)(_androidresources.GetApplicationString("november")),(Object)(12),(Object)(_androidresources.GetApplicationString("december"))});
// Day keys run 1 to 7 starting from Sunday, so 1 gives the sunday string and 7 the saturday
// string.
_days_names = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)(1),(Object)(_androidresources.GetApplicationString("sunday")),(Object)(2),(Object)(_androidresources.GetApplicationString("monday")),(Object)(3),(Object)(_androidresources.GetApplicationString("tuesday")),(Object)(4),(Object)(_androidresources.GetApplicationString("wednesday")),(Object)(5),(Object)(_androidresources.GetApplicationString("thursday")),(Object)(6),(Object)(_androidresources.GetApplicationString("friday")),(Object)(7),(Object)(_androidresources.GetApplicationString("saturday"))});
_monthsnames_short = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)(1),(Object)(_androidresources.GetApplicationString("")),(Object)(2),(Object)(_androidresources.GetApplicationString("")),(Object)(3),(Object)(_androidresources.GetApplicationString("")),(Object)(4),(Object)(_androidresources.GetApplicationString("")),(Object)(5),(Object)(_androidresources.GetApplicationString("may_s")),(Object)(6),(Object)(_androidresources.GetApplicationString("")),(Object)(7),(Object)(_androidresources.GetApplicationString("")),(Object)(8),(Object)(_androidresources.GetApplicationString("")),(Object)(9),(Object)(_androidresources.GetApplicationString("")),(Object)(10),(Object)(_androidresources.GetApplicationString("")),(Object)(11),(Object)(_androidresources.GetApplicationString("")),(Object)(12),(Object)(_androidresources.GetApplicationString("dec"))});
_weekdaysnames_short = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)(1),(Object)(_androidresources.GetApplicationString("")),(Object)(2),(Object)(_androidresources.GetApplicationString("")),(Object)(3),(Object)(_androidresources.GetApplicationString("")),(Object)(4),(Object)(_androidresources.GetApplicationString("")),(Object)(5),(Object)(_androidresources.GetApplicationString("")),(Object)(6),(Object)(_androidresources.GetApplicationString("")),(Object)(7),(Object)(_androidresources.GetApplicationString(""))});
return "";
}
public static String  _applytheme() throws Exception{
String _state = "";
// The setting defaults to 0, so a device with no stored value gets the light palette.
_state = mostCurrent._statemanager._getsetting2(processBA,"is_dark_mode_enabled","0");
// Dark mode
if (_state.equals(BA.NumberToString(1))) { 
_bcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (5),(int) (40),(int) (61));
_hcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_fcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (186),(int) (169),(int) (129));
_textredcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_textgreencolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (4),(int) (32),(int) (51));
_textbluecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (5),(int) (40),(int) (61));
_textoragecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (49),(int) (74));
_textpinkcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (5),(int) (78),(int) (114));
_overlaycolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (100),(int) (100));
_errorcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (75),(int) (0),(int) (0));
_warningcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (64),(int) (50),(int) (0));
_successcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (183),(int) (141));
_infocolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (102),(int) (255));
_bordercolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (56),(int) (81));
// The shadow is the dark foreground colour 186,169,129 at alpha 80 of 255, about 31 percent
// opacity.
_shadowcolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (80),(int) (186),(int) (169),(int) (129));
// White at alpha 50 of 255, about 20 percent, so panels tint whatever lies beneath them.
_panelcolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (50),(int) (255),(int) (255),(int) (255));
 }else {
_bcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (9),(int) (64),(int) (105));
_hcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (9),(int) (64),(int) (105));
_fcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (120),(int) (54));
_textredcolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_textgreencolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (230),(int) (230));
_textbluecolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_textpinkcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (5),(int) (78),(int) (114));
_overlaycolor = anywheresoftware.b4a.keywords.Common.Colors.Red;
_errorcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (230),(int) (230));
_warningcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (248),(int) (225));
_successcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (40),(int) (167),(int) (69));
_infocolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (64),(int) (0),(int) (128));
_textoragecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (239),(int) (239));
_bordercolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (226),(int) (214),(int) (180));
// As in the dark palette, the shadow is the light foreground colour 144,120,54 at alpha 80.
_shadowcolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (80),(int) (144),(int) (120),(int) (54));
_panelcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
 };
return "";
}
public static void  _startlocationupdates() throws Exception{
// The parent is passed as null; every member reached through parent in the resumable sub is
// static, so no instance is needed.
ResumableSub_StartFLP rsub = new ResumableSub_StartFLP(null);
rsub.resume(processBA, null);
}
// Waits until the location provider is connected, then requests location updates once.
public static class ResumableSub_StartFLP extends BA.ResumableSub {
public ResumableSub_StartFLP(com.cydevel.cep.starter parent) {
this.parent = parent;
}
com.cydevel.cep.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// While the provider is not connected, control goes to state 3, which sleeps and then checks
// again.
if (anywheresoftware.b4a.keywords.Common.Not(parent._flp.IsConnected())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
// Sleep takes this resumable sub and resumes it after 1000 ms; state is set to 8 before returning
// so the next resume goes back to the connection check. A provider that connects at 2.5 seconds is
// seen on the fourth check, after three sleeps.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1000));
this.state = 8;
return;
case 8:
this.state = 1;
 if (true) break;

case 4:
this.state = 7;
// Skipping the request when updates are already active means a second call after connection does
// not register the same request twice.
if (anywheresoftware.b4a.keywords.Common.Not(parent._locationupdatesactive)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._flp.RequestLocationUpdates(parent._createlocationrequest().getObject());
// The flag is set only after the request call returns, so a throwing request leaves it false and a
// later call can try again.
parent._locationupdatesactive = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 7:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest  _createlocationrequest() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _locationrequest1 = null;
_locationrequest1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_locationrequest1.Initialize();
_locationrequest1.SetInterval((long) (10000));
// The fastest interval is half the normal one: 10000 ms / 2 gives 5000 ms, computed as a double
// and cast back to long.
_locationrequest1.SetFastestInterval((long) (_locationrequest1.GetInterval()/(double)2));
// 100 = high accuracy
_locationrequest1.SetPriority(100);
return _locationrequest1;
}
public static String  _stoplocationupdates() throws Exception{
if (_locationupdatesactive) { 
_flp.RemoveLocationUpdates();
// Clearing the flag lets a later _startlocationupdates request updates again.
_locationupdatesactive = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
}
