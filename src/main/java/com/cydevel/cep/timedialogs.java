/*
 * Implements a modal time picker drawn over an activity: an hour and minute display with arrow
 * labels in a coloured header, an eleven-key keypad, and OK and Cancel buttons. _initialize must
 * run first, to store the host activity and starting time and to load the key and caption lists;
 * _setcolors and _setduration take effect only if called before _show. _show builds the views,
 * then spins on DoEvents until a button handler sets _dialogresult. Keypad, arrow and digit taps
 * edit the hour and minute labels through the shared _keypadstate, and each keypad or arrow press
 * refreshes a 12-hour subtitle. On OK the labels are parsed back into ticks and stored in
 * _starttime and _dialogduration.
 */
package com.cydevel.cep;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import de.amberhome.objects.appcompat.ACFlatButtonWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance owns one dialog's views and keypad state, while the static htSubs table is shared
 * by all instances.
 */
public class timedialogs extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only on the first call and fills the static htSubs table once for the
     * class, so later instances reuse it. It then runs _class_globals, by reflection in shell mode
     * or as an event otherwise, which resets every field, so calling this again discards views and
     * state built earlier.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.cydevel.cep.timedialogs");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.cydevel.cep.timedialogs.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    /**
     * _starttime and _dialogduration both receive the picked time in ticks when OK is pressed;
     * _dialogduration also seeds the hour and minute shown when the dialog is built.
     */
    public long _starttime = 0L;
    /**
     * True after _initialize and while _show runs; _show sets it false when the dialog closes.
     */
    public boolean _initialized = false;
    /**
     * Last title text built by _timer1_tick.
     */
    public String _pendingtext = "";
    public Timer _clocktimer = null;
    public int _accentcolor = 0;
    public ActivityWrapper _dialogactivity = null;
    public long _dialogduration = 0L;
    /**
     * Stays 0 while the dialog is open; a button handler sets a DialogResponse value, which ends
     * the wait loop in _show and becomes its return value.
     */
    public int _dialogresult = 0;
    public PanelWrapper _backgroundpanel = null;
    public PanelWrapper _dialogpanel = null;
    public PanelWrapper _headerpanel = null;
    public ACFlatButtonWrapper _buttonok = null;
    public ACFlatButtonWrapper _buttoncancel = null;
    public LabelWrapper _hourlabel = null;
    public LabelWrapper _minutelabel = null;
    public LabelWrapper _spacerlabel = null;
    public LabelWrapper _keylabel = null;
    public LabelWrapper _titlelabel = null;
    public LabelWrapper _messagelabel = null;
    public LabelWrapper _subtitlelabel = null;
    /**
     * Captions for OK at index 0 and Cancel at index 1, filled by _loadlocalizedtexts.
     */
    public List _buttoncaptions = null;
    /**
     * Index 0 is the prefix that _timer1_tick puts before the clock text.
     */
    public List _titletexts = null;
    public List _messagetexts = null;
    /**
     * Keypad captions in grid order, row by row from the top: 7 8 9, then 4 5 6, then 1 2 3, then
     * 0 and C.
     */
    public List _keylabels = null;
    /**
     * Per-field editing state read and written by the keypad, arrow and field-selection handlers.
     */
    public _mytype _keypadstate = null;
    /**
     * _textcolor colours key and button text and _backgroundcolor the keypad panel; both stay 0
     * unless _setcolors runs before _show.
     */
    public int _textcolor = 0;
    public int _backgroundcolor = 0;
    public main _main = null;
    public homeactivity _homeactivity = null;
    /**
     * _starter supplies the accent colour, text colour, typefaces and the font-scaling helper used
     * by the layout methods.
     */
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
 * Hides the backdrop at once and sets the negative response; _show then removes the backdrop once
 * its loop sees the result.
 */
public String  _buttoncancel_click() throws Exception{
_backgroundpanel.setVisible(__c.False);
_dialogresult = __c.DialogResponse.NEGATIVE;
return "";
}
/**
 * Joins the labels into HH:mm text and parses it with DateTime.TimeParse, which relies on the
 * HH:mm format set in _layoutkeyboard; labels 07 and 45 give today's date at 07:45 in ticks. The
 * backdrop is not hidden here; _show removes it after its loop ends.
 */
public String  _buttonok_click() throws Exception{
_starttime = _dialogduration = __c.DateTime.TimeParse(_hourlabel.getText()+":"+_minutelabel.getText());
_dialogresult = __c.DialogResponse.POSITIVE;
return "";
}
/**
 * Resets every field and replaces each view wrapper and list with a fresh uninitialized one; the
 * accent colour is copied from _starter at this moment. _keypadstate gets a new _mytype whose
 * arrays stay null until _initstate calls Initialize.
 */
public String  _class_globals() throws Exception{
_starttime = 0L;
_initialized = false;
_pendingtext = "";
_clocktimer = new Timer();
_accentcolor = _starter._fcolor;
_dialogactivity = new ActivityWrapper();
_dialogduration = 0L;
_dialogresult = 0;
_backgroundpanel = new PanelWrapper();
_dialogpanel = new PanelWrapper();
_headerpanel = new PanelWrapper();
_buttonok = new ACFlatButtonWrapper();
_buttoncancel = new ACFlatButtonWrapper();
_hourlabel = new LabelWrapper();
_minutelabel = new LabelWrapper();
_spacerlabel = new LabelWrapper();
_keylabel = new LabelWrapper();
_titlelabel = new LabelWrapper();
_messagelabel = new LabelWrapper();
_subtitlelabel = new LabelWrapper();
_buttoncaptions = new List();
_titletexts = new List();
_messagetexts = new List();
_keylabels = new List();
_keypadstate = new _mytype();
_textcolor = 0;
_backgroundcolor = 0;
return "";
}
/**
 * Closes the dialog from code exactly as a Cancel tap would, so a waiting _show returns the
 * negative response.
 */
public String  _dismiss() throws Exception{
_buttoncancel_click();
return "";
}
/**
 * Builds a solid drawable with corners rounded by 25 dip, used for key backgrounds and the
 * pressed-key highlight.
 */
public ColorDrawable  _colordrawable(int _color) throws Exception{
ColorDrawable _cd = null;
_cd = new ColorDrawable();
_cd.Initialize(_color,__c.DipToCurrent((int) (25)));
return _cd;
}
/**
 * Rebuilds the keypad panel from scratch; RemoveAllViews first means the second call, made by
 * _buildtimedisplay after _show already called this, leaves one set of keys and buttons rather
 * than two. It also sets the global time format to HH:mm, which the parsing in _buttonok_click and
 * the formatting in _timer1_tick depend on. _keylabels and _buttoncaptions must already be filled,
 * so _initialize must have run.
 */
public String  _layoutkeyboard() throws Exception{
LabelWrapper _t = null;
int _i = 0;
_dialogpanel.RemoveAllViews();
__c.DateTime.setTimeFormat("HH:mm");
if (_titlelabel.IsInitialized()) { 
_titlelabel.RemoveView();};
if (_messagelabel.IsInitialized()) { 
_messagelabel.RemoveView();};
{
// Eleven keys, one per entry of _keylabels; all share the event name Keyboard, so every tap goes
// to _keyboard_click.
final int step13 = 1;
final int limit13 = (int) (10);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_t = new LabelWrapper();
_t.Initialize(ba,"Keyboard");
_t.setText(BA.ObjectToCharSequence(_keylabels.Get(_i)));
// Digit keys carry their own digit as tag; _keyboard_click reads the tag, not the text, to tell
// digits from clear.
if (__c.Not(_t.getText().contains("C"))) { 
_t.setTag((Object)(_t.getText()));
 }else {
// the clear key gets a tag outside the digit range
_t.setTag((Object)("10"));
 };
_t.setBackground((android.graphics.drawable.Drawable)(_colordrawable(__c.Colors.ARGB((int) (15),(int) (0),(int) (0),(int) (0))).getObject()));
_t.setTextColor(_textcolor);
_t.setGravity(__c.Gravity.CENTER);
_t.setTypeface(__c.Typeface.DEFAULT);
_t.setTextSize((float) (20f));
// Keys are 50 dip squares on a 54 dip pitch, in columns at x 60, 114 and 168 and rows at y 10, 64,
// 118 and 172. The last row holds only two keys, so 0 sits in the middle column and C on the
// right; index 4, the 5 key, lands at (114, 64).
if (_i==0) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==1) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (114)),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==2) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (168)),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==3) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (64)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==4) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (114)),__c.DipToCurrent((int) (64)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==5) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (168)),__c.DipToCurrent((int) (64)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==6) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (118)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==7) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (114)),__c.DipToCurrent((int) (118)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==8) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (168)),__c.DipToCurrent((int) (118)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==9) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (114)),__c.DipToCurrent((int) (172)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
if (_i==10) { 
_dialogpanel.AddView((android.view.View)(_t.getObject()),__c.DipToCurrent((int) (168)),__c.DipToCurrent((int) (172)),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));};
 }
};
// portrait orientation
if ((__c.PerYToCurrent((float) (100),ba)) > (__c.PerXToCurrent((float) (100),ba))) { 
// The message label is only created and added in portrait; in landscape it stays uninitialized, so
// the IsInitialized check above skips it on the next build.
_messagelabel.Initialize(ba,"");
_messagelabel.setGravity(__c.Gravity.LEFT);
_messagelabel.setTextSize((float) (10));
_messagelabel.setTextColor(_accentcolor);
_messagelabel.setColor(__c.Colors.Transparent);
_dialogpanel.AddView((android.view.View)(_messagelabel.getObject()),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (225)),__c.DipToCurrent((int) (270)),__c.DipToCurrent((int) (20)));
 };
// Cancel takes caption 1 and OK caption 0; their event names route taps to _buttoncancel_click and
// _buttonok_click.
_buttoncancel.Initialize(ba,"ButtonCancel");
_buttoncancel.setColor(__c.Colors.ARGB((int) (15),(int) (0),(int) (0),(int) (0)));
_buttoncancel.setTextColor(_textcolor);
_buttoncancel.setGravity(__c.Gravity.CENTER);
_buttoncancel.setTypeface((android.graphics.Typeface)(_starter._regulartypeface.getObject()));
_buttoncancel.setText(BA.ObjectToCharSequence(_buttoncaptions.Get((int) (1))));
_buttoncancel.setTextSize((float) (13));
// Both buttons end at the panel bottom: 230 plus 40 matches the 270 dip portrait panel _show
// creates, and 240 plus 40 matches the 280 dip landscape one.
if ((__c.PerYToCurrent((float) (100),ba)) > (__c.PerXToCurrent((float) (100),ba))) { 
_dialogpanel.AddView((android.view.View)(_buttoncancel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (230)),__c.DipToCurrent((int) (138)),__c.DipToCurrent((int) (40)));
 }else {
_dialogpanel.AddView((android.view.View)(_buttoncancel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (240)),__c.DipToCurrent((int) (138)),__c.DipToCurrent((int) (40)));
 };
_buttonok.Initialize(ba,"ButtonOk");
_buttonok.setColor(__c.Colors.ARGB((int) (15),(int) (0),(int) (0),(int) (0)));
_buttonok.setTextColor(_textcolor);
_buttonok.setGravity(__c.Gravity.CENTER);
_buttonok.setTypeface((android.graphics.Typeface)(_starter._regulartypeface.getObject()));
_buttonok.setText(BA.ObjectToCharSequence(_buttoncaptions.Get((int) (0))));
_buttonok.setTextSize((float) (13));
if ((__c.PerYToCurrent((float) (100),ba)) > (__c.PerXToCurrent((float) (100),ba))) { 
_dialogpanel.AddView((android.view.View)(_buttonok.getObject()),__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (230)),__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (40)));
 }else {
_dialogpanel.AddView((android.view.View)(_buttonok.getObject()),__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (240)),__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (40)));
 };
// Fonts are scaled only after all children are added, so every key and button is covered.
_dialogpanel.setColor(_backgroundcolor);
_starter._globaltasks._scalefontsrecursive(_dialogpanel);
return "";
}
/**
 * Fills the header panel with a caption strip holding the given title, the hour and minute digits
 * around a colon, arrow labels above and below each number, an underline for the active field, and
 * a 12-hour subtitle. Hour and minute start from _dialogduration read in the device time zone. It
 * ends by laying out the keypad again and making the hour field active.
 */
public String  _buildtimedisplay(String _captionprefix) throws Exception{
LabelWrapper _primer = null;
LabelWrapper _glifo = null;
LabelWrapper _hourup = null;
LabelWrapper _hourdown = null;
LabelWrapper _minuteup = null;
LabelWrapper _minutedown = null;
_primer = new LabelWrapper();
_glifo = new LabelWrapper();
_primer.Initialize(ba,"");
_primer.setGravity(__c.Gravity.CENTER);
_primer.setText(BA.ObjectToCharSequence(_captionprefix));
_primer.setTypeface((android.graphics.Typeface)(_starter._regulartypeface.getObject()));
_primer.setTextSize((float) (14));
_primer.setTextColor(_starter._textoragecolor);
_primer.setColor(_accentcolor);
_headerpanel.AddView((android.view.View)(_primer.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (280)),__c.DipToCurrent((int) (30)));
// the ":" separator between hours and minutes
_glifo.Initialize(ba,"");
_glifo.setGravity(__c.Gravity.LEFT);
_glifo.setText(BA.ObjectToCharSequence(":"));
_glifo.setTypeface((android.graphics.Typeface)(_starter._globalfonttypeface_numbers.getObject()));
_glifo.setTextSize((float) (80));
_glifo.setWidth(__c.DipToCurrent((int) (20)));
_glifo.setTextColor(_starter._textoragecolor);
_glifo.setColor(__c.Colors.Transparent);
// The colon's left edge is 140 minus 10 dip, half its 20 dip width left of the middle of the 280
// dip header; the hour and minute labels are then placed from its edges, so their positions read
// back the colon's left and width.
_headerpanel.AddView((android.view.View)(_glifo.getObject()),__c.DipToCurrent((int) (140))-__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (64)),__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (100)));
// The event name LH makes a tap on the hour digits call _lh_click.
_hourlabel.Initialize(ba,"LH");
_hourlabel.setGravity(__c.Gravity.CENTER);
// NumberFormat with two minimum integer digits and no fraction pads to two places, so hour 7 shows
// as 07.
_hourlabel.setText(BA.ObjectToCharSequence(__c.NumberFormat(__c.DateTime.GetHour(_dialogduration),(int) (2),(int) (0))));
_hourlabel.setTypeface((android.graphics.Typeface)(_starter._globalfonttypeface_numbers.getObject()));
_hourlabel.setTextSize((float) (80));
_hourlabel.setTextColor(_starter._textoragecolor);
_hourlabel.setColor(__c.Colors.Transparent);
_headerpanel.AddView((android.view.View)(_hourlabel.getObject()),_glifo.getLeft()-__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (64)),__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (100)));
_hourup = new LabelWrapper();
// The arrow labels use Material Icons glyphs; the event names lblH_up, lblH_down, lblM_up and
// lblM_down route taps to the matching step handlers.
_hourup.Initialize(ba,"lblH_up");
_hourup.setGravity(__c.Gravity.CENTER);
_hourup.setTypeface(__c.Typeface.getMATERIALICONS());
_hourup.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe5ce))));
_hourup.setTextSize((float) (30));
_hourup.setTextColor(_starter._textoragecolor);
_hourup.setColor(__c.Colors.Transparent);
// Arrows share the digit label's left and width, with the top arrow at y 26 and the bottom one at
// y 162, just above and below the 100 dip tall digits at y 64.
_headerpanel.AddView((android.view.View)(_hourup.getObject()),_hourlabel.getLeft(),__c.DipToCurrent((int) (26)),_hourlabel.getWidth(),__c.DipToCurrent((int) (40)));
_hourdown = new LabelWrapper();
_hourdown.Initialize(ba,"lblH_down");
_hourdown.setGravity(__c.Gravity.CENTER);
_hourdown.setTypeface(__c.Typeface.getMATERIALICONS());
_hourdown.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe5cf))));
_hourdown.setTextSize((float) (30));
_hourdown.setTextColor(_starter._textoragecolor);
_hourdown.setColor(__c.Colors.Transparent);
_headerpanel.AddView((android.view.View)(_hourdown.getObject()),_hourlabel.getLeft(),__c.DipToCurrent((int) (162)),_hourlabel.getWidth(),__c.DipToCurrent((int) (40)));
_minutelabel.Initialize(ba,"LM");
_minutelabel.setGravity(__c.Gravity.CENTER);
_minutelabel.setText(BA.ObjectToCharSequence(__c.NumberFormat(__c.DateTime.GetMinute(_dialogduration),(int) (2),(int) (0))));
_minutelabel.setTypeface((android.graphics.Typeface)(_starter._globalfonttypeface_numbers.getObject()));
_minutelabel.setTextSize((float) (80));
_minutelabel.setTextColor(_starter._textoragecolor);
_minutelabel.setColor(__c.Colors.Transparent);
_headerpanel.AddView((android.view.View)(_minutelabel.getObject()),_glifo.getLeft()+_glifo.getWidth(),__c.DipToCurrent((int) (64)),__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (100)));
_minuteup = new LabelWrapper();
_minuteup.Initialize(ba,"lblM_up");
_minuteup.setGravity(__c.Gravity.CENTER);
_minuteup.setTypeface(__c.Typeface.getMATERIALICONS());
_minuteup.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe5ce))));
_minuteup.setTextSize((float) (30));
_minuteup.setTextColor(_starter._textoragecolor);
_minuteup.setColor(__c.Colors.Transparent);
_headerpanel.AddView((android.view.View)(_minuteup.getObject()),_minutelabel.getLeft(),__c.DipToCurrent((int) (26)),_minutelabel.getWidth(),__c.DipToCurrent((int) (40)));
_minutedown = new LabelWrapper();
_minutedown.Initialize(ba,"lblM_down");
_minutedown.setGravity(__c.Gravity.CENTER);
_minutedown.setTypeface(__c.Typeface.getMATERIALICONS());
_minutedown.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe5cf))));
_minutedown.setTextSize((float) (30));
_minutedown.setTextColor(_starter._textoragecolor);
_minutedown.setColor(__c.Colors.Transparent);
_headerpanel.AddView((android.view.View)(_minutedown.getObject()),_minutelabel.getLeft(),__c.DipToCurrent((int) (162)),_minutelabel.getWidth(),__c.DipToCurrent((int) (40)));
// underline marking the field being edited
_spacerlabel.Initialize(ba,"");
_spacerlabel.setText(BA.ObjectToCharSequence(""));
_spacerlabel.setColor(_starter._textoragecolor);
// Starts under the hour label, 4 dip above its bottom edge; _lh_click and _lm_click slide it
// between fields.
_headerpanel.AddView((android.view.View)(_spacerlabel.getObject()),_hourlabel.getLeft(),_hourlabel.getTop()+_hourlabel.getHeight()-__c.DipToCurrent((int) (4)),_hourlabel.getWidth(),__c.DipToCurrent((int) (8)));
// The digit labels and underline overlap the arrows slightly, so raising the arrows keeps them
// drawn on top and receiving taps.
_hourup.BringToFront();
_minuteup.BringToFront();
_hourdown.BringToFront();
_minutedown.BringToFront();
_subtitlelabel.Initialize(ba,"");
_subtitlelabel.setGravity(__c.Gravity.CENTER);
_subtitlelabel.setTypeface((android.graphics.Typeface)(_starter._globalfonttypeface_numbers.getObject()));
_subtitlelabel.setTextSize((float) (25));
_subtitlelabel.setTextColor(_starter._textoragecolor);
_subtitlelabel.setColor(__c.Colors.Transparent);
// The subtitle stays empty until _updatetimetext runs on the first keypad or arrow press.
_headerpanel.AddView((android.view.View)(_subtitlelabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (198)),__c.DipToCurrent((int) (280)),__c.DipToCurrent((int) (30)));
_starter._globaltasks._scalefontsrecursive(_headerpanel);
_layoutkeyboard();
// hour field active, minute and second fields passive
_keypadstate.nClick[(int) (0)] = (int) (1);
_keypadstate.nSteps[(int) (0)] = (int) (0);
_keypadstate.nClick[(int) (1)] = (int) (0);
_keypadstate.nSteps[(int) (1)] = (int) (0);
_keypadstate.nClick[(int) (2)] = (int) (0);
_keypadstate.nSteps[(int) (2)] = (int) (0);
_hourlabel.setTextColor(_starter._textoragecolor);
_minutelabel.setTextColor(_starter._textoragecolor);
return "";
}
/**
 * Must be called before any other method. It creates the BA context and resets fields, then stores
 * the host activity and the starting time in ticks and loads the keypad and caption lists. Calling
 * it again on the same instance resets all state.
 */
public String  _initialize(BA _ba,ActivityWrapper _mcompleteactivity,long _duration) throws Exception{
innerInitialize(_ba);
_initialized = __c.True;
_dialogactivity = _mcompleteactivity;
_dialogduration = _duration;
_initstate();
_loadlocalizedtexts();
return "";
}
/**
 * Loads the keypad captions and allocates the three state arrays with every field inactive;
 * _keypadstate.Initialize must run before any index is read, since _class_globals leaves the
 * arrays null.
 */
public String  _initstate() throws Exception{
_keylabels.Initialize();
_keylabels = __c.ArrayToList(new String[]{"7","8","9","4","5","6","1","2","3","0","C"});
_keypadstate.Initialize();
_keypadstate.nClick[(int) (0)] = (int) (0);
_keypadstate.nClick[(int) (1)] = (int) (0);
_keypadstate.nClick[(int) (2)] = (int) (0);
_keypadstate.nSteps[(int) (0)] = (int) (0);
_keypadstate.nSteps[(int) (1)] = (int) (0);
_keypadstate.nSteps[(int) (2)] = (int) (0);
_keypadstate.nValue[(int) (0)] = (int) (0);
_keypadstate.nValue[(int) (1)] = (int) (0);
_keypadstate.nValue[(int) (2)] = (int) (0);
return "";
}
/**
 * Picks the button captions and clock title for the device language. pl and ar get their own
 * texts, the other listed codes share the English ones, and any unlisted code reaches the default
 * branch, whose title wording differs slightly. Every branch stores a single empty message text.
 */
public String  _loadlocalizedtexts() throws Exception{
String _language = "";
new CSBuilder();
_messagetexts.Initialize();
_language = _devicelanguage();
// switchObjectToInt gives the index of the matching code, or -1 when none matches, which selects
// default.
switch (BA.switchObjectToInt(_language,"it","fr","ru","es","de","pt","ko","pl","ar")) {
case 0: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time is now:"});
 break; }
case 1: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time is now:"});
 break; }
case 2: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time is now:"});
 break; }
case 3: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time is now:"});
 break; }
case 4: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time is now:"});
 break; }
case 5: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time is now:"});
 break; }
case 6: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time is now:"});
 break; }
case 7: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","ANULUJ"});
_titletexts = __c.ArrayToList(new String[]{"Czas jest teraz:"});
 break; }
case 8: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"\u0645\u0648\u0627\u0641\u0642","\u062a\u0631\u0627\u062c\u0639"});
_titletexts = __c.ArrayToList(new String[]{"\u0627\u0644\u0648\u0642\u062a \u0627\u0644\u0622\u0646:"});
 break; }
default: {
_messagetexts = __c.ArrayToList(new String[]{""});
_buttoncaptions = __c.ArrayToList(new String[]{"OK","CANCEL"});
_titletexts = __c.ArrayToList(new String[]{"The time now is:"});
 break; }
}
;
return "";
}
public boolean  _isinitialized() throws Exception{
return _initialized;
}
/**
 * Handles every keypad tap. Tags 0 to 9 enter a digit into whichever field nClick marks active,
 * and tag 10, the C key, falls to default and clears that field. The pressed key is highlighted,
 * held for 100 ms while events keep running, then restored, and the subtitle is refreshed.
 */
public String  _keyboard_click() throws Exception{
int _ktag = 0;
// ignore key presses while no field is active
if (_keypadstate.nClick[(int) (0)]==0 && _keypadstate.nClick[(int) (1)]==0 && _keypadstate.nClick[(int) (2)]==0) { 
return "";
 };
_keylabel.Initialize(ba,"");
// Sender is the tapped key's TextView; wrapping it lets the highlight change that actual view.
_keylabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(__c.Sender(ba)));
_keylabel.setBackground((android.graphics.drawable.Drawable)(_colordrawable(_accentcolor).getObject()));
_keylabel.setTextColor(__c.Colors.White);
_ktag = (int) (BA.ObjectToNumber(_keylabel.getTag()));
switch (BA.switchObjectToInt(_keylabel.getTag(),"0","1","2","3","4","5","6","7","8","9")) {
case 0: 
case 1: 
case 2: 
case 3: 
case 4: 
case 5: 
case 6: 
case 7: 
case 8: 
case 9: {
_keylabel.setText(BA.ObjectToCharSequence(_keylabel.getTag()));
// hours
if (_keypadstate.nClick[(int) (0)]==1) { 
// Two-press entry of 00 to 23, with nSteps counting digits typed and nValue holding the first
// digit. A first 0 shows 00 and stays at step 0; another first digit d shows 0d and waits for a
// second. On the second press a first digit 1, or 2 with a key 0 to 3, joins both digits;
// otherwise the new key starts over as a single-digit hour. So 1 then 7 gives 01 then 17; 2 then 5
// gives 02 then 05; 5 then 3 gives 05 then 03.
if (_keypadstate.nSteps[(int) (0)]==0) { 
if (_keylabel.getText().contains("0")) { 
_hourlabel.setText(BA.ObjectToCharSequence("00"));
_keypadstate.nValue[(int) (0)] = (int) (0);
_keypadstate.nSteps[(int) (0)] = (int) (0);
 }else {
_hourlabel.setText(BA.ObjectToCharSequence("0"+_keylabel.getText()));
_keypadstate.nValue[(int) (0)] = (int) (Double.parseDouble(_keylabel.getText()));
_keypadstate.nSteps[(int) (0)] = (int) (1);
 };
 }else if(_keypadstate.nSteps[(int) (0)]==1) { 
if (_keypadstate.nValue[(int) (0)]>=0 && _keypadstate.nValue[(int) (0)]<=3) { 
// First digit 3 is treated like 4 to 9, except nValue keeps 3; since nSteps returns to 0, the next
// press is read as a first digit and that value is not used.
if (_keypadstate.nValue[(int) (0)]>=3) { 
_hourlabel.setText(BA.ObjectToCharSequence("0"+_keylabel.getText()));
_keypadstate.nClick[(int) (0)] = (int) (1);
_keypadstate.nSteps[(int) (0)] = (int) (0);
 }else if(_keypadstate.nValue[(int) (0)]>=2 && _ktag>=4 && _ktag<=9) { 
_hourlabel.setText(BA.ObjectToCharSequence("0"+_keylabel.getText()));
_keypadstate.nValue[(int) (0)] = (int) (Double.parseDouble(_keylabel.getText()));
_keypadstate.nClick[(int) (0)] = (int) (1);
_keypadstate.nSteps[(int) (0)] = (int) (0);
 }else {
// Valid two-digit hour, such as nValue 2 and key 3 building the text 23, which is parsed back so
// nValue holds the whole hour.
_hourlabel.setText(BA.ObjectToCharSequence(BA.NumberToString(_keypadstate.nValue[(int) (0)])+_keylabel.getText()));
_keypadstate.nValue[(int) (0)] = (int) (Double.parseDouble(_hourlabel.getText()));
_keypadstate.nSteps[(int) (0)] = (int) (0);
 };
 }else {
// First digit 4 to 9: the second key replaces it as a new single-digit hour.
_hourlabel.setText(BA.ObjectToCharSequence("0"+_keylabel.getText()));
_keypadstate.nValue[(int) (0)] = (int) (Double.parseDouble(_keylabel.getText()));
_keypadstate.nSteps[(int) (0)] = (int) (0);
 };
 };
 };
// minutes
if (_keypadstate.nClick[(int) (1)]==1) { 
// Same two-press scheme for 00 to 59: a first 0 keeps 00, a first digit d shows 0d, and on the
// second press a first digit below 6 joins both digits, so 4 then 5 gives 45. A first digit 6 to 9
// cannot begin a valid minute, so the second press resets to 00 and drops that key; 7 then 2 gives
// 07 then 00.
if (_keypadstate.nSteps[(int) (1)]==0) { 
if (_keylabel.getText().contains("0")) { 
_minutelabel.setText(BA.ObjectToCharSequence("00"));
_keypadstate.nValue[(int) (1)] = (int) (0);
_keypadstate.nSteps[(int) (1)] = (int) (0);
 }else {
_minutelabel.setText(BA.ObjectToCharSequence("0"+_keylabel.getText()));
_keypadstate.nValue[(int) (1)] = (int) (Double.parseDouble(_keylabel.getText()));
_keypadstate.nSteps[(int) (1)] = (int) (1);
 };
 }else if(_keypadstate.nSteps[(int) (1)]==1) { 
if (_keypadstate.nValue[(int) (1)]>=1 && _keypadstate.nValue[(int) (1)]<=9) { 
if (_keypadstate.nValue[(int) (1)]>=6) { 
_minutelabel.setText(BA.ObjectToCharSequence("00"));
_keypadstate.nValue[(int) (1)] = (int) (0);
_keypadstate.nSteps[(int) (1)] = (int) (0);
 }else {
_minutelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(_keypadstate.nValue[(int) (1)])+_keylabel.getText()));
_keypadstate.nValue[(int) (1)] = (int) (Double.parseDouble(_minutelabel.getText()));
_keypadstate.nSteps[(int) (1)] = (int) (0);
 };
 }else {
_minutelabel.setText(BA.ObjectToCharSequence("0"+_keylabel.getText()));
_keypadstate.nValue[(int) (1)] = (int) (Double.parseDouble(_keylabel.getText()));
_keypadstate.nSteps[(int) (1)] = (int) (0);
 };
 };
 };
 break; }
default: {
// clear key
if (_keypadstate.nClick[(int) (0)]==1) { 
_hourlabel.setText(BA.ObjectToCharSequence("00"));
_keypadstate.nSteps[(int) (0)] = (int) (0);
_keypadstate.nValue[(int) (0)] = (int) (0);
 };
if (_keypadstate.nClick[(int) (1)]==1) { 
_minutelabel.setText(BA.ObjectToCharSequence("00"));
_keypadstate.nSteps[(int) (1)] = (int) (0);
_keypadstate.nValue[(int) (1)] = (int) (0);
 };
if (_keypadstate.nClick[(int) (2)]==1) { 
_keypadstate.nSteps[(int) (2)] = (int) (0);
_keypadstate.nValue[(int) (2)] = (int) (0);
 };
 break; }
}
;
// Keeps a separate handle on the pressed key, because another tap handled by DoEvents inside
// _waitmillis can reassign _keylabel before the highlight is reverted.
LabelWrapper _pressed = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), _keylabel.getObject());
// The pause lets the highlight be drawn before it is reverted.
_waitmillis((int) (100));
_pressed.setBackground((android.graphics.drawable.Drawable)(_colordrawable(__c.Colors.ARGB((int) (10),(int) (0),(int) (0),(int) (0))).getObject()));
_pressed.setTextColor(_textcolor);
_updatetimetext();
return "";
}
/**
 * Selects the hour field, then steps it down by one with wrap-around, so 00 gives -1 and becomes
 * 23. It reads the label text, not nValue, and because _lh_click reset nSteps, the next keypad
 * digit starts a fresh entry.
 */
public String  _lblh_down_click() throws Exception{
int _val = 0;
_lh_click();
_val = (int) (Double.parseDouble(_hourlabel.getText())-1);
if (_val>=0) { 
_hourlabel.setText(BA.ObjectToCharSequence(__c.NumberFormat(_val,(int) (2),(int) (0))));
 }else {
_hourlabel.setText(BA.ObjectToCharSequence("23"));
 };
_updatetimetext();
return "";
}
/**
 * Steps the hour up, wrapping 23 to 00.
 */
public String  _lblh_up_click() throws Exception{
int _val = 0;
_lh_click();
_val = (int) (Double.parseDouble(_hourlabel.getText())+1);
if (_val<=23) { 
_hourlabel.setText(BA.ObjectToCharSequence(__c.NumberFormat(_val,(int) (2),(int) (0))));
 }else {
_hourlabel.setText(BA.ObjectToCharSequence("00"));
 };
_updatetimetext();
return "";
}
/**
 * Minute counterpart of the hour-down arrow, wrapping 00 down to 59.
 */
public String  _lblm_down_click() throws Exception{
int _val = 0;
_lm_click();
_val = (int) (Double.parseDouble(_minutelabel.getText())-1);
if (_val>=0) { 
_minutelabel.setText(BA.ObjectToCharSequence(__c.NumberFormat(_val,(int) (2),(int) (0))));
 }else {
_minutelabel.setText(BA.ObjectToCharSequence("59"));
 };
_updatetimetext();
return "";
}
/**
 * Steps the minute up, wrapping 59 to 00.
 */
public String  _lblm_up_click() throws Exception{
int _val = 0;
_lm_click();
_val = (int) (Double.parseDouble(_minutelabel.getText())+1);
if (_val<=59) { 
_minutelabel.setText(BA.ObjectToCharSequence(__c.NumberFormat(_val,(int) (2),(int) (0))));
 }else {
_minutelabel.setText(BA.ObjectToCharSequence("00"));
 };
_updatetimetext();
return "";
}
/**
 * Makes the hour field the only active one and clears every digit count, so a half-typed entry in
 * any field is abandoned; the underline slides under the hour digits over 100 ms.
 */
public String  _lh_click() throws Exception{
// hour field active
_keypadstate.nClick[(int) (0)] = (int) (1);
_keypadstate.nSteps[(int) (0)] = (int) (0);
_keypadstate.nClick[(int) (1)] = (int) (0);
_keypadstate.nSteps[(int) (1)] = (int) (0);
_keypadstate.nClick[(int) (2)] = (int) (0);
_keypadstate.nSteps[(int) (2)] = (int) (0);
_spacerlabel.SetLayoutAnimated((int) (100),_hourlabel.getLeft(),_spacerlabel.getTop(),_hourlabel.getWidth(),_spacerlabel.getHeight());
return "";
}
/**
 * Reads Locale.getDefault().getLanguage() through reflection and keeps its first two letters,
 * which are then matched in _loadlocalizedtexts.
 */
public String  _devicelanguage() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(__c.Null),(String[])(__c.Null));
return BA.ObjectToString(_r.RunMethod("getLanguage")).substring((int) (0),(int) (2));
}
/**
 * Minute counterpart of _lh_click, also fired by tapping the minute digits through the event name
 * LM.
 */
public String  _lm_click() throws Exception{
// minute field active
_keypadstate.nClick[(int) (0)] = (int) (0);
_keypadstate.nSteps[(int) (0)] = (int) (0);
_keypadstate.nClick[(int) (1)] = (int) (1);
_keypadstate.nSteps[(int) (1)] = (int) (0);
_keypadstate.nClick[(int) (2)] = (int) (0);
_keypadstate.nSteps[(int) (2)] = (int) (0);
_spacerlabel.SetLayoutAnimated((int) (100),_minutelabel.getLeft(),_spacerlabel.getTop(),_minutelabel.getWidth(),_spacerlabel.getHeight());
return "";
}
/**
 * Activates index 2 alone, leaves the underline in place and turns the hour and minute digits
 * white; _buildtimedisplay sets them back to the starter text colour.
 */
public String  _ls_click() throws Exception{
// second field active
_keypadstate.nClick[(int) (0)] = (int) (0);
_keypadstate.nSteps[(int) (0)] = (int) (0);
_keypadstate.nClick[(int) (1)] = (int) (0);
_keypadstate.nSteps[(int) (1)] = (int) (0);
_keypadstate.nClick[(int) (2)] = (int) (1);
_keypadstate.nSteps[(int) (2)] = (int) (0);
_hourlabel.setTextColor(__c.Colors.White);
_minutelabel.setTextColor(__c.Colors.White);
return "";
}
/**
 * Handler for taps on the dimmed backdrop, event name Pa; it does nothing, so such taps leave the
 * dialog open.
 */
public String  _pa_click() throws Exception{
return "";
}
/**
 * Must run before _show to take effect, because the colours are read only while the keypad and
 * buttons are built.
 */
public String  _setcolors(int _tcolor,int _bcolor) throws Exception{
_textcolor = _tcolor;
_backgroundcolor = _bcolor;
return "";
}
/**
 * Sets the starting time in ticks; it must run before _show, because _buildtimedisplay reads it
 * once when building the labels.
 */
public String  _setduration(long _duration) throws Exception{
_dialogduration = _duration;
return "";
}
/**
 * Builds the whole dialog on each call and blocks until a button is pressed, then returns the
 * DialogResponse value that the button handler stored. The title goes into the header caption
 * strip. _initialize must have run, since the host activity and the lists come from it.
 */
public int  _show(String _title) throws Exception{
_backgroundpanel.Initialize(ba,"Pa");
_backgroundpanel.setColor(__c.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
_dialogpanel.Initialize(ba,"Cale");
_dialogpanel.setColor(__c.Colors.White);
_headerpanel.Initialize(ba,"Testa");
_headerpanel.setColor(_accentcolor);
_layoutkeyboard();
_buildtimedisplay(_title);
_backgroundpanel.setVisible(__c.False);
// Portrait stacks the 232 dip header above the 270 dip keypad, both 280 dip wide and centred: the
// header top is 265 dip above the screen centre and the keypad starts 34 dip above it, so they
// overlap by 1 dip. Landscape places two 280 dip squares side by side, header left and keypad
// right of the centre, both vertically centred.
if ((__c.PerYToCurrent((float) (100),ba)) > (__c.PerXToCurrent((float) (100),ba))) { 
_backgroundpanel.AddView((android.view.View)(_headerpanel.getObject()),__c.PerXToCurrent((float) (50),ba)-__c.DipToCurrent((int) (140)),__c.PerYToCurrent((float) (50),ba)-__c.DipToCurrent((int) (265)),__c.DipToCurrent((int) (280)),__c.DipToCurrent((int) (232)));
_backgroundpanel.AddView((android.view.View)(_dialogpanel.getObject()),__c.PerXToCurrent((float) (50),ba)-__c.DipToCurrent((int) (140)),__c.PerYToCurrent((float) (50),ba)-__c.DipToCurrent((int) (34)),__c.DipToCurrent((int) (280)),__c.DipToCurrent((int) (270)));
_dialogactivity.AddView((android.view.View)(_backgroundpanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
 }else {
_backgroundpanel.AddView((android.view.View)(_headerpanel.getObject()),__c.PerXToCurrent((float) (50),ba)-__c.DipToCurrent((int) (280)),__c.PerYToCurrent((float) (50),ba)-__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (280)),__c.DipToCurrent((int) (280)));
_backgroundpanel.AddView((android.view.View)(_dialogpanel.getObject()),__c.PerXToCurrent((float) (50),ba),__c.PerYToCurrent((float) (50),ba)-__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (280)),__c.DipToCurrent((int) (280)));
_dialogactivity.AddView((android.view.View)(_backgroundpanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
 };
// Fades the full-screen dimmed backdrop in over 200 ms and gives it 10 dip of elevation.
_backgroundpanel.SetVisibleAnimated((int) (200),__c.True);
_backgroundpanel.setElevation((float) (__c.DipToCurrent((int) (10))));
_initialized = __c.True;
// Reset before the loop so a result left from an earlier showing cannot end it at once.
_dialogresult = 0;
// modal wait until one of the buttons sets a result
while (_dialogresult==0) {
__c.DoEvents();
 }
;
// Runs after either button; the backdrop leaves the activity and _isinitialized turns false.
_backgroundpanel.RemoveView();
_initialized = __c.False;
return _dialogresult;
}
/**
 * Converts the hour label to 12-hour text and writes it with the minute label to the subtitle: 0
 * becomes 12 AM, 12 becomes 12 PM, 1 to 11 stay AM, and 13 to 23 drop by 12 and become PM. So 17
 * and 05 give 05:05 PM, and 00 and 30 give 12:30 AM.
 */
public String  _updatetimetext() throws Exception{
int _hour = 0;
String _hora = "";
String _meridiem = "";
_hour = (int) (Double.parseDouble(_hourlabel.getText()));
_meridiem = "AM";
_hora = "12";
if (_hour!=0) { 
if (_hour!=12) { 
if (_hour<=12) { 
_hora = __c.NumberFormat(_hour,(int) (2),(int) (0));
 }else {
_hora = __c.NumberFormat(_hour-12,(int) (2),(int) (0));
_meridiem = "PM";
 };
 }else {
_meridiem = "PM";
 };
 };
_subtitlelabel.setText(BA.ObjectToCharSequence(_hora+":"+_minutelabel.getText()+" "+_meridiem));
return "";
}
/**
 * Writes the first title text and the current time to _titlelabel; DateTime.Time uses the HH:mm
 * format set by _layoutkeyboard, so the time part reads like 14:05.
 */
public String  _timer1_tick() throws Exception{
_pendingtext = BA.ObjectToString(_titletexts.Get((int) (0)))+" "+__c.DateTime.Time(__c.DateTime.getNow());
_titlelabel.setText(BA.ObjectToCharSequence(_pendingtext));
return "";
}
/**
 * Spins until the clock passes now plus millis, calling DoEvents on each pass so the screen
 * redraws; other event handlers can run during the wait.
 */
public String  _waitmillis(int _millis) throws Exception{
long _timeoutends = 0L;
_timeoutends = (long) (__c.DateTime.getNow()+_millis);
// busy wait while still processing events
while (__c.DateTime.getNow()<=_timeoutends) {
__c.DoEvents();
 }
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

// index 0 is the hour field, 1 the minute field, 2 the second field
public static class _mytype {
    /**
     * Set to true by Initialize.
     */
    public boolean IsInitialized;
    /**
     * A 1 marks the active field and 0 the others; the keypad ignores taps while all three are 0.
     */
    public int[] nClick;
    /**
     * Digits typed in the current entry, 0 or 1.
     */
    public int[] nSteps;
    /**
     * The first digit typed, or the whole two-digit value after the second; the arrows change the
     * labels without updating it.
     */
    public int[] nValue;

    /**
     * Allocates three zeroed slots per array, one for each field index.
     */
    public void Initialize() {
        IsInitialized = true;
        nClick = new int[3];
        nSteps = new int[3];
        nValue = new int[3];
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}
}
