package com.cydevel.cep;

import android.app.Service;

import anywheresoftware.b4a.BA;

public class downloadservice extends Service {
    static downloadservice mostCurrent;
	public static BA processBA;
	public com.cydevel.cep.homeactivity _homeactivity = null;
	public com.cydevel.cep.starter _starter = null;
	public com.cydevel.cep.signinactivity _signinactivity = null;
	public com.cydevel.cep.statemanager _statemanager = null;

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
int _status = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        // Each "if (true) break" leaves the switch so the loop runs the next state.
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 43;
// Every state from here until 43 is covered by catch state 42, so a failed request or a bad JSON
// body is logged and the job still released.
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
_httpjob.setUrl(mostCurrent._starter._baseurl /*String*/ +"sttr/get_info");
_httpjob.getRequest().SetHeader("X-Authorization",mostCurrent._statemanager._getsetting /*String*/ (processBA,"token"));
_httpjob.getRequest().SetHeader("app-platform","android");
_httpjob.getRequest().SetHeader("app-version",_packagemanager.GetVersionName(mostCurrent._starter._defaultprefix /*String*/ ).trim());
_httpjob.getRequest().SetHeader("os-version","Android API "+BA.NumberToString(_phone.getSdkVersion()));
_httpjob.getRequest().SetHeader("device-model",_phone.getManufacturer().trim().toUpperCase()+" "+_phone.getModel());
anywheresoftware.b4a.keywords.Common.LogImpl("443646990","getting travel tickets balance info ...",0);
// Suspends until the job raises jobdone, then resumes at state 44 with the finished job as
// result[0]; returning here, rather than breaking, is what yields.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_httpjob));
this.state = 44;
return;
case 44:
//C
this.state = 4;
_httpjob = (com.cydevel.cep.httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 40;
// A "no_connection" response skips parsing but still asks the home screen to redraw the balances
// from stored settings.
if (_httpjob.getResponse().trim().equals("no_connection")) { 
this.state = 33;
}else {
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("443646995",_httpjob.getResponse().trim(),0);
if (true) break;

case 7:
//if
this.state = 31;
// Checked before the HTML test. It clears the starter task list and sends the user to sign in
// without refreshing the home screen.
if (_httpjob.getResponse().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(_httpjob.getResponse().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
//C
this.state = 31;
mostCurrent._starter._tasks.ClearAll();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._signinactivity.getObject()));
if (true) break;

case 11:
//C
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("443647001","Unhandled Error!!"+anywheresoftware.b4a.keywords.Common.CRLF+_httpjob.getResponse().trim(),0);
if (true) break;

case 13:
//C
this.state = 14;
if (true) break;

case 14:
//if
this.state = 30;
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
// An empty body skips parsing but still falls through to the home refresh in state 24.
if ((_httpjob.getResponse().trim()).equals("") == false) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_mainmap = new anywheresoftware.b4a.objects.collections.Map();
_maxbalance = new anywheresoftware.b4a.objects.collections.Map();
_usedbalance = new anywheresoftware.b4a.objects.collections.Map();
_jsonparser.Initialize(_httpjob.getResponse().trim());
_mainmap = _jsonparser.NextObject();
// This is the status field inside the JSON body, not the HTTP code. Only 200 stores new balances.
_status = (int) (BA.ObjectToNumber(_mainmap.Get((Object)("status"))));
if (true) break;

case 20:
//if
this.state = 23;
if (_status==200) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
_maxbalance = new anywheresoftware.b4a.objects.collections.Map();
_maxbalance = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_mainmap.Get((Object)("max_balances")))));
_usedbalance = new anywheresoftware.b4a.objects.collections.Map();
_usedbalance = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (_mainmap.Get((Object)("used_balances")))));
// Keys must match the server's labels exactly, including spaces and "(SRC)". Each category stores
// a max and a used value.
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_fullfree_max",BA.ObjectToString(_maxbalance.Get((Object)("FULL FREE"))));
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_fullfree_src_max",BA.ObjectToString(_maxbalance.Get((Object)("FULL FREE (SRC)"))));
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_cat_a_max",BA.ObjectToString(_maxbalance.Get((Object)("CAT A"))));
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_cat_c_max",BA.ObjectToString(_maxbalance.Get((Object)("CAT C"))));
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_fullfree_used",BA.ObjectToString(_usedbalance.Get((Object)("FULL FREE"))));
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_fullfree_src_used",BA.ObjectToString(_usedbalance.Get((Object)("FULL FREE (SRC)"))));
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_cat_a_used",BA.ObjectToString(_usedbalance.Get((Object)("CAT A"))));
mostCurrent._statemanager._setvalue /*String*/ (processBA,"travel_tickets_cat_c_used",BA.ObjectToString(_usedbalance.Get((Object)("CAT C"))));
// Saved once, after all eight values are set.
mostCurrent._statemanager._save /*String*/ (processBA);
 if (true) break;

case 23:
//C
this.state = 24;
;
 if (true) break;

case 24:
//if
this.state = 29;
// The refresh is queued only while the home activity is running, so a paused home screen is not
// started by it.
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
// The success path releases the job here; the error path releases it in state 42.
_httpjob._release();
 if (true) break;

case 42:
//C
this.state = 43;
// Cleared first so an exception inside this error handling is rethrown, not looped back into state
// 42.
this.catchState = 0;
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
            // Any exception thrown while catchState is nonzero resumes at that state (42) instead
            // of escaping; with catchState 0 it is rethrown to the caller.
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
