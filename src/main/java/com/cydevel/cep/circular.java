/*
 * Defines the Circular record type and holds a static slot for each of the app's other modules.
 * The nested _circular type holds one circular's id, English and Arabic titles, attachment
 * indicator, two date strings and view count. Calling Initialize on it fills in empty defaults and
 * marks it initialized. Nothing in this class assigns the module fields, and asking the class for
 * a module object throws.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Static module. Its state lives in the nested record type and static members, not in per-object
 * data.
 */
public class circular {
	/**
	 * Single instance created when the class loads and held for the life of the process.
	 */
	private static circular mostCurrent = new circular();
	public static Object getObject() {
		// Always throws, so no caller can get this module as an object.
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * Links to the other modules. Each starts null and nothing here sets it.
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
 * Declares no process-wide globals and returns an empty string, as every sub here does.
 */
public static String  _process_globals() throws Exception{
return "";
}
// Circular record type
public static class _circular{
public boolean IsInitialized;
public int ID;
public String title_en;
public String title_ar;
/**
 * Kept as an int rather than a boolean, so it can carry any integer the data source sends.
 */
public int with_attachments;
public String circular_date;
public String created_date;
public int views_count;
/**
 * Strings are reset to empty rather than left at Java's null default. Code that reads a freshly
 * initialized record therefore never sees null.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
title_en = "";
title_ar = "";
with_attachments = 0;
circular_date = "";
created_date = "";
views_count = 0;
}
@Override
		public String toString() {
			// Builds a text dump of the record's fields through the runtime helper, for logging.
			return BA.TypeToString(this, false);
		}}
}
