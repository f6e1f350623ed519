/*
 * Sizes the notifications screen. It chooses the action bar height from screen size and
 * orientation and copies it onto a second bar panel. It then stretches two views so each starts at
 * the bar's bottom and reaches the bottom of the screen.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_notifications_layout {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map old, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> expr, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((Map)(expr));

// Action bar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) {
expr.get("actionbar").vw.setHeight((int)(64d*scale));
// The height is copied in every branch, so the second bar always matches the first.
expr.get("pnlactionbar2").vw.setHeight((expr.get("actionbar").vw.getHeight()));
}else if (BA.ObjectToBoolean(String.valueOf((anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))) {
expr.get("actionbar").vw.setHeight((int)(56d*scale));
expr.get("pnlactionbar2").vw.setHeight((expr.get("actionbar").vw.getHeight()));
}else {
expr.get("actionbar").vw.setHeight((int)(48d*scale));
expr.get("pnlactionbar2").vw.setHeight((expr.get("actionbar").vw.getHeight()));
};
// Must follow the branch because it reads the chosen bar height; with height 1920 and a 168-pixel
// bar at top 0, both views get top 168 and height 1752.
expr.get("lstlastnotifications").vw.setTop((int)(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight()))));
expr.get("lstlastnotifications").vw.setHeight((int)(((1d*height))-(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight())))));
expr.get("strlastnotifications").vw.setTop((int)(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight()))));
expr.get("strlastnotifications").vw.setHeight((int)(((1d*height))-(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight())))));
    }
}
