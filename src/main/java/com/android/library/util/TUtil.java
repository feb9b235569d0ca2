package com.android.library.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具: reads the type argument that a subclass gives its generic base.
 */
public class TUtil {

    /**
     * The class of type argument i of o's generic superclass, or null for a raw subclass.
     */
    public static Class<?> getTypeClass(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        return i < args.length && args[i] instanceof Class ? (Class<?>) args[i] : null;
    }

    /**
     * A new instance of type argument i, or null when it is absent or cannot be made.
     */
    public static Object getNewInstance(Object o, int i) {
        Class<?> cls = getTypeClass(o, i);
        try {
            return cls == null ? null : cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
