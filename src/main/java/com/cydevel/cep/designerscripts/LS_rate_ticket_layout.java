/*
 * Centers a dialog panel on the screen after scaling and places its header 26*scale above it on
 * the same horizontal midpoint. It stretches pnlcontainer to the full screen and spreads five star
 * images across pnlrate in equal fifths.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_rate_ticket_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnldialog").vw.setLeft((int)((width)*(0.5)-(views.get("pnldialog").vw.getWidth()/2)));
views.get("pnldialog").vw.setTop((int)((height)*(0.5)-(views.get("pnldialog").vw.getHeight()/2)));
views.get("pnldialogheader").vw.setTop((int)((views.get("pnldialog").vw.getTop())-(26.0*scale)));
views.get("pnldialogheader").vw.setLeft((int)((views.get("pnldialog").vw.getLeft())+(views.get("pnldialog").vw.getWidth()/2)-(views.get("pnldialogheader").vw.getWidth()/2)));
views.get("pnlcontainer").vw.setWidth((int)((width)*(1.0)));
views.get("pnlcontainer").vw.setHeight((int)((height)*(1.0)));
// Each star is 20% of pnlrate's width, so five fill it; the int cast truncates, e.g. width 503
// gives 100-pixel stars and a 3-pixel remainder on the right.
views.get("imgstart1").vw.setWidth((int)((views.get("pnlrate").vw.getWidth())*(0.2)));
views.get("imgstart2").vw.setWidth((int)((views.get("pnlrate").vw.getWidth())*(0.2)));
views.get("imgstart3").vw.setWidth((int)((views.get("pnlrate").vw.getWidth())*(0.2)));
views.get("imgstart4").vw.setWidth((int)((views.get("pnlrate").vw.getWidth())*(0.2)));
views.get("imgstart5").vw.setWidth((int)((views.get("pnlrate").vw.getWidth())*(0.2)));
views.get("imgstart1").vw.setLeft((int)(0));
// Lefts are multiples of imgstart1's width, so the widths must be set first; with 100-pixel stars
// the lefts are 0, 100, 200, 300 and 400.
views.get("imgstart2").vw.setLeft((int)((views.get("imgstart1").vw.getWidth())+0));
views.get("imgstart3").vw.setLeft((int)((views.get("imgstart1").vw.getWidth())*(2)));
views.get("imgstart4").vw.setLeft((int)((views.get("imgstart1").vw.getWidth())*(3)));
views.get("imgstart5").vw.setLeft((int)((views.get("imgstart1").vw.getWidth())*(4)));
}
}
