/*
 * Lays out the vacation editing screen after designer scaling. The action bar height is chosen
 * first because the info panels stack below it, each 16 scaled units under the previous one. The
 * date range splits at the screen midpoint into from and to halves, and child views copy their
 * panel's width, so each panel must be sized before its children.
 */
package com.cydevel.cep.designerscripts;

public class LS_edit_vacation_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map PS, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Action bar height depends on screen size and orientation
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
views.get("actionbar").vw.setHeight((int)(scale*64d));
 }else 
{if (anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("actionbar").vw.setHeight((int)(scale*56d));
 }else {
views.get("actionbar").vw.setHeight((int)(scale*48d));
 }};
// "From" panel fills the left half of the date range
views.get("pnlfrom").vw.setLeft((int)(4d*scale));
// With width 1080 and scale 2, the from panel starts at 8 and is 540 - 8 - 8 = 524 wide, ending at
// 532 and leaving a 16-pixel gap before the to panel at 548.
views.get("pnlfrom").vw.setWidth((int)((50d / 100)*width-4d*scale-4d*scale));
views.get("btnfrom").vw.setWidth(views.get("pnlfrom").vw.getWidth());
views.get("lblfrom").vw.setWidth(views.get("pnlfrom").vw.getWidth());
views.get("lblfromdayname").vw.setWidth(views.get("pnlfrom").vw.getWidth());
views.get("lblfrommonth").vw.setLeft((int)(views.get("pnlfrom").vw.getWidth()-8d*scale-views.get("lblfrommonth").vw.getWidth()));
views.get("lblfromyear").vw.setLeft((int)(views.get("pnlfrom").vw.getWidth()-8d*scale-views.get("lblfromyear").vw.getWidth()));
// "To" panel fills the right half of the date range
views.get("pnlto").vw.setLeft((int)((50d / 100)*width+4d*scale));
// The width runs from the panel's left edge to 4 units short of the right edge: 1080 - 8 - 548 =
// 524 with the numbers above.
views.get("pnlto").vw.setWidth((int)((100d / 100)*width-4d*scale-((50d / 100)*width+4d*scale)));
views.get("btnto").vw.setWidth(views.get("pnlto").vw.getWidth());
views.get("lblto").vw.setWidth(views.get("pnlto").vw.getWidth());
views.get("lbltodayname").vw.setWidth(views.get("pnlfrom").vw.getWidth());
views.get("lbltomonth").vw.setLeft((int)(views.get("pnlfrom").vw.getWidth()-8d*scale-views.get("lbltomonth").vw.getWidth()));
views.get("lbltoyear").vw.setLeft((int)(views.get("pnlfrom").vw.getWidth()-8d*scale-views.get("lbltoyear").vw.getWidth()));
views.get("pnltimes").vw.setLeft((int)((50d / 100)*width+8d*scale));
views.get("pnltimes").vw.setWidth((int)((100d / 100)*width-((50d / 100)*width+8d*scale)));
views.get("btnfromtime").vw.setWidth(views.get("pnltimes").vw.getWidth());
views.get("lblfromtimetitle").vw.setWidth(views.get("pnltimes").vw.getWidth());
views.get("lblfromtime").vw.setWidth(views.get("pnltimes").vw.getWidth());
views.get("btntotime").vw.setWidth(views.get("pnltimes").vw.getWidth());
views.get("lbltotimetitle").vw.setWidth(views.get("pnltimes").vw.getWidth());
views.get("lbltotime").vw.setWidth(views.get("pnltimes").vw.getWidth());
views.get("lblseparator").vw.setWidth((int)(1));
// With a width of 1, the half width is 0 in integer division, so the separator's left lands
// exactly on the midpoint.
views.get("lblseparator").vw.setLeft((int)((50d / 100)*width-views.get("lblseparator").vw.getWidth()/2));
// Stack the info panels below the action bar
views.get("pnlvacationmaininfo").vw.setTop((int)(views.get("actionbar").vw.getHeight()+16d*scale));
views.get("pnlreason").vw.setTop((int)(views.get("pnlvacationmaininfo").vw.getTop()+views.get("pnlvacationmaininfo").vw.getHeight()+16d*scale));
views.get("pnldaterange").vw.setTop((int)(views.get("pnlreason").vw.getTop()+views.get("pnlreason").vw.getHeight()+16d*scale));
views.get("pnlarrow").vw.setLeft((int)((50d / 100)*width-views.get("pnlarrow").vw.getWidth()/2));
views.get("pnlarrow").vw.setTop((int)(4d*scale));
views.get("pnltravelvacation").vw.setTop((int)(views.get("pnldaterange").vw.getTop()+views.get("pnldaterange").vw.getHeight()+16d*scale));
}
}
