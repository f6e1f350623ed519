/*
 * Lays out a poll dialog after the library's scaling pass. A panel 90% by 80% of the screen is
 * centered and nudged down to leave room for a header panel above it. The labels, buttons, scroll
 * view and note field are stretched to the dialog's width less 16*scale on each side. Later steps
 * read tops and heights set earlier, so btnsend must be placed before btntypenote, and both before
 * svoptions, whose height spans the gap down to them.
 */
package com.cydevel.cep.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_poll_layout{

public static void LS_general (BA ba, View view, LayoutValues drawingValue, Map values, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnldialog").vw.setWidth((int)((width)*(0.90)));
views.get("pnldialog").vw.setHeight((int)((height)*(0.80)));
views.get("pnldialog").vw.setLeft((int)((width)*(0.5)-(views.get("pnldialog").vw.getWidth()/2)));
// The downward shift equals the header's 26*scale offset; e.g. height 2000, scale 2 and a dialog
// height of 1600 give top = 1000 + 52 - 800 = 252.
views.get("pnldialog").vw.setTop((int)((height)*(0.5)+(26.0*scale)-(views.get("pnldialog").vw.getHeight()/2)));
views.get("lblpolltopic").vw.setLeft((int)((16.0*scale)));
views.get("lblpolltopic").vw.setWidth((int)((views.get("pnldialog").vw.getWidth())-(16.0*scale)-(16.0*scale)));
// lblhitscount and lblpolldate get the same top, directly under lblpolltopic.
views.get("lblhitscount").vw.setTop((int)((views.get("lblpolltopic").vw.getTop())+(views.get("lblpolltopic").vw.getHeight())));
views.get("lblhitscount").vw.setLeft((int)((16.0*scale)));
views.get("lblhitscount").vw.setWidth((int)((views.get("pnldialog").vw.getWidth())-(16.0*scale)-(16.0*scale)));
views.get("lblpolldate").vw.setTop((int)((views.get("lblpolltopic").vw.getTop())+(views.get("lblpolltopic").vw.getHeight())));
views.get("lblpolldate").vw.setLeft((int)((16.0*scale)));
views.get("lblpolldate").vw.setWidth((int)((views.get("pnldialog").vw.getWidth())-(16.0*scale)-(16.0*scale)));
views.get("btnsend").vw.setTop((int)((views.get("pnldialog").vw.getHeight())-(16.0*scale)-(views.get("btnsend").vw.getHeight())));
views.get("btnsend").vw.setLeft((int)((16.0*scale)));
views.get("btnsend").vw.setWidth((int)((views.get("pnldialog").vw.getWidth())-(16.0*scale)-(16.0*scale)));
views.get("btntypenote").vw.setTop((int)((views.get("btnsend").vw.getTop())-(8.0*scale)-(views.get("btntypenote").vw.getHeight())));
views.get("btntypenote").vw.setLeft((int)((16.0*scale)));
views.get("btntypenote").vw.setWidth((int)((views.get("pnldialog").vw.getWidth())-(16.0*scale)-(16.0*scale)));
views.get("svoptions").vw.setLeft((int)((16.0*scale)));
views.get("svoptions").vw.setWidth((int)((views.get("pnldialog").vw.getWidth())-(16.0*scale)-(16.0*scale)));
views.get("svoptions").vw.setTop((int)((views.get("lblhitscount").vw.getTop())+(views.get("lblhitscount").vw.getHeight())));
// Fills the space from lblhitscount's bottom to 4*scale above btntypenote, using the button tops
// set just before.
views.get("svoptions").vw.setHeight((int)((views.get("btntypenote").vw.getTop())-(4.0*scale)-((views.get("lblhitscount").vw.getTop())+(views.get("lblhitscount").vw.getHeight()))));
views.get("txtpollnote").vw.setLeft((int)((16.0*scale)));
views.get("txtpollnote").vw.setWidth((int)((views.get("pnldialog").vw.getWidth())-(16.0*scale)-(16.0*scale)));
// The header sits 26*scale above the dialog and is centered on the dialog's horizontal midpoint.
views.get("pnldialogheader").vw.setTop((int)((views.get("pnldialog").vw.getTop())-(26.0*scale)));
views.get("pnldialogheader").vw.setLeft((int)((views.get("pnldialog").vw.getLeft())+(views.get("pnldialog").vw.getWidth()/2)-(views.get("pnldialogheader").vw.getWidth()/2)));
views.get("pnlcontainer").vw.setWidth((int)((width)*(1.0)));
views.get("pnlcontainer").vw.setHeight((int)((height)*(1.0)));
}
}
