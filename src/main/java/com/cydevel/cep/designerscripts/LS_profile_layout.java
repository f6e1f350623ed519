/*
 * Stacks panels from the bottom of the screen upward. pnlcontactsinfo sits on the bottom edge and
 * pnljobinfo 16*scale above it. The image panel runs from y = 0 to 24*scale below pnljobinfo's
 * top, so the two panels overlap.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_profile_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlcontactsinfo").vw.setTop((int)((height)*(1)-(views.get("pnlcontactsinfo").vw.getHeight())));
views.get("pnljobinfo").vw.setTop((int)((views.get("pnlcontactsinfo").vw.getTop())-(16.0*scale)-(views.get("pnljobinfo").vw.getHeight())));
views.get("pnlprofileimg").vw.setTop((int)((0)));
views.get("pnlprofileimg").vw.setHeight((int)((views.get("pnljobinfo").vw.getTop())+(24.0*scale)-((0.0))));
// Both overlays are placed from the image panel's new height, so they must come after the height
// step.
views.get("pnlroundcorners").vw.setTop((int)((views.get("pnlprofileimg").vw.getHeight())-(50.0*scale)));
views.get("pnlnamebg").vw.setTop((int)((views.get("pnlprofileimg").vw.getHeight())-(views.get("pnlnamebg").vw.getHeight())));
}
}
