/*
 * Sizes a full-height background image and a centered brand image. It anchors pnlblock 24*scale
 * above the screen bottom, with btnsave 8*scale above the block's own bottom edge.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_reset_password_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgbg").vw.setHeight((int)((height)*(1)));
// The width is height/0.90, so the image is wider than it is tall and stays centered even when it
// overflows; e.g. height 1800 gives width 2000 and, on a 1080-wide screen, left -460.
views.get("imgbg").vw.setWidth((int)((views.get("imgbg").vw.getHeight())/(double)(0.90)));
views.get("imgbg").vw.setTop((int)(0));
views.get("imgbg").vw.setLeft((int)((width)*(0.5)-(views.get("imgbg").vw.getWidth()/2)));
views.get("imgbrand").vw.setWidth((int)((width)*(0.56)));
views.get("imgbrand").vw.setHeight((int)((views.get("imgbrand").vw.getWidth())/(double)(3.37)));
views.get("imgbrand").vw.setLeft((int)((width)*(0.5)-(views.get("imgbrand").vw.getWidth()/2)));
views.get("imgbrand").vw.setTop((int)((16.0*scale)));
views.get("btnsave").vw.setTop((int)((views.get("pnlblock").vw.getHeight())-(8.0*scale)-(views.get("btnsave").vw.getHeight())));
views.get("pnlblock").vw.setTop((int)((height)*(1)-(24.0*scale)-(views.get("pnlblock").vw.getHeight())));
}
}
