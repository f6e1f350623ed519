package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static map of callable subs, shared by every instance and filled only by the first one to
     * initialize.
     */
    static private HashMap<String,Method> htSubs;
	public Common __c = null;
	public String _sharedfolder = "";
	public String _uploadsfolder = "";
	public String _tempfolder = "";
	/**
	 * Set only by _initialize. It decides which URI scheme _getfileuri returns, so the folders and
	 * the URIs must agree.
	 */
	public boolean _usefileprovider = false;
	public RuntimePermissions _rp = null;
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
	public httputils2service _httputils2service = null;

/**
 * Creates the BA context only once per instance. It then resets the globals, so _class_globals
 * runs before the rest of _initialize.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.cydevel.cep.fileprovider");
        // The first instance fills the shared sub map by reflection and later instances reuse it.
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    // In shell mode _class_globals is called directly by reflection, otherwise it is raised as an
    // event.
    if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
    }
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Resets all folder paths to empty and the provider flag to false, and creates a new permissions
 * helper.
 */
public String  _class_globals() throws Exception{
_sharedfolder = "";
_uploadsfolder = "";
_tempfolder = "";
_usefileprovider = false;
_rp = new RuntimePermissions();
return "";
}
/**
 * Returns an android.net.Uri for dir/filename. The result depends on the flag chosen in
 * _initialize.
 */
public Object  _getfileuri(String _dir,String _filename) throws Exception{
JavaObject _jo = null;
JavaObject _file = null;
JavaObject _sf = null;
JavaObject _context = null;
Object _result = null;
if (_usefileprovider==__c.False) { 
// plain file:// uri
_jo = new JavaObject();
_jo.InitializeStatic("android.net.Uri");
return _jo.RunMethod("parse",new Object[]{(Object)("file://"+__c.File.Combine(_dir,_filename))});
 }else 
{ 
// content:// uri from androidx FileProvider
_file = new JavaObject();
// The File is built from separate dir and filename arguments, as java.io.File allows.
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dir),(Object)(_filename)});
_sf = new JavaObject();
_context = new JavaObject();
_context.InitializeContext(ba);
_sf.InitializeStatic("androidx.core.content.FileProvider");
// The authority is the package name plus ".provider". getUriForFile needs it to match a
// FileProvider declared for the app, and it throws if the file is not under a path that provider
// exposes.
_result = _sf.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(__c.Application.getPackageName()+".provider"),(Object)(_file.getObject())});
return _result;
 }
}
/**
 * Runs the base initialization first, then chooses the storage strategy and logs the choice.
 */
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
Phone _phone1 = null;
_phone1 = new Phone();
// The provider is used on SDK 24 or above, or when external storage is not writable. For example,
// SDK 23 with writable external storage uses external folders, while SDK 23 without it uses
// internal folders.
if (_phone1.getSdkVersion()>=24 || __c.File.getExternalWritable()==false) { 
_usefileprovider = __c.True;
// Internal folders are created explicitly, because callers expect them to exist.
_sharedfolder = __c.File.Combine(__c.File.getDirInternal(),"shared");
__c.File.MakeDir("",_sharedfolder);
_uploadsfolder = __c.File.Combine(__c.File.getDirInternal(),"uploads");
__c.File.MakeDir("",_uploadsfolder);
_tempfolder = __c.File.Combine(__c.File.getDirInternal(),"temp");
__c.File.MakeDir("",_tempfolder);
 }else {
_usefileprovider = __c.False;
// Safe external directories come from the runtime permissions helper under the same three names.
_sharedfolder = _rp.GetSafeDirDefaultExternal("shared");
_uploadsfolder = _rp.GetSafeDirDefaultExternal("uploads");
_tempfolder = _rp.GetSafeDirDefaultExternal("temp");
 }
__c.LogImpl("446596112","Using FileProvider? "+__c.SmartStringFormatter("",(Object)(_usefileprovider)),0);
return "";
}
/**
 * Sets the intent's data to the file's URI and adds read permission for whoever receives the
 * intent.
 */
public String  _attachfiletointent(IntentWrapper _i,String _dir,String _filename) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (_i.getObject())));
_jo.RunMethod("setData",new Object[]{_getfileuri(_dir,_filename)});
// 1 = FLAG_GRANT_READ_URI_PERMISSION
_i.setFlags(__c.Bit.Or(_i.getFlags(),(int) (0x00000001)));
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
