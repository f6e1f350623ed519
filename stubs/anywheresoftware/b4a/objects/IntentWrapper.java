// Stand-in for the B4A runtime (written from the app's calls): holds an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** A new intent with this action and, unless uri is "", this data (a String or a Uri). */
    public void Initialize(String action, Object uri) {
        Intent i = new Intent(action);
        if (uri instanceof Uri)
            i.setData((Uri) uri);
        else if (uri != null && !"".equals(uri))
            i.setData(Uri.parse(String.valueOf(uri)));
        setObject(i);
    }

    /** The action, "" when there is none. */
    public String getAction() {
        String a = getObject().getAction();
        return a == null ? "" : a;
    }

    public void setAction(String action) {
        getObject().setAction(action);
    }

    public int getFlags() {
        return getObject().getFlags();
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    public Object GetExtra(String name) {
        Bundle b = getObject().getExtras();
        return b == null ? null : b.get(name);
    }

    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value instanceof AbsObjectWrapper)
            value = ((AbsObjectWrapper<?>) value).getObjectOrNull();
        if (value instanceof String)
            i.putExtra(name, (String) value);
        else if (value instanceof Integer)
            i.putExtra(name, (int) (Integer) value);
        else if (value instanceof Boolean)
            i.putExtra(name, (boolean) (Boolean) value);
        else if (value instanceof Parcelable)
            i.putExtra(name, (Parcelable) value);
        else if (value instanceof Serializable)
            i.putExtra(name, (Serializable) value);
        else
            i.putExtra(name, String.valueOf(value));
    }

    /** component: "package/class", the class full or starting with '.'. */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }

    public void SetPackage(String packageName) {
        getObject().setPackage(packageName);
    }

    /** Sets the MIME type and keeps the data. */
    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }

    /** Replaces the intent by a chooser that lets the user pick the app for it. */
    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
