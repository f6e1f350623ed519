/*
 * Stacks the main and details info panels under the status panel after scaling, each 16 scaled
 * units below the previous bottom; the order matters because the details panel reads the main
 * panel's new top.
 */
package com.cydevel.cep.designerscripts;

public class LS_financial_due_details_body_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map PS, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Stack the panels below the status panel with a gap between them
views.get("pnlmaininfo").vw.setTop((int)(views.get("pnlstatus").vw.getTop()+views.get("pnlstatus").vw.getHeight()+scale*16d));
views.get("pnldetailsinfo").vw.setTop((int)(views.get("pnlmaininfo").vw.getTop()+views.get("pnlmaininfo").vw.getHeight()+scale*16d));
}
}
