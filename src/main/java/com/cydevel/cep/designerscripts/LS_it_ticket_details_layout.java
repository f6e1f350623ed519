/*
 * Sets the action bar height from screen size and orientation (64*s above 6.5, 56*s in portrait,
 * 48*s in landscape) after scaling all views. It then stretches svmain from the bar's bottom to
 * the bottom of h.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_it_ticket_details_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
		if (LayoutBuilder.getScreenSize()>6.5) { 
		views.get("actionbar").vw.setHeight((int)(64d*s)); 
		} else if ((BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))) { 
		views.get("actionbar").vw.setHeight((int)(56d*s)); 
		} else {
		views.get("actionbar").vw.setHeight((int)(48d*s)); 
		};
views.get("svmain").vw.setTop((int)(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight()));
// With the bar at 0, a bar height of 112 and h = 1280, svmain is 1168 high.
views.get("svmain").vw.setHeight((int)((h*1d)-(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight())));
}}
