/*
 * Lays out a screen that has an action bar on top. After the shared scaling, it fixes the action
 * bar height and stacks four panels under it. Each panel's top comes from the previous panel's top
 * and height as just set, so the statements depend on their order. The last stacked panel takes
 * the height that remains down to the bottom edge, and the results panel is placed at the bottom
 * edge.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_medical_network_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Everything below reads sizes that scaleAll has just changed, so the explicit positions must come
// after it. With scale 2 the action bar becomes 128 px, and the service types panel starts 16 px
// below its bottom. The separator is set to a literal 1, which is not multiplied by scale.
LayoutBuilder.scaleAll(props);
((ViewWrapper<?>)props.get("actionbar").vw).setHeight((int) (64d*scale));
((ViewWrapper<?>)props.get("pnlservicetypes").vw).setTop((int) (((ViewWrapper<?>)props.get("actionbar").vw).getTop()+((ViewWrapper<?>)props.get("actionbar").vw).getHeight()+8d*scale));
// panels are stacked one below the other
((ViewWrapper<?>)props.get("pnldoctorspecs").vw).setTop((int) (((ViewWrapper<?>)props.get("pnlservicetypes").vw).getTop()+((ViewWrapper<?>)props.get("pnlservicetypes").vw).getHeight()));
((ViewWrapper<?>)props.get("pnlactionbarsearch").vw).setTop((int) (((ViewWrapper<?>)props.get("pnldoctorspecs").vw).getTop()+((ViewWrapper<?>)props.get("pnldoctorspecs").vw).getHeight()));
((ViewWrapper<?>)props.get("pnlmedicalinfo").vw).setTop((int) (((ViewWrapper<?>)props.get("pnlactionbarsearch").vw).getTop()+((ViewWrapper<?>)props.get("pnlactionbarsearch").vw).getHeight()));
((ViewWrapper<?>)props.get("pnlmedicalinfo").vw).setHeight((int) (height*1.0d-(((ViewWrapper<?>)props.get("pnlactionbarsearch").vw).getTop()+((ViewWrapper<?>)props.get("pnlactionbarsearch").vw).getHeight())));
// search results start just below the visible area
((ViewWrapper<?>)props.get("pnlsearchresults").vw).setTop((int) (height*1.0d));
((ViewWrapper<?>)props.get("sp0").vw).setHeight((int) (1d));
}
}
