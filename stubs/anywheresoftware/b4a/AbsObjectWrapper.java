// Stand-in for the B4A runtime (written from the app's calls): the base of every wrapper, which
// holds one Android or Java object and hands calls on to it.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private Object object;

    /** Returns the same wrapper, now holding o. */
    public static <W> W ConvertToWrapper(W wrapper, Object o) {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        ((AbsObjectWrapper<?>) wrapper).setObject(o);
        return wrapper;
    }

    @SuppressWarnings("unchecked")
    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return (T) object;
    }

    @SuppressWarnings("unchecked")
    public T getObjectOrNull() {
        return (T) object;
    }

    public void setObject(Object o) {
        object = o;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        return object == null ? o == null : object.equals(o);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
    }
}
