/*
 * Builds and runs a modal three-button message dialog on an Android activity, using B4A view
 * wrappers. A full-screen translucent backdrop holds a centred dialog panel with an icon, a
 * message label, a scrollable title label, and Yes/No/Cancel button panels laid out in a row or a
 * column. `_initialize` must run first: it resets the globals through `innerInitialize`, then
 * builds and positions every view and draws the divider lines. Touch events from the button panels
 * hide the dialog, store the pressed panel's tag in `_buttontag`, and post `<eventname>_Click` to
 * the caller's module. `_setmessagealignment`, `_setdialogcolor` and `_hide` adjust an already
 * built dialog.
 */
package com.cydevel.cep;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class custommsgbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is built by the first instance and then reused by every
     * later instance.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Runs once per instance. The first call creates the BA context and loads the sub table if it
     * is not yet cached, and every call then runs `_class_globals`, so all view fields are reset
     * to fresh wrappers before `_initialize` fills them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.cydevel.cep.custommsgbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // The globals sub runs either by reflection or as a raised event, depending on the
        // shell-mode check.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", custommsgbox.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String  _backpanel_touch(int _action,float _x,float _y) throws Exception{
return "";
    }
    /**
     * Replaces every view field with a new, uninitialized wrapper and clears the strings and
     * counter. Views from an earlier build are dropped rather than reused.
     */
    public String  _class_globals() throws Exception{
_eventmodule = new Object();
_backpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_orientation = "";
_buttoncount = 0;
_iconview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_dialogpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_messagepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_messagelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_yespanel = new anywheresoftware.b4a.objects.PanelWrapper();
_nopanel = new anywheresoftware.b4a.objects.PanelWrapper();
_cancelpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_yeslabel = new anywheresoftware.b4a.objects.LabelWrapper();
_nolabel = new anywheresoftware.b4a.objects.LabelWrapper();
_cancellabel = new anywheresoftware.b4a.objects.LabelWrapper();
_eventname = "";
_buttontag = "";
_dialogstate = new Object();
return "";
    }
    /**
     * Hides the backdrop, and the dialog and buttons hide with it because they are its children.
     */
    public String  _hide() throws Exception{
_backpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
    }
    /**
     * `_width` and `_height` are in pixels and size the dialog panel. `_buttons` is expected to be
     * 2 or 3 and drives the button widths, vertical offsets and dividers. `_orientation` "V" (any
     * case) stacks the buttons vertically, and any other value lays them out in a row. An
     * uninitialized `_img` drops the icon and widens the message label.
     */
    public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _eventmodule1,String _eventname1,String _orientation1,int _buttons,double _width,double _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img) throws Exception{
innerInitialize(_ba);
double _fontratio = 0;
_eventmodule = _eventmodule1;
_orientation = _orientation1;
_buttoncount = _buttons;
// Scales text with the screen size relative to a 320x480 dip baseline
_fontratio = ((__c.PerXToCurrent((float) (100),ba)+__c.PerYToCurrent((float) (100),ba))/(double)(__c.DipToCurrent((int) (320))+__c.DipToCurrent((int) (480)))-1)*0.3+1;
_eventname = _eventname1;
// Only the backdrop and the three button panels get event prefixes. All three buttons share
// "PressedButton", so a single handler serves them and tells them apart by sender.
_backpanel.Initialize(ba,"BackPanel");
_dialogpanel.Initialize(ba,"");
_iconview.Initialize(ba,"");
_messagelabel.Initialize(ba,"");
_scrollview.Initialize(ba,__c.DipToCurrent((int) (0)));
_titlelabel.Initialize(ba,"");
_yespanel.Initialize(ba,"PressedButton");
_nopanel.Initialize(ba,"PressedButton");
_cancelpanel.Initialize(ba,"PressedButton");
_yeslabel.Initialize(ba,"");
_nolabel.Initialize(ba,"");
_cancellabel.Initialize(ba,"");
// The backdrop fills the whole activity with 160/255 black, so the UI behind it shows through
// darkened.
_activity.AddView((android.view.View)(_backpanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_backpanel.setColor(__c.Colors.ARGB((int) (160),(int) (0),(int) (0),(int) (0)));
_backpanel.AddView((android.view.View)(_dialogpanel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_backpanel.setElevation((float) (10));
_dialogpanel.setWidth((int) (_width));
_dialogpanel.setHeight((int) (_height));
_dialogpanel.setColor(__c.Colors.DarkGray);
// Centres the dialog. On a 1080-pixel-wide screen with a width of 900, the left edge is
// (1080-900)/2 = 90.
_dialogpanel.setLeft((int) ((__c.PerXToCurrent((float) (100),ba)-_dialogpanel.getWidth())/(double)2));
_dialogpanel.setTop((int) ((__c.PerYToCurrent((float) (100),ba)-_dialogpanel.getHeight())/(double)2));
_iconview.setGravity(__c.Gravity.FILL);
_dialogpanel.AddView((android.view.View)(_iconview.getObject()),__c.DipToCurrent((int) (16)),__c.DipToCurrent((int) (12)),__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (40)));
_dialogpanel.AddView((android.view.View)(_messagelabel.getObject()),__c.DipToCurrent((int) (64)),__c.DipToCurrent((int) (0)),_dialogpanel.getWidth(),__c.DipToCurrent((int) (64)));
// All three button panels start 50x50 dip on the bottom row. Their widths, lefts and, for vertical
// layout, tops are corrected further down.
_dialogpanel.AddView((android.view.View)(_yespanel.getObject()),__c.DipToCurrent((int) (0)),(int) (_dialogpanel.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
_dialogpanel.AddView((android.view.View)(_nopanel.getObject()),__c.DipToCurrent((int) (0)),(int) (_dialogpanel.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
_dialogpanel.AddView((android.view.View)(_cancelpanel.getObject()),__c.DipToCurrent((int) (0)),(int) (_dialogpanel.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
// The scroll view sits below the 80-dip header, and the 140 dip taken off its height leaves room
// for the header and the button area.
_dialogpanel.AddView((android.view.View)(_scrollview.getObject()),__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (80)),(int) (_dialogpanel.getWidth()-__c.DipToCurrent((int) (10))),(int) (_height-__c.DipToCurrent((int) (140))));
_scrollview.getPanel().AddView((android.view.View)(_titlelabel.getObject()),__c.DipToCurrent((int) (16)),(int) (0),(int) (_scrollview.getWidth()-__c.DipToCurrent((int) (32))),(int) (_scrollview.getHeight()-__c.DipToCurrent((int) (32))));
if ((_orientation).toUpperCase().equals("V")) { 
// Stacks the buttons upward from the bottom by 50 dip per button, 52 dip apart. With a height of
// 300 at density 1 and 2 buttons, Yes sits at 200, No at 252, and Cancel at 304, which is past the
// panel's bottom edge.
_yespanel.setTop((int) (_dialogpanel.getHeight()-__c.DipToCurrent((int) (50))*_buttons));
_nopanel.setTop((int) (_yespanel.getTop()+__c.DipToCurrent((int) (52))));
_cancelpanel.setTop((int) (_nopanel.getTop()+__c.DipToCurrent((int) (52))));
 };
if (_img.IsInitialized()) { 
_iconview.SetBackgroundImageNew((android.graphics.Bitmap)(_img.getObject()));
 }else {
// Without an icon, the label moves from 64 dip to 5 dip, taking the space the icon would have
// used.
_messagelabel.setText(BA.ObjectToCharSequence(_messagelabel.getText().trim()));
_messagelabel.setLeft(__c.DipToCurrent((int) (5)));
 };
// Runs after the left edge is final, so the label always ends 10 dip short of the dialog's right
// edge.
_messagelabel.setWidth((int) (_dialogpanel.getWidth()-_messagelabel.getLeft()-__c.DipToCurrent((int) (10))));
_messagelabel.setGravity(__c.Gravity.CENTER_VERTICAL);
// The message gets a +4 bump on top of the ratio, and the title gets only +1.
_messagelabel.setTextSize((float) (_messagelabel.getTextSize()*_fontratio+4));
_titlelabel.setTextColor(__c.Colors.White);
_titlelabel.setTextSize((float) (_titlelabel.getTextSize()*_fontratio+1));
String _a = "";
// The button width is built as a number string and parsed back for each panel. In a row layout
// with width 300 and 3 buttons, each button is 300/3-2 = 98.
if ((_orientation).toUpperCase().equals("V")) { 
_a = BA.NumberToString(_dialogpanel.getWidth());
 }else {
_a = BA.NumberToString(_dialogpanel.getWidth()/(double)_buttons-2);
 };
_yespanel.setWidth((int) (Double.parseDouble(_a)));
_yespanel.setLeft(__c.DipToCurrent((int) (0)));
_yespanel.setTag((Object)("yes"));
_yespanel.AddView((android.view.View)(_yeslabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_yespanel.getWidth(),__c.DipToCurrent((int) (30)));
_yeslabel.setGravity(__c.Gravity.CENTER_HORIZONTAL);
// Centres the 30-dip label in the 50-dip panel, then shifts it down 5 dip: (50-30)/2+5 = 15 dip
// from the top.
_yeslabel.setTop((int) ((_yespanel.getHeight()-_yeslabel.getHeight())/(double)2+__c.DipToCurrent((int) (5))));
_yeslabel.setTextColor(__c.Colors.White);
_yeslabel.setText(BA.ObjectToCharSequence("Yes"));
_yeslabel.setTypeface(__c.Typeface.DEFAULT_BOLD);
_nopanel.setWidth((int) (Double.parseDouble(_a)));
if ((_orientation).toUpperCase().equals("V")) { 
_nopanel.setLeft(__c.DipToCurrent((int) (0)));
 }else {
// In the width-300, 3-button example, No starts at 98+4 = 102 and Cancel at 98+98+8 = 204. With 2
// buttons, Cancel lands at 4 pixels past the right edge.
_nopanel.setLeft((int) (_yespanel.getWidth()+__c.DipToCurrent((int) (4))));
 };
_nopanel.setTag((Object)("no"));
_nopanel.AddView((android.view.View)(_nolabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_nopanel.getWidth(),__c.DipToCurrent((int) (30)));
_nolabel.setGravity(__c.Gravity.CENTER_HORIZONTAL);
_nolabel.setTop((int) ((_nopanel.getHeight()-_nolabel.getHeight())/(double)2+__c.DipToCurrent((int) (5))));
_nolabel.setTextColor(__c.Colors.White);
_nolabel.setText(BA.ObjectToCharSequence("No"));
_nolabel.setTypeface(__c.Typeface.DEFAULT_BOLD);
_cancelpanel.setColor(__c.Colors.DarkGray);
_cancelpanel.setWidth((int) (Double.parseDouble(_a)));
if ((_orientation).toUpperCase().equals("V")) { 
_cancelpanel.setLeft(__c.DipToCurrent((int) (0)));
 }else {
_cancelpanel.setLeft((int) (_yespanel.getWidth()+_nopanel.getWidth()+__c.DipToCurrent((int) (8))));
 };
_cancelpanel.setTag((Object)("cancel"));
_cancelpanel.AddView((android.view.View)(_cancellabel.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_cancelpanel.getWidth(),__c.DipToCurrent((int) (30)));
_cancellabel.setGravity(__c.Gravity.CENTER_HORIZONTAL);
_cancellabel.setTop((int) ((_cancelpanel.getHeight()-_cancellabel.getHeight())/(double)2+__c.DipToCurrent((int) (5))));
_cancellabel.setTextColor(__c.Colors.White);
_cancellabel.setText(BA.ObjectToCharSequence("Cancel"));
_cancellabel.setTypeface(__c.Typeface.DEFAULT_BOLD);
// Must run after every panel is positioned, because the divider coordinates are read from the
// panels' tops and widths.
_drawdividers(__c.Colors.Cyan,__c.Colors.Gray);
return "";
    }
    /**
     * Highlights the panel on action 0 (down) and restores it on action 1 (up). The pressed panel
     * is found through the event sender, so the same code serves all three buttons.
     */
    public String  _pressedbutton_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
if (_action==0) { 
_p.setColor(__c.Colors.RGB((int) (226),(int) (214),(int) (180)));
 };
if (_action==1) { 
_p.setColor(__c.Colors.DarkGray);
// The `_Click` callback is posted with no arguments, so the tag left here ("yes", "no" or
// "cancel") is the only record of which button was pressed.
_buttontag = BA.ObjectToString(_p.getTag());
_backpanel.setVisible(__c.False);
// The callback is skipped when the caller's module has no `<eventname>_Click` sub. It is posted
// with CallSubDelayed, so it runs after this touch handler returns.
if (__c.SubExists(ba,_eventmodule,_eventname+"_Click")) { 
__c.CallSubDelayed(ba,_eventmodule,_eventname+"_Click");
 };
 };
return "";
    }
    /**
     * Draws directly on the dialog panel's canvas. A 3-pixel divider sits under the 64-dip header,
     * and 1-pixel lines sit 2 dip above the button rows. Invalidating at the end makes the drawing
     * appear.
     */
    public String  _drawdividers(int _dividercolor,int _bordercolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas1.Initialize((android.view.View)(_dialogpanel.getObject()));
_canvas1.DrawLine((float) (0),__c.DipToCurrent((int) (64)),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (64)),_dividercolor,(float) (3));
_canvas1.DrawLine((float) (0),(float) (_yespanel.getTop()-__c.DipToCurrent((int) (2))),__c.PerXToCurrent((float) (100),ba),(float) (_yespanel.getTop()-__c.DipToCurrent((int) (2))),_bordercolor,(float) (1));
// For 2 buttons, a vertical layout gets a line above No and a row layout gets a vertical line at
// mid-width. Any other count gets a horizontal line above No.
if (_buttoncount==2) { 
if ((_orientation).toUpperCase().equals("V")) { 
_canvas1.DrawLine((float) (0),(float) (_nopanel.getTop()-__c.DipToCurrent((int) (2))),(float) (_dialogpanel.getWidth()),(float) (_nopanel.getTop()-__c.DipToCurrent((int) (2))),_bordercolor,(float) (1));
 }else {
_canvas1.DrawLine((float) (_dialogpanel.getWidth()/(double)2),(float) (_yespanel.getTop()-__c.DipToCurrent((int) (2))),(float) (_dialogpanel.getWidth()/(double)2),(float) (_dialogpanel.getHeight()),_bordercolor,(float) (1));
 };
 }else {
_canvas1.DrawLine((float) (0),(float) (_nopanel.getTop()-__c.DipToCurrent((int) (2))),(float) (_dialogpanel.getWidth()),(float) (_nopanel.getTop()-__c.DipToCurrent((int) (2))),_bordercolor,(float) (1));
 };
if (_buttoncount==3) { 
if ((_orientation).toUpperCase().equals("V")) { 
_canvas1.DrawLine((float) (0),(float) (_cancelpanel.getTop()-__c.DipToCurrent((int) (2))),(float) (_dialogpanel.getWidth()),(float) (_cancelpanel.getTop()-__c.DipToCurrent((int) (2))),_bordercolor,(float) (1));
 }else {
// For width 300 and 3 buttons of width 98, the separators fall at x = 100 and x = 98+100+3 = 201.
// These lie inside the gaps at 98–102 and 200–204.
_canvas1.DrawLine((float) (_dialogpanel.getWidth()/(double)3),(float) (_yespanel.getTop()-__c.DipToCurrent((int) (2))),(float) (_dialogpanel.getWidth()/(double)3),(float) (_dialogpanel.getHeight()),_bordercolor,(float) (1));
_canvas1.DrawLine((float) (_yespanel.getWidth()+_dialogpanel.getWidth()/(double)3+__c.DipToCurrent((int) (3))),(float) (_yespanel.getTop()-__c.DipToCurrent((int) (2))),(float) (_yespanel.getWidth()+_dialogpanel.getWidth()/(double)3+__c.DipToCurrent((int) (3))),(float) (_dialogpanel.getHeight()),_bordercolor,(float) (1));
 };
 }else {
_canvas1.DrawLine((float) (0),(float) (_cancelpanel.getTop()-__c.DipToCurrent((int) (2))),(float) (_dialogpanel.getWidth()),(float) (_cancelpanel.getTop()-__c.DipToCurrent((int) (2))),_bordercolor,(float) (1));
 };
_dialogpanel.Invalidate();
return "";
    }
    /**
     * Accepts "L", "C" or "R" in any case. Any other value leaves LEFT. The alignment is applied
     * to the title label inside the scroll view.
     */
    public String  _setmessagealignment(String _s) throws Exception{
int _a = 0;
anywheresoftware.b4a.objects.StringUtils _su = null;
_a = __c.Gravity.LEFT;
_su = new anywheresoftware.b4a.objects.StringUtils();
switch (BA.switchObjectToInt(_s.toUpperCase(),"L","C","R")) {
case 0:
_a = __c.Gravity.LEFT;
 break;
case 1:
_a = __c.Gravity.CENTER;
 break;
case 2:
_a = __c.Gravity.RIGHT;
 break;
}
;
_titlelabel.setGravity(_a);
// Sizes the scroll content to the wrapped text height measured at the label's current width, then
// raises it to at least the visible height. Text measuring 120 pixels in a 160-pixel view gives a
// height of 160. Text measuring 400 pixels gives 400 and becomes scrollable.
_scrollview.getPanel().setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_titlelabel.getObject()),BA.ObjectToCharSequence(_titlelabel.getText())));
_titlelabel.setHeight(_scrollview.getPanel().getHeight());
_scrollview.getPanel().setHeight(Math.max(_scrollview.getPanel().getHeight(),_scrollview.getHeight()));
_titlelabel.setHeight(_scrollview.getPanel().getHeight());
return "";
    }
    public String  _setdialogcolor(int _c) throws Exception{
_dialogpanel.setColor(_c);
return "";
    }
    /**
     * Records the sender for the event being dispatched and reports that this class handles no sub
     * here.
     */
    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        BA.senderHolder.set(_sender);
        return BA.SubDelegator.SubNotFound;
    }
    public anywheresoftware.b4a.objects.PanelWrapper _backpanel = null;
    /**
     * Base name for the callback. The handler called is this name plus "_Click".
     */
    public String _eventname = "";
    public anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _messagelabel = null;
    public anywheresoftware.b4a.objects.PanelWrapper _messagepanel = null;
    /**
     * Compared in upper case against "V" to choose a vertical layout. Every other value gives the
     * row layout.
     */
    public String _orientation = "";
    /**
     * Copy of `_buttons`, read later by `_drawdividers` to choose which separators to draw.
     */
    public int _buttoncount = 0;
    public anywheresoftware.b4a.objects.ImageViewWrapper _iconview = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
    /**
     * Holds the tag of the last released button. It stays empty until the first press.
     */
    public String _buttontag = "";
    /**
     * Target module for `CallSubDelayed`, passed in as `_eventmodule1`.
     */
    public Object _eventmodule = null;
    public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
    public anywheresoftware.b4a.objects.PanelWrapper _yespanel = null;
    public anywheresoftware.b4a.objects.PanelWrapper _nopanel = null;
    public anywheresoftware.b4a.objects.PanelWrapper _cancelpanel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _yeslabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _nolabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _cancellabel = null;
    public Object _dialogstate = null;
    /**
     * Supplies the helpers used throughout: dip and percent conversion, colors, gravity constants,
     * and the sub-existence check.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    public main _main = null;
    public homeactivity _homeactivity = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;
    public circularsactivity _circularsactivity = null;
    public financialduesactivity _financialduesactivity = null;
    public activationcodeactivity _activationcodeactivity = null;
    public pollactivity _pollactivity = null;
    public agreementactivity _agreementactivity = null;
    public vacationtype _vacationtype = null;
    public atmsactivity _atmsactivity = null;
    public cwcontact _cwcontact = null;
    public attendancerecord _attendancerecord = null;
    public statemanager _statemanager = null;
    public notificationsactivity _notificationsactivity = null;
    public itsupportresolver _itsupportresolver = null;
    public downloadservice _downloadservice = null;
    public resolverslistactivity _resolverslistactivity = null;
    public financialdue _financialdue = null;
    public contactcardactivity _contactcardactivity = null;
    public dbutils _dbutils = null;
    public vacationsactivity _vacationsactivity = null;
    public updateappactivity _updateappactivity = null;
    public newitticketactivity _newitticketactivity = null;
    public rateticketactivity _rateticketactivity = null;
    public vacationdetailsactivity _vacationdetailsactivity = null;
    public homewebactivity _homewebactivity = null;
    public tickettype _tickettype = null;
    public financialduedetailsactivity _financialduedetailsactivity = null;
    public employeevacationrequest _employeevacationrequest = null;
    public medicalcontractorcontact _medicalcontractorcontact = null;
    public quickaccessitem _quickaccessitem = null;
    public signinactivity _signinactivity = null;
    public travelticketsactivity _travelticketsactivity = null;
    public imagepreviewactivity _imagepreviewactivity = null;
    public datetimefunctions _datetimefunctions = null;
    public circularsdetailsactivity _circularsdetailsactivity = null;
    public medicalnetworkactivity _medicalnetworkactivity = null;
    public travelticketrequest _travelticketrequest = null;
    public itticketrequest _itticketrequest = null;
    public aboutactivity _aboutactivity = null;
    public editvacationactivity _editvacationactivity = null;
    public itticketdetailsactivity _itticketdetailsactivity = null;
    public itticketactivity _itticketactivity = null;
    public firebasemessaging _firebasemessaging = null;
    public newtravelticketactivity _newtravelticketactivity = null;
    public attendanceactivity _attendanceactivity = null;
    public attendance _attendance = null;
    public qrreaderactivity _qrreaderactivity = null;
    public lastnotification _lastnotification = null;
    public travelticketsdetailsactivity _travelticketsdetailsactivity = null;
    public role _role = null;
    public poll _poll = null;
    public circular _circular = null;
    public resetpasswordactivity _resetpasswordactivity = null;
    public vacationrequest _vacationrequest = null;
    public profileactivity _profileactivity = null;
    public newvacationactivity _newvacationactivity = null;
    public newmealorderactivity _newmealorderactivity = null;
    public notificationsactions _notificationsactions = null;
    public pdfvieweractivity _pdfvieweractivity = null;
}
