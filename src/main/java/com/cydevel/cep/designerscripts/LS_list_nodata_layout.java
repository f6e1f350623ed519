/*
 * Centres the grey logo horizontally and centres the logo and the no-data label as one stacked
 * block vertically, after scaling all views at rate 0.3.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_list_nodata_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
views.get("imglogo_grey").vw.setLeft((int)((w*0.5)-views.get("imglogo_grey").vw.getWidth()/2));
// With h = 800, a 200-pixel logo and a 50-pixel label, the logo top is 275 and the label spans 475
// to 525.
views.get("imglogo_grey").vw.setTop((int)((h*0.5)-(views.get("imglogo_grey").vw.getHeight()+views.get("lblnodata").vw.getHeight())/2d));
views.get("lblnodata").vw.setTop((int)(views.get("imglogo_grey").vw.getTop()+views.get("imglogo_grey").vw.getHeight()));
}}
