// Small working in-process replacement for the Firebase Realtime Database client: an immutable
// value read from the tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The value at one key when it was read (the tree's maps never change after a write).
 */
public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** The children in key order; none for a leaf or a missing value. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            // Children come in plain string order here, so "10" precedes "2"; Firebase puts
            // integer keys first, in numeric order.
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** The value converted to the class through its setters; null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        return node == null ? null : FirebaseDatabase.MAPPER.convertValue(plain(node), valueType);
    }

    /** Trees as maps, or as lists (null in gaps) when Firebase would: keys 0..n, n below twice the count. */
    @SuppressWarnings("unchecked")
    private static Object plain(Object v) {
        if (!(v instanceof TreeMap)) {
            return v;
        }
        TreeMap<String, Object> tree = (TreeMap<String, Object>) v;
        Integer first = FirebaseDatabase.index(tree.firstKey());
        Integer last = FirebaseDatabase.index(tree.lastKey());
        if (last != null && first >= 0 && last < 2 * tree.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(last + 1, null));
            for (Map.Entry<String, Object> e : tree.entrySet()) {
                list.set(Integer.parseInt(e.getKey()), plain(e.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : tree.entrySet()) {
            map.put(e.getKey(), plain(e.getValue()));
        }
        return map;
    }
}
