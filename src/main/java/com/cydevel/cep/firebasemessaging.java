/*
 * Receives Firebase Cloud Messaging broadcasts, turns each data message into a bilingual Android
 * notification, and manages the app's topic subscriptions. Each broadcast reaches onReceive, which
 * raises receiver_receive. That hands the intent to a message wrapper whose event prefix is "fm",
 * and the wrapper calls _fm_messagearrived. That method filters the message, picks a target
 * activity and tag, posts through the ShowNotification resumable sub, then asks open screens to
 * reload. The static counters _notificationid and _notificationcount are shared by posting and
 * _cancel_notification. _process_globals must run before any of these so the wrapper and the ids
 * exist.
 */
package com.cydevel.cep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class firebasemessaging extends BroadcastReceiver {
    /**
     * First id used for individual notifications (101). It is also the floor that
     * _cancel_notification counts down to.
     */
    public static int _notificationbaseid;
    /**
     * Id the next posted notification will get. ShowNotification advances it after each post, and
     * once it passes 103, messages are shown silently.
     */
    public static int _notificationid;
    /**
     * Fixed id (100) of the group summary notification. It is re-posted with every notification
     * and cancelled when the last grouped one is removed.
     */
    public static int _summarynotificationid;
    public static String _configvalue2 = "";
    public static String _configvalue3 = "";
    /**
     * Channel id and name passed to the notification builder in ShowNotification. Both are set in
     * _process_globals.
     */
    public static String _notificationchannelid = "";
    public static String _notificationchannelname = "";
    public static String _configvalue6 = "";
    public static String _configvalue7 = "";
    /**
     * Cursor for _cancel_notification. Zero means no countdown is in progress, and the next cancel
     * starts from _notificationid.
     */
    public static int _notificationcount;
    /**
     * Firebase wrapper shared by message handling and every subscribe and unsubscribe call. It is
     * created in _process_globals and initialized on the first broadcast.
     */
    public static FirebaseNotificationsService.FirebaseMessageWrapper _messagewrapper;
    /**
     * True until the first broadcast of the process is handled. Only then is the message wrapper
     * initialized.
     */
    private static boolean firstTime = true;
    /**
     * Receiver instance of the latest broadcast. The static methods reach the other modules
     * through its fields, so it must be set before any of them run.
     */
    static firebasemessaging mostCurrent;
    /**
     * Process-wide BA context, created lazily on the first broadcast and reused afterwards. All
     * event raising, settings access and delayed sub calls go through it.
     */
    public static BA processBA;
    private ReceiverHelper _receiver;
    public Common __c = null;
    public ReceiverHelper _receiverhelper = null;
    /**
     * Module references through which the static code reaches activities, services and helpers via
     * mostCurrent, mainly for getObject() and shared members.
     */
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

    /**
     * Returns the class object that other modules use to target this module, for example as the
     * event receiver of an httpjob.
     */
    public static Class<?> getObject() {
        return firebasemessaging.class;
    }

    /**
     * Entry point for each broadcast. It sets up the process context once, then forwards the
     * intent as a receiver_receive event carrying the first-time flag.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first so that static handlers invoked during this receive can reach the module
        // references.
        mostCurrent = this;
        // Process setup happens only once per process. Later broadcasts skip straight to raising
        // the event.
        if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER,
                    "com.cydevel.cep.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            // Process globals of every module, including _process_globals here, are initialized
            // through main by reflection. Any failure is rethrown unchecked, which aborts the
            // receive.
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main")
                        .getMethod("initializeProcessGlobals", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs so that raiseEvent can find receiver_receive by name.
            processBA.loadHtSubs(getClass());
        }
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.cydevel.cep.firebasemessaging", processBA,
                    _receiver, Common.Density);
        }
        // Marks the context active so that raised events are delivered rather than treated as
        // paused.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
        // Dispatches to _receiver_receive. firstTime is cleared only after the event returns, so
        // initialization inside it sees true exactly once.
        processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
        firstTime = false;
    }

    /**
     * Removes grouped notifications one per call, newest id first, working down from the current
     * _notificationid. Example: after three posts (101, 102, 103), _notificationid is 104. The
     * first call sets the cursor to 104, cancels id 104 and leaves 103. Each later call cancels
     * and decrements until the cursor reaches 101, when the summary is cancelled and both counters
     * reset.
     */
    public static String _cancel_notification() throws Exception {
        // A zero cursor means a new countdown, so it starts from the next unused id.
        if (_notificationcount == 0) {
            _notificationcount = _notificationid;
        }
        // Nothing has been posted since the last reset, so there is nothing to cancel.
        if (_notificationcount == _notificationbaseid) {
            return "";
        }
        JavaObject _context = new JavaObject();
        _context.InitializeContext(processBA);
        new JavaObject();
        // Obtains the Android NotificationManager through reflection, using the "notification"
        // system service name.
        JavaObject _notificationmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _context.RunMethod("getSystemService", new Object[]{"notification"}));
        _notificationmanager.RunMethod("cancel", new Object[]{_notificationcount});
        // Moves the cursor to the next older id for the following call.
        _notificationcount = _notificationcount - 1;
        if (_notificationcount == _notificationbaseid) {
            // last grouped notification removed: drop the summary and reset the counters
            _notificationmanager.RunMethod("cancel", new Object[]{_summarynotificationid});
            _notificationid = _notificationbaseid;
            _notificationcount = 0;
        }
        return "";
    }

    /**
     * Handles one incoming data message. It reads the bilingual title and body plus routing keys
     * from the data map, and drops messages that _shouldskipmessage rejects. It then maps the
     * subsystem and role to the activity to open and a tag passed to it, posts the notification
     * and refreshes affected open screens. Any exception is logged and swallowed, so one bad
     * message never propagates to the Firebase wrapper.
     */
    public static String _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _messagecontent) throws Exception {
        JSONParser.JSONGenerator _generator = null;
        String _msg_title_ar = "";
        String _msg_title_en = "";
        String _msg_body_ar = "";
        String _msg_body_en = "";
        boolean _need_actions = false;
        String _subsystem = "";
        String _msg_role = "";
        String _request_no = "";
        String _target_topic = "";
        Object _openactivity = null;
        String _activityname = "";
        String _notifytag = "";
        // Missing keys pass through BA.ObjectToString. Later string comparisons therefore operate
        // on whatever that conversion yields rather than failing on null.
        try {
            Common.LogImpl("", "Message arrived", 0);
            Common.LogImpl("", "Message data: " + Common.SmartStringFormatter("", _messagecontent.GetData().getObject()), 0);
            _generator = new JSONParser.JSONGenerator();
            _generator.Initialize(_messagecontent.GetData());
            Common.LogImpl("", _generator.ToString(), 0);
            _msg_title_ar = BA.ObjectToString(_messagecontent.GetData().Get("title_ar"));
            _msg_title_en = BA.ObjectToString(_messagecontent.GetData().Get("title"));
            _msg_body_ar = BA.ObjectToString(_messagecontent.GetData().Get("body_ar"));
            _msg_body_en = BA.ObjectToString(_messagecontent.GetData().Get("body"));
            // Only the exact string "1" enables action buttons. Any other value, or a missing key,
            // means no actions.
            _need_actions = "1".equals(_messagecontent.GetData().Get("need_actions"));
            _subsystem = BA.ObjectToString(_messagecontent.GetData().Get("subsystem"));
            _msg_role = BA.ObjectToString(_messagecontent.GetData().Get("msg_group"));
            _request_no = BA.ObjectToString(_messagecontent.GetData().Get("request_no"));
            _target_topic = BA.ObjectToString(_messagecontent.GetData().Get("FB_target_topic"));
            // Filtering happens before any routing, so skipped messages neither notify nor trigger
            // list reloads.
            if (_shouldskipmessage(_subsystem, _msg_role, _target_topic)) {
                return "";
            }
            // Routing table. Each branch sets the activity opened on tap, its name for the stored
            // notification record, and a tag. Vacation and travel details carry the tag
            // "<kind>,<request_no>", such as "post_vacations,57". Unknown subsystems fall back to
            // the home activity with the tag "from_notification".
            if (_subsystem.equals("IT Support Ticketing")) {
                _notifytag = "tag2";
                _openactivity = (Object) (mostCurrent._itticketactivity.getObject());
                _activityname = "itticketactivity";
            } else if (_subsystem.equals("Vacations")) {
                if (_msg_role.equals("post_vacations")) {
                    _notifytag = "post_vacations," + _request_no;
                    _openactivity = (Object) (mostCurrent._vacationdetailsactivity.getObject());
                    _activityname = "vacationdetailsactivity";
                    Common.LogImpl("", _msg_role, 0);
                } else if (_msg_role.equals("manage_employees_vacations")) {
                    _notifytag = "manage_employees_vacations," + _request_no;
                    _openactivity = (Object) (mostCurrent._vacationdetailsactivity.getObject());
                    _activityname = "vacationdetailsactivity";
                } else {
                    _notifytag = "tag2";
                    _openactivity = (Object) (mostCurrent._vacationsactivity.getObject());
                    _activityname = "vacationsactivity";
                }
            } else if (_subsystem.equals("Travel Tickets")) {
                if (_msg_role.equals("manage_travel_tickets")) {
                    _notifytag = "tag2";
                    _openactivity = (Object) (mostCurrent._homeactivity.getObject());
                    _activityname = "homeactivity";
                } else {
                    _notifytag = "travel_tickets," + _request_no;
                    _openactivity = (Object) (mostCurrent._travelticketsactivity.getObject());
                    _activityname = "travelticketsactivity";
                    Common.LogImpl("", _msg_role, 0);
                }
            } else if (_subsystem.equals("Attendance")) {
                _notifytag = "tag2";
                _openactivity = (Object) (mostCurrent._attendanceactivity.getObject());
                _activityname = "attendanceactivity";
            } else if (_subsystem.equals("Profile")) {
                _notifytag = "tag2";
                _openactivity = (Object) (mostCurrent._profileactivity.getObject());
                _activityname = "profileactivity";
            } else if (_subsystem.equals("Poll")) {
                // the poll id travels in the target topic field
                _notifytag = BA.ObjectToString(!_target_topic.trim().equals("") ? _target_topic.trim() : "0");
                _openactivity = (Object) (mostCurrent._pollactivity.getObject());
                _activityname = "pollactivity";
            } else if (_subsystem.equals("New Update")) {
                _notifytag = "from_notification";
                _openactivity = (Object) (mostCurrent._updateappactivity.getObject());
                _activityname = "updateAppactivity";
            } else if (_subsystem.equals("Financial Dues")) {
                _notifytag = "tag2";
                _openactivity = (Object) (mostCurrent._financialduesactivity.getObject());
                _activityname = "financialduesactivity";
            } else if (_subsystem.equals("Medical Insurance Network")) {
                _notifytag = "tag2";
                _openactivity = (Object) (mostCurrent._medicalnetworkactivity.getObject());
                _activityname = "medicalnetworkactivity";
            } else if (_subsystem.equals("Loans")) {
                _notifytag = "tag2";
                _openactivity = (Object) (mostCurrent._homeactivity.getObject());
                _activityname = "homeactivity";
            } else if (_subsystem.equals("Circulars")) {
                _notifytag = "tag2";
                _openactivity = (Object) (mostCurrent._circularsactivity.getObject());
                _activityname = "circularsactivity";
            } else {
                _notifytag = "from_notification";
                _openactivity = (Object) (mostCurrent._homeactivity.getObject());
                _activityname = "homeactivity";
            }
            // ticket_alert messages are never posted as notifications, but they still trigger the
            // screen refresh below.
            if (!_msg_role.trim().equals("ticket_alert")) {
                // Silent once three grouped notifications are up. The ids start at 101, so from
                // the fourth post _notificationid is 104 and exceeds 103. Messages for the
                // manage_tickets role without actions are always silent.
                if (_notificationid > 103 || (_msg_role.equals("manage_tickets") && !_need_actions)) {
                    _shownotification(_subsystem, _msg_title_ar, _msg_title_en, _msg_body_ar, _msg_body_en, _msg_role,
                            _request_no, _need_actions, _openactivity, _activityname, _notifytag, true);
                } else {
                    _shownotification(_subsystem, _msg_title_ar, _msg_title_en, _msg_body_ar, _msg_body_en, _msg_role,
                            _request_no, _need_actions, _openactivity, _activityname, _notifytag, false);
                }
            }
            Common.LogImpl("", BA.NumberToString(_notificationid), 0);
            // Runs even when no notification was shown, for example for ticket_alert, so open
            // lists still pick up the change.
            _refreshopenactivities(_openactivity);
        } catch (Exception e) {
            // Recorded so that Common.LastException can read it back for the log line below.
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
        }
        return "";
    }

    /**
     * Builds a local, non-silent attendance warning in Arabic and English. The reached-limit case
     * and the close-to-limit case differ only in the texts. The notification uses the pseudo-role
     * "lateness_warning", no request number, an empty tag and the attendance activity as its tap
     * target.
     */
    public static String _showlatenessnotification(boolean _reached_limit) throws Exception {
        String _subtitle = "";
        String _arabic_title = "";
        String _english_title = "";
        String _arabic_body = "";
        String _english_body = "";
        String _msg_role = "lateness_warning";
        boolean _need_actions = false;
        String _poll_id = "";
        // The tap target is the attendance activity. The recorded activity name uses a different
        // casing from the one used in _fm_messagearrived.
        Object _moved_to_this_activity = (Object) (mostCurrent._attendanceactivity.getObject());
        String _activity_name = "AttendanceActivity";
        String _notify_tag = "";
        if (_reached_limit) {
            _subtitle = "Attendance";
            _arabic_title = "!تنبيه: وصول إلى حدّ التأخير";
            _english_title = "Warning: Lateness limit reached!";
            _arabic_body = "نود لفت انتباهكم إلى أنكم قد وصلتم إلى حدّ التأخير الصباحي الغير مُبرر المسموح به لهذا الشهر، وأي حالة تأخير غير مبررة أخرى ربما يتم احتسابها كيوم بلا أجر.";
            _english_body = "Please be informed that you have reached the monthly morning unjustified lateness limit, so any further late entrance may be considered as unpaid leave.";
        } else {
            _subtitle = "Attendance";
            _arabic_title = "!تنبيه: الاقتراب من حدّ التأخير";
            _english_title = "Warning: Close to lateness limit!";
            _arabic_body = "نود لفت انتباهكم إلى أنكم قد شارفتم على الوصول إلى حدّ التأخير الصباحي الغير مُبرر المسموح به لهذا الشهر، فأي حالة تأخير تتجاوز الرابعة بدون تبرير ربما يتم احتسابها كيوم بلا أجر.";
            _english_body = "Please be informed that you are close to reach the monthly unjustified morning lateness limit, so any further late entrance that exceed the forth one may be considered as unpaid leave.";
        }
        // need_actions is false, so no action buttons are added. An empty request number is passed
        // through in the request slot.
        _shownotification(_subtitle, _arabic_title, _english_title, _arabic_body, _english_body, _msg_role, _poll_id,
                _need_actions, _moved_to_this_activity, _activity_name, _notify_tag, false);
        return "";
    }

    /**
     * Posts a local, non-silent welcome notification that opens the home activity. The user's
     * stored Arabic and English full names are woven into the bodies.
     */
    public static String _showwelcomenotification() throws Exception {
        String _name_ar = "";
        String _name_en = "";
        String _body_ar = "";
        String _body_en = "";
        // Empty defaults mean a missing setting simply drops the name from the text.
        _name_ar = mostCurrent._statemanager._getsetting2(processBA, "fullName_ar", "");
        _name_en = mostCurrent._statemanager._getsetting2(processBA, "fullName_en", "");
        // A leading space is added only when a name exists. Example: "Sara" gives "You are welcome
        // Sara again", while a missing name gives "You are welcome again".
        _name_ar = !_name_ar.trim().equals("") ? " " + _name_ar.trim() : _name_ar;
        _name_en = !_name_en.trim().equals("") ? " " + _name_en.trim() : _name_en;
        _body_ar = "نرحب بكم مُجدداً" + _name_ar
                + " في التطبيق الرسمي لموظفين إكزامبل إير، نعدكم بتجربة استخدام مميزة وخدمات متزايدة، يسرنا تلقي مقترحاتكم ومراسلتنا عبر زاوية -لمقترحاتكم حول التطبيق- بقائمة التطبيق الرئيسية.";
        _body_en = "You are welcome" + _name_en
                + " again to the formal Example Air employees app, we promise you a good usage experience and more services, our team is glad to receive your suggestions, please contact us by clicking -Help and feedback- section on main app menu.";
        // An empty role and request number mean no action buttons are added.
        _shownotification("General Notification", "مرحباً بكم بتطبيق CEP", "Welcome to CEP app", _body_ar, _body_en, "", "",
                false, (Object) (mostCurrent._homeactivity.getObject()), "HomeActivity", "", false);
        return "";
    }

    /**
     * Returns true when the message is not meant for this user or install. It checks role
     * membership, then the personal topic, then the version for update notices. The first failing
     * check wins.
     */
    public static boolean _shouldskipmessage(String _subsystem, String _msg_role, String _target_topic) throws Exception {
        int _logged_user_id = 0;
        PackageManagerWrapper _pm = null;
        // The stored "pn" setting is parsed as a double and truncated to int. A missing or
        // non-numeric value throws, and _fm_messagearrived catches and logs that.
        _logged_user_id = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting(processBA, "pn")));
        _pm = new PackageManagerWrapper();
        // A message whose role the user does not hold is dropped. ticket_alert is exempt even
        // without a matching role.
        if (!mostCurrent._role.roleExists(processBA, _msg_role.trim()) && !_msg_role.trim().equals("ticket_alert")) {
            return true;
        }
        // messages sent to a personal topic of another user
        if (_target_topic.trim().contains("topic_")
                && !_target_topic.trim().equals("topic_" + BA.NumberToString(_logged_user_id))) {
            // Example: user 42 accepts "topic_42" but skips "topic_7". Topics without "topic_"
            // pass this check.
            return true;
        }
        // update announcements only for the version they name
        if (_subsystem.trim().equals("New Update") && !_target_topic.trim().equals("")) {
            // The installed version name is compared with "BETA" removed and trimmed. Example:
            // "2.3 BETA" becomes "2.3", which matches a topic of "2.3". An empty topic means the
            // update notice applies to every version.
            if (!_target_topic.trim().equals(
                    _pm.GetVersionName(mostCurrent._starter._defaultprefix).replace("BETA", "").trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets process-wide state. It creates the message wrapper, fixes the summary id at 100 and
     * the base id at 101, loads the configuration strings, and starts numbering at the base with
     * no countdown in progress.
     */
    public static String _process_globals() throws Exception {
        _messagewrapper = new FirebaseNotificationsService.FirebaseMessageWrapper();
        _notificationbaseid = 101;
        _summarynotificationid = 100;
        _configvalue2 = main.decodeString(new byte[]{}, 384159);
        _configvalue3 = main.decodeString(new byte[]{}, 440537);
        _notificationchannelid = main.decodeString(new byte[]{}, 183437);
        _notificationchannelname = main.decodeString(new byte[]{}, 746752);
        _configvalue6 = main.decodeString(new byte[]{}, 34420);
        _configvalue7 = main.decodeString(new byte[]{}, 438567);
        // The first notification posted will use id 101.
        _notificationid = _notificationbaseid;
        _notificationcount = 0;
        return "";
    }

    /**
     * Called through onReceive for every broadcast. Initializing with the prefix "fm" makes the
     * wrapper raise its events to the fm_ subs here, such as _fm_messagearrived.
     */
    public static String _receiver_receive(boolean _firsttime, IntentWrapper _intent) throws Exception {
        // Initialization only on the first broadcast, because the wrapper is process-wide and
        // reused.
        if (_firsttime) {
            _messagewrapper.Initialize(processBA, "fm");
        }
        _messagewrapper.HandleIntent(_intent.getObject());
        return "";
    }

    /**
     * Queues list reloads on whichever relevant activity is in the foreground. Vacation and travel
     * detail targets refresh the corresponding list activity, and targets with no entry here
     * trigger nothing. CallSubDelayed runs the sub later on the target, so nothing reloads
     * synchronously here.
     */
    public static String _refreshopenactivities(Object _openactivity) throws Exception {
        // Comparison is by module class object, as returned by getObject().
        if (_openactivity.equals((Object) (mostCurrent._itticketactivity.getObject()))) {
            // Reloads are queued only when the screen is not paused, so a closed screen is not
            // reopened by the call.
            if (!Common.IsPaused(processBA, (Object) (mostCurrent._itticketactivity.getObject()))) {
                Common.CallSubDelayed(processBA, (Object) (mostCurrent._itticketactivity.getObject()), "ReloadMyITTicketsList");
                boolean _canresolve = mostCurrent._role.roleExists(processBA, "resolve_tickets");
                boolean _canmanage = mostCurrent._role.roleExists(processBA, "manage_tickets");
                if (_canresolve || _canmanage) {
                    // Users who can resolve or manage tickets also see other people's tickets, so
                    // that list is reloaded too.
                    Common.CallSubDelayed2(processBA, (Object) (mostCurrent._itticketactivity.getObject()),
                            "ReloadOthersITTicketsList", true);
                }
            }
        } else if (_openactivity.equals((Object) (mostCurrent._vacationsactivity.getObject()))
                || _openactivity.equals((Object) (mostCurrent._vacationdetailsactivity.getObject()))) {
            // Even when the message targets the details screen, the paused check and reload apply
            // to the vacations list activity.
            if (!Common.IsPaused(processBA, (Object) (mostCurrent._vacationsactivity.getObject()))) {
                Common.CallSubDelayed(processBA, (Object) (mostCurrent._vacationsactivity.getObject()), "ReloadMyVacationsList");
                // Only non-Employee administrative roles have an employees' vacations list. A
                // missing setting defaults to "Employee" and skips that reload.
                if (!mostCurrent._statemanager._getsetting2(processBA, "administrativeRole", "Employee")
                        .equals("Employee")) {
                    Common.CallSubDelayed(processBA, (Object) (mostCurrent._vacationsactivity.getObject()),
                            "ReloadMyEmployeesVacationsList");
                }
            }
        } else if (_openactivity.equals((Object) (mostCurrent._travelticketsactivity.getObject()))
                || _openactivity.equals((Object) (mostCurrent._travelticketsdetailsactivity.getObject()))) {
            // As with vacations, the list activity's state decides the reload for both list and
            // details targets.
            if (!Common.IsPaused(processBA, (Object) (mostCurrent._travelticketsactivity.getObject()))) {
                Common.CallSubDelayed(processBA, (Object) (mostCurrent._travelticketsactivity.getObject()), "ReloadMyTicketsList");
            }
        }
        return "";
    }

    /**
     * Starts the ShowNotification resumable sub. The call returns when the sub first waits, which
     * is before the notification is posted, because the sub waits on the permission request.
     */
    public static void _shownotification(String _msg_sub_title, String _title_ar, String _title_en, String _body_ar,
            String _body_en, String _msg_role, String _request_no, boolean _need_actions, Object _act,
            String _activityname, String _notifytag, boolean _is_silent) throws Exception {
        ResumableSub_ShowNotification rsub = new ResumableSub_ShowNotification(null, _msg_sub_title, _title_ar, _title_en,
                _body_ar, _body_en, _msg_role, _request_no, _need_actions, _act, _activityname, _notifytag, _is_silent);
        rsub.resume(processBA, null);
    }

    /**
     * Subscribes the wrapper to each topic in the list, in order. An empty list gives a limit of
     * -1, so the loop does nothing.
     */
    public static String _subscribetotopiclist(List _topiclist) throws Exception {
        int _limit = _topiclist.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _messagewrapper.SubscribeToTopic(BA.ObjectToString(_topiclist.Get(_i)));
            Common.LogImpl("", "topics Subscribed: " + BA.ObjectToString(_topiclist.Get(_i)) + "++++++++++++++", 0);
        }
        return "";
    }

    /**
     * Subscribes to the general topic, the user's personal topic "topic_<pn>" and every role name
     * from loadRoles with false, without any network request.
     */
    public static String _subscribetolocaltopics() throws Exception {
        List _grouped_roles_names;
        _messagewrapper.SubscribeToTopic("general");
        _messagewrapper.SubscribeToTopic("topic_" + mostCurrent._statemanager._getsetting(processBA, "pn"));
        Common.LogImpl("", "topics (general, PN) subscribed", 0);
        new List();
        // The false flag here and the true flag in _unsubscribefromlocaltopics select the role set
        // passed to loadRoles.
        _grouped_roles_names = mostCurrent._role.loadRoles(processBA, "name", false);
        if (_grouped_roles_names.getSize() > 0) {
            int _limit = _grouped_roles_names.getSize() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                _messagewrapper.SubscribeToTopic(BA.ObjectToString(_grouped_roles_names.Get(_i)));
                Common.LogImpl("", "topics Subscribed: " + BA.ObjectToString(_grouped_roles_names.Get(_i))
                        + "++++++++++++++", 0);
            }
        }
        return "";
    }

    /**
     * Starts the SubscribeToTopics resumable sub, which returns to the caller at its first wait,
     * the roles download.
     */
    public static void _subscribetotopics() throws Exception {
        new ResumableSub_SubscribeToTopics(null).resume(processBA, null);
    }

    /**
     * Mirror of _subscribetolocaltopics, removing the general and personal topics and the role
     * names that loadRoles returns with true.
     */
    public static String _unsubscribefromlocaltopics() throws Exception {
        List _grouped_roles_names;
        _messagewrapper.UnsubscribeFromTopic("general");
        _messagewrapper.UnsubscribeFromTopic("topic_" + mostCurrent._statemanager._getsetting(processBA, "pn"));
        new List();
        _grouped_roles_names = mostCurrent._role.loadRoles(processBA, "name", true);
        if (_grouped_roles_names.getSize() > 0) {
            int _limit = _grouped_roles_names.getSize() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                _messagewrapper.UnsubscribeFromTopic(BA.ObjectToString(_grouped_roles_names.Get(_i)));
                Common.LogImpl("", "topics Unsubscribed: " + BA.ObjectToString(_grouped_roles_names.Get(_i)), 0);
            }
        }
        return "";
    }

    /**
     * Unsubscribes from each topic in the list. Lists of any size, including empty ones, are
     * accepted.
     */
    public static String _unsubscribefromtopiclist(List _topiclist) throws Exception {
        if (_topiclist.getSize() > 0) {
            int _limit = _topiclist.getSize() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                _messagewrapper.UnsubscribeFromTopic(BA.ObjectToString(_topiclist.Get(_i)));
                Common.LogImpl("", "topics Unsubscribed: " + BA.ObjectToString(_topiclist.Get(_i)), 0);
            }
        }
        return "";
    }

    public static void _complete(boolean _success) throws Exception {
    }

    public static void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Resumable sub that waits for notification permission, then builds and posts one notification
     * plus the group summary. It stores the notification locally and asks the home screen to
     * refresh its count. The integer state drives a loop. Each case sets the next state, and a
     * wait returns from resume until the library calls back with a result.
     */
    public static class ResumableSub_ShowNotification extends BA.ResumableSub {
        public ResumableSub_ShowNotification(firebasemessaging parent, String _msg_sub_title, String _title_ar,
                String _title_en, String _body_ar, String _body_en, String _msg_role, String _request_no,
                boolean _need_actions, Object _act, String _activityname, String _notifytag, boolean _is_silent) {
            this.parent = parent;
            this._msg_sub_title = _msg_sub_title;
            this._title_ar = _title_ar;
            this._title_en = _title_en;
            this._body_ar = _body_ar;
            this._body_en = _body_en;
            this._msg_role = _msg_role;
            this._request_no = _request_no;
            this._need_actions = _need_actions;
            this._act = _act;
            this._activityname = _activityname;
            this._notifytag = _notifytag;
            this._is_silent = _is_silent;
        }

        firebasemessaging parent;
        String _msg_sub_title;
        String _title_ar;
        String _title_en;
        String _body_ar;
        String _body_en;
        String _msg_role;
        String _request_no;
        boolean _need_actions;
        Object _act;
        String _activityname;
        String _notifytag;
        boolean _is_silent;
        /**
         * Filled from the "complete" event result in state 42. Without permission, the sub only
         * logs and shows a "no permission" toast.
         */
        boolean _haspermission = false;
        nb6 _n = null;
        String _msg_title = "";
        String _msg_body = "";
        String _msg_priority = "";
        CSBuilder _cs = null;
        Object _title = null;
        CanvasWrapper.BitmapWrapper _largeicon = null;

        /**
         * Loops until a case returns through the break at the end of the switch. That happens only
         * after registering the wait, and once state -1 is reached.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    // The wait registers this sub for the "complete" event of the permission task.
                    // Then control leaves resume with the state set to 42, which reads the result
                    // first.
                    case 0:
                        this.state = 1;
                        // wait for the notification permission request to complete
                        Common.WaitFor("complete", processBA, this,
                                mostCurrent._starter._globaltasks._checkandrequestnotificationpermission());
                        this.state = 42;
                        break;
                    case 1:
                        this.state = 41;
                        if (_haspermission) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 40;
                        continue;
                    case 3:
                        this.state = 4;
                        _n = new nb6();
                        _msg_title = "";
                        _msg_body = "";
                        _msg_priority = "HIGH";
                        continue;
                    // An empty application string "lang" selects the Arabic title and body. Any
                    // other value selects English.
                    case 4:
                        this.state = 9;
                        if (mostCurrent._starter._androidresources.GetApplicationString("lang").trim().equals("")) {
                            this.state = 6;
                            continue;
                        }
                        this.state = 8;
                        continue;
                    case 6:
                        this.state = 9;
                        _msg_title = _title_ar;
                        _msg_body = _body_ar;
                        continue;
                    case 8:
                        this.state = 9;
                        _msg_title = _title_en;
                        _msg_body = _body_en;
                        continue;
                    // Silent posts use an empty priority and others use "HIGH". The default set in
                    // state 3 is overwritten in both paths.
                    case 9:
                        this.state = 14;
                        if (!_is_silent) {
                            this.state = 11;
                            continue;
                        }
                        this.state = 13;
                        continue;
                    case 11:
                        this.state = 14;
                        _msg_priority = "HIGH";
                        continue;
                    case 13:
                        this.state = 14;
                        _msg_priority = "";
                        continue;
                    // Configures the notification on the chosen channel with auto-cancel, icons,
                    // tint colour, group "SMALL", timestamp and custom sound. The big-text style
                    // shows the localized title over the body.
                    case 14: {
                        this.state = 15;
                        nb6 _builder = _n._initialize(processBA, _notificationchannelid, _notificationchannelname,
                                _msg_priority)._setautocancel(true);
                        // Assets must contain notification_icon.png and notification_icon_b.png.
                        // LoadBitmap fails without them.
                        _builder._setsmallicon(Common.LoadBitmap(File.getDirAssets(), "notification_icon.png"));
                        CSBuilder _subtext = _cs = new CSBuilder();
                        _n._setsubtext(_subtext.Initialize().Append(BA.ObjectToCharSequence(_msg_sub_title)).PopAll()
                                .getObject());
                        _title = _cs.Initialize().Append(BA.ObjectToCharSequence(_msg_title)).PopAll().getObject();
                        _largeicon = new CanvasWrapper.BitmapWrapper();
                        _largeicon = Common.LoadBitmap(File.getDirAssets(), "notification_icon_b.png");
                        _n._setvisibility("PUBLIC");
                        _n._setlargeicon(_largeicon);
                        _n._setcolor(Colors.ARGB(255, 144, 120, 54));
                        _n._setgroup("SMALL")._setgrouppriority(1);
                        _n._setwhen(DateTime.getNow());
                        // The sound is a file-provider URI for the media file in the shared
                        // directory, so the system notification process can read it.
                        _n._setsound(mostCurrent._starter._getfileprovideruri(mostCurrent._starter._shareddirectory,
                                mostCurrent._starter._notification_media));
                        _n._setbigtextstyle(_title, "Summary Text", _msg_body);
                        continue;
                    }
                    // Action buttons are added only when need_actions is true. Otherwise the flow
                    // goes straight to posting.
                    case 15:
                        this.state = 28;
                        if (_need_actions) {
                            this.state = 17;
                        }
                        continue;
                    case 17:
                        this.state = 18;
                        continue;
                    // Role-to-action mapping. resolve_tickets gets no button, manage_tickets gets
                    // assign, manage_employees_vacations gets approve and post_tickets gets rate.
                    // Each payload is "<action>,<request_no>,<id>", such as
                    // "approve_vacation,57,102", and is handled by the notificationsactions
                    // module.
                    case 18:
                        this.state = 27;
                        if (_msg_role.equals("resolve_tickets")) {
                            this.state = 20;
                            continue;
                        }
                        if (_msg_role.equals("manage_tickets")) {
                            this.state = 22;
                            continue;
                        }
                        if (_msg_role.equals("manage_employees_vacations")) {
                            this.state = 24;
                            continue;
                        }
                        if (_msg_role.equals("post_tickets")) {
                            this.state = 26;
                        }
                        continue;
                    case 20:
                        this.state = 27;
                        continue;
                    case 22:
                        // _notificationid has not yet been advanced here, so the id in the payload
                        // equals the one this notification is posted under.
                        this.state = 27;
                        _n._addaction(
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                _cs.Initialize().Bold().Append(BA.ObjectToCharSequence(
                                        mostCurrent._starter._androidresources.GetApplicationString("assign_to"))).PopAll().getObject(),
                                mostCurrent._notificationsactions.getObject(),
                                "assign_ticket_to," + _request_no + "," + BA.NumberToString(_notificationid));
                        continue;
                    case 24:
                        this.state = 27;
                        _n._addaction(
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                _cs.Initialize().Bold().Append(BA.ObjectToCharSequence(
                                        mostCurrent._starter._androidresources.GetApplicationString("approve"))).PopAll().getObject(),
                                mostCurrent._notificationsactions.getObject(),
                                "approve_vacation," + _request_no + "," + BA.NumberToString(_notificationid));
                        continue;
                    case 26:
                        this.state = 27;
                        _n._addaction(
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                _cs.Initialize().Bold().Append(BA.ObjectToCharSequence(
                                        mostCurrent._starter._androidresources.GetApplicationString("please_rate"))).PopAll().getObject(),
                                mostCurrent._notificationsactions.getObject(),
                                "rate_ticket," + _request_no + "," + BA.NumberToString(_notificationid));
                        continue;
                    case 27:
                        this.state = 28;
                        continue;
                    // Posts the item under _notificationid with delete action "delete_action". The
                    // same builder is then turned into the group summary and re-posted under id
                    // 100 with "group_delete_action". Both content intents open the target
                    // activity with the tag.
                    case 28:
                        this.state = 29;
                        // The delete intent is set before each Notify, so each post carries its
                        // own delete action.
                        _n._setdeleteintent(mostCurrent._notificationsactions.getObject(), "delete_action");
                        _n._createcontentintent(_title, _msg_body, _notifytag, _act).Notify(_notificationid);
                        // the group's summary: dismissing the group sends group_delete_action
                        _n._setgroupsummary(true);
                        _n._setdeleteintent(mostCurrent._notificationsactions.getObject(), "group_delete_action");
                        _n._createcontentintent(_title, _msg_body, _notifytag, _act).Notify(_summarynotificationid);
                        // Advancing here makes the next message use a new id. Example: the first
                        // post uses 101 and leaves 102.
                        _notificationid = _notificationid + 1;
                        continue;
                    case 29:
                        this.state = 38;
                        // Only messages with a non-empty localized body are recorded in local
                        // history.
                        if (!_msg_body.trim().equals("")) {
                            this.state = 31;
                        }
                        continue;
                    case 31:
                        // The record is keyed with _notificationid, which was already advanced
                        // past the id just posted.
                        this.state = 32;
                        mostCurrent._starter._globaltasks._addnotification(_notificationid, _msg_sub_title, _title_en,
                                _title_ar, _body_en, _body_ar, _activityname, _notifytag, _msg_role);
                        continue;
                    case 32:
                        this.state = 37;
                        // The home screen's notification count refreshes only if it is in the
                        // foreground.
                        if (!Common.IsPaused(processBA, mostCurrent._homeactivity.getObject())) {
                            this.state = 34;
                        }
                        continue;
                    case 34:
                        this.state = 37;
                        Common.CallSubDelayed(processBA, mostCurrent._homeactivity.getObject(), "RefreshNotificationsBudget");
                        continue;
                    case 37:
                        this.state = 38;
                        continue;
                    case 38:
                        this.state = 41;
                        continue;
                    case 40:
                        this.state = 41;
                        // Reached when permission was refused. Nothing is posted and the counters
                        // are unchanged.
                        Common.LogImpl("", "no permission", 0);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("no permission"), true);
                        continue;
                    case 41:
                        this.state = -1;
                        continue;
                    case 42:
                        this.state = 1;
                        // Resumed here by the "complete" event. The first result element is the
                        // granted flag, and it is cast directly.
                        _haspermission = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Resumable sub that refreshes topic subscriptions from the server's roles list. The general
     * and personal topics are always subscribed. With network access, it downloads roles and
     * subscribes to the server-computed changes. If it is offline or the request fails, it
     * unsubscribes from the locally loaded roles.
     */
    public static class ResumableSub_SubscribeToTopics extends BA.ResumableSub {
        public ResumableSub_SubscribeToTopics(firebasemessaging parent) {
            this.parent = parent;
        }

        firebasemessaging parent;
        String _groupablerolesjson = "";
        CSBuilder _cs = null;
        PackageManagerWrapper _pm = null;
        Phone _p = null;
        httpjob _j4 = null;
        JSONParser _jsonparser = null;
        Map _rolslistsmap = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    // These two subscriptions happen before any network check, so they apply even
                    // offline.
                    case 0:
                        this.state = 1;
                        _groupablerolesjson = "";
                        _cs = new CSBuilder();
                        _pm = new PackageManagerWrapper();
                        _p = new Phone();
                        _messagewrapper.SubscribeToTopic("general");
                        _messagewrapper.SubscribeToTopic("topic_" + mostCurrent._statemanager._getsetting(processBA, "pn"));
                        Common.LogImpl("", "topics (general, PN) subscribed", 0);
                        continue;
                    // Without a network connection, state 29 unsubscribes from the local role
                    // topics and ends.
                    case 1:
                        this.state = 30;
                        if (mostCurrent._starter._globaltasks._isnetworkconnected()) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 29;
                        continue;
                    case 3:
                        this.state = 4;
                        // This module is the job's event target, so "jobdone" is delivered back to
                        // this waiting sub.
                        _j4 = new httpjob();
                        _j4._initialize(processBA, "", firebasemessaging.getObject());
                        // Requests the "roles" path under the server root, authenticated with the
                        // stored token plus app, OS and device headers.
                        _j4._download(mostCurrent._starter._filesrootpath + "roles");
                        _j4._getrequest().SetHeader("X-Authorization", mostCurrent._statemanager._getsetting(processBA, "token"));
                        _j4._getrequest().SetHeader("app-platform", "android");
                        _j4._getrequest().SetHeader("app-version",
                                _pm.GetVersionName(mostCurrent._starter._defaultprefix).trim());
                        _j4._getrequest().SetHeader("os-version", "Android API " + BA.NumberToString(Phone.getSdkVersion()));
                        _j4._getrequest().SetHeader("device-model",
                                Phone.getManufacturer().trim().toUpperCase() + " " + Phone.getModel());
                        // Waits for jobdone. State 31 then stores the finished job from result[0]
                        // and continues at state 4.
                        Common.WaitFor("jobdone", processBA, this, _j4);
                        this.state = 31;
                        return;
                    // A body of "no_connection" ends the sub with no further subscription changes.
                    case 4:
                        this.state = 27;
                        if (!_j4._getstring().trim().equals("no_connection")) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        continue;
                    case 7:
                        this.state = 26;
                        // The checks run in order. An unauthenticated reply logs the user out and
                        // opens sign-in. An HTML page, such as a server error page, shows a
                        // localized error toast. Anything else is treated as a roles response.
                        if (_j4._getstring().trim().contains("Unauthenticated")) {
                            this.state = 9;
                            continue;
                        }
                        if (_j4._getstring().startsWith("<!DOCTYPE html>")) {
                            this.state = 11;
                            continue;
                        }
                        this.state = 13;
                        continue;
                    case 9:
                        this.state = 26;
                        mostCurrent._starter._globaltasks._logout();
                        Common.StartActivity(processBA, (Object) (mostCurrent._signinactivity.getObject()));
                        continue;
                    case 11:
                        this.state = 26;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.Initialize()
                                .Typeface(mostCurrent._starter._regulartypeface.getObject())
                                .Append(BA.ObjectToCharSequence(
                                        mostCurrent._starter._androidresources.GetApplicationString("unhandled_error")))
                                .PopAll().getObject()), true);
                        continue;
                    case 13:
                        this.state = 14;
                        continue;
                    case 14:
                        this.state = 19;
                        // On success, the roles JSON is reduced to subscription changes. On
                        // failure, the local role topics are unsubscribed instead.
                        if (_j4._success) {
                            this.state = 16;
                            continue;
                        }
                        this.state = 18;
                        continue;
                    case 16:
                        this.state = 19;
                        _jsonparser = new JSONParser();
                        // getSubscriptionChanges turns the raw roles response into a JSON object
                        // whose "roles_to_subscribe" key lists the topics to add.
                        _groupablerolesjson = mostCurrent._role.getSubscriptionChanges(processBA, _j4._getstring().trim());
                        Common.LogImpl("", _j4._getstring().trim(), 0);
                        _jsonparser.Initialize(_groupablerolesjson);
                        Common.LogImpl("", "Rols Refreshed", 0);
                        _rolslistsmap = new Map();
                        _rolslistsmap = _jsonparser.NextObject();
                        // The raw java.util.List from the parsed map is wrapped so that
                        // _subscribetotopiclist can iterate it.
                        firebasemessaging._subscribetotopiclist((List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _rolslistsmap.Get("roles_to_subscribe")));
                        continue;
                    case 18:
                        this.state = 19;
                        firebasemessaging._unsubscribefromtopiclist(mostCurrent._role.loadRoles(processBA, "name", true));
                        continue;
                    case 19:
                        this.state = 20;
                        _j4._release();
                        continue;
                    case 20:
                        this.state = 25;
                        // Holders of manage_tickets also get the IT ticket resolvers fetched by
                        // the download service after the roles refresh.
                        if (mostCurrent._role.roleExists(processBA, "manage_tickets")) {
                            this.state = 22;
                        }
                        continue;
                    case 22:
                        this.state = 25;
                        Common.CallSubDelayed(processBA, (Object) (mostCurrent._downloadservice.getObject()),
                                "FetchITTicketingResolver");
                        continue;
                    case 25:
                        this.state = 26;
                        continue;
                    case 26:
                        this.state = 27;
                        continue;
                    case 27:
                        this.state = 30;
                        continue;
                    case 29:
                        this.state = 30;
                        firebasemessaging._unsubscribefromtopiclist(mostCurrent._role.loadRoles(processBA, "name", true));
                        continue;
                    case 30:
                        this.state = -1;
                        continue;
                    // Resume point after jobdone. The completed job replaces _j4 before the
                    // response checks in state 4.
                    case 31:
                        this.state = 4;
                        _j4 = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
