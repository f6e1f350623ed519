package com.cydevel.cep;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

public class downloadservice extends Service {
    static downloadservice mostCurrent;
	public static BA processBA;
    public starter starterModule = null;
    public employeevacationrequest employeeVacationRequest = null;
    public signinactivity signInActivity = null;
    public statemanager stateManager = null;
    public vacationsactivity vacationsActivity = null;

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
_j._url(parent.mostCurrent.starterModule._filesrootpath +"my_employee_vacation_req/list");
_j._request().SetHeader("X-Authorization",parent.mostCurrent.stateManager._getsetting(downloadservice.processBA,"token"));
_j._request().SetHeader("app-platform","android");
_j._request().SetHeader("app-version",_pm.GetVersionName(parent.mostCurrent.starterModule._defaultprefix).trim());
_j._request().SetHeader("os-version","Android API "+BA.NumberToString(_p.getSdkVersion()));
_j._request().SetHeader("device-model",_p.getManufacturer().trim().toUpperCase()+" "+_p.getModel());
Common.LogImpl("443843599","getting employees vacations requests changes ...",0);
// Suspends until this job raises jobdone; the loop resumes at state 46 with the finished job in
// result[0].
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
// A "no_connection" body skips parsing, but the list is still refreshed.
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
// A failed session clears pending global tasks and opens sign-in without refreshing the list.
if (_j._getstring().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if (_j._getstring().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 33;
parent.mostCurrent.starterModule._globaltasks.clearTasks();
Common.StartActivity(downloadservice.processBA,(Object)(parent.mostCurrent.signInActivity.getObject()));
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
// A failed job still refreshes the list, only without parsing.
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
// An empty body is not parsed, but the list is still refreshed.
if (!_j._getstring().trim().equals("")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent.mostCurrent.employeeVacationRequest._parseresponse(downloadservice.processBA,_j._getstring().trim());
 if (true) break;

case 20:
this.state = 23;
// The refresh is queued only while VacationsActivity is running; a paused activity gets no call.
if (Common.IsPaused(downloadservice.processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()))==Common.False) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
Common.CallSubDelayed(downloadservice.processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()),"RefreshMEVRListsData");
 if (true) break;

case 23:
this.state = 32;
if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 31;
if (Common.IsPaused(downloadservice.processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()))==Common.False) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
Common.CallSubDelayed(downloadservice.processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()),"RefreshMEVRListsData");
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
if (Common.IsPaused(downloadservice.processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()))==Common.False) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 41;
Common.CallSubDelayed(downloadservice.processBA,(Object)(parent.mostCurrent.vacationsActivity.getObject()),"RefreshMEVRListsData");
 if (true) break;

case 41:
this.state = 42;
 if (true) break;

case 42:
this.state = 45;
// The job is released on every normal path, and in the exception handler too.
_j._release();
 if (true) break;

case 44:
this.state = 45;
// Cleared first so that an exception while releasing or logging is rethrown instead of re-entering
// this handler.
this.catchState = 0;
_j._release();
Common.LogImpl("443843630",BA.ObjectToString(Common.LastException(downloadservice.processBA)),0);
 if (true) break;

case 45:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        } catch (Exception e) {
            // With catchState 0 no handler is active, so the exception is rethrown; otherwise the
            // loop jumps to the handler state and stores the exception for LastException to log.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            downloadservice.processBA.setLastException(e);
        }
    }
}
}
}
