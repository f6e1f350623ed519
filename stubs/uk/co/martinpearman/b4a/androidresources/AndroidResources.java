// Stand-in for the AndroidResources library (written from the app's calls): the app's own
// string resources by name.
package uk.co.martinpearman.b4a.androidresources;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class AndroidResources {
    /** The app's string resource with this name, or "" when there is none. */
    public static String GetApplicationString(String name) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier(name, "string", c.getPackageName());
        return id == 0 ? "" : c.getString(id);
    }
}
