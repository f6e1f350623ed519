package com.cydevel.cep;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

/**
 * Service that fetches IT ticketing reference lists. Each fetch runs as a resumable sub, so the
 * network wait never blocks the caller's thread.
 */
public class downloadservice extends Service {
    static downloadservice mostCurrent;
    public static BA processBA;
    public starter _starter = null;
    public itsupportresolver _itsupportresolver = null;
    public signinactivity _signinactivity = null;
    public statemanager _statemanager = null;
    public tickettype _tickettype = null;

    /**
     * Fetches the IT support resolver list and hands the JSON body to itsupportresolver. The field
     * state picks the next step, and catchState is the step an exception jumps to (0 means let it
     * propagate).
     */
    public static class ResumableSub_FetchITTicketingResolver extends BA.ResumableSub {
        PackageManagerWrapper packageManager = null;
        Phone phone = null;
        httpjob httpJob = null;
        downloadservice parent;

        public ResumableSub_FetchITTicketingResolver(downloadservice parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop re-enters the switch after a caught exception, so execution carries
            // on at the state that catchState selected.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            // From here until the release steps, any exception is routed to state
                            // 21, so the job is still released and the error is only logged.
                            case 1:
                                state = 22;
                                catchState = 21;
                                state = 3;
                                continue;
                            // Each call reads the token from settings afresh, so a token stored
                            // after sign-in is used by the next fetch without restarting the
                            // service.
                            case 3:
                                state = 4;
                                catchState = 21;
                                packageManager = new PackageManagerWrapper();
                                phone = new Phone();
                                httpJob = new httpjob();
                                httpJob._initialize(downloadservice.processBA, "", downloadservice.getObject());
                                httpJob._download(downloadservice.mostCurrent._starter._api_url + "it_support_resolvers");
                                httpJob._getrequest().SetHeader("X-Authorization",
                                        downloadservice.mostCurrent._statemanager._getsetting(downloadservice.processBA, "token"));
                                httpJob._getrequest().SetHeader("app-platform", "android");
                                httpJob._getrequest().SetHeader("app-version",
                                        packageManager.GetVersionName(downloadservice.mostCurrent._starter._package_name).trim());
                                // For SDK level 33 this sends "Android API 33".
                                httpJob._getrequest().SetHeader("os-version",
                                        "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                                // The manufacturer is trimmed and upper-cased, then followed by a
                                // space and the model exactly as reported.
                                httpJob._getrequest().SetHeader("device-model",
                                        Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                                Common.LogImpl("444171278", "getting it support resolvers list ...", 0);
                                // resumes at state 23 once the job raises jobdone
                                Common.WaitFor("jobdone", downloadservice.processBA, this, httpJob);
                                state = 23;
                                return;
                            // A "no_connection" body skips every other check and goes straight to
                            // releasing the job.
                            case 4:
                                state = 19;
                                if (!httpJob._getstring().trim().equals("no_connection")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            // The order matters here. An unauthenticated reply is handled before
                            // the HTML check, and a body is parsed only if neither matched. The
                            // HTML check tests the body without trimming it, while the other
                            // checks trim it.
                            case 7:
                                state = 18;
                                if (httpJob._getstring().trim().contains("Unauthenticated")) {
                                    state = 9;
                                    continue;
                                }
                                if (httpJob._getstring().startsWith("<!DOCTYPE html>")) {
                                    state = 11;
                                    continue;
                                }
                                state = 13;
                                continue;
                            // The stored session is cleared before the sign-in screen opens, so
                            // the user must sign in again rather than reuse the rejected token.
                            case 9:
                                state = 18;
                                downloadservice.mostCurrent._starter._session._reset();
                                downloadservice.mostCurrent._signinactivity.getObject();
                                Common.StartActivity(downloadservice.processBA, signinactivity.getObject());
                                continue;
                            case 11:
                                state = 18;
                                Common.LogImpl("444171285", "Unhandled Error!!\n" + httpJob._getstring().trim(), 0);
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            // A body that passed the earlier checks is still loaded only when the
                            // job reports success. Otherwise nothing is loaded and nothing is
                            // logged.
                            case 14:
                                state = 17;
                                if (httpJob._success) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                Common.LogImpl("444171288", "resolver list got successfully", 0);
                                downloadservice.mostCurrent._itsupportresolver._loadfromjson(downloadservice.processBA,
                                        httpJob._getstring().trim());
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            // This is the normal exit. Every non-exception path ends here, so the
                            // job is released exactly once.
                            case 19:
                                state = 22;
                                httpJob._release();
                                continue;
                            // catchState is set to 0 before the cleanup, so an exception thrown
                            // while releasing or logging propagates instead of re-entering this
                            // state in a loop.
                            case 21:
                                state = 22;
                                catchState = 0;
                                httpJob._release();
                                Common.LogImpl("444171297",
                                        BA.ObjectToString(Common.LastException(downloadservice.processBA)), 0);
                                continue;
                            // This is the terminal state. Once it is reached, state -1 makes any
                            // later resume return at once.
                            case 22:
                                state = -1;
                                catchState = 0;
                                continue;
                            // The job that raised jobdone arrives as result[0] and replaces the
                            // local reference before the response is inspected.
                            case 23:
                                state = 4;
                                httpJob = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // An exception outside a protected region propagates to the caller. Inside
                    // one, it is stored so that Common.LastException can read it in state 21.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    downloadservice.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Fetches the ticket type list and hands the JSON body to tickettype. The states and error
     * handling follow the same flow as ResumableSub_FetchITTicketingResolver.
     */
    public static class ResumableSub_FetchITTicketsType extends BA.ResumableSub {
        PackageManagerWrapper packageManager = null;
        Phone phone = null;
        httpjob httpJob = null;
        downloadservice parent;

        public ResumableSub_FetchITTicketsType(downloadservice parent) {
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
                            // Exceptions from here until the release steps go to state 21, where
                            // the job is released and the error logged.
                            case 1:
                                state = 22;
                                catchState = 21;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 21;
                                packageManager = new PackageManagerWrapper();
                                phone = new Phone();
                                httpJob = new httpjob();
                                httpJob._initialize(downloadservice.processBA, "", downloadservice.getObject());
                                httpJob._download(downloadservice.mostCurrent._starter._api_url + "ticket_types_list");
                                httpJob._getrequest().SetHeader("X-Authorization",
                                        downloadservice.mostCurrent._statemanager._getsetting(downloadservice.processBA, "token"));
                                httpJob._getrequest().SetHeader("app-platform", "android");
                                httpJob._getrequest().SetHeader("app-version",
                                        packageManager.GetVersionName(downloadservice.mostCurrent._starter._package_name).trim());
                                httpJob._getrequest().SetHeader("os-version",
                                        "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                                httpJob._getrequest().SetHeader("device-model",
                                        Phone.getManufacturer().trim().toUpperCase().toUpperCase() + " " + Phone.getModel());
                                Common.LogImpl("444105742", "getting tickets list ...", 0);
                                // resumes at state 23 once the job raises jobdone
                                Common.WaitFor("jobdone", downloadservice.processBA, this, httpJob);
                                state = 23;
                                return;
                            // A "no_connection" body skips every other check and goes straight to
                            // releasing the job.
                            case 4:
                                state = 19;
                                if (!httpJob._getstring().trim().equals("no_connection")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            // An unauthenticated reply takes priority over the HTML check. Only a
                            // body matching neither of them can reach the JSON loader.
                            case 7:
                                state = 18;
                                if (httpJob._getstring().trim().contains("Unauthenticated")) {
                                    state = 9;
                                    continue;
                                }
                                if (httpJob._getstring().startsWith("<!DOCTYPE html>")) {
                                    state = 11;
                                    continue;
                                }
                                state = 13;
                                continue;
                            // The session is cleared first, so the sign-in screen starts without
                            // the rejected token.
                            case 9:
                                state = 18;
                                downloadservice.mostCurrent._starter._session._reset();
                                downloadservice.mostCurrent._signinactivity.getObject();
                                Common.StartActivity(downloadservice.processBA, signinactivity.getObject());
                                continue;
                            case 11:
                                state = 18;
                                Common.LogImpl("444105749", "Unhandled Error!!\n" + httpJob._getstring().trim(), 0);
                                continue;
                            case 13:
                                state = 14;
                                continue;
                            // Ticket types are loaded only when the job reports success.
                            case 14:
                                state = 17;
                                if (httpJob._success) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                Common.LogImpl("444105752", "ticket types list got successfully", 0);
                                downloadservice.mostCurrent._tickettype._loadfromjson(downloadservice.processBA,
                                        httpJob._getstring().trim());
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 22;
                                httpJob._release();
                                continue;
                            // catchState is cleared before the cleanup, so an exception from
                            // release or logging propagates instead of looping back here.
                            case 21:
                                state = 22;
                                catchState = 0;
                                httpJob._release();
                                Common.LogImpl("444105761",
                                        BA.ObjectToString(Common.LastException(downloadservice.processBA)), 0);
                                continue;
                            case 22:
                                state = -1;
                                catchState = 0;
                                continue;
                            // The completed job arrives as result[0] and is then inspected in
                            // state 4.
                            case 23:
                                state = 4;
                                httpJob = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // An exception outside a protected region propagates. Otherwise it is stored
                    // for Common.LastException and execution moves to state 21.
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
