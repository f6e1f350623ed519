/*
 * Wraps android.app.Notification.Builder in a B4A class so the app can build a notification in
 * steps. _initialize must run first, because it creates the builder and fixes the channel id, name
 * and importance. The setters then change that builder, and _setsound also records the sound that
 * _createcontentintent reads later. _createcontentintent adds the title, text and tap intent,
 * registers the channel on API 26 and up, and builds the notification into a NotificationWrapper.
 * Every PendingIntent made here draws a fresh request code from the static counter _requestcode,
 * which all instances share.
 */
package com.cydevel.cep;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Builds one notification on android.app.Notification.Builder. _createcontentintent finishes it
 * (the channel is created then, on API 26 and up) and returns it for Notify(id).
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table from sub name to Method, loaded by the first innerInitialize of the class and then
     * reused by every later instance's BA.
     */
    static private HashMap<String,Method> htSubs;
	public Common __c = null;
	public Notification.Builder _nb = null;
	/**
	 * The channel id, name and importance are fixed by _initialize and read by
	 * _createcontentintent when it creates the channel.
	 */
	public String _channelid = "";
	public String _channelname = "";
	/**
	 * Holds 1 to 4 once _initialize has run, as the channel's NotificationManager importance; the
	 * builder priority is derived from it.
	 */
	public int _importance = 0;
	/**
	 * Set only by _setsound; while it is null the channel is created without an explicit sound.
	 */
	public android.net.Uri _sound = null;
	/** Each PendingIntent gets its own request code, so earlier notifications keep their extras. */
	public static int _requestcode = 0;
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
	public travelticketrequest _travelticketrequest = null;
	public travelticketsactivity _travelticketsactivity = null;
	public travelticketsdetailsactivity _travelticketsdetailsactivity = null;
	public updateappactivity _updateappactivity = null;
	public vacationdetailsactivity _vacationdetailsactivity = null;
	public vacationrequest _vacationrequest = null;
	public vacationsactivity _vacationsactivity = null;
	public vacationtype _vacationtype = null;
	public httputils2service _httputils2service = null;

/** The built notification; Notify(id) posts it through NotificationManager. */
public static class NotificationWrapper extends AbsObjectWrapper<Notification> {
	/**
	 * Posts the built notification under id; posting again with the same id replaces the
	 * notification already shown.
	 */
	public void Notify(int id) {
		((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, getObject());
	}
}

/**
 * Creates this instance's BA once and then runs class_globals, which resets the builder fields;
 * _initialize calls this before anything else.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.cydevel.cep.nb6");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    // In shell mode the globals sub is invoked through reflection; otherwise it is raised as an
    // event through the BA.
    if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.getClass().getMethod("_class_globals", nb6.class).invoke(this, new Object[] {null});
    }
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Resets only the per-instance builder and channel settings; the static _requestcode is left
 * alone, so request codes keep rising across instances.
 */
public String  _class_globals() throws Exception{
_nb = null;
_channelid = "";
_channelname = "";
_importance = 0;
_sound = null;
return "";
}
/**
 * The importance is "MIN", "LOW", "DEFAULT" or "HIGH" (anything else is DEFAULT). A blank channel
 * id is replaced by the package name and a blank channel name by the application label.
 */
public nb6  _initialize(BA _ba,String _id,String _name,String _importancename) throws Exception{
// A new builder is made on every call, so calling _initialize again on the same object discards
// all earlier settings.
innerInitialize(_ba);
_nb = new Notification.Builder(BA.applicationContext);
// Only the blank test trims; an id or name that is not blank is kept exactly as passed, spaces
// included.
_channelid = (_id.trim().equals("") ? BA.applicationContext.getPackageName() : _id);
_channelname = (_name.trim().equals("") ? BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString() : _name);
// indexOf gives 0 to 3 for the four names and -1 otherwise, so the result is 1 to 4 or 0. The
// match is case-sensitive: "HIGH" gives 4 but "high" gives 0.
_importance = Arrays.asList("MIN","LOW","DEFAULT","HIGH").indexOf(_importancename) + 1;
// 0 means an unknown name and falls back to IMPORTANCE_DEFAULT (3), which makes the priority 0
// below. By contrast, "HIGH" gives 4 - 3 = 1 and "MIN" gives 1 - 3 = -2.
if (_importance == 0) {
_importance = NotificationManager.IMPORTANCE_DEFAULT;
}
// IMPORTANCE_MIN..HIGH (1..4) match PRIORITY_MIN..HIGH (-2..1) for API 25 and older
_nb.setPriority(_importance - 3);
return this;
}
public nb6  _setautocancel(boolean _value) throws Exception{
_nb.setAutoCancel(_value);
return this;
}
public String  _setsmallicon(CanvasWrapper.BitmapWrapper _icon) throws Exception{
_nb.setSmallIcon(Icon.createWithBitmap(_icon.getObject()));
return "";
}
public String  _setlargeicon(CanvasWrapper.BitmapWrapper _icon) throws Exception{
_nb.setLargeIcon(Icon.createWithBitmap(_icon.getObject()));
return "";
}
public String  _setsubtext(Object _text) throws Exception{
_nb.setSubText(BA.ObjectToCharSequence(_text));
return "";
}
// "PUBLIC", "SECRET" or (anything else) private
public String  _setvisibility(String _visibility) throws Exception{
// The names are matched exactly, so "public" ends up private.
if (_visibility.equals("PUBLIC")) {
_nb.setVisibility(Notification.VISIBILITY_PUBLIC);
}else if (_visibility.equals("SECRET")) {
_nb.setVisibility(Notification.VISIBILITY_SECRET);
}else {
_nb.setVisibility(Notification.VISIBILITY_PRIVATE);
}
return "";
}
public String  _setcolor(int _color) throws Exception{
_nb.setColor(_color);
return "";
}
public nb6  _setgroup(String _group) throws Exception{
_nb.setGroup(_group);
return this;
}
public String  _setgroupsummary(boolean _value) throws Exception{
_nb.setGroupSummary(_value);
return "";
}
// The priority of this notification within its group: the builder's priority (PRIORITY_HIGH is 1).
public String  _setgrouppriority(int _priority) throws Exception{
_nb.setPriority(_priority);
return "";
}
public String  _setwhen(long _ticks) throws Exception{
_nb.setWhen(_ticks);
// setWhen alone does not make the time visible; setShowWhen turns its display on.
_nb.setShowWhen(Common.True);
return "";
}
// The uri (android.net.Uri or its text) of the sound; on API 26 and up it is the channel's sound.
public String  _setsound(Object _uri) throws Exception{
// String.valueOf turns a Uri into its text and leaves a String as it is, so both forms parse the
// same way. The result is also kept in _sound for the channel.
_sound = android.net.Uri.parse(String.valueOf(_uri));
_nb.setSound(_sound);
return "";
}
public String  _setbigtextstyle(Object _title,String _summary,String _text) throws Exception{
// The style replaces the collapsed content with the full text when expanded; its title is shown in
// place of the content title in that view.
_nb.setStyle(new Notification.BigTextStyle().setBigContentTitle(BA.ObjectToCharSequence(_title)).setSummaryText(_summary).bigText(_text));
return "";
}
// A button that starts the service with the action string; an uninitialized icon means none.
public String  _addaction(CanvasWrapper.BitmapWrapper _icon,Object _title,Object _service,String _action) throws Exception{
// Each action draws its own request code through _getserviceintent, so several buttons on one
// notification never share a PendingIntent.
_nb.addAction(new Notification.Action.Builder((_icon.IsInitialized() ? Icon.createWithBitmap(_icon.getObject()) : null),BA.ObjectToCharSequence(_title),_getserviceintent(_service,_action)).build());
return "";
}
// Started (with the action string) when the user dismisses the notification.
public String  _setdeleteintent(Object _service,String _action) throws Exception{
_nb.setDeleteIntent(_getserviceintent(_service,_action));
return "";
}
/**
 * Increments the shared counter before use (for example from 4 to 5), so each call asks for a
 * distinct PendingIntent. _service must be a Class, because it is cast to one for the Intent.
 */
public PendingIntent  _getserviceintent(Object _service,String _action) throws Exception{
_requestcode = _requestcode + 1;
// FLAG_IMMUTABLE stops the receiver from filling in the intent; FLAG_UPDATE_CURRENT refreshes a
// matching PendingIntent with this intent's contents.
return PendingIntent.getService(BA.applicationContext,_requestcode,new Intent(BA.applicationContext,(Class<?>)(_service)).setAction(_action),PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
}
/**
 * Sets title and text, and a tap opens the activity with the extra "Notification_Tag" = tag.
 */
public NotificationWrapper  _createcontentintent(Object _title,String _body,String _tag,Object _activity) throws Exception{
// Call this last: only the builder settings made before build() below reach the returned
// notification.
NotificationWrapper _n = new NotificationWrapper();
NotificationChannel _channel = null;
_requestcode = _requestcode + 1;
_nb.setContentTitle(BA.ObjectToCharSequence(_title));
_nb.setContentText(_body);
// The tag travels in the intent's extras under "Notification_Tag", so the started activity
// receives it when the notification is tapped.
_nb.setContentIntent(PendingIntent.getActivity(BA.applicationContext,_requestcode,new Intent(BA.applicationContext,(Class<?>)(_activity)).putExtra("Notification_Tag",_tag),PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
// Channels exist only from API 26; older versions rely on the builder's priority and sound set
// earlier.
if (android.os.Build.VERSION.SDK_INT >= 26) {
// Creating a channel whose id already exists does not change that channel's importance or sound,
// so these values take effect only the first time an id is used.
_channel = new NotificationChannel(_channelid,_channelname,_importance);
if (_sound != null) {
_channel.setSound(_sound,null);
}
((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(_channel);
// From API 26 a notification is posted to the channel named here, so it must match the channel
// just created.
_nb.setChannelId(_channelid);
}
_n.setObject(_nb.build());
return _n;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
