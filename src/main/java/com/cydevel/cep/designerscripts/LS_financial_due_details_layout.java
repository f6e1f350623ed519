/*
 * Sizes the due details screen after scaling: the action bar height is chosen by screen size and
 * orientation, then the main scroll view fills everything below the bar.
 */
package com.cydevel.cep.designerscripts;

public class LS_financial_due_details_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map PS, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Action bar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
views.get("actionbar").vw.setHeight((int)(scale*64d));
 }else 
{if (anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("actionbar").vw.setHeight((int)(scale*56d));
 }else {
views.get("actionbar").vw.setHeight((int)(scale*48d));
 }};
// The scroll view fills the space below the action bar
views.get("svmain").vw.setTop((int)(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight()));
// With height 1920, bar top 0 and a 112-pixel bar, the scroll view gets 1808 pixels.
views.get("svmain").vw.setHeight((int)((100d / 100)*height-(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight())));
}
}
