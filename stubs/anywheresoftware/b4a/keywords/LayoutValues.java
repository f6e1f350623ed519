// Stand-in for the B4A runtime (written from the app's calls): the size of the screen in pixels and
// its scale (density), as Common.GetDeviceLayoutValues and the designer scripts get them.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
