/*
 * Sets the polls screen's action bar to 64 scaled units on every screen and fills the rest of the
 * height with the tab pages below it.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_circulars_polls_layout {
	public static void LS_general(anywheresoftware.b4a.BA _ba, android.view.View _rootpane, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vwanchor, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate((double) (0.30));
LayoutBuilder.scaleAll(_vwanchor /*Map<String, ViewWrapperAndAnchor>*/ );
 //region Script
_vwanchor.get("actionbar").vw .setHeight((int) (_scale*64.0));
_vwanchor.get("tabpages").vw .setTop(_vwanchor.get("actionbar").vw.getTop ()+_vwanchor.get("actionbar").vw.getHeight ());
// The tab pages end at the screen bottom: at scale 1, a height of 1280 minus a 64-unit bar gives
// 1216.
_vwanchor.get("tabpages").vw .setHeight((int) (_height*1.0 -(_vwanchor.get("actionbar").vw.getTop ()+_vwanchor.get("actionbar").vw.getHeight ())));
 //endregion

}
}
