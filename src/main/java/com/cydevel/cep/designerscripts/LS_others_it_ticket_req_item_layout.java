/*
 * Lays out one ticket item. It stacks two time rows upward from a fixed 150*scale line and centres
 * each icon on its text. It places the name, message and post date relative to earlier views, and
 * splits the rating panel into five equal star slots.
 */
package com.cydevel.cep.designerscripts;

import java.util.Map;

public class LS_others_it_ticket_req_item_layout {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map old, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> expr, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((Map)(expr));

// The bottom of the waiting-time text sits 8*scale above the 150*scale line.
expr.get("lblwatingtimetext").vw.setTop((int)(1d*150d*scale-8d*scale-(expr.get("lblwatingtimetext").vw.getHeight())));
// Centres the icon vertically on the text row; both halves use integer division.
expr.get("lblwatingtimeimg").vw.setTop((expr.get("lblwatingtimetext").vw.getTop())+(expr.get("lblwatingtimetext").vw.getHeight())/2-(expr.get("lblwatingtimeimg").vw.getHeight())/2);
// This text's bottom lands 8*scale below the waiting-time text's top, so it moves whenever that
// row moves.
expr.get("lblresolvingtimetext").vw.setTop((int)(((expr.get("lblwatingtimetext").vw.getTop())+8d*scale)-(expr.get("lblresolvingtimetext").vw.getHeight())));
expr.get("lblresolvingtimeimg").vw.setTop((expr.get("lblresolvingtimetext").vw.getTop())+(expr.get("lblresolvingtimetext").vw.getHeight())/2-(expr.get("lblresolvingtimeimg").vw.getHeight())/2);
expr.get("lblresolvername").vw.setTop((int)(((expr.get("lblissuetype").vw.getTop())+(expr.get("lblissuetype").vw.getHeight()))-8d*scale));
expr.get("lblissuemessage").vw.setTop((int)(((expr.get("lblissuetype").vw.getTop())+(expr.get("lblissuetype").vw.getHeight()))-8d*scale));
expr.get("lblpostdate").vw.setTop((int)((expr.get("pnlrate").vw.getTop())+(expr.get("pnlrate").vw.getHeight())-12d*scale));
// Each star gets 20% of the rating panel width, so five stars fill it; a 300-pixel panel gives 60
// each.
expr.get("imgstart1").vw.setWidth((int)(((expr.get("pnlrate").vw.getWidth()))*0.2d));
expr.get("imgstart2").vw.setWidth((int)(((expr.get("pnlrate").vw.getWidth()))*0.2d));
expr.get("imgstart3").vw.setWidth((int)(((expr.get("pnlrate").vw.getWidth()))*0.2d));
expr.get("imgstart4").vw.setWidth((int)(((expr.get("pnlrate").vw.getWidth()))*0.2d));
expr.get("imgstart5").vw.setWidth((int)(((expr.get("pnlrate").vw.getWidth()))*0.2d));
expr.get("imgstart1").vw.setLeft(0);
expr.get("imgstart2").vw.setLeft((expr.get("imgstart1").vw.getWidth()));
// The stars sit side by side at multiples of the first star's width, for example 0, 60, 120, 180
// and 240.
expr.get("imgstart3").vw.setLeft((int)(2d*((expr.get("imgstart1").vw.getWidth()))));
expr.get("imgstart4").vw.setLeft((int)(3d*((expr.get("imgstart1").vw.getWidth()))));
expr.get("imgstart5").vw.setLeft((int)(4d*((expr.get("imgstart1").vw.getWidth()))));
    }
}
