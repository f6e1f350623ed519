// Stand-in for the B4A runtime (written from the app's calls): the exception passed to
// Application_Error, held as a wrapper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
}
