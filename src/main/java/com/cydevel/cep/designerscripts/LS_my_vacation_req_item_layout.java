/*
 * Lays out a 120*scale-high vacation row after scaling. The date label has a 6*scale bottom
 * margin. The range label starts 8*scale above the type label's bottom and ends 8*scale above the
 * row bottom. The travel icon is centered horizontally under the avatar.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_my_vacation_req_item_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// With scale 2, the date label's top is 228 minus its height. The range label begins 16 px above
// the type label's bottom, and its height is 240 minus that bottom, so it always ends at 224. The
// icon's left uses integer halves of both widths.
LayoutBuilder.scaleAll(props);
((ViewWrapper<?>)props.get("lblpostdate").vw).setTop((int) (120d*scale-6d*scale-((ViewWrapper<?>)props.get("lblpostdate").vw).getHeight()));
((ViewWrapper<?>)props.get("lblfromto").vw).setTop((int) (((ViewWrapper<?>)props.get("lblvacationtype").vw).getTop()+((ViewWrapper<?>)props.get("lblvacationtype").vw).getHeight()-8d*scale));
((ViewWrapper<?>)props.get("lblfromto").vw).setHeight((int) (120d*scale-8d*scale-((((ViewWrapper<?>)props.get("lblvacationtype").vw).getTop()+((ViewWrapper<?>)props.get("lblvacationtype").vw).getHeight())-8d*scale)));
// center the travel icon horizontally under the avatar
((ViewWrapper<?>)props.get("lbltravelicon").vw).setLeft((int) (((ViewWrapper<?>)props.get("imgavatar").vw).getLeft()+((ViewWrapper<?>)props.get("imgavatar").vw).getWidth()/2-((ViewWrapper<?>)props.get("lbltravelicon").vw).getWidth()/2));
}
}
