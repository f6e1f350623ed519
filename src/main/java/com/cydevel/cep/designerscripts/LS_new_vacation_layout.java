/*
 * Sizes the new-vacation screen. It picks an action bar height from screen size and orientation
 * and fills the rest of the height with the main scroll view. It then centres a confirm dialog,
 * with a remove icon and a header placed 20*scale above the dialog's top.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_new_vacation_layout {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map old, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> expr, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((Map)(expr));

// Action bar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) {
expr.get("actionbar").vw.setHeight((int)(64d*scale));
// The image-preview bar copies the action bar height, so both stay equal in each branch.
expr.get("pnlimagepreviewactionbar").vw.setHeight((expr.get("actionbar").vw.getHeight()));
}else if (BA.ObjectToBoolean(String.valueOf((anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))) {
expr.get("actionbar").vw.setHeight((int)(56d*scale));
expr.get("pnlimagepreviewactionbar").vw.setHeight((expr.get("actionbar").vw.getHeight()));
}else {
expr.get("actionbar").vw.setHeight((int)(48d*scale));
expr.get("pnlimagepreviewactionbar").vw.setHeight((expr.get("actionbar").vw.getHeight()));
};
// Comes after the branch because it reads the height just chosen; the scroll view starts at the
// bar's bottom and takes the remaining height.
expr.get("svmain").vw.setTop((int)(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight()))));
expr.get("svmain").vw.setHeight((int)(((1d*height))-(((expr.get("actionbar").vw.getTop()))+((expr.get("actionbar").vw.getHeight())))));
expr.get("pnlconfirmdialog").vw.setLeft((int)((0.5d*width)-((expr.get("pnlconfirmdialog").vw.getWidth()))/2));
// Centred vertically; with height 1920 and a dialog 600 high, the top is 960-300 = 660.
expr.get("pnlconfirmdialog").vw.setTop((int)((0.5d*height)-((expr.get("pnlconfirmdialog").vw.getHeight()))/2));
expr.get("imgremove").vw.setTop((int)(((expr.get("pnlconfirmdialog").vw.getTop()))-20d*scale));
// The icon's right edge sits 20*scale past the dialog's right edge, so the icon overlaps the
// corner.
expr.get("imgremove").vw.setLeft((int)(((expr.get("pnlconfirmdialog").vw.getLeft()))+((expr.get("pnlconfirmdialog").vw.getWidth()))+20d*scale-(expr.get("imgremove").vw.getWidth())));
expr.get("pnlconfirmdialogheader").vw.setTop((int)(((expr.get("pnlconfirmdialog").vw.getTop()))-20d*scale));
expr.get("pnlconfirmdialogheader").vw.setLeft((expr.get("pnlconfirmdialog").vw.getLeft())+(expr.get("pnlconfirmdialog").vw.getWidth())/2-(expr.get("pnlconfirmdialogheader").vw.getWidth())/2);
    }
}
