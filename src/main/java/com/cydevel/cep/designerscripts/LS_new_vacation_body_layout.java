/*
 * Lays out the new-vacation form body after every view has been scaled. From and to date panels
 * split the width in half, a times panel fills the right half, and five section panels stack
 * downward with 16*scale gaps, the last one stretching to the bottom. Many lines read sizes set by
 * earlier lines, so reordering them would read stale values.
 */
package com.cydevel.cep.designerscripts;

import java.util.Map;

public class LS_new_vacation_body_layout {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map old, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> expr, int width, int height, float scale) throws Exception {
    // Scaling first makes every size read below an already scaled value.
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((Map)(expr));

expr.get("pnlfrom").vw.setLeft((int)(4d*scale));
// The from panel takes the left half less a 4*scale margin on each side; with width 1080 and scale
// 3 it gets left 12 and width 540-12-12 = 516.
expr.get("pnlfrom").vw.setWidth((int)(((0.5d*width))-4d*scale-4d*scale));
expr.get("btnfrom").vw.setWidth(((expr.get("pnlfrom").vw.getWidth())));
expr.get("lblfrom").vw.setWidth(((expr.get("pnlfrom").vw.getWidth())));
expr.get("lblfromdayname").vw.setWidth(((expr.get("pnlfrom").vw.getWidth())));
expr.get("lblfrommonth").vw.setLeft((int)(((expr.get("pnlfrom").vw.getWidth())) -8d*scale-(expr.get("lblfrommonth").vw.getWidth())));
expr.get("lblfromyear").vw.setLeft((int)(((expr.get("pnlfrom").vw.getWidth())) -8d*scale-(expr.get("lblfromyear").vw.getWidth())));
expr.get("pnlto").vw.setLeft((int)((0.5d*width)+4d*scale));
// The width runs from the panel's left to 4*scale before the right edge; with width 1080 and scale
// 3 the left is 552 and the width is 1080-12-552 = 516, matching the from panel.
expr.get("pnlto").vw.setWidth((int)((1d*width)-4d*scale-((0.5d*width)+4d*scale)));
expr.get("btnto").vw.setWidth(((expr.get("pnlto").vw.getWidth())));
expr.get("lblto").vw.setWidth(((expr.get("pnlto").vw.getWidth())));
expr.get("lbltodayname").vw.setWidth(((expr.get("pnlfrom").vw.getWidth())));
expr.get("lbltomonth").vw.setLeft((int)(((expr.get("pnlfrom").vw.getWidth())) -8d*scale-(expr.get("lbltomonth").vw.getWidth())));
expr.get("lbltoyear").vw.setLeft((int)(((expr.get("pnlfrom").vw.getWidth())) -8d*scale-(expr.get("lbltoyear").vw.getWidth())));
expr.get("pnltimes").vw.setLeft((int)((0.5d*width)+8d*scale));
expr.get("pnltimes").vw.setWidth((int)((1d*width)-((0.5d*width)+8d*scale)));
expr.get("btnfromtime").vw.setWidth(((expr.get("pnltimes").vw.getWidth())));
expr.get("lblfromtimetitle").vw.setWidth(((expr.get("pnltimes").vw.getWidth())));
expr.get("lblfromtime").vw.setWidth(((expr.get("pnltimes").vw.getWidth())));
expr.get("btntotime").vw.setWidth(((expr.get("pnltimes").vw.getWidth())));
expr.get("lbltotimetitle").vw.setWidth(((expr.get("pnltimes").vw.getWidth())));
expr.get("lbltotime").vw.setWidth(((expr.get("pnltimes").vw.getWidth())));
expr.get("lblseparator").vw.setWidth(1);
// getWidth()/2 is integer division, so the 1-pixel separator's offset is 0 and it sits at the
// exact midpoint, for example left 540 for width 1080.
expr.get("lblseparator").vw.setLeft((int)((0.5d*width)-((expr.get("lblseparator").vw.getWidth()))/2));
expr.get("pnlvacationtype").vw.setTop((int)(16d*scale));
// Each section's top is the previous section's bottom plus 16*scale, so changing one panel's
// height shifts every panel below it.
expr.get("pnlreason").vw.setTop((int)(((expr.get("pnlvacationtype").vw.getTop()))+((expr.get("pnlvacationtype").vw.getHeight()))+16d*scale));
expr.get("pnltravelvacation").vw.setTop((int)(((expr.get("pnlreason").vw.getTop()))+((expr.get("pnlreason").vw.getHeight()))+16d*scale));
expr.get("pnldaterange").vw.setTop((int)(((expr.get("pnltravelvacation").vw.getTop()))+((expr.get("pnltravelvacation").vw.getHeight()))+16d*scale));
expr.get("pnlattachment").vw.setTop((int)(((expr.get("pnldaterange").vw.getTop()))+((expr.get("pnldaterange").vw.getHeight()))+16d*scale));
expr.get("pnlattachment").vw.setHeight((int)(((1d*height))-(((expr.get("pnldaterange").vw.getTop()))+((expr.get("pnldaterange").vw.getHeight()))+16d*scale)));
expr.get("pnlattachmentsitems").vw.setTop(((expr.get("lblattachmentheadertitle").vw.getTop())+(expr.get("lblattachmentheadertitle").vw.getHeight())));
// The item list starts under the header title and fills the rest of the attachment panel, using
// the height set on the line above.
expr.get("pnlattachmentsitems").vw.setHeight(((expr.get("pnlattachment").vw.getHeight()))-(((expr.get("lblattachmentheadertitle").vw.getTop())+(expr.get("lblattachmentheadertitle").vw.getHeight()))));
expr.get("pnlarrow").vw.setLeft((int)((0.5d*width)-((expr.get("pnlarrow").vw.getWidth()))/2));
expr.get("pnlarrow").vw.setTop((int)(4d*scale));
    }
}
