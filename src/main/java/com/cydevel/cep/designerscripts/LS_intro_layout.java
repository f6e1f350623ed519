/*
 * Lays out the intro screen after scaling all views at rate 0.3. It places a full-height
 * background image centred across the width and an about label along the bottom. It also puts a
 * loading spinner, with its label, just above the middle.
 */
package com.cydevel.cep.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_intro_layout {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userDefinedValues, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float s) throws Exception{
LayoutBuilder.setScaleRate(0.3);LayoutBuilder.scaleAll(views);
views.get("imgbg").vw.setHeight((int)(h*1d));
// Makes the image square with side h, so when h exceeds w the centring on the next line lets it
// overhang both sides equally.
views.get("imgbg").vw.setWidth((int)(views.get("imgbg").vw.getHeight()));
views.get("imgbg").vw.setLeft((int)(w*0.5-views.get("imgbg").vw.getWidth()/2));
views.get("imgbg").vw.setTop((int)(0));
views.get("lblabout").vw.setTop((int)((h*1d)-views.get("lblabout").vw.getHeight()));
views.get("lblabout").vw.setLeft((int)(0+16d*s));
views.get("lblabout").vw.setWidth((int)((w*1d)-16d*s-16d*s));
views.get("pbloading").vw.setTop((int)((h*0.5)-40d*s-views.get("pbloading").vw.getHeight()/2));
// Depends on the spinner's top from the line above, so the label sits directly under it.
views.get("lblloading").vw.setTop((int)(views.get("pbloading").vw.getTop()+views.get("pbloading").vw.getHeight()));
views.get("pbloading").vw.setLeft((int)((w*0.5)-views.get("pbloading").vw.getWidth()/2));
views.get("lblloading").vw.setLeft((int)((w*0.5)-views.get("lblloading").vw.getWidth()/2));
}}
