// Stand-in for the anywheresoftware.b4a.agraham.dialogs library (written from the app's calls): a
// modal dialog with a text field. Android cannot wait for the answer, so the first Show shows an
// AlertDialog and returns DialogResponse.CANCEL (-3) at once. When the user presses the positive
// (or negative) button, the sub that called Show runs again (see callerReplay), and that second
// Show returns the button (DialogResponse.POSITIVE -1, NEGATIVE -2) with the typed text as Input.
// The cancel button only closes the dialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.BA;

public class InputDialog {
    /** The button pressed and the text typed, for the next Show; null when none is waiting. */
    private static Integer pressed;
    private static String typed;
    private String input = "";

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        if (pressed != null) {
            int result = pressed;
            input = typed;
            pressed = null;
            return result;
        }
        final Runnable replay = callerReplay();
        final EditText edit = new EditText(ba.context);
        edit.setText(input);
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                pressed = which;
                typed = edit.getText().toString();
                replay.run();
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit)
                .setPositiveButton(positive, answer).setNeutralButton(cancel, null);
        if (negative.length() > 0)
            b.setNegativeButton(negative, answer);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        b.show();
        return DialogInterface.BUTTON_NEUTRAL; // DialogResponse.CANCEL
    }

    /**
     * Runs again, later, the sub of the app that is calling the dialog: the nearest static,
     * public, parameterless _sub on the stack, with the event sender it has now. Also used by the
     * com.maximus.id list dialog.
     */
    public static Runnable callerReplay() {
        final Object sender = BA.senderHolder.get();
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getMethodName().startsWith("_"))
                continue;
            final Method m;
            try {
                m = Class.forName(e.getClassName()).getMethod(e.getMethodName());
            } catch (ReflectiveOperationException notThisOne) {
                continue; // a sub with parameters: look further up
            }
            if (Modifier.isStatic(m.getModifiers())) {
                return new Runnable() {
                    public void run() {
                        Object prev = BA.senderHolder.get();
                        BA.senderHolder.set(sender);
                        try {
                            m.invoke(null);
                        } catch (ReflectiveOperationException ex) {
                            throw new RuntimeException(ex);
                        } finally {
                            BA.senderHolder.set(prev);
                        }
                    }
                };
            }
        }
        throw new IllegalStateException("A dialog was shown outside a sub that can run again.");
    }
}
