package com.cydevel.cep;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

public class downloadservice extends Service {

	/**
	 * Resumable request for changed IT tickets: each resume call runs states until it waits or
	 * reaches -1, and the state field records where to continue.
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
// Any exception thrown from here until the wait finishes jumps to state 49, which releases the job
// and logs the error.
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
// The body is the JSON object {"updated_at": maxSavedDateTime}, so only records changed since that
// value are requested.
params.Put((Object)("updated_at"), (Object)(maxSavedDateTime));
jsonGenerator.Initialize(params);
job._initialize(processBA,"",downloadservice.getObject());
job.post(parent.mostCurrent.starterModule.apiBaseUrl /*String*/ +"my_ticket",jsonGenerator.ToString());
job.getRequest().SetHeader("X-Authorization",parent.mostCurrent.stateManager.getString(processBA,"token"));
job.getRequest().SetHeader("app-platform","android");
job.getRequest().SetHeader("app-version",packageManager.GetVersionName(parent.mostCurrent.starterModule.defaultPrefix /*String*/ ).trim());
// For example, SDK 30 gives "Android API 30".
job.getRequest().SetHeader("os-version","Android API "+BA.NumberToString(Phone.getSdkVersion()));
job.getRequest().SetHeader("device-model",Phone.getManufacturer().trim().toUpperCase()+" "+Phone.getModel());
job.getRequest().SetContentType("application/json");
Common.LogImpl("443909141","getting my it tickets requests changes ...",0);
// Returns now; resume runs again at state 51 when jobdone fires, with the finished job in
// result[0].
Common.WaitFor("jobdone", processBA, this, job);
this.state = 51;
return;
case 51:
this.state = 4;
job = (com.cydevel.cep.httpjob) result[0];
 if (true) break;

case 4:
//if
this.state = 47;
// A "no_connection" response skips parsing but still refreshes the ticket lists.
if ((job.getResponse().trim().equals("no_connection") == false)) { 
this.state = 6;
}else {
this.state = 40;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("443909145",job.getResponse().trim(),0);
 if (true) break;

case 7:
//if
this.state = 38;
// A session that is no longer valid clears the global tasks and sends the user to sign in.
if ((job.getResponse().trim().contains("Unauthenticated"))) { 
this.state = 9;
}else if((job.getResponse().startsWith("<!DOCTYPE html>"))) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 38;
parent.mostCurrent.starterModule.globalTasks.Clear();
Common.StartActivity(processBA,(parent.mostCurrent.signInActivity.getObject()));
 if (true) break;

case 11:
this.state = 38;
Common.LogImpl("443909151","Unhandled Error!!\n"+job.getResponse().trim(),0);
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
//if
this.state = 37;
if ((job.Success)) { 
this.state = 16;
}else {
// A failed job still refreshes the lists.
this.state = 30;
}if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
//if
this.state = 28;
// An empty body imports nothing and does not trigger a refresh.
if (((job.getResponse().trim().equals("") == false))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
//if
this.state = 27;
// The lists are refreshed only when the import reports true.
if ((parent.mostCurrent.itTicketRequest.importRequests(processBA,job.getResponse().trim()))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
//if
this.state = 26;
// The refresh is posted only to an activity that is not paused.
if ((Common.IsPaused(processBA,(parent.mostCurrent.itTicketActivity.getObject()))==false)) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
Common.CallSubDelayed(processBA,(parent.mostCurrent.itTicketActivity.getObject()),"RefreshMTRListsData");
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
if ((Common.IsPaused(processBA,(parent.mostCurrent.itTicketActivity.getObject()))==false)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
Common.CallSubDelayed(processBA,(parent.mostCurrent.itTicketActivity.getObject()),"RefreshMTRListsData");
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
if ((Common.IsPaused(processBA,(parent.mostCurrent.itTicketActivity.getObject()))==false)) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
Common.CallSubDelayed(processBA,(parent.mostCurrent.itTicketActivity.getObject()),"RefreshMTRListsData");
 if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = 50;
// Every path that did not throw releases the job here.
job.release();
 if (true) break;

case 49:
this.state = 50;
// The handler runs with catchState 0, so an exception inside it is rethrown.
this.catchState = 0;
job.release();
Common.LogImpl("443909172",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 50:
this.state = -1;
this.catchState = 0;
 if (true) break;
            }
                } catch (Exception e) {
                    // catchState 0 means no handler is active, so the exception propagates.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
        }
    }
    }
	public static BA processBA;
    static downloadservice mostCurrent;

public com.cydevel.cep.starter starterModule = null;
public com.cydevel.cep.itticketactivity itTicketActivity = null;
public com.cydevel.cep.itticketrequest itTicketRequest = null;
public com.cydevel.cep.signinactivity signInActivity = null;
public com.cydevel.cep.statemanager stateManager = null;


}
