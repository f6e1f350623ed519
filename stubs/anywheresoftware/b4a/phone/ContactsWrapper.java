// Stand-in for the B4A contacts library (written from the app's calls): the app only creates a
// Contact and uses none of its members.
package anywheresoftware.b4a.phone;

public class ContactsWrapper {
    public static class Contact {
    }
}
