/*
 * Applies only the library's scaling pass, at a rate of 0.3, to every view of a list item, with no
 * per-view positioning afterwards.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_poll_list_item_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
