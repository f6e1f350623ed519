/*
 * Creates the app's local SQLite schema. _initializedatabase opens a database file in the
 * starter's safe default external directory, creating the file if needed. It then runs one CREATE
 * TABLE IF NOT EXISTS statement per table and closes the connection. The module has no instances
 * beyond mostCurrent, and the static method reaches the starter's permissions object through it.
 * Rerunning the method skips tables that already exist and leaves their rows and columns as they
 * are.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {
/**
 * The module's one instance; static code reads module references through it, as
 * _initializedatabase does with _starter.
 */
private static dbutils mostCurrent = new dbutils();
/**
 * References to the app's other modules, all null as declared; in this class only _starter is
 * read, by _initializedatabase.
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
 * A code module has no instance to return, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * The module declares no process-wide variables, so there is nothing to reset; like every sub here
 * it returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Creates the database file in GetSafeDirDefaultExternal(""), where the data modules open it, with
 * every table they use. Columns read with GetInt are INTEGER, the others TEXT; names keep the case
 * the cursors ask for.
 */
public static String  _initializedatabase(BA _ba,String _databasename) throws Exception{
// A fresh connection for each call, closed before returning, so no handle outlives the method.
SQL _sql = new SQL();
// The third argument asks the SQL library to create the file when it is missing, so a first run
// yields an empty database that the statements below fill with tables.
_sql.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),_databasename,Common.True);
// IF NOT EXISTS makes each statement do nothing for a table that is already present; it neither
// adds missing columns nor changes types, so editing a column list here reaches only newly created
// databases.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Attendance ([ID] INTEGER PRIMARY KEY, [time_stamp] TEXT)");
// In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so an insert that omits ID gets the
// next free number; the same holds for every table created here.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Contact ([ID] INTEGER PRIMARY KEY, [name_en] TEXT, [name_ar] TEXT, [pn] INTEGER, [extensions] TEXT, [duty_numbers] TEXT, [email] TEXT, [position] TEXT, [department] TEXT, [duty] TEXT, [is_hour_leave] INTEGER, [updated_date] TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS EmployeeVacationRequest ([ID] INTEGER PRIMARY KEY, [request_id] INTEGER, [name_en] TEXT, [name_ar] TEXT, [emp_pn] INTEGER, [vacation_type_id] INTEGER, [is_hour_leave] INTEGER, [vacation_code] TEXT, [vacation_type_name_ar] TEXT, [vacation_type_name_en] TEXT, [from_datetime] TEXT, [to_datetime] TEXT, [manager_note] TEXT, [reason] TEXT, [attachments] TEXT, [requested_by_hr] INTEGER, [is_for_travel] INTEGER, [destination_ar] TEXT, [destination_en] TEXT, [created_date] TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ITSupportResolver ([ID] INTEGER PRIMARY KEY, [PN] INTEGER, [fullName_en] TEXT, [fullName_ar] TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ITTicketRequest ([ID] INTEGER PRIMARY KEY, [request_id] INTEGER, [ticket_type_id] INTEGER, [requester_pn] INTEGER, [requester_name_ar] TEXT, [requester_name_en] TEXT, [resolver_pn] INTEGER, [resolver_name_ar] TEXT, [resolver_name_en] TEXT, [priority] INTEGER, [status] INTEGER, [type_name_ar] TEXT, [type_name_en] TEXT, [message] TEXT, [admin_note] TEXT, [it_note] TEXT, [rate_no] INTEGER, [rate_note] TEXT, [assigned_at] TEXT, [attachments] TEXT, [team_viewer_id] TEXT, [team_viewer_password] TEXT, [updated_date] TEXT, [created_date] TEXT)");
// is_seen and action are INTEGER columns, while the display texts and the n_datetime value are
// stored as TEXT.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS LastNotification ([ID] INTEGER PRIMARY KEY, [header_title] TEXT, [title_en] TEXT, [title_ar] TEXT, [body_en] TEXT, [body_ar] TEXT, [n_datetime] TEXT, [activity_name] TEXT, [tag] TEXT, [action] INTEGER, [is_seen] INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS MedicalContractorContact ([ID] INTEGER PRIMARY KEY, [name] TEXT, [city] TEXT, [address] TEXT, [tels] TEXT, [service_type] TEXT, [doctor_specialization] TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS QuickAccessItem ([ID] INTEGER PRIMARY KEY, [title] TEXT, [icon_code] TEXT, [action] TEXT, [activity_name] TEXT, [uri] TEXT, [extra_data_json] TEXT, [need_internet] INTEGER, [is_active] INTEGER, [item_order] INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Role ([ID] INTEGER PRIMARY KEY, [group_code] TEXT, [group_name_en] TEXT, [group_name_ar] TEXT, [name] TEXT, [is_groupable] INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS TicketType ([ID] INTEGER PRIMARY KEY, [name_en] TEXT, [name_ar] TEXT)");
// Yes/no fields such as is_round_trip, hr_approval, is_completed and is_paid are INTEGER, while
// document references and id lists such as passport_doc and related_vacations_ids are TEXT.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS TravelTicketRequest ([ID] INTEGER PRIMARY KEY, [request_id] INTEGER, [relative_degree] TEXT, [relative] TEXT, [ticket_owner_name] TEXT, [category] TEXT, [category_desc_en] TEXT, [category_desc_ar] TEXT, [pnr] TEXT, [departure_date] TEXT, [return_date] TEXT, [is_round_trip] INTEGER, [origin_en] TEXT, [origin_ar] TEXT, [destination_en] TEXT, [destination_ar] TEXT, [passport_doc] TEXT, [visa_doc] TEXT, [relation_proof_docs] TEXT, [ticket_doc] TEXT, [related_vacations_ids] TEXT, [note] TEXT, [flight_no] TEXT, [hr_approval] INTEGER, [is_completed] INTEGER, [is_paid] INTEGER, [updated_date] TEXT, [created_date] TEXT)");
// editvacationactivity slices from_datetime and to_datetime by character position (date in
// characters 0–9, time in 11–15), so stored values must keep that layout; it compares
// is_hour_leave and is_for_travel with 0 and 1.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS VacationRequest ([ID] INTEGER PRIMARY KEY, [request_id] INTEGER, [vacation_type_id] INTEGER, [is_hour_leave] INTEGER, [vacation_code] TEXT, [vacation_type_name_ar] TEXT, [vacation_type_name_en] TEXT, [from_datetime] TEXT, [to_datetime] TEXT, [manager_approve_status] INTEGER, [director_approve_status] INTEGER, [hr_approve_status] INTEGER, [manager_note] TEXT, [director_note] TEXT, [hr_note] TEXT, [reason] TEXT, [attachments] TEXT, [requested_by_hr] INTEGER, [is_archived] INTEGER, [is_for_travel] INTEGER, [destination_ar] TEXT, [destination_en] TEXT, [destination_id] INTEGER, [updated_date] TEXT, [created_date] TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS VacationType ([ID] INTEGER PRIMARY KEY, [name_en] TEXT, [name_ar] TEXT, [is_hour_leave] INTEGER, [is_need_attachment] INTEGER, [list_order] INTEGER)");
// Closing releases the database file before the method returns.
_sql.Close();
return "";
}
}
