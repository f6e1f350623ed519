/*
 * Keeps a local SQLite table of vacation types and gives the rest of the app static calls to fill,
 * read, look up and clear it. The database methods other than _getishourleave open the shared
 * static connection from the folder and file name held by the starter module and close it before
 * returning, so the static database and cursor fields are reused across calls rather than held
 * open. _process_globals must run first to create them. _importvacationtypes replaces the whole
 * table from a JSON array, while _insertvacationtype and the delete methods change single rows or
 * clear it. Apart from _getvacationtypes, the database methods catch errors, record them as the
 * last exception and return a default instead of throwing.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class vacationtype 
{
	
	/**
	 * In-memory copy of one VacationType row, with one field per column; the two flag fields and
	 * list_order are plain ints copied straight from the table.
	 */
	public static class _vacationtype 
	{
        
		/**
		 * Set only by Initialize; records built by _getvacationtypes do not call Initialize, so
		 * this stays false on them.
		 */
		public boolean IsInitialized;
		public int ID;
		public String name_en;
		public String name_ar;
		public int is_hour_leave;
		public int is_need_attachment;
		public int list_order;
        
		/**
		 * Resets every column field to zero or empty text and marks the record initialized, so a
		 * record filled in afterwards for _insertvacationtype starts with empty strings rather
		 * than null.
		 */
		public void Initialize() 
		{
            IsInitialized = true;
            ID = 0;
            name_en = "";
            name_ar = "";
            is_hour_leave = 0;
            is_need_attachment = 0;
            list_order = 0;
        }
        
		@Override
		public String toString() 
		{
			return BA.TypeToString(this, false);
		}
	}
	
	/**
	 * mostCurrent is the instance whose _starter field supplies the database folder and file name;
	 * database and cursor are shared by every method and stay null until _process_globals runs.
	 */
	private static vacationtype mostCurrent = new vacationtype();public static SQL database = null;
public static SQL.CursorWrapper cursor = null;
/**
 * References to the app's other modules; of these, only _starter is read in this code.
 */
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
public com.cydevel.cep.httputils2service _httputils2service = null;

public static Object getObject() {
// A static code module has no object to hand back, so this always throws.
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Creates the shared SQL and cursor wrappers without opening any file; each method opens the
 * database itself later.
 */
public static String  _process_globals() throws Exception{
database = new SQL();
cursor = new SQL.CursorWrapper();
return "";
}
/**
 * Opens the database, inserts the record as one row and closes it; any error, such as a missing
 * table, is only recorded and logged, and the method still returns empty text.
 */
public static String  _insertvacationtype(anywheresoftware.b4a.BA _ba,com.cydevel.cep.vacationtype._vacationtype _item) throws Exception{
try {
// Opens the existing database file in the starter's external folder; the false flag means the file
// is not created when missing, so a missing file ends up in the catch below.
vacationtype.database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,Common.False);
// values are bound as parameters so names containing quotes are stored safely
vacationtype.database.ExecNonQuery2("INSERT INTO VacationType ([ID],[name_en],[name_ar],[is_hour_leave],[is_need_attachment],[list_order]) VALUES (?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_item.ID,_item.name_en,_item.name_ar,_item.is_hour_leave,_item.is_need_attachment,_item.list_order}));
vacationtype.database.Close();
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.LogImpl("494568455",Common.LastException(_ba).getMessage(),0);
// Closing again here releases the connection whichever statement failed.
vacationtype.database.Close();
 };
return "";
}
/**
 * Reads every row, ordered by list_order, into a list of _vacationtype records. There is no catch
 * here, so a failure to open or query throws to the caller and neither the cursor nor the
 * connection is closed by this method.
 */
public static anywheresoftware.b4a.objects.collections.List  _getvacationtypes(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
com.cydevel.cep.vacationtype._vacationtype _item = null;
int _i = 0;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
vacationtype.database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,Common.False);
vacationtype.cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(vacationtype.database.ExecQuery("SELECT * FROM VacationType ORDER BY list_order"))));
// The loop walks positions 0 to rowCount-1, so with three rows it visits 0, 1 and 2; with zero
// rows it is skipped and an empty, initialized list is returned.
if (vacationtype.cursor.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (vacationtype.cursor.getRowCount()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
vacationtype.cursor.setPosition(_i);
_item = new com.cydevel.cep.vacationtype._vacationtype();
_item.ID = vacationtype.cursor.GetInt("ID");
_item.name_en = vacationtype.cursor.GetString("name_en");
_item.name_ar = vacationtype.cursor.GetString("name_ar");
_item.is_hour_leave = vacationtype.cursor.GetInt("is_hour_leave");
_item.is_need_attachment = vacationtype.cursor.GetInt("is_need_attachment");
_item.list_order = vacationtype.cursor.GetInt("list_order");
_list1.Add((Object)(_item));
 }
};
 };
// The cursor is closed before the database it reads from.
vacationtype.cursor.Close();
vacationtype.database.Close();
return _list1;
}
/**
 * A lang of "ar" selects name_ar and any other value, including "en", selects name_en. An ID with
 * no row gives empty text, and a null lang makes equals throw, which the catch also turns into
 * empty text.
 */
public static String  _getvacationtypename(anywheresoftware.b4a.BA _ba,int _id,String _lang) throws Exception{
String _n = "";
String _q = "";
try {
vacationtype.database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,Common.False);
_n = "";
_q = "";
if ((_lang).equals("ar")) { 
_q = "SELECT name_ar FROM VacationType WHERE [ID] = "+BA.NumberToString(_id);
 }else {
_q = "SELECT name_en FROM VacationType WHERE [ID] = "+BA.NumberToString(_id);
 };
// ExecQuerySingleResult returns the first column of the first matching row, or null when no row
// matches.
_n = vacationtype.database.ExecQuerySingleResult(_q);
if (_n!= null) { 
vacationtype.database.Close();
return _n;
 }else {
vacationtype.database.Close();
return "";
 }
 } 
       catch (Exception e21) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e21);
vacationtype.database.Close();
return "";
 }
}
public static String  _deleteallvacationtypes(anywheresoftware.b4a.BA _ba) throws Exception{
try {
vacationtype.database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,Common.False);
// Removes every row but keeps the table itself.
vacationtype.database.ExecNonQuery("DELETE FROM VacationType");
vacationtype.database.Close();
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
vacationtype.database.Close();
Common.LogImpl("494699527",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return "";
}
public static String  _deletevacationtype(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
try {
vacationtype.database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,Common.False);
// The int id is turned into text in the statement, so 7 gives WHERE ID=7; if no row has that ID
// nothing is deleted and no error is raised.
vacationtype.database.ExecNonQuery("DELETE FROM VacationType WHERE ID="+BA.NumberToString(_id));
vacationtype.database.Close();
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
Common.LogImpl("494633991",Common.LastException(_ba).getMessage(),0);
vacationtype.database.Close();
 };
return "";
}
/**
 * Returns the is_hour_leave value for one ID, or 0 when the ID has no row or the query fails.
 * Unlike the other database methods it neither opens nor closes the connection itself.
 */
public static int  _getishourleave(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
String _q = "";
String _r = "";
try {
_q = "";
_r = "";
_q = "SELECT is_hour_leave FROM VacationType WHERE [ID] = "+BA.NumberToString(_id);
_r = vacationtype.database.ExecQuerySingleResult(_q);
if (_r!= null) { 
// The value comes back as text and is parsed as a double then truncated, so "1" and "1.0" both
// give 1.
return (int) (Double.parseDouble(_r));
 }else {
return (int) (0);
 }
 } 
       catch (Exception e13) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e13);
return (int) (0);
 }
}
/**
 * Replaces the whole table with the rows of a JSON array. JSON keys map to columns as id to ID,
 * name to name_en, note to name_ar, Hour_Type to is_hour_leave, Need_Attachment to
 * is_need_attachment, and list_order to list_order.
 */
public static String  _importvacationtypes(anywheresoftware.b4a.BA _ba,String _jsondata) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _vacationtype = null;
int _i = 0;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// Puts a fresh SQL object in the shared field, so whatever connection object that field held
// before is dropped.
vacationtype.database = new SQL();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_vacationtype = new anywheresoftware.b4a.objects.collections.Map();
try {
vacationtype.database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,Common.False);
// Old rows are deleted before the JSON is parsed, and no transaction is opened, so if parsing or
// an insert fails the table is left empty or holding only the rows inserted before the failure.
vacationtype.database.ExecNonQuery("DELETE FROM VacationType");
// Surrounding whitespace is trimmed first; the text must start with a JSON array, otherwise
// NextArray throws into the catch.
_parser.Initialize(_jsondata.trim());
_list1 = _parser.NextArray();
if (_list1.getSize()>0) { 
{
final int step12 = 1;
final int limit12 = (int) (_list1.getSize()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
// Each array element must be a JSON object; any other element type makes this cast throw, which
// stops the import at that element.
_vacationtype = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list1.Get(_i));
// values are bound as parameters so names containing quotes are stored safely
vacationtype.database.ExecNonQuery2("INSERT INTO VacationType ([ID],[name_en],[name_ar],[is_hour_leave],[is_need_attachment],[list_order]) VALUES (?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_vacationtype.Get((Object)("id")),BA.ObjectToString(_vacationtype.Get((Object)("name"))),BA.ObjectToString(_vacationtype.Get((Object)("note"))),_vacationtype.Get((Object)("Hour_Type")),_vacationtype.Get((Object)("Need_Attachment")),_vacationtype.Get((Object)("list_order"))}));
 }
};
 };
vacationtype.database.Close();
 } 
       catch (Exception e24) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e24);
Common.LogImpl("494437399",BA.ObjectToString(Common.LastException(_ba)),0);
vacationtype.database.Close();
 };
return "";
}
}
