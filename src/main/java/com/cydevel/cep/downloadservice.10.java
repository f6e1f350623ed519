package com.cydevel.cep;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

//Service
public class downloadservice extends Service {
	static downloadservice mostCurrent;
	public static BA processBA;
	public starter _starter = null;
	public signinactivity _signin = null;
	public statemanager _stateman = null;
	public vacationtype _vacation_type = null;

	/**
	 * Fetches the vacation type list from the server and imports it; an unauthenticated
	 * response clears the pending tasks and opens the sign-in screen.
	 */
	public static class ResumableSub_FetchVacationsType extends BA.ResumableSub {
		PackageManagerWrapper _pm = null;
		Phone _p = null;
		httpjob _j = null;
		downloadservice parent;

		public ResumableSub_FetchVacationsType(downloadservice parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								this.state = 1;
								continue;

							case 1:
								//try
								this.state = 22;
								// Exceptions raised from here on jump to the catch block at state
								// 21 instead of escaping resume.
								this.catchState = 21;
								this.state = 3;
								continue;

							case 3:
								this.state = 4;
								this.catchState = 21;
								_pm = new PackageManagerWrapper();
								_p = new Phone();
								_j = new httpjob();
								_j._initialize(processBA, "", downloadservice.getObject());
								_j.setUrl(mostCurrent._starter._filesrootpath + "vacation_type/list");
								_j.getRequest().SetHeader("X-Authorization", mostCurrent._stateman._getstoredvalue(processBA, "token"));
								_j.getRequest().SetHeader("app-platform", "android");
								_j.getRequest().SetHeader("app-version", _pm.GetVersionName(mostCurrent._starter._defaultprefix).trim());
								_j.getRequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
								_j.getRequest().SetHeader("device-model", Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
								Common.LogImpl("444040207", "getting vacation list ...", 0);
								// Suspends until the job's jobdone event fires; resume is then
								// called again with the job in result[0] and continues at state
								// 23.
								Common.WaitFor("jobdone", processBA, this, _j);
								this.state = 23;
								return;

							case 4:
								//if
								this.state = 19;
								// A "no_connection" result skips every branch and goes straight to
								// closing the job.
								if (!_j.getResult().trim().equals("no_connection")) {
									this.state = 6;
								}
								continue;

							case 6:
								this.state = 7;
								continue;

							case 7:
								//if
								this.state = 18;
								// Checked before the HTML test, so an unauthenticated reply always
								// goes to sign-in even when it is an HTML page.
								if (_j.getResult().trim().contains("Unauthenticated")) {
									this.state = 9;
								} else if (_j.getResult().startsWith("<!DOCTYPE html>")) {
									this.state = 11;
								} else {
									this.state = 13;
								}
								continue;

							case 9:
								this.state = 18;
								mostCurrent._starter._globaltasks.clearTasks();
								Common.StartActivity(processBA, mostCurrent._signin.getObject());
								continue;

							case 11:
								this.state = 18;
								Common.LogImpl("444040214", "Unhandled Error!!\n" + _j.getResult().trim(), 0);
								continue;

							case 13:
								this.state = 14;
								continue;

							case 14:
								//if
								this.state = 17;
								// A failed job that is neither unauthenticated nor HTML is dropped
								// without logging; only the job is closed.
								if (_j._success) {
									this.state = 16;
								}
								continue;

							case 16:
								this.state = 17;
								Common.LogImpl("444040217", "vacation type list got successfully", 0);
								mostCurrent._vacation_type._importvacationtypes(processBA, _j.getResult().trim());
								continue;

							case 17:
								this.state = 18;
								continue;

							case 18:
								this.state = 19;
								continue;

							case 19:
								this.state = 22;
								_j.close();
								continue;

							case 21:
								//catch
								this.state = 22;
								// Cleared first, so an exception thrown while closing or logging
								// propagates instead of re-entering this block.
								this.catchState = 0;
								_j.close();
								Common.LogImpl("444040226", BA.ObjectToString(Common.LastException(processBA)), 0);
								continue;

							case 22:
								this.state = -1;
								this.catchState = 0;
								continue;

							case 23:
								// resumed after the job finished
								this.state = 4;
								// Take the finished job from the event result before reading its
								// result text.
								_j = (httpjob) result[0];
								continue;

							default:
								continue;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					// Resume at the catch state; the stored exception is what LastException
					// returns there.
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	public static class downloadservice_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (downloadservice) OnReceive **");
			Intent in = new Intent(context, downloadservice.class);
			// The received intent is forwarded under this extra only when one was given.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
	}
}
