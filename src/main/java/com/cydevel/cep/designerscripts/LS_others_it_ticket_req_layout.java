/*
 * Moves the tab elevation panel up so its bottom edge sits at y = 1; with a 12-pixel panel the top
 * becomes -11.
 */
package com.cydevel.cep.designerscripts;

import java.util.Map;

public class LS_others_it_ticket_req_layout {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map old, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> expr, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((Map)(expr));

expr.get("pnltabselevation").vw.setTop((int)(1d-(expr.get("pnltabselevation").vw.getHeight())));
    }
}
