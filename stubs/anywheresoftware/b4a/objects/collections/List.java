// Stand-in for the B4A collections library (written from the app's calls): List, a wrapper of a
// java.util.List that the generated code indexes and iterates.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void Clear() {
        getObject().clear();
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    /** Sorts records (objects of a type with public fields) by the field fieldName. */
    public void SortType(String fieldName, final boolean ascending) {
        java.util.List<Object> l = getObject();
        if (l.isEmpty())
            return;
        try {
            final Field f = l.get(0).getClass().getField(fieldName);
            Collections.sort(l, new Comparator<Object>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(Object a, Object b) {
                    try {
                        int c = ((Comparable) f.get(a)).compareTo(f.get(b));
                        return ascending ? c : -c;
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
