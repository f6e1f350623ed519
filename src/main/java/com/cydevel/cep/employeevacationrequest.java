/*
 * Stores employee vacation requests in the local SQLite table EmployeeVacationRequest and reads
 * them back as _employeevacationrequest records. Every method works through the shared static
 * _database handle, and the read methods also through _cursor. Each one opens the app's database
 * file, runs its SQL and closes the file again, so _process_globals must have created both objects
 * before any other call. Rows arrive one at a time through _insertvacationrequest, or as a JSON
 * array through _importvacationrequests, which replaces the whole table inside one transaction.
 * The write and delete methods catch their own exceptions, log them and still return an empty
 * string, so their result never signals failure.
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

 public class employeevacationrequest {
private static employeevacationrequest mostCurrent = new employeevacationrequest();
/**
 * A single connection object that every method reuses; no method leaves it open after returning,
 * except when an exception escapes a read method.
 */
public static SQL _database = null;
/**
 * Shared by the two read methods; each reassigns it to its query's result and closes it in a
 * finally block.
 */
public static SQL.CursorWrapper _cursor = null;
/**
 * One row of EmployeeVacationRequest. ID is the table's own row key and request_ID is the id the
 * row was stored or imported under; the two are matched by different methods.
 */
public static class _employeevacationrequest{
public boolean IsInitialized;
public int ID;
public int request_ID;
public String name_en;
public String name_ar;
public int emp_pn;
public int vacation_type_id;
public int is_hour_leave;
public String vacation_code;
public String vacation_type_name_ar;
public String vacation_type_name_en;
public String from_datetime;
public String to_datetime;
public String manager_note;
public String reason;
public String attachments;
public int requested_by_hr;
public int is_for_travel;
public String destination_ar;
public String destination_en;
public String created_date;
/**
 * Gives a new record 0 and empty-text defaults, so a record filled only in part for
 * _insertvacationrequest binds no nulls for the fields the caller left out.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
request_ID = 0;
name_en = "";
name_ar = "";
emp_pn = 0;
vacation_type_id = 0;
is_hour_leave = 0;
vacation_code = "";
vacation_type_name_ar = "";
vacation_type_name_en = "";
from_datetime = "";
to_datetime = "";
manager_note = "";
reason = "";
attachments = "";
requested_by_hr = 0;
is_for_travel = 0;
destination_ar = "";
destination_en = "";
created_date = "";
}
@Override
 public String toString() {
  // Delegates to the B4A runtime, which renders the record's fields as text.
  return BA.TypeToString(this, false);}
}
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
public com.cydevel.cep.attendancerecord _attendancerecord = null;
public com.cydevel.cep.circular _circular = null;
public com.cydevel.cep.circularsdetailsactivity _circularsdetailsactivity = null;
public com.cydevel.cep.contactcardactivity _contactcardactivity = null;
public com.cydevel.cep.cwcontact _cwcontact = null;
public com.cydevel.cep.datetimefunctions _datetimefunctions = null;
public com.cydevel.cep.dbutils _dbutils = null;
public com.cydevel.cep.downloadservice _downloadservice = null;
public com.cydevel.cep.editvacationactivity _editvacationactivity = null;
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
 * Always throws, because the module is used only through its static methods and has no instance to
 * hand out.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Adds one row built from _v. ID is not in the column list, so whatever _v.ID holds is not stored.
 */
public static String  _insertvacationrequest(anywheresoftware.b4a.BA _ba,com.cydevel.cep.employeevacationrequest._employeevacationrequest _v) throws Exception{
try {
// The file lives in the app's external directory under starter's database name, and the false
// argument means it is not created if missing, so a missing file ends up in the catch block.
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// The 19 placeholders are bound in the same order as the bracketed column list. Adding or moving a
// column means changing both the list and the array at the same position.
_database.ExecNonQuery2("INSERT INTO EmployeeVacationRequest ([request_id],[name_en],[name_ar],[emp_pn],[vacation_type_id],[is_hour_leave],[vacation_code],[vacation_type_name_ar],[vacation_type_name_en],[from_datetime],[to_datetime],[manager_note],[reason],[attachments],[requested_by_hr],[is_for_travel],[destination_ar],[destination_en],[created_date]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_v.request_ID),(Object)(_v.name_en),(Object)(_v.name_ar),(Object)(_v.emp_pn),(Object)(_v.vacation_type_id),(Object)(_v.is_hour_leave),(Object)(_v.vacation_code),(Object)(_v.vacation_type_name_ar),(Object)(_v.vacation_type_name_en),(Object)(_v.from_datetime),(Object)(_v.to_datetime),(Object)(_v.manager_note),(Object)(_v.reason),(Object)(_v.attachments),(Object)(_v.requested_by_hr),(Object)(_v.is_for_travel),(Object)(_v.destination_ar),(Object)(_v.destination_en),(Object)(_v.created_date)}));
_database.Close();
 } 
       catch (Exception e12) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e12);Common.LogImpl("446333960",Common.LastException(_ba).getMessage(),0);
// The handle is closed on the failure path as well. The exception is only recorded and logged, so
// the caller cannot tell the insert failed.
_database.Close();
 };
return "";
}
/**
 * Returns the row whose request_id equals _id, or null when there is none. Exceptions from opening
 * or querying are not caught and reach the caller.
 */
public static com.cydevel.cep.employeevacationrequest._employeevacationrequest  _getvacationrequest(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
com.cydevel.cep.employeevacationrequest._employeevacationrequest _v = null;
String _query = "";
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// _id is an int, so the concatenated text is always a plain number; for example _id 57 gives "...
// WHERE request_id=57".
_query = "SELECT * FROM EmployeeVacationRequest WHERE request_id="+BA.NumberToString(_id);
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery(_query));
try {
// With zero rows the result is null. When several rows share the request_id, only the row at
// position 0 is read.
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_v = new com.cydevel.cep.employeevacationrequest._employeevacationrequest();
_v.ID = _cursor.GetInt("ID");
_v.request_ID = _cursor.GetInt("request_id");
_v.name_en = _cursor.GetString("name_en");
_v.name_ar = _cursor.GetString("name_ar");
_v.emp_pn = _cursor.GetInt("emp_pn");
_v.vacation_type_id = _cursor.GetInt("vacation_type_id");
_v.is_hour_leave = _cursor.GetInt("is_hour_leave");
_v.vacation_code = _cursor.GetString("vacation_code");
_v.vacation_type_name_ar = _cursor.GetString("vacation_type_name_ar");
_v.vacation_type_name_en = _cursor.GetString("vacation_type_name_en");
_v.from_datetime = _cursor.GetString("from_datetime");
_v.to_datetime = _cursor.GetString("to_datetime");
_v.manager_note = _cursor.GetString("manager_note");
_v.reason = _cursor.GetString("reason");
_v.attachments = _cursor.GetString("attachments");
_v.requested_by_hr = _cursor.GetInt("requested_by_hr");
_v.is_for_travel = _cursor.GetInt("is_for_travel");
_v.destination_ar = _cursor.GetString("destination_ar");
_v.destination_en = _cursor.GetString("destination_en");
_v.created_date = _cursor.GetString("created_date");
 }else {
_v = null;
 };
} finally {
// Runs even when a column read throws, so the cursor is closed before the database in every case
// where the query itself succeeded.
_cursor.Close();
_database.Close();
}
return _v;
}
/**
 * Returns every row as a record, with the largest request_id first. The list is initialized before
 * the query, so an empty table yields an empty list rather than null.
 */
public static anywheresoftware.b4a.objects.collections.List  _getallvacationrequests(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _i = 0;
com.cydevel.cep.employeevacationrequest._employeevacationrequest _v = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT * FROM EmployeeVacationRequest ORDER BY [request_id] DESC"));
try {
if (_cursor.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (_cursor.getRowCount()-1);
// Walks positions 0 through rowCount-1; with 3 rows it visits 0, 1 and 2, creating a new record
// for each so that list entries are not shared.
for (_i = 0; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_cursor.setPosition(_i);
_v = new com.cydevel.cep.employeevacationrequest._employeevacationrequest();
_v.ID = _cursor.GetInt("ID");
_v.request_ID = _cursor.GetInt("request_id");
_v.name_en = _cursor.GetString("name_en");
_v.name_ar = _cursor.GetString("name_ar");
_v.emp_pn = _cursor.GetInt("emp_pn");
_v.vacation_type_id = _cursor.GetInt("vacation_type_id");
_v.is_hour_leave = _cursor.GetInt("is_hour_leave");
_v.vacation_code = _cursor.GetString("vacation_code");
_v.vacation_type_name_ar = _cursor.GetString("vacation_type_name_ar");
_v.vacation_type_name_en = _cursor.GetString("vacation_type_name_en");
_v.from_datetime = _cursor.GetString("from_datetime");
_v.to_datetime = _cursor.GetString("to_datetime");
_v.manager_note = _cursor.GetString("manager_note");
_v.reason = _cursor.GetString("reason");
_v.attachments = _cursor.GetString("attachments");
_v.requested_by_hr = _cursor.GetInt("requested_by_hr");
_v.is_for_travel = _cursor.GetInt("is_for_travel");
_v.destination_ar = _cursor.GetString("destination_ar");
_v.destination_en = _cursor.GetString("destination_en");
_v.created_date = _cursor.GetString("created_date");
_lst.Add((Object)(_v));
 }
};
 };
} finally {
_cursor.Close();
_database.Close();
}
return _lst;
}
/**
 * Must run before any other method here, since each one calls Initialize or ExecQuery on these two
 * objects.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
public static String  _deleteoldvacationrequests(anywheresoftware.b4a.BA _ba) throws Exception{
// removes requests that ended before December 1st of the current year
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// The cutoff is built as text and compared as text. For a current year Y the condition is
// to_datetime < 'Y-12-01 00:00:00', which follows time order only while to_datetime is stored in
// the same zero-padded year-month-day form.
_database.ExecNonQuery("DELETE FROM EmployeeVacationRequest WHERE [to_datetime] < '"+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+"-12-01 00:00:00'");
_database.Close();
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
// Closes before logging, so the handle is released even if logging fails.
_database.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("446465031",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Empties the table without a WHERE clause; failures are logged and swallowed like the other
 * writes.
 */
public static String  _deleteall(anywheresoftware.b4a.BA _ba) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
_database.ExecNonQuery("DELETE FROM EmployeeVacationRequest");
_database.Close();
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
_database.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Removes a row by its ID column, which is the local row key, not the request_id that
 * _getvacationrequest searches by.
 */
public static String  _deletevacationrequest(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// _id is an int, so the text built for the statement is always a bare number.
_database.ExecNonQuery("DELETE FROM EmployeeVacationRequest WHERE ID="+BA.NumberToString(_id));
_database.Close();
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("446399495",Common.LastException(_ba).getMessage(),0);
_database.Close();
 };
return "";
}
/**
 * Replaces the whole table with the rows of a JSON array. The delete and every insert share one
 * transaction, so a parse or insert error leaves the previous rows in place.
 */
public static String  _importvacationrequests(anywheresoftware.b4a.BA _ba,String _jsonstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// A new SQL object replaces the shared handle for this call and stays as _database afterwards.
_database = new anywheresoftware.b4a.sql.SQL();
_lst = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
try {
_database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
// The delete below is undone together with the inserts if the transaction is never marked
// successful.
_database.BeginTransaction();
// the local table is replaced by the parsed JSON array
_database.ExecNonQuery("DELETE FROM EmployeeVacationRequest");
// Surrounding whitespace is trimmed before parsing. NextArray expects the text to start with an
// array, otherwise it throws and the catch block rolls back.
_parser.Initialize(_jsonstring.trim());
_lst = _parser.NextArray();
// An empty array skips the loop, but the delete still commits, leaving the table empty.
if (_lst.getSize()>0) { 
{
final int step10 = 1;
final int limit10 = (int) (_lst.getSize()-1);
for (_i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10))) {
// One Map wrapper is pointed at each element in turn. The JSON keys differ from the column names:
// id goes to request_id, employee_pn to emp_pn, imgPath to attachments, request_by_hr to
// requested_by_hr and for_flight to is_for_travel. Numeric values are bound as parsed, text values
// through ObjectToString, and managerNote and reason also pass through starter's _escapequotes.
// For the created_date shift, an offset of 5 passes 2 as the hours argument, and an offset of 3
// passes 0.
_m.setObject((java.util.Map)(_lst.Get(_i)));
// created_date is shifted by the time zone offset minus 3 hours
_database.ExecNonQuery2("INSERT INTO EmployeeVacationRequest ([request_id],[name_en],[name_ar],[emp_pn],[vacation_type_id],[is_hour_leave],[vacation_code],[vacation_type_name_ar],[vacation_type_name_en],[from_datetime],[to_datetime],[manager_note],[reason],[attachments],[requested_by_hr],[is_for_travel],[destination_ar],[destination_en],[created_date]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_m.Get((Object)("id")),(Object)(BA.ObjectToString(_m.Get((Object)("name_en")))),(Object)(BA.ObjectToString(_m.Get((Object)("name_ar")))),_m.Get((Object)("employee_pn")),_m.Get((Object)("vacation_Type_id")),_m.Get((Object)("is_hour_leave")),(Object)(BA.ObjectToString(_m.Get((Object)("vacation_code")))),(Object)(BA.ObjectToString(_m.Get((Object)("vacation_type_name_ar")))),(Object)(BA.ObjectToString(_m.Get((Object)("vacation_type_name_en")))),(Object)(BA.ObjectToString(_m.Get((Object)("fromDateTime")))),(Object)(BA.ObjectToString(_m.Get((Object)("toDateTime")))),(Object)(starter._globaltasks._escapequotes(BA.ObjectToString(_m.Get((Object)("managerNote"))))),(Object)(starter._globaltasks._escapequotes(BA.ObjectToString(_m.Get((Object)("reason"))))),(Object)(BA.ObjectToString(_m.Get((Object)("imgPath")))),_m.Get((Object)("request_by_hr")),_m.Get((Object)("for_flight")),(Object)(BA.ObjectToString(_m.Get((Object)("destination_ar")))),(Object)(BA.ObjectToString(_m.Get((Object)("destination_en")))),(Object)(datetimefunctions._addhourstodate(_ba,BA.ObjectToString(_m.Get((Object)("created_date"))),datetimefunctions._gettimezoneoffset(_ba)-3))}));
 }
};
 };
// Marking success before EndTransaction is what commits. Reversing the order would roll back the
// delete and all inserts.
_database.TransactionSuccessful();
_database.EndTransaction();
_database.Close();
 } 
       catch (Exception e18) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("446137368",BA.ObjectToString(Common.LastException(_ba)),0);
// Skipped when opening the file itself failed, since there is then no transaction to end.
// Otherwise EndTransaction without the success mark discards everything done since
// BeginTransaction.
if (_database.IsInitialized()) {
_database.EndTransaction();
_database.Close();
}
 };
return "";
}
}
