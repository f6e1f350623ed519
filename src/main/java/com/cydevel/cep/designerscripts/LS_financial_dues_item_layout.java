/*
 * Positions the labels of one financial dues row around its avatar after scaling; each label's top
 * is derived from the avatar or the due type label, so the order of the steps must be kept.
 */
package com.cydevel.cep.designerscripts;

public class LS_financial_dues_item_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map PS, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Labels are positioned relative to the vertically centered avatar
views.get("imgavatar").vw.setTop((int)(54d*scale-views.get("imgavatar").vw.getHeight()/2));
views.get("lblduetype").vw.setTop((int)(views.get("imgavatar").vw.getTop()-10d*scale));
views.get("lblamount").vw.setTop((int)(views.get("lblduetype").vw.getTop()+12d*scale));
views.get("lbltitle").vw.setTop((int)(views.get("lblduetype").vw.getTop()+views.get("lblduetype").vw.getHeight()-12d*scale));
views.get("lblcode").vw.setTop((int)(views.get("lblduetype").vw.getTop()+14d*scale-views.get("lblcode").vw.getHeight()));
views.get("lblpostdate").vw.setTop(views.get("lblcode").vw.getTop());
// Aligns the receipt icon's bottom with the code label's bottom.
views.get("imgreceipttype").vw.setTop((int)(views.get("lblcode").vw.getTop()+views.get("lblcode").vw.getHeight()-views.get("imgreceipttype").vw.getHeight()));
}
}
