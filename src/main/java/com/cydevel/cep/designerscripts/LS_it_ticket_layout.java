/*
 * Gives the action bar and the two alternate bars (pnlactionbar2, pnlactionbarsearch) one shared
 * height chosen by screen size and orientation, after scaling all views at 0.3. tabpages and
 * pnlcontainer both fill the space from that bar's bottom to the bottom of h. An info dialog is
 * centred vertically, with a close image on its corner.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_it_ticket_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
		if (LayoutBuilder.getScreenSize()>6.5) { 
		views.get("actionbar").vw.setHeight((int)(64d*s)); 
		views.get("pnlactionbar2").vw.setHeight((int)(64d*s)); 
		views.get("pnlactionbarsearch").vw.setHeight((int)(64d*s)); 
		} else if ((BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))) { 
		views.get("actionbar").vw.setHeight((int)(56d*s)); 
		views.get("pnlactionbar2").vw.setHeight((int)(56d*s)); 
		views.get("pnlactionbarsearch").vw.setHeight((int)(56d*s)); 
		} else {
		views.get("actionbar").vw.setHeight((int)(48d*s)); 
		views.get("pnlactionbar2").vw.setHeight((int)(48d*s)); 
		views.get("pnlactionbarsearch").vw.setHeight((int)(48d*s)); 
		};
views.get("tabpages").vw.setTop((int)(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight()));
views.get("tabpages").vw.setHeight((int)((h*1d)-(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight())));
// Pins the counter label to the top of tabpages, 48*s in from the right edge of w.
views.get("lblotherreqscount").vw.setTop((int)(views.get("tabpages").vw.getTop()));
views.get("lblotherreqscount").vw.setLeft((int)((w*1d)-48d*s));
views.get("pnlcontainer").vw.setTop((int)(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight()));
views.get("pnlcontainer").vw.setHeight((int)((h*1d)-(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight())));
views.get("pnlinfodialog").vw.setTop((int)(h*0.5-views.get("pnlinfodialog").vw.getHeight()/2));
views.get("imgremoveinfo").vw.setTop((int)(views.get("pnlinfodialog").vw.getTop()-20d*s));
// Places the image 20*s above the dialog's top and lets its right edge extend 20*s past the
// dialog's right edge, so it overlaps the corner.
views.get("imgremoveinfo").vw.setLeft((int)(views.get("pnlinfodialog").vw.getLeft()+views.get("pnlinfodialog").vw.getWidth()+20d*s-views.get("imgremoveinfo").vw.getWidth()));
}}
