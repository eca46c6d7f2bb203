// Stand-in for firebase-database (not served): maps objects to and from the in-memory tree.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts between app objects and the tree's nested TreeMaps, Strings, Booleans, Longs and
 * Doubles. toTree runs on writes, and toPlain and convert run on reads; both directions use
 * properties() for the bean view of a class.
 */
final class ClassMapper {
    private static final String TAG = "ClassMapper";

    /** To tree form: numbers as Long (whole) or Double, lists keyed 0..n, objects by property; empty is null. */
    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (o instanceof Number) {
            // Any other Number, such as a BigDecimal or a Short, is narrowed to Long here, so a
            // BigDecimal 2.5 gives 2. The real client refuses number types other than int, long,
            // float and double.
            return ((Number) o).longValue();
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        TreeMap<String, Object> map = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                putIfSet(map, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else if (o instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) o) {
                putIfSet(map, String.valueOf(i++), toTree(item));
            }
        } else {
            for (Map.Entry<String, Prop> e : properties(o.getClass()).entrySet()) {
                if (e.getValue().get != null) {
                    putIfSet(map, e.getKey(), toTree(e.getValue().read(o)));
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** A copy of a tree value; a map keyed 0..n (more than half used) becomes a List like the real client. */
    static Object toPlain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        List<Object> list = asList(map);
        if (list != null) {
            list.replaceAll(ClassMapper::toPlain);
            return list;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            copy.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return copy;
    }

    private static List<Object> asList(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            if (!((String) key).matches("0|[1-9][0-9]{0,8}")) {
                return null;
            }
            max = Math.max(max, Integer.parseInt((String) key));
        }
        if (max >= 2 * map.size()) {
            return null;
        }
        List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
        for (Map.Entry<?, ?> e : map.entrySet()) {
            list.set(Integer.parseInt((String) e.getKey()), e.getValue());
        }
        return list;
    }

    /** From tree form to the given type: Object, String, Boolean, numbers, enums, Map, List or an object with a no-arg constructor. */
    static Object convert(Object value, Type type) {
        Class<?> c = raw(type);
        if (value == null || c == Object.class) {
            return toPlain(value);
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (c == Long.class || c == long.class) return n.longValue();
            // A Long outside int range wraps silently, so 3000000000 becomes -1294967296. The real
            // client throws for a value out of 32-bit range.
            if (c == Integer.class || c == int.class) return n.intValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
        }
        if (c == String.class && value instanceof String || (c == Boolean.class || c == boolean.class) && value instanceof Boolean) {
            return value;
        }
        if (c.isEnum() && value instanceof String) {
            return enumValue(c, (String) value);
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (Map.class.isAssignableFrom(c)) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    out.put((String) e.getKey(), convert(e.getValue(), typeArgument(type, 1)));
                }
                return out;
            }
            if (Collection.class.isAssignableFrom(c)) {
                List<Object> items = asList(map);
                List<Object> out = new ArrayList<>();
                for (Object item : items != null ? items : map.values()) {
                    out.add(convert(item, typeArgument(type, 0)));
                }
                return out;
            }
            if (!c.isInterface() && !c.isPrimitive() && !c.getName().startsWith("java.")) {
                return toObject(map, c);
            }
        }
        // This stub throws IllegalArgumentException for a value it can't convert, where the real
        // client throws DatabaseException.
        throw new IllegalArgumentException("Can't convert a " + value.getClass().getSimpleName() + " to " + type.getTypeName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> c, String name) {
        return Enum.valueOf((Class) c, name);
    }

    private static Object toObject(Map<?, ?> map, Class<?> c) {
        Map<String, Prop> properties = properties(c);
        try {
            java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object o = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Prop p = properties.get((String) e.getKey());
                if (p != null && p.set != null) {
                    p.write(o, convert(e.getValue(), p.type()));
                } else if (!c.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w(TAG, "No setter/field for " + e.getKey() + " found on class " + c.getName());
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            // A class without a no-argument constructor gives IllegalArgumentException here, not
            // the real client's DatabaseException.
            throw new IllegalArgumentException(c.getName() + " needs a no-argument constructor", e);
        }
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return raw(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return raw(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int i) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i] : Object.class;
    }

    /** Public fields (or ones named by @PropertyName), then getters get/is and setters, skipping @Exclude. */
    private static Map<String, Prop> properties(Class<?> c) {
        Map<String, Prop> properties = new HashMap<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && !f.isAnnotationPresent(Exclude.class)
                        && (Modifier.isPublic(mod) || f.isAnnotationPresent(PropertyName.class))) {
                    Prop p = prop(properties, f, f.getName());
                    p.get = p.get == null ? f : p.get;
                    p.set = p.set == null ? f : p.set;
                }
            }
        }
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.getDeclaringClass() == Object.class
                    || m.isAnnotationPresent(Exclude.class)) {
                continue;
            }
            boolean returns = m.getParameterCount() == 0 && m.getReturnType() != void.class;
            if (returns && n.length() > 3 && n.startsWith("get")) {
                prop(properties, m, bean(n.substring(3))).get = m;
            } else if (returns && n.length() > 2 && n.startsWith("is")
                    && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                prop(properties, m, bean(n.substring(2))).get = m;
            } else if (m.getParameterCount() == 1 && n.length() > 3 && n.startsWith("set")) {
                prop(properties, m, bean(n.substring(3))).set = m;
            }
        }
        return properties;
    }

    private static Prop prop(Map<String, Prop> properties, AccessibleObject member, String name) {
        member.setAccessible(true);
        PropertyName named = member.getAnnotation(PropertyName.class);
        return properties.computeIfAbsent(named != null ? named.value() : name, k -> new Prop());
    }

    /** "FirstName" -> "firstName", "URL" -> "url". */
    private static String bean(String name) {
        int i = 0;
        while (i < name.length() && Character.isUpperCase(name.charAt(i))) {
            i++;
        }
        return name.substring(0, i).toLowerCase(Locale.ROOT) + name.substring(i);
    }

    private static final class Prop {
        AccessibleObject get;
        AccessibleObject set;

        Object read(Object o) {
            try {
                return get instanceof Method ? ((Method) get).invoke(o) : ((Field) get).get(o);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        void write(Object o, Object value) {
            try {
                if (set instanceof Method) {
                    ((Method) set).invoke(o, value);
                } else {
                    ((Field) set).set(o, value);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        Type type() {
            return set instanceof Method ? ((Method) set).getGenericParameterTypes()[0] : ((Field) set).getGenericType();
        }
    }
}
