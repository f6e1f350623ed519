/*
 * Keeps a local table of roles in step with role lists received as JSON. Every method reopens the
 * shared static database on the same file, runs its statements and closes it again, so calls must
 * not overlap. The insert, delete and lookup methods catch their own errors and log them.
 * getSubscriptionChanges ties the parts together: it parses the incoming array and compares its
 * groupable roles with the stored ones to build a subscribe/unsubscribe JSON answer, then replaces
 * the table with the new list. _process_globals must run before any other method, because it
 * creates the database and cursor objects.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class role
{
    private static role mostCurrent = new role();
    /**
     * Null until _process_globals runs. Each method initializes it again and closes it before
     * returning, so no connection is kept between calls.
     */
    public static SQL database = null;
    /**
     * Shared by loadRoles and loadGroupableRoleNamesExcluding and reassigned by each query, so it
     * holds valid rows only while one of them is running.
     */
    public static SQL.CursorWrapper cursor = null;
    public Common common;
    public main mainModule;
    public homeactivity homeActivity;
    public starter starterService;
    public newvacationactivity newVacationActivity;
    public itticketactivity itTicketActivity;
    public circularsactivity circularsActivity;
    public financialduesactivity financialDuesActivity;
    public activationcodeactivity activationCodeActivity;
    public pollactivity pollActivity;
    public aboutactivity aboutActivity;
    public agreementactivity agreementActivity;
    public atmsactivity atmsActivity;
    public attendance attendanceModel;
    public attendanceactivity attendanceActivity;
    public attendancerecord attendanceRecord;
    public circular circularModel;
    public circularsdetailsactivity circularsDetailsActivity;
    public contactcardactivity contactCardActivity;
    public cwcontact cwContact;
    public datetimefunctions dateTimeFunctions;
    public dbutils dbUtils;
    public downloadservice downloadService;
    public editvacationactivity editVacationActivity;
    public employeevacationrequest employeeVacationRequest;
    public financialdue financialDue;
    public financialduedetailsactivity financialDueDetailsActivity;
    public firebasemessaging firebaseMessaging;
    public homewebactivity homeWebActivity;
    public imagepreviewactivity imagePreviewActivity;
    public itsupportresolver itSupportResolver;
    public itticketdetailsactivity itTicketDetailsActivity;
    public itticketrequest itTicketRequest;
    public lastnotification lastNotification;
    public medicalcontractorcontact medicalContractorContact;
    public medicalnetworkactivity medicalNetworkActivity;
    public newitticketactivity newItTicketActivity;
    public newmealorderactivity newMealOrderActivity;
    public newtravelticketactivity newTravelTicketActivity;
    public notificationsactions notificationsActions;
    public notificationsactivity notificationsActivity;
    public pdfvieweractivity pdfViewerActivity;
    public poll pollModel;
    public profileactivity profileActivity;
    public qrreaderactivity qrReaderActivity;
    public quickaccessitem quickAccessItem;
    public rateticketactivity rateTicketActivity;
    public resetpasswordactivity resetPasswordActivity;
    public resolverslistactivity resolversListActivity;
    public signinactivity signInActivity;
    public statemanager stateManager;
    public tickettype ticketType;
    public travelticketrequest travelTicketRequest;
    public travelticketsactivity travelTicketsActivity;
    public travelticketsdetailsactivity travelTicketsDetailsActivity;
    public updateappactivity updateAppActivity;
    public vacationdetailsactivity vacationDetailsActivity;
    public vacationrequest vacationRequest;
    public vacationsactivity vacationsActivity;
    public vacationtype vacationType;
    public httputils2service httpUtilsService;

    /**
     * In-memory form of one Role row. ID comes from the database, because the insert statements
     * never supply it.
     */
    public static class _role
    {
        public boolean IsInitialized;
        public int ID;
        public String group_code;
        public String group_name_en;
        public String group_name_ar;
        public String name;
        public int is_groupable;

        /**
         * Resets every field to empty or zero. loadRoles builds records without calling this, so
         * records it returns keep IsInitialized false.
         */
        public void Initialize()
        {
            IsInitialized = true;
            ID = 0;
            group_code = "";
            group_name_en = "";
            group_name_ar = "";
            name = "";
            is_groupable = 0;
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Adds one row. An error does not reach the caller: it is stored as the last exception and
     * logged, and the method returns the empty string either way.
     */
    public static String insertRole(final BA ba, final _role role) throws Exception
    {
        try {
            // The last argument tells the B4A SQL wrapper not to create the file, so the database
            // file must already exist in that directory or initialization fails.
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            // Text values are bound as parameters so quotes in them cannot break the statement
            database.ExecNonQuery2("INSERT INTO Role ([group_code],[group_name_en],[group_name_ar],[name],[is_groupable]) VALUES (" +
                "?," +
                "?," +
                "?," +
                "?," +
                BA.NumberToString(role.is_groupable) + ")",
                Common.ArrayToList(new Object[] {role.group_code, role.group_name_en, role.group_name_ar, role.name}));
            database.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("479101959", Common.LastException(ba).getMessage(), 0);
            // The close is repeated in the catch so a failed insert does not leave the connection
            // open for the next call.
            database.Close();
        }
        return "";
    }

    /**
     * Writes each map of a parsed JSON array as a row, renaming keys on the way: group_en becomes
     * group_name_en, group_ar becomes group_name_ar and role becomes name. Unlike the other
     * writers, errors propagate to the caller, with the database still closed by the finally
     * block.
     */
    public static String importRoles(final BA ba, final List roles, final boolean preserveData) throws Exception
    {
        Map map = new Map();
        // An empty list skips everything, including the wipe, so the stored roles stay unchanged
        // even when preserveData is false.
        if (roles.getSize() > 0) {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            try {
            // Without preserving, the table is cleared first so that afterwards it holds exactly
            // the imported list.
            if (preserveData == false) database.ExecNonQuery("DELETE FROM Role");
            int limit1 = roles.getSize() - 1;
            for (int i = 0; i <= limit1; i++) {
                // Every element must be a java.util.Map; any other element makes the cast fail
                // partway through, leaving earlier rows inserted.
                map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) roles.Get(i));
                database.ExecNonQuery2("INSERT INTO Role ([group_code],[group_name_en],[group_name_ar],[name],[is_groupable]) VALUES (" +
                    "?," +
                    "?," +
                    "?," +
                    "?," +
                    "?)",
                    Common.ArrayToList(new Object[] {
                        BA.ObjectToString(map.Get("group_code")),
                        BA.ObjectToString(map.Get("group_en")),
                        BA.ObjectToString(map.Get("group_ar")),
                        BA.ObjectToString(map.Get("role")),
                        map.Get("is_groupable")
                    }));
            }
            } finally {
                database.Close();
            }
        }
        return "";
    }

    /**
     * Returns either plain strings from one column or full _role records, depending on whether
     * column is blank after trimming.
     */
    public static List loadRoles(final BA ba, final String column, final boolean groupableOnly) throws Exception
    {
        List vList = new List();
        vList.Initialize();
        database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
        try {
        String sql = groupableOnly ? "SELECT * FROM Role WHERE is_groupable = 1" : "SELECT * FROM Role";
        cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery(sql));
        if (cursor.getRowCount() > 0) {
            int limit3 = cursor.getRowCount() - 1;
            for (int crs = 0; crs <= limit3; crs++) {
                cursor.setPosition(crs);
                // With a column name only that column's values are returned, otherwise whole records
                if (column.trim().equals("") == false) {
                    // The trimmed name must match a Role column, otherwise GetString fails and the
                    // exception propagates after the finally block closes the database.
                    vList.Add(cursor.GetString(column.trim()));
                } else {
                    _role record = new _role();
                    record.ID = cursor.GetInt("ID");
                    record.group_code = cursor.GetString("group_code");
                    record.group_name_en = cursor.GetString("group_name_en");
                    record.group_name_ar = cursor.GetString("group_name_ar");
                    record.name = cursor.GetString("name");
                    record.is_groupable = cursor.GetInt("is_groupable");
                    vList.Add(record);
                }
            }
        }
        // Closed only on the normal path; the finally block guarantees only the database close.
        cursor.Close();
        } finally {
            database.Close();
        }
        return vList;
    }

    /**
     * excludeRoles must already be a comma-separated list of quoted SQL literals, such as 'A','B',
     * because it is placed into the statement as given. On error the names collected so far are
     * returned.
     */
    public static List loadGroupableRoleNamesExcluding(final BA ba, final String excludeRoles) throws Exception
    {
        List vList = new List();
        vList.Initialize();
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            // With excludeRoles 'A','B' this reads: SELECT [name] FROM Role WHERE is_groupable = 1
            // AND [name] NOT IN ('A','B').
            String sql = "SELECT [name] FROM Role WHERE is_groupable = 1 AND [name] NOT IN (" + excludeRoles + ")";
            cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery(sql));
            if (cursor.getRowCount() > 0) {
                int limit5 = cursor.getRowCount() - 1;
                for (int crs = 0; crs <= limit5; crs++) {
                    cursor.setPosition(crs);
                    vList.Add(cursor.GetString("name"));
                }
            }
            cursor.Close();
            database.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("478970905", Common.LastException(ba).getMessage(), 0);
            database.Close();
        }
        return vList;
    }

    /**
     * Compares the trimmed name for exact equality. Errors are recorded as the last exception but,
     * unlike the other methods here, not logged, and the result is false.
     */
    public static boolean roleExists(final BA ba, final String roleName) throws Exception
    {
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            String sql = "SELECT count(ID) FROM Role WHERE [name] = ?";
            String result = database.ExecQuerySingleResult2(sql, new String[] {roleName.trim()});
            // The count comes back as text, so it is parsed before comparing. A null result counts
            // as not found.
            if (result != null && Double.parseDouble(result) > 0) {
                database.Close();
                return true;
            }
            database.Close();
            return false;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            database.Close();
            return false;
        }
    }

    /**
     * Replaces both shared objects with fresh, uninitialized instances, which the other methods
     * then initialize against the database file.
     */
    public static String _process_globals() throws Exception
    {
        database = new SQL();
        cursor = new SQL.CursorWrapper();
        return "";
    }

    public static String deleteAllRoles(final BA ba) throws Exception
    {
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            database.ExecNonQuery("DELETE FROM Role");
            database.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            database.Close();
            // Logs the whole exception's text rather than only its message.
            Common.LogImpl("479298567", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public static String deleteRole(final BA ba, final int id) throws Exception
    {
        try {
            database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""), starter._databasename, false);
            // An ID with no matching row deletes nothing and raises no error.
            database.ExecNonQuery("DELETE FROM Role WHERE ID = " + BA.NumberToString(id));
            database.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("479167495", Common.LastException(ba).getMessage(), 0);
            database.Close();
        }
        return "";
    }

    /**
     * Example: input [{"role":"A","is_groupable":1},{"role":"B","is_groupable":0}] with stored
     * groupable roles A and C. rolesNotStored becomes 'A', and currentRoles becomes [C]. The
     * result is {"roles_to_subscribe":["A"],"roles_to_unsubscribe":["C"]}, and the table then
     * holds A and B.
     */
    public static String getSubscriptionChanges(final BA ba, final String jsonString) throws Exception
    {
        Common.LogImpl("478839809", jsonString, 0);
        JSONParser parser = new JSONParser();
        Map map = new Map();
        List currentRoles = new List();
        List newRoles = new List();
        newRoles.Initialize();
        parser.Initialize(jsonString.trim());
        List roles = new List();
        // The trimmed text must be a top-level JSON array; otherwise the parser throws and nothing
        // is imported.
        roles = parser.NextArray();
        int limit3 = roles.getSize() - 1;
        String rolesNotStored = "";
        for (int i = 0; i <= limit3; i++) {
            map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) roles.Get(i));
            if ((int) BA.ObjectToNumber(map.Get("is_groupable")) == 1) {
                // Quotes inside a role name are doubled for the SQL literal list
                rolesNotStored = rolesNotStored + "'" + BA.ObjectToString(map.Get("role")).replace("'", "''") + "',";
                // Only groupable roles are listed for subscribing, but non-groupable ones are
                // still imported below.
                newRoles.Add(map.Get("role"));
            }
        }
        // Stored groupable roles missing from the new list are to be unsubscribed
        if (rolesNotStored.trim().equals("") == false) {
            // The substring removes the trailing comma, turning 'A','B', into 'A','B'.
            currentRoles = loadGroupableRoleNamesExcluding(ba, rolesNotStored.substring(0, rolesNotStored.lastIndexOf(",")));
        } else {
            // When no incoming role is groupable, every stored groupable role is to be
            // unsubscribed.
            currentRoles = loadRoles(ba, "name", true);
        }
        JSONParser.JSONGenerator generator = new JSONParser.JSONGenerator();
        Map data = new Map();
        data = Common.createMap(new Object[] {
            "roles_to_subscribe", newRoles.getObject(),
            "roles_to_unsubscribe", currentRoles.getObject()
        });
        generator.Initialize(data);
        // The map's two values are the underlying Java lists, so the generator writes them as JSON
        // arrays of role names.
        String result = generator.ToString();
        // The import runs only after the stored roles have been read, so the comparison is made
        // against the previous contents before they are replaced.
        importRoles(ba, roles, false);
        return result;
    }

    /**
     * Always throws, so the module is used only through its static members.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
