package com.cydevel.cep;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

public class downloadservice extends Service {

    static downloadservice mostCurrent;


	public static BA processBA;

    public homeactivity homeActivity = null;

	public starter starterModule = null;

	public datetimefunctions dateTimeFunctions = null;

	public signinactivity signInActivity = null;

	public statemanager stateManager = null;

    /**
     * Resumable sub that requests my_balance with the auth and device headers and waits for
     * jobdone. It stores the balance fields and the filtered unjustified absences in stateManager,
     * then asks the home activity to refill its balance. Its fields keep the locals alive across
     * the wait.
     */
    public static class ResumableSub_FetchVacationStatistics extends BA.ResumableSub {
        public ResumableSub_FetchVacationStatistics(downloadservice parent) {
            this.parent = parent;
        }

        downloadservice parent;
        PackageManagerWrapper packageManager = null;
        Phone phone = null;
        httpjob httpJob = null;
        JSONParser jsonParser = null;
        JSONParser jsonParser2 = null;
        Map infoMap = null;
        List absencesList = null;
        List filteredAbsencesList = null;
        long yesterdayTicks = 0;
        long beforeYesterdayTicks = 0;
        int dayIndex = 0;
        long currentDayTicks = 0;
        BA.IterableList filteredGroup;
        int filteredIndex;
        int filteredCount;
        String daysArrayString = "";
        String dayText = "";
        int dayStep;
        int dayLimit;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            continue;
                        case 1:
                            state = 69;
                            catchState = 68;
                            state = 3;
                            continue;
                        case 3:
                            state = 4;
                            catchState = 68;
                            packageManager = new PackageManagerWrapper();
                            phone = new Phone();
                            httpJob = new httpjob();
                            httpJob._initialize(processBA, "", downloadservice.getObject());
                            httpJob.setUrl(downloadservice.mostCurrent.starterModule._filesrootpath + "my_balance");
                            // The token is read from stateManager under "token" each time a
                            // request is built.
                            httpJob.getRequest().SetHeader("X-Authorization", downloadservice.mostCurrent.stateManager._getstring(processBA, "token"));
                            httpJob.getRequest().SetHeader("app-platform", "android");
                            httpJob.getRequest().SetHeader("app-version", packageManager.GetVersionName(downloadservice.mostCurrent.starterModule._defaultprefix).trim());
                            httpJob.getRequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                            httpJob.getRequest().SetHeader("device-model", Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                            Common.LogImpl("443712526", "getting vacation balance info ...", 0);
                            // After WaitFor the sub returns; resume is called again with the
                            // finished job and continues from state 70.
                            Common.WaitFor("jobdone", processBA, this, httpJob);
                            state = 70;
                            return;
                        case 4:
                            state = 66;
                            // An exact "no_connection" body, after trimming, skips the auth,
                            // success and parsing checks entirely; nothing is written to
                            // stateManager, but the home screen is still asked to refill.
                            if (!httpJob.getResponse().trim().equals("no_connection")) {
                                state = 6;
                                continue;
                            }
                            state = 59;
                            continue;
                        case 6:
                            state = 7;
                            Common.LogImpl("443712531", httpJob.getResponse().trim(), 0);
                            continue;
                        case 7:
                            state = 57;
                            // This check comes before the success flag is examined, so an
                            // unauthenticated reply always clears global tasks and opens sign-in,
                            // with no save and no home refresh.
                            if (httpJob.getResponse().trim().contains("Unauthenticated")) {
                                state = 9;
                                continue;
                            }
                            // A reply starting with an HTML doctype is only logged; nothing is
                            // stored and home is not refreshed.
                            if (httpJob.getResponse().startsWith("<!DOCTYPE html>")) {
                                state = 11;
                                continue;
                            }
                            state = 13;
                            continue;
                        case 9:
                            state = 57;
                            downloadservice.mostCurrent.starterModule._globaltasks.clearAll();
                            Common.StartActivity(processBA, signinactivity.getObject());
                            continue;
                        case 11:
                            state = 57;
                            Common.LogImpl("443712537", "Unhandled Error!!" + '\n' + httpJob.getResponse().trim(), 0);
                            continue;
                        case 13:
                            state = 14;
                            continue;
                        case 14:
                            state = 56;
                            // On failure nothing is stored and the home screen is not asked to
                            // refill; the job is still released.
                            if (httpJob.success) {
                                state = 16;
                            }
                            continue;
                        case 16:
                            state = 17;
                            continue;
                        case 17:
                            state = 50;
                            // With an empty body nothing is parsed or saved, yet control still
                            // reaches the home refresh.
                            if (!httpJob.getResponse().trim().equals("")) {
                                state = 19;
                            }
                            continue;
                        case 19:
                            state = 20;
                            jsonParser = new JSONParser();
                            jsonParser2 = new JSONParser();
                            infoMap = new Map();
                            jsonParser.Initialize(httpJob.getResponse().trim());
                            infoMap = jsonParser.NextObject();
                            // Several stored keys differ from the JSON field names, for example
                            // annual_days is stored as annual_taken_days; readers use the stored
                            // keys.
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "vacations_total", BA.ObjectToString(infoMap.Get("total_allowance")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "annual_taken_days", BA.ObjectToString(infoMap.Get("annual_days")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "annual_not_attached_minutes", BA.ObjectToString(infoMap.Get("annual_not_attached_minute")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "unpaid_taken_days", BA.ObjectToString(infoMap.Get("unpaid_days")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "unpaid_not_attached_minutes", BA.ObjectToString(infoMap.Get("unpaid_not_attached_minute")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "monthly_lateness", BA.ObjectToString(infoMap.Get("monthly_lateness")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "monthly_realwork_minutes", BA.ObjectToString(infoMap.Get("monthly_realwork_hours")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "monthly_unjustified_lateness", BA.ObjectToString(infoMap.Get("monthly_unjustified_lateness")));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "vacation_valid_modify_period", BA.ObjectToString(infoMap.Get("vacation_valid_modify_period")));
                            // The field is turned into text and parsed again as a JSON array, so
                            // it has to arrive as JSON array text of date strings.
                            jsonParser2.Initialize(BA.ObjectToString(infoMap.Get("monthly_unjustified_absence_detailed")));
                            absencesList = new List();
                            absencesList = jsonParser2.NextArray();
                            filteredAbsencesList = new List();
                            filteredAbsencesList.Initialize();
                            // Both bounds are midnight ticks, built like the per-entry ticks, so
                            // the exact equality tests below work. For example, run on a Saturday,
                            // yesterdayTicks is Friday 00:00 and beforeYesterdayTicks is Thursday
                            // 00:00.
                            yesterdayTicks = DateTime.Add(downloadservice.mostCurrent.dateTimeFunctions._parsedatetimeobject(processBA, downloadservice.mostCurrent.dateTimeFunctions._gettodaydate(processBA).trim() + " " + "00:00:00").Ticks, 0, 0, -1);
                            beforeYesterdayTicks = DateTime.Add(downloadservice.mostCurrent.dateTimeFunctions._parsedatetimeobject(processBA, downloadservice.mostCurrent.dateTimeFunctions._gettodaydate(processBA).trim() + " " + "00:00:00").Ticks, 0, 0, -2);
                            continue;
                        case 20:
                            state = 49;
                            if (absencesList.getSize() > 0) {
                                state = 22;
                                continue;
                            }
                            state = 48;
                            continue;
                        case 22:
                            state = 23;
                            continue;
                        case 23:
                            state = 36;
                            dayStep = 1;
                            // Indices run from 0 to size-1. For example, 3 entries give 0, 1 and
                            // 2; the size check above keeps an empty array out of this loop.
                            dayLimit = absencesList.getSize() - 1;
                            dayIndex = 0;
                            state = 71;
                            continue;
                        case 25:
                            state = 26;
                            // Each entry gets " 00:00:00" appended, so it must be a date text that
                            // _parsedatetimeobject accepts. It then compares as midnight ticks
                            // against the two bounds.
                            currentDayTicks = downloadservice.mostCurrent.dateTimeFunctions._parsedatetimeobject(processBA, BA.ObjectToString(absencesList.Get(dayIndex)).trim() + " " + "00:00:00").Ticks;
                            continue;
                        case 26:
                            state = 35;
                            // Fridays and yesterday are not counted; when yesterday was a Friday, the day before it is skipped too
                            if (DateTime.GetDayOfWeek(currentDayTicks) != 6 && currentDayTicks != yesterdayTicks) {
                                state = 28;
                            }
                            continue;
                        case 28:
                            state = 29;
                            continue;
                        case 29:
                            state = 34;
                            // GetDayOfWeek counts Sunday as 1, so 6 is Friday. For example, run on
                            // a Saturday, the Friday entry fails the first test and the Thursday
                            // entry fails this one.
                            if (DateTime.GetDayOfWeek(yesterdayTicks) == 6 && currentDayTicks == beforeYesterdayTicks) {
                                state = 31;
                            }
                            continue;
                        case 31:
                            state = 34;
                            // Jumps straight to the index increment so the Add below is skipped
                            // for this entry.
                            state = 72;
                            continue;
                        case 34:
                            state = 35;
                            filteredAbsencesList.Add(BA.ObjectToString(absencesList.Get(dayIndex)).trim());
                            continue;
                        case 35:
                            state = 72;
                            continue;
                        case 36:
                            state = 37;
                            daysArrayString = "[";
                            continue;
                        case 37:
                            state = 40;
                            filteredGroup = filteredAbsencesList;
                            filteredIndex = 0;
                            filteredCount = filteredGroup.getSize();
                            state = 73;
                            continue;
                        case 39:
                            state = 74;
                            daysArrayString = daysArrayString + "\"" + dayText.trim() + "\",";
                            continue;
                        case 40:
                            state = 41;
                            // With entries a and b the text is ["a","b",] before the replace and
                            // ["a","b"] after it.
                            daysArrayString = (daysArrayString + "]").trim().replace(",]", "]");
                            continue;
                        case 41:
                            state = 46;
                            if (filteredAbsencesList.getSize() > 0) {
                                state = 43;
                            }
                            else {
                                state = 45;
                            }
                            continue;
                        case 43:
                            state = 46;
                            // The stored count is the filtered count, not the size of the array
                            // from the server.
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "monthly_unjustified_absences", BA.NumberToString(filteredAbsencesList.getSize()));
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "monthly_unjustified_absence_detailed", daysArrayString);
                            continue;
                        case 45:
                            state = 46;
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "monthly_unjustified_absences", "0");
                            continue;
                        case 46:
                            state = 49;
                            continue;
                        case 48:
                            state = 49;
                            downloadservice.mostCurrent.stateManager._putstring(processBA, "monthly_unjustified_absences", "0");
                            continue;
                        case 49:
                            state = 50;
                            // Persists the values put above; it runs on both the empty-array and
                            // the non-empty-array paths, and only after a non-empty body was
                            // parsed.
                            downloadservice.mostCurrent.stateManager._save(processBA);
                            continue;
                        case 50:
                            state = 55;
                            // The refresh is only requested while the home activity is not paused;
                            // a paused activity gets no call.
                            if (!Common.IsPaused(processBA, homeactivity.getObject())) {
                                state = 52;
                            }
                            continue;
                        case 52:
                            state = 55;
                            Common.CallSubDelayed(processBA, homeactivity.getObject(), "FillVacationsBalance");
                            continue;
                        case 55:
                            state = 56;
                            continue;
                        case 56:
                            state = 57;
                            continue;
                        case 57:
                            state = 66;
                            continue;
                        case 59:
                            state = 60;
                            continue;
                        case 60:
                            state = 65;
                            if (!Common.IsPaused(processBA, homeactivity.getObject())) {
                                state = 62;
                            }
                            continue;
                        case 62:
                            state = 65;
                            Common.CallSubDelayed(processBA, homeactivity.getObject(), "FillVacationsBalance");
                            continue;
                        case 65:
                            state = 66;
                            continue;
                        case 66:
                            state = 69;
                            // Every path that ends without an exception, including sign-in and
                            // HTML error replies, releases the job here.
                            httpJob.release();
                            continue;
                        case 68:
                            state = 69;
                            // catchState is cleared before releasing and logging, so an exception
                            // thrown here is rethrown by the handler instead of looping back into
                            // this state.
                            catchState = 0;
                            httpJob.release();
                            Common.LogImpl("443712606", BA.ObjectToString(Common.LastException(processBA)), 0);
                            continue;
                        case 69:
                            state = -1;
                            catchState = 0;
                            continue;
                        case 70:
                            state = 4;
                            // The job delivered with jobdone replaces the local reference, and it
                            // is the one read and released from here on.
                            httpJob = (httpjob) result[0];
                            continue;
                        case 71:
                            state = 36;
                            // General for-loop test; with dayStep fixed at 1 only the ascending
                            // branch can hold.
                            if ((dayStep > 0 && dayIndex <= dayLimit) || (dayStep < 0 && dayIndex >= dayLimit)) {
                                state = 25;
                            }
                            continue;
                        case 72:
                            state = 71;
                            dayIndex = dayIndex + dayStep;
                            continue;
                        case 73:
                            state = 40;
                            // dayText is taken before entering the append step, which needs it.
                            if (filteredIndex < filteredCount) {
                                state = 39;
                                dayText = BA.ObjectToString(filteredGroup.Get(filteredIndex));
                            }
                            continue;
                        case 74:
                            state = 73;
                            filteredIndex++;
                            continue;
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no handler is active and the exception propagates;
                    // otherwise control jumps to the handler state and the exception is kept for
                    // LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }

    }
}
