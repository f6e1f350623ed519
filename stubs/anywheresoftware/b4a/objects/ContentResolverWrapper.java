// Stand-in for the B4A content resolver object (written from the app's calls): queries through
// android.content.ContentResolver. A selection or sort order of "null" (the app passes
// ObjectToString(Null)) means none.
package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class ContentResolverWrapper extends AbsObjectWrapper<ContentResolver> {
    public void Initialize(String eventName) {
        setObject(BA.applicationContext.getContentResolver());
    }

    public SQL.CursorWrapper Query(UriWrapper uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQL.CursorWrapper c = new SQL.CursorWrapper();
        c.setObject(getObject().query(uri.getObject(), projection, "null".equals(selection) ? null : selection,
                selectionArgs, "null".equals(sortOrder) ? null : sortOrder));
        return c;
    }

    public static class UriWrapper extends AbsObjectWrapper<Uri> {
        public void Parse(String uri) {
            setObject(Uri.parse(uri));
        }
    }
}
