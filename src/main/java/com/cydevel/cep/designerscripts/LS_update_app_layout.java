/*
 * Positions the update screen's views after scaling them: it sizes the logo from its height,
 * centres the logo and download image, and splits the width between two buttons. Any name missing
 * from views makes get return null, so the call throws a NullPointerException.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_update_app_layout { 
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootview, anywheresoftware.b4a.keywords.LayoutValues _rv, Map _props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{ 
// The rate is set before scaleAll so that the scaling uses it.
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// Width follows the scaled height, e.g. height 100 gives width 347, so the centring below must
// read the width after this line.
views.get("imglogo").vw.setWidth((int)((views.get("imglogo").vw.getHeight() * 3.472)));
views.get("imglogo").vw.setLeft((int)(((width * 0.5) - ((views.get("imglogo").vw.getWidth() / (int)(2))))));
views.get("imgdownload").vw.setLeft((int)(((width * 0.5) - ((views.get("imgdownload").vw.getWidth() / (int)(2))))));
// The two buttons share the width: at width 1080 and scale 2, download gets left 22 and width
// 540-8-22=510, and the external link gets left 548 and width 1080-22-548=510, leaving a 16 px
// gap.
views.get("btndownload").vw.setLeft((int)((11d * scale)));
views.get("btndownload").vw.setWidth((int)((((width  * 0.5) - (4d * scale)) - ((11d * scale)))));
views.get("btnexternallink").vw.setLeft((int)((((width * 0.5) + (4d * scale)))));
views.get("btnexternallink").vw.setWidth((int)(((width * 1.0) - ((11d * scale)) - ((((width * 0.5) + (4d * scale))))) ));

}
}
