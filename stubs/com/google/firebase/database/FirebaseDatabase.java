// Small working in-process replacement for the Firebase Realtime Database client (the real client
// and its server are not available here): one tree per process, objects mapped through Jackson.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * A tree of {@link TreeMap}s in key order with String, Long, Double and Boolean leaves. A write
 * builds new maps along its path, so a stored map never changes and snapshots keep it as is.
 */
public class FirebaseDatabase {
    /** Bean mapping as Firebase does it: getters and setters only, nulls left out, @Exclude honoured. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.NONE)
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                @Override
                public boolean hasIgnoreMarker(AnnotatedMember m) {
                    return m.hasAnnotation(Exclude.class) || super.hasIgnoreMarker(m);
                }
            });

    /** Firebase key order: 32-bit integer keys first, numerically, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = index(a), y = index(b);
        return x != null && y != null ? x.compareTo(y) : x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    /** Nulled by reflection in tests to get a fresh database. */
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Map.Entry<DatabaseReference, ValueEventListener>> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            // No FirebaseApp needs setting up here; the real client throws when the default app is
            // not initialised.
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static Integer index(String key) {
        try {
            return key.matches("0|-?[1-9][0-9]*") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Stores the value (null removes) and tells the lasting listeners whose value changed. */
    void set(String[] path, Object value) {
        Object old = root;
        // Keys inside the value are not checked here; the real client throws on keys holding . # $
        // / [ or ].
        Object tree = value == null ? null : plain(MAPPER.convertValue(value, Object.class));
        root = put(root, path, 0, tree);
        for (Map.Entry<DatabaseReference, ValueEventListener> l : listeners) {
            Object now = get(l.getKey().path);
            if (!Objects.equals(get(old, l.getKey().path), now)) {
                post(l.getValue(), l.getKey().getKey(), now);
            }
        }
    }

    void listen(DatabaseReference ref, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleImmutableEntry<>(ref, listener));
        post(listener, ref.getKey(), get(ref.path));
    }

    void unlisten(ValueEventListener listener) {
        listeners.removeIf(l -> l.getValue() == listener);
    }

    Object get(String[] path) {
        return get(root, path);
    }

    void post(final ValueEventListener listener, final String key, final Object node) {
        handler.post(() -> listener.onDataChange(new DataSnapshot(key, node)));
    }

    private static Object get(Object node, String[] path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of node with value at path[i..]; empty maps become null, so they disappear. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            map.putAll((TreeMap<String, Object>) node);
        }
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) {
            map.remove(path[i]);
        } else {
            map.put(path[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Jackson's maps and lists (keyed by index) as trees, whole numbers as Long. */
    @SuppressWarnings("unchecked")
    private static Object plain(Object v) {
        if (v instanceof List) {
            Map<Object, Object> byIndex = new LinkedHashMap<>();
            for (Object o : (List<Object>) v) {
                byIndex.put(byIndex.size(), o);
            }
            v = byIndex;
        }
        if (!(v instanceof Map)) {
            return v instanceof Number && !(v instanceof Double) ? (Object) ((Number) v).longValue() : v;
        }
        TreeMap<String, Object> tree = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object child = plain(e.getValue());
            if (child != null) {
                tree.put(String.valueOf(e.getKey()), child);
            }
        }
        return tree.isEmpty() ? null : tree;
    }
}
