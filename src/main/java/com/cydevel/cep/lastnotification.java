/*
 * Stores notification records in the LastNotification table of the app's SQLite database, and
 * reads, updates and deletes them. _process_globals must run first, because it creates the shared
 * static SQL and cursor objects that every other method reuses. Each database method opens the
 * database file named by the starter module, inside the directory returned by its
 * runtimepermissions helper. It then runs its statements and closes the file, so no connection
 * stays open between calls. Rows move as _lastnotification records: _insert and _insertall write
 * them, and _getall rebuilds them from a query.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class lastnotification {
	/**
	 * Static instance through which the static methods reach the starter module's fields.
	 */
	private static lastnotification mostCurrent = new lastnotification();
	/**
	 * Single connection object shared by all methods; each method initializes it on entry and
	 * closes it before returning.
	 */
	public static SQL _database = null;
	/**
	 * Holds the result of the query in _getall; it is replaced on each call and closed before the
	 * database.
	 */
	public static SQL.CursorWrapper _cursor = null;
	/**
	 * Record whose fields map one to one onto the columns of LastNotification, read back by
	 * _getall and written by _insert and _insertall.
	 */
	public static class _lastnotification {
		public boolean IsInitialized;
		public int ID;
		public String header_title;
		public String title_en;
		public String title_ar;
		public String body_en;
		public String body_ar;
		public String n_datetime;
		public String activity_name;
		public String tag;
		/**
		 * Stored as 1 or 0 by _updateactionbyids; rows holding 0 are the ones _deleteall removes
		 * when saved is false.
		 */
		public int action;
		/**
		 * Set to 1 on all rows at once by _markallseen.
		 */
		public int is_seen;
		/**
		 * Marks the record initialized and resets every field to 0 or an empty string, so a record
		 * built this way inserts no nulls.
		 */
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			header_title = "";
			title_en = "";
			title_ar = "";
			body_en = "";
			body_ar = "";
			n_datetime = "";
			activity_name = "";
			tag = "";
			action = 0;
			is_seen = 0;
		}
		@Override
		public String toString() {
			// Builds the text from the record's fields with the B4A runtime helper.
			return BA.TypeToString(this, false);
		}
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	public main _main = null;
	public homeactivity _homeactivity = null;
	/**
	 * Read by each method that opens the database, for the directory helper and the database file
	 * name.
	 */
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

// Code modules have no object instance.
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Creates the shared SQL and cursor wrappers without opening anything; each method opens the
 * database itself.
 */
public static String  _process_globals() throws Exception{
lastnotification._database = new anywheresoftware.b4a.sql.SQL();
lastnotification._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
/**
 * Writes one record as a new row. ID is left out of the column list, so the row's ID comes from
 * the table rather than from the item. Values are bound as parameters in column order.
 */
public static String  _insert(anywheresoftware.b4a.BA _ba,lastnotification._lastnotification _item) throws Exception{
// Opens the database file named by the starter module in the directory from its runtimepermissions
// helper, with the create flag set to False.
try { lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
lastnotification._database.ExecNonQuery2("INSERT INTO LastNotification ([header_title],[title_en],[title_ar],[body_en],[body_ar],[n_datetime],[activity_name],[tag],[action],[is_seen]) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_item.header_title,_item.title_en,_item.title_ar,_item.body_en,_item.body_ar,_item.n_datetime,_item.activity_name,_item.tag,_item.action,_item.is_seen}));
lastnotification._database.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("462652423",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
lastnotification._database.Close();
 };
return "";
}
/**
 * Writes every record of the list inside one transaction. An empty list returns at once without
 * opening the database.
 */
public static String  _insertall(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _list) throws Exception{
int _i = 0;
lastnotification._lastnotification _item = null;
if (_list.getSize()>0) { 
lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// If any insert throws, TransactionSuccessful is skipped, so EndTransaction rolls back the whole
// batch: either all items are stored or none are.
lastnotification._database.BeginTransaction();
try { {
final int step = 1;
final int limit = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// Each element must be a _lastnotification record; any other type throws and is handled like a
// failed insert.
_item = (lastnotification._lastnotification)(_list.Get(_i));
lastnotification._database.ExecNonQuery2("INSERT INTO LastNotification ([header_title],[title_en],[title_ar],[body_en],[body_ar],[n_datetime],[activity_name],[tag],[action],[is_seen]) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_item.header_title,_item.title_en,_item.title_ar,_item.body_en,_item.body_ar,_item.n_datetime,_item.activity_name,_item.tag,_item.action,_item.is_seen}));
 }
};
lastnotification._database.TransactionSuccessful();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("462717966",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
// Runs after both success and failure, ending the transaction before the connection is closed.
lastnotification._database.EndTransaction();
lastnotification._database.Close();
 };
return "";
}
/**
 * Sets the action flag of the rows whose IDs are in the list to 1 for true or 0 for false. For ids
 * 3 and 7 with value true, the statement becomes UPDATE LastNotification SET [action]=1 WHERE [ID]
 * IN (3,7).
 */
public static String  _updateactionbyids(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _ids,boolean _value) throws Exception{
int _i = 0;
String _ids_str = "";
// The size check also keeps the trailing-comma trim below from running on an empty string, where
// length minus one would be -1.
if (_ids.getSize()>0) { 
try { lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// Joins the ids into a comma-separated list for the IN clause.
{
final int step = 1;
final int limit = (int) (_ids.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_ids_str = _ids_str+BA.ObjectToString(_ids.Get(_i))+",";
 }
};
// Drops the comma left after the last id, so "3,7," becomes "3,7".
_ids_str = _ids_str.substring((int) (0),(int) (_ids_str.length()-1));
lastnotification._database.ExecNonQuery("UPDATE LastNotification SET [action]="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_value==anywheresoftware.b4a.keywords.Common.True ? (int) (1) : (int) (0)))+" WHERE [ID] IN ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_ids_str)+")");
lastnotification._database.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The database is closed before logging here, the reverse of the order used in _insert.
lastnotification._database.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("462914581",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 };
return "";
}
/**
 * Returns a new list of records built from every row, ordered by n_datetime descending. An empty
 * table gives an empty, initialized list.
 */
public static anywheresoftware.b4a.objects.collections.List  _getall(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista = null;
int _i = 0;
lastnotification._lastnotification _item = null;
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista.Initialize();
// Unlike the other methods, this one has no catch, so a failed open or query propagates to the
// caller.
lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
lastnotification._cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(lastnotification._database.ExecQuery("SELECT * FROM LastNotification ORDER BY n_datetime DESC"))));
if (lastnotification._cursor.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (lastnotification._cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// Moves the cursor to row i before reading its columns by name.
lastnotification._cursor.setPosition(_i);
_item = new lastnotification._lastnotification();
_item.ID = lastnotification._cursor.GetInt("ID");
_item.header_title = lastnotification._cursor.GetString("header_title");
_item.title_en = lastnotification._cursor.GetString("title_en");
_item.title_ar = lastnotification._cursor.GetString("title_ar");
_item.body_en = lastnotification._cursor.GetString("body_en");
_item.body_ar = lastnotification._cursor.GetString("body_ar");
_item.n_datetime = lastnotification._cursor.GetString("n_datetime");
_item.activity_name = lastnotification._cursor.GetString("activity_name");
_item.tag = lastnotification._cursor.GetString("tag");
_item.action = lastnotification._cursor.GetInt("action");
_item.is_seen = lastnotification._cursor.GetInt("is_seen");
_lista.Add((Object)(_item));
 }
};
 };
// The cursor is closed before the database it reads from.
lastnotification._cursor.Close();
lastnotification._database.Close();
return _lista;
}
/**
 * Sets is_seen to 1 on every row, with no condition.
 */
public static String  _markallseen(anywheresoftware.b4a.BA _ba) throws Exception{
try { lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
lastnotification._database.ExecNonQuery("UPDATE LastNotification SET is_seen = 1");
lastnotification._database.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("462849031",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
lastnotification._database.Close();
 };
return "";
}
/**
 * Deletes every row when saved is true. Rows flagged with action 1 by _updateactionbyids survive
 * the false case.
 */
public static String  _deleteall(anywheresoftware.b4a.BA _ba,boolean _saved) throws Exception{
try { lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// When saved is false, only rows with action 0 are removed.
if (_saved) { 
lastnotification._database.ExecNonQuery("DELETE FROM LastNotification");
 }else {
lastnotification._database.ExecNonQuery("DELETE FROM LastNotification WHERE [action]=0");
 };
lastnotification._database.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
lastnotification._database.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("463045644",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Deletes the single row with the given ID. An ID that matches no row deletes nothing and raises
 * no error.
 */
public static String  _deletebyid(anywheresoftware.b4a.BA _ba,int _id) throws Exception{
try { lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
lastnotification._database.ExecNonQuery("DELETE FROM LastNotification WHERE ID="+BA.NumberToString(_id));
lastnotification._database.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("462783495",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
lastnotification._database.Close();
 };
return "";
}
/**
 * Deletes the rows whose IDs appear in the list, joining them the same way as _updateactionbyids;
 * for ids 4, 5 and 6 the condition is [ID] IN (4,5,6). An empty list returns without opening the
 * database.
 */
public static String  _deletebyids(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _ids) throws Exception{
int _i = 0;
String _ids_str = "";
if (_ids.getSize()>0) { 
try { lastnotification._database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// Joins the ids into a comma-separated list for the IN clause.
{
final int step = 1;
final int limit = (int) (_ids.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_ids_str = _ids_str+BA.ObjectToString(_ids.Get(_i))+",";
 }
};
// Removes the trailing comma added after the last id.
_ids_str = _ids_str.substring((int) (0),(int) (_ids_str.length()-1));
lastnotification._database.ExecNonQuery("DELETE FROM LastNotification WHERE [ID] IN ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_ids_str)+")");
lastnotification._database.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
lastnotification._database.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("462980113",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 };
return "";
}
}
