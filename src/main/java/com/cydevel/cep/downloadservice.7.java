package com.cydevel.cep;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class downloadservice extends Service {
	static downloadservice mostCurrent;
	public static BA processBA;
	public homeactivity _homeactivity = null;
	public starter _starter = null;
	public attendance _attendance = null;
	public signinactivity _signinactivity = null;
	public statemanager _statemanager = null;

	// Sub FetchRealAttendance: downloads the attendance list and hands it to the attendance module.
	public static class ResumableSub_FetchRealAttendance extends BA.ResumableSub {
		PackageManagerWrapper _pm = null;
		Phone _p = null;
		httpjob _j = null;
		downloadservice parent;

		public ResumableSub_FetchRealAttendance(downloadservice parent) {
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
								state = 1;
								continue;
							case 1:
								state = 39;
								// Any exception thrown from here until the handler runs goes to
								// state 38.
								catchState = 38;
								state = 3;
								continue;
							case 3: {
								state = 4;
								catchState = 38;
								_pm = new PackageManagerWrapper();
								_p = new Phone();
								(_j = new httpjob())._initialize(downloadservice.processBA, "", downloadservice.getObject());
								// No separator is added, so the root path must end with its own.
								_j.setUrl(downloadservice.mostCurrent._starter._filesrootpath + "attendance");
								OkHttpClientWrapper.OkHttpRequest request = _j.getRequest();
								request.SetHeader("X-Authorization",
										downloadservice.mostCurrent._statemanager._getstring(downloadservice.processBA, "token"));
								_j.getRequest().SetHeader("app-platform", "android");
								OkHttpClientWrapper.OkHttpRequest versionRequest = _j.getRequest();
								versionRequest.SetHeader("app-version",
										_pm.GetVersionName(downloadservice.mostCurrent._starter._defaultprefix).trim());
								_j.getRequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
								_j.getRequest().SetHeader("device-model",
										Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
								Common.LogImpl("443581454", "getting attendance info ...", 0);
								// Wait For (job) JobDone
								Common.WaitFor("jobdone", downloadservice.processBA, this, _j);
								// Suspends until JobDone. On resume, state 40 stores the finished
								// job and continues at 4.
								state = 40;
								return;
							}
							case 4:
								state = 36;
								// A "no_connection" response skips parsing but still asks the home
								// screen to refresh.
								if (!_j.getResponse().trim().equals("no_connection")) {
									state = 6;
									continue;
								}
								state = 29;
								continue;
							case 6:
								state = 7;
								Common.LogImpl("443581458", _j.getResponse().trim(), 0);
								continue;
							case 7:
								state = 27;
								if (_j.getResponse().trim().contains("Unauthenticated")) {
									state = 9;
									continue;
								}
								// An HTML page is only logged; nothing is imported and home is not
								// refreshed.
								if (_j.getResponse().startsWith("<!DOCTYPE html>")) {
									state = 11;
									continue;
								}
								state = 13;
								continue;
							case 9:
								// session expired: drop pending tasks and go back to sign-in
								state = 27;
								downloadservice.mostCurrent._starter._globaltasks.clearTasks();
								Common.StartActivity(downloadservice.processBA, downloadservice.mostCurrent._signinactivity.getObject());
								continue;
							case 11:
								state = 27;
								Common.LogImpl("443581463", "Unhandled Error!!\n" + _j.getResponse().trim(), 0);
								continue;
							case 13:
								state = 14;
								continue;
							case 14:
								state = 26;
								// A failed job skips both the import and the refresh.
								if (_j._success) {
									state = 16;
								}
								continue;
							case 16:
								state = 17;
								Common.LogImpl("443581466", "attendance got", 0);
								continue;
							case 17:
								state = 20;
								// An empty body skips the import but still refreshes the home
								// screen.
								if (!_j.getResponse().trim().equals("")) {
									state = 19;
								}
								continue;
							case 19:
								state = 20;
								downloadservice.mostCurrent._attendance._importattendance(downloadservice.processBA,
										_j.getResponse().trim());
								continue;
							case 20:
								state = 25;
								// The refresh is queued only while the home activity is not
								// paused.
								if (!Common.IsPaused(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject())) {
									state = 22;
								}
								continue;
							case 22:
								state = 25;
								Common.CallSubDelayed(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject(),
										"FillRealAttendanse");
								continue;
							case 25:
								state = 26;
								continue;
							case 26:
								state = 27;
								continue;
							case 27:
								state = 36;
								continue;
							case 29:
								state = 30;
								continue;
							case 30:
								state = 35;
								if (!Common.IsPaused(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject())) {
									state = 32;
								}
								continue;
							case 32:
								state = 35;
								Common.CallSubDelayed(downloadservice.processBA, downloadservice.mostCurrent._homeactivity.getObject(),
										"FillRealAttendanse");
								continue;
							case 35:
								state = 36;
								continue;
							case 36:
								state = 39;
								// Every path without an exception releases the job here; the
								// exception path releases it in 38.
								_j.Release();
								continue;
							case 38:
								state = 39;
								// Cleared before the handler body, so an exception thrown inside
								// it propagates instead of re-entering 38.
								catchState = 0;
								_j.Release();
								Common.LogImpl("443581481", BA.ObjectToString(Common.LastException(downloadservice.processBA)), 0);
								continue;
							case 39:
								state = -1;
								catchState = 0;
								continue;
							case 40:
								state = 4;
								// result[0] is the job passed with the JobDone event.
								_j = (httpjob) result[0];
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception propagates;
					// otherwise the loop jumps to the handler state and records the exception for
					// LastException.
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
