// Stand-in for the B4A JavaObject library (written from the app's calls): calls Java methods,
// constructors and fields by name through reflection, and makes listeners that raise events.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Holds the current activity of ba's module, else the application context. */
    public JavaObject InitializeContext(BA ba) {
        BA a = ba.getActivityBA();
        setObject(a != null && a.activity != null ? a.activity : BA.applicationContext);
        return this;
    }

    /** Holds the class itself: later calls reach its static members. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classForName(className));
        return this;
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Constructor<?> c = (Constructor<?>) pick(classForName(className).getConstructors(), a);
        setObject(c.newInstance(convert(c.getParameterTypes(), a)));
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        Object[] a = args == null ? new Object[0] : args;
        java.util.ArrayList<Method> named = new java.util.ArrayList<Method>();
        for (Method m : cls.getMethods())
            if (m.getName().equals(name))
                named.add(m);
        Method m = (Method) pick(named.toArray(new Method[0]), a);
        if (m == null)
            throw new NoSuchMethodException(cls.getName() + "." + name);
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of a closed module stays as it is
        }
        return m.invoke(o instanceof Class ? null : o, convert(m.getParameterTypes(), a));
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        return cls.getField(name).get(o instanceof Class ? null : o);
    }

    /**
     * An object implementing interfaceName whose methods raise <eventName>_event(methodName, args)
     * on ba; a method returns the sub's result, or defaultReturn when the sub returns null.
     */
    public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultReturn)
            throws ClassNotFoundException {
        final String event = eventName + "_event";
        Class<?> itf = classForName(interfaceName);
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[]{itf}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    if (method.getName().equals("equals"))
                        return proxy == args[0];
                    return method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : event;
                }
                Object r = ba.raiseEvent(proxy, event, method.getName(), args == null ? new Object[0] : args);
                return r != null ? r : defaultReturn;
            }
        });
    }

    /** Loads a class; nested classes may be written with '.' ("android.provider.Settings.Global"). */
    public static Class<?> classForName(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + '$' + n.substring(dot + 1);
            }
        }
    }

    /** The candidate whose parameters fit args best (exact types before boxing and number conversions). */
    private static Executable pick(Executable[] candidates, Object[] args) {
        Executable best = null;
        int bestScore = -1;
        for (Executable e : candidates) {
            Class<?>[] p = e.getParameterTypes();
            if (p.length != args.length)
                continue;
            int score = 0;
            for (int i = 0; i < p.length && score >= 0; i++) {
                int s = fit(p[i], args[i]);
                score = s < 0 ? -1 : score + s;
            }
            if (score > bestScore) {
                best = e;
                bestScore = score;
            }
        }
        return best;
    }

    /** 2 = same type, 1 = assignable or a number converted to another number type, -1 = no fit. */
    private static int fit(Class<?> p, Object arg) {
        if (arg == null)
            return p.isPrimitive() ? -1 : 1;
        Class<?> b = box(p);
        if (b == arg.getClass())
            return 2;
        if (b.isInstance(arg))
            return 1;
        return arg instanceof Number && Number.class.isAssignableFrom(b) ? 0 : -1;
    }

    public static Class<?> box(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == boolean.class) return Boolean.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }

    /** args converted to the parameter types: numbers to the parameter's number type. */
    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] r = args.clone();
        for (int i = 0; i < r.length; i++)
            if (r[i] instanceof Number)
                r[i] = toNumber(box(types[i]), (Number) r[i]);
        return r;
    }

    public static Object toNumber(Class<?> boxed, Number n) {
        if (boxed == Integer.class) return n.intValue();
        if (boxed == Long.class) return n.longValue();
        if (boxed == Float.class) return n.floatValue();
        if (boxed == Double.class) return n.doubleValue();
        if (boxed == Short.class) return n.shortValue();
        if (boxed == Byte.class) return n.byteValue();
        return n;
    }
}
