/*
 * Holds the app's string settings in one java.util.Properties that is read from the file
 * "settings" in the internal files directory the first time any accessor needs it. Every getter
 * and setter calls _loadsettings first, so callers need no setup step. _setsetting changes only
 * memory, and _savesettings rewrites the whole file from memory. _process_globals drops the cached
 * set, so the next access in a new process reads the file again.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Properties;

public class statemanager {
private static statemanager mostCurrent = new statemanager();
public Common __c = null;
/**
 * The settings (string key/value), read from the file "settings" in File.DirInternal on first use.
 */
public static Properties _settings = null;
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
 * A code module has no instance to return, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
// A new process reads the file again.
_settings = null;
return "";
}
/**
 * Loads at most once per process. After the first call _settings is non-null and later calls
 * return at once, so changes other code makes to the file after that are not seen. A missing file
 * leaves an empty set, so every lookup falls back to its default.
 */
public static String  _loadsettings(BA _ba) throws Exception{
if (_settings != null) {
return "";
}
// _settings is assigned before the file is read, so if load throws, the partly filled set stays
// cached and the file is not read again.
_settings = new Properties();
if (File.Exists(File.getDirInternal(),"settings")) {
java.io.InputStream _in = new java.io.FileInputStream(new java.io.File(File.getDirInternal(),"settings"));
try {
_settings.load(_in);
} finally {
// Closing in finally releases the file even when load fails.
_in.close();
}
}
return "";
}
// Returns "" when the key is missing.
public static String  _getsetting(BA _ba,String _key) throws Exception{
return _getsetting2(_ba,_key,"");
}
/**
 * Returns the stored value, or _defaultvalue when the key is absent; e.g. with no "token" entry,
 * _getsetting2(ba, "token", "-") returns "-".
 */
public static String  _getsetting2(BA _ba,String _key,String _defaultvalue) throws Exception{
_loadsettings(_ba);
return _settings.getProperty(_key,_defaultvalue);
}
// Changes the value in memory only; _savesettings writes the file.
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settings.setProperty(_key,_value);
return "";
}
/**
 * Loads first, so saving before any read writes the stored entries plus the changes, not an empty
 * set over the file. The file is replaced with every entry held in memory.
 */
public static String  _savesettings(BA _ba) throws Exception{
_loadsettings(_ba);
java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(File.getDirInternal(),"settings"));
try {
// With a null comment, Properties.store writes only its timestamp line before the entries.
_settings.store(_out,null);
} finally {
_out.close();
}
return "";
}
}
