/*
 * Sets the image preview's bar height by screen size and orientation after scaling every view at
 * rate 0.3, then places the two rotate buttons on either side of the horizontal centre.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_image_preview_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
		if (LayoutBuilder.getScreenSize()>6.5) { 
		views.get("pnlimagepreviewactionbar").vw.setHeight((int)(64d*s)); 
		} else if ((BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))) { 
		views.get("pnlimagepreviewactionbar").vw.setHeight((int)(56d*s)); 
		} else {
		views.get("pnlimagepreviewactionbar").vw.setHeight((int)(48d*s)); 
		};
// Each button sits 4*s from the centre line, leaving an 8*s gap; with w = 720 and s = 2, the right
// button starts at 368.
views.get("btnrotateright").vw.setLeft((int)(w*0.5+4d*s));
views.get("btnrotateleft").vw.setLeft((int)(w*0.5-4d*s-views.get("btnrotateleft").vw.getWidth()));
}}
