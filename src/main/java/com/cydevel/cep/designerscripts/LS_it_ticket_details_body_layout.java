/*
 * Scales every view of this layout at rate 0.3 and leaves all sizes and positions as that scaling
 * sets them, with no extra adjustments.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_it_ticket_details_body_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
}}
