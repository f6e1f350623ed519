package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_vacations_balance_layout { 
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootview, anywheresoftware.b4a.keywords.LayoutValues _rv, Map _props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{ 
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// The panel keeps its scaled width and only its left edge is fixed at 8*scale.
views.get("pnlvacationsbalance").vw.setLeft((int)((8d * scale)));
// Centres the label over the panel with integer halves: with a panel at left 16 and width 400 and
// a label of width 100, the label's left is 16+200-50 = 166.
views.get("lblnotattachedannualhours").vw.setLeft((int)(((views.get("pnlvacationsbalance").vw.getLeft() + (int)((views.get("pnlvacationsbalance").vw.getWidth() / (int)(2)))) - ((views.get("lblnotattachedannualhours").vw.getWidth() / (int)(2))))));
// The right column starts 8*scale past the panel's right edge: with a panel at left 16 and width
// 400 at scale 2, the column starts at 432.
views.get("lblcurrentmonthtitle").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
// The width runs to 16*scale short of the screen edge, so the right margin is twice the 8*scale
// left margin: at width 1080 this gives 1080-32-432 = 616, ending at 1048.
views.get("lblcurrentmonthtitle").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("lbllatenesscount").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
views.get("lbllatenesscount").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("btnlatenessdetails").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
views.get("btnlatenessdetails").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("btnabsencedetails").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
views.get("btnabsencedetails").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("lblrealworkhours").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
views.get("lblrealworkhours").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("lblabsencedays").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
views.get("lblabsencedays").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("lblunpaidtakendays").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
views.get("lblunpaidtakendays").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("lblnotattachedunpaidhours").vw.setLeft((int)((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale)))));
views.get("lblnotattachedunpaidhours").vw.setWidth((int)((((width * 1.0) - ((16d * scale)))  - (((views.get("pnlvacationsbalance").vw.getLeft() + (views.get("pnlvacationsbalance").vw.getWidth()) + ((8d * scale))))))));
views.get("lblnotattachedannualhourstitle").vw.setLeft((int)(((views.get("pnlvacationsbalance").vw.getLeft() + (int)((views.get("pnlvacationsbalance").vw.getWidth() / (int)(2)))) - ((views.get("lblnotattachedannualhourstitle").vw.getWidth() / (int)(2))))));
views.get("lblvacationsinfotitle").vw.setLeft((int)(((views.get("pnlvacationsbalance").vw.getLeft() + (int)((views.get("pnlvacationsbalance").vw.getWidth() / (int)(2)))) - ((views.get("lblvacationsinfotitle").vw.getWidth() / (int)(2))))));

}
}
