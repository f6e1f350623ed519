/*
 * Groups app-wide helpers that the activities call: starting other apps through intents, reading
 * and writing persisted settings through statemanager, walking view trees to recolor, rescale or
 * clear them, bitmap and text-measuring utilities, content-provider queries, and number, version
 * and Arabic text formatting. _initialize must run first, because it creates the BA that the
 * intent launches, reflection calls and resumable subs here depend on. Persisted settings are the
 * state these methods share. _addnotification records last_notification_id, which
 * _cancelnotifications later reads to know which ids to cancel, and _logout and _resetmonthlydata
 * reset counters that other screens read. Asynchronous work (the notification-permission check,
 * image downloads and starting a marquee) runs in nested resumable-sub state machines that suspend
 * on an event or a sleep and continue in resume.
 */
package com.cydevel.cep;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.bitmapcreator;

import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import de.amberhome.objects.appcompat.ACFlatButtonWrapper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements SubDelegator, but callSub below answers SubNotFound for every name.
 */
public class globaltasks extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static cache mapping sub names to methods, shared by all instances; it is filled on the
     * first innerInitialize and reused afterwards, so the class is scanned by reflection only once
     * per process.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Created in _class_globals each time the instance is initialized.
     */
    public Accessibility.Accessibility2 _accessibility = null;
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

    /**
     * Builds the BA only when none exists yet, so calling _initialize again keeps the same BA but
     * still reruns class_globals and replaces the field values it sets.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.cydevel.cep.globaltasks");
            // The first instance to initialize loads the sub table from the class and publishes it
            // to the static cache. Later instances pass the cached map to the BA constructor
            // instead of rescanning.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked reflectively; otherwise it is raised as an event
        // through the BA, which runs the same field setup.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", globaltasks.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Opens the contacts app's insert screen with fields prefilled, using the standard contacts
     * insert extras (name, phone, phone_type, email, email_type, company). Nothing is saved here:
     * the user confirms in the started activity, and the method returns an empty string like the
     * other helpers here.
     */
    public String _createcontact(String _name, String _phone, int _phone2, String _email, int _email2,
            String _company) throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.INSERT", "content://com.android.contacts/contacts");
        _in.PutExtra("name", _name);
        // The two int arguments are passed unchanged as the phone and email type codes, so callers
        // must supply values the contacts app recognises.
        _in.PutExtra("phone_type", _phone2);
        _in.PutExtra("phone", _phone);
        _in.PutExtra("email", _email);
        _in.PutExtra("email_type", _email2);
        _in.PutExtra("company", _company);
        Common.StartActivity(ba, _in.getObject());
        return "";
    }

    // Smooths the bitmap with three horizontal and vertical passes of a 3-pixel box filter.
    public B4XViewWrapper.B4XBitmapWrapper _processbitmap(B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception {
        bitmapcreator _bc = new bitmapcreator();
        // The working bitmap is sized in unscaled units: a 300 by 200 pixel bitmap with scale 2
        // gives a 150 by 100 creator.
        _bc._initialize(ba, (int) ((double) _bmp.getWidth() / (double) 1 / (double) _bmp.getScale()),
                (int) ((double) _bmp.getHeight() / (double) 1 / (double) _bmp.getScale()));
        // Copies the source pixels so the filter reads and writes the creator's buffer, not the
        // caller's bitmap.
        _bc._copypixelsfrombitmap(_bmp);
        // Three reusable color slots form a sliding window over neighbouring pixels, so no color
        // objects are allocated per pixel.
        bitmapcreator._argbcolor[] _clr = new bitmapcreator._argbcolor[3];
        for (int _i = 0; _i < 3; _i++) {
            _clr[_i] = new bitmapcreator._argbcolor();
        }
        // Each pass blurs every row and then every column, and the column step reads the already
        // row-blurred pixels, so three passes compound into a wider, softer blur.
        for (int _pass = 1; _pass <= 3; _pass++) {
            int _lastrow = _bc._mheight - 1;
            // The row window starts with columns 0, 1 and 2, so the code expects the image to be
            // at least three pixels wide; column 1 is the first pixel written.
            for (int _y = 0; _y <= _lastrow; _y++) {
                for (int _i = 0; _i <= 2; _i++) {
                    _bc._getargb(_i, _y, _clr[_i]);
                }
                _averageandsetpixel(_bc, 1, _y, _clr);
                // Edge columns 0 and width-1 are never written. For width 5, lastx is 3, so only
                // columns 1, 2 and 3 change.
                int _lastx = _bc._mwidth - 2;
                int _index = 0;
                for (int _x = 2; _x <= _lastx; _x++) {
                    // Column x+1 replaces the oldest slot, cycling 0, 1, 2. For x = 2 slot 0
                    // (column 0) becomes column 3, leaving columns 1, 2 and 3 in the window. The
                    // slots hold values read before any write in this row, so each average uses
                    // pre-blur row values.
                    _bc._getargb(_x + 1, _y, _clr[_index]);
                    _index = (_index + 1) % 3;
                    _averageandsetpixel(_bc, _x, _y, _clr);
                }
            }
            int _lastcolumn = _bc._mwidth - 1;
            // The vertical step mirrors the horizontal one with x and y swapped, so the top and
            // bottom rows also stay unwritten and the image must be at least three pixels tall.
            for (int _x = 0; _x <= _lastcolumn; _x++) {
                for (int _i = 0; _i <= 2; _i++) {
                    _bc._getargb(_x, _i, _clr[_i]);
                }
                _averageandsetpixel(_bc, _x, 1, _clr);
                int _lasty = _bc._mheight - 2;
                int _index = 0;
                for (int _y = 2; _y <= _lasty; _y++) {
                    _bc._getargb(_x, _y + 1, _clr[_index]);
                    _index = (_index + 1) % 3;
                    _averageandsetpixel(_bc, _x, _y, _clr);
                }
            }
        }
        return _bc._getbitmap();
    }

    public String _emptystring(String _s) throws Exception {
        return "";
    }

    /**
     * Starts the permission flow at once and returns a wrapper that callers can Wait For. The sub
     * runs synchronously until its first return or wait, so on devices where no prompt is needed
     * the result is already available.
     */
    public Common.ResumableSubWrapper _checkandrequestnotificationpermission() throws Exception {
        ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * A stored needs_update of "1" routes the user to a forced update: the update screen's static
     * fields are filled from settings before it starts, and true tells the caller to stop its own
     * flow.
     */
    public boolean _checkforupdate() throws Exception {
        if (statemanager._getsetting2(getActivityBA(), "needs_update", "0").equals("1")) {
            updateappactivity._normal_update = false;
            updateappactivity._updateversion = statemanager._getsetting2(getActivityBA(), "update_version", "");
            updateappactivity._updatenote = statemanager._getsetting2(getActivityBA(), "update_note", "");
            // When no app_file_url setting exists, the download link defaults to the apk path
            // under starter's storage root.
            updateappactivity._apklink = statemanager._getsetting2(getActivityBA(), "app_file_url",
                    starter._storagerootpath + "files/apk/cep.apk");
            Common.StartActivity(ba, updateappactivity.getObject());
            return true;
        }
        return false;
    }

    public String _class_globals() throws Exception {
        _accessibility = new Accessibility.Accessibility2();
        return "";
    }

    /**
     * Doubles single quotes so the value can sit inside a single-quoted SQL literal: it's becomes
     * it''s. A null input throws.
     */
    public String _escapequotes(String _input) throws Exception {
        return _input.replace("'", "''");
    }

    /**
     * Removes this app's posted notifications and restarts the id sequence.
     */
    public String _cancelnotifications() throws Exception {
        NotificationWrapper _n = new NotificationWrapper();
        _n.Initialize();
        // Id 100 is cancelled on its own, outside the 101-and-up range the loop covers.
        _n.Cancel(100);
        // The stored id is parsed as a double and truncated, so "105" or "105.0" both make the
        // loop cancel 101 through 105. A stored value below 101 makes the loop cancel nothing.
        int _lastj = (int) Double.parseDouble(statemanager._getsetting2(getActivityBA(), "last_notification_id", "101"));
        for (int _j = 101; _j <= _lastj; _j++) {
            _n.Cancel(_j);
        }
        // Resets both the in-memory counter and the stored value, so the next notification starts
        // again at 101. _savesettings is needed to persist the reset.
        firebasemessaging._notificationid = 101;
        statemanager._setsetting(getActivityBA(), "last_notification_id", "101");
        statemanager._savesettings(getActivityBA());
        return "";
    }

    /**
     * Empties each local table in turn. There is no shared transaction, so an exception from one
     * clear stops the later ones and propagates to the caller; _logout wraps this call in its own
     * try.
     */
    public String _cleardatabase() throws Exception {
        attendance._clearattendance(getActivityBA());
        employeevacationrequest._deleteall(getActivityBA());
        vacationrequest._deleteall(getActivityBA());
        itsupportresolver._clearresolvers(getActivityBA());
        role.deleteAllRoles(getActivityBA());
        tickettype._clearticketTypes(getActivityBA());
        vacationtype._deleteallvacationtypes(getActivityBA());
        itticketrequest._deleteallrequests(getActivityBA());
        travelticketrequest._clearrequests(getActivityBA());
        return "";
    }

    // Returns 0 if equal, 1 if the first version is newer, 2 if the second is newer, -1 if not comparable.
    public int _compareversions(String _version1, String _version2) throws Exception {
        Arrays.fill(new String[0], "");
        Arrays.fill(new String[0], "");
        // Both strings must be non-blank and contain a dot; otherwise the result is -1.
        if (!_version1.trim().equals("") && !_version2.trim().equals("") && _version1.trim().contains(".")
                && _version2.contains(".")) {
            String[] _parts1 = Regex.Split("\\.", _version1.trim());
            String[] _parts2 = Regex.Split("\\.", _version2.trim());
            // Only three-part versions are compared: "2.0" against "2.0.1" gives -1.
            if (_parts1.length == 3 && _parts2.length == 3) {
                // Parts are compared as numbers, not text, so "1.10.0" against "1.9.5" has equal
                // majors and a minor of 10 above 9, giving 1. A non-numeric part throws
                // NumberFormatException to the caller.
                int _major1 = (int) Double.parseDouble(_parts1[0]);
                int _minor1 = (int) Double.parseDouble(_parts1[1]);
                int _patch1 = (int) Double.parseDouble(_parts1[2]);
                int _major2 = (int) Double.parseDouble(_parts2[0]);
                int _minor2 = (int) Double.parseDouble(_parts2[1]);
                int _patch2 = (int) Double.parseDouble(_parts2[2]);
                if (_major1 == _major2 && _minor1 == _minor2 && _patch1 == _patch2) {
                    return 0;
                }
                if (_major1 > _major2) {
                    return 1;
                }
                if (_major1 < _major2) {
                    return 2;
                }
                if (_minor1 > _minor2) {
                    return 1;
                }
                if (_minor1 < _minor2) {
                    return 2;
                }
                if (_patch1 > _patch2) {
                    return 1;
                }
                if (_patch1 < _patch2) {
                    return 2;
                }
            }
        }
        return -1;
    }

    /**
     * Any value up to 9 gets a leading zero, 7 becoming "07"; negatives also match, so -3 becomes
     * "0-3".
     */
    public String _padtwodigits(int _n) throws Exception {
        return _n <= 9 ? "0" + BA.NumberToString(_n) : BA.NumberToString(_n);
    }

    /**
     * Fire-and-forget: the sub starts at once and returns nothing to wait on. The file appears
     * only if the download succeeds, and failures produce no error.
     */
    public void _downloadimagetofile(String _link, String _dir, String _filename, Object _targetmodule)
            throws Exception {
        new ResumableSub_downloadImageToFile(this, _link, _dir, _filename, _targetmodule).resume(ba, null);
    }

    /**
     * Fire-and-forget like the file variant; the image view is updated later, when the job
     * completes successfully.
     */
    public void _downloadimagetoview(String _link, ImageViewWrapper _iv, Object _targetmodule) throws Exception {
        new ResumableSub_downloadImageToView(this, _link, _iv, _targetmodule).resume(ba, null);
    }

    /**
     * Hashes the UTF-8 bytes of the text with MD5 and returns the 16-byte digest as 32 hex
     * characters.
     */
    public String _md5(String _text) throws Exception {
        CipherWrapper.MessageDigestWrapper _md = new CipherWrapper.MessageDigestWrapper();
        ByteConverter _bc = new ByteConverter();
        return _bc.HexFromBytes(_md.GetMessageDigest(_bc.StringToBytes(_text, "UTF8"), "MD5"));
    }

    public String _setlayoutdirectionltr() throws Exception {
        JavaObject _jo = new JavaObject();
        JavaObject _jov = new JavaObject();
        _jov.InitializeStatic("android.view.View");
        // Layout direction exists on API 17 and above, so SDK_INT above 16 gates the call and
        // older devices are left unchanged.
        if (BA.ObjectToNumber(_jo.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT")) > 16.0) {
            // The direction is set on the window's decor view, so child views that inherit their
            // direction follow it. The constant is read from View at runtime rather than
            // hardcoded.
            _jo.InitializeContext(ba).RunMethodJO("getWindow", (Object[]) Common.Null)
                    .RunMethodJO("getDecorView", (Object[]) Common.Null)
                    .RunMethod("setLayoutDirection", new Object[]{_jov.GetField("LAYOUT_DIRECTION_LTR")});
        }
        return "";
    }

    public String _setlayoutdirectionrtl() throws Exception {
        JavaObject _jo = new JavaObject();
        JavaObject _jov = new JavaObject();
        _jov.InitializeStatic("android.view.View");
        // Same gating and decor-view approach as the left-to-right version, with the right-to-left
        // constant.
        if (BA.ObjectToNumber(_jo.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT")) > 16.0) {
            _jo.InitializeContext(ba).RunMethodJO("getWindow", (Object[]) Common.Null)
                    .RunMethodJO("getDecorView", (Object[]) Common.Null)
                    .RunMethod("setLayoutDirection", new Object[]{_jov.GetField("LAYOUT_DIRECTION_RTL")});
        }
        return "";
    }

    /**
     * Abbreviates counts with at most one decimal: 999 stays "999", 1500 gives "1.5K", 2300000
     * gives "2.3M" and 4000000000 gives "4G". Zero and negative counts give "0".
     */
    public String _formatcount(long _count) throws Exception {
        if (_count > 0L) {
            String _result;
            if (_count >= 1000L) {
                if (_count >= 1000000L) {
                    if (_count >= 1000000000L) {
                        _result = Common.NumberFormat((double) _count / 1E09, 0, 1) + "G";
                    } else {
                        _result = Common.NumberFormat((double) _count / 1E06, 0, 1) + "M";
                    }
                } else {
                    _result = Common.NumberFormat((double) _count / 1000.0, 0, 1) + "K";
                }
            } else {
                _result = BA.NumberToString(_count);
            }
            return _result;
        }
        return "0";
    }

    /**
     * Uses 1024-based units and switches to megabytes at 1 MB: 2048 bytes gives "2 KB" and 5242880
     * gives "5 MB". Zero or negative sizes give "0 KB".
     */
    public String _formatfilesize(long _bytes) throws Exception {
        if (_bytes > 0L) {
            double _kb = (double) _bytes / 1024.0;
            String _result;
            if (_kb > 0.0) {
                double _mb = _kb / 1024.0;
                // Megabytes keep one decimal while kilobytes are shown as whole numbers.
                _result = _mb >= 1.0 ? Common.NumberFormat(_mb, 0, 1) + " MB" : Common.NumberFormat(_kb, 0, 0) + " KB";
            } else {
                _result = "";
            }
            return _result;
        }
        return "0 KB";
    }

    // 1024 = FLAG_FULLSCREEN, 2048 = FLAG_FORCE_NOT_FULLSCREEN
    public String _setfullscreen(boolean _fullscreen, String _activityname) throws Exception {
        Reflection _r = new Reflection();
        // Looks up the current instance of the named activity, so the name must match a running
        // activity module.
        _r.Target = _r.GetMostCurrent(_activityname);
        _r.Target = _r.RunMethod("getWindow");
        // Both flags are cleared first so they are never left set together; exactly one is then
        // added back.
        _r.RunMethod2("clearFlags", BA.NumberToString(1024), "java.lang.int");
        _r.RunMethod2("clearFlags", BA.NumberToString(2048), "java.lang.int");
        if (_fullscreen) {
            _r.RunMethod2("addFlags", BA.NumberToString(1024), "java.lang.int");
        } else {
            _r.RunMethod2("addFlags", BA.NumberToString(2048), "java.lang.int");
        }
        return "";
    }

    /**
     * Maps a notification header title to the activity module to open, by exact, case-sensitive
     * match. Unknown titles fall back to "homeactivity".
     */
    public String _getactivityname(String _headertitle, String _type) throws Exception {
        if (_headertitle.equals("IT Support Ticketing")) {
            return "itticketactivity";
        }
        if (_headertitle.equals("Vacations")) {
            return "vacationsactivity";
        }
        if (_headertitle.equals("Travel Tickets")) {
            // Travel Tickets notifications for managers go to the home screen, while other types
            // open the travel tickets list.
            if (_type.equals("manage_travel_tickets")) {
                return "homeactivity";
            }
            return "travelticketsactivity";
        }
        if (_headertitle.equals("Attendance")) {
            return "attendanceactivity";
        }
        if (_headertitle.equals("Profile")) {
            return "profileactivity";
        }
        if (_headertitle.equals("Poll")) {
            return "pollactivity";
        }
        if (_headertitle.equals("New Update")) {
            return "updateAppactivity";
        }
        if (_headertitle.equals("Financial Dues")) {
            return "financialduesactivity";
        }
        if (_headertitle.equals("Medical Insurance Network")) {
            return "medicalnetworkactivity";
        }
        if (_headertitle.equals("Loans")) {
            return "homeactivity";
        }
        if (_headertitle.equals("Circulars")) {
            return "circularsactivity";
        }
        return "homeactivity";
    }

    public String _getclipboardtext() throws Exception {
        Reflection _c = new Reflection();
        // Uses the system clipboard service's plain-text methods through reflection; when hasText
        // is false the result is an empty string.
        _c.Target = _c.GetContext(ba);
        _c.Target = _c.RunMethod2("getSystemService", "clipboard", "java.lang.String");
        if (BA.ObjectToBoolean(_c.RunMethod("hasText"))) {
            return BA.ObjectToString(_c.RunMethod("getText"));
        }
        return "";
    }

    public String _getandroidversion() throws Exception {
        new Phone();
        String _version;
        // switchObjectToInt returns the position of the SDK level in the list 2 to 13, so SDK 9 is
        // position 7 and gives "2.3". Any level outside that list, including every level from 14
        // up, gives "4".
        switch (BA.switchObjectToInt(Phone.getSdkVersion(), 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)) {
            case 0:
                _version = "1.1";
                break;
            case 1:
                _version = "1.5";
                break;
            case 2:
                _version = "1.6";
                break;
            case 3:
                _version = "2.0";
                break;
            case 4:
                _version = "2.0.1";
                break;
            case 5:
                _version = "2.1";
                break;
            case 6:
                _version = "2.2";
                break;
            case 7:
                _version = "2.3";
                break;
            case 8:
                _version = "2.3.x";
                break;
            case 9:
                _version = "3.0";
                break;
            case 10:
                _version = "3.1";
                break;
            case 11:
                _version = "3.2";
                break;
            default:
                _version = "4";
                break;
        }
        return _version;
    }

    /**
     * Reads DisplayMetrics.density, where 1.0 is the 160 dpi baseline.
     */
    public float _getdensity() throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _r.GetContext(ba);
        _r.Target = _r.RunMethod("getResources");
        _r.Target = _r.RunMethod("getDisplayMetrics");
        return (float) BA.ObjectToNumber(_r.GetField("density"));
    }

    public String _getdevicename() throws Exception {
        new Phone();
        // Joins manufacturer, model and android_id with underscores into one device label.
        return Phone.getManufacturer() + "_" + Phone.getModel() + "_" + Phone.GetSettings("android_id");
    }

    public String _getserialid() throws Exception {
        new Phone.PhoneId();
        new Phone();
        // Shows a modal message with the android_id and the phone's device id; it needs a running
        // activity because the dialog uses the activity BA.
        Common.Msgbox(BA.ObjectToCharSequence("Serial ID is: " + Phone.GetSettings("android_id") + "\nIMEI is: "
                + Phone.PhoneId.GetDeviceId()), BA.ObjectToCharSequence("Hello"), getActivityBA());
        return "";
    }

    public float _getscreendiagonal() throws Exception {
        new LayoutValues();
        // Height and Width are in pixels; dividing by Scale gives dip, and dividing dip by 160
        // gives inches.
        LayoutValues _lv = Common.GetDeviceLayoutValues(getActivityBA());
        double _height = Common.Power((double) _lv.Height / (double) _lv.Scale / 160.0, 2.0);
        // Pythagoras on the two sides: 1080 by 1920 pixels at scale 3 is 360 by 640 dip, which is
        // 2.25 by 4 inches, giving a diagonal of about 4.59.
        return (float) Common.Sqrt(_height + Common.Power((double) _lv.Width / (double) _lv.Scale / 160.0, 2.0));
    }

    /**
     * Only manage_employees_vacations yields level 1; post_vacations and every unknown name yield
     * 0.
     */
    public int _getpermissionlevel(String _permission) throws Exception {
        if (_permission.equals("post_vacations")) {
            return 0;
        }
        if (_permission.equals("manage_employees_vacations")) {
            return 1;
        }
        return 0;
    }

    /**
     * Only PDF, JPEG and PNG are recognised; other MIME types give an empty extension the caller
     * must handle.
     */
    public String _getextensionfrommime(String _mimetype) throws Exception {
        if (_mimetype.equals("application/pdf")) {
            return "pdf";
        }
        if (_mimetype.equals("image/jpeg")) {
            return "jpg";
        }
        if (_mimetype.equals("image/png")) {
            return "png";
        }
        return "";
    }

    /**
     * Queries the content URI with no projection or filter and reads row 0, so the URI must
     * resolve to at least one row.
     */
    public _fileinfo _getfileinfo(String _contenturi) throws Exception {
        new SQL.CursorWrapper();
        ContentResolverWrapper.UriWrapper _uri = new ContentResolverWrapper.UriWrapper();
        ContentResolverWrapper _r = new ContentResolverWrapper();
        // Initialize is not called, so IsInitialized stays false and localFileName stays null on
        // the returned record.
        _fileinfo _info = new _fileinfo();
        _r.Initialize("");
        _uri.Parse(_contenturi);
        SQL.CursorWrapper _cursor = _r.Query(_uri, (String[]) Common.Null, BA.ObjectToString(Common.Null),
                (String[]) Common.Null, BA.ObjectToString(Common.Null));
        _cursor.setPosition(0);
        // Each column is read in its own try, so a provider lacking one column yields "error" for
        // that field while the others are still filled.
        try {
            _info.Name = _cursor.GetString("_display_name");
        } catch (Exception e) {
            ba.setLastException(e);
            _info.Name = "error";
        }
        try {
            _info.MimeType = _cursor.GetString("mime_type");
        } catch (Exception e) {
            ba.setLastException(e);
            _info.MimeType = "error";
        }
        try {
            // Size is kept as the provider's string form, not parsed.
            _info.Size = _cursor.GetString("_size");
        } catch (Exception e) {
            ba.setLastException(e);
            _info.Size = "error";
        }
        try {
            // last_modified is tried first and date_modified second; the value is treated as ticks
            // and formatted as a date, and "error" is used if neither parses.
            _info.LastModified = DateTime.Date((long) Double.parseDouble(_cursor.GetString("last_modified")));
        } catch (Exception e) {
            ba.setLastException(e);
            try {
                _info.LastModified = DateTime.Date((long) Double.parseDouble(_cursor.GetString("date_modified")));
            } catch (Exception e1) {
                ba.setLastException(e1);
                _info.LastModified = "error";
            }
        }
        _cursor.Close();
        return _info;
    }

    public String _getcolumnvalue(String _column, String _contenturi) throws Exception {
        new SQL.CursorWrapper();
        ContentResolverWrapper.UriWrapper _uri = new ContentResolverWrapper.UriWrapper();
        ContentResolverWrapper _r = new ContentResolverWrapper();
        String _value = "";
        _r.Initialize("");
        SQL.CursorWrapper _cursor;
        if (_contenturi.startsWith("content://media/")) {
            String _id = _contenturi.substring(_contenturi.lastIndexOf("/") + 1);
            _uri.Parse(_contenturi);
            _cursor = _r.Query(_uri, (String[]) Common.Null, "_id = ?", new String[]{_id},
                    BA.ObjectToString(Common.Null));
        } else {
            _uri.Parse(_contenturi);
            _cursor = _r.Query(_uri, (String[]) Common.Null, BA.ObjectToString(Common.Null),
                    (String[]) Common.Null, BA.ObjectToString(Common.Null));
        }
        _cursor.setPosition(0);
        // Scans column names for an exact match and returns the first matching column's value. No
        // rows, or no such column, leaves the result as an empty string.
        if (_cursor.getRowCount() != 0) {
            int _lastcolumn = _cursor.getColumnCount() - 1;
            for (int _i = 0; _i <= _lastcolumn; _i++) {
                if (_cursor.GetColumnName(_i) != null && _cursor.GetColumnName(_i).equals(_column)) {
                    _value = _cursor.GetString2(_i);
                    break;
                }
            }
        }
        _cursor.Close();
        return _value;
    }

    // Turns a version like "1.2.3" into 123, padding to three digits.
    public int _versiontoint(String _version) throws Exception {
        // Blank input gives 0; anything left after removing dots must be numeric or parsing
        // throws.
        if (!_version.trim().equals("")) {
            String _digits = _version.trim().replace(".", "");
            // Longer digit strings are cut to three characters and shorter ones are right-padded
            // with zeros: "1.2" becomes "12" and then 120, "2" becomes 200, and "1.10.3" becomes
            // "1103" and then 110.
            if (_digits.length() > 3) {
                _digits = _digits.substring(0, 3);
            } else if (_digits.trim().length() == 2) {
                _digits = _digits.trim() + "0";
            } else if (_digits.trim().length() == 1) {
                _digits = _digits.trim() + "00";
            }
            return (int) Double.parseDouble(_digits);
        }
        return 0;
    }

    public Object _findviewbytag(PanelWrapper _p, String _tag) throws Exception {
        new ConcreteViewWrapper();
        // GetAllViewsRecursive already includes nested views, so a single flat loop covers the
        // whole tree under the panel.
        BA.IterableList _views = _p.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _i = 0; _i < _count; _i++) {
            ConcreteViewWrapper _cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_i));
            // Tags are compared by their string form, and the first view whose tag equals the text
            // is returned; if none matches the result is Null.
            if (BA.ObjectToString(_cv.getTag()).equals(_tag)) {
                return _cv.getObject();
            }
        }
        return Common.Null;
    }

    public Object _getdrawablebyname(String _resourcename) throws Exception {
        Reflection _r = new Reflection();
        // Finds the resource id by reading a static field named after the resource from the app's
        // generated R$drawable class, whose package comes from BA.packageName.
        int _resid = (int) BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA",
                "packageName")) + ".R$drawable", _resourcename));
        _r.Target = _r.GetContext(ba);
        _r.Target = _r.RunMethod("getResources");
        // Fetches the drawable with Resources.getDrawable(int) through reflection.
        return _r.RunMethod2("getDrawable", BA.NumberToString(_resid), "java.lang.int");
    }

    public CanvasWrapper.BitmapWrapper _scaleandroundbitmap(CanvasWrapper.BitmapWrapper _source, int _targetwidth,
            int _targetheight, float _bitmapradius) throws Exception {
        RSImageEffects _mi = new RSImageEffects();
        RSImageProcessing _ip = new RSImageProcessing();
        _ip.Initialize();
        // Scales to exactly the target size, so aspect ratio is not preserved, and passes false
        // for filtering.
        CanvasWrapper.BitmapWrapper _scaled = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                _ip.createScaledBitmap(_source.getObject(), _targetwidth, _targetheight, false));
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                _mi.RoundCorner(_scaled.getObject(), _bitmapradius));
    }

    public CanvasWrapper.BitmapWrapper _loadroundedbitmap(String _path, String _filename, int _targetwidth,
            int _targetheight, float _bitmapradius) throws Exception {
        new CanvasWrapper.BitmapWrapper();
        RSImageEffects _mi = new RSImageEffects();
        RSImageProcessing _ip = new RSImageProcessing();
        CanvasWrapper.BitmapWrapper _source;
        // A missing file falls back to nophoto.png from the assets, so the caller still gets a
        // rounded placeholder.
        if (File.Exists(_path, _filename)) {
            _source = Common.LoadBitmap(_path, _filename);
        } else {
            _source = Common.LoadBitmap(File.getDirAssets(), "nophoto.png");
        }
        _ip.Initialize();
        CanvasWrapper.BitmapWrapper _scaled = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                _ip.createScaledBitmap(_source.getObject(), _targetwidth, _targetheight, false));
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                _mi.RoundCorner(_scaled.getObject(), _bitmapradius));
    }

    public float _measuretextwidth(String _text, float _textsize, TypefaceWrapper _ts) throws Exception {
        // Blank text or a zero size return 0 before any canvas is created.
        if (_text.trim().equals("")) {
            return 0.0F;
        }
        if (_textsize == 0.0F) {
            return 0.0F;
        }
        CanvasWrapper _cv = new CanvasWrapper();
        CanvasWrapper.BitmapWrapper _fakebm = new CanvasWrapper.BitmapWrapper();
        // A 1 by 1 dip mutable bitmap exists only to give the canvas a target for measuring;
        // nothing is drawn. The untrimmed text is what gets measured.
        _fakebm.InitializeMutable(Common.DipToCurrent(1), Common.DipToCurrent(1));
        _cv.Initialize2(_fakebm.getObject());
        return _cv.MeasureStringWidth(_text, _ts.getObject(), _textsize);
    }

    public boolean _haspermanentmenukey() throws Exception {
        Reflection _r = new Reflection();
        // ViewConfiguration.hasPermanentMenuKey is used from API 14; on older devices the method
        // reports true.
        if (BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION", "SDK_INT")) >= 14.0) {
            _r.Target = _r.RunStaticMethod("android.view.ViewConfiguration", "get",
                    new Object[]{_r.GetContext(ba)}, new String[]{"android.content.Context"});
            return BA.ObjectToBoolean(_r.RunMethod("hasPermanentMenuKey"));
        }
        return true;
    }

    /**
     * Must be called before any other method here, because it creates the BA they use.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    public int _dptopixels(int _dp) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _r.GetContext(ba);
        _r.Target = _r.RunMethod("getResources");
        _r.Target = _r.RunMethod("getDisplayMetrics");
        // Multiplies by the display density and adds 0.5 before truncation, which rounds positive
        // results to the nearest pixel: 7 dp at density 1.5 is 10.5, then 11.0, giving 11.
        double _pixels = (float) _dp * (float) BA.ObjectToNumber(_r.GetField("density"));
        return (int) (_pixels + 0.5);
    }

    public boolean _isnetworkconnected() throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _r.GetContext(ba);
        _r.Target = _r.RunMethod2("getSystemService", "connectivity", "java.lang.String");
        _r.Target = _r.RunMethod("getActiveNetworkInfo");
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // not connected. A network that is still connecting counts as connected.
        if (_r.Target != null) {
            return BA.ObjectToBoolean(_r.RunMethod("isConnectedOrConnecting"));
        }
        return false;
    }

    public boolean _iswificonnected() throws Exception {
        new Phone();
        SocketWrapper.ServerSocketWrapper _ss = new SocketWrapper.ServerSocketWrapper();
        // Wi-Fi counts as connected only when the wifi_on setting is "1" and the Wi-Fi address is
        // not the loopback 127.0.0.1.
        return Phone.GetSettings("wifi_on").equals(BA.NumberToString(1))
                && !_ss.GetMyWifiIP().trim().equals("127.0.0.1");
    }

    public boolean _isvalidemail(String _email) throws Exception {
        // The letter classes list only lowercase letters and IsMatch must match the whole text
        // case-sensitively, so an address containing capitals does not match.
        return Regex.IsMatch("[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?",
                _email);
    }

    public String _joinmapvalues(List _mapitems, char _allitemsdelimiter, char _keyvaluedelimiter)
            throws Exception {
        // Only the first element is checked for being a map; every element is then cast as one.
        if (_mapitems.getSize() > 0 && _mapitems.Get(0) instanceof Map) {
            new anywheresoftware.b4a.objects.collections.Map();
            int _count = _mapitems.getSize();
            String _combined = "";
            for (int _i = 0; _i < _count; _i++) {
                anywheresoftware.b4a.objects.collections.Map _m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),
                        (Map) _mapitems.Get(_i));
                BA.IterableList _keys = _m.Keys();
                int _keycount = _keys.getSize();
                String _combined2 = "";
                // Each map's values are joined in key order with the key-value delimiter, the
                // trailing delimiter is dropped and the result trimmed. Items are then joined with
                // the item delimiter, so [{a:1, b:2}, {a:3}] with ';' and ',' gives "1,2;3".
                for (int _j = 0; _j < _keycount; _j++) {
                    _combined2 = _combined2 + BA.ObjectToString(_m.Get(BA.ObjectToString(_keys.Get(_j))))
                            + BA.ObjectToString(_keyvaluedelimiter);
                }
                // A map with no keys leaves the inner string empty, and substring(0, -1) then
                // throws.
                _combined = _combined + _combined2.substring(0, _combined2.length() - 1).trim()
                        + BA.ObjectToString(_allitemsdelimiter);
            }
            return _combined.substring(0, _combined.length() - 1);
        }
        return "";
    }

    public String _joinlistvalues(List _mapitems, char _delimiter) throws Exception {
        int _count = _mapitems.getSize();
        String _combined = "";
        // Only lists whose first element is a String are joined, each item trimmed: ["a ", " b"]
        // with '|' gives "a|b". Any other list, or an empty one, gives "".
        if (_count > 0 && Common.GetType(_mapitems.Get(0)).equals("java.lang.String")) {
            int _size = _mapitems.getSize();
            for (int _i = 0; _i < _size; _i++) {
                _combined = _combined + BA.ObjectToString(_mapitems.Get(_i)).trim() + BA.ObjectToString(_delimiter);
            }
            return _combined.substring(0, _combined.length() - 1);
        }
        return "";
    }

    // Replaces the alpha channel of the color with the given alpha.
    public int _colorwithalpha(int _color, int _alpha) throws Exception {
        // Keeps the low 24 color bits and puts the alpha into the top 8: color 0xFF112233 with
        // alpha 128 becomes 0x80112233.
        return Bit.Or(Bit.And(_color, 16777215), Bit.ShiftLeft(_alpha, 24));
    }

    public String _opensmsapp(String _number) throws Exception {
        IntentWrapper _iw = new IntentWrapper();
        try {
            // Failure to start the messaging app, for example when no app handles sms: URIs, is
            // recorded as the last exception and otherwise ignored.
            _iw.Initialize("android.intent.action.VIEW", "sms:" + _number);
            Common.StartActivity(ba, _iw.getObject());
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

    public String _saveimageasjpeg(String _dir, String _inputfile, String _outputdir, String _outputfile,
            boolean _rotate) throws Exception {
        // A missing input file makes the method do nothing and report no error.
        if (File.Exists(_dir, _inputfile)) {
            new CanvasWrapper.BitmapWrapper();
            // The bitmap is loaded subsampled toward 900 by 1200 dip to limit memory; rotation by
            // 90 degrees runs afterwards on that smaller bitmap.
            CanvasWrapper.BitmapWrapper _bmp = _rotate
                    ? _rotatebitmap(Common.LoadBitmapSample(_dir, _inputfile, Common.DipToCurrent(900),
                    Common.DipToCurrent(1200)), 90.0F)
                    : Common.LoadBitmapSample(_dir, _inputfile, Common.DipToCurrent(900), Common.DipToCurrent(1200));
            new File.OutputStreamWrapper();
            // Opens the output in overwrite mode and writes JPEG at quality 70.
            File.OutputStreamWrapper _out = File.OpenOutput(_outputdir, _outputfile, false);
            _bmp.WriteToStream(_out.getObject(), 70, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            _out.Close();
            // Drops the bitmap reference once it has been written.
            _bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null);
        }
        return "";
    }

    public String _openimagefile(String _dir, String _file) throws Exception {
        IntentWrapper _i = new IntentWrapper();
        // Builds a file URI from the directory and file name joined with "/" and asks for any
        // viewer of images.
        _i.Initialize("android.intent.action.VIEW", "file://" + _dir + "/" + _file);
        _i.SetType("image/*");
        Common.StartActivity(ba, _i.getObject());
        return "";
    }

    public String _openpdfchooser(String _uri) throws Exception {
        IntentWrapper _intent = new IntentWrapper();
        _intent.Initialize("android.intent.action.VIEW", _uri);
        // Setting the system resolver activity as the component makes Android show its app picker
        // for the PDF rather than opening a default handler.
        _intent.SetComponent("android/com.android.internal.app.ResolverActivity");
        _intent.SetType("application/pdf");
        Common.StartActivity(ba, _intent.getObject());
        return "";
    }

    public String _processfileinfo(_fileinfo _info) throws Exception {
        return "";
    }

    public String _openurl(String _url) throws Exception {
        IntentWrapper _iw = new IntentWrapper();
        _iw.Initialize("android.intent.action.VIEW", _url);
        Common.StartActivity(ba, _iw.getObject());
        return "";
    }

    public String _openvideofile(String _dir, String _file) throws Exception {
        IntentWrapper _i = new IntentWrapper();
        _i.Initialize("android.intent.action.VIEW", "file://" + _dir + "/" + _file);
        _i.SetType("video/*");
        Common.StartActivity(ba, _i.getObject());
        return "";
    }

    /**
     * Targets a chat with the given number by sending an smsto: intent restricted to the
     * com.whatsapp package.
     */
    public String _openwhatsappchat(String _number) throws Exception {
        IntentWrapper _i = new IntentWrapper();
        _i.Initialize("android.intent.action.SENDTO", "smsto:" + _number);
        new JavaObject();
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _i.getObject()))
                .RunMethod("setPackage", new Object[]{"com.whatsapp"});
        Common.StartActivity(ba, _i.getObject());
        return "";
    }

    public String _dialnumber(String _number) throws Exception {
        IntentWrapper _iw = new IntentWrapper();
        _iw.Initialize("android.intent.action.VIEW", "tel:" + _number);
        Common.StartActivity(ba, _iw.getObject());
        return "";
    }

    public String _pathexists(String _str) throws Exception {
        return "";
    }

    /**
     * Trims, then removes at most one leading alef form (four variants) and at most one trailing
     * heh or teh marbuta. Blank input returns "".
     */
    public String _trimarabicprefix(String _letter) throws Exception {
        String _trimed = _letter.trim();
        if (!_trimed.equals("")) {
            if (_trimed.startsWith("\u0623") || _trimed.startsWith("\u0627") || _trimed.startsWith("\u0625")
                    || _trimed.startsWith("\u0622")) {
                _trimed = _trimed.substring(1);
            }
            if (_trimed.endsWith("\u0647") || _trimed.endsWith("\u0629")) {
                _trimed = _trimed.substring(0, _trimed.length() - 1);
            }
        }
        return _trimed;
    }

    // Strips the Arabic definite article and unifies alef and teh marbuta forms.
    public String _normalizearabic(String _text) throws Exception {
        // Order matters: the leading article is stripped before the letter replacements, and an
        // article after a space is removed only after them. Only the two hamza-alef variants are
        // unified.
        return (_text.startsWith("\u0627\u0644") ? _text.substring(2) : _text).replace("\u0623", "\u0627")
                .replace("\u0625", "\u0627").replace("\u0629", "\u0647").replace(" \u0627\u0644", " ").trim();
    }

    /**
     * Recurses through direct children level by level, so each view is visited once.
     */
    public String _settextcolorrecursive(PanelWrapper _p, int _color) throws Exception {
        new ConcreteViewWrapper();
        int _count = _p.getSize();
        for (int _i = 0; _i < _count; _i++) {
            ConcreteViewWrapper _cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _p.Get(_i));
            if (_cv.getObjectOrNull() instanceof ViewGroup) {
                _settextcolorrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) _cv.getObject()), _color);
            } else if (_cv.getObjectOrNull() instanceof TextView && !(_cv.getObjectOrNull() instanceof EditText)) {
                new LabelWrapper();
                LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _cv.getObject());
                // Text already set to the fixed RGB(144, 120, 54) keeps its color, so that color
                // marks views this pass must not touch.
                if (_lbl.getTextColor() != Colors.RGB(144, 120, 54)) {
                    _lbl.setTextColor(_color);
                }
            } else if (_cv.getObjectOrNull() instanceof EditText) {
                new EditTextWrapper();
                EditTextWrapper _et = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) _cv.getObject());
                if (_et.getTextColor() != Colors.RGB(144, 120, 54)) {
                    _et.setTextColor(_color);
                    // When the new color is -1, edit fields also get a fixed hint color so the
                    // hint stays distinct from the typed text.
                    if (_color == -1) {
                        _et.setHintColor(-7829368);
                    }
                }
            } else if (_cv.getObjectOrNull() instanceof EditText) {
                new AutoCompleteEditTextWrapper();
                AutoCompleteEditTextWrapper _act = (AutoCompleteEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new AutoCompleteEditTextWrapper(),
                        (EditText) _cv.getObject());
                if (_act.getTextColor() != Colors.RGB(144, 120, 54)) {
                    _act.setTextColor(_color);
                    if (_color == -1) {
                        _act.setHintColor(-7829368);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Resets the month's counters, persists them, clears the attendance, vacation and IT-ticket
     * tables, and empties the shared folder. An exception at any step is logged and the remaining
     * steps are skipped, so a partial reset is possible.
     */
    public String _resetmonthlydata() throws Exception {
        try {
            // The vacation balance restarts at 14 while the monthly counters return to 0 or empty.
            statemanager._setsetting(getActivityBA(), "vacations_balance", "14");
            statemanager._setsetting(getActivityBA(), "vacations_taken", "0");
            statemanager._setsetting(getActivityBA(), "unpaid_taken_days", "0");
            statemanager._setsetting(getActivityBA(), "vacations_hour_leave", "0");
            statemanager._setsetting(getActivityBA(), "monthly_lateness", "0");
            statemanager._setsetting(getActivityBA(), "monthly_realwork_minutes", "0");
            statemanager._setsetting(getActivityBA(), "month_lateness_alerted", "0");
            statemanager._setsetting(getActivityBA(), "monthly_unjustified_lateness", "0");
            statemanager._setsetting(getActivityBA(), "monthly_unjustified_absences", "0");
            statemanager._setsetting(getActivityBA(), "monthly_unjustified_absence_detailed", "");
            statemanager._setsetting(getActivityBA(), "annual_not_attached_minutes", "0");
            statemanager._setsetting(getActivityBA(), "unpaid_not_attached_minutes", "0");
            // Settings are saved before the tables and files are cleared, so the counter reset
            // persists even if a later step fails.
            statemanager._savesettings(getActivityBA());
            attendance._clearattendance(getActivityBA());
            employeevacationrequest._deleteall(getActivityBA());
            vacationrequest._deleteall(getActivityBA());
            itticketrequest._deleteallrequests(getActivityBA());
            BA.IterableList _files = File.ListFiles(starter._shareddirectory);
            int _count = _files.getSize();
            for (int _i = 0; _i < _count; _i++) {
                String _filename = BA.ObjectToString(_files.Get(_i));
                // Names are matched with contains, so any file whose name includes attachment.jpg
                // or notification.mp3 is kept.
                if (!_filename.contains("attachment.jpg") && !_filename.contains("notification.mp3")) {
                    File.Delete(starter._shareddirectory, _filename.trim());
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("450266144", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
        }
        return "";
    }

    /**
     * Divides text sizes by the user's system font scale to undo that scaling: size 18 at scale
     * 1.2 becomes 15. Running it twice on the same views divides twice, so it should run once per
     * layout.
     */
    public String _scalefontsrecursive(PanelWrapper _p) throws Exception {
        new ConcreteViewWrapper();
        int _count = _p.getSize();
        for (int _i = 0; _i < _count; _i++) {
            ConcreteViewWrapper _cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _p.Get(_i));
            if (_cv.getObjectOrNull() instanceof ViewGroup) {
                _scalefontsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) _cv.getObject()));
            } else if (_cv.getObjectOrNull() instanceof TextView) {
                new LabelWrapper();
                LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _cv.getObject());
                // AppCompatTextView instances are left at their current size.
                if (!Common.GetType(_lbl.getObject()).trim().equals("androidx.appcompat.widget.AppCompatTextView")) {
                    _lbl.setTextSize((float) ((double) _lbl.getTextSize() / (double) Accessibility.Accessibility2.GetUserFontScale()));
                }
            } else if (_cv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                new SpinnerWrapper();
                SpinnerWrapper _spn = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                        (SpinnerWrapper.B4ASpinner) _cv.getObject());
                _spn.setTextSize((float) ((double) _spn.getTextSize() / (double) Accessibility.Accessibility2.GetUserFontScale()));
            } else if (_cv.getObjectOrNull() instanceof Button) {
                new ACFlatButtonWrapper();
                ACFlatButtonWrapper _btn = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                        (Button) _cv.getObject());
                _btn.setTextSize((float) ((double) _btn.getTextSize() / (double) Accessibility.Accessibility2.GetUserFontScale()));
            } else if (_cv.getObjectOrNull() instanceof Button) {
                new ButtonWrapper();
                ButtonWrapper _btnn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                        (Button) _cv.getObject());
                _btnn.setTextSize((float) ((double) _btnn.getTextSize() / (double) Accessibility.Accessibility2.GetUserFontScale()));
            } else if (_cv.getObjectOrNull() instanceof CheckBox) {
                new CompoundButtonWrapper.CheckBoxWrapper();
                CompoundButtonWrapper.CheckBoxWrapper _chk = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(),
                        (CheckBox) _cv.getObject());
                _chk.setTextSize((float) ((double) _chk.getTextSize() / (double) Accessibility.Accessibility2.GetUserFontScale()));
            } else if (_cv.getObjectOrNull() instanceof ScrollView) {
                new ScrollViewWrapper();
                _scalefontsrecursive(((ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(),
                        (ScrollView) _cv.getObject())).getPanel());
            }
        }
        return "";
    }

    public String _setviewalpha(ConcreteViewWrapper _view, float _alpha) throws Exception {
        new JavaObject();
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject()))
                .RunMethod("setAlpha", new Object[]{_alpha});
        return "";
    }

    /**
     * Sets alpha only on direct children that are view groups, not recursively and not on the
     * panel itself; a group's alpha still fades everything drawn inside it.
     */
    public String _setpanelsalpha(PanelWrapper _p, float _alpha) throws Exception {
        new ConcreteViewWrapper();
        int _count = _p.getSize();
        for (int _i = 0; _i < _count; _i++) {
            ConcreteViewWrapper _cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _p.Get(_i));
            if (_cv.getObjectOrNull() instanceof ViewGroup) {
                new JavaObject();
                ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cv.getObject()))
                        .RunMethod("setAlpha", new Object[]{_alpha});
            }
        }
        return "";
    }

    public CanvasWrapper.BitmapWrapper _rotatebitmap(CanvasWrapper.BitmapWrapper _bmp, float _angle) throws Exception {
        JavaObject _matrix = new JavaObject();
        _matrix.InitializeNewInstance("android.graphics.Matrix", (Object[]) Common.Null);
        // The matrix rotates by the angle in degrees; createBitmap with filtering on returns a new
        // bitmap sized to the rotated bounds, so 90 degrees turns 400 by 300 into 300 by 400.
        _matrix.RunMethod("postRotate", new Object[]{_angle});
        JavaObject _bc = new JavaObject();
        _bc.InitializeStatic("android.graphics.Bitmap");
        new CanvasWrapper.BitmapWrapper();
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                (Bitmap) _bc.RunMethod("createBitmap",
                new Object[]{_bmp.getObject(), 0, 0, _bmp.getWidth(), _bmp.getHeight(), _matrix.getObject(), true}));
    }

    public String _addnotification(int _id, String _headertitle, String _titleen, String _titlear, String _bodyen,
            String _bodyar, Object _activitymodule, String _tag, String _type) throws Exception {
        lastnotification._lastnotification _ln = new lastnotification._lastnotification();
        // Records this id as the highest notification id, which _cancelnotifications later uses as
        // the upper end of its cancel range.
        statemanager._setsetting(getActivityBA(), "last_notification_id", BA.NumberToString(_id));
        statemanager._savesettings(getActivityBA());
        // If the notifications screen is not in the foreground the unseen counter goes up by one
        // ("3" becomes "4"); otherwise the entry is marked seen right away because the user is
        // viewing the list.
        if (Common.IsPaused(ba, notificationsactivity.getObject())) {
            statemanager._setsetting(getActivityBA(), "unseen_notifications",
                    BA.NumberToString(Double.parseDouble(statemanager._getsetting2(getActivityBA(),
                    "unseen_notifications", "0")) + 1.0));
            statemanager._savesettings(getActivityBA());
        } else {
            _ln.is_seen = 1;
        }
        _ln.header_title = _headertitle;
        _ln.title_en = _titleen;
        _ln.title_ar = _titlear;
        _ln.body_en = _bodyen;
        _ln.body_ar = _bodyar;
        String _year = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
        String _month = Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()), 2, 0);
        String _day = Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()), 2, 0);
        String _hour = Common.NumberFormat(DateTime.GetHour(DateTime.getNow()), 2, 0);
        String _minute = Common.NumberFormat(DateTime.GetMinute(DateTime.getNow()), 2, 0);
        // Builds a yyyy-MM-dd HH:mm:ss timestamp; each part comes from its own call to
        // DateTime.getNow, and NumberFormat with two minimum digits pads single digits.
        _ln.n_datetime = _year + "-" + _month + "-" + _day + " " + _hour + ":" + _minute + ":"
                + Common.NumberFormat(DateTime.GetSecond(DateTime.getNow()), 2, 0);
        _ln.activity_name = BA.ObjectToString(_activitymodule);
        _ln.tag = _tag.trim();
        // Titles matched after trimming, plus Attendance only for lateness warnings, set action to
        // 1; every other notification gets 0.
        if (_headertitle.trim().equals("General Notification") || _headertitle.trim().equals("Poll")
                || _headertitle.trim().equals("Profile") || _headertitle.trim().equals("New Update")
                || (_headertitle.trim().equals("Attendance") && _type.equals("lateness_warning"))) {
            _ln.action = 1;
        } else {
            _ln.action = 0;
        }
        lastnotification._insert(getActivityBA(), _ln);
        return "";
    }

    /**
     * Writes each profile field to its own settings key and saves once at the end, so the fields
     * are persisted together.
     */
    public String _saveprofile(int _pn, int _fpn, String _fullnameen, String _fullnamear, String _gender,
            String _profilelogofilename, String _email, String _extensions, String _dutynumbers, String _jobposition,
            String _department, String _administrativerole, String _location, String _isprofileupdateallowed,
            String _profilephotoupdateddate) throws Exception {
        statemanager._setsetting(getActivityBA(), "pn", BA.NumberToString(_pn));
        statemanager._setsetting(getActivityBA(), "fpn", BA.NumberToString(_fpn));
        statemanager._setsetting(getActivityBA(), "fullName_en", _fullnameen);
        statemanager._setsetting(getActivityBA(), "fullName_ar", _fullnamear);
        statemanager._setsetting(getActivityBA(), "gender", _gender);
        statemanager._setsetting(getActivityBA(), "profile_logo_filename", _profilelogofilename);
        statemanager._setsetting(getActivityBA(), "email", _email);
        statemanager._setsetting(getActivityBA(), "extensions", _extensions);
        statemanager._setsetting(getActivityBA(), "duty_numbers", _dutynumbers);
        statemanager._setsetting(getActivityBA(), "job_position", _jobposition);
        statemanager._setsetting(getActivityBA(), "department", _department);
        statemanager._setsetting(getActivityBA(), "administrativeRole", _administrativerole);
        statemanager._setsetting(getActivityBA(), "location", _location);
        statemanager._setsetting(getActivityBA(), "is_profile_update_allowed", _isprofileupdateallowed);
        statemanager._setsetting(getActivityBA(), "profile_photo_updated_date", _profilephotoupdateddate);
        statemanager._savesettings(getActivityBA());
        return "";
    }

    /**
     * To, subject and body are trimmed while CC and BCC are added as given, even when empty. A
     * failure to build or start the mail intent is logged, not thrown.
     */
    public String _sendemail(String _to, String _cc, String _bc, String _subject, String _body) throws Exception {
        try {
            Phone.Email _e = new Phone.Email();
            _e.To.Add(_to.trim());
            _e.Subject = _subject.trim();
            _e.Body = _body.trim();
            _e.CC.Add(_cc);
            _e.BCC.Add(_bc);
            Common.StartActivity(ba, _e.GetIntent());
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("451576849", Common.LastException(getActivityBA()).getMessage(), 0);
        }
        return "";
    }

    public String _sharetowhatsapp(String _msg) throws Exception {
        IntentWrapper _sf = new IntentWrapper();
        // Initialized as MAIN and then switched to SEND; the package restriction sends the text to
        // that app alone, with no chooser.
        _sf.Initialize("android.intent.action.MAIN", "");
        _sf.setAction("android.intent.action.SEND");
        _sf.SetPackage("com.whatsapp");
        _sf.SetType("text/plain");
        _sf.PutExtra("android.intent.extra.TEXT", _msg);
        Common.StartActivity(ba, _sf.getObject());
        return "";
    }

    public String _clearcolorsrecursive(PanelWrapper _p) throws Exception {
        new ConcreteViewWrapper();
        // The flat list already contains nested views, and group children are visited again
        // through recursion; setting color 0 twice has the same result as once.
        BA.IterableList _views = _p.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _i = 0; _i < _count; _i++) {
            ConcreteViewWrapper _cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_i));
            if (_cv.getObjectOrNull() instanceof ViewGroup) {
                // Color 0 is fully transparent, so backgrounds are cleared to transparent.
                _cv.setColor(0);
                _clearcolorsrecursive((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) _cv.getObject()));
            } else if (_cv.getObjectOrNull() instanceof TextView) {
                new LabelWrapper();
                LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _cv.getObject());
                _lbl.setColor(0);
            } else if (Common.GetType(_cv.getObject()).trim()
                    .equals("androidx.appcompat.widget.AppCompatImageView")) {
                new ImageViewWrapper();
                ImageViewWrapper _im = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) _cv.getObject());
                _im.setColor(0);
            } else if (!Common.GetType(_cv.getObject()).trim()
                    .equals("androidx.appcompat.widget.AppCompatImageButton")) {
                _cv.setColor(0);
            }
        }
        return "";
    }

    public String _averageandsetpixel(bitmapcreator _bc, int _x, int _y, bitmapcreator._argbcolor[] _clr)
            throws Exception {
        bitmapcreator._argbcolor _average = new bitmapcreator._argbcolor();
        _average.Initialize();
        for (bitmapcreator._argbcolor _c : _clr) {
            _average.r += _c.r;
            _average.g += _c.g;
            _average.b += _c.b;
        }
        // Alpha is forced to 255, so blurred pixels become fully opaque whatever their source
        // alpha was.
        _average.a = 255;
        // Each channel is the truncated mean of the three slots: red 10, 20 and 31 sum to 61,
        // giving 20.
        _average.r = (int) ((double) _average.r / (double) _clr.length);
        _average.g = (int) ((double) _average.g / (double) _clr.length);
        _average.b = (int) ((double) _average.b / (double) _clr.length);
        _bc._setargb(_x, _y, _average);
        return "";
    }

    public String _setclipboardtext(String _newtext) throws Exception {
        Reflection _c = new Reflection();
        _c.Target = _c.GetContext(ba);
        _c.Target = _c.RunMethod2("getSystemService", "clipboard", "java.lang.String");
        // Writes through the clipboard service's setText(CharSequence) and logs the call's return
        // value.
        Common.LogImpl("452690948", BA.ObjectToString(_c.RunMethod2("setText", _newtext, "java.lang.CharSequence")), 0);
        return "";
    }

    public String _setlinespacing(ConcreteViewWrapper _textview, float _add, float _mult) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _textview.getObject();
        // TextView line spacing is line height times mult plus add: add 0 with mult 1.5 gives
        // one-and-a-half spacing.
        _r.RunMethod3("setLineSpacing", BA.NumberToString(_add), "java.lang.float", BA.NumberToString(_mult),
                "java.lang.float");
        return "";
    }

    /**
     * Switches the label to single-line marquee mode; the selection that starts the scrolling is
     * applied on the next message-loop turn.
     */
    public void _setmarquee(LabelWrapper _lbl) throws Exception {
        new ResumableSub_SetMarquee(this, _lbl).resume(ba, null);
    }

    public String _setbackgroundbyname(ConcreteViewWrapper _cv, String _resourcename) throws Exception {
        Reflection _r = new Reflection();
        // Resolves the drawable id from R$drawable like _getdrawablebyname, then sets it as the
        // view's background.
        int _resid = (int) BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA",
                "packageName")) + ".R$drawable", _resourcename));
        _r.Target = _r.GetContext(ba);
        _r.Target = _r.RunMethod("getResources");
        _cv.setBackground((Drawable) _r.RunMethod2("getDrawable", BA.NumberToString(_resid), "java.lang.int"));
        return "";
    }

    public String _setpadding(ConcreteViewWrapper _view, int _left, int _top, int _right, int _bottom)
            throws Exception {
        new JavaObject();
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject()))
                .RunMethod("setPadding", new Object[]{_left, _top, _right, _bottom});
        return "";
    }

    // 3 = Gravity.LEFT, 1 = ClipDrawable.HORIZONTAL
    public String _setprogressdrawable(ProgressBarWrapper _pb, Object _drawable) throws Exception {
        Reflection _r = new Reflection();
        // The clip drawable reveals the supplied drawable in proportion to its level, which the
        // progress bar drives.
        Object _clip = _r.CreateObject2("android.graphics.drawable.ClipDrawable", new Object[]{_drawable, 3, 1},
                new String[]{"android.graphics.drawable.Drawable", "java.lang.int", "java.lang.int"});
        _r.Target = _pb.getObject();
        _r.Target = _r.RunMethod("getProgressDrawable");
        // Replaces the layer with the platform's progress id inside the bar's current progress
        // drawable, which must be a layered drawable that has that layer.
        _r.RunMethod4("setDrawableByLayerId",
                new Object[]{_r.GetStaticField("android.R$id", "progress"), _clip},
                new String[]{"java.lang.int", "android.graphics.drawable.Drawable"});
        return "";
    }

    public String _setshadow(ConcreteViewWrapper _view, float _radius, float _dx, float _dy, int _color)
            throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _view.getObject();
        // Calls TextView.setShadowLayer with the four arguments as given; a radius of 0 removes
        // the shadow.
        _r.RunMethod4("setShadowLayer", new Object[]{_radius, _dx, _dy, _color},
                new String[]{"java.lang.float", "java.lang.float", "java.lang.float", "java.lang.int"});
        return "";
    }

    public String _shareapplink(String _url) throws Exception {
        IntentWrapper _share = new IntentWrapper();
        _share.Initialize("android.intent.action.SEND", "");
        _share.SetType("text/plain");
        _share.PutExtra("android.intent.extra.TEXT", _url.trim());
        // Wraps the send intent in a chooser titled "Share app", so the user picks the target app
        // each time.
        _share.WrapAsIntentChooser("Share app");
        Common.StartActivity(ba, _share.getObject());
        return "";
    }

    public String _openpdfviewer(String _pdfuri, String _pdftitle) throws Exception {
        // The static fields must be set before StartActivity so the viewer reads them when it
        // starts.
        pdfvieweractivity._pdfuri = _pdfuri;
        pdfvieweractivity._pdftitle = _pdftitle;
        Common.StartActivity(ba, pdfvieweractivity.getObject());
        return "";
    }

    /**
     * Blocks the caller until the deadline while DoEvents keeps processing pending UI messages.
     */
    public String _waitmillis(int _millisecs) throws Exception {
        long _endtime = DateTime.getNow() + _millisecs;
        while (DateTime.getNow() < _endtime) {
            Common.DoEvents();
        }
        return "";
    }

    /**
     * Spins without yielding, so the calling thread, the UI thread included, does nothing else
     * until the time passes.
     */
    public String _waitmillisbusy(int _millisecs) throws Exception {
        long _endtime = DateTime.getNow() + _millisecs;
        while (DateTime.getNow() < _endtime) {
        }
        return "";
    }

    public String _shareimagetowhatsapp(String _mobileno, String _text) throws Exception {
        fileprovider _fp = new fileprovider();
        _fp._initialize(ba);
        // Copies the bundled b4a.png into the shared folder each time so the file provider can
        // expose it through a content URI.
        File.Copy(File.getDirAssets(), "b4a.png", starter._shareddirectory, "b4a.png");
        IntentWrapper _sf = new IntentWrapper();
        _sf.Initialize("android.intent.action.MAIN", "");
        // The jid extra is the number followed by the @s.whatsapp.net suffix, and the
        // ContactPicker component is named explicitly.
        _sf.PutExtra("jid", _mobileno + "@s.whatsapp.net");
        _sf.setAction("android.intent.action.SEND");
        _sf.SetPackage("com.whatsapp");
        _sf.SetComponent("com.whatsapp/.ContactPicker");
        _sf.SetType("image/png");
        _sf.PutExtra("android.intent.extra.TEXT", _text);
        _sf.PutExtra("android.intent.extra.STREAM", _fp._getfileuri(starter._shareddirectory, "b4a.png"));
        Common.StartActivity(ba, _sf.getObject());
        return "";
    }

    /**
     * Clears the signed-in user's state: the local profile photo, login and profile settings,
     * counters, local tables and cached files. An exception at any step is logged and the
     * remaining steps are skipped.
     */
    public String _logout() throws Exception {
        try {
            // The stored profile photo file is deleted only when a logo file name is recorded.
            if (!statemanager._getsetting2(getActivityBA(), "profile_logo_filename", "").equals("")) {
                if (File.Exists(starter._runtimepermissions.GetSafeDirDefaultExternal(""), "profile_logo.jpg")) {
                    File.Delete(starter._runtimepermissions.GetSafeDirDefaultExternal(""), "profile_logo.jpg");
                }
            }
            statemanager._setsetting(getActivityBA(), "username", "");
            statemanager._setsetting(getActivityBA(), "token", "");
            statemanager._setsetting(getActivityBA(), "expires_in", "");
            statemanager._setsetting(getActivityBA(), "is_logged_in", "0");
            statemanager._setsetting(getActivityBA(), "pn", "");
            statemanager._setsetting(getActivityBA(), "fpn", "");
            statemanager._setsetting(getActivityBA(), "fullName_en", "");
            statemanager._setsetting(getActivityBA(), "fullName_ar", "");
            statemanager._setsetting(getActivityBA(), "gender", "0");
            statemanager._setsetting(getActivityBA(), "profile_logo_url", "");
            statemanager._setsetting(getActivityBA(), "extensions", "");
            statemanager._setsetting(getActivityBA(), "duty_numbers", "");
            statemanager._setsetting(getActivityBA(), "job_position", "");
            statemanager._setsetting(getActivityBA(), "department", "");
            statemanager._setsetting(getActivityBA(), "administrativeRole", "");
            statemanager._setsetting(getActivityBA(), "location", "");
            statemanager._setsetting(getActivityBA(), "is_profile_update_allowed", "0");
            statemanager._setsetting(getActivityBA(), "profile_photo_updated_date", "");
            statemanager._setsetting(getActivityBA(), "medical_network_last_update", "");
            // Vacation and monthly counters return to the same defaults _resetmonthlydata uses,
            // and preferences such as dark mode and the city settings return to fixed defaults.
            statemanager._setsetting(getActivityBA(), "vacations_balance", "14");
            statemanager._setsetting(getActivityBA(), "vacations_taken", "0");
            statemanager._setsetting(getActivityBA(), "unpaid_taken_days", "0");
            statemanager._setsetting(getActivityBA(), "vacations_hour_leave", "0");
            statemanager._setsetting(getActivityBA(), "monthly_lateness", "0");
            statemanager._setsetting(getActivityBA(), "monthly_realwork_minutes", "0");
            statemanager._setsetting(getActivityBA(), "month_lateness_alerted", "0");
            statemanager._setsetting(getActivityBA(), "monthly_unjustified_absences", "0");
            statemanager._setsetting(getActivityBA(), "monthly_unjustified_absence_detailed", "");
            statemanager._setsetting(getActivityBA(), "monthly_unjustified_lateness", "0");
            statemanager._setsetting(getActivityBA(), "annual_not_attached_minutes", "0");
            statemanager._setsetting(getActivityBA(), "unpaid_not_attached_minutes", "0");
            statemanager._setsetting(getActivityBA(), "vacation_valid_modify_period", "0");
            statemanager._setsetting(getActivityBA(), "weather_city", "Damascus,SY");
            statemanager._setsetting(getActivityBA(), "is_launched_before", "0");
            statemanager._setsetting(getActivityBA(), "is_launched_before_circulars", "0");
            statemanager._setsetting(getActivityBA(), "is_financial_privacy_active", "0");
            statemanager._setsetting(getActivityBA(), "is_financial_privacy_shown", "0");
            statemanager._setsetting(getActivityBA(), "is_dark_mode_enabled", "0");
            statemanager._setsetting(getActivityBA(), "medical_network_city", "\u062f\u0645\u0634\u0642");
            statemanager._setsetting(getActivityBA(), "travel_tickets_fullfree_max", "");
            statemanager._setsetting(getActivityBA(), "travel_tickets_fullfree_src_max", "0");
            statemanager._setsetting(getActivityBA(), "travel_tickets_cat_a_max", "0");
            statemanager._setsetting(getActivityBA(), "travel_tickets_cat_c_max", "0");
            statemanager._setsetting(getActivityBA(), "travel_tickets_fullfree_used", "0");
            statemanager._setsetting(getActivityBA(), "travel_tickets_fullfree_src_used", "0");
            statemanager._setsetting(getActivityBA(), "travel_tickets_cat_a_used", "0");
            statemanager._setsetting(getActivityBA(), "travel_tickets_cat_c_used", "0");
            // Settings are saved before the tables and files are cleared, so the logged-out state
            // persists even if clearing fails.
            statemanager._savesettings(getActivityBA());
            _cleardatabase();
            // The temporary folder is emptied completely, while the shared folder keeps names
            // containing attachment.jpg or notification.mp3.
            BA.IterableList _tempfiles = File.ListFiles(starter._temporarydirectory);
            int _tempcount = _tempfiles.getSize();
            for (int _i = 0; _i < _tempcount; _i++) {
                String _filename = BA.ObjectToString(_tempfiles.Get(_i));
                File.Delete(starter._temporarydirectory, _filename.trim());
            }
            BA.IterableList _sharedfiles = File.ListFiles(starter._shareddirectory);
            int _sharedcount = _sharedfiles.getSize();
            for (int _i = 0; _i < _sharedcount; _i++) {
                String _filename = BA.ObjectToString(_sharedfiles.Get(_i));
                if (!_filename.contains("attachment.jpg") && !_filename.contains("notification.mp3")) {
                    File.Delete(starter._shareddirectory, _filename.trim());
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("450200649", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender for the current thread, then reports SubNotFound for every sub name.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public void _activity_permissionresult(String _permission, boolean _result) throws Exception {}

    public void _jobdone(httpjob _j) throws Exception {}

    public contactsutils._cucontact _getcontact(String _id, String _androidprefix) throws Exception {
        return null;
    }

    /**
     * State machine for the notification-permission check: it returns true when no request is
     * needed or notifications are already on, otherwise prompts and returns the user's answer, and
     * returns false on any exception.
     */
    public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
        Phone _p = null;
        JavaObject _ctxt = null;
        int _targetsdkversion = 0;
        JavaObject _notificationsmanager = null;
        boolean _notificationsenabled = false;
        RuntimePermissions _rp = null;
        String _permission = "";
        boolean _result = false;
        globaltasks parent;

        public ResumableSub_CheckAndRequestNotificationPermission(globaltasks parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state and either breaks to run it or returns to suspend or
            // finish; catchState names the state an exception jumps to.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            this.state = 1;
                            break;
                        case 1:
                            // From here on catchState is 23, so an exception in any later step
                            // ends the sub with false.
                            this.state = 24;
                            this.catchState = 23;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 4;
                            this.catchState = 23;
                            _p = new Phone();
                            break;
                        case 4:
                            this.state = 9;
                            // The runtime notification permission exists from API 33, so earlier
                            // devices return true without asking.
                            if (Phone.getSdkVersion() < 33) {
                                this.state = 6;
                            }
                            break;
                        case 6:
                            this.state = 9;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 9:
                            this.state = 10;
                            _ctxt = new JavaObject();
                            _ctxt.InitializeContext(ba);
                            _targetsdkversion = (int) BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",
                                    (Object[]) Common.Null).GetField("targetSdkVersion"));
                            break;
                        case 10:
                            this.state = 15;
                            // An app targeting an SDK below 33 is treated as not needing the
                            // runtime request and returns true.
                            if (_targetsdkversion < 33) {
                                this.state = 12;
                            }
                            break;
                        case 12:
                            this.state = 15;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 15:
                            this.state = 16;
                            _notificationsmanager = new JavaObject();
                            _notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                    _ctxt.RunMethod("getSystemService", new Object[]{"notification"}));
                            // Asks the notification service whether notifications are already
                            // enabled; if they are, the result is true without prompting.
                            _notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",
                                    (Object[]) Common.Null));
                            break;
                        case 16:
                            this.state = 21;
                            if (_notificationsenabled) {
                                this.state = 18;
                            }
                            break;
                        case 18:
                            this.state = 21;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 21:
                            this.state = 24;
                            _rp = new RuntimePermissions();
                            // Requests the permission, then suspends until the
                            // activity_permissionresult event arrives; state 25 handles that
                            // result.
                            _rp.CheckAndRequest(ba, "android.permission.POST_NOTIFICATIONS");
                            Common.WaitFor("activity_permissionresult", ba, this, null);
                            this.state = 25;
                            return;
                        case 23:
                            this.state = 24;
                            this.catchState = 0;
                            // Exception path: reports false so callers treat a failed check as not
                            // granted.
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        case 24:
                            this.state = -1;
                            this.catchState = 0;
                            break;
                        case 25:
                            this.state = 24;
                            // The event carries the permission name first and the granted flag
                            // second, and the flag becomes the sub's result.
                            _permission = (String) result[0];
                            _result = (Boolean) result[1];
                            Common.LogImpl("448889872", _permission + ": " + BA.ObjectToString(_result), 0);
                            Common.ReturnFromResumableSub(this, _result);
                            return;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With catchState 0 there is no handler, so the exception propagates to the
                    // caller.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * State machine for downloading to a file: start the job, wait for its jobdone, write the body
     * on success, then release the job whatever the outcome.
     */
    public static class ResumableSub_downloadImageToFile extends BA.ResumableSub {
        httpjob _j = null;
        File.OutputStreamWrapper _out = null;
        globaltasks parent;
        String _link;
        String _dir;
        String _filename;
        Object _targetmodule;

        public ResumableSub_downloadImageToFile(globaltasks parent, String _link, String _dir, String _filename,
                Object _targetmodule) {
            this.parent = parent;
            this._link = _link;
            this._dir = _dir;
            this._filename = _filename;
            this._targetmodule = _targetmodule;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _j = new httpjob();
                        // The job is created with an empty name and the caller's target module.
                        _j._initialize(ba, "", _targetmodule);
                        _j._download(_link);
                        // The wait is tied to this job, so a jobdone raised for another job does
                        // not resume this sub.
                        Common.WaitFor("jobdone", ba, this, _j);
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _j = (httpjob) result[0];
                        break;
                    case 1:
                        this.state = 4;
                        if (_j._success) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        _out = new File.OutputStreamWrapper();
                        // Overwrites any existing file, copies the whole response stream, then
                        // closes the output.
                        _out = File.OpenOutput(_dir, _filename, false);
                        File.Copy2(_j._getinputstream().getObject(), _out.getObject());
                        _out.Close();
                        break;
                    case 4:
                        this.state = -1;
                        // Releasing runs after both success and failure, since state 1 moves to 4
                        // either way.
                        _j._release();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same flow as the file download, except a successful response is decoded as a bitmap and set
     * on the image view.
     */
    public static class ResumableSub_downloadImageToView extends BA.ResumableSub {
        httpjob _j = null;
        globaltasks parent;
        String _link;
        ImageViewWrapper _iv;
        Object _targetmodule;

        public ResumableSub_downloadImageToView(globaltasks parent, String _link, ImageViewWrapper _iv,
                Object _targetmodule) {
            this.parent = parent;
            this._link = _link;
            this._iv = _iv;
            this._targetmodule = _targetmodule;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _j = new httpjob();
                        _j._initialize(ba, "", _targetmodule);
                        _j._download(_link);
                        Common.WaitFor("jobdone", ba, this, _j);
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _j = (httpjob) result[0];
                        break;
                    case 1:
                        this.state = 4;
                        if (_j._success) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        _iv.setBitmap(_j._getbitmap().getObject());
                        break;
                    case 4:
                        this.state = -1;
                        _j._release();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Plain record returned by _getfileinfo; all values are strings, including size and the
     * formatted date.
     */
    public static class _fileinfo {
        public boolean IsInitialized;
        public String Name;
        public String MimeType;
        public String Size;
        public String LastModified;
        public String localFileName;

        /**
         * Sets every string to empty and marks the record initialized.
         */
        public void Initialize() {
            IsInitialized = true;
            Name = "";
            MimeType = "";
            Size = "";
            LastModified = "";
            localFileName = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class ResumableSub_SetMarquee extends BA.ResumableSub {
        JavaObject _jo = null;
        globaltasks parent;
        LabelWrapper _lbl;

        public ResumableSub_SetMarquee(globaltasks parent, LabelWrapper _lbl) {
            this.parent = parent;
            this._lbl = _lbl;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        _lbl.setSingleLine(true);
                        _lbl.setEllipsize("MARQUEE");
                        _jo = new JavaObject();
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lbl.getObject());
                        // Sleep 0 returns to the message loop so the label's new single-line
                        // marquee setup is applied before selection.
                        Common.Sleep(parent.getActivityBA(), this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        // A marquee scrolls only while the view is selected, so selecting it
                        // starts the scroll.
                        _jo.RunMethod("setSelected", new Object[]{true});
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Plain day, month and year record; all fields are 0 until set.
     */
    public static class _date {
        public boolean IsInitialized;
        public int Day;
        public int Month;
        public int Year;

        public void Initialize() {
            IsInitialized = true;
            Day = 0;
            Month = 0;
            Year = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
