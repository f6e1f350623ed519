/*
 * Lays out the activation code screen. A full-height background is centred horizontally, and a
 * brand image three quarters of the screen wide sits near the top. A block panel is held 32 scaled
 * units above the bottom, with its sign-in button near the panel's lower edge.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_activation_code_layout {
	public static void LS_general(anywheresoftware.b4a.BA _ba, android.view.View _rootpane, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vwanchor, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate((double) (0.30));
LayoutBuilder.scaleAll(_vwanchor /*Map<String, ViewWrapperAndAnchor>*/ );
 //region Script
_vwanchor.get("imgbg").vw .setHeight((int) (_height*1.0));
// The width is the height divided by 0.90, so a height of 1000 gives 1111, wider than it is tall.
_vwanchor.get("imgbg").vw .setWidth((int) (_vwanchor.get("imgbg").vw.getHeight ()/0.90));
_vwanchor.get("imgbg").vw .setTop(0 );
_vwanchor.get("imgbg").vw .setLeft((int) (_width*0.5-_vwanchor.get("imgbg").vw.getWidth()/2));
_vwanchor.get("imgbrand").vw .setWidth((int) (_width*0.75));
_vwanchor.get("imgbrand").vw .setHeight((int) (_vwanchor.get("imgbrand").vw.getWidth ()/3.37));
_vwanchor.get("imgbrand").vw .setLeft((int) (_width*0.5-_vwanchor.get("imgbrand").vw.getWidth()/2));
_vwanchor.get("imgbrand").vw .setTop((int) (_scale*32.0));
// This uses only pnlblock's height and not its top, so it stays correct even though pnlblock is
// moved on the next line.
_vwanchor.get("btnsignin").vw .setTop((int) (_vwanchor.get("pnlblock").vw.getHeight()-_scale*16.0-_vwanchor.get("btnsignin").vw.getHeight ()));
_vwanchor.get("pnlblock").vw .setTop((int) (_height*1.0 -_scale*32.0-_vwanchor.get("pnlblock").vw.getHeight ()));
 //endregion

}
}
