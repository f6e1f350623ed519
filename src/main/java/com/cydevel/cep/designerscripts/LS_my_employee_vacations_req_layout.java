/*
 * Scales the layout, then sets the tab elevation panel's top to 1 minus its scaled height, so its
 * bottom edge sits at 1. For a height of 8, the top becomes -7, above the parent's top edge.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_my_employee_vacations_req_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
((ViewWrapper<?>)props.get("pnltabselevation").vw).setTop((int) (1d-((ViewWrapper<?>)props.get("pnltabselevation").vw).getHeight()));
}
}
