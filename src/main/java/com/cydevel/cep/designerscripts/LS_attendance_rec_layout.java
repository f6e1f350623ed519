/*
 * Lays out the attendance record screen. The action bar height is picked by screen size and
 * orientation, and three separators are set to one pixel. A report month panel sits 16 units below
 * the bar, and an attendance log panel fills the rest of the screen with its list inset. A
 * floating button is pinned near the info dialog's bottom right corner.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_attendance_rec_layout {
	public static void LS_general(anywheresoftware.b4a.BA _ba, android.view.View _rootpane, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vwanchor, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate((double) (0.30));
LayoutBuilder.scaleAll(_vwanchor /*Map<String, ViewWrapperAndAnchor>*/ );
 //region Script
if (LayoutBuilder.getScreenSize ()>6.5) {
_vwanchor.get("actionbar").vw .setHeight((int) (_scale*64.0));
}
else  {
if (LayoutBuilder.isPortrait ()) {
_vwanchor.get("actionbar").vw .setHeight((int) (_scale*56.0));
}
else  {
_vwanchor.get("actionbar").vw .setHeight((int) (_scale*48.0));
}
};
// These widths and the height of 1 are raw pixels, not multiplied by the scale, so the separators
// stay one pixel thick at every density.
_vwanchor.get("lblsap").vw .setWidth((int) (1));
_vwanchor.get("lblsap3").vw .setWidth((int) (1));
_vwanchor.get("lblsap2").vw .setHeight((int) (1));
_vwanchor.get("pnlreportmonth").vw .setTop((int) (_vwanchor.get("actionbar").vw.getTop ()+_vwanchor.get("actionbar").vw.getHeight ()+_scale*16.0));
_vwanchor.get("pnlattendancelog").vw .setTop((int) (_vwanchor.get("pnlreportmonth").vw.getTop ()+_vwanchor.get("pnlreportmonth").vw.getHeight ()+_scale*16.0));
// The log panel runs from 16 units below the report month panel to the screen bottom. The list
// inside it starts 8 units down and is 16 shorter, leaving 8 at the top and 8 at the bottom.
_vwanchor.get("pnlattendancelog").vw .setHeight((int) (_height*1.0 -(_vwanchor.get("pnlreportmonth").vw.getTop ()+_vwanchor.get("pnlreportmonth").vw.getHeight ()+_scale*16.0)));
_vwanchor.get("lstattendancelog").vw .setTop((int) (_scale*8.0));
_vwanchor.get("lstattendancelog").vw .setHeight((int) (_vwanchor.get("pnlattendancelog").vw.getHeight ()-_scale*16.0));
// The button's bottom edge sits 12 units above the dialog's bottom edge, and on the next line its
// right edge sits 16 units inside the dialog's right edge.
_vwanchor.get("fabpostvacation").vw .setTop((int) (_vwanchor.get("pnlinfodialog").vw.getTop ()+_vwanchor.get("pnlinfodialog").vw.getHeight()-_scale*12.0-_vwanchor.get("fabpostvacation").vw.getHeight ()));
_vwanchor.get("fabpostvacation").vw .setLeft((int) (_vwanchor.get("pnlinfodialog").vw.getLeft ()+_vwanchor.get("pnlinfodialog").vw.getWidth()-_scale*16.0-_vwanchor.get("fabpostvacation").vw.getWidth ())) ;
 //endregion

}
}
