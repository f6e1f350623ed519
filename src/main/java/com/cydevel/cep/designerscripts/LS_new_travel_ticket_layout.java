/*
 * Gives the action bar one of three heights chosen by screen size and orientation. The main scroll
 * view is then placed right under the bar and takes the remaining height, so it must follow the
 * bar sizing.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_new_travel_ticket_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// A screen size above 6.5 wins over orientation; otherwise portrait gets 56*scale and landscape
// 48*scale. With scale 1.5, a landscape screen of height 720 and a bar at top 0, the bar is 72 px
// and the scroll view gets top 72 and height 648.
LayoutBuilder.scaleAll(props);
// action bar height depends on screen size and orientation
if (LayoutBuilder.getScreenSize()>6.5d) { 
((ViewWrapper<?>)props.get("actionbar").vw).setHeight((int) (64d*scale));
 }else 
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
((ViewWrapper<?>)props.get("actionbar").vw).setHeight((int) (56d*scale));
 }else {
((ViewWrapper<?>)props.get("actionbar").vw).setHeight((int) (48d*scale));
 };
((ViewWrapper<?>)props.get("svmain").vw).setTop((int) (((ViewWrapper<?>)props.get("actionbar").vw).getTop()+((ViewWrapper<?>)props.get("actionbar").vw).getHeight()));
((ViewWrapper<?>)props.get("svmain").vw).setHeight((int) (height*1.0d-(((ViewWrapper<?>)props.get("actionbar").vw).getTop()+((ViewWrapper<?>)props.get("actionbar").vw).getHeight())));
}
}
