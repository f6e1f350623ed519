/*
 * Stores and reads IT support resolvers in the local SQLite table ITSupportResolver through one
 * shared static SQL handle and cursor. _process_globals creates those handles and has to run
 * before any other method. Each later call opens the database file named by the starter module in
 * its safe external directory, does its work and closes the file before it returns normally.
 * Resolvers travel as _itsupportresolver records: _insertresolver writes one, _loadresolvers reads
 * all into a List, and _importresolversfromjson replaces the whole table from a JSON array inside
 * one transaction. The four writing methods record and log failures instead of throwing them.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class itsupportresolver {
	/**
	 * Shared instance through which the static methods reach the starter module's permissions,
	 * database name and resources.
	 */
	private static itsupportresolver mostCurrent = new itsupportresolver();
	/**
	 * Reused by every method; each call re-initializes it on the same file and closes it, so
	 * callers must not expect it to stay open between calls.
	 */
	public static SQL _database = null;
	/**
	 * Holds the last query's cursor; only _loadresolvers uses it, and it closes the cursor before
	 * returning.
	 */
	public static SQL.CursorWrapper _cursor = null;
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
	public medicalcontractorcontact _medicalcontractorcontact = null;
	public firebasemessaging _firebasemessaging = null;
	public homewebactivity _homewebactivity = null;
	public imagepreviewactivity _imagepreviewactivity = null;
	public itticketdetailsactivity _itticketdetailsactivity = null;
	public itticketrequest _itticketrequest = null;
	public lastnotification _lastnotification = null;
	public poll _poll = null;
	public medicalnetworkactivity _medicalnetworkactivity = null;
	public newitticketactivity _newitticketactivity = null;
	public newmealorderactivity _newmealorderactivity = null;
	public newtravelticketactivity _newtravelticketactivity = null;
	public notificationsactions _notificationsactions = null;
	public notificationsactivity _notificationsactivity = null;
	public pdfvieweractivity _pdfvieweractivity = null;
	public signinactivity _signinactivity = null;
	public profileactivity _profileactivity = null;
	public qrreaderactivity _qrreaderactivity = null;
	public quickaccessitem _quickaccessitem = null;
	public rateticketactivity _rateticketactivity = null;
	public resetpasswordactivity _resetpasswordactivity = null;
	public resolverslistactivity _resolverslistactivity = null;
	public role _role = null;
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
		// A code module exposes only static members, so there is no object to hand out.
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * One row of the ITSupportResolver table; ID is read back by _loadresolvers, but
	 * _insertresolver and the import never write it.
	 */
	public static class _itsupportresolver {
		public boolean IsInitialized;
		public int ID;
		public int PN;
		public String fullName_en;
		public String fullName_ar;

		/**
		 * Sets every field to its empty default and marks the record initialized; _loadresolvers
		 * fills its records field by field without calling this, so their IsInitialized stays
		 * false.
		 */
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			PN = 0;
			fullName_en = "";
			fullName_ar = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Adds one row from PN and both names, ignoring the record's ID. The create flag is false, so
	 * the database file must already exist. Returns an empty string in every case.
	 */
	public static String _insertresolver(BA _ba, _itsupportresolver _resolver) throws Exception {
		try {
			_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""), mostCurrent._starter._databasename, anywheresoftware.b4a.keywords.Common.False);
			_database.ExecNonQuery2("INSERT INTO ITSupportResolver ([PN],[fullName_en],[fullName_ar]) VALUES (?,?,?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_resolver.PN, _resolver.fullName_en, _resolver.fullName_ar}));
			_database.Close();
		} catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
			anywheresoftware.b4a.keywords.Common.LogImpl("461276167", anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(), 0);
			_database.Close();
		}
		return "";
	}

	/**
	 * Returns every resolver ordered by the name column that matches the app language; an empty
	 * table gives an empty but initialized List. It has no catch, so a failed open or query is
	 * thrown to the caller.
	 */
	public static List _loadresolvers(BA _ba) throws Exception {
		List _resolvers = null;
		int _index = 0;
		_resolvers = new List();
		_resolvers.Initialize();
		_index = 0;
		_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""), mostCurrent._starter._databasename, anywheresoftware.b4a.keywords.Common.False);
		String _sql = "";
		// Sort by the name in the app's current language
		if (((mostCurrent._starter._androidresources.GetApplicationString("lang")).trim()).equals("ar")) {
			_sql = "SELECT * FROM ITSupportResolver ORDER BY fullName_ar";
		} else {
			_sql = "SELECT * FROM ITSupportResolver ORDER BY fullName_en";
		}
		_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery(_sql));
		if (_cursor.getRowCount() > 0) {
			{
				final int step6 = 1;
				final int limit6 = (int) (_cursor.getRowCount() - 1);
				// Visits rows 0 to rowCount-1 with step 1; for 3 rows, positions 0, 1 and 2 are
				// read. With a positive step, only the first half of the condition can hold.
				for (_index = (int) (0); (step6 > 0 && _index <= limit6) || (step6 < 0 && _index >= limit6); _index = ((int) (0 + _index + step6))) {
					_cursor.setPosition(_index);
					// A new record for each row, so no two list entries share an object.
					_itsupportresolver _resolver = new com.cydevel.cep.itsupportresolver._itsupportresolver();
					_resolver.ID = _cursor.GetInt("ID");
					_resolver.PN = _cursor.GetInt("PN");
					_resolver.fullName_en = _cursor.GetString("fullName_en");
					_resolver.fullName_ar = _cursor.GetString("fullName_ar");
					_resolvers.Add((Object) (_resolver));
				}
			}
		}
		// Closed before the database, whether or not any rows matched.
		_cursor.Close();
		_database.Close();
		return _resolvers;
	}

	/**
	 * Has to run before any other method here, since each one calls methods on _database.
	 */
	public static String _process_globals() throws Exception {
		_database = new anywheresoftware.b4a.sql.SQL();
		_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		return "";
	}

	/**
	 * Empties the table without a transaction; errors are recorded and logged, not thrown.
	 */
	public static String _clearresolvers(BA _ba) throws Exception {
		try {
			_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""), mostCurrent._starter._databasename, anywheresoftware.b4a.keywords.Common.False);
			_database.ExecNonQuery("DELETE FROM ITSupportResolver");
			_database.Close();
		} catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
			_database.Close();
			anywheresoftware.b4a.keywords.Common.LogImpl("461407239", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)), 0);
		}
		return "";
	}

	public static String _deleteresolver(BA _ba, int _id) throws Exception {
		try {
			_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""), mostCurrent._starter._databasename, anywheresoftware.b4a.keywords.Common.False);
			// The numeric ID is converted to text and appended to the statement; an ID that
			// matches no row deletes nothing and raises no error.
			_database.ExecNonQuery("DELETE FROM ITSupportResolver WHERE ID=" + BA.NumberToString(_id));
			_database.Close();
		} catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
			anywheresoftware.b4a.keywords.Common.LogImpl("461341703", anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(), 0);
			_database.Close();
		}
		return "";
	}

	// Replaces all stored resolvers with the ones in the given JSON array
	public static String _importresolversfromjson(BA _ba, String _json) throws Exception {
		anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
		anywheresoftware.b4a.objects.collections.List _resolversalist = null;
		anywheresoftware.b4a.objects.collections.Map _resolvermap = null;
		int _index = 0;
		boolean _intransaction = false;
		_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
		_database = new anywheresoftware.b4a.sql.SQL();
		_resolversalist = new anywheresoftware.b4a.objects.collections.List();
		_resolvermap = new anywheresoftware.b4a.objects.collections.Map();
		try {
			_database.Initialize(mostCurrent._starter._runtimepermissions.GetSafeDirDefaultExternal(""), mostCurrent._starter._databasename, anywheresoftware.b4a.keywords.Common.False);
			_database.BeginTransaction();
			// Marks that EndTransaction is owed, so the catch block ends only a transaction that
			// was actually begun.
			_intransaction = true;
			_database.ExecNonQuery("DELETE FROM ITSupportResolver");
			// The trimmed text must start with a JSON array; an object or malformed text throws,
			// and the delete is rolled back.
			_jsonparser.Initialize(_json.trim());
			_resolversalist = _jsonparser.NextArray();
			if (_resolversalist.getSize() > 0) {
				{
					final int step10 = 1;
					final int limit10 = (int) (_resolversalist.getSize() - 1);
					for (_index = (int) (0); (step10 > 0 && _index <= limit10) || (step10 < 0 && _index >= limit10); _index = ((int) (0 + _index + step10))) {
						// Each element must be a JSON object; any other element type fails the
						// cast and aborts the whole import.
						_resolvermap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _resolversalist.Get(_index));
						// The English name is firstName and lastName joined by one space, e.g. "A"
						// and "B" give "A B"; PN is passed as parsed, and full_name_arabic fills
						// fullName_ar.
						_database.ExecNonQuery2("INSERT INTO ITSupportResolver ([PN],[fullName_en],[fullName_ar]) VALUES (?,?,?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_resolvermap.Get((Object) ("PN")), BA.ObjectToString(_resolvermap.Get((Object) ("firstName"))) + " " + BA.ObjectToString(_resolvermap.Get((Object) ("lastName"))), BA.ObjectToString(_resolvermap.Get((Object) ("full_name_arabic")))}));
					}
				}
			}
			_database.TransactionSuccessful();
			// The flag is cleared before EndTransaction commits, so a failure in EndTransaction or
			// Close does not end the transaction a second time in the catch.
			_intransaction = false;
			_database.EndTransaction();
			_database.Close();
		} catch (Exception e18) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e18);
			anywheresoftware.b4a.keywords.Common.LogImpl("461145113", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)), 0);
			if (_intransaction) {
				// Ending without TransactionSuccessful rolls back, which restores the rows the
				// delete removed.
				_database.EndTransaction();
			}
			_database.Close();
		}
		return "";
	}
}
