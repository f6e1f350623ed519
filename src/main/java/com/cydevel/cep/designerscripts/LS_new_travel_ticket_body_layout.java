/*
 * Lays out the travel ticket form around the horizontal midline, at 50 percent of width. Origin
 * and destination buttons flank a centered plane icon and arrow panel. Date labels are
 * right-aligned inside the date panel. One-pixel separators are dropped under their controls.
 * Positions are computed from scaled sizes read back from the views, so a view must be placed
 * before another view reads its position.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_new_travel_ticket_body_layout   {
/**
 * The plane icon is centered vertically on the origin button. This is unaffected by the later left
 * and width changes, because the button's top and height are not touched. The ticket info panel
 * goes 16*scale under the relative panel. Each date label's left is the date panel width minus
 * 8*scale minus the label's own width. The return date labels take their width and right edge from
 * pnldeparturedate, not from pnlreturndate.
 */
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
// Separator heights are a literal 1, not multiplied by scale, so they stay one pixel on every
// density. sp3 sits 4*scale below the terms label. That label is moved under the destination
// button earlier, so its top is final before sp3 reads it.
LayoutBuilder.setScaleRate(0.3);
// With width 1080 and scale 2, the midline is 540. The origin button spans 20 to 500, width 480.
// The destination button starts at 580 and is 1080-20-580=480 wide. This leaves an 80 px gap in
// which the icon and the arrow panel are centered.
LayoutBuilder.scaleAll(props);
// plane icon sits in the horizontal center, between origin and destination
((ViewWrapper<?>)props.get("imgplaneicon").vw).setLeft((int) (50d*width/100d-((ViewWrapper<?>)props.get("imgplaneicon").vw).getWidth()/2));
((ViewWrapper<?>)props.get("imgplaneicon").vw).setTop((int) (((ViewWrapper<?>)props.get("btnflightorigin").vw).getTop()+((ViewWrapper<?>)props.get("btnflightorigin").vw).getHeight()/2-((ViewWrapper<?>)props.get("imgplaneicon").vw).getHeight()/2));
((ViewWrapper<?>)props.get("btnflightorigin").vw).setLeft((int) (10d*scale));
((ViewWrapper<?>)props.get("btnflightorigin").vw).setWidth((int) (50d*width/100d-20d*scale-10d*scale));
((ViewWrapper<?>)props.get("btnflightdestination").vw).setLeft((int) (50d*width/100d+20d*scale));
((ViewWrapper<?>)props.get("btnflightdestination").vw).setWidth((int) (width*1.0d-10d*scale-(50d*width/100d+20d*scale)));
((ViewWrapper<?>)props.get("lbltraveltermsconditions").vw).setTop((int) (((ViewWrapper<?>)props.get("btnflightdestination").vw).getTop()+((ViewWrapper<?>)props.get("btnflightdestination").vw).getHeight()));
((ViewWrapper<?>)props.get("pnlticketinfo").vw).setTop((int) (((ViewWrapper<?>)props.get("pnlrelative").vw).getTop()+((ViewWrapper<?>)props.get("pnlrelative").vw).getHeight()+16d*scale));
((ViewWrapper<?>)props.get("btndeparturedate").vw).setWidth(((ViewWrapper<?>)props.get("pnldeparturedate").vw).getWidth());
((ViewWrapper<?>)props.get("lbldeparturedayname").vw).setWidth(((ViewWrapper<?>)props.get("pnldeparturedate").vw).getWidth());
((ViewWrapper<?>)props.get("lbldeparturemonthname").vw).setLeft((int) (((ViewWrapper<?>)props.get("pnldeparturedate").vw).getWidth()-8d*scale-((ViewWrapper<?>)props.get("lbldeparturemonthname").vw).getWidth()));
((ViewWrapper<?>)props.get("lbldepartureyear").vw).setLeft((int) (((ViewWrapper<?>)props.get("pnldeparturedate").vw).getWidth()-8d*scale-((ViewWrapper<?>)props.get("lbldepartureyear").vw).getWidth()));
((ViewWrapper<?>)props.get("btnreturndate").vw).setWidth(((ViewWrapper<?>)props.get("pnlreturndate").vw).getWidth());
((ViewWrapper<?>)props.get("lblreturndayname").vw).setWidth(((ViewWrapper<?>)props.get("pnldeparturedate").vw).getWidth());
((ViewWrapper<?>)props.get("lblreturnmonthname").vw).setLeft((int) (((ViewWrapper<?>)props.get("pnldeparturedate").vw).getWidth()-8d*scale-((ViewWrapper<?>)props.get("lblreturnmonthname").vw).getWidth()));
((ViewWrapper<?>)props.get("lblreturnyear").vw).setLeft((int) (((ViewWrapper<?>)props.get("pnldeparturedate").vw).getWidth()-8d*scale-((ViewWrapper<?>)props.get("lblreturnyear").vw).getWidth()));
((ViewWrapper<?>)props.get("pnlarrow").vw).setLeft((int) (50d*width/100d-((ViewWrapper<?>)props.get("pnlarrow").vw).getWidth()/2));
// one-pixel separators below their controls
((ViewWrapper<?>)props.get("sp").vw).setHeight((int) (1d));
((ViewWrapper<?>)props.get("sp").vw).setTop((int) (((ViewWrapper<?>)props.get("btnselectrelativedegree").vw).getTop()+((ViewWrapper<?>)props.get("btnselectrelativedegree").vw).getHeight()));
((ViewWrapper<?>)props.get("sp1").vw).setHeight((int) (1d));
((ViewWrapper<?>)props.get("sp1").vw).setTop((int) (((ViewWrapper<?>)props.get("btnselectrelative").vw).getTop()+((ViewWrapper<?>)props.get("btnselectrelative").vw).getHeight()));
((ViewWrapper<?>)props.get("sp2").vw).setHeight((int) (1d));
((ViewWrapper<?>)props.get("sp2").vw).setTop((int) (((ViewWrapper<?>)props.get("btnselectcategory").vw).getTop()+((ViewWrapper<?>)props.get("btnselectcategory").vw).getHeight()));
((ViewWrapper<?>)props.get("sp3").vw).setHeight((int) (1d));
((ViewWrapper<?>)props.get("sp3").vw).setTop((int) (((ViewWrapper<?>)props.get("lbltraveltermsconditions").vw).getTop()+((ViewWrapper<?>)props.get("lbltraveltermsconditions").vw).getHeight()+4d*scale));
}
}
