/*
 * Positions the home screen's views after scaling every view at rate 0.3. The action bar and its
 * background strip get a height chosen by screen size and orientation. The title, buttons, logo,
 * weather panel and search panel are then placed from those heights and from the width w and
 * height h. Each placement reads sizes set by earlier lines, so the order of the statements
 * matters.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_home_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
		// Screens larger than 6.5 get a 64*s bar, portrait screens 56*s and landscape screens
		// 48*s; with s = 2, a portrait bar is 112 pixels and its strip is 56.
		if (LayoutBuilder.getScreenSize()>6.5) { 
		views.get("actionbar").vw.setHeight((int)(64d*s)); 
		views.get("pnlactionbarbg").vw.setHeight((int)(32d*s)); 
		} else if ((BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))) { 
		views.get("actionbar").vw.setHeight((int)(56d*s)); 
		views.get("pnlactionbarbg").vw.setHeight((int)(28d*s)); 
		} else {
		views.get("actionbar").vw.setHeight((int)(48d*s)); 
		views.get("pnlactionbarbg").vw.setHeight((int)(24d*s)); 
		};
// Runs after the branch so the title takes the chosen bar height.
views.get("lblceptitle").vw.setHeight((int)(views.get("actionbar").vw.getHeight()));
// Puts the bar's bottom on the bottom of pnlactionbar: a 300-pixel panel and a 112-pixel bar give
// top 188.
views.get("actionbar").vw.setTop((int)(views.get("pnlactionbar").vw.getHeight()-views.get("actionbar").vw.getHeight()));
views.get("btnmainappmenu").vw.setTop((int)(((views.get("actionbar").vw.getHeight())*0.5)-views.get("btnmainappmenu").vw.getHeight()/2));
views.get("btnsearchcontacts").vw.setTop((int)(((views.get("actionbar").vw.getHeight())*0.5)-views.get("btnsearchcontacts").vw.getHeight()/2));
views.get("imgmainheaderbg").vw.setHeight((int)(views.get("pnlactionbar").vw.getHeight()));
views.get("imgmainheaderbg").vw.setWidth((int)(views.get("pnlactionbar").vw.getWidth()));
views.get("imgmainheaderbg").vw.setLeft((int)(0));
views.get("imgmainheaderbg").vw.setTop((int)(0));
views.get("pnlsearchresults").vw.setTop((int)(views.get("txtsearch").vw.getTop()+views.get("txtsearch").vw.getHeight()));
// Spans from the bottom of txtsearch to the bottom of clvcontacthistory: txtsearch at 100 with
// height 50 and the list at 200 with height 600 give 800 − 150 = 650.
views.get("pnlsearchresults").vw.setHeight((int)((views.get("clvcontacthistory").vw.getTop()+views.get("clvcontacthistory").vw.getHeight())-(views.get("txtsearch").vw.getTop()+views.get("txtsearch").vw.getHeight())));
views.get("lvresults").vw.setHeight((int)(views.get("pnlsearchresults").vw.getHeight()));
views.get("pnlactionbarbg").vw.setTop((int)(views.get("pnlactionbar").vw.getTop()+views.get("pnlactionbar").vw.getHeight()-views.get("pnlactionbarbg").vw.getHeight()));
// Keeps the logo's 3.472 width-to-height ratio, so a 100-pixel-high logo becomes 347 wide.
views.get("imgactionbarlogo").vw.setWidth((int)((views.get("imgactionbarlogo").vw.getHeight())*3.472d));
// Centres the logo at 60% of the space above the bar: (300 − 112) × 0.6 − 50 = 62 for a 100-pixel
// logo.
views.get("imgactionbarlogo").vw.setTop((int)(((views.get("pnlactionbar").vw.getHeight()-views.get("actionbar").vw.getHeight())*0.6)-views.get("imgactionbarlogo").vw.getHeight()/2));
views.get("imgactionbarlogo").vw.setLeft((int)((w*0.5)-views.get("imgactionbarlogo").vw.getWidth()/2));
// Leaves 32*s between the button's right edge and the right edge of width w.
views.get("btnshownotifications").vw.setLeft((int)((w*1d)-32d*s-views.get("btnshownotifications").vw.getWidth()));
views.get("btnshownotifications").vw.setTop((int)(views.get("imgactionbarlogo").vw.getTop()+views.get("imgactionbarlogo").vw.getHeight()/2-views.get("btnshownotifications").vw.getHeight()/2));
views.get("lblactionbarnotificationsbudget").vw.setTop((int)(views.get("btnshownotifications").vw.getTop()));
// Fills from pnlactionbar's height down to the bottom of h.
views.get("str").vw.setTop((int)(views.get("pnlactionbar").vw.getHeight()));
views.get("str").vw.setHeight((int)((h*1d)-views.get("pnlactionbar").vw.getHeight()));
// Aligns the panel's right edge with the right edge of fabpostnew.
views.get("pnlpostvacation").vw.setLeft((int)(views.get("fabpostnew").vw.getLeft()+views.get("fabpostnew").vw.getWidth()-views.get("pnlpostvacation").vw.getWidth()));
views.get("pnlpostticket").vw.setLeft((int)(views.get("fabpostnew").vw.getLeft()+views.get("fabpostnew").vw.getWidth()-views.get("pnlpostticket").vw.getWidth()));
views.get("sp").vw.setHeight((int)(1));
views.get("sp1").vw.setHeight((int)(1));
views.get("pnlweather").vw.setTop((int)(views.get("imgactionbarlogo").vw.getTop()+views.get("imgactionbarlogo").vw.getHeight()/2-views.get("pnlweather").vw.getHeight()/2));
// Uses only pnlweather's size, not its position, so the spinner is centred in pnlweather's own
// coordinates.
views.get("pbweatherinfoloading").vw.setLeft((int)((views.get("pnlweather").vw.getWidth()*0.5)-views.get("pbweatherinfoloading").vw.getWidth()/2));
views.get("pbweatherinfoloading").vw.setTop((int)((views.get("pnlweather").vw.getHeight()*0.5)-views.get("pbweatherinfoloading").vw.getHeight()/2));
}}
