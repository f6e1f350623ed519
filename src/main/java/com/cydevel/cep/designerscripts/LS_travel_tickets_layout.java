/*
 * Gives actionbar a fixed 64*scale height and puts pnlticketsbalanceheader directly below it.
 * lstmytravelticketrequests and strmytravelticketslist get the same bounds, from the header's
 * bottom to the screen bottom.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_travel_tickets_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("actionbar").vw.setHeight((int)(scale*64.0));
// Reads actionbar's height after it is reset, so the fixed height must be applied first.
views.get("pnlticketsbalanceheader").vw.setTop((int)((views.get("actionbar").vw.getTop())+(views.get("actionbar").vw.getHeight())));
views.get("lstmytravelticketrequests").vw.setTop((int)((views.get("pnlticketsbalanceheader").vw.getTop())+(views.get("pnlticketsbalanceheader").vw.getHeight())));
// The height is the screen height minus the header's bottom; e.g. height 2000, header top 128 and
// header height 100 leave 1772.
views.get("lstmytravelticketrequests").vw.setHeight((int)((height)*(1)-((views.get("pnlticketsbalanceheader").vw.getTop())+(views.get("pnlticketsbalanceheader").vw.getHeight()))));
views.get("strmytravelticketslist").vw.setTop((int)((views.get("pnlticketsbalanceheader").vw.getTop())+(views.get("pnlticketsbalanceheader").vw.getHeight())));
views.get("strmytravelticketslist").vw.setHeight((int)((height)*(1)-((views.get("pnlticketsbalanceheader").vw.getTop())+(views.get("pnlticketsbalanceheader").vw.getHeight()))));
}
}
