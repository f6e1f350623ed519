/*
 * Builds a vertical form of five sections. The first starts 16*scale from the top, and each later
 * one is placed from the previous one's final top and height, so the statements depend on their
 * order. The last section absorbs the remaining height. Inside it, the item list starts under the
 * header title and fills what is left.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_new_it_ticket_body_layout   {
public static void LS_general(final BA ba, View rootPanel, LayoutValues newSize, final Map designerMap, final Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// With scale 2, height 1600 and a fourth section ending at 900, the attachment section starts at
// 932 and gets 1600-932=668 px. If its header title ends at 100, the item list is 668-100=568
// high.
LayoutBuilder.scaleAll(props);
// sections are stacked with a 16dip gap between them
((ViewWrapper<?>)props.get("pnltickettype").vw).setTop((int) (16d*scale));
((ViewWrapper<?>)props.get("pnlnote").vw).setTop((int) (((ViewWrapper<?>)props.get("pnltickettype").vw).getTop()+((ViewWrapper<?>)props.get("pnltickettype").vw).getHeight()+16d*scale));
((ViewWrapper<?>)props.get("pnlpriority").vw).setTop((int) (((ViewWrapper<?>)props.get("pnlnote").vw).getTop()+((ViewWrapper<?>)props.get("pnlnote").vw).getHeight()+16d*scale));
((ViewWrapper<?>)props.get("pnlteamviewer").vw).setTop((int) (((ViewWrapper<?>)props.get("pnlpriority").vw).getTop()+((ViewWrapper<?>)props.get("pnlpriority").vw).getHeight()+16d*scale));
((ViewWrapper<?>)props.get("pnlattachment").vw).setTop((int) (((ViewWrapper<?>)props.get("pnlteamviewer").vw).getTop()+((ViewWrapper<?>)props.get("pnlteamviewer").vw).getHeight()+16d*scale));
((ViewWrapper<?>)props.get("pnlattachment").vw).setHeight((int) (height*1.0d-(((ViewWrapper<?>)props.get("pnlteamviewer").vw).getTop()+((ViewWrapper<?>)props.get("pnlteamviewer").vw).getHeight()+16d*scale)));
((ViewWrapper<?>)props.get("pnlattachmentsitems").vw).setTop((int) (((ViewWrapper<?>)props.get("lblattachmentheadertitle").vw).getTop()+((ViewWrapper<?>)props.get("lblattachmentheadertitle").vw).getHeight()));
((ViewWrapper<?>)props.get("pnlattachmentsitems").vw).setHeight((int) (((ViewWrapper<?>)props.get("pnlattachment").vw).getHeight()-(((ViewWrapper<?>)props.get("lblattachmentheadertitle").vw).getTop()+((ViewWrapper<?>)props.get("lblattachmentheadertitle").vw).getHeight())));
}
}
