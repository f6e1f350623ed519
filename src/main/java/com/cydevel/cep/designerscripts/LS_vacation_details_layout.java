/*
 * Sizes the vacation details action bar from the screen size and orientation, then fits the main
 * scroll view into the space below it. The scroll view is computed from the bar, so the bar height
 * must be set first.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_vacation_details_layout { 
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootview, anywheresoftware.b4a.keywords.LayoutValues _rv, Map _props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{ 
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// Screens above 6.5 get a 64*scale bar; smaller ones get 56*scale in portrait and 48*scale
// otherwise.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
views.get("actionbar").vw.setHeight((int)((64d * scale)));
 }else {
// The portrait flag is turned into a String and then back into a boolean before the test.
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("actionbar").vw.setHeight((int)((56d * scale)));
 }else {
views.get("actionbar").vw.setHeight((int)((48d * scale)));
 } 
 };
// The scroll view starts at the bar's bottom and fills to the screen bottom: at height 1920 with a
// bar at top 0 and height 112, it gets top 112 and height 1808.
views.get("svmain").vw.setTop((int)((views.get("actionbar").vw.getTop() + (views.get("actionbar").vw.getHeight()))));
views.get("svmain").vw.setHeight((int)(((height * 1.0) - ((views.get("actionbar").vw.getTop() + (views.get("actionbar").vw.getHeight()))))));

}
}
