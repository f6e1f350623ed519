/*
 * Lays out the vacations screen: it sizes two action bars for the screen, fills the space below
 * them with the tab pages and a container panel, and pins a count label to the right edge. It
 * centres an info dialog on the screen and places a close image off its top right corner.
 * Everything below the bar reads actionbar's top and height, so the height branch must run first.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_vacations_layout { 
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootview, anywheresoftware.b4a.keywords.LayoutValues _rv, Map _props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{ 
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// Both bars always get the same height: 64*scale above a screen size of 6.5, otherwise 56*scale in
// portrait and 48*scale in landscape.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
views.get("actionbar").vw.setHeight((int)((64d * scale)));
views.get("pnlactionbar2").vw.setHeight((int)((64d * scale)));
 }else {
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("actionbar").vw.setHeight((int)((56d * scale)));
views.get("pnlactionbar2").vw.setHeight((int)((56d * scale)));
 }else {
views.get("actionbar").vw.setHeight((int)((48d * scale)));
views.get("pnlactionbar2").vw.setHeight((int)((48d * scale)));
 } 
 };
views.get("tabpages").vw.setTop((int)((views.get("actionbar").vw.getTop() + (views.get("actionbar").vw.getHeight()))));
views.get("tabpages").vw.setHeight((int)(((height * 1.0) - ((views.get("actionbar").vw.getTop() + (views.get("actionbar").vw.getHeight()))))));
// The count label shares the tab pages' top and its left edge sits 48*scale from the screen's
// right edge.
views.get("lblemployeesreqscount").vw.setTop((int)((views.get("tabpages").vw.getTop())));
views.get("lblemployeesreqscount").vw.setLeft((int)(((width * 1.0) - ((48d * scale)))));
// The container gets the same top and height as the tab pages, so it covers exactly the same area.
views.get("pnlcontainer").vw.setTop((int)((views.get("actionbar").vw.getTop() + (views.get("actionbar").vw.getHeight()))));
views.get("pnlcontainer").vw.setHeight((int)(((height * 1.0) - ((views.get("actionbar").vw.getTop() + (views.get("actionbar").vw.getHeight()))))));
views.get("pnlinfodialog").vw.setLeft((int)(((width * 0.5) - ((views.get("pnlinfodialog").vw.getWidth() / (int)(2))))));
// Centring uses integer halves: a 600 by 400 dialog on a 1080 by 1920 screen lands at left 240 and
// top 760.
views.get("pnlinfodialog").vw.setTop((int)(((height * 0.5) - ((views.get("pnlinfodialog").vw.getHeight() / (int)(2))))));
views.get("imgremoveinfo").vw.setTop((int)((views.get("pnlinfodialog").vw.getTop() - ((20d * scale)))));
// The image's right edge is 20*scale past the dialog's right edge and its top is 20*scale above
// the dialog: at scale 2 with a 48-wide image, its left is 240+600+40-48 = 832.
views.get("imgremoveinfo").vw.setLeft((int)((views.get("pnlinfodialog").vw.getLeft() + (views.get("pnlinfodialog").vw.getWidth()) + ((20d * scale)) - (views.get("imgremoveinfo").vw.getWidth())) ));

}
}
