/*
 * Keeps a local SQLite table of medical contractor contacts and serves it to the rest of the app.
 * importContacts replaces the table's rows from a JSON array, and the other static methods read
 * the rows back as distinct city, specialization and service-type lists or as filtered contact
 * records. Each method opens the file named by starter._databasename in the app's default external
 * directory and closes it before returning. All of them share the static database and cursor
 * fields, so overlapping calls would share one connection. The read methods call Initialize on
 * database without creating it, so they depend on _process_globals or importContacts having
 * created it first.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class medicalcontractorcontact {
	private static medicalcontractorcontact mostCurrent = new medicalcontractorcontact();
    /**
     * Shared connection, reopened at the start of each method and closed before it returns.
     */
    public static SQL database = null;
    public static SQL.CursorWrapper cursor = null;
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

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * One contact row. searchContacts fills these fields straight from the cursor without calling
     * Initialize, so IsInitialized stays false on the records it returns.
     */
    public static class _medicalcontractorcontact{
		public boolean IsInitialized;
		public int ID;
		public String name;
		public String city;
		public String address;
		public String tels;
		public String service_type;
		public String doctor_specialization;
		
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			name = "";
			city = "";
			address = "";
			tels = "";
			service_type = "";
			doctor_specialization = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	
    /**
     * Parses _contacts as a JSON array of objects and, when it is non-empty, deletes every
     * existing row and inserts one row per object inside a single transaction. The ID column is
     * never written from the JSON. It returns true on success; an empty array such as "[]" leaves
     * the table untouched and still returns true. On any failure it records and logs the
     * exception, ends an open transaction without marking it successful, closes the database and
     * returns false.
     */
    public static boolean  importContacts(BA _ba,String _contacts) throws Exception{
 JSONParser jp = new JSONParser(); 		database=new SQL();
 List lst;
 Map mp;
 // inTx tells the catch block whether a transaction is open and must be ended.
 List args; boolean inTx=false; 		try {
 database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
 		jp.Initialize(_contacts.trim());
 		lst=jp.NextArray();
 		// This guard keeps an empty payload from wiping the existing contacts.
 		if (lst.getSize()>0) {
 			database.BeginTransaction();
 			inTx=true;
 			// The delete runs inside the same transaction as the inserts, so a failed insert rolls
 			// back to the old rows instead of leaving the table empty.
 			database.ExecNonQuery("DELETE FROM MedicalContractorContact");
 			int n;
n=0;
 			while (n<=lst.getSize()-1) {
 				// Each element must be a JSON object; any other element throws here and takes the
 				// rollback path in the catch.
 				mp=(Map)AbsObjectWrapper.ConvertToWrapper(new Map(),(java.util.Map)lst.Get(n));
 				args=new List();
 				args.Initialize();
 				args.Add(_fieldtext(mp.Get("name")));
 				args.Add(_fieldtext(mp.Get("city")));
 				args.Add(_fieldtext(mp.Get("address")));
 				args.Add(_fieldtext(mp.Get("tels")));
 				args.Add(_fieldtext(mp.Get("service_type")));
 				args.Add(_fieldtext(mp.Get("doctor_specialization")));
 				database.ExecNonQuery2("INSERT INTO MedicalContractorContact ([name],[city],[address],[tels],[service_type],[doctor_specialization])"+
 				" VALUES (?,?,?,?,?,?)",args);
 				n=n+1;
 			}
 			// Without this call EndTransaction would discard the delete and all the inserts.
 			database.TransactionSuccessful();
 			database.EndTransaction();
 			inTx=false;
 		}
 		database.Close();
 		return true;
 }
 catch (Exception ex) {
 (_ba.processBA==null ? _ba : _ba.processBA).setLastException(ex); 		if (inTx) database.EndTransaction(); database.Close();
 Common.LogImpl("463176735",BA.ObjectToString(Common.LastException(_ba)), 0);
 		return false;
 }
	}
	/**
	 * Maps a missing key (null) or JSON null to an empty string and trims every other value after
	 * string conversion, e.g. " Cairo " becomes "Cairo".
	 */
	private static String _fieldtext(Object o) {
		if (o==null || org.json.JSONObject.NULL.equals(o)) return "";
		return BA.ObjectToString(o).trim();
	}
	/**
	 * Returns each distinct non-empty city once, ordered by how many contacts have it, most first;
	 * e.g. rows A, A, B give [A, B]. SQL leaves the order of tied counts unspecified. An empty
	 * table gives an empty list.
	 */
	public static List  getCities(BA _ba) throws Exception{
 List lst;
 		lst=new List();
 		lst.Initialize();
 		database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
 		cursor=new SQL.CursorWrapper();
 		cursor.setObject((android.database.Cursor)(database.ExecQuery("SELECT [city] FROM MedicalContractorContact WHERE [city] IS NOT NULL AND [city]<>'' GROUP BY [city] ORDER BY COUNT(ID) DESC")));
 		if (cursor.getRowCount()>0) {
 			int n;
n=0;
 			while (n<=cursor.getRowCount()-1) {
 cursor.setPosition((int)(n));
 				lst.Add(cursor.GetString("city"));
 				n=n+1;
 			}
 		}
 		cursor.Close();
 		database.Close();
 		return lst;
	}
	/**
	 * Same pattern as getCities, applied to doctor_specialization.
	 */
	public static List  getSpecializations(BA _ba) throws Exception{
 List lst; 		lst=new List();
 lst.Initialize();
 database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
 cursor=new SQL.CursorWrapper();
 		cursor.setObject((android.database.Cursor)(database.ExecQuery("SELECT [doctor_specialization] FROM MedicalContractorContact WHERE [doctor_specialization] IS NOT NULL AND [doctor_specialization]<>'' GROUP BY [doctor_specialization] ORDER BY COUNT(ID) DESC")));
 		if (cursor.getRowCount()>0) {
 			int n;
n=0;
 			while (n<=cursor.getRowCount()-1) {
 cursor.setPosition((int)(n));
 				lst.Add(cursor.GetString("doctor_specialization"));
 				n=n+1;
 			}
 		}
 cursor.Close();
 database.Close();
 return lst;
	}
	/**
	 * Same pattern as getCities, applied to service_type.
	 */
	public static List  getServiceTypes(BA _ba) throws Exception{
 List lst; 		lst=new List();
 lst.Initialize();
 database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
 cursor=new SQL.CursorWrapper();
 		cursor.setObject((android.database.Cursor)(database.ExecQuery("SELECT [service_type] FROM MedicalContractorContact WHERE [service_type] IS NOT NULL AND [service_type]<>'' GROUP BY [service_type] ORDER BY COUNT(ID) DESC")));
 		if (cursor.getRowCount()>0) {
 			int n;
n=0;
 			while (n<=cursor.getRowCount()-1) {
 cursor.setPosition((int)(n));
 				lst.Add(cursor.GetString("service_type"));
 				n=n+1;
 			}
 		}
 cursor.Close();
 database.Close();
 return lst;
	}
	/**
	 * City must always match exactly after trimming. At most one of specialization and service
	 * type filters the rows, and the keyword is matched as a substring of name or address. Results
	 * are ordered by name. The LIKE filters add no wildcards, so they act as equality unless the
	 * input itself contains % or _.
	 */
	public static List  searchContacts(BA _ba,String _city,String _servicetype,String _specialization,String _keyword) throws Exception{
 List lst; 		lst=new List();
 lst.Initialize();
 database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
 cursor=new SQL.CursorWrapper();
 		_medicalcontractorcontact m;
 		String stw;
 		stw="";
 		// query parameters, in the order their placeholders appear in the statement
 		java.util.ArrayList<String> args=new java.util.ArrayList<String>();
 		args.add(_city.trim());
 		// Because of the else-if, a non-empty service type is ignored whenever the specialization
 		// filter applies. The specialization filter is skipped when the value is empty or equals
 		// the literal in this condition.
 		if (!_specialization.trim().equals("") && !_specialization.trim().equals("الكل")) {
 			stw=stw+"[doctor_specialization] LIKE ? AND ";
 			args.add(_specialization.trim());
 		}
else if(!_servicetype.trim().equals("")){
 			stw=stw+"[service_type] LIKE ? AND ";
 			args.add(_servicetype.trim());
 		}
 		if (!_keyword.trim().equals("")) {
 			// The keyword goes through _normalizearabic, and the SQL REPLACE chain applies
 			// character substitutions to name and address, so the LIKE compares substituted forms
 			// on both sides.
 			String kw=starter._globaltasks._normalizearabic(_keyword).trim();
 			stw=stw+"(REPLACE(REPLACE(REPLACE(REPLACE([name],'أ','ا'),'إ','ا'),'ة','ه'),' ال',' ') LIKE '%'||?||'%' OR "+
 			"REPLACE(REPLACE(REPLACE(REPLACE([address],'أ','ا'),'إ','ا'),'ة','ه'),' ال',' ') LIKE '%'||?||'%') AND ";
 			// Added twice because the clause uses the placeholder twice, once for name and once
 			// for address.
 			args.add(kw);
 			args.add(kw);
 		}
 		// Every clause ends in " AND " (5 characters). The trailing one is cut and a leading " AND
 		// " is added so the clauses join the city condition. For example, "[service_type] LIKE ?
 		// AND " becomes " AND [service_type] LIKE ?".
 		if (!stw.trim().equals("")) {
 			stw=" AND "+stw.substring((int)(0),(int)(stw.length()-5));
 		}
 // The placeholders appear in the order city, filter, keyword, keyword, matching the order in
 // which args was filled.
 cursor.setObject((android.database.Cursor)(database.ExecQuery2("SELECT * FROM MedicalContractorContact WHERE [city]=? "+stw.trim()+" ORDER BY [name]",args.toArray(new String[0]))));
 		if (cursor.getRowCount()>0) {
 			int n;
n=0;
 			while (n<=cursor.getRowCount()-1) {
 cursor.setPosition((int)(n));
 				m=new _medicalcontractorcontact();
 				m.ID=cursor.GetInt("ID");
 				m.name=cursor.GetString("name");
 				m.city=cursor.GetString("city");
 				m.address=cursor.GetString("address");
 				m.tels=cursor.GetString("tels");
 				m.service_type=cursor.GetString("service_type");
 				m.doctor_specialization=cursor.GetString("doctor_specialization");
 				lst.Add(m);
 				n=n+1;
 			}
 		}
 cursor.Close();
 database.Close();
 return lst;
	}
	/**
	 * Reads COUNT(ID) as a string, parses it as a double and truncates it to an int, e.g. "12"
	 * gives 12. A null result or any exception returns 0, and the exception is logged first.
	 */
	public static int  getContactCount(BA _ba) throws Exception{
 try {
 		database.Initialize(starter._runtimepermissions.GetSafeDirDefaultExternal(""),starter._databasename,false);
 		String cnt;
cnt=database.ExecQuerySingleResult("SELECT COUNT(ID) FROM MedicalContractorContact");
 		if (cnt!=null) {
 // Closes before returning, because the return leaves the method before any later close.
 database.Close(); 			return (int)(Double.parseDouble(cnt));
 		}
 		else {
 			database.Close();
 			return 0;
 		}
 }
 catch (Exception ex) {
 (_ba.processBA==null ? _ba : _ba.processBA).setLastException(ex);
 Common.LogImpl("463242255",Common.LastException(_ba).getMessage(), 0);
 		database.Close();
 		return 0;
 }
	}
	/**
	 * Creates the shared connection and cursor objects that the read methods initialize, and
	 * returns an empty string.
	 */
	public static String _process_globals() throws Exception{
 		database=new SQL();
 		cursor=new SQL.CursorWrapper();
		return "";
	}

}
