/*
 * Stores and reads attendance time stamps in the Attendance table of an SQL database file, through
 * static helpers that share one SQL object and one cursor. _process_globals creates those two
 * objects. Each other helper then opens the database using the starter module's directory and file
 * name, runs its statement and closes it again, so no connection stays open between calls.
 * Failures are caught, recorded as the last exception and logged, and the helper still returns
 * normally. _attendance is the record type that insertAttendance takes and
 * getCurrentMonthAttendance returns.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.sql.SQL;

public class attendance {
/**
 * Static instance whose _starter field every helper except _process_globals reads for the database
 * directory and file name.
 */
private static attendance mostCurrent = new attendance();
/**
 * Shared by all helpers. It is null until _process_globals runs, and _importattendance replaces it
 * with a new object.
 */
public static SQL sqlDatabase = null;
/**
 * Only getCurrentMonthAttendance queries through this cursor; its catch block closes it only once
 * it has been initialized.
 */
public static SQL.CursorWrapper cursor = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public com.cydevel.cep.main _main = null;
public com.cydevel.cep.homeactivity _homeactivity = null;
/**
 * This is the only one of these module references that the methods here read, through mostCurrent.
 */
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
 * Record for one Attendance row, holding the row ID and its time stamp text.
 */
public static class _attendance{
public boolean IsInitialized;
public int ID;
public String time_stamp;
/**
 * Resets the record to ID 0 and an empty time stamp, and marks it initialized.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
time_stamp = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
/**
 * Writes one row containing only _r.time_stamp, bound as a parameter; _r.ID is ignored.
 */
public static String insertAttendance(anywheresoftware.b4a.BA _ba,attendance._attendance _r) throws Exception{
try {
// Opens the database file again on each call; False means Initialize does not create the file if
// it is missing.
com.cydevel.cep.attendance.sqlDatabase.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
com.cydevel.cep.attendance.sqlDatabase.ExecNonQuery2("INSERT INTO Attendance ([time_stamp]) VALUES (?)",Common.ArrayToList(new Object[]{_r.time_stamp}));
com.cydevel.cep.attendance.sqlDatabase.Close();
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
// The exception was just stored on the process BA, or on _ba when there is none; LastException
// reads it from there for this log line.
anywheresoftware.b4a.keywords.Common.LogImpl("424903687",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
// Closed on the failure path as well, because the Close in the try block is skipped when an
// earlier step throws.
com.cydevel.cep.attendance.sqlDatabase.Close();
 };
// Returns an empty string on both success and failure, so callers cannot tell the two apart from
// the returned value.
return "";
}
// Returns the records stamped after midnight of the current day.
public static anywheresoftware.b4a.objects.collections.List  getCurrentMonthAttendance(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _recs = null;
attendance._attendance _r = null;
String _sql = "";
// Starts as an initialized empty list, so an empty table or a failed query returns an empty list
// rather than null.
_recs = new anywheresoftware.b4a.objects.collections.List();
_recs.Initialize();
try {
com.cydevel.cep.attendance.sqlDatabase.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// Builds the lower bound as the text 'yyyy-MM-dd 00:00:00' from the current year, month and day,
// with month and day padded to two digits (month 3 and day 7 become '03' and '07'). This is a text
// comparison, which orders stamps by time only when they use the same zero-padded layout. Because
// of the strict '>', a stamp of exactly midnight is left out.
_sql = "SELECT * FROM Attendance WHERE time_stamp > '"+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+"-"+Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()),(int) (2),(int) (0))+"-"+Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()),(int) (2),(int) (0))+" 00:00:00' ORDER BY time_stamp";
com.cydevel.cep.attendance.cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), com.cydevel.cep.attendance.sqlDatabase.ExecQuery(_sql));
if (com.cydevel.cep.attendance.cursor.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (com.cydevel.cep.attendance.cursor.getRowCount()-1);
// Visits rows 0 through rowCount-1 in ORDER BY time_stamp order, so the list runs from oldest to
// newest.
for (int i = (int) (0); (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
com.cydevel.cep.attendance.cursor.setPosition(i);
// Each row gets a new record built without Initialize, so its IsInitialized stays false even
// though ID and time_stamp are filled.
_r = new com.cydevel.cep.attendance._attendance();
_r.ID = com.cydevel.cep.attendance.cursor.GetInt("ID");
_r.time_stamp = com.cydevel.cep.attendance.cursor.GetString("time_stamp");
_recs.Add((Object)(_r));
 }
};
 };
// The cursor is closed before the database; a failure skips both calls, and the catch block
// repeats them.
com.cydevel.cep.attendance.cursor.Close();
com.cydevel.cep.attendance.sqlDatabase.Close();
 } 
       catch (Exception e35) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e35);
anywheresoftware.b4a.keywords.Common.LogImpl("424838173",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
// The failure may happen before ExecQuery has assigned a cursor, so the cursor is closed only if
// it was initialized.
if (com.cydevel.cep.attendance.cursor.IsInitialized()) {
com.cydevel.cep.attendance.cursor.Close();
}
com.cydevel.cep.attendance.sqlDatabase.Close();
 };
// If a row fails partway through, the list still holds the records added before the failure.
return _recs;
}
/**
 * Must run before every helper except _importattendance, because it creates the shared SQL and
 * cursor objects that the others call Initialize and Close on.
 */
public static String  _process_globals() throws Exception{
sqlDatabase = new anywheresoftware.b4a.sql.SQL();
cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
/**
 * Removes every row of the Attendance table and returns an empty string whatever the outcome.
 */
public static String  _clearattendance(anywheresoftware.b4a.BA _ba) throws Exception{
try {
com.cydevel.cep.attendance.sqlDatabase.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
com.cydevel.cep.attendance.sqlDatabase.ExecNonQuery("DELETE FROM Attendance");
com.cydevel.cep.attendance.sqlDatabase.Close();
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
com.cydevel.cep.attendance.sqlDatabase.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("425034759",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Deletes the row whose ID equals _id; the int is written into the SQL text, so 42 gives DELETE
 * FROM Attendance WHERE ID=42. An ID that matches no row deletes nothing.
 */
public static String  _deleteattendance(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
try {
com.cydevel.cep.attendance.sqlDatabase.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
com.cydevel.cep.attendance.sqlDatabase.ExecNonQuery("DELETE FROM Attendance WHERE ID="+BA.NumberToString(_id));
com.cydevel.cep.attendance.sqlDatabase.Close();
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("424969223",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
com.cydevel.cep.attendance.sqlDatabase.Close();
 };
return "";
}
// Replaces all stored records with the time stamps of the given JSON array.
public static String  _importattendance(anywheresoftware.b4a.BA _ba,String _jsonstr) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _postsList = null;
String _item = "";
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
// Replaces the shared SQL object, so this helper does not need _process_globals to have run first.
sqlDatabase = new anywheresoftware.b4a.sql.SQL();
_postsList = new anywheresoftware.b4a.objects.collections.List();
try {
com.cydevel.cep.attendance.sqlDatabase.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// Surrounding whitespace is trimmed, because NextArray expects the text to open with a JSON array.
_jp.Initialize(_jsonstr.trim());
_postsList = _jp.NextArray();
// The JSON is parsed before the delete. Input that is not a top-level array therefore throws
// before the table is touched, and an empty array leaves it empty.
com.cydevel.cep.attendance.sqlDatabase.ExecNonQuery("DELETE FROM Attendance");
if (_postsList.getSize()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_postsList.getSize()-1);
// Inserts one row per element, in array order. Each element goes through ObjectToString, so a
// numeric element 5 is stored as the text '5'.
for (int i = (int) (0); (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_item = BA.ObjectToString(_postsList.Get(i));
com.cydevel.cep.attendance.sqlDatabase.ExecNonQuery2("INSERT INTO Attendance ([time_stamp]) VALUES (?)",Common.ArrayToList(new Object[]{_item}));
 }
};
 };
// The delete and the inserts run as separate statements, so a failure partway through leaves only
// the rows inserted up to that point.
com.cydevel.cep.attendance.sqlDatabase.Close();
 } 
       catch (Exception e34) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e34);
anywheresoftware.b4a.keywords.Common.LogImpl("424772631",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
// Closes on failure too, because the Close in the try block is skipped when any earlier step
// throws.
com.cydevel.cep.attendance.sqlDatabase.Close();
 };
// Returns an empty string whether the import succeeded or failed.
return "";
}
}
