/*
 * Keeps a local SQLite copy of IT support ticket requests in the ITTicketRequest table and answers
 * queries over it. Each method except _requestexists opens the shared static database handle at
 * the path given by starter, runs its statements and closes it again, so every call shares one
 * connection object and the cursor field. _importrequests parses a JSON array and upserts each
 * ticket, using _requestexists on its already open handle to choose between UPDATE and INSERT and
 * shifting dates by the time zone offset minus three hours. _getlastupdateddate reverses that
 * shift, _searchrequests builds a filtered list of _itticketrequest records, and _countbystatus
 * and _getlaststatus return single numbers. _process_globals must run first so that the database
 * and cursor wrappers exist.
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

public class itticketrequest
{
    private static itticketrequest mostCurrent = new itticketrequest();
    /**
     * Shared SQL wrapper created in _process_globals; methods open it on entry and close it on
     * every exit path, so it holds no open connection between calls.
     */
    public static anywheresoftware.b4a.sql.SQL database;
    /**
     * Holds the result of the latest _searchrequests query; that method closes it in its finally
     * block when it is initialized.
     */
    public static anywheresoftware.b4a.sql.SQL.CursorWrapper cursor;
    /**
     * One ticket row as plain fields. ID is the local row id assigned by the database, while
     * request_ID is the ticket id that _importrequests matches on; dates are kept as strings in
     * whatever form the table stores.
     */
    public static class _itticketrequest
    {
        public boolean IsInitialized;
        public int ID;
        public int request_ID;
        public int ticket_type_id;
        public int requester_pn;
        public String requester_name_ar;
        public String requester_name_en;
        public int resolver_pn;
        public String resolver_name_ar;
        public String resolver_name_en;
        public int priority;
        public int status;
        public String type_name_ar;
        public String type_name_en;
        public String message;
        public String admin_note;
        public String it_note;
        public String assigned_at;
        public String updated_date;
        public String created_date;
        public int rate_no;
        public String rate_note;
        public String attachments;
        public String team_viewer_id;
        public String team_viewer_password;

        /**
         * Sets IsInitialized and gives every number 0 and every string "" so that a fresh record
         * has no null text fields. _insertrequest depends on this because it trims attachments.
         * _searchrequests fills records without calling this method, so their IsInitialized stays
         * false.
         */
        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            request_ID = 0;
            ticket_type_id = 0;
            requester_pn = 0;
            requester_name_ar = "";
            requester_name_en = "";
            resolver_pn = 0;
            resolver_name_ar = "";
            resolver_name_en = "";
            priority = 0;
            status = 0;
            type_name_ar = "";
            type_name_en = "";
            message = "";
            admin_note = "";
            it_note = "";
            assigned_at = "";
            updated_date = "";
            created_date = "";
            rate_no = 0;
            rate_note = "";
            attachments = "";
            team_viewer_id = "";
            team_viewer_password = "";
        }
        @Override
		public String toString() {
            // Delegates to BA.TypeToString so logging a record shows all of its fields.
            return BA.TypeToString(this, false);
        }
    }

	/**
	 * References to the app's other modules, all left null here; the methods reach modules such as
	 * starter, statemanager and datetimefunctions through their static members instead.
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
     * Replaces both shared fields with new, unopened wrappers and returns "" in place of a void
     * result.
     */
    public static String  _process_globals() throws Exception{
        database = new anywheresoftware.b4a.sql.SQL();
        cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        return "";
    }
    public static Object getObject() {
        // Always throws, because a code module has no instance object to hand out.
        throw new RuntimeException("Code module does not support this method.");
    }
    /**
     * Deletes the row whose local ID equals _id, not request_id. Errors are recorded as the last
     * exception and logged rather than thrown, and "" is returned either way.
     */
    public static String  _deleterequest(BA ba,int _id) throws Exception{
        try {
        // The third argument false means the database file is not created when it is missing;
        // opening then throws, and the catch block logs the error.
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        database.ExecNonQuery("DELETE FROM ITTicketRequest WHERE ID="+BA.NumberToString(_id));
        database.Close();
        } 
        catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
        Common.LogImpl("462193671",Common.LastException(ba).getMessage(),0);
        // Closing in the catch block means a failed statement does not leave the handle open for
        // the next caller.
        database.Close();
        };
        return "";
    }
    /**
     * Empties the whole table with the same open, run, close pattern; a failure is logged and not
     * thrown.
     */
    public static String  _deleteallrequests(BA ba) throws Exception{
        try {
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        database.ExecNonQuery("DELETE FROM ITTicketRequest");
        database.Close();
        } 
        catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
        database.Close();
        Common.LogImpl("462259207",BA.ObjectToString(Common.LastException(ba)),0);
        };
        return "";
    }
    /**
     * Returns true once every array element has been written and false on any exception. Nothing
     * is wrapped in a transaction, so rows written before a failing element remain. An empty array
     * gives true without any writes.
     */
    public static boolean  _importrequests(BA ba,String _data) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _mainlist = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
int _i = 0;
int _id = 0;
        try {
            _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
            _mainlist = new anywheresoftware.b4a.objects.collections.List();
            _item = new anywheresoftware.b4a.objects.collections.Map();
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
            // The trimmed text must start with a JSON array; otherwise NextArray throws, the catch
            // block runs and false is returned.
            _parser.Initialize(_data.trim());
            _mainlist = _parser.NextArray();
            if (_mainlist.getSize()>0) {
                {
                    final int step6 = 1;
                    // The loop runs from 0 to size-1 in steps of 1, so only the first half of the
                    // condition ever matters; for 3 elements, _i takes 0, 1 and 2.
                    final int limit6 = (int) (_mainlist.getSize()-1);
                    _i = (int) (0) ;
                    for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
                        // Each element is wrapped as a Map; an element that is not a JSON object
                        // fails the cast and ends the whole import with false.
                        _item = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mainlist.Get(_i)));
                        // The JSON "id" becomes request_ID locally, while the local ID column
                        // stays with the database.
                        _id = (int) (BA.ObjectToNumber(_item.Get((Object)("id"))));
                        // Server dates are shifted to local time before storing
                        if (_requestexists(ba,_id,database)) { 
                            // The row is matched on request_id with _id bound as the 23rd and last
                            // parameter, so its local ID is kept. Each date gets
                            // _gettimezoneoffset minus 3 hours added: if the offset is 4, a time
                            // of 10:00 is stored as 11:00. The JSON key ticket_type fills
                            // ticket_type_id, and the remote-session fields are trimmed first.
                            database.ExecNonQuery2("UPDATE ITTicketRequest SET [ticket_type_id]=?,[requester_pn]=?,[requester_name_ar]=?,[requester_name_en]=?,[resolver_pn]=?,[resolver_name_ar]=?,[resolver_name_en]=?,[priority]=?,[status]=?,[type_name_ar]=?,[type_name_en]=?,[message]=?,[admin_note]=?,[it_note]=?,[rate_no]=?,[rate_note]=?,[assigned_at]=?, [attachments]=?, [team_viewer_id]=?, [team_viewer_password]=?, [updated_date]=?,[created_date]=? WHERE request_id =?", Common.ArrayToList(new Object[]{
                                _item.Get((Object)("ticket_type")),
                                _item.Get((Object)("requester_pn")),
                                BA.ObjectToString(_item.Get((Object)("requester_name_ar"))),
                                BA.ObjectToString(_item.Get((Object)("requester_name_en"))),
                                _item.Get((Object)("resolver_pn")),
                                BA.ObjectToString(_item.Get((Object)("resolver_name_ar"))),
                                BA.ObjectToString(_item.Get((Object)("resolver_name_en"))),
                                _item.Get((Object)("priority")),
                                _item.Get((Object)("status")),
                                BA.ObjectToString(_item.Get((Object)("type_name_ar"))),
                                BA.ObjectToString(_item.Get((Object)("type_name_en"))),
                                BA.ObjectToString(_item.Get((Object)("message"))),
                                BA.ObjectToString(_item.Get((Object)("admin_note"))),
                                BA.ObjectToString(_item.Get((Object)("it_note"))),
                                _item.Get((Object)("rate_no")),
                                BA.ObjectToString(_item.Get((Object)("rate_note"))),
                                datetimefunctions._addhourstodate(ba,BA.ObjectToString(_item.Get((Object)("assigned_at"))),(int) (datetimefunctions._gettimezoneoffset(ba)-3)),
                                BA.ObjectToString(_item.Get((Object)("attachments"))),
                                BA.ObjectToString(_item.Get((Object)("team_viewer_id"))).trim(),
                                BA.ObjectToString(_item.Get((Object)("team_viewer_password"))).trim(),
                                datetimefunctions._addhourstodate(ba,BA.ObjectToString(_item.Get((Object)("updated_date"))),(int) (datetimefunctions._gettimezoneoffset(ba)-3)),
                                datetimefunctions._addhourstodate(ba,BA.ObjectToString(_item.Get((Object)("created_date"))),(int) (datetimefunctions._gettimezoneoffset(ba)-3)),
                                (Object) _id}));
                        }
                        else {
                            // The statement names 23 columns with 23 placeholders and omits ID, so
                            // the database assigns the local ID. The request id goes first, and
                            // the dates receive the same offset shift as in the UPDATE branch.
                            database.ExecNonQuery2("INSERT INTO ITTicketRequest ([request_ID],[ticket_type_id],[requester_pn],[requester_name_ar],[requester_name_en],[resolver_pn],[resolver_name_ar],[resolver_name_en],[priority],[status],[type_name_ar],[type_name_en],[message],[admin_note],[it_note],[rate_no],[rate_note],[assigned_at],[attachments],[team_viewer_id],[team_viewer_password],[updated_date],[created_date]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(new Object[]{
                                (Object) _id,
                                _item.Get((Object)("ticket_type")),
                                _item.Get((Object)("requester_pn")),
                                BA.ObjectToString(_item.Get((Object)("requester_name_ar"))),
                                BA.ObjectToString(_item.Get((Object)("requester_name_en"))),
                                _item.Get((Object)("resolver_pn")),
                                BA.ObjectToString(_item.Get((Object)("resolver_name_ar"))),
                                BA.ObjectToString(_item.Get((Object)("resolver_name_en"))),
                                _item.Get((Object)("priority")),
                                _item.Get((Object)("status")),
                                BA.ObjectToString(_item.Get((Object)("type_name_ar"))),
                                BA.ObjectToString(_item.Get((Object)("type_name_en"))),
                                BA.ObjectToString(_item.Get((Object)("message"))),
                                BA.ObjectToString(_item.Get((Object)("admin_note"))),
                                BA.ObjectToString(_item.Get((Object)("it_note"))),
                                _item.Get((Object)("rate_no")),
                                BA.ObjectToString(_item.Get((Object)("rate_note"))),
                                datetimefunctions._addhourstodate(ba,BA.ObjectToString(_item.Get((Object)("assigned_at"))),(int) (datetimefunctions._gettimezoneoffset(ba)-3)),
                                BA.ObjectToString(_item.Get((Object)("attachments"))),
                                BA.ObjectToString(_item.Get((Object)("team_viewer_id"))),
                                BA.ObjectToString(_item.Get((Object)("team_viewer_password"))),
                                datetimefunctions._addhourstodate(ba,BA.ObjectToString(_item.Get((Object)("updated_date"))),(int) (datetimefunctions._gettimezoneoffset(ba)-3)),
                                datetimefunctions._addhourstodate(ba,BA.ObjectToString(_item.Get((Object)("created_date"))),(int) (datetimefunctions._gettimezoneoffset(ba)-3))}));
                        };
 
                    }
                };
            };
            // Reached only after every element has been written; the handle is closed before true
            // is returned.
            database.Close();
            if (true) return anywheresoftware.b4a.keywords.Common.True;
        } 
        catch (Exception e29) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e29);
            // Any failure inside the try, including a parse error, a bad cast or a failed
            // statement, ends here: the handle is closed, the error is logged and false is
            // returned.
            database.Close();
            Common.LogImpl("461931548",BA.ObjectToString(Common.LastException(ba)),0);
            if (true) return anywheresoftware.b4a.keywords.Common.False;
        };
        return false;
    }
    /**
     * Inserts one record as it stands, with no date shifting. request_ID is stored as given and
     * the database assigns ID. attachments is trimmed, so it must not be null; records built
     * through Initialize satisfy this. A thrown error is logged, and no row is added.
     */
    public static String  _insertrequest(BA ba,_itticketrequest _request) throws Exception{
        try {
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        database.ExecNonQuery2("INSERT INTO ITTicketRequest ([request_ID],[ticket_type_id],[requester_pn],[requester_name_ar],[requester_name_en],[resolver_pn],[resolver_name_ar],[resolver_name_en],[priority],[status],[type_name_ar],[type_name_en],[message],[admin_note],[it_note],[rate_no],[rate_note],[assigned_at],[attachments],[team_viewer_id],[team_viewer_password],[updated_date],[created_date]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(new Object[]{
            (Object) _request.request_ID,
            (Object) _request.ticket_type_id,
            (Object) _request.requester_pn,
            _request.requester_name_ar,
            _request.requester_name_en,
            (Object) _request.resolver_pn,
            _request.resolver_name_ar,
            _request.resolver_name_en,
            (Object) _request.priority,
            (Object) _request.status,
            _request.type_name_ar,
            _request.type_name_en,
            _request.message,
            _request.admin_note,
            _request.it_note,
            (Object) _request.rate_no,
            _request.rate_note,
            _request.assigned_at,
            _request.attachments.trim(),
            _request.team_viewer_id,
            _request.team_viewer_password,
            _request.updated_date,
            _request.created_date}));
        // Closed on success here and in the catch block on failure.
        database.Close();
        } 
        catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
        Common.LogImpl("462128136",Common.LastException(ba).getMessage(),0);
        database.Close();
        };
        return "";
    }
    /**
     * _status -1 matches any status. _requester and _resolver limit the results to tickets where
     * the user's "pn" setting is the requester or the resolver; setting both requires both.
     * Numeric search text matches request_id exactly, and other text is matched with LIKE across
     * nine columns. Unlike the other methods, errors propagate to the caller once the finally
     * block has closed the handles.
     */
    public static List  _searchrequests(BA ba,int _status,boolean _requester,boolean _resolver,String _searchtext) throws Exception{
        List _results = new List();
        _results.Initialize();
        // Opened before the try, so a failure to open throws without reaching the finally block.
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        try {
        // Only tickets created since December of the previous year
        String _where = "[created_date] >= '"+BA.NumberToString(DateTime.GetYear(DateTime.getNow())-1)+"-12-01 00:00:00' AND ";
        if (_requester) {
            // The trimmed setting is concatenated directly into the SQL as a number.
            _where = _where+"[requester_pn]="+statemanager._getsetting(ba,"pn").trim()+" AND ";
        }
        if (_resolver) {
            _where = _where+"[resolver_pn]="+statemanager._getsetting(ba,"pn").trim()+" AND ";
        }
        if (_status!=-1) {
            _where = _where+"[status]="+BA.NumberToString(_status)+" AND ";
        }
        if (!_searchtext.trim().equals("")) {
            // The text is normalized with _normalizearabic so that it can be compared against the
            // REPLACE-normalized Arabic columns below.
            String _search = starter._globaltasks._normalizearabic(_searchtext);
            // Doubling single quotes keeps the text inside the SQL string literal, so O'Neil
            // becomes O''Neil.
            _search = _search.replace("'", "''");
            // Search text such as 125 adds "([request_id]=125) AND ", an exact match rather than a
            // substring match.
            if (Common.IsNumber(_search)) {
                _where = _where+"([request_id]="+_search+") AND ";
            } else {
                // Arabic names are matched with alef and teh marbuta variants normalized
                _where = _where+"([requester_name_en] LIKE '%"+_search+"%' OR REPLACE(REPLACE(REPLACE([requester_name_ar],'أ','ا'),'إ','ا'),'ة','ه') LIKE '%"+_search+"%' OR [resolver_name_en] LIKE '%"+_search+"%' OR REPLACE(REPLACE(REPLACE([resolver_name_ar],'أ','ا'),'إ','ا'),'ة','ه') LIKE '%"+_search+"%' OR [type_name_en] LIKE '%"+_search+"%' OR REPLACE(REPLACE(REPLACE([type_name_ar],'أ','ا'),'إ','ا'),'ة','ه') LIKE '%"+_search+"%' OR [message] LIKE '%"+_search+"%' OR [admin_note] LIKE '%"+_search+"%' OR [it_note] LIKE '%"+_search+"%') AND ";
            }
        }
        // The trailing " AND " is cut off the condition list
        String _query = (!_where.trim().equals("") ? "SELECT * FROM ITTicketRequest  WHERE "+_where.substring(0,_where.length()-5) : "SELECT * FROM ITTicketRequest ")+" ORDER BY [updated_date] DESC";
        // The query result is stored in the shared cursor field rather than a local variable, so
        // the finally block can close it.
        cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery(_query));
        if (cursor.getRowCount()>0) {
            final int limit = cursor.getRowCount()-1;
            for (int _i = 0; _i <= limit; _i++) {
                // Each row is selected by position, then its columns are read by name into a fresh
                // record.
                cursor.setPosition(_i);
                _itticketrequest _tr = new _itticketrequest();
                _tr.ID = cursor.GetInt("ID");
                _tr.request_ID = cursor.GetInt("request_id");
                _tr.ticket_type_id = cursor.GetInt("ticket_type_id");
                _tr.requester_pn = cursor.GetInt("requester_pn");
                _tr.requester_name_ar = cursor.GetString("requester_name_ar");
                _tr.requester_name_en = cursor.GetString("requester_name_en");
                _tr.resolver_pn = cursor.GetInt("resolver_pn");
                _tr.resolver_name_ar = cursor.GetString("resolver_name_ar");
                _tr.resolver_name_en = cursor.GetString("resolver_name_en");
                _tr.priority = cursor.GetInt("priority");
                _tr.status = cursor.GetInt("status");
                _tr.type_name_ar = cursor.GetString("type_name_ar");
                _tr.type_name_en = cursor.GetString("type_name_en");
                _tr.message = cursor.GetString("message");
                _tr.admin_note = cursor.GetString("admin_note");
                _tr.it_note = cursor.GetString("it_note");
                _tr.rate_no = cursor.GetInt("rate_no");
                _tr.rate_note = cursor.GetString("rate_note");
                _tr.assigned_at = cursor.GetString("assigned_at");
                _tr.attachments = cursor.GetString("attachments");
                _tr.team_viewer_id = cursor.GetString("team_viewer_id");
                _tr.team_viewer_password = cursor.GetString("team_viewer_password");
                _tr.updated_date = cursor.GetString("updated_date");
                _tr.created_date = cursor.GetString("created_date");
                _results.Add((Object)(_tr));
            }
        }
        } finally {
        // Runs on success and on error, so neither handle stays open; an exception still reaches
        // the caller afterwards.
        if (cursor.IsInitialized()) cursor.Close();
        database.Close();
        }
        return _results;
    }
/**
 * Counts tickets with exactly _status that were created since the December cutoff, and only the
 * user's assigned tickets when _resolver is true. A null result or any error gives 0.
 */
public static int  _countbystatus(BA ba,int _status,boolean _resolver) throws Exception{
String _searchconditions = "";
String _query = "";
String _result = "";
        try {
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        List _tmp_list = new anywheresoftware.b4a.objects.collections.List();
        _tmp_list.Initialize();
        database.Close();
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        _searchconditions = "[created_date] >= '"+BA.NumberToString(DateTime.GetYear(DateTime.getNow())-1)+"-12-01 00:00:00' AND ";
        if (_resolver) {
            _searchconditions = _searchconditions+"[resolver_pn]="+statemanager._getsetting(ba,"pn").trim()+" AND ";
        };
        // The status filter is always applied here; unlike in _searchrequests, -1 is not a
        // wildcard and counts only rows with status -1.
        _searchconditions = _searchconditions+"[status]="+BA.NumberToString(_status);
        _query = "SELECT COUNT(ID) FROM ITTicketRequest  WHERE "+_searchconditions;
        // COUNT comes back as text, which is parsed as a double and then truncated: "3" gives 3.
        _result = database.ExecQuerySingleResult(_query);
        if (_result== null) {
            database.Close();
            if (true) return (int) (0);
        }else {
            database.Close();
            if (true) return (int)(Double.parseDouble(_result));
        };
        } 
        catch (Exception e20) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e20);
        Common.LogImpl("462390305",Common.LastException(ba).getMessage(),0);
        database.Close();
        if (true) return (int) (0);
        };
        return 0;
    }
/**
 * Returns the newest stored updated_date converted back to server time, or "" when the table is
 * empty or the query fails.
 */
public static String  _getlastupdateddate(BA ba) throws Exception{
String _last = "";
        try {
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        // MAX over an empty table yields a single NULL, which arrives here as null.
        _last = database.ExecQuerySingleResult("SELECT MAX(updated_date) FROM ITTicketRequest");
        if (_last== null) {
            database.Close();
            if (true) return "";
        }else {
            database.Close();
            // Stored dates are shifted back from local time to server time
            return datetimefunctions._addhourstodate(ba,_last,(int) (-(datetimefunctions._gettimezoneoffset(ba)-3)));
        };
        } 
        catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
        Common.LogImpl("462324752",Common.LastException(ba).getMessage(),0);
        database.Close();
        if (true) return "";
        };
        return "";
    }
    /**
     * Returns the status of the most recently updated ticket. An empty table or an error also
     * gives 0, so a result of 0 does not by itself show that a row exists.
     */
    public static int  _getlaststatus(BA ba) throws Exception{
String _query = "";
String _result = "";
        try {
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        List _tmp_list = new anywheresoftware.b4a.objects.collections.List();
        _tmp_list.Initialize();
        database.Close();
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
        // Ordering by updated_date descending with LIMIT 1 picks the single most recently updated
        // row.
        _query = "SELECT [status] FROM ITTicketRequest ORDER BY [updated_date] DESC LIMIT 1";
        _result = database.ExecQuerySingleResult(_query);
        if (_result== null) {
            database.Close();
            if (true) return (int) (0);
        }else {
            database.Close();
            if (true) return (int)(Double.parseDouble(_result));
        };
        } 
        catch (Exception e16) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e16);
        Common.LogImpl("462455831",Common.LastException(ba).getMessage(),0);
        database.Close();
        if (true) return (int) (0);
        };
        return 0;
    }
    /**
     * Uses the caller's handle _db without opening or closing it, so the handle must already be
     * open, as it is inside _importrequests. Returns true when at least one row has this
     * request_id and false on a null result or any error.
     */
    public static boolean  _requestexists(BA ba,int _id,anywheresoftware.b4a.sql.SQL _db) throws Exception{
String _query = "";
String _result = "";
        try {
        // Matches the server id column request_id, not the local ID.
        _query = "SELECT count(ID) FROM ITTicketRequest WHERE [request_id] = "+BA.NumberToString(_id);
        _result = _db.ExecQuerySingleResult(_query);
        if (_result!= null) {
            // The count arrives as text; "2" parses to 2.0, which gives true.
            if (true) return (Double.parseDouble(_result)>0);
        }else {
            if (true) return anywheresoftware.b4a.keywords.Common.False;
        };
        } 
        catch (Exception e13) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e13);
        if (true) return anywheresoftware.b4a.keywords.Common.False;
        };
        return false;
    }
}
