/*
 * Positions the labels of one ATM list item vertically around an avatar whose centre sits 48
 * scaled units from the top. Only tops change, and each one is computed from a view placed on an
 * earlier line.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_atms_item_layout {
	public static void LS_general(anywheresoftware.b4a.BA _ba, android.view.View _rootpane, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vwanchor, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate((double) (0.30));
LayoutBuilder.scaleAll(_vwanchor /*Map<String, ViewWrapperAndAnchor>*/ );
 //region Script
_vwanchor.get("imgavatar").vw .setTop((int) (_scale*48.0-_vwanchor.get("imgavatar").vw.getHeight ()/2));
_vwanchor.get("lblbranchinfo").vw .setTop((int) (_vwanchor.get("imgavatar").vw.getTop ()+_vwanchor.get("imgavatar").vw.getHeight()/2-_vwanchor.get("lblbranchinfo").vw.getHeight ()/2));
// The bank name sits directly above the branch info label and the city name directly below it,
// while the status label shares the branch info's centre line.
_vwanchor.get("lblbankname").vw .setTop((int) (_vwanchor.get("lblbranchinfo").vw.getTop ()-_vwanchor.get("lblbankname").vw.getHeight ()));
_vwanchor.get("lblcityname").vw .setTop((int) (_vwanchor.get("lblbranchinfo").vw.getTop ()+_vwanchor.get("lblbranchinfo").vw.getHeight ()));
_vwanchor.get("lblstatus").vw .setTop((int) (_vwanchor.get("lblbranchinfo").vw.getTop ()+_vwanchor.get("lblbranchinfo").vw.getHeight()/2-_vwanchor.get("lblstatus").vw.getHeight ()/2));
 //endregion

}
}
