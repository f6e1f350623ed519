/*
 * Applies only the shared proportional scaling, at rate 0.3, to every view of this list item
 * layout; no view gets an explicit position or size.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_medicalcontact_list_item_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
}
}
