/*
 * Keeps a local SQLite table named Contact, which it fills, searches and trims, and can sync it
 * from a JSON array. Most methods open the shared static db on the file named by starter's
 * database settings, run one statement, and close it again before returning. Read methods build
 * _cwcontact records or label strings from the shared static cursor. _process_globals must run
 * first, because it creates db and cursor and every other method dereferences one of them.
 * syncContacts parses the JSON and adds, updates or deletes rows by pn inside a single
 * transaction, and it asks contactExists about each pn over the same open connection.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class cwcontact {
    private static cwcontact mostCurrent = new cwcontact();
    /**
     * One connection object is shared by every method. It is null until _process_globals runs, and
     * most methods reopen it on the same file and close it before they return. Because it is
     * shared, contactExists takes the connection as a parameter, so it can run inside
     * syncContacts's open transaction without reopening db or closing it.
     */
    public static SQL db = null;
    /**
     * Shared cursor wrapper. Each query method replaces it with its own result set and closes it
     * after reading, so it only holds live rows during a single call.
     */
    public static SQL.CursorWrapper cursor = null;
    
    /**
     * In-memory form of one Contact row, with one field per column read by the query methods. In
     * rows written by syncContacts, extensions and duty_numbers hold lists that were flattened to
     * text with ';' separators.
     */
    public static class _cwcontact {
        public boolean IsInitialized;
        public int ID;
        public String name_en;
        public String name_ar;
        public int pn;
        public String extensions;
        public String duty_numbers;
        public String email;
        public String position;
        public String department;
        public String updated_date;
        
        /**
         * Sets every text field to "" and the numbers to 0, and marks the record as initialized.
         * The query methods below build records with new and assign the fields directly, so
         * records they return keep IsInitialized false.
         */
        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            name_en = "";
            name_ar = "";
            pn = 0;
            extensions = "";
            duty_numbers = "";
            email = "";
            position = "";
            department = "";
            updated_date = "";
        }
        
        @Override
        public String toString() {
            // Renders the record's fields as text through the B4A runtime, which makes a record
            // readable when it is logged.
            return BA.TypeToString(this, false);
        }
    }
    
    // Module references
    public anywheresoftware.b4a.keywords.Common __c = null;
    public main mainModule = null;
    public homeactivity homeActivity = null;
    public starter starterModule = null;
    public newvacationactivity newVacationActivity = null;
    public itticketactivity itTicketActivity = null;
    public circularsactivity circularsActivity = null;
    public financialduesactivity financialDuesActivity = null;
    public activationcodeactivity activationCodeActivity = null;
    public pollactivity pollActivity = null;
    public aboutactivity aboutActivity = null;
    public agreementactivity agreementActivity = null;
    public atmsactivity atmsActivity = null;
    public attendance attendanceModule = null;
    public attendanceactivity attendanceActivity = null;
    public attendancerecord attendanceRecord = null;
    public circular circularItem = null;
    public circularsdetailsactivity circularsDetailsActivity = null;
    public contactcardactivity contactCardActivity = null;
    public datetimefunctions dateTimeFunctions = null;
    public dbutils dbUtils = null;
    public downloadservice downloadService = null;
    public editvacationactivity editVacationActivity = null;
    public employeevacationrequest employeeVacationRequest = null;
    public financialdue financialDue = null;
    public financialduedetailsactivity financialDueDetailsActivity = null;
    public firebasemessaging firebaseMessaging = null;
    public homewebactivity homeWebActivity = null;
    public imagepreviewactivity imagePreviewActivity = null;
    public itsupportresolver itSupportResolver = null;
    public itticketdetailsactivity itTicketDetailsActivity = null;
    public itticketrequest itTicketRequest = null;
    public lastnotification lastNotification = null;
    public medicalcontractorcontact medicalContractorContact = null;
    public medicalnetworkactivity medicalNetworkActivity = null;
    public newitticketactivity newItTicketActivity = null;
    public newmealorderactivity newMealOrderActivity = null;
    public newtravelticketactivity newTravelTicketActivity = null;
    public notificationsactions notificationsActions = null;
    public notificationsactivity notificationsActivity = null;
    public pdfvieweractivity pdfViewerActivity = null;
    public poll pollModule = null;
    public profileactivity profileActivity = null;
    public qrreaderactivity qrReaderActivity = null;
    public quickaccessitem quickAccessItem = null;
    public rateticketactivity rateTicketActivity = null;
    public resetpasswordactivity resetPasswordActivity = null;
    public resolverslistactivity resolversListActivity = null;
    public role roleModule = null;
    public signinactivity signInActivity = null;
    public statemanager stateManagerModule = null;
    public tickettype ticketType = null;
    public travelticketrequest travelTicketRequest = null;
    public travelticketsactivity travelTicketsActivity = null;
    public travelticketsdetailsactivity travelTicketsDetailsActivity = null;
    public updateappactivity updateAppActivity = null;
    public vacationdetailsactivity vacationDetailsActivity = null;
    public vacationrequest vacationRequest = null;
    public vacationsactivity vacationsActivity = null;
    public vacationtype vacationType = null;
    public httputils2service httpUtilsService = null;
    
    /**
     * Always throws, because this code module has only static members and no object to hand out.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    
    /**
     * Adds one row and leaves ID out, so the database assigns it. Returns "" whether or not the
     * insert worked, so a caller can only detect a failure through the recorded LastException and
     * the log entry.
     */
    public static String insertContact(BA ba, cwcontact._cwcontact contactToInsert) throws Exception {
        try {
            db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            // The number pn is written into the SQL text, while the other eight columns use
            // placeholders. For pn 1234 the VALUES part reads (?,?,1234,?,?,?,?,?,?), so the list
            // below has eight entries, in column order with pn skipped.
            String insertQuery = "INSERT INTO Contact (" +
            "[name_en],[name_ar],[pn],[extensions],[duty_numbers],[email],[position],[department],[updated_date]" +
            ") VALUES (" +
            "?," +
            "?," +
            anywheresoftware.b4a.BA.NumberToString(contactToInsert.pn) + "," +
            "?," +
            "?," +
            "?," +
            "?," +
            "?," +
            "?" +
            ")";
            // The order of this list must match the placeholders exactly: name_en and name_ar come
            // first, then extensions through updated_date. Inserting a value here without moving a
            // placeholder would shift every later column.
            db.ExecNonQuery2(insertQuery, Common.ArrayToList(new Object[] {
                BA.ObjectToString(contactToInsert.name_en),
                BA.ObjectToString(contactToInsert.name_ar),
                BA.ObjectToString(contactToInsert.extensions),
                BA.ObjectToString(contactToInsert.duty_numbers),
                BA.ObjectToString(contactToInsert.email),
                BA.ObjectToString(contactToInsert.position),
                BA.ObjectToString(contactToInsert.department),
                BA.ObjectToString(contactToInsert.updated_date)
            }));
            db.Close();
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("438404103", Common.LastException(ba).getMessage(), 0);
            db.Close();
            return "";
        }
    }
    
    /**
     * Returns full records whose names, email, duty numbers or extensions contain the term, sorted
     * by the name in the requested language. A blank or whitespace-only term returns an empty list
     * without opening the database.
     */
    public static List searchContacts(BA ba, String searchTerm, String languageCode) throws Exception {
        List recordsList = new List();
        recordsList.Initialize();
        String selectQuery = "";
        int counter = 0;
        try {
            if (!searchTerm.trim().equals("")) {
                db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
                // The term is normalized before the SQL applies its own letter replacements to
                // name_ar, so both sides are compared in a similar folded form.
                searchTerm = starter._globaltasks._normalizearabic(searchTerm);
                // Terms that contain the digit 9 lose all their spaces, and then a leading "09"
                // loses its first character. For example, "09 12 345" becomes "0912345" and then
                // "912345", which is the substring LIKE searches for.
                if (searchTerm.trim().contains("9")) {
                    searchTerm = searchTerm.trim().replace(" ", "");
                }
                if (searchTerm.trim().startsWith("09")) {
                    searchTerm = searchTerm.trim().substring(1);
                }
                // The % on both sides turns the match into a contains-search. Because the term is
                // bound as a parameter, any % or _ the user types still acts as a LIKE wildcard.
                String likeTerm = "%" + searchTerm + "%";
                
                // The WHERE clause is the same in both branches, and only the sort column changes.
                // Hyphens are removed from name_en before matching, so the stored name "Al-X" is
                // found by "AlX" but not by "Al-X". name_ar has several letter variants folded and
                // the sequence ' ال' replaced by a space.
                if (languageCode.equals("ar")) {
                    selectQuery = "SELECT * FROM Contact WHERE " +
                    "REPLACE([name_en],'-','') LIKE ? OR " +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE([name_ar],'أ','ا'),'إ','ا'),'ة','ه')," +
                    "' ال',' '" +
                    ") LIKE ? OR " +
                    "[email] LIKE ? OR " +
                    "[duty_numbers] LIKE ? OR " +
                    "[extensions] LIKE ? ORDER BY [name_ar]";
                } else {
                    selectQuery = "SELECT * FROM Contact WHERE " +
                    "REPLACE([name_en],'-','') LIKE ? OR " +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE([name_ar],'أ','ا'),'إ','ا'),'ة','ه')," +
                    "' ال',' '" +
                    ") LIKE ? OR " +
                    "[email] LIKE ? OR " +
                    "[duty_numbers] LIKE ? OR " +
                    "[extensions] LIKE ? ORDER BY [name_en]";
                }
                
                // The query has five placeholders, one for each searched column, and all five get
                // the same pattern.
                cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
                db.ExecQuery2(selectQuery, new String[] {likeTerm, likeTerm, likeTerm, likeTerm, likeTerm}));
                
                if (cursor.getRowCount() > 0) {
                    counter = 0;
                    // Visits rows 0 through rowCount-1, moving the cursor to each row before
                    // reading its columns by name.
                    while (counter <= cursor.getRowCount() - 1) {
                        cursor.setPosition(counter);
                        _cwcontact contact = new _cwcontact();
                        contact.ID = cursor.GetInt("ID");
                        contact.name_en = cursor.GetString("name_en");
                        contact.name_ar = cursor.GetString("name_ar");
                        contact.pn = cursor.GetInt("pn");
                        contact.extensions = cursor.GetString("extensions");
                        contact.duty_numbers = cursor.GetString("duty_numbers");
                        contact.email = cursor.GetString("email");
                        contact.position = cursor.GetString("position");
                        contact.department = cursor.GetString("department");
                        contact.updated_date = cursor.GetString("updated_date");
                        recordsList.Add(contact);
                        counter = counter + 1;
                    }
                }
                // The cursor and the connection are only closed on the non-blank path, because
                // that is the only path that opens them.
                cursor.Close();
                db.Close();
            }
            return recordsList;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("438600753", anywheresoftware.b4a.BA.ObjectToString(
            Common.LastException(ba)), 0);
            db.Close();
            return recordsList;
        }
    }
    
    /**
     * Lighter search for pickers. It matches only name_en and the folded name_ar, and returns one
     * display string per row instead of a record. A blank term returns an empty list without
     * opening the database.
     */
    public static List searchContactLabels(BA ba, String searchTerm, String languageCode) throws Exception {
        List recordsList = new List();
        recordsList.Initialize();
        String selectQuery = "";
        int counter = 0;
        try {
            if (!searchTerm.trim().equals("")) {
                db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
                searchTerm = starter._globaltasks._normalizearabic(searchTerm);
                // Unlike searchContacts, this method does not change terms that contain 9, and it
                // does not remove hyphens from name_en. So "Al-X" matches the stored "Al-X" here.
                String likeTerm = "%" + searchTerm + "%";
                
                // The name_ar folding here uses three letter replacements and does not replace '
                // ال', so it can match fewer rows than the same term passed to searchContacts.
                if (languageCode.equals("ar")) {
                    selectQuery = "SELECT * FROM Contact WHERE " +
                    "[name_en] LIKE ? OR " +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "[name_ar]," +
                    "'أ','ا'" +
                    ")," +
                    "'إ','ا'" +
                    ")," +
                    "'ة','ه'" +
                    ")" +
                    " LIKE ? ORDER BY [name_ar]";
                } else {
                    selectQuery = "SELECT * FROM Contact WHERE " +
                    "[name_en] LIKE ? OR " +
                    "REPLACE(" +
                    "REPLACE(" +
                    "REPLACE(" +
                    "[name_ar]," +
                    "'أ','ا'" +
                    ")," +
                    "'إ','ا'" +
                    ")," +
                    "'ة','ه'" +
                    ")" +
                    " LIKE ? ORDER BY [name_en]";
                }
                
                // Two placeholders, one for name_en and one for name_ar, both bound to the same
                // pattern.
                cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
                db.ExecQuery2(selectQuery, new String[] {likeTerm, likeTerm}));
                
                if (cursor.getRowCount() > 0) {
                    counter = 0;
                    while (counter <= cursor.getRowCount() - 1) {
                        cursor.setPosition(counter);
                        // Each entry is the ID, then "#  ", then name_en, a newline and name_ar.
                        // ID 7 gives "7#  " followed by the English name, a line break and the
                        // Arabic name. Putting the ID before '#' lets it be read back from the
                        // label.
                        recordsList.Add(
                            (anywheresoftware.b4a.BA.NumberToString(cursor.GetInt("ID")) +
                            "#  " +
                            cursor.GetString("name_en") + "\n" +
                            cursor.GetString("name_ar"))
                        );
                        counter = counter + 1;
                    }
                }
                cursor.Close();
                db.Close();
            }
            return recordsList;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("438666273", anywheresoftware.b4a.BA.ObjectToString(
            Common.LastException(ba)), 0);
            db.Close();
            return recordsList;
        }
    }
    
    /**
     * Looks up one row by its numeric ID. Returns null when no row matches, and also returns null
     * on error after recording it, without logging anything.
     */
    public static _cwcontact getContactById(BA ba, int contactId) throws Exception {
        _cwcontact contact = null;
        try {
            db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            String selectQuery = "SELECT * FROM Contact WHERE [ID] = " + anywheresoftware.b4a.BA.NumberToString(contactId);
            cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
            new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
            db.ExecQuery(selectQuery));
            
            // Only the first row is read. ID normally picks at most one row, so position 0 is
            // enough.
            if (cursor.getRowCount() > 0) {
                cursor.setPosition(0);
                contact = new _cwcontact();
                contact.ID = cursor.GetInt("ID");
                contact.name_en = cursor.GetString("name_en");
                contact.name_ar = cursor.GetString("name_ar");
                contact.pn = cursor.GetInt("pn");
                contact.extensions = cursor.GetString("extensions");
                contact.duty_numbers = cursor.GetString("duty_numbers");
                contact.email = cursor.GetString("email");
                contact.position = cursor.GetString("position");
                contact.department = cursor.GetString("department");
                contact.updated_date = cursor.GetString("updated_date");
            }
            cursor.Close();
            db.Close();
            return contact;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            db.Close();
        }
        // Reached only from the catch block, because the try block always returns first.
        return (_cwcontact)(Common.Null);
    }
    
    /**
     * Same lookup as getContactById, but keyed on pn. If several rows share a pn, only the first
     * row the query yields is returned.
     */
    public static _cwcontact getContactByPn(BA ba, int personnelNumber) throws Exception {
        _cwcontact contact = null;
        try {
            db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            String selectQuery = "SELECT * FROM Contact WHERE [pn] = " + anywheresoftware.b4a.BA.NumberToString(personnelNumber);
            cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
            new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
            db.ExecQuery(selectQuery));
            
            if (cursor.getRowCount() > 0) {
                cursor.setPosition(0);
                contact = new _cwcontact();
                contact.ID = cursor.GetInt("ID");
                contact.name_en = cursor.GetString("name_en");
                contact.name_ar = cursor.GetString("name_ar");
                contact.pn = cursor.GetInt("pn");
                contact.extensions = cursor.GetString("extensions");
                contact.duty_numbers = cursor.GetString("duty_numbers");
                contact.email = cursor.GetString("email");
                contact.position = cursor.GetString("position");
                contact.department = cursor.GetString("department");
                contact.updated_date = cursor.GetString("updated_date");
            }
            cursor.Close();
            db.Close();
            return contact;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            db.Close();
        }
        return (_cwcontact)(Common.Null);
    }
    
    /**
     * Returns every contact, sorted by name_ar when the trimmed language code is "ar" and by
     * name_en otherwise, so " ar" also sorts by the Arabic name. Unlike the search methods, this
     * one lets failures reach the caller.
     */
    public static List getAllContacts(BA ba, String languageCode) throws Exception {
        List recordsList = new List();
        recordsList.Initialize();
        // The database is opened outside the try block, so a failure to open it propagates
        // straight out without going through the cleanup below.
        db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
        try {
        String selectQuery;
        if (languageCode.trim().equals("ar")) {
            selectQuery = "SELECT * FROM Contact ORDER BY [name_ar]";
        } else {
            selectQuery = "SELECT * FROM Contact ORDER BY [name_en]";
        }
        cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
        new anywheresoftware.b4a.sql.SQL.CursorWrapper(), db.ExecQuery(selectQuery));
        if (cursor.getRowCount() > 0) {
            int counter = 0;
            while (counter <= cursor.getRowCount() - 1) {
                cursor.setPosition(counter);
                _cwcontact contact = new _cwcontact();
                contact.ID = cursor.GetInt("ID");
                contact.name_en = cursor.GetString("name_en");
                contact.name_ar = cursor.GetString("name_ar");
                contact.pn = cursor.GetInt("pn");
                contact.extensions = cursor.GetString("extensions");
                contact.duty_numbers = cursor.GetString("duty_numbers");
                contact.email = cursor.GetString("email");
                contact.position = cursor.GetString("position");
                contact.department = cursor.GetString("department");
                contact.updated_date = cursor.GetString("updated_date");
                recordsList.Add(contact);
                counter++;
            }
        }
        cursor.Close();
        db.Close();
        return recordsList;
        } catch (Exception e) {
            // If the query itself failed, the cursor field may not hold a live cursor, so Close is
            // only called when the wrapper is initialized. The error is then rethrown after
            // cleanup.
            if (cursor.IsInitialized()) {
                cursor.Close();
            }
            db.Close();
            throw e;
        }
    }
    
    /**
     * Returns the largest updated_date stored in the table, or "" when there is none or when the
     * query fails.
     */
    public static String getLastUpdatedDate(BA ba) throws Exception {
        String lastUpdatedDate = "";
        // MAX compares the stored text values, so the result is the lexically greatest string. An
        // empty table yields a single NULL.
        String selectQuery = "SELECT MAX(updated_date) FROM Contact";
        try {
            db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            lastUpdatedDate = db.ExecQuerySingleResult(selectQuery);
            // A NULL result, for example from an empty table, is mapped to "" so callers always
            // get a non-null string.
            if (lastUpdatedDate != null) {
                db.Close();
                return lastUpdatedDate;
            } else {
                db.Close();
                return "";
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("438273039", Common.LastException(ba).getMessage(), 0);
            db.Close();
            return "";
        }
    }
    
    /**
     * True when the duty column of the first row with this pn is neither null nor "". Returns
     * false when no row matches and when the query fails.
     */
    public static boolean hasDuty(BA ba, int personnelNumber) throws Exception {
        try {
            db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            String selectQuery = "SELECT duty FROM Contact WHERE [pn] = " + anywheresoftware.b4a.BA.NumberToString(personnelNumber);
            String result = db.ExecQuerySingleResult(selectQuery);
            db.Close();
            return (result != null && !result.equals(""));
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            db.Close();
            return false;
        }
    }
    
    /**
     * Reads is_hour_leave for one ID on db as it currently stands, and neither opens nor closes
     * it, so the caller must have the connection open. The text result is parsed as a double and
     * truncated, so "1.0" gives 1. A missing value or an error gives 0.
     */
    public static int isHourLeave(BA ba, int contactId) throws Exception {
        try {
            String selectQuery = "SELECT is_hour_leave FROM Contact WHERE [ID] = " + anywheresoftware.b4a.BA.NumberToString(contactId);
            String result = db.ExecQuerySingleResult(selectQuery);
            return (result != null) ? (int)Double.parseDouble(result) : 0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0;
        }
    }
    
    /**
     * Runs on whichever connection is passed in and leaves it open. That is what lets syncContacts
     * call it mid-transaction, so rows inserted earlier in the same batch are counted.
     */
    public static boolean contactExists(BA ba, int personnelNumber, SQL database) throws Exception {
        try {
            String selectQuery = "SELECT count(ID) FROM Contact WHERE [pn] = " + anywheresoftware.b4a.BA.NumberToString(personnelNumber);
            String result = database.ExecQuerySingleResult(selectQuery);
            // count(ID) returns text such as "0" or "2", and any value above zero means at least
            // one row has this pn.
            return (result != null && Double.parseDouble(result) > 0);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return false;
        }
    }
    
    /**
     * Creates new, unopened SQL and cursor wrappers. This must run before any other method, since
     * they all call methods on db or cursor.
     */
    public static String _process_globals() throws Exception {
        db = new SQL();
        cursor = new SQL.CursorWrapper();
        return "";
    }
    
    /**
     * Removes every row from the table and returns "" even when the delete fails. The error is
     * recorded and logged.
     */
    public static String clearContacts(BA ba) throws Exception {
        try {
            db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            db.ExecNonQuery("DELETE FROM Contact");
            db.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            db.Close();
            Common.LogImpl("438535175", anywheresoftware.b4a.BA.ObjectToString(
            Common.LastException(ba)), 0);
        }
        return "";
    }
    
    /**
     * Deletes the row with the given ID, if there is one. Returns "" either way, and only records
     * and logs an error.
     */
    public static String deleteContact(BA ba, int contactId) throws Exception {
        try {
            db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            db.ExecNonQuery("DELETE FROM Contact WHERE ID=" + anywheresoftware.b4a.BA.NumberToString(contactId));
            db.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("438469639", Common.LastException(ba).getMessage(), 0);
            db.Close();
        }
        return "";
    }
    
    /**
     * Applies a JSON array of contact objects to the table. Each object with is_deleted equal to 1
     * deletes its pn, and any other object updates the row for its pn or inserts a new one. All
     * changes are committed together or not at all, and errors propagate to the caller.
     */
    public static String syncContacts(BA ba, String jsonData) throws Exception {
        JSONParser jsonParser = new JSONParser();
        List contactsList = new List();
        Map contactRecord = new Map();
        
        // Replaces the shared db with a fresh SQL object, which then stays assigned to db after
        // this method returns.
        db = new SQL();
        // Opened outside the try blocks, so a failure here skips the Close in the finally block.
        db.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
        try {
        jsonParser.Initialize(jsonData.trim());
        // The trimmed text must start with a JSON array. A top-level object or malformed text
        // throws, and the finally block closes the database.
        contactsList = jsonParser.NextArray();
        
        // An empty array starts no transaction and changes nothing.
        if (contactsList.getSize() > 0) {
            db.BeginTransaction();
            try {
            int counter = 0;
            while (counter <= contactsList.getSize() - 1) {
                contactRecord = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                new Map(),(java.util.Map)(contactsList.Get(counter)));
                // pn is converted through ObjectToNumber and truncated to int. It is both the key
                // for matching rows and the value written into the WHERE clauses.
                int pn = (int)anywheresoftware.b4a.BA.ObjectToNumber(contactRecord.Get("pn"));
                // A missing is_deleted counts as 0. Any value other than 1, such as 0 or 2, takes
                // the update-or-insert path.
                int isDeleted = (int)anywheresoftware.b4a.BA.ObjectToNumber(
                contactRecord.Get("is_deleted") != null ? contactRecord.Get("is_deleted") : 0);
                
                if (isDeleted == 1) {
                    db.ExecNonQuery("DELETE FROM Contact WHERE [pn] =" + anywheresoftware.b4a.BA.NumberToString(pn));
                } else {
                    // extensions and duty_numbers arrive as JSON arrays. They are wrapped as lists
                    // and then flattened into single text columns.
                    List extensions = (anywheresoftware.b4a.objects.collections.List) 
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                    new anywheresoftware.b4a.objects.collections.List(), 
                    (java.util.List)contactRecord.Get("extensions"));
                    
                    List dutyNumbers = (anywheresoftware.b4a.objects.collections.List) 
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                    new anywheresoftware.b4a.objects.collections.List(), 
                    (java.util.List)contactRecord.Get("duty_numbers"));
                    
                    // Each extension entry is a map joined by the helper with ':' and ';' as
                    // separators. duty_numbers is joined with ';' on the next call.
                    String extensionsStr = starter._globaltasks._joinmapvalues(
                    extensions, anywheresoftware.b4a.BA.ObjectToChar(":"), anywheresoftware.b4a.BA.ObjectToChar(";"));
                    
                    String dutyNumbersStr = starter._globaltasks._joinlistvalues(
                    dutyNumbers, anywheresoftware.b4a.BA.ObjectToChar(";"));
                    
                    // Checked on the open transaction, so a pn that appears twice in one array is
                    // inserted the first time and updated the second time. The UPDATE leaves pn
                    // and ID unchanged and rewrites the other eight columns. The INSERT binds pn
                    // directly from the JSON value.
                    if (contactExists(ba, pn, db)) {
                        // Update existing contact
                        db.ExecNonQuery2("UPDATE Contact SET " +
                        "[name_en]=?," +
                        "[name_ar]=?," +
                        "[extensions]=?," +
                        "[duty_numbers]=?," +
                        "[email]=?," +
                        "[position]=?," +
                        "[department]=?," +
                        "[updated_date]=?" +
                        " WHERE [pn] =" + anywheresoftware.b4a.BA.NumberToString(pn),
                        Common.ArrayToList(new Object[] {
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("name_en")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("name_ar")),
                            extensionsStr.trim(),
                            dutyNumbersStr.trim(),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("email")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("position")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("department")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("updated_date"))
                        }));
                    } else {
                        // Insert new contact
                        db.ExecNonQuery2("INSERT INTO Contact ([name_en],[name_ar],[pn],[extensions]," +
                        "[duty_numbers],[email],[position],[department],[updated_date]) VALUES (" +
                        "?,?,?,?,?,?,?,?,?)",
                        Common.ArrayToList(new Object[] {
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("name_en")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("name_ar")),
                            contactRecord.Get("pn"),
                            extensionsStr.trim(),
                            dutyNumbersStr.trim(),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("email")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("position")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("department")),
                            anywheresoftware.b4a.BA.ObjectToString(contactRecord.Get("updated_date"))
                        }));
                    }
                }
                counter++;
            }
            // Reached only when every element was processed without an exception. EndTransaction
            // then commits; if this line is skipped, EndTransaction rolls back the whole batch.
            db.TransactionSuccessful();
            } finally {
                // Runs even when an element throws, so the transaction is always ended before the
                // connection is closed by the outer finally.
                db.EndTransaction();
            }
        }
        } finally {
            // Closes the connection on success, on a JSON parse failure and after a rolled-back
            // batch, and then any exception continues to the caller.
            db.Close();
        }
        return "";
    }
}
