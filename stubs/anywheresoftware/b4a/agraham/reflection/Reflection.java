// Stand-in for the Reflection library (written from the app's calls): calls methods and reads
// fields of Target (or of a named class) by name. Parameter types are given as class names, with
// primitives written "java.lang.int", "java.lang.float", ...; string arguments are parsed to them.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return BA.applicationContext;
    }

    public Object GetActivity(BA ba) {
        BA a = ba.getActivityBA();
        return a == null ? null : a.activity;
    }

    /** The running activity of the module with this name (its static field mostCurrent). */
    public Object GetMostCurrent(String module) throws Exception {
        Field f = Class.forName(BA.packageName + "." + module.toLowerCase(BA.cul)).getDeclaredField("mostCurrent");
        f.setAccessible(true);
        return f.get(null);
    }

    public Object GetField(String field) throws Exception {
        return Target.getClass().getField(field).get(Target);
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return JavaObject.classForName(className).getField(field).get(null);
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, new Object[0], new String[0]);
    }

    public Object RunMethod2(String method, String arg1, String type1) throws Exception {
        return RunMethod4(method, new Object[]{arg1}, new String[]{type1});
    }

    public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
        return RunMethod4(method, new Object[]{arg1, arg2}, new String[]{type1, type2});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return invoke(Target.getClass(), Target, method, args, types);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return invoke(JavaObject.classForName(className), null, method, args, types);
    }

    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        Class<?>[] t = classes(types);
        return JavaObject.classForName(className).getConstructor(t).newInstance(convert(t, args));
    }

    private static Object invoke(Class<?> cls, Object target, String method, Object[] args, String[] types)
            throws Exception {
        Class<?>[] t = classes(types);
        Method m = cls.getMethod(method, t);
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of a closed module stays as it is
        }
        return m.invoke(target, convert(t, args));
    }

    /** Null types and args (as the app passes for a method without parameters) are none. */
    private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
        if (types == null)
            return new Class<?>[0];
        Class<?>[] r = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            String n = types[i].startsWith("java.lang.") ? types[i].substring(10) : types[i];
            Class<?> p = null;
            for (Class<?> c : new Class<?>[]{int.class, long.class, float.class, double.class, boolean.class,
                    short.class, byte.class, char.class})
                if (c.getName().equals(n))
                    p = c;
            r[i] = p != null ? p : JavaObject.classForName(types[i]);
        }
        return r;
    }

    /** Strings given for primitive parameters are parsed; numbers take the parameter's type. */
    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] r = args == null ? new Object[0] : args.clone();
        for (int i = 0; i < r.length; i++) {
            if (!types[i].isPrimitive())
                continue;
            if (types[i] == boolean.class && r[i] instanceof String)
                r[i] = Boolean.parseBoolean((String) r[i]);
            else if (types[i] == char.class && r[i] instanceof String)
                r[i] = ((String) r[i]).charAt(0);
            else if (r[i] instanceof String)
                r[i] = JavaObject.toNumber(JavaObject.box(types[i]), Double.parseDouble((String) r[i]));
            else if (r[i] instanceof Number)
                r[i] = JavaObject.toNumber(JavaObject.box(types[i]), (Number) r[i]);
        }
        return r;
    }
}
