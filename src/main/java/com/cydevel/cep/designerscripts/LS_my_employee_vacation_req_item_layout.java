/*
 * Lays out a fixed 120*scale-high request row after scaling. The date label is anchored 8*scale
 * above that bottom. The range label starts 12*scale up into the type label's bottom and stretches
 * to the same bottom margin. The travel icon is centered under the avatar.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_my_employee_vacation_req_item_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The row bottom is taken as 120*scale, not the view's real height. With scale 2, the date label's
// top is 224 minus its height. The range label begins 24 px above the type label's bottom, and its
// height makes it end at 224 whatever that bottom is. Halving uses integer division, so odd widths
// lose a pixel.
LayoutBuilder.scaleAll(props);
((ViewWrapper<?>)props.get("lblpostdate").vw).setTop((int) (120d*scale-8d*scale-((ViewWrapper<?>)props.get("lblpostdate").vw).getHeight()));
((ViewWrapper<?>)props.get("lblfromto").vw).setTop((int) (((ViewWrapper<?>)props.get("lblvacationtype").vw).getTop()+((ViewWrapper<?>)props.get("lblvacationtype").vw).getHeight()-12d*scale));
((ViewWrapper<?>)props.get("lblfromto").vw).setHeight((int) (120d*scale-8d*scale-((((ViewWrapper<?>)props.get("lblvacationtype").vw).getTop()+((ViewWrapper<?>)props.get("lblvacationtype").vw).getHeight())-12d*scale)));
// center the travel icon horizontally under the avatar
((ViewWrapper<?>)props.get("lbltravelicon").vw).setLeft((int) (((ViewWrapper<?>)props.get("imgempavatar").vw).getLeft()+((ViewWrapper<?>)props.get("imgempavatar").vw).getWidth()/2-((ViewWrapper<?>)props.get("lbltravelicon").vw).getWidth()/2));
}
}
