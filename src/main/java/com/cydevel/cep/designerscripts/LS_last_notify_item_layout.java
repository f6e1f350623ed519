/*
 * Scales all views at rate 0.3 and then centres imgsystemavatar vertically within the layout
 * height h; for example, an 80-pixel avatar at h = 160 gets top 40.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_last_notify_item_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
views.get("imgsystemavatar").vw.setTop((int)((h*0.5)-views.get("imgsystemavatar").vw.getHeight()/2));
}}
