/*
 * Keeps the TicketType table of the app's local SQLite database, with methods to add, list,
 * delete, clear and bulk-replace rows. All methods share one static SQL handle. Each one opens the
 * database file named by starter._databasename in the directory returned by
 * GetSafeDirDefaultExternal, runs its statements and closes the file again, so no connection stays
 * open between calls. _process_globals must run first because it creates the shared handle and
 * cursor. Insert, delete, clear and replace record and log their errors instead of throwing, while
 * _loadticketTypes closes the database and lets a query error propagate.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class tickettype 
{
	private static tickettype mostCurrent = new tickettype();

    /**
     * One TicketType row. Initialize sets the defaults, but _loadticketTypes fills the fields
     * directly without calling it, so loaded items keep IsInitialized false.
     */
    public static class _tickettype{
        public boolean IsInitialized;
        public int ID;
        public String name_en;
        public String name_ar;
		public void Initialize() {
            IsInitialized = true;
            ID = 0;
            name_en = "";
            name_ar = "";        }
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
    /**
     * Shared by every method. Each call reinitializes and closes it, so two calls running at the
     * same time would close each other's connection.
     */
    public static SQL database;

    /**
     * Used only by _loadticketTypes. It holds the query result between ExecQuery and Close.
     */
    public static SQL.CursorWrapper cursor;
    /**
     * Adds one row and always returns an empty string. item must be non-null, and the ID goes in
     * as its decimal string, so 7 is bound as "7".
     */
    public static String  _inserttickettype(BA ba,_tickettype item) throws Exception{
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
            database.ExecNonQuery2("INSERT INTO TicketType ([ID],[name_en],[name_ar]) VALUES (?,?,?)",Common.ArrayToList(new Object[]{BA.NumberToString(item.ID),item.name_en,item.name_ar}));
            database.Close();
        } catch(Exception e){
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("482968583",Common.LastException(ba).getMessage(),0);
            // Needed because an exception from ExecNonQuery2 skips the Close inside the try.
            database.Close();
        }

        return "";
    }
    /**
     * Returns a new List with one _tickettype per row, in cursor order. When the table is empty
     * the list is empty.
     */
    public static anywheresoftware.b4a.objects.collections.List  _loadticketTypes(BA ba) throws Exception{
        anywheresoftware.b4a.objects.collections.List data = new anywheresoftware.b4a.objects.collections.List();
        data.Initialize();
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        try {
        cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Object)(database.ExecQuery("SELECT * FROM TicketType")));
        // With 3 rows, max is 2 and the loop visits positions 0, 1 and 2.
        if (cursor.getRowCount()>0){
            int max=cursor.getRowCount()-1;
            for (int i = 0; i <=max ; i++) {
                cursor.setPosition(i);
                _tickettype item = new _tickettype();
                item.ID = cursor.GetInt("ID");
                item.name_en = cursor.GetString("name_en");
                item.name_ar = cursor.GetString("name_ar");
                data.Add((Object)item);
            }
        }
        // If reading a row throws, this Close is skipped, but the finally block still closes the
        // database.
        cursor.Close();
        } finally {
            // Runs on success and on error alike. After it runs, any query exception reaches the
            // caller.
            database.Close();
        }
        return data;
    }
    /**
     * Creates the shared objects that every other method calls into, so it must run before any of
     * them.
     */
    public static String  _process_globals() throws Exception{
        database = new SQL();
        cursor = new SQL.CursorWrapper();
        return "";
    }

    /**
     * Removes every row without a transaction. Unlike insert and delete, it logs the whole
     * exception converted to a string rather than only its message.
     */
    public static String  _clearticketTypes(BA ba) throws Exception{
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
            database.ExecNonQuery("DELETE FROM TicketType");
            database.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            database.Close();
            Common.LogImpl("483099655",BA.ObjectToString(Common.LastException(ba)),0);
        }

        return "";
    }
    /**
     * The int is concatenated into the SQL, so 5 gives "DELETE FROM TicketType WHERE ID=5". An ID
     * with no matching row deletes nothing and raises no error.
     */
    public static String  _deleteticketType(BA ba,int id) throws Exception{
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
            database.ExecNonQuery("DELETE FROM TicketType WHERE ID="+BA.NumberToString(id));
            database.Close();
        } catch(Exception e){
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("483034119",Common.LastException(ba).getMessage(),0);
            database.Close();
        }
        return "";
    }
    /**
     * Expects data to be a JSON array of objects with the keys "id", "name_en" and "name_ar", and
     * swaps the table contents for those objects.
     */
    public static String  _replaceticketTypes(BA ba,String data) throws Exception{
        anywheresoftware.b4a.objects.collections.JSONParser parser = new anywheresoftware.b4a.objects.collections.JSONParser();
        // Replaces the shared handle with a fresh SQL object before opening it.
        database = new SQL();
        anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
        anywheresoftware.b4a.objects.collections.Map item = new anywheresoftware.b4a.objects.collections.Map();
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
            // The delete and all the inserts commit together. If parsing or any insert throws,
            // TransactionSuccessful is skipped, EndTransaction rolls back and the old rows remain.
            database.BeginTransaction();
            try {
            database.ExecNonQuery("DELETE FROM TicketType");

            // Leading and trailing whitespace is trimmed. NextArray then requires an array at the
            // top level, and an empty array simply leaves the table empty.
            parser.Initialize(data.trim());
            list = parser.NextArray();

            if (list.getSize()>0){
                int max = list.getSize()-1;
                for (int i = 0; i <=max ; i++) {
                    // Each element must be a JSON object. Any other element fails the cast, which
                    // triggers the rollback.
                    item = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(list.Get(i)));
                    // The JSON key is lowercase "id" while the column is ID, and each value is
                    // bound as its string form.
                    database.ExecNonQuery2("INSERT INTO TicketType ([ID],[name_en],[name_ar]) VALUES (?,?,?)",Common.ArrayToList(new Object[]{BA.ObjectToString(item.Get("id")),BA.ObjectToString(item.Get("name_en")),BA.ObjectToString(item.Get("name_ar"))}));
                }
            }
            database.TransactionSuccessful();
            } finally {
                // Always ends the transaction, whether it committed or threw. Without this the
                // database would stay locked in the open transaction.
                database.EndTransaction();
            }
            // Reached only on success. The catch block below closes the database on failure.
            database.Close();
        } catch(Exception e){
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("482837527",BA.ObjectToString(Common.LastException(ba)),0);
            database.Close();
        }
        return "";
    }
    /**
     * Always throws, because a code module has no object to hand out.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    /**
     * Slots for the program's other modules. Every one is null here and none is read in this
     * class.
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
    public quickaccessitem _quickaccessitem = null;
    public rateticketactivity _rateticketactivity = null;
    public resetpasswordactivity _resetpasswordactivity = null;
    public resolverslistactivity _resolverslistactivity = null;
    public role _role = null;
    public signinactivity _signinactivity = null;
    public statemanager _statemanager = null;
    public travelticketrequest _travelticketrequest = null;
    public travelticketsactivity _travelticketsactivity = null;
    public travelticketsdetailsactivity _travelticketsdetailsactivity = null;
    public updateappactivity _updateappactivity = null;
    public vacationdetailsactivity _vacationdetailsactivity = null;
    public vacationrequest _vacationrequest = null;
    public vacationsactivity _vacationsactivity = null;
    public vacationtype _vacationtype = null;
    public httputils2service _httputils2service = null;
}
