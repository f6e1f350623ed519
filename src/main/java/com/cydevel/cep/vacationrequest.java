/*
 * Keeps a local SQLite table of vacation requests in step with a server and answers the app's
 * questions about them. The nested record type carries one table row, and every database method
 * except _requestexists opens the shared static connection on the starter's database file, runs
 * its SQL and closes it again. _process_globals must therefore run first, and calls must not
 * overlap. _syncrequestsfromjson stores allowance settings and then deletes, inserts or updates
 * each server request by its server id, shifting two timestamps by the zone offset minus 3 hours;
 * _getlastupdatedate undoes that shift. The last helpers build a request's period, decide whether
 * it may still be changed and produce the status texts the screens show.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * A code module whose behaviour lives entirely in static members; none of its methods reads the
 * instance fields declared below.
 */
public class vacationrequest
{
    private static vacationrequest mostCurrent = new vacationrequest();
    /**
     * Shared by the database methods, each of which reinitializes it on the same file and closes
     * it when done. One call's Close ends another's work if two calls interleave.
     */
    public static SQL _database = null;
    /**
     * Replaced by each query method with a fresh wrapper around its result set, so a cursor read
     * by one call is no longer held here after the next query.
     */
    public static SQL.CursorWrapper _cursor = null;
   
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
    public vacationsactivity _vacationsactivity = null;
    public vacationtype _vacationtype = null;
    public httputils2service _httputils2service = null;
/**
 * One row of the VacationRequest table. ID is the local row key, which _deleterequest uses, while
 * request_ID holds the server's id, which the sync and _getrequestbyid match on. The three approve
 * statuses use the 0, 1 and 2 codes that _stagestatus reads.
 */
public static class _vacationrequest{
public boolean IsInitialized;
public int ID;
public int request_ID;
public int vacation_type_id;
public int is_hour_leave;
public String vacation_code;
public String vacation_type_name_ar;
public String vacation_type_name_en;
public String from_datetime;
public String to_datetime;
public int manager_approve_status;
public int director_approve_status;
public int hr_approve_status;
public String manager_note;
public String director_note;
public String hr_note;
public String reason;
public String attachments;
public int requested_by_hr;
public int is_archived;
public int is_for_travel;
public String destination_ar;
public String destination_en;
public int destination_id;
public String updated_date;
public String created_date;

/**
 * Blanks every field and sets IsInitialized. The query methods build records with new and never
 * call this, so IsInitialized stays false on the records they return.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
request_ID = 0;
vacation_type_id = 0;
is_hour_leave = 0;
vacation_code = "";
vacation_type_name_ar = "";
vacation_type_name_en = "";
from_datetime = "";
to_datetime = "";
manager_approve_status = 0;
director_approve_status = 0;
hr_approve_status = 0;
manager_note = "";
director_note = "";
hr_note = "";
reason = "";
attachments = "";
requested_by_hr = 0;
is_archived = 0;
is_for_travel = 0;
destination_ar = "";
destination_en = "";
destination_id = 0;
updated_date = "";
created_date = "";
}
@Override
 public String toString() {
   // Delegates to BA.TypeToString, which renders the record's fields as text.
   return BA.TypeToString(this, false);
}}
public static Object getObject() {
// There is no module instance to hand out, so any caller gets an exception.
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Must run before any other method here, since they all call Initialize on _database and would
 * fail on a null reference otherwise.
 */
public static String _process_globals() throws Exception {
_database = new SQL();
_cursor = new SQL.CursorWrapper();
return "";
}
/**
 * Writes one record as a new row. Every field except ID is bound, in the same order as the 24
 * columns listed. On failure the exception is stored and logged, and the connection is closed. The
 * method returns an empty string either way, so the caller cannot tell the two outcomes apart.
 */
public static String  _insertrequest(BA _ba,_vacationrequest _request) throws Exception{
try {
// The false argument tells the SQL library not to create the file, so the database must already
// exist in that folder.
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
_database.ExecNonQuery2("INSERT INTO VacationRequest ([request_id],[vacation_type_id],[is_hour_leave],[vacation_code],[vacation_type_name_ar],[vacation_type_name_en],[from_datetime],[to_datetime],[manager_approve_status],[director_approve_status],[hr_approve_status],[manager_note],[director_note],[hr_note],[reason],[attachments],[requested_by_hr],[is_archived],[is_for_travel],[destination_ar],[destination_en],[destination_id],[updated_date],[created_date]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_request.request_ID,_request.vacation_type_id,_request.is_hour_leave,_request.vacation_code,_request.vacation_type_name_ar,_request.vacation_type_name_en,_request.from_datetime,_request.to_datetime,_request.manager_approve_status,_request.director_approve_status,_request.hr_approve_status,_request.manager_note,_request.director_note,_request.hr_note,_request.reason,_request.attachments,_request.requested_by_hr,_request.is_archived,_request.is_for_travel,_request.destination_ar,_request.destination_en,_request.destination_id,_request.updated_date,_request.created_date}));
_database.Close();
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("490636296",Common.LastException(_ba).getMessage(),0);
_database.Close();
 }
return "";
}
/**
 * Lists the requests whose day range covers the given yyyy-MM-dd date; the list is empty when
 * there are none. It has no catch block, so a query error reaches the caller.
 */
public static List  _getrequestsondate(BA _ba,String _clickedon) throws Exception{
List _records = new List();
_records.Initialize();
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// date() drops the time and REPLACE drops the dashes, so three equal-length digit strings are
// compared as text, which follows day order. BETWEEN includes both ends, so a request from day D
// 08:00 to day D+2 16:00 matches D, D+1 and D+2, and an hour leave matches its one day.
String _date = "SELECT * FROM VacationRequest WHERE REPLACE(?,'-','') BETWEEN REPLACE(date([from_datetime]),'-','') AND REPLACE(date([to_datetime]),'-','')";
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_database.ExecQuery2(_date,new String[]{_clickedon}));
// only the first matching request is returned
if (_cursor.getRowCount()>0) {
_cursor.setPosition(0);
_vacationrequest _record = new _vacationrequest();
_record.ID = _cursor.GetInt("ID");
_record.request_ID = _cursor.GetInt("request_id");
_record.vacation_type_id = _cursor.GetInt("vacation_type_id");
_record.is_hour_leave = _cursor.GetInt("is_hour_leave");
_record.vacation_code = _cursor.GetString("vacation_code");
_record.vacation_type_name_ar = _cursor.GetString("vacation_type_name_ar");
_record.vacation_type_name_en = _cursor.GetString("vacation_type_name_en");
_record.from_datetime = _cursor.GetString("from_datetime");
_record.to_datetime = _cursor.GetString("to_datetime");
_record.manager_approve_status = _cursor.GetInt("manager_approve_status");
_record.director_approve_status = _cursor.GetInt("director_approve_status");
_record.hr_approve_status = _cursor.GetInt("hr_approve_status");
_record.manager_note = _cursor.GetString("manager_note");
_record.director_note = _cursor.GetString("director_note");
_record.hr_note = _cursor.GetString("hr_note");
_record.reason = _cursor.GetString("reason");
_record.attachments = _cursor.GetString("attachments");
_record.requested_by_hr = _cursor.GetInt("requested_by_hr");
_record.is_archived = _cursor.GetInt("is_archived");
_record.is_for_travel = _cursor.GetInt("is_for_travel");
_record.destination_ar = _cursor.GetString("destination_ar");
_record.destination_en = _cursor.GetString("destination_en");
_record.destination_id = _cursor.GetInt("destination_id");
_record.updated_date = _cursor.GetString("updated_date");
_record.created_date = _cursor.GetString("created_date");
_records.Add(_record);
}
_cursor.Close();
_database.Close();
return _records;
}
/**
 * Looks a request up by its server id in request_id, not by the local ID, and returns the first
 * matching row or null when none matches.
 */
public static _vacationrequest  _getrequestbyid(BA _ba,int _id) throws Exception{
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
String _sql = "SELECT * FROM VacationRequest WHERE request_id="+BA.NumberToString(_id);
_vacationrequest _request;
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_database.ExecQuery(_sql));
if (_cursor.getRowCount()>0) {
_cursor.setPosition(0);
_request = new _vacationrequest();
_request.ID = _cursor.GetInt("ID");
_request.request_ID = _cursor.GetInt("request_id");
_request.vacation_type_id = _cursor.GetInt("vacation_type_id");
_request.is_hour_leave = _cursor.GetInt("is_hour_leave");
_request.vacation_code = _cursor.GetString("vacation_code");
_request.vacation_type_name_ar = _cursor.GetString("vacation_type_name_ar");
_request.vacation_type_name_en = _cursor.GetString("vacation_type_name_en");
_request.from_datetime = _cursor.GetString("from_datetime");
_request.to_datetime = _cursor.GetString("to_datetime");
_request.manager_approve_status = _cursor.GetInt("manager_approve_status");
_request.director_approve_status = _cursor.GetInt("director_approve_status");
_request.hr_approve_status = _cursor.GetInt("hr_approve_status");
_request.manager_note = _cursor.GetString("manager_note");
_request.director_note = _cursor.GetString("director_note");
_request.hr_note = _cursor.GetString("hr_note");
_request.reason = _cursor.GetString("reason");
_request.attachments = _cursor.GetString("attachments");
_request.requested_by_hr = _cursor.GetInt("requested_by_hr");
_request.is_archived = _cursor.GetInt("is_archived");
_request.is_for_travel = _cursor.GetInt("is_for_travel");
_request.destination_ar = _cursor.GetString("destination_ar");
_request.destination_en = _cursor.GetString("destination_en");
_request.destination_id = _cursor.GetInt("destination_id");
_request.updated_date = _cursor.GetString("updated_date");
_request.created_date = _cursor.GetString("created_date");
} else {
_request = null;
}
_database.Close();
return _request;
}
/**
 * Returns the recent requests, newest start first, each row copied into a fresh record.
 */
public static List  _getalllocalrequests(BA _ba) throws Exception{
List _records = new List();
_records.Initialize();
int _i = 0;
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// requests starting or ending on or after December 1st of the previous year
String _year = BA.NumberToString(DateTime.GetYear(DateTime.getNow())-1);
// The bound is built in the same yyyy-MM-dd HH:mm:ss layout as the stored values. The text
// comparison and the ORDER BY follow time order only while stored values keep that zero-padded
// layout.
String _sql = "SELECT * FROM VacationRequest WHERE [from_datetime] >= '"+_year+"-12-01 00:00:00' OR [to_datetime] >= '"+BA.NumberToString(DateTime.GetYear(DateTime.getNow())-1)+"-12-01 00:00:00' ORDER BY [from_datetime] DESC";
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_database.ExecQuery(_sql));
if (_cursor.getRowCount()>0) {
final int limit = _cursor.getRowCount()-1;
// Walks every row by absolute position; limit is the last index, so a cursor of 3 rows visits
// positions 0, 1 and 2.
for (;_i <= limit ;_i++) {
_cursor.setPosition(_i);
_vacationrequest _request = new _vacationrequest();
_request.ID = _cursor.GetInt("ID");
_request.request_ID = _cursor.GetInt("request_id");
_request.vacation_type_id = _cursor.GetInt("vacation_type_id");
_request.is_hour_leave = _cursor.GetInt("is_hour_leave");
_request.vacation_code = _cursor.GetString("vacation_code");
_request.vacation_type_name_ar = _cursor.GetString("vacation_type_name_ar");
_request.vacation_type_name_en = _cursor.GetString("vacation_type_name_en");
_request.from_datetime = _cursor.GetString("from_datetime");
_request.to_datetime = _cursor.GetString("to_datetime");
_request.manager_approve_status = _cursor.GetInt("manager_approve_status");
_request.director_approve_status = _cursor.GetInt("director_approve_status");
_request.hr_approve_status = _cursor.GetInt("hr_approve_status");
_request.manager_note = _cursor.GetString("manager_note");
_request.director_note = _cursor.GetString("director_note");
_request.hr_note = _cursor.GetString("hr_note");
_request.reason = _cursor.GetString("reason");
_request.attachments = _cursor.GetString("attachments");
_request.requested_by_hr = _cursor.GetInt("requested_by_hr");
_request.is_archived = _cursor.GetInt("is_archived");
_request.is_for_travel = _cursor.GetInt("is_for_travel");
_request.destination_ar = _cursor.GetString("destination_ar");
_request.destination_en = _cursor.GetString("destination_en");
_request.destination_id = _cursor.GetInt("destination_id");
_request.updated_date = _cursor.GetString("updated_date");
_request.created_date = _cursor.GetString("created_date");
_records.Add(_request);
 }
}
_cursor.Close();
_database.Close();
return _records;
}
/**
 * Inverse of the sync shift: if _gettimezoneoffset returns 5, the sync stored server time
 * plus 2 hours, and this subtracts the 2 hours again.
 */
public static String  _getlastupdatedate(BA _ba) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// MAX works on the stored text, which gives the latest time for zero-padded yyyy-MM-dd HH:mm:ss
// values. On an empty table it yields null, and the method then returns an empty string.
String _maxDate = _database.ExecQuerySingleResult("SELECT MAX(updated_date) FROM VacationRequest");
if (_maxDate != null) { 
_database.Close();
// convert the stored local time back to the server's time zone
return datetimefunctions._addhourstodate(_ba,_maxDate,-(datetimefunctions._gettimezoneoffset(_ba)-3));
}
_database.Close();
// Both the no-rows case and the error case below return an empty string, so callers see no
// difference between them.
return "";
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("490832911",Common.LastException(_ba).getMessage(),0);
_database.Close();
return "";
 }
}
/**
 * True when at least one HR-approved request (status 2) starts on the given yyyy-MM-dd day and
 * either has vacation type 1 or starts no later than 09:15. For example, an approved leave from
 * 09:00 counts, while one from 10:00 counts only when its type is 1. On error it returns false
 * without logging.
 */
public static boolean  _hasapprovedrequestondate(BA _ba,String _date) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
final String _sql = "Select COUNT(ID) FROM VacationRequest WHERE date([from_datetime]) = ? AND (vacation_type_id = 1 OR time([from_datetime]) <= '09:15:00') AND hr_approve_status = 2";
final String _r = _database.ExecQuerySingleResult2(_sql,new String[]{_date});
_database.Close();
// The count comes back as text. A null result or a zero count both give false.
return _r != null && Double.parseDouble(_r) > 0.0;
 } 
       catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_database.Close();
return false;
 }
}
/**
 * Runs on the connection the caller passes in and does not open or close it. The sync keeps
 * _database open across its loop, and closing it here would end that connection mid-sync. The
 * result is true when any row has the given server id.
 */
public static boolean  _requestexists(BA _ba,int _id,SQL _db) throws Exception{
try {
final String _r = _db.ExecQuerySingleResult("SELECT count(ID) FROM VacationRequest WHERE [request_id] = "+BA.NumberToString(_id));
return _r != null && Double.parseDouble(_r) > 0.0;
 } 
       catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
return false;
 }
}
/**
 * Same inclusive day-range test as _getrequestsondate, but it only counts rows, and any approval
 * status counts.
 */
public static boolean  _hasrequestondate(BA _ba,String _date) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
final String _sql = "SELECT count(ID) FROM VacationRequest WHERE REPLACE(?,'-','') BETWEEN REPLACE(date([from_datetime]),'-','') AND REPLACE(date([to_datetime]),'-','')";
final String _r = _database.ExecQuerySingleResult2(_sql,new String[]{_date});
_database.Close();
return _r != null && Double.parseDouble(_r) > 0.0;
 } 
       catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_database.Close();
return false;
 }
}
public static String  _deleteexpiredrequests(BA _ba) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// Removes every request whose end is before December 1st of the previous year, the same lower
// bound _getalllocalrequests reads from.
_database.ExecNonQuery("DELETE FROM VacationRequest WHERE [to_datetime] < '"+BA.NumberToString(DateTime.GetYear(DateTime.getNow())-1)+"-12-01 00:00:00'");
_database.Close();
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
Common.LogImpl("490767367",BA.ObjectToString(Common.LastException(_ba)),0);
 }
return "";
}
/**
 * Empties the table without a condition, which also resets what _getlastupdatedate reports to an
 * empty string.
 */
public static String  _deleteall(BA _ba) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
_database.ExecNonQuery("DELETE FROM VacationRequest");
_database.Close();
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
Common.LogImpl("",BA.ObjectToString(Common.LastException(_ba)),0);
 }
return "";
}
/**
 * Deletes by the local ID column, unlike the sync, which deletes by the server's request_id.
 */
public static String  _deleterequest(BA _ba,int _rid) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
_database.ExecNonQuery("DELETE FROM VacationRequest WHERE ID="+BA.NumberToString(_rid));
_database.Close();
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("490701831",Common.LastException(_ba).getMessage(),0);
_database.Close();
 }
return "";
}
/**
 * Expects a JSON object holding total_allowance, annual_days, vacation_valid_modify_period and a
 * vacations array. It returns true when every entry was applied. Any exception makes it return
 * false, and rows written before the failure stay written.
 */
public static boolean  _syncrequestsfromjson(BA _ba,String _json) throws Exception{
try {
JSONParser _p = new JSONParser();
Map _data = new Map();
List _vacations = new List();
Map _r = new Map();
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
_p.Initialize(_json.trim());
_data = _p.NextObject();
// The three settings are saved before any row is touched, so they persist even if a later row
// fails; _canmodify reads vacation_valid_modify_period.
statemanager._setsetting(_ba,"vacations_total",BA.ObjectToString(_data.Get("total_allowance")));
statemanager._setsetting(_ba,"annual_taken_days",BA.ObjectToString(_data.Get("annual_days")));
statemanager._setsetting(_ba,"vacation_valid_modify_period",BA.ObjectToString(_data.Get("vacation_valid_modify_period")));
statemanager._savesettings(_ba);
_vacations = (List) AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List) _data.Get("vacations"));
if (_vacations.getSize() > 0) {
final int limit = _vacations.getSize()-1;
for (int _i = 0;_i <= limit ;_i++) {
_r = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),(java.util.Map) _vacations.Get(_i));
// The server id becomes the request_id key for the delete, the existence check and the update
// alike.
int _serverid = (int) BA.ObjectToNumber(_r.Get("id"));
// An entry flagged is_deleted = 1 removes the local copy and skips the insert or update, so a
// deleted request that was never stored locally changes nothing.
if ((int) BA.ObjectToNumber(_r.Get("is_deleted")) == 1) { 
_database.ExecNonQuery("DELETE FROM VacationRequest WHERE request_id ="+BA.NumberToString(_serverid));
continue;
 }
// server dates are shifted into the device's time zone before storing
if (!_requestexists(_ba,_serverid,_database)) { 
// Maps the server's keys onto the columns: imgPath goes to attachments, hrCheck to
// hr_approve_status, for_flight to is_for_travel and request_by_hr to requested_by_hr.
// fromDateTime and toDateTime are stored as received; only updated_date and created_date are
// shifted by the offset minus 3 hours. With an offset of 3 they are stored unchanged, and with an
// offset of 4 they move forward one hour.
_database.ExecNonQuery2("INSERT INTO VacationRequest ([request_id],[vacation_type_id],[is_hour_leave],[vacation_code],[vacation_type_name_ar],[vacation_type_name_en],[from_datetime],[to_datetime],[manager_approve_status],[director_approve_status],[hr_approve_status],[manager_note],[director_note],[hr_note],[reason],[attachments],[requested_by_hr],[is_archived],[is_for_travel],[destination_ar],[destination_en],[destination_id],[updated_date],[created_date]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_r.Get("id"),_r.Get("vacation_Type_id"),_r.Get("is_hour_leave"),BA.ObjectToString(_r.Get("vacation_code")),BA.ObjectToString(_r.Get("vacation_type_name_ar")),BA.ObjectToString(_r.Get("vacation_type_name_en")),BA.ObjectToString(_r.Get("fromDateTime")),BA.ObjectToString(_r.Get("toDateTime")),_r.Get("managerApprove"),_r.Get("directorApprove"),_r.Get("hrCheck"),BA.ObjectToString(_r.Get("managerNote")),BA.ObjectToString(_r.Get("directorNote")),BA.ObjectToString(_r.Get("hrNote")),BA.ObjectToString(_r.Get("reason")),BA.ObjectToString(_r.Get("imgPath")),_r.Get("request_by_hr"),_r.Get("isArchive"),_r.Get("for_flight"),BA.ObjectToString(_r.Get("destination_ar")),BA.ObjectToString(_r.Get("destination_en")),_r.Get("destination_id"),datetimefunctions._addhourstodate(_ba,BA.ObjectToString(_r.Get("updated_date")),datetimefunctions._gettimezoneoffset(_ba)-3),datetimefunctions._addhourstodate(_ba,BA.ObjectToString(_r.Get("created_date")),datetimefunctions._gettimezoneoffset(_ba)-3)}));
 }else {
// Overwrites every column of the row with this server id using the same key mapping and the same
// shift as the insert; the server id itself appears only in the WHERE clause.
_database.ExecNonQuery2("UPDATE VacationRequest SET [vacation_type_id]=?,[is_hour_leave]=?,[vacation_code]=?,[vacation_type_name_ar]=?,[vacation_type_name_en]=?,[from_datetime]=?,[to_datetime]=?,[manager_approve_status]=?,[director_approve_status]=?,[hr_approve_status]=?,[manager_note]=?,[director_note]=?,[hr_note]=?,[reason]=?,[attachments]=?,[requested_by_hr]=?,[is_archived]=?,[is_for_travel]=?,[destination_ar]=?,[destination_en]=?,[destination_id]=?,[updated_date]=?,[created_date]=? WHERE request_id =?",Common.ArrayToList(new Object[]{_r.Get("vacation_Type_id"),_r.Get("is_hour_leave"),BA.ObjectToString(_r.Get("vacation_code")),BA.ObjectToString(_r.Get("vacation_type_name_ar")),BA.ObjectToString(_r.Get("vacation_type_name_en")),BA.ObjectToString(_r.Get("fromDateTime")),BA.ObjectToString(_r.Get("toDateTime")),_r.Get("managerApprove"),_r.Get("directorApprove"),_r.Get("hrCheck"),BA.ObjectToString(_r.Get("managerNote")),BA.ObjectToString(_r.Get("directorNote")),BA.ObjectToString(_r.Get("hrNote")),BA.ObjectToString(_r.Get("reason")),BA.ObjectToString(_r.Get("imgPath")),_r.Get("request_by_hr"),_r.Get("isArchive"),_r.Get("for_flight"),BA.ObjectToString(_r.Get("destination_ar")),BA.ObjectToString(_r.Get("destination_en")),_r.Get("destination_id"),datetimefunctions._addhourstodate(_ba,BA.ObjectToString(_r.Get("updated_date")),datetimefunctions._gettimezoneoffset(_ba)-3),datetimefunctions._addhourstodate(_ba,BA.ObjectToString(_r.Get("created_date")),datetimefunctions._gettimezoneoffset(_ba)-3),_serverid}));
 }
 }
}
_database.Close();
return true;
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
Common.LogImpl("490177578",BA.ObjectToString(Common.LastException(_ba)),0);
return false;
 }
}
/**
 * The from and to datetimes of a new or edited request, or null when the range is not valid. An
 * hour leave is one day (_fromdate) from _fromtime to a later _totime; a days leave runs from
 * _fromdate 08:00 to _todate 16:00, _todate not before _fromdate. Dates are yyyy-MM-dd and times
 * HH:mm, so they compare as text.
 */
public static String[]  _period(BA _ba,boolean _ishourleave,String _fromdate,String _todate,String _fromtime,String _totime) throws Exception{
// A missing start date rejects both kinds of leave.
if (_fromdate.equals("")) return null;
if (_ishourleave) {
// An end time equal to the start time is rejected. For example, "09:00" to "11:30" on day D gives
// "D 09:00:00" and "D 11:30:00". The text comparison needs zero-padded times, since "9:00" would
// sort after "10:00". _todate is ignored for hour leave.
if (_fromtime.equals("") || _totime.compareTo(_fromtime) <= 0) return null;
return new String[]{_fromdate+" "+_fromtime+":00",_fromdate+" "+_totime+":00"};
}
// A same-day range passes, because only an earlier end date returns null.
if (_todate.equals("") || _todate.compareTo(_fromdate) < 0) return null;
return new String[]{_fromdate+" 08:00:00",_todate+" 16:00:00"};
}
/**
 * A request may be edited or cancelled while its manager has not acted on it and no more than
 * vacation_valid_modify_period hours (the setting the sync stores) have passed since it was made.
 */
public static boolean  _canmodify(BA _ba,_vacationrequest _request) throws Exception{
// a user without a period (the server sent none) may not change his requests
String _hours = statemanager._getsetting2(_ba,"vacation_valid_modify_period","0");
// The period setting is in hours and is converted to milliseconds, then added to the creation
// ticks. With "48", a request stays changeable until 172,800,000 ms after created_date. IsNumber
// is checked first so that parseDouble never sees non-numeric text. Only the manager's status is
// checked; the director's and HR's statuses are not.
return _request.manager_approve_status == 0 && Common.IsNumber(_hours) && datetimefunctions._getticksfromiso(_ba,_request.created_date)+(long)(Double.parseDouble(_hours)*3600000L) >= DateTime.getNow();
}
/**
 * The text of one approval stage's status: 0 pending, 1 rejected, 2 approved.
 */
public static String  _stagestatus(BA _ba,int _status) throws Exception{
// Any value other than 1 or 2 falls through to the pending text. The texts come from the app's
// string resources by name.
return uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationString(_status == 2 ? "vacation_approved" : _status == 1 ? "vacation_rejected" : "vacation_pending");
}
/**
 * The state of a request as its owner sees it: rejected at any stage, else approved once HR
 * approved, else the last stage that approved, else pending.
 */
public static String  _statustext(BA _ba,_vacationrequest _r) throws Exception{
// A rejection is checked first, so it wins even after earlier approvals. For example, manager 2
// with director 1 shows rejected, while manager 2, director 2 and HR 0 shows the director text.
if (_r.manager_approve_status == 1 || _r.director_approve_status == 1 || _r.hr_approve_status == 1) return _stagestatus(_ba,1);
if (_r.hr_approve_status == 2) return _stagestatus(_ba,2);
if (_r.director_approve_status == 2) return uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationString("vacation_approved_by_director");
if (_r.manager_approve_status == 2) return uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationString("vacation_approved_by_manager");
return _stagestatus(_ba,0);
}
/**
 * The period as the screens show it: "10 July 2025, 13:00 - 15:00" for an hour leave, "01 June
 * 2025 - 03 June 2025" for days.
 */
public static String  _formatperiod(BA _ba,boolean _ishourleave,String _from,String _to) throws Exception{
// substring(11,16) takes the HH:mm part of a yyyy-MM-dd HH:mm:ss value, so the end value's date is
// not shown. Values shorter than 16 characters throw StringIndexOutOfBoundsException.
if (_ishourleave) return datetimefunctions._formatlongdate(_ba,_from,false)+", "+_from.substring(11,16)+" - "+_to.substring(11,16);
return datetimefunctions._formatlongdate(_ba,_from,false)+" - "+datetimefunctions._formatlongdate(_ba,_to,false);
}
}
