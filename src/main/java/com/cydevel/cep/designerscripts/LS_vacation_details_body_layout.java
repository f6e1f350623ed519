/*
 * Lays out the vacation details body by stacking four panels vertically and placing three equal
 * action panels side by side. Each position is computed from views already moved, so the statement
 * order is a dependency chain: a panel must be placed before the next one reads its top, height,
 * width or left.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_vacation_details_body_layout { 
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootview, anywheresoftware.b4a.keywords.LayoutValues _rv, Map _props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{ 
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// Each panel starts 16*scale below the bottom of the one above it, and the next line reads this
// panel's new top.
views.get("pnlvacationinfo").vw.setTop((int)((views.get("pnlvacationstatus").vw.getTop() + (views.get("pnlvacationstatus").vw.getHeight()) + ((16d * scale)))));
views.get("pnlreason").vw.setTop((int)((views.get("pnlvacationinfo").vw.getTop() + (views.get("pnlvacationinfo").vw.getHeight()) + ((16d * scale)))));
views.get("pnlattachment").vw.setTop((int)((views.get("pnlreason").vw.getTop() + (views.get("pnlreason").vw.getHeight()) + ((16d * scale)))));
// Width is one third of the screen minus 32*scale, truncated to int: at width 1080 and scale 2
// this is (1080-64)/3 = 338.
views.get("pnlmanageraction").vw.setWidth((int)(((width * 1.0) - ((32d * scale)))  / (double)(3)));
views.get("pnldirectoraction").vw.setWidth((int)((views.get("pnlmanageraction").vw.getWidth())));
views.get("pnlhraction").vw.setWidth((int)((views.get("pnlmanageraction").vw.getWidth())));
// The middle panel is centred first and the other two hang off it with 6*scale gaps: 540-169 = 371
// for the director panel, 371-12-338 = 21 for the manager panel and 371+338+12 = 721 for the HR
// panel.
views.get("pnldirectoraction").vw.setLeft((int)(((width * 0.5) - ((views.get("pnldirectoraction").vw.getWidth() / (int)(2))))));
views.get("pnlmanageraction").vw.setLeft((int)((views.get("pnldirectoraction").vw.getLeft() - ((6d * scale)) - views.get("pnlmanageraction").vw.getWidth())));
views.get("pnlhraction").vw.setLeft((int)((views.get("pnldirectoraction").vw.getLeft() + (views.get("pnldirectoraction").vw.getWidth()))+((6d * scale))));
// The labels take their panel widths only after the panels are sized above.
views.get("lblmanager").vw.setWidth((int)((views.get("pnlmanageraction").vw.getWidth())));
views.get("lbldirector").vw.setWidth((int)((views.get("pnldirectoraction").vw.getWidth())));
views.get("lblhr").vw.setWidth((int)((views.get("pnlhraction").vw.getWidth())));
// Both of these views are forced to a width of 1 pixel regardless of scale.
views.get("lblsap").vw.setWidth((int)(1));
views.get("lblsap3").vw.setWidth((int)(1));

}
}
