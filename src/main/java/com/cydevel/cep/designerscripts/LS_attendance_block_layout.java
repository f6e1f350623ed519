/*
 * Builds a fixed attendance block 210 by 130 scaled units. The hour label rests on the block's
 * bottom edge and the move icon ends 4 units inside its right edge. The move name fills the gap
 * between the clock icon and that point.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_attendance_block_layout {
	public static void LS_general(anywheresoftware.b4a.BA _ba, android.view.View _rootpane, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vwanchor, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate((double) (0.30));
LayoutBuilder.scaleAll(_vwanchor /*Map<String, ViewWrapperAndAnchor>*/ );
 //region Script
_vwanchor.get("lblhourminute").vw .setTop((int) (_scale*130.0-_vwanchor.get("lblhourminute").vw.getHeight ()));
_vwanchor.get("pnlattendanceblock").vw .setHeight((int) (_scale*130.0));
_vwanchor.get("pnlattendanceblock").vw .setWidth((int) (_scale*210.0));
// A 24-unit icon at scale 1 gets left 182, so its right edge is at 206, 4 short of the 210 width.
_vwanchor.get("lblmoveicon").vw .setLeft((int) (_scale*206.0-_vwanchor.get("lblmoveicon").vw.getWidth ()));
_vwanchor.get("lblmovename").vw .setLeft(_vwanchor.get("lblclockicon").vw.getLeft ()+_vwanchor.get("lblclockicon").vw.getWidth ());
// lblmovename runs from lblclockicon's right edge to 206 scaled units, as far as lblmoveicon's
// right edge, inside the 210 block width.
_vwanchor.get("lblmovename").vw .setWidth((int) (_scale*206.0-(_vwanchor.get("lblclockicon").vw.getLeft ()+_vwanchor.get("lblclockicon").vw.getWidth ())));
 //endregion

}
}
