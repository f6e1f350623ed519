/*
 * Scales the row, then vertically centers the paid label on the status label using their scaled
 * sizes. For example, a status label at top 20 with height 40 and a paid label 15 high gives
 * 20+20-7=33, because each half is an integer division.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_my_travel_ticket_req_item_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
// vertically center the paid label on the status label
((ViewWrapper<?>)props.get("lblispaid").vw).setTop((int) (((ViewWrapper<?>)props.get("lblstatus").vw).getTop()+((ViewWrapper<?>)props.get("lblstatus").vw).getHeight()/2-((ViewWrapper<?>)props.get("lblispaid").vw).getHeight()/2));
}
}
