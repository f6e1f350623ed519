/*
 * Stores, lists and reorders the app's quick-access shortcuts, kept as rows of the QuickAccessItem
 * table in the SQLite database whose folder and file name come from the starter module. Each
 * method opens the shared static _database itself and closes it before it returns, so
 * _process_globals must have created _database and _cursor before any other call. Reads turn rows
 * into _quickaccessitem records sorted by item_order. A move takes the map from _getorderrange,
 * finds the neighbour with _getnextitemid or _getpreviousitemid, then swaps the two orders. Where
 * a method catches an error, it records it as the last exception and returns 0, a null-backed map
 * or an empty string instead of throwing.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class quickaccessitem {
	/**
	 * Single instance through which every method reads the starter module's directory helper and
	 * database name.
	 */
	private static quickaccessitem mostCurrent = new quickaccessitem();
	    
	/**
	 * References to the app's other modules; of these, only _starter is read in this module.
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
	public poll _poll = null;
	public profileactivity _profileactivity = null;
	public qrreaderactivity _qrreaderactivity = null;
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
 * Connection shared by all methods; each method reopens it on entry and closes it before
 * returning, so one method may call another only between its own open and close.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
/**
 * Holds the latest query result; the method that fills it also closes it.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
/**
 * One table row as a record; is_active is 1 for a shown item and 0 for a hidden one, and
 * item_order sets its place in the list.
 */
public static class _quickaccessitem{
public boolean IsInitialized;
public int ID;
public String title;
public String action;
public String uri;
public String activity_name;
public String extra_data_json;
public int need_internet;
public String icon_code;
public int item_order;
public int is_active;
/**
 * Marks the record initialized and resets every number to 0 and every string to "".
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
title = "";
action = "";
uri = "";
activity_name = "";
extra_data_json = "";
need_internet = 0;
icon_code = "";
item_order = 0;
is_active = 0;
}
@Override
		public String toString() {
			// Renders the record's fields as text for logging.
			return BA.TypeToString(this, false);
		}}
public static Object getObject() {
		// The module is used only through its static methods, so no instance object is handed out.
		throw new RuntimeException("Code module does not support this method.");
	}
// ID of the active item with the smallest order greater than the given one, or 0 if there is none
public static int  _getnextitemid(anywheresoftware.b4a.BA _ba,int _itemorder) throws Exception{
String _nextqu = "";
String _nextid = "";
try {
// Opened read-write without creating the file, so the database must already exist in that folder.
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// Example: active orders 1, 2 and 5 with 3 and 4 hidden; itemorder 2 gives MIN 5, so the ID of the
// row at order 5 is returned. With no larger active order, MIN is NULL and the outer query matches
// no row.
_nextqu = ("SELECT ID FROM QuickAccessItem WHERE [item_order] = (SELECT MIN([item_order]) FROM QuickAccessItem WHERE [is_active] = 1 AND [item_order] > "+anywheresoftware.b4a.BA.NumberToString(_itemorder)+")");
_nextid = _database.ExecQuerySingleResult(_nextqu);
_database.Close();
// The result comes back as text, so it is parsed as a double; a missing or non-positive ID becomes
// 0, which callers read as "no neighbour".
if (_nextid== null || (double)(Double.parseDouble(_nextid))<=0) { 
return (int) (0);}
return (int) (Double.parseDouble(_nextid));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
return (int) (0);
 }
}
// ID of the active item with the largest order smaller than the given one, or 0 if there is none
public static int  _getpreviousitemid(anywheresoftware.b4a.BA _ba,int _itemorder) throws Exception{
String _previousqr = "";
String _previousid = "";
try {
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// Example: active orders 1, 2 and 5; itemorder 5 gives MAX 2, and the ID of the row at order 2 is
// returned.
_previousqr = ("SELECT ID FROM QuickAccessItem WHERE [item_order] = (SELECT MAX([item_order]) FROM QuickAccessItem WHERE [is_active] = 1 AND [item_order] < "+anywheresoftware.b4a.BA.NumberToString(_itemorder)+")");
_previousid = _database.ExecQuerySingleResult(_previousqr);
_database.Close();
// As in _getnextitemid, no result or a non-positive ID gives 0.
if (_previousid== null || (double)(Double.parseDouble(_previousid))<=0) { 
return (int) (0);
 }else {
return (int) (Double.parseDouble(_previousid));
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
return (int) (0);
 }
}
/**
 * Returns a list of _quickaccessitem records, empty when the table has no matching rows.
 */
public static anywheresoftware.b4a.objects.collections.List  _getquickaccessitems(anywheresoftware.b4a.BA _ba,boolean _showallitems) throws Exception{
anywheresoftware.b4a.objects.collections.List _lstquickaccessitems = null;
String _quitemsqr = "";
int _i = 0;
_quickaccessitem _item = null;
_lstquickaccessitems = new anywheresoftware.b4a.objects.collections.List();
_lstquickaccessitems.Initialize();
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
_quitemsqr = "";
// With showallitems, hidden rows are included but come after all shown rows, each group sorted by
// item_order; otherwise only shown rows are read.
if (_showallitems) { 
_quitemsqr = "SELECT * FROM QuickAccessItem ORDER BY [is_active] DESC,[item_order]";
 }else {
_quitemsqr = "SELECT * FROM QuickAccessItem WHERE [is_active] = 1 ORDER BY [item_order]";
 }
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery(_quitemsqr)));
if (_cursor.getRowCount()>0) { 
{
final int step5 = 1;
// Visits every row from 0 to the row count minus one, keeping the query's sort order in the list.
final int limit5 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_cursor.setPosition(_i);
_item = new _quickaccessitem();
_item.ID = _cursor.GetInt("ID");
// A NULL text column is stored as "" so callers can use the field without a null check.
_item.title = BA.ObjectToString((_cursor.GetString("title")!= null)?_cursor.GetString("title"):"");
_item.action = BA.ObjectToString((_cursor.GetString("action")!= null)?_cursor.GetString("action"):"");
_item.uri = BA.ObjectToString((_cursor.GetString("uri")!= null)?_cursor.GetString("uri"):"");
_item.activity_name = BA.ObjectToString((_cursor.GetString("activity_name")!= null)?_cursor.GetString("activity_name"):"");
_item.extra_data_json = _cursor.GetString("extra_data_json");
_item.need_internet = _cursor.GetInt("need_internet");
_item.icon_code = BA.ObjectToString((_cursor.GetString("icon_code")!= null)?_cursor.GetString("icon_code"):"");
_item.item_order = _cursor.GetInt("item_order");
_item.is_active = _cursor.GetInt("is_active");
_lstquickaccessitems.Add((Object)(_item));
 }
}
 }
// The cursor is closed before its connection.
_cursor.Close();
_database.Close();
return _lstquickaccessitems;
}
// Map with the "max" and "min" order of the active items
public static anywheresoftware.b4a.objects.collections.Map  _getorderrange(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _result = null;
String _qr = "";
_result = new anywheresoftware.b4a.objects.collections.Map();
try {
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// An aggregate query with no GROUP BY yields one row even when no item is active.
_qr = "SELECT MAX([item_order]) AS max_order, MIN([item_order]) AS min_order FROM QuickAccessItem WHERE [is_active] == 1";
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_database.ExecQuery(_qr)));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_cursor.GetInt("min_order");
// The keys "max" and "min" are the ones _moveitemdown and _moveitemup read.
_result = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("max"),(Object)(_cursor.GetInt("max_order")),(Object)("min"),(Object)(_cursor.GetInt("min_order"))});
 }
_cursor.Close();
_database.Close();
return _result;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("476546067",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
_database.Close();
// On failure the caller gets a map wrapping Null instead of one holding the keys.
return (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(anywheresoftware.b4a.keywords.Common.Null));
 }
}
// Swaps the item's order with the next active item's
public static String  _moveitemdown(anywheresoftware.b4a.BA _ba,int _itemid,int _itemorder,anywheresoftware.b4a.objects.collections.Map _orderrangemap) throws Exception{
int _nexti = 0;
String _qr1 = "";
String _previousqr = "";
try {
// Nothing moves when the item already has the highest active order; example: range 1 to 5 and
// itemorder 5.
if ((_itemorder<(int)(BA.ObjectToNumber(_orderrangemap.Get((Object)("max"))))) && _orderrangemap!= null) { 
// The neighbour is looked up before any update. Once this item has the next item's order, a later
// lookup for "order greater than itemorder" would find the item itself.
_nexti = _getnextitemid(_ba,_itemorder);
// Reopened here because _getnextitemid closed the shared connection before returning.
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// The item takes the next item's order, which hidden items between them may make more than one
// above its own, and the next item takes the item's order.
_qr1 = "UPDATE QuickAccessItem SET [item_order]=(SELECT [item_order] FROM QuickAccessItem WHERE ID=?) WHERE ID=?";
// The first parameter is the neighbour whose order is copied, the second the item that receives
// it. Example: item ID 7 at order 2 and next ID 9 at order 5; ID 7 now has order 5.
_database.ExecNonQuery2(_qr1,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_nexti,_itemid}));
// The neighbour then receives the item's old order, so in the example ID 9 ends at order 2.
_previousqr = ("UPDATE QuickAccessItem SET [item_order]="+anywheresoftware.b4a.BA.NumberToString(_itemorder)+" WHERE ID="+anywheresoftware.b4a.BA.NumberToString(_nexti));
_database.ExecNonQuery(_previousqr);
_database.Close();
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("476939279",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 }
// Returns "" whether or not a move happened.
return "";
}
// Swaps the item's order with the previous active item's
public static String  _moveitemup(anywheresoftware.b4a.BA _ba,int _itemid,int _itemorder,anywheresoftware.b4a.objects.collections.Map _orderrangemap) throws Exception{
int _previouse = 0;
String _qr1 = "";
String _nextqu = "";
try {
// Nothing moves when the item already has the lowest active order.
if ((_itemorder>(int)(BA.ObjectToNumber(_orderrangemap.Get((Object)("min"))))) && _orderrangemap!= null) { 
// Looked up before the updates for the same reason as in _moveitemdown: afterwards this item would
// hold the previous item's order and be found instead.
_previouse = _getpreviousitemid(_ba,_itemorder);
// Reopened because _getpreviousitemid closed the shared connection.
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// The item takes the previous item's order and the previous item takes the item's order.
_qr1 = "UPDATE QuickAccessItem SET [item_order]=(SELECT [item_order] FROM QuickAccessItem WHERE ID=?) WHERE ID=?";
// Example: item ID 4 at order 5 and previous ID 2 at order 2; ID 4 now has order 2.
_database.ExecNonQuery2(_qr1,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_previouse,_itemid}));
_nextqu = ("UPDATE QuickAccessItem SET [item_order]="+anywheresoftware.b4a.BA.NumberToString(_itemorder)+" WHERE ID="+anywheresoftware.b4a.BA.NumberToString(_previouse));
// The previous item then takes order 5, finishing the swap.
_database.ExecNonQuery(_nextqu);
_database.Close();
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("476873744",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 }
return "";
}
// Fills an empty table with the app's screens, all shown, in this order (title is a string name, icon_code a material icon)
public static String  _insertdefaultitems(anywheresoftware.b4a.BA _ba) throws Exception{
// Each row holds the title, icon code, activity name and need_internet flag, in that order.
String[][] _items = {{"home_vacations","e878","vacationsactivity","0"},{"home_it_support","e30a","itticketactivity","0"},
{"home_travel_tickets","e539","travelticketsactivity","0"},{"attendance_log","e8b5","attendanceactivity","0"},
{"home_circulars","e873","circularsactivity","1"},{"home_financial_dues","e850","financialduesactivity","1"},
{"home_medical_network","e548","medicalnetworkactivity","1"},{"atms_status","e573","atmsactivity","1"}};
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// Inserts only when the table is empty, so repeated calls never add duplicates.
if (_database.ExecQuerySingleResult("SELECT COUNT(ID) FROM QuickAccessItem").equals("0")) { 
for (int _i = 0; _i < _items.length; _i++) {
// Orders run 1 to 8 in array order; every row gets the action 'activity' and starts shown.
_database.ExecNonQuery2("INSERT INTO QuickAccessItem ([title],[icon_code],[action],[activity_name],[need_internet],[is_active],[item_order]) VALUES (?,?,'activity',?,?,1,?)",Common.ArrayToList(new Object[]{_items[_i][0],_items[_i][1],_items[_i][2],_items[_i][3],_i+1}));
}
 }
_database.Close();
return "";
}
/**
 * Creates the shared connection and cursor objects that every other method uses.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
public static String  _setitemactive(anywheresoftware.b4a.BA _ba,boolean _yesorno,int _itemid) throws Exception{
String _qr = "";
try {
_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),mostCurrent._starter._databasename,anywheresoftware.b4a.keywords.Common.False);
// A hidden item keeps its item_order; the neighbour queries and the order range skip it because
// they filter on is_active.
_qr = ("UPDATE QuickAccessItem SET [is_active] = "+BA.ObjectToString((_yesorno?"1":"0"))+" WHERE [ID]="+anywheresoftware.b4a.BA.NumberToString(_itemid)+"");
_database.ExecNonQuery(_qr);
_database.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_database.Close();
// The error is logged as well as recorded, and the method still returns "".
anywheresoftware.b4a.keywords.Common.LogImpl("476611593",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 }
return "";
}
}
