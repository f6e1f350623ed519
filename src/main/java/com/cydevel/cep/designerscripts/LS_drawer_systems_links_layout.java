/*
 * Scales every view in the drawer links layout with rate 0.3, then flattens three separator labels
 * to one pixel; the heights are set after scaling so scaling does not change them.
 */
package com.cydevel.cep.designerscripts;

public class LS_drawer_systems_links_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map PS, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Separator lines are one pixel high
views.get("lblsap1").vw.setHeight(1);
views.get("lblsap2").vw.setHeight(1);
views.get("lblsap3").vw.setHeight(1);
}
}
