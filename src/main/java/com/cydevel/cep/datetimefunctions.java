/*
 * Static helpers convert between ISO-style date text, tick values in milliseconds and display
 * strings such as durations, day counts and long or short dates. ISO text here means yyyy-MM-dd,
 * optionally followed by one separator character and HH:mm:ss. The parsing methods first set the
 * process-wide DateTime date and time formats and then parse, so later code that parses or formats
 * through DateTime sees the patterns left by the most recent call here. Most parsers catch
 * failures, record them as the last exception, log them and return an empty string, null or zero
 * ticks. Day and month names come from maps held by starter or passed in by the caller, and unit
 * words come from the app's string resources.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.Map;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class datetimefunctions {
/**
 * Single instance of the module; none of the static methods below read it.
 */
private static datetimefunctions mostCurrent = new datetimefunctions();
/**
 * Links to the app's other modules; all start null, and no method in this file reads them.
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
 * Broken-down date and time produced by _parsedatetimeobject; Ticks holds the same moment in
 * milliseconds, so callers can do arithmetic without reparsing.
 */
public static class  _datetimeobj{
public boolean IsInitialized;
public int Year;
public int Month;
public int Day;
public int Hour;
public int Minute;
public int Second;
public int DayOfWeek;
public long Ticks;
/**
 * Resets every field to zero and sets IsInitialized.
 */
public void Initialize() {
IsInitialized = true;
Year = 0;
Month = 0;
Day = 0;
Hour = 0;
Minute = 0;
Second = 0;
DayOfWeek = 0;
Ticks = 0L;
}
@Override
 public String toString() {
// Renders the fields as text through the framework's generic type printer, which is useful in
// logs.
return BA.TypeToString(this, false);
}}
/**
 * Every member is used statically, so asking for an instance always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Turns text that starts with a date into ticks and returns the moment one week later as
 * yyyy-MM-dd HH:mm:ss.000 text. Any failure, including text shorter than ten characters, is caught
 * and yields an empty string.
 */
public static String  _addweektodate(BA _ba,String _iso_date,int _weeks) throws Exception{
try {
// DateParse uses the process-wide DateFormat, so it is set to MM/dd/yyyy here to match the text
// from _tousdateformat.
DateTime.setDateFormat("MM/dd/yyyy");
// The input is trimmed, rewritten as month/day/year by _tousdateformat and parsed as local
// midnight of that day, so any time part of the input is dropped.
long _ticks = DateTime.DateParse(_tousdateformat(_ba,_iso_date.trim()));
// one week in milliseconds
_ticks = _ticks + 604800000L;
// The fixed .000 suffix fills a millisecond field; each field is padded to two digits by the
// starter helper.
return BA.NumberToString(DateTime.GetYear(_ticks))+"-"+starter._globaltasks._padtwodigits(DateTime.GetMonth(_ticks))+"-"+starter._globaltasks._padtwodigits(DateTime.GetDayOfMonth(_ticks))+" "+starter._globaltasks._padtwodigits(DateTime.GetHour(_ticks))+":"+starter._globaltasks._padtwodigits(DateTime.GetMinute(_ticks))+":"+starter._globaltasks._padtwodigits(DateTime.GetSecond(_ticks))+".000";
} 
       catch (Exception e40) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e40);
return "";
}
}
/**
 * Expects ten characters of date, one separator, then HH:mm:ss. For example, a time of 08:30:00
 * plus 3 hours gives 11:30:00 on the same day, and tick arithmetic carries larger sums past
 * midnight. Blank input returns an empty string without parsing.
 */
public static String  _addhourstodate(BA _ba,String _iso_datetime,int _hours) throws Exception{
try {
if (!_iso_datetime.trim().equals("")) {
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
long _ticks = DateTime.DateTimeParse(_iso_datetime.substring(0,10),_iso_datetime.substring(11));
// The int hours are multiplied by a long constant, so the product is computed in long; negative
// hours move the time backwards. The result has no .000 suffix.
return _formatdatetime(_ba,_ticks+_hours*3600000L);
}
return "";
} 
       catch (Exception e40) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e40);
Common.LogImpl("441746446",BA.ObjectToString(Common.LastException(_ba)),0);
return "";
}
}
/**
 * Parses the same layout as _addhourstodate and copies each calendar field out of the ticks. On a
 * parse failure or short text it logs the error and returns null, so callers must check the result
 * before reading fields.
 */
public static _datetimeobj  _parsedatetimeobject(BA _ba,String _iso_datetime) throws Exception{
try {
DateTime.setTimeFormat("HH:mm:ss");
DateTime.setDateFormat("yyyy-MM-dd");
long _ticks = DateTime.DateTimeParse(_iso_datetime.substring(0,10),_iso_datetime.substring(11));
_datetimeobj _obj = new _datetimeobj();
_obj.Year = DateTime.GetYear(_ticks);
_obj.Month = DateTime.GetMonth(_ticks);
_obj.Day = DateTime.GetDayOfMonth(_ticks);
_obj.Hour = DateTime.GetHour(_ticks);
_obj.Minute = DateTime.GetMinute(_ticks);
_obj.Second = DateTime.GetSecond(_ticks);
_obj.DayOfWeek = DateTime.GetDayOfWeek(_ticks);
_obj.Ticks = _ticks;
return _obj;
} 
       catch (Exception e40) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e40);
Common.LogImpl("441811990",BA.ObjectToString(Common.LastException(_ba)),0);
return (_datetimeobj) Common.Null;
}
}
/**
 * Builds a localized count of days; zero or negative counts give --.
 */
public static String  _formatdaycount(BA _ba,int _days_count) throws Exception{
if (_days_count>0) { 
// For Arabic the wording follows the number: 1 and 2 use dedicated strings, 3 to 10 put the days
// string after the number, and 11 or more use the day string, matching Arabic noun agreement with
// numbers.
if (AndroidResources.GetApplicationString("lang").equals("ar")) { 
String _txt;
if (_days_count==1) {
_txt = AndroidResources.GetApplicationString("one_day");
} else if (_days_count==2) {
_txt = AndroidResources.GetApplicationString("two_days");
} else if (_days_count>=3 && _days_count<=10) {
_txt = BA.NumberToString(_days_count)+" "+AndroidResources.GetApplicationString("days");
} else {
_txt = BA.NumberToString(_days_count)+" "+AndroidResources.GetApplicationString("day");
}
return _txt;
}
// Other languages use the singular unit only for exactly 1, so 5 gives 5 followed by the days
// string.
String _unit;
if (_days_count==1) {
_unit = AndroidResources.GetApplicationString("day");
} else {
_unit = AndroidResources.GetApplicationString("days");
}
return BA.NumberToString(_days_count)+" "+_unit;
}
return "--";
}
/**
 * Formats minutes as d, h and m parts, folding out whole days only when _isdays is true. For 1505
 * minutes with _isdays true, days is 1 and the remaining 65 minutes give 1 hour and 5 minutes, so
 * the result is 1d, 1h, 5m. With _isdays false the same input gives 25h, 5m.
 */
public static String  _formatduration(BA _ba,long _minutes,boolean _isdays) throws Exception{
int _days;
if (_isdays) { 
_days = (int) (Common.Floor(_minutes/1440.0));
} else {
_days = 0;
}
long _daysminutes = _days*1440;
long _hours = (long) (Common.Floor((_minutes-_daysminutes)/60.0));
long _min = _minutes-60L*_hours-_daysminutes;
if (_minutes>0) { 
String _txt;
if (_days>0) { 
_txt = BA.NumberToString(_days)+"d, ";
} else {
_txt = "";
}
// Zero parts are skipped, so 1440 minutes with _isdays true gives just 1d.
if (_hours>0) { 
_txt = _txt+BA.NumberToString(_hours)+"h, ";
}
if (_min>0) { 
_txt = _txt+BA.NumberToString(_min)+"m, ";
}
// Each part ends with a comma and a space, so the last two characters are cut. Because _minutes is
// positive, at least one part is non-zero.
return _txt.substring(0,_txt.length()-2);
}
return "--";
}
/**
 * Splits minutes into hours and leftover minutes; 125 becomes 2 and 5. Zero or negative input
 * gives --.
 */
public static String  _formathoursminutes(BA _ba,long _minutes) throws Exception{
long _hours = (long) (Common.Floor(_minutes/60.0));
long _min = _minutes-60L*_hours;
if (_minutes>0) { 
// Arabic uses the same 1, 2, 3 to 10 and 11-or-more word choice as _formatdaycount, applied
// separately to hours and minutes.
if (AndroidResources.GetApplicationString("lang").equals("ar")) { 
if (_hours>0) {
String _txt_hours;
if (_hours==1L) {
_txt_hours = AndroidResources.GetApplicationString("one_hour");
} else if (_hours==2L) {
_txt_hours = AndroidResources.GetApplicationString("two_hours");
} else if (_hours>=3L && _hours<=10L) {
_txt_hours = BA.NumberToString(_hours)+" "+AndroidResources.GetApplicationString("hours");
} else {
_txt_hours = BA.NumberToString(_hours)+" "+AndroidResources.GetApplicationString("hour");
}
if (_min>0) {
String _txt_min;
if (_min==1L) {
_txt_min = AndroidResources.GetApplicationString("one_minute");
} else if (_min==2L) {
_txt_min = AndroidResources.GetApplicationString("two_minutes");
} else if (_min>=3L && _min<=10L) {
_txt_min = BA.NumberToString(_min)+" "+AndroidResources.GetApplicationString("minutes");
} else {
_txt_min = BA.NumberToString(_min)+" "+AndroidResources.GetApplicationString("minute");
}
// Arabic comma separator
return _txt_hours+"\u060c "+_txt_min;
}
return _txt_hours;
}
// Under an hour, only the minutes phrase is returned.
String _txt_min;
if (_min==1L) {
_txt_min = AndroidResources.GetApplicationString("one_minute");
} else if (_min==2L) {
_txt_min = AndroidResources.GetApplicationString("two_minutes");
} else if (_min>=3L && _min<=10L) {
_txt_min = BA.NumberToString(_min)+" "+AndroidResources.GetApplicationString("minutes");
} else {
_txt_min = BA.NumberToString(_min)+" "+AndroidResources.GetApplicationString("minute");
}
return _txt_min;
}
// Other languages join both parts with a comma and use the singular unit only for exactly 1. So
// 125 gives 2 with the hours string and 5 with the minutes string, and a zero minute part is left
// out.
if (_hours>0) {
String _hours_unit;
if (_hours==1L) {
_hours_unit = AndroidResources.GetApplicationString("hour");
} else {
_hours_unit = AndroidResources.GetApplicationString("hours");
}
if (_min>0) {
String _min_unit;
if (_min==1L) {
_min_unit = AndroidResources.GetApplicationString("minute");
} else {
_min_unit = AndroidResources.GetApplicationString("minutes");
}
return BA.NumberToString(_hours)+" "+_hours_unit+", "+BA.NumberToString(_min)+" "+_min_unit;
}
return BA.NumberToString(_hours)+" "+_hours_unit;
}
// Hours is zero here, so _minutes equals the leftover minutes.
String _min_unit;
if (_minutes==1L) {
_min_unit = AndroidResources.GetApplicationString("minute");
} else {
_min_unit = AndroidResources.GetApplicationString("minutes");
}
return BA.NumberToString(_minutes)+" "+_min_unit;
}
return "--";
}
/**
 * Date part only, as yyyy-MM-dd with two-digit month and day in local time; it does not depend on
 * the DateTime date format setting.
 */
public static String  _formatdayformonthyear(BA _ba,long _ticks) throws Exception{
return BA.NumberToString(DateTime.GetYear(_ticks))+"-"+Common.NumberFormat(DateTime.GetMonth(_ticks),2,0)+"-"+Common.NumberFormat(DateTime.GetDayOfMonth(_ticks),2,0);
}
/**
 * Same layout with the time appended and no millisecond suffix, which is the layout the parsing
 * methods here accept.
 */
public static String  _formatdatetime(BA _ba,long _ticks) throws Exception{
return BA.NumberToString(DateTime.GetYear(_ticks))+"-"+Common.NumberFormat(DateTime.GetMonth(_ticks),2,0)+"-"+Common.NumberFormat(DateTime.GetDayOfMonth(_ticks),2,0)+" "+Common.NumberFormat(DateTime.GetHour(_ticks),2,0)+":"+Common.NumberFormat(DateTime.GetMinute(_ticks),2,0)+":"+Common.NumberFormat(DateTime.GetSecond(_ticks),2,0);
}
/**
 * Today's local date as yyyy-MM-dd.
 */
public static String  _gettodaydate(BA _ba) throws Exception{
return BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+"-"+Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()),2,0)+"-"+Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()),2,0);
}
/**
 * Current local time in the same layout as the output of _addweektodate, including the fixed .000
 * suffix.
 */
public static String  _getnowdatetime(BA _ba) throws Exception{
return BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+"-"+Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()),2,0)+"-"+Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()),2,0)+" "+Common.NumberFormat(DateTime.GetHour(DateTime.getNow()),2,0)+":"+Common.NumberFormat(DateTime.GetMinute(DateTime.getNow()),2,0)+":"+Common.NumberFormat(DateTime.GetSecond(DateTime.getNow()),2,0)+".000";
}
/**
 * Time of day in 24-hour HH:mm:ss with two-digit fields.
 */
public static String  _formattime(BA _ba,long _ticks) throws Exception{
return Common.NumberFormat(DateTime.GetHour(_ticks),2,0)+":"+Common.NumberFormat(DateTime.GetMinute(_ticks),2,0)+":"+Common.NumberFormat(DateTime.GetSecond(_ticks),2,0);
}
/**
 * Returns the number of days in the given month of the current year, where _month is 1 to 12. For
 * month 2 in a leap year, the first of March minus one day falls on the 29th, so it returns 29.
 */
public static int  _getdaysinmonth(BA _ba,int _month) throws Exception{
_datetimeobj _firstday = _parsedatetimeobject(_ba,BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+"-"+Common.NumberFormat(_month,2,0)+"-01 00:00:00");
// first day of next month minus one day gives the last day of this month
long _ticks = DateTime.Add(_firstday.Ticks,0,1,-1);
return DateTime.GetDayOfMonth(_ticks);
}
/**
 * Parses yyyy-MM-dd plus HH:mm:ss after a one-character separator into local ticks. Failures are
 * logged and return 0, which callers cannot tell apart from the epoch.
 */
public static long  _getticksfromiso(BA _ba,String _iso_datetime) throws Exception{
try {
DateTime.setTimeFormat("HH:mm:ss");
DateTime.setDateFormat("yyyy-MM-dd");
return DateTime.DateTimeParse(_iso_datetime.substring(0,10),_iso_datetime.substring(11));
} 
       catch (Exception e40) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e40);
Common.LogImpl("441943046",BA.ObjectToString(Common.LastException(_ba)),0);
return 0L;
}
}
/**
 * Date-only variant; it gives local midnight of that day, or 0 on failure.
 */
public static long  _getticksfromisodate(BA _ba,String _iso_date) throws Exception{
try {
DateTime.setDateFormat("yyyy-MM-dd");
return DateTime.DateParse(_iso_date);
} 
       catch (Exception e40) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e40);
Common.LogImpl("441877509",BA.ObjectToString(Common.LastException(_ba)),0);
return 0L;
}
}
/**
 * Rebuilds the current moment from its text fields and reparses it, which drops milliseconds. With
 * _dateonly true the time is forced to 00:00:00, giving local midnight today.
 */
public static long  _getticksfromiso_now(BA _ba,boolean _dateonly) throws Exception{
try {
DateTime.setTimeFormat("HH:mm:ss");
DateTime.setDateFormat("yyyy-MM-dd");
long _ticks;
if (_dateonly) {
String _year = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
String _month = Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()),2,0);
_ticks = DateTime.DateTimeParse(_year+"-"+_month+"-"+Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()),2,0),"00:00:00");
} else {
String _year = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
String _month = Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()),2,0);
String _date = _year+"-"+_month+"-"+Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()),2,0);
String _hour = Common.NumberFormat(DateTime.GetHour(DateTime.getNow()),2,0);
String _minute = Common.NumberFormat(DateTime.GetMinute(DateTime.getNow()),2,0);
_ticks = DateTime.DateTimeParse(_date,_hour+":"+_minute+":"+Common.NumberFormat(DateTime.GetSecond(DateTime.getNow()),2,0));
}
return _ticks;
} 
       catch (Exception e40) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e40);
Common.LogImpl("442008592",BA.ObjectToString(Common.LastException(_ba)),0);
return 0L;
}
}
/**
 * Returns the device's offset from GMT in whole hours, rounded. The current local wall time is
 * printed, tagged as GMT and parsed back, and now minus that parsed instant is the negative of the
 * offset. For a zone three hours ahead, the difference is -3 hours and negation gives 3.
 */
public static int  _gettimezoneoffset(BA _ba) throws Exception{
// The caller's date format is saved here and restored afterwards, so the temporary patterns do not
// affect later parsing.
String _dateformat = DateTime.getDateFormat();
DateTime.setDateFormat("MM/dd/yyyy HH:mm:ss");
long _now = DateTime.getNow();
String _gmtdate = DateTime.Date(_now)+" GMT";
DateTime.setDateFormat("MM/dd/yyyy HH:mm:ss z");
// difference between local time and the same wall time read as GMT, in hours
int _offset = (int) -Common.Round((_now-DateTime.DateParse(_gmtdate))/3.6E06);
DateTime.setDateFormat(_dateformat);
return _offset;
}
/**
 * Reorders the first ten characters from yyyy-MM-dd to MM/dd/yyyy. Empty input, or a ten-character
 * slice without a hyphen, gives an empty string. Non-empty input shorter than ten characters
 * throws from substring, which is left to the caller.
 */
public static String  _tousdateformat(BA _ba,String _iso_date) throws Exception{
String _result = "";
if (!_iso_date.equals("")) { 
String _date = _iso_date.substring(0,10);
if (_date.trim().length()==10 && _date.trim().contains("-")) { 
String _year = _date.trim().substring(0,4);
_result = _date.trim().substring(5,7)+"/"+_date.trim().substring(8)+"/"+_year;
}
}
return _result;
}
/**
 * The module keeps no process globals, so there is nothing to initialize.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The day number and year are taken from the text as written. The parsed ticks supply the weekday
 * and month indexes used as keys into starter's name maps. The text must hold a full date and
 * time.
 */
public static String  _formatlongdate(BA _ba,String _iso_datetime,boolean _showdayofweek) throws Exception{
try {
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
long _ticks = DateTime.DateTimeParse(_iso_datetime.substring(0,10),_iso_datetime.substring(11));
int _dayofweek = DateTime.GetDayOfWeek(_ticks);
int _monthofyear = DateTime.GetMonth(_ticks);
if (_showdayofweek) { 
return BA.ObjectToString(starter._days_names.Get(_dayofweek))+", "+_iso_datetime.substring(8,10)+" "+BA.ObjectToString(starter._months_names.Get(_monthofyear))+" "+_iso_datetime.substring(0,4);
}
return _iso_datetime.substring(8,10)+" "+BA.ObjectToString(starter._months_names.Get(_monthofyear))+" "+_iso_datetime.substring(0,4);
} 
       catch (Exception e60) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e60);
Common.LogImpl("441615377",BA.ObjectToString(Common.LastException(_ba)),0);
return "";
}
}
/**
 * Same as _formatlongdate but uses starter's short month names.
 */
public static String  _formatshortdate(BA _ba,String _iso_datetime,boolean _showdayofweek) throws Exception{
try {
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
long _ticks = DateTime.DateTimeParse(_iso_datetime.substring(0,10),_iso_datetime.substring(11));
int _dayofweek = DateTime.GetDayOfWeek(_ticks);
int _monthofyear = DateTime.GetMonth(_ticks);
if (_showdayofweek) { 
return BA.ObjectToString(starter._days_names.Get(_dayofweek))+", "+_iso_datetime.substring(8,10)+" "+BA.ObjectToString(starter._monthsnames_short.Get(_monthofyear))+" "+_iso_datetime.substring(0,4);
}
return _iso_datetime.substring(8,10)+" "+BA.ObjectToString(starter._monthsnames_short.Get(_monthofyear))+" "+_iso_datetime.substring(0,4);
} 
       catch (Exception e60) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e60);
Common.LogImpl("441680913",BA.ObjectToString(Common.LastException(_ba)),0);
return "";
}
}
/**
 * Builds weekday, day, month name and year from ticks; the day of month has no leading zero here,
 * unlike the text-based formatters.
 */
public static String  _formatdaymonthyear(BA _ba,long _ticks) throws Exception{
int _day = DateTime.GetDayOfWeek(_ticks);
int _month = DateTime.GetMonth(_ticks);
String _txt_day_of_week = BA.ObjectToString(starter._days_names.Get(_day));
String _txt_day = BA.NumberToString(DateTime.GetDayOfMonth(_ticks));
String _txt_month = BA.ObjectToString(starter._months_names.Get(_month));
return _txt_day_of_week+", "+_txt_day+" "+_txt_month+" "+BA.NumberToString(DateTime.GetYear(_ticks));
}
/**
 * Works like _formatlongdate but takes the name maps from the caller and appends HH:mm from
 * characters 11 to 16. It has no try block, so parse errors and short text propagate to the
 * caller.
 */
public static String  _formatfulldatetime(BA _ba,String _iso_datetime,Map _daynamesmap,Map _monthnamesmap) throws Exception{
DateTime.setTimeFormat("HH:mm:ss");
DateTime.setDateFormat("yyyy-MM-dd");
long _ticks = DateTime.DateTimeParse(_iso_datetime.substring(0,10),_iso_datetime.substring(11));
int _dayofweek = DateTime.GetDayOfWeek(_ticks);
int _month = DateTime.GetMonth(_ticks);
String _txt_day_of_week = BA.ObjectToString(_daynamesmap.Get(_dayofweek));
String _txt_day = _iso_datetime.substring(8,10);
return _txt_day_of_week+", "+_txt_day+" "+BA.ObjectToString(_monthnamesmap.Get(_month))+" "+_iso_datetime.substring(0,4)+" - "+_iso_datetime.substring(11,16);
}
/**
 * Reorders yyyy-MM-dd text to dd-MM-yyyy by position alone, without parsing or validation.
 */
public static String  _formatdatedmy(BA _ba,String _iso_date) throws Exception{
return _iso_date.substring(8,10)+"-"+_iso_date.substring(5,7)+"-"+_iso_date.substring(0,4);
}
}
