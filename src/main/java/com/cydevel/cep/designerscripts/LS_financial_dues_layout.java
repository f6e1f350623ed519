/*
 * Lays out the financial dues screen after scaling: a fixed 64-unit action bar, the totals panel
 * directly under it, and the list and its companion view filling the remaining height. A filter
 * dialog is centered with its header label 30 units above it, and separator labels become one
 * pixel thick.
 */
package com.cydevel.cep.designerscripts;

public class LS_financial_dues_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map PS, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("actionbar").vw.setHeight((int)(64d*scale));
// Reads the bar height set just above, so these two lines must stay in order.
views.get("pnltotalinfo").vw.setTop((int)(views.get("actionbar").vw.getTop()+views.get("actionbar").vw.getHeight()));
// The list and its placeholder fill the space below the totals panel
views.get("lstfinancialdues").vw.setTop((int)(views.get("pnltotalinfo").vw.getTop()+views.get("pnltotalinfo").vw.getHeight()));
// With height 1920, a 128-pixel bar and a 200-pixel totals panel starting at 128, the list gets
// 1920 - 328 = 1592 pixels.
views.get("lstfinancialdues").vw.setHeight((int)((100d / 100)*height-(views.get("pnltotalinfo").vw.getTop()+views.get("pnltotalinfo").vw.getHeight())));
views.get("strfinancialdues").vw.setTop((int)(views.get("pnltotalinfo").vw.getTop()+views.get("pnltotalinfo").vw.getHeight()));
views.get("strfinancialdues").vw.setHeight((int)((100d / 100)*height-(views.get("pnltotalinfo").vw.getTop()+views.get("pnltotalinfo").vw.getHeight())));
// Center the filter dialog on the screen
views.get("pnlfliterdialog").vw.setLeft((int)((50d / 100)*width-(views.get("pnlfliterdialog").vw.getWidth()/2)));
views.get("pnlfliterdialog").vw.setTop((int)((50d / 100)*height-views.get("pnlfliterdialog").vw.getHeight()/2));
views.get("lblfilterheader").vw.setTop((int)(views.get("pnlfliterdialog").vw.getTop()-30d*scale));
views.get("lblsap1").vw.setHeight(1);
views.get("lblsap2").vw.setHeight(1);
views.get("lblsap").vw.setWidth(1);
}
}
