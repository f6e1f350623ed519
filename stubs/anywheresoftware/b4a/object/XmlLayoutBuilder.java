// Stand-in for the B4A runtime (written from the app's calls): looks up the app's resources by
// type and name.
package anywheresoftware.b4a.object;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    /** The id of the resource (e.g. "style", "MyAppThemeLight"), or 0 when there is none. */
    public int GetResourceId(String type, String name) {
        return BA.applicationContext.getResources().getIdentifier(name, type, BA.applicationContext.getPackageName());
    }
}
