/*
 * Holds a class, a method name and parameter types; each invoke looks up the public method again
 * and calls it with no receiver, as a static method.
 */
package com.milera.plugins.engine.xwalkengineinit;

/**
 * 反射调用类的静态方法；类或方法不存在时 invoke 抛出异常
 */
public class ReflectMethod {
    private final Class<?> mClass;
    private final String mName;
    private final Class<?>[] mParameterTypes;

    public ReflectMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        mClass = clazz;
        mName = name;
        mParameterTypes = parameterTypes;
    }

    public Object invoke(Object... args) {
        try {
            return mClass.getMethod(mName, mParameterTypes).invoke(null, args);
        } catch (Exception e) {
            // Any lookup or call failure, including an exception thrown inside the method, comes
            // out as this RuntimeException with the cause attached.
            throw new RuntimeException("Cannot invoke " + mName, e);
        }
    }
}
