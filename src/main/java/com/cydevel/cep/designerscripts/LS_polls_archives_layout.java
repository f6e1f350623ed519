/*
 * Scales all views, then moves pnltabselevation up so its bottom edge lands at y = 1; e.g. a
 * height of 10 gives a top of -9.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_polls_archives_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnltabselevation").vw.setTop((int)((1)-(views.get("pnltabselevation").vw.getHeight())));
}
}
