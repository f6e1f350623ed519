// Stand-in for the com.maximus.id dialogs library (written from the app's calls): InputList1, a
// modal list dialog. Android cannot wait for the answer, so the first call shows an AlertDialog
// list and returns DialogResponse.CANCEL (-3) at once. When the user picks an item, the sub that
// called InputList1 runs again (InputDialog.callerReplay), and that second call returns the
// picked index.
package com.maximus.id;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.objects.collections.List;

public class id {
    /** The index picked in the dialog, for the next call; null when none is waiting. */
    private static Integer picked;

    public static int InputList1(List items, String title, BA ba) {
        if (picked != null) {
            int result = picked;
            picked = null;
            return result;
        }
        final Runnable replay = InputDialog.callerReplay();
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        new AlertDialog.Builder(ba.context).setTitle(title).setItems(texts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                picked = which;
                replay.run();
            }
        }).show();
        return DialogInterface.BUTTON_NEUTRAL; // DialogResponse.CANCEL
    }
}
