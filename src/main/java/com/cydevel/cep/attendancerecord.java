/*
 * Declares the _attendancerecord type, which groups the data for one attendance entry: a
 * date-time, entrance and leaving strings, integer flags and two holiday name strings. Code
 * elsewhere creates records with new and fills them field by field, and Initialize resets every
 * field to an empty value. The module's static helpers do no work: initializeRecords and
 * _process_globals both return an empty string, and getObject always throws.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;

public class attendancerecord {
/**
 * Static instance of the module class, created when the class loads.
 */
private static attendancerecord mostCurrent = new attendancerecord();
public anywheresoftware.b4a.keywords.Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.homeactivity _homeactivity = null;
public com.cydevel.cep.starter _starter = null;
public com.cydevel.cep.newvacationactivity _newvacationactivity = null;
public com.cydevel.cep.itticketactivity _itticketactivity = null;
public com.cydevel.cep.circularsactivity _circularsactivity = null;
public com.cydevel.cep.financialduesactivity _financialduesactivity = null;
public com.cydevel.cep.activationcodeactivity _activationcodeactivity = null;
public com.cydevel.cep.pollactivity _pollactivity = null;
public com.cydevel.cep.aboutactivity _aboutactivity = null;
public com.cydevel.cep.agreementactivity _agreementactivity = null;
public com.cydevel.cep.atmsactivity _atmsactivity = null;
public com.cydevel.cep.attendance _attendance = null;
public com.cydevel.cep.attendanceactivity _attendanceactivity = null;
public com.cydevel.cep.circular _circular = null;
public com.cydevel.cep.circularsdetailsactivity _circularsdetailsactivity = null;
public com.cydevel.cep.contactcardactivity _contactcardactivity = null;
public com.cydevel.cep.cwcontact _cwcontact = null;
public com.cydevel.cep.datetimefunctions _datetimefunctions = null;
public com.cydevel.cep.dbutils _dbutils = null;
public com.cydevel.cep.downloadservice _downloadservice = null;
public com.cydevel.cep.editvacationactivity _editvacationactivity = null;
public com.cydevel.cep.employeevacationrequest _employeevacationrequest = null;
public com.cydevel.cep.financialdue _financialdue = null;
public com.cydevel.cep.financialduedetailsactivity _financialduedetailsactivity = null;
public com.cydevel.cep.firebasemessaging _firebasemessaging = null;
public com.cydevel.cep.homewebactivity _homewebactivity = null;
public com.cydevel.cep.imagepreviewactivity _imagepreviewactivity = null;
public com.cydevel.cep.itsupportresolver _itsupportresolver = null;
public com.cydevel.cep.itticketdetailsactivity _itticketdetailsactivity = null;
public com.cydevel.cep.itticketrequest _itticketrequest = null;
public com.cydevel.cep.lastnotification _lastnotification = null;
public com.cydevel.cep.medicalcontractorcontact _medicalcontractorcontact = null;
public com.cydevel.cep.medicalnetworkactivity _medicalnetworkactivity = null;
public com.cydevel.cep.newitticketactivity _newitticketactivity = null;
public com.cydevel.cep.newmealorderactivity _newmealorderactivity = null;
public com.cydevel.cep.newtravelticketactivity _newtravelticketactivity = null;
public com.cydevel.cep.notificationsactions _notificationsactions = null;
public com.cydevel.cep.notificationsactivity _notificationsactivity = null;
public com.cydevel.cep.pdfvieweractivity _pdfvieweractivity = null;
public com.cydevel.cep.poll _poll = null;
public com.cydevel.cep.profileactivity _profileactivity = null;
public com.cydevel.cep.qrreaderactivity _qrreaderactivity = null;
public com.cydevel.cep.quickaccessitem _quickaccessitem = null;
public com.cydevel.cep.rateticketactivity _rateticketactivity = null;
public com.cydevel.cep.resetpasswordactivity _resetpasswordactivity = null;
public com.cydevel.cep.resolverslistactivity _resolverslistactivity = null;
public com.cydevel.cep.role _role = null;
public com.cydevel.cep.signinactivity _signinactivity = null;
public com.cydevel.cep.statemanager _statemanager = null;
public com.cydevel.cep.tickettype _tickettype = null;
public com.cydevel.cep.travelticketrequest _travelticketrequest = null;
public com.cydevel.cep.travelticketsactivity _travelticketsactivity = null;
public com.cydevel.cep.travelticketsdetailsactivity _travelticketsdetailsactivity = null;
public com.cydevel.cep.updateappactivity _updateappactivity = null;
public com.cydevel.cep.vacationdetailsactivity _vacationdetailsactivity = null;
public com.cydevel.cep.vacationrequest _vacationrequest = null;
public com.cydevel.cep.vacationsactivity _vacationsactivity = null;
public com.cydevel.cep.vacationtype _vacationtype = null;
public com.cydevel.cep.httputils2service _httputils2service = null;

/**
 * Always throws, because this module has only static members and no instance object to return.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Record with public mutable fields; nothing here checks their values.
 */
public static class _attendancerecord{
/**
 * Stays false on a record made with new until Initialize runs, since Java gives a boolean field
 * the default false.
 */
public boolean IsInitialized;
public int ID;
/**
 * Held as text, like entrance and leaving; nothing here parses or checks its format.
 */
public String day_datetime;
public String entrance;
public String leaving;
/**
 * These flags are ints rather than booleans. Initialize sets each one to 0, and nothing here gives
 * other values a meaning.
 */
public int is_morning_lateness;
public int is_early_leaving;
public int is_weekend;
/**
 * Both holiday name fields start as empty strings rather than null once Initialize has run.
 */
public String holiday_name_en;
public String holiday_name_ar;
public int is_gap_exist;
/**
 * Sets every number to 0 and every string to empty, then marks the record initialized; calling it
 * on a filled record clears the record.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
day_datetime = "";
entrance = "";
leaving = "";
is_morning_lateness = 0;
is_early_leaving = 0;
is_weekend = 0;
holiday_name_en = "";
holiday_name_ar = "";
is_gap_exist = 0;
}
@Override
 public String toString() {
  // Renders the record's fields as text through BA.TypeToString, for example in log output.
  return BA.TypeToString(this, false);}
}
/**
 * Takes the BA but returns an empty string without reading or changing any state.
 */
public static String initializeRecords(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
/**
 * Returns an empty string, because this module declares no process-level globals to create.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
