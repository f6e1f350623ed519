// Stand-in for the B4A runtime (written from the app's calls): a wrapper of any View.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
