/*
 * Positions the contact card views after designer scaling: the search dialog is centered, its
 * header is placed above it, and the contacts panel fills the whole layout.
 */
package com.cydevel.cep.designerscripts;

public class LS_contact_card_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map PS, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Center the search dialog on the screen
views.get("pnlsearchdialog").vw.setLeft((int)((50d / 100)*width - (views.get("pnlsearchdialog").vw.getWidth() / 2)));
views.get("pnlsearchdialog").vw.setTop((int)((50d / 100)*height - (views.get("pnlsearchdialog").vw.getHeight() / 2)));
// Place the header just above the dialog, horizontally centered on it
views.get("pnlsearchdialogheader").vw.setTop((int)(views.get("pnlsearchdialog").vw.getTop()-(scale*26d)));
views.get("pnlsearchdialogheader").vw.setLeft(views.get("pnlsearchdialog").vw.getLeft()+views.get("pnlsearchdialog").vw.getWidth()/2-views.get("pnlsearchdialogheader").vw.getWidth()/2);
views.get("sp").vw.setHeight(1);
views.get("sp0").vw.setHeight(1);
views.get("pnlcontacts").vw.setWidth((int)((100d / 100)*width));
views.get("pnlcontacts").vw.setHeight((int)((100d / 100)*height));
}
}
