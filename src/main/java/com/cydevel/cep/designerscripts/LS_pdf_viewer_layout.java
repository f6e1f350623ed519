/*
 * Sizes the PDF viewer screen: it chooses the action bar height from screen size and orientation,
 * then makes the viewer fill everything below the bar.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_pdf_viewer_layout {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map old, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> expr, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((Map)(expr));

// Action bar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) {
expr.get("actionbar").vw.setHeight((int)(64d*scale));
}else if (BA.ObjectToBoolean(String.valueOf((anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))) {
expr.get("actionbar").vw.setHeight((int)(56d*scale));
}else {
expr.get("actionbar").vw.setHeight((int)(48d*scale));
};
// Comes after the branch because it reads the chosen height; in landscape with screen size at most
// 6.5 and scale 2, the bar is 96 high, so the viewer starts 96 below the bar's top.
expr.get("pdfviewer").vw.setTop((int)(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight()))));
expr.get("pdfviewer").vw.setHeight((int)(((1d*height))-(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight())))));
    }
}
