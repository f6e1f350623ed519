package com.cydevel.cep;

import android.app.Service;
import anywheresoftware.b4a.BA;

public class downloadservice extends Service {
	static downloadservice mostCurrent;
	public static BA processBA;
	public starter starterModule = null;
	public itticketactivity itTicketActivity = null;
	public itticketrequest itTicketRequest = null;
	public signinactivity signInActivity = null;
	public statemanager stateManager = null;

	/**
	 * Resumable state machine that posts the saved timestamp to manage_tickets, waits for JobDone,
	 * then imports the result and refreshes the ticket lists.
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
// The request body is a JSON object with the single key updated_at.
pars.Put("updated_at",maxSavedDateTime);
jsonGenerator.Initialize(pars);
// The empty job name and this service as target route JobDone back here.
job._initialize(processBA,"",downloadservice.getObject());
job.postJson(mostCurrent.starterModule._apiurl +"manage_tickets",jsonGenerator.ToString());
anywheresoftware.b4a.keywords.Common.LogImpl("443974671","getting other it tickets requests changes as (admin)...",0);
job.getRequest().SetHeader("X-Authorization",mostCurrent.stateManager.getSetting(processBA,"token"));
job.getRequest().SetHeader("app-platform","android");
job.getRequest().SetHeader("app-version",packageManager.GetVersionName(mostCurrent.starterModule._packagename).trim());
// For SDK level 33 this sends "Android API 33".
job.getRequest().SetHeader("os-version","Android API "+BA.NumberToString(phone.getSdkVersion()));
job.getRequest().SetHeader("device-model",phone.getManufacturer().trim().toUpperCase()+" "+phone.getModel());
job.getRequest().SetContentType("application/json");
// suspend until the job raises JobDone; resumes in state 49
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, job);
this.state = 49;
return;

case 4:
this.state = 45;
// The literal "no_connection" response is checked first, so an offline result never reaches the
// auth or HTML checks.
if (job.getResponse().trim().equals("no_connection") == false) { 
this.state = 6;
}else {
this.state = 38;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("443974686",job.getResponse().trim(),0);
if (true) break;

case 7:
this.state = 36;
if (job.getResponse().trim().contains("Unauthenticated")) { 
this.state = 9;
}else if(job.getResponse().startsWith("<!DOCTYPE html>")) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
// session expired: clear pending tasks and go back to sign-in
this.state = 36;
mostCurrent.starterModule._globaltasks._clear();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent.signInActivity.getObject());
 if (true) break;

case 11:
this.state = 36;
anywheresoftware.b4a.keywords.Common.LogImpl("443974692","Unhandled Error!!"+anywheresoftware.b4a.keywords.Common.CRLF+job.getResponse().trim(),0);
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 35;
if (job.Success) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 34;
// An empty body skips the import and the refresh.
if ((job.getResponse().trim().equals("") == false)) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 33;
// The lists are refreshed only when the import reports success.
if (mostCurrent.itTicketRequest.importRequests(processBA,job.getResponse().trim())) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 32;
// The refresh is queued only while the ticket activity is not paused.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.itTicketActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
if (withTabSelect) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 31;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent.itTicketActivity.getObject(),"RefreshOTRListsWithTabSelect");
 if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent.itTicketActivity.getObject(),"RefreshOTRListsData","");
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
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.itTicketActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent.itTicketActivity.getObject(),"RefreshOTRListsData","");
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 48;
// Normal paths release the job here and the catch path releases it in state 47, so every exit
// through state 48 releases it once.
job.release();
 if (true) break;

case 47:
// catch block
this.state = 48;
this.catchState = 0;
job.release();
anywheresoftware.b4a.keywords.Common.LogImpl("443974715",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 48:
this.state = -1;
this.catchState = 0;
if (true) return ;
case 49:
this.state = 4;
// The finished job passed with JobDone replaces the local one; state 4, set above, then reads its
// response.
job = (com.cydevel.cep.httpjob) result[0];
if (true) break;
}
        }
    catch (Exception e) {
    	// catchState 0 means the failure happened outside the try region, so it goes to the
    	// caller; otherwise it jumps to the catch state and LastException can read it there.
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
}
