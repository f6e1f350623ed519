/*
 * Lays out a 100*scale-high ticket row after shared scaling. The date label is anchored 8*scale
 * above that bottom, and the details label is tucked 8*scale up into the type label's bottom.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_my_it_ticket_req_item_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Both positions read heights produced by scaleAll. With scale 1.5, the date label's top is 150
// minus 12 minus its own height.
LayoutBuilder.scaleAll(props);
((ViewWrapper<?>)props.get("lblpostdate").vw).setTop((int) (100d*scale-8d*scale-((ViewWrapper<?>)props.get("lblpostdate").vw).getHeight()));
((ViewWrapper<?>)props.get("lblissuedetails").vw).setTop((int) (((ViewWrapper<?>)props.get("lblissuetype").vw).getTop()+((ViewWrapper<?>)props.get("lblissuetype").vw).getHeight()-8d*scale));
}
}
