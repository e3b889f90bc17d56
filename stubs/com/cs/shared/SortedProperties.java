/*
 * Replacement for SortedProperties of the maker's shared library com.cs.shared, which no
 * registry serves: Properties that store their entries sorted by key.
 */
package com.cs.shared;

import java.util.Comparator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class SortedProperties extends Properties {

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        Set<Map.Entry<Object, Object>> sortiert = new TreeSet<>(Comparator.comparing(e -> e.getKey().toString()));
        sortiert.addAll(super.entrySet());
        return sortiert;
    }
}
