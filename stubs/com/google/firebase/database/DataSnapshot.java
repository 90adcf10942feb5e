package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/** Stand-in for the Realtime Database's snapshot of one node (see FirebaseDatabase). */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** A map of the children, a String, Long, Double or Boolean, or null where nothing is stored. */
    public Object getValue() {
        // Never a List here; the real client gives one for children keyed like an array (0, 1, 2
        // and so on).
        return value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            childKey = part;
        }
        return new DataSnapshot(childKey, node);
    }

    /** The children as an object of the class: each public field takes the child of its name (or its PropertyName). */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            // Conversion only fills public fields here and throws IllegalStateException; the real
            // mapper also uses getters and setters, and throws DatabaseException.
            throw new IllegalStateException("Can't convert " + value + " to " + type.getName());
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                PropertyName name = field.getAnnotation(PropertyName.class);
                Object child = ((Map<?, ?>) value).get(name == null ? field.getName() : name.value());
                if (child != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Can't convert " + value + " to " + type.getName());
        }
    }

    private static Object convert(Object child, Class<?> type) {
        if (child instanceof Number) {
            Number number = (Number) child;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return child;
    }
}
