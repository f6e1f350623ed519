// Stand-in for the B4A runtime (written from the app's calls): implemented by every activity
// module; ActivityWrapper.AddMenuItem3 hands the menu items to it.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
