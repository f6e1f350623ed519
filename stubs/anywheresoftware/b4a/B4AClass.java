// Stand-in for the B4A runtime (written from the app's calls): the base of class modules. Each
// instance has its own BA (ba), whose subs are the instance's methods.
package anywheresoftware.b4a;

public abstract class B4AClass {
    public static class ImplB4AClass {
        public BA ba;

        /**
         * The BA of the activity this instance works for: ba itself when it was made from an
         * activity BA, else the module's current activity BA, else ba (an instance made in a service).
         */
        public BA getActivityBA() {
            BA a = ba == null ? null : ba.getActivityBA();
            return a != null ? a : ba;
        }
    }
}
