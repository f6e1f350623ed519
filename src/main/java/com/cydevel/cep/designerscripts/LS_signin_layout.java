/*
 * Sizes a full-height background image and a brand image 56% of the screen width, with the title
 * 8*scale below the brand. lblforgetpass overlaps txtpassword's bottom by 4*scale, and pnlblock is
 * anchored 24*scale above the screen bottom.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_signin_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgbg").vw.setHeight((int)((height)*(1)));
views.get("imgbg").vw.setWidth((int)((views.get("imgbg").vw.getHeight())/(double)(0.90)));
views.get("imgbg").vw.setTop((int)(0));
views.get("imgbg").vw.setLeft((int)((width)*(0.5)-(views.get("imgbg").vw.getWidth()/2)));
views.get("imgbrand").vw.setWidth((int)((width)*(0.56)));
// The height keeps a 3.37:1 ratio; e.g. width 1080 gives 604 after truncation and a height of 179.
views.get("imgbrand").vw.setHeight((int)((views.get("imgbrand").vw.getWidth())/(double)(3.37)));
views.get("imgbrand").vw.setLeft((int)((width)*(0.5)-(views.get("imgbrand").vw.getWidth()/2)));
views.get("imgbrand").vw.setTop((int)((16.0*scale)));
views.get("lblforgetpass").vw.setTop((int)((views.get("txtpassword").vw.getTop())+(views.get("txtpassword").vw.getHeight())-(4.0*scale)));
views.get("lblsignintitle").vw.setTop((int)((views.get("imgbrand").vw.getTop())+(views.get("imgbrand").vw.getHeight())+(8.0*scale)));
// btnsignin is measured from pnlblock's height rather than the screen's, so its top is relative to
// the block, 8*scale above its bottom.
views.get("btnsignin").vw.setTop((int)((views.get("pnlblock").vw.getHeight())-(8.0*scale)-(views.get("btnsignin").vw.getHeight())));
views.get("pnlblock").vw.setTop((int)((height)*(1)-(24.0*scale)-(views.get("pnlblock").vw.getHeight())));
}
}
