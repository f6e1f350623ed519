/*
 * Centres the offline image and the loading indicator on the web screen. The image is sized from
 * the screen width, and its height keeps a fixed 1.352 ratio to that width.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_web_layout { 
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootview, anywheresoftware.b4a.keywords.LayoutValues _rv, Map _props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{ 
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// At width 1000 the image becomes 750 wide and 1014 tall, so the centring lines must come after
// the sizing.
views.get("imgoffline").vw.setWidth((int)((width * 0.75)));
views.get("imgoffline").vw.setHeight((int)((views.get("imgoffline").vw.getWidth() * 1.352)));
views.get("imgoffline").vw.setLeft((int)(((width * 0.5) - ((views.get("imgoffline").vw.getWidth() / (int)(2))))));
// The image is centred on 40% of the height rather than the middle: at height 2000 its top is
// 800-507 = 293.
views.get("imgoffline").vw.setTop((int)(((height * 0.4) - ((views.get("imgoffline").vw.getHeight() / (int)(2))))));
// The indicator is centred on the middle of the screen.
views.get("pbloading").vw.setLeft((int)(((width * 0.5) - ((views.get("pbloading").vw.getWidth() / (int)(2))))));
views.get("pbloading").vw.setTop((int)(((height * 0.5) - ((views.get("pbloading").vw.getHeight() / (int)(2))))));

}
}
