/*
 * Declares record types for several kinds of payroll entries: salary vouchers, overtime, on-board
 * allowances, eid grants, bonuses and infraction allowances. Each record is a set of public fields
 * that other code fills in after calling Initialize. Initialize sets IsInitialized to true, every
 * int to zero and every String to empty. toString formats the record through BA.TypeToString. The
 * module also holds one static instance of itself and a public field for each sibling module, all
 * starting as null.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.BA;

public class financialdue {
/**
 * Created once when the class loads; nothing in this file reads or replaces it.
 */
private static financialdue mostCurrent = new financialdue();
public static Object getObject() {
    // Always throws, so this module can never be obtained as an object through this method.
    throw new RuntimeException("Code module does not support this method.");
}
 /**
  * These fields, down to _httputils2service, all start as null and nothing in this file assigns
  * them.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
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
 * Every record type begins with the same fields: ID, code, title, d_type, type_of_receipt,
 * published_at, is_receipted and receipted_at. This one adds the pay components, all held as whole
 * ints, so fractional amounts cannot be stored.
 */
public static class _salaryvoucher{
public boolean IsInitialized;
public int ID;
public String code;
public String title;
public int d_type;
public int type_of_receipt;
public String published_at;
public int salary;
public int net_salary;
public int unpaid_vacations_deduct;
public int loan;
public int sanction;
public int transportation_allowance;
public int training_allowance;
public int shift_Leader_allowance;
public int vehicle_driving_allowance;
public int work_condition_compensation;
public int liability_compensation;
public int service_compensation;
/**
 * Stored as an int rather than a boolean; Initialize sets it to 0.
 */
public int is_receipted;
public String receipted_at;
/**
 * Without this call a record made with new has IsInitialized false and null Strings, by Java
 * defaults. After it, code, title and the two timestamp strings are empty strings, not null.
 * Calling it again on a filled record wipes every value back to its default.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
code = "";
title = "";
d_type = 0;
type_of_receipt = 0;
published_at = "";
salary = 0;
net_salary = 0;
unpaid_vacations_deduct = 0;
loan = 0;
sanction = 0;
transportation_allowance = 0;
training_allowance = 0;
shift_Leader_allowance = 0;
vehicle_driving_allowance = 0;
work_condition_compensation = 0;
liability_compensation = 0;
service_compensation = 0;
is_receipted = 0;
receipted_at = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Nothing in this type links total_amount to hours_count and hour_amount. For example, 10 hours at
 * 5 per hour does not make total_amount 50 unless the caller assigns it.
 */
public static class _overtime{
public boolean IsInitialized;
public int ID;
public String code;
public String title;
public int d_type;
public int type_of_receipt;
public String published_at;
public int hours_count;
public int hour_amount;
public int total_amount;
public int is_receipted;
public String receipted_at;
public void Initialize() {
IsInitialized = true;
ID = 0;
code = "";
title = "";
d_type = 0;
type_of_receipt = 0;
published_at = "";
hours_count = 0;
hour_amount = 0;
total_amount = 0;
is_receipted = 0;
receipted_at = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Like overtime, the counts and totals are independent fields. total_duty_hours,
 * total_meals_amount and total_amount are not combined or checked against each other here.
 */
public static class _onboardallowance{
public boolean IsInitialized;
public int ID;
public String code;
public String title;
public int d_type;
public int type_of_receipt;
public String published_at;
public int flights_count;
public int duty_hour_amount;
public int total_duty_hours;
public int total_meals_amount;
public int total_amount;
public int is_receipted;
public String receipted_at;
public void Initialize() {
IsInitialized = true;
ID = 0;
code = "";
title = "";
d_type = 0;
type_of_receipt = 0;
published_at = "";
flights_count = 0;
duty_hour_amount = 0;
total_duty_hours = 0;
total_meals_amount = 0;
total_amount = 0;
is_receipted = 0;
receipted_at = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * The eid grant, bonus and infraction allowance types have identical field lists, so their type
 * name is the only thing that sets them apart.
 */
public static class _eidgrant{
public boolean IsInitialized;
public int ID;
public String code;
public String title;
public int d_type;
public int type_of_receipt;
public String published_at;
public int total_amount;
public int is_receipted;
public String receipted_at;
/**
 * The same reset as the other types: one int amount plus the common fields.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
code = "";
title = "";
d_type = 0;
type_of_receipt = 0;
published_at = "";
total_amount = 0;
is_receipted = 0;
receipted_at = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * The bonus fields match the eid grant fields one for one, so the reset below is the same.
 */
public static class _bonus{
public boolean IsInitialized;
public int ID;
public String code;
public String title;
public int d_type;
public int type_of_receipt;
public String published_at;
public int total_amount;
public int is_receipted;
public String receipted_at;
public void Initialize() {
IsInitialized = true;
ID = 0;
code = "";
title = "";
d_type = 0;
type_of_receipt = 0;
published_at = "";
total_amount = 0;
is_receipted = 0;
receipted_at = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Same fields again; only the type name tells these records apart from eid grants and bonuses.
 */
public static class _infractionallowance{
public boolean IsInitialized;
public int ID;
public String code;
public String title;
public int d_type;
public int type_of_receipt;
public String published_at;
public int total_amount;
public int is_receipted;
public String receipted_at;
public void Initialize() {
IsInitialized = true;
ID = 0;
code = "";
title = "";
d_type = 0;
type_of_receipt = 0;
published_at = "";
total_amount = 0;
is_receipted = 0;
receipted_at = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Declares no module-level globals and always returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
