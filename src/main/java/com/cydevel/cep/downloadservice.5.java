package com.cydevel.cep;

import anywheresoftware.b4a.BA;

public class downloadservice extends  android.app.Service{
    static downloadservice mostCurrent;
	public static BA processBA;
	public starter starterModule = null;
	public attendanceactivity attendanceActivity = null;
	public signinactivity signInActivity = null;
	public statemanager stateManager = null;
	public vacationrequest vacationRequest = null;
	public vacationsactivity vacationsActivity = null;

		/**
		 * Resumable job that posts the saved "updated_at" cutoff and merges the vacation request
		 * changes returned. Each state is one step; WaitFor suspends it and resume re-enters at
		 * the stored state.
		 */
		public static class ResumableSub_FetchMyVacationsRequestsChanges extends BA.ResumableSub {
		public ResumableSub_FetchMyVacationsRequestsChanges(com.cydevel.cep.downloadservice parent,String _maxsaveddatetime) {
			this.parent = parent;
			this._maxsaveddatetime = _maxsaveddatetime;
		}
		com.cydevel.cep.downloadservice parent;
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
// Set before any work so an exception anywhere up to state 49 lands in state 51, which still
// releases the job and logs.
this.catchState = 51;
this.state = 3;
if (true) break;

			case 3:
this.state = 4;
this.catchState = 51;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_p = new anywheresoftware.b4a.phone.Phone();
_j = new httpjob();
_pars = new anywheresoftware.b4a.objects.collections.Map();
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_pars.Initialize();
_pars.Put((Object)("updated_at"),(Object)(_maxsaveddatetime));
_jsongenerator.Initialize(_pars);
_j._initialize(processBA,"",downloadservice.getObject());
_j.PostString(parent.mostCurrent.starterModule._apiurl+"my_vacation_req/list",_jsongenerator.ToString());
_j.getRequest().SetHeader("X-Authorization",parent.mostCurrent.stateManager._getsetting(processBA,"token"));
_j.getRequest().SetHeader("app-platform","android");
_j.getRequest().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent.starterModule._packagename).trim());
_j.getRequest().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
// The manufacturer is trimmed and upper-cased but the model is sent as is, e.g. " foo " and "Z1"
// give "FOO Z1".
_j.getRequest().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
_j.getRequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.LogImpl("443778069","getting vacation requests changes ...",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
// When the job finishes, resume is called again at state 53 with the finished job in result[0].
this.state = 53;
return;
case 53:
this.state = 4;
_j = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 49;
// "no_connection" is compared on the trimmed body. Offline, only an open vacations screen is
// refreshed and nothing is synced.
if (!_j.getResponse().trim().equals("no_connection")) { 
this.state = 6;
}else {
this.state = 42;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("443778073",_j.getResponse().trim(),0);
 if (true) break;

case 7:
this.state = 40;
// Checked before anything else in the body: clears the stored data and sends the user to sign-in
// without syncing.
if (_j.getResponse().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_j.getResponse().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 40;
parent.mostCurrent.starterModule._datastore.clearAll();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent.signInActivity.getObject()));
 if (true) break;

case 11:
this.state = 40;
anywheresoftware.b4a.keywords.Common.LogImpl("443778079","Unhandled Error!!"+anywheresoftware.b4a.keywords.Common.CRLF+_j.getResponse().trim(),0);
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 39;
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
// A successful but empty body syncs nothing and refreshes no screen.
if (_j.getResponse().trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 29;
// Screens are refreshed only when the sync reports true.
if (parent.mostCurrent.vacationRequest.syncRequestsFromJson(processBA,_j.getResponse().trim())) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
// At most one screen is refreshed. If both are active, the vacations screen wins.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent.vacationsActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}else if(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent.attendanceActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()),"RefreshMVRListsData");
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent.attendanceActivity.getObject()),"FillAttendance");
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
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent.vacationsActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()),"RefreshMVRListsData");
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
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent.vacationsActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()),"RefreshMVRListsData");
 if (true) break;

case 48:
this.state = 49;
;
 if (true) break;

case 49:
this.state = 52;
;
_j.Release();
 if (true) break;

case 51:
this.state = 52;
// Cleared first so an exception inside this handler is rethrown instead of re-entering state 51.
this.catchState = 0;
_j.Release();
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
// A catchState of 0 means no handler is active, so the exception propagates to the caller.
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
