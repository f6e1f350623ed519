/*
 * Arranges one attendance record row. An avatar and a month-day label share a top 4 units down,
 * and the date label sits at 1 unit with the occasion label centred on it. The from and to labels
 * fill the space from below the date label down to 108 scaled units.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_attendance_rec_item_layout {
	public static void LS_general(anywheresoftware.b4a.BA _ba, android.view.View _rootpane, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vwanchor, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate((double) (0.30));
LayoutBuilder.scaleAll(_vwanchor /*Map<String, ViewWrapperAndAnchor>*/ );
 //region Script
_vwanchor.get("imgavatar").vw .setTop((int) (_scale*4.0));
_vwanchor.get("lblmonthday").vw .setTop(_vwanchor.get("imgavatar").vw.getTop ());
_vwanchor.get("lblrecdate").vw .setTop((int) (_scale*1.0));
// The occasion label is centred by taking the date's top plus half its height, minus half the
// occasion label's height.
_vwanchor.get("lbloccasion").vw .setTop((int) (_vwanchor.get("lblrecdate").vw.getTop ()+_vwanchor.get("lblrecdate").vw.getHeight()/2-_vwanchor.get("lbloccasion").vw.getHeight ()/2));
_vwanchor.get("lblrecfrom").vw .setTop((int) (_vwanchor.get("lblrecdate").vw.getTop ()+_vwanchor.get("lblrecdate").vw.getHeight ()));
// With the date label at top 1 and 30 tall at scale 1, the from label gets height 108 - 31 = 77
// and ends at 108. The to label repeats this.
_vwanchor.get("lblrecfrom").vw .setHeight((int) (_scale*108.0-(_vwanchor.get("lblrecdate").vw.getTop ()+_vwanchor.get("lblrecdate").vw.getHeight ())));
_vwanchor.get("lblrecto").vw .setTop((int) (_vwanchor.get("lblrecdate").vw.getTop ()+_vwanchor.get("lblrecdate").vw.getHeight ()));
_vwanchor.get("lblrecto").vw .setHeight((int) (_scale*108.0-(_vwanchor.get("lblrecdate").vw.getTop ()+_vwanchor.get("lblrecdate").vw.getHeight ())));
 //endregion

}
}
