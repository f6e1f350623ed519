/*
 * Lays out the about screen once every anchored view has been scaled. A square background image is
 * as tall as the screen and centred horizontally. A version label has 16-unit side margins, a
 * release panel sits directly under it, and a button is centred inside that panel. Each step reads
 * sizes set by earlier steps, so the order matters.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_about_layout {
	public static void LS_general(anywheresoftware.b4a.BA _ba, android.view.View _rootpane, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vwanchor, int _width, int _height, float _scale) throws Exception {
// The rate has to be set before scaleAll, which scales by it, and every later line works with the
// already-scaled sizes.
LayoutBuilder.setScaleRate((double) (0.30));
LayoutBuilder.scaleAll(_vwanchor /*Map<String, ViewWrapperAndAnchor>*/ );
 //region Script
_vwanchor.get("imgbg").vw .setHeight((int) (_height*1.0 ));
_vwanchor.get("imgbg").vw .setWidth(_vwanchor.get("imgbg").vw.getHeight ());
// Centring the square with a width of 720 and a side of 1280 gives left 360 - 640 = -280, so the
// image runs past both edges equally.
_vwanchor.get("imgbg").vw .setLeft((int) (_width*0.5-_vwanchor.get("imgbg").vw.getWidth()/2)) ;
_vwanchor.get("imgbg").vw .setTop(0 );
_vwanchor.get("lblversion").vw .setTop((int) (_scale*40.0));
_vwanchor.get("lblversion").vw .setLeft((int) (_scale*16.0));
_vwanchor.get("lblversion").vw .setWidth((int) (_width*1.0 -_scale*16.0-_scale*16.0));
_vwanchor.get("pnlnewrelease").vw .setTop(_vwanchor.get("lblversion").vw.getTop ()+_vwanchor.get("lblversion").vw.getHeight ());
_vwanchor.get("pnlnewrelease").vw .setLeft((int) (_scale*16.0));
_vwanchor.get("pnlnewrelease").vw .setWidth((int) (_width*1.0 -_scale*16.0-_scale*16.0));
// The button's left is measured within the panel's width, so any width change to the panel above
// has to come first.
_vwanchor.get("btnupdate").vw .setLeft((int) ((_vwanchor.get("pnlnewrelease").vw.getWidth ()-_vwanchor.get("btnupdate").vw.getWidth ())*0.5));
 //endregion

}
}
