/*
 * Scales all views and centers btnflashonoff horizontally: left is half the screen width minus
 * half the button width, e.g. width 1080 and a 200-pixel button give left 440.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_qr_reader_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnflashonoff").vw.setLeft((int)((width)*(0.5)-(views.get("btnflashonoff").vw.getWidth()/2)));
}
}
