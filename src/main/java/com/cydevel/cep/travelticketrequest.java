/*
 * Keeps a local TravelTicketRequest table of travel-ticket requests in step with a server JSON
 * feed, and reads it back as _travelticketrequest records. _process_globals must run first, since
 * it creates the shared static database and cursor that the other methods reuse. Each
 * table-touching method except requestExists opens the database file from the starter's directory
 * and name, and closes it before returning normally. _syncrequests upserts or deletes rows keyed
 * by the server id (request_id), and calls requestExists on its already-open connection.
 * loadRequest, getAllRequests and getLastUpdatedDate read the table, and _clearrequests empties
 * it; _getbalance and _statustext turn stored settings and a record's flags into display values.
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
 * A static-only code module. Callers use the static methods, and the one instance exists only as
 * mostCurrent, which holds references to the app's other modules.
 */
public class travelticketrequest {

    /**
     * The static methods reach _starter and _statemanager through this instance. Those fields
     * start null, so they must be assigned before any method that dereferences them runs.
     */
    private static travelticketrequest mostCurrent = new travelticketrequest();
    /**
     * The one SQL object shared by every method. It stays null until _process_globals runs. Each
     * method re-initializes it on the same file and closes it, so two methods must not run
     * interleaved, or one method's Close would end the other's connection.
     */
    public static SQL database = null;
    /**
     * Holds the result of the latest query. loadRequest and getAllRequests replace it on every
     * call and close it before returning.
     */
    public static SQL.CursorWrapper cursor = null;
    /**
     * References to other app modules. Of these, only _starter (database location, permissions,
     * resources, quote escaping) and _statemanager (settings) are used here.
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
    public tickettype _tickettype = null;
    public travelticketsactivity _travelticketsactivity = null;
    public travelticketsdetailsactivity _travelticketsdetailsactivity = null;
    public updateappactivity _updateappactivity = null;
    public vacationdetailsactivity _vacationdetailsactivity = null;
    public vacationrequest _vacationrequest = null;
    public vacationsactivity _vacationsactivity = null;
    public vacationtype _vacationtype = null;
    public httputils2service _httputils2service = null;

    /**
     * A code module has no object to hand out, so this always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * One row of TravelTicketRequest. ID is the table's own ID column, which _syncrequests never
     * writes, while request_ID holds the server's id and is the key every query here filters on.
     * The int fields hold the server's flag values, which _statustext compares with 1.
     */
    public static class _travelticketrequest {
        public boolean IsInitialized;
        public int ID;
        public int request_ID;
        public String relative_degree;
        public String relative;
        public String ticket_owner_name;
        public String category;
        public String category_desc_en;
        public String category_desc_ar;
        public String pnr;
        public String departure_date;
        public String return_date;
        public int is_round_trip;
        public String origin_en;
        public String origin_ar;
        public String destination_en;
        public String destination_ar;
        public String passport_doc;
        public String visa_doc;
        public String relation_proof_docs;
        public String ticket_doc;
        public String related_vacations_ids;
        public String note;
        public String flight_no;
        public int hr_approval;
        public int is_completed;
        public int is_paid;

        public String updated_date;
        public String created_date;

        /**
         * Sets every string to "" and every int to 0. loadRequest and getAllRequests assign fields
         * directly without calling this, so IsInitialized is true only for records set up here.
         */
        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            request_ID = 0;
            relative_degree = "";
            relative = "";
            ticket_owner_name = "";
            category = "";
            category_desc_en = "";
            category_desc_ar = "";
            pnr = "";
            departure_date = "";
            return_date = "";
            is_round_trip = 0;
            origin_en = "";
            origin_ar = "";
            destination_en = "";
            destination_ar = "";
            passport_doc = "";
            visa_doc = "";
            relation_proof_docs = "";
            ticket_doc = "";
            related_vacations_ids = "";
            note = "";
            flight_no = "";
            hr_approval = 0;
            is_completed = 0;
            is_paid = 0;

            updated_date = "";
            created_date = "";
        }

        @Override
        public String toString() {
            // Builds the text from the record's fields through the B4A runtime, which is useful
            // for logging a whole request.
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Returns the request whose server id equals id, or null when no row matches. The caller must
     * check for null before using the result.
     */
    public static _travelticketrequest loadRequest(BA ba, int id) throws Exception {
        database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),
                             mostCurrent._starter._databasename, false);
        // The id is appended as a number, so id 42 gives "... WHERE request_id=42".
        String s = "SELECT * FROM TravelTicketRequest WHERE request_id=" + BA.NumberToString(id);

        cursor = new SQL.CursorWrapper();
        Object rs = database.ExecQuery(s);
        cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor, rs);

        _travelticketrequest request = null;
        // Only the first matching row is read. If several rows shared a request_id, the others
        // would be ignored.
        if (cursor.getRowCount() > 0) {
            cursor.setPosition(0);

            request = new _travelticketrequest();
            request.ID                    = (int) cursor.GetInt("ID");
            request.request_ID            = (int) cursor.GetInt("request_id");
            request.relative_degree       =        cursor.GetString("relative_degree");
            request.relative              =        cursor.GetString("relative");
            request.ticket_owner_name     =        cursor.GetString("ticket_owner_name");
            request.category              =        cursor.GetString("category");
            request.category_desc_en      =        cursor.GetString("category_desc_en");
            request.category_desc_ar      =        cursor.GetString("category_desc_ar");
            request.pnr                   =        cursor.GetString("pnr");
            request.departure_date        =        cursor.GetString("departure_date");
            request.return_date           =        cursor.GetString("return_date");
            request.is_round_trip         = (int) cursor.GetInt("is_round_trip");
            request.origin_en             =        cursor.GetString("origin_en");
            request.origin_ar             =        cursor.GetString("origin_ar");
            request.destination_en        =        cursor.GetString("destination_en");
            request.destination_ar        =        cursor.GetString("destination_ar");
            request.passport_doc          =        cursor.GetString("passport_doc");
            request.visa_doc              =        cursor.GetString("visa_doc");
            request.relation_proof_docs   =        cursor.GetString("relation_proof_docs");
            request.ticket_doc            =        cursor.GetString("ticket_doc");
            request.related_vacations_ids =        cursor.GetString("related_vacations_ids");
            request.note                  =        cursor.GetString("note");
            request.flight_no             =        cursor.GetString("flight_no");
            request.hr_approval           = (int) cursor.GetInt("hr_approval");
            request.is_completed          = (int) cursor.GetInt("is_completed");
            request.is_paid               = (int) cursor.GetInt("is_paid");
            request.updated_date          =        cursor.GetString("updated_date");
            request.created_date          =        cursor.GetString("created_date");
        }

        // The cursor and the connection are both closed before returning, so the record is a
        // detached copy of the row.
        cursor.Close();
        database.Close();
        return request;
    }

    /**
     * Returns the table's recent requests, newest first, as _travelticketrequest items. The list
     * is initialized but empty when no row qualifies.
     */
    public static List getAllRequests(BA ba) throws Exception {
        List result = new List();
        result.Initialize();

        // The query that follows compares created_date with a string literal, so the match is
        // textual. For current year Y the bound is "(Y-1)-12-01 00:00:00", and this gives the
        // intended range only for values stored in that same zero-padded year-month-day form.
        database.Initialize(
          mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),
          mostCurrent._starter._databasename, false);

        // requests created since December 1st of the previous year, newest first
        Object rs = database.ExecQuery(
          "SELECT * FROM TravelTicketRequest " +
          "WHERE [created_date] >= '" +  BA.NumberToString((int) DateTime.GetYear(DateTime.getNow()) - 1)  + "-12-01 00:00:00' " +
          "ORDER BY [created_date] DESC"
        );

        // wrap it
        cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), rs);

        // With no rows the loop is skipped and the empty list from the start is returned.
        if (cursor.getRowCount() > 0) {
            int i = 0;

            // Runs positions 0 to rowCount-1 inclusive, so 3 rows are read at positions 0, 1 and
            // 2.
            for (i = 0; i <= cursor.getRowCount() - 1; i++) {
                cursor.setPosition(i);
                _travelticketrequest request = new _travelticketrequest();
                request.ID = (int) cursor.GetInt("ID");
                request.request_ID = (int) cursor.GetInt("request_id");
                request.relative_degree = cursor.GetString("relative_degree");
                request.relative = cursor.GetString("relative");
                request.ticket_owner_name = cursor.GetString("ticket_owner_name");
                request.category = cursor.GetString("category");
                request.category_desc_en = cursor.GetString("category_desc_en");
                request.category_desc_ar = cursor.GetString("category_desc_ar");
                request.pnr = cursor.GetString("pnr");
                request.departure_date = cursor.GetString("departure_date");
                request.return_date = cursor.GetString("return_date");
                request.is_round_trip = (int) cursor.GetInt("is_round_trip");
                request.origin_en = cursor.GetString("origin_en");
                request.origin_ar = cursor.GetString("origin_ar");
                request.destination_en = cursor.GetString("destination_en");
                request.destination_ar = cursor.GetString("destination_ar");
                request.passport_doc = cursor.GetString("passport_doc");
                request.visa_doc = cursor.GetString("visa_doc");
                request.relation_proof_docs = cursor.GetString("relation_proof_docs");
                request.ticket_doc = cursor.GetString("ticket_doc");
                request.related_vacations_ids = cursor.GetString("related_vacations_ids");
                request.note = cursor.GetString("note");
                request.flight_no = cursor.GetString("flight_no");
                request.hr_approval = (int) cursor.GetInt("hr_approval");
                request.is_completed = (int) cursor.GetInt("is_completed");
                request.is_paid = (int) cursor.GetInt("is_paid");
                request.updated_date = cursor.GetString("updated_date");
                request.created_date = cursor.GetString("created_date");

                // Items are appended in cursor order, so the list keeps the query's descending
                // created_date order.
                result.Add(request);
            }
        }

        // Both handles are closed only after every row has been copied into records.
        cursor.Close();
        database.Close();
        return result;
    }

    /**
     * Returns the greatest updated_date in the table, or "" when the table is empty or the query
     * fails.
     */
    public static String getLastUpdatedDate(BA ba) throws Exception {
        String result = "";

        try {
            database.Initialize(
              mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""),
              mostCurrent._starter._databasename, false
            );

            // MAX gives SQL NULL on an empty table, which arrives as null, so result keeps its "".
            // MAX also compares the text, which follows time order only for consistently formatted
            // dates.
            String lastDate = database.ExecQuerySingleResult("SELECT MAX(updated_date) FROM TravelTicketRequest");
            if (lastDate != null) {
                result = lastDate;
            }

            database.Close();
        } catch (Exception e) {
            ((ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            // The failure is recorded as the last exception and its message logged, then the
            // connection is closed and "" is returned instead of throwing.
            Common.LogImpl("485327888", Common.LastException(ba).getMessage(), 0);
            database.Close();
            return "";
        }

        return result;
    }

    /**
     * Counts rows with the given server id on db, which the caller must already have open. This
     * method neither opens nor closes it.
     */
    public static boolean requestExists(BA ba, int requestId, SQL db) throws Exception {
        try {
            String addressQueryResult = db.ExecQuerySingleResult(
                    "SELECT COUNT(" + "ID" + ") " +
                            "FROM " + "TravelTicketRequest" + " " +
                            "WHERE [" + "request_id" + "] = " + BA.NumberToString(requestId)
            );
            // COUNT comes back as text, for example "1", which parses to 1.0 and gives true, while
            // "0" gives false. Any failure gives false, which sends _syncrequests down its insert
            // path.
            return addressQueryResult != null && Double.parseDouble(addressQueryResult) > 0;
        } catch (Exception e) {
            ((ba.processBA != null ? ba.processBA : ba)).setLastException(e);
            return false;
        }
    }

    /** The balance categories: the keys of the travel_tickets_* settings and the labels the server counts under. */
    public static final String[] _categorykeys = {"fullfree", "fullfree_src", "cat_a", "cat_c"};
    /**
     * Runs parallel to _categorykeys, with the same index giving the same category: index 1 pairs
     * "fullfree_src" with "FULL FREE (SRC)". Both arrays must keep the same length and order.
     */
    public static final String[] _categorytitles = {"FULL FREE", "FULL FREE (SRC)", "CAT A", "CAT C"};

    /**
     * The "max" or "used" tickets of category i as FetchTravelTicketsStatistics stored them; 0 when the
     * setting is not a number (never fetched, reset by logout, or "null" for a label missing from the answer).
     */
    public static int _getbalance(BA ba, int i, String kind) throws Exception {
        // For i = 2 and kind "used" the key is "travel_tickets_cat_a_used". i must be 0 to 3,
        // because a larger index throws out of the key array.
        String value = mostCurrent._statemanager._getsetting2(ba, "travel_tickets_" + _categorykeys[i] + "_" + kind, "0");
        // The value is parsed as a double and truncated, so "3.0" and "3.7" both give 3.
        return Common.IsNumber(value) ? (int) Double.parseDouble(value) : 0;
    }

    /** Issued once HR completed the request, approved once HR approved it, else pending. */
    public static String _statustext(_travelticketrequest request) throws Exception {
        // Completion wins over approval. A request with is_completed 1 and hr_approval 0 shows the
        // completed string, and only values equal to 1 count as set.
        return mostCurrent._starter._androidresources.GetApplicationString(request.is_completed == 1 ? "travel_status_completed"
                : request.hr_approval == 1 ? "travel_status_approved" : "travel_status_pending");
    }

    /**
     * Creates the shared database and cursor objects. Until this runs, database is null and every
     * table method fails on its first Initialize.
     */
    public static String _process_globals() throws Exception {
        database = new SQL();
        cursor = new SQL.CursorWrapper();
        return "";
    }

    /**
     * Deletes every row, whatever its dates or flags. The caller gets "" either way, so it cannot
     * tell success from failure.
     */
    public static String _clearrequests(BA ba) throws Exception {
        try {
            database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""), mostCurrent._starter._databasename, false);
            database.ExecNonQuery("DELETE FROM TravelTicketRequest");
            database.Close();
        } catch (Exception e) {
            ((ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            database.Close();
            // The error is recorded as the last exception and logged, and the connection is closed
            // before logging.
            Common.LogImpl("485262343", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Applies a server answer of the form {status, data:[...]} to the table. Returns false when
     * parsing or any write fails, and true otherwise.
     */
    public static boolean _syncrequests(BA ba, String jsonString) throws Exception {
        JSONParser parser = null;
        Map rootData = null;
        List requestsList = null;
        Map requestData = null;
        int requestId = 0;
        int is_deleted = 0;
        Map categoryData = null;
        Map originData = null;
        Map destinationData = null;
        int i = 0;

        // Process the JSON response
        try {
            parser = new JSONParser();
            // The connection is opened before parsing, so the catch block's Close always acts on
            // an opened database.
            database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""), mostCurrent._starter._databasename, false);
            // A null jsonString throws here, inside the try, so the method returns false for it.
            parser.Initialize(jsonString.trim());
            rootData = parser.NextObject();

            // Any status other than 200 leaves the table untouched, and the method still returns
            // true.
            if ((int) BA.ObjectToNumber(rootData.Get("status")) == 200) {
                requestsList = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (rootData.Get("data")));
                // An empty data array is a no-op.
                if (requestsList.getSize() > 0) {
                    for (i = 0; i <= requestsList.getSize() - 1; i++) {
                        requestData = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (requestsList.Get(i)));
                        requestId = (int) BA.ObjectToNumber(requestData.Get("id"));
                        is_deleted = (int) BA.ObjectToNumber(requestData.Get("is_deleted"));
                        categoryData = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (requestData.Get("stp_category")));
                        originData = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (requestData.Get("origin")));
                        // Each item supplies nested objects named stp_category, origin and
                        // destination. Their fields map to columns as follows: title goes to
                        // category, description and description_ar go to category_desc_en and
                        // category_desc_ar, and name_en and name_ar go to origin_* and
                        // destination_*. Top-level keys are renamed the same way, for example
                        // flight_date_from to departure_date, flight_number to flight_no and
                        // completed to is_completed.
                        destinationData = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (requestData.Get("destination")));

                        // Items flagged 1 are deleted by server id. Every other item is upserted.
                        // The update rewrites every column except ID and request_id, and resets
                        // passport_doc, visa_doc and relation_proof_docs to '' just as the insert
                        // does.
                        if (is_deleted == 1) {
                            // Deleted on the server: remove the local copy
                            try {
                                database.ExecNonQuery("DELETE FROM TravelTicketRequest WHERE request_id =" + BA.NumberToString(requestId));
                            } catch (Exception e) {
                                ((ba.processBA == null ? ba : ba.processBA)).setLastException(e);
                                database.Close();
                                Common.LogImpl("485000237", BA.ObjectToString(Common.LastException(ba)), 0);
                                // There is no transaction, so items applied before a failing
                                // delete stay in the table when false is returned.
                                return false;
                            }
                        } else {
                            // Check if item exists
                            if (requestExists(ba, requestId, database)) {
                                // Update existing item
                                database.ExecNonQuery2("UPDATE TravelTicketRequest SET " +
                                                      "[relative_degree]=?," +
                                                      "[relative]=?," +
                                                      "[ticket_owner_name]=?," +
                                                      "[category]=?," +
                                                      "[category_desc_en]=?," +
                                                      "[category_desc_ar]=?," +
                                                      "[pnr]=?," +
                                                      "[departure_date]=?," +
                                                      "[return_date]=?," +
                                                      "[is_round_trip]=?," +
                                                      "[origin_en]=?," +
                                                      "[origin_ar]=?," +
                                                      "[destination_en]=?," +
                                                      "[destination_ar]=?," +
                                                      "[passport_doc]=''," +
                                                      "[visa_doc]=''," +
                                                      "[relation_proof_docs]=''," +
                                                      "[ticket_doc]=?," +
                                                      "[related_vacations_ids]=?," +
                                                      "[note]=?," +
                                                      "[flight_no]=?," +
                                                      "[hr_approval]=?," +
                                                      "[is_completed]=?," +
                                                      "[is_paid]=?," +
                                                      "[updated_date]=?," +
                                                      "[created_date]=? WHERE request_id =" + BA.NumberToString(requestId),
                                        Common.ArrayToList(new Object[] {
                                                      BA.ObjectToString(requestData.Get("ticket_for_type")),
                                                      BA.ObjectToString(requestData.Get("ticket_for")),
                                                      BA.ObjectToString(requestData.Get("ticket_holder_name")),
                                                      BA.ObjectToString(categoryData.Get("title")),
                                                      BA.ObjectToString(categoryData.Get("description")),
                                                      BA.ObjectToString(categoryData.Get("description_ar")),
                                                      BA.ObjectToString(requestData.Get("pnr")),
                                                      BA.ObjectToString(requestData.Get("flight_date_from")),
                                                      BA.ObjectToString(requestData.Get("flight_date_to")),
                                                      BA.ObjectToString(requestData.Get("is_round_trip")),
                                                      BA.ObjectToString(originData.Get("name_en")),
                                                      BA.ObjectToString(originData.Get("name_ar")),
                                                      BA.ObjectToString(destinationData.Get("name_en")),
                                                      BA.ObjectToString(destinationData.Get("name_ar")),
                                                      BA.ObjectToString(requestData.Get("ticket_file")),
                                                      BA.ObjectToString(requestData.Get("vacation_request")),
                                                      mostCurrent._starter._globaltasks._escapequotes(BA.ObjectToString(requestData.Get("note"))),
                                                      BA.ObjectToString(requestData.Get("flight_number")),
                                                      BA.ObjectToString(requestData.Get("hr_approval")),
                                                      BA.ObjectToString(requestData.Get("completed")),
                                                      BA.ObjectToString(requestData.Get("paid")),
                                                      BA.ObjectToString(requestData.Get("updated_at")),
                                                      BA.ObjectToString(requestData.Get("created_at"))
                                        }));
                            } else {
                                // Insert new item
                                String insertQuery = "INSERT INTO TravelTicketRequest ([request_id],[relative_degree],[relative],[ticket_owner_name],[category],[category_desc_en],[category_desc_ar],[pnr],[departure_date],[return_date],[is_round_trip],[origin_en],[origin_ar],[destination_en],[destination_ar],[passport_doc],[visa_doc],[relation_proof_docs],[ticket_doc],[related_vacations_ids],[note],[flight_no],[hr_approval],[is_completed],[is_paid],[updated_date],[created_date]) VALUES (" +
                                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','','',?,?,?,?,?,?,?,?,?)";

                                // Binds 24 values, the update's 23 with the server id prepended
                                // for request_id. The three '' literals in VALUES fill the three
                                // document columns, so the array skips them. Adding a column means
                                // changing the column list, the placeholders and this array
                                // together. Every value is bound as a string, e.g. is_round_trip
                                // as "1", and note first passes through _escapequotes.
                                database.ExecNonQuery2(insertQuery, Common.ArrayToList(new Object[] {
                                        BA.ObjectToString(requestData.Get("id")),
                                        BA.ObjectToString(requestData.Get("ticket_for_type")),
                                        BA.ObjectToString(requestData.Get("ticket_for")),
                                        BA.ObjectToString(requestData.Get("ticket_holder_name")),
                                        BA.ObjectToString(categoryData.Get("title")),
                                        BA.ObjectToString(categoryData.Get("description")),
                                        BA.ObjectToString(categoryData.Get("description_ar")),
                                        BA.ObjectToString(requestData.Get("pnr")),
                                        BA.ObjectToString(requestData.Get("flight_date_from")),
                                        BA.ObjectToString(requestData.Get("flight_date_to")),
                                        BA.ObjectToString(requestData.Get("is_round_trip")),
                                        BA.ObjectToString(originData.Get("name_en")),
                                        BA.ObjectToString(originData.Get("name_ar")),
                                        BA.ObjectToString(destinationData.Get("name_en")),
                                        BA.ObjectToString(destinationData.Get("name_ar")),
                                        BA.ObjectToString(requestData.Get("ticket_file")),
                                        BA.ObjectToString(requestData.Get("vacation_request")),
                                        mostCurrent._starter._globaltasks._escapequotes(BA.ObjectToString(requestData.Get("note"))),
                                        BA.ObjectToString(requestData.Get("flight_number")),
                                        BA.ObjectToString(requestData.Get("hr_approval")),
                                        BA.ObjectToString(requestData.Get("completed")),
                                        BA.ObjectToString(requestData.Get("paid")),
                                        BA.ObjectToString(requestData.Get("updated_at")),
                                        BA.ObjectToString(requestData.Get("created_at"))
                                }));
                            }
                        }
                    }
                }
            }
            // This is reached after all items are applied, or at once when the status was not 200.
            database.Close();
        } catch (Exception e) {
            ((ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            database.Close();
            Common.LogImpl("485000237", BA.ObjectToString(Common.LastException(ba)), 0);
            // A failure in any update or insert ends the whole sync here. Earlier items stay
            // written, the connection is closed and the error is logged.
            return false;
        }

        // True only means nothing threw. It does not mean the server's status was 200.
        return true;
    }
}
