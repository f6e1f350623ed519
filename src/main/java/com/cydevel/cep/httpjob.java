/*
 * Wraps a single HTTP GET or POST together with its result for the B4A runtime. _initialize names
 * the job and its target, and _download or _poststring set up the request and submit it. The
 * getters read the result file named by _taskid, and _release deletes that file.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request. _download or _poststring prepares the request and hands the job to
 * httputils2service on the next message loop turn, so the caller can still set headers through
 * _getrequest. The service writes the body to the file _tempdirectory/<task id> and raises
 * JobDone(job) on _target.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all jobs and loaded from the first instance only.
     */
    static private HashMap<String,Method> htSubs;
	public Common __c = null;
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	public int _taskid = 0;
	public OkHttpClientWrapper.OkHttpRequest _req = null;
	public OkHttpClientWrapper.OkHttpResponse _response = null;
	public Map _jobhandle = null;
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

/** The body file as an input stream (getObject() is the InputStream). */
public static class InputStreamWrapper extends AbsObjectWrapper<java.io.InputStream> {
}

private void innerInitialize(BA _ba) throws Exception {
    // The BA is built once per object; calling _initialize again reuses it and only resets the
    // globals below.
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.cydevel.cep.httpjob");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    // Both branches end by running _class_globals, which resets every field of the job.
    if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.getClass().getMethod("_class_globals", httpjob.class).invoke(this, new Object[] {null});
    }
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}

public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
// Placeholder until _initialize sets the real target.
_target = new Object();
_taskid = 0;
// A fresh request for each job, which _download or _poststring must initialize before it is sent.
_req = new OkHttpClientWrapper.OkHttpRequest();
_response = null;
// Initialized (with the task id) when the response arrives; _response is set then too.
_jobhandle = new Map();
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
// Runs first because the globals reset would otherwise overwrite the name and target assigned
// next.
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
// Because the submit is delayed, headers set through _getrequest right after this call still go
// out with the request.
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
// The text is sent as UTF-8 bytes, so a 3-character string with one accented letter becomes 4
// bytes.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
// The response body, also for a failed job (the error body or reason, or "no_connection").
public String  _getstring() throws Exception{
// The file name is the task id in decimal, so task 7 reads the file "7".
return File.ReadString(httputils2service._tempdirectory,BA.NumberToString(_taskid));
}
public CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
return Common.LoadBitmap(httputils2service._tempdirectory,BA.NumberToString(_taskid));
}
public InputStreamWrapper  _getinputstream() throws Exception{
InputStreamWrapper _in = new InputStreamWrapper();
// The stream is opened here, and the caller must close it before _release deletes the file.
_in.setObject(new java.io.FileInputStream(new java.io.File(httputils2service._tempdirectory,BA.NumberToString(_taskid))));
return _in;
}
public String  _release() throws Exception{
// After this call, every getter fails because the file is gone.
File.Delete(httputils2service._tempdirectory,BA.NumberToString(_taskid));
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    // Records the sender and reports SubNotFound for every method name.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
