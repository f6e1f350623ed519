/*
 * Defines a poll record type, _poll, that holds a poll's ID, English and Arabic topic text, an
 * active flag, a creation date string and a hit count. It sits inside a module class that keeps
 * one static instance and one public reference field for each of the app's other modules. Call
 * Initialize on a new _poll before using it, because only Initialize sets IsInitialized and fills
 * the fields with zero and empty-string defaults.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class poll {
    /**
     * Created once when the class loads and kept as the module's single shared instance.
     */
    private static poll mostCurrent = new poll();
    public static Object getObject() {
        // Always throws, so this module never hands out an object and any call to getObject fails
        // at runtime.
        throw new RuntimeException("Code module does not support this method.");
    }
    public poll() {
    }
    /**
     * Every reference field below starts as null, and no code in this class assigns any of them.
     */
    public Common __c = null;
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
    public firebasemessaging _firebasemessaging = null;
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
     * Returns an empty string and does no setup, since the module declares no process-wide values.
     */
    public static String _process_globals() throws Exception {
        return "";
    }
public static class _poll{
/**
 * Stays false until Initialize runs. Before that, a newly constructed _poll holds Java defaults
 * (false, 0, null), so its Strings are null rather than empty.
 */
public boolean IsInitialized;
public int ID;
public String poll_topic_en;
public String poll_topic_ar;
/**
 * Kept as an int rather than a boolean, and Initialize sets it to 0.
 */
public int is_active;
/**
 * Held as plain text, with no date parsing or format check in this class.
 */
public String created_date;
public int hits_count;
public void Initialize() {
IsInitialized = true;
ID = 0;
poll_topic_en = "";
poll_topic_ar = "";
is_active = 0;
created_date = "";
hits_count = 0;
}
@Override
 public String toString() {
    return BA.TypeToString(this, false);
}}
}
