/*
 * Reflection helpers that build objects and call methods named by strings. newInstance and
 * invokeMethod print reflective errors and carry on, so a failure shows only as a null result or a
 * missing side effect; invokeGetter throws them to its caller instead.
 */
package ads.applovin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    public static Object newInstance(String className, Object[] args) {
        Object result = null;
        try {
            // The constructor is matched on the exact runtime classes of args, so an Integer
            // argument never matches an int or Number parameter; any caught failure returns null.
            result = Class.forName(className).getDeclaredConstructor(paramTypesOf(args)).newInstance(args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Class<?>[] paramTypesOf(Object[] args) {
        if (args == null) {
            return new Class[0];
        } else {
            Class[] paramTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // A null element throws NullPointerException here, since its class cannot be read.
                paramTypes[i] = args[i].getClass();
            }
            return paramTypes;
        }
    }

    public static void invokeMethod(Object instance, String methodName, Class[] paramTypes, Object... args) {
        try {
            // getMethod sees only public methods, inherited ones included.
            Method method = instance.getClass().getMethod(methodName, paramTypes);
            method.invoke(instance, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static <T> T invokeGetter(Object o, String methodName, Class<T> expectedClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = o.getClass().getMethod(methodName);
        Object returnValue = method.invoke(o);
        // A null result is accepted only when the expected type is primitive or assignable from
        // Void; any other null is an error.
        if (returnValue != null || expectedClass.isPrimitive() || expectedClass.isAssignableFrom(Void.class)) {
            // A primitive class casts no boxed value; the boxed value is handed back as it is.
            return expectedClass.isPrimitive() ? (T) returnValue : expectedClass.cast(returnValue);
        } else {
            throw new IllegalArgumentException("Expected a non-null return value of type " + expectedClass.getName() + " but got null");
        }
    }
}
