/*
 * Sizes the action bar by screen size and orientation, then fills the rest of the height with the
 * main scroll view placed directly under the bar.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_new_it_ticket_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// A screen size above 6.5 gets a 64*scale bar; otherwise portrait gets 56*scale and landscape
// 48*scale. The portrait flag is turned into a string and back through BA.ObjectToBoolean. The
// scroll view's top and height both read the new bar height. With scale 2, bar top 0, portrait and
// height 1280, the scroll view gets top 112 and height 1168.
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
