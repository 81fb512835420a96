/*
 * Maps each key to an ArrayList of distinct values, built on a HashMap. A list is created on the
 * first put for its key and is not dropped when its last value is removed, only when the key
 * itself is removed or the map is cleared, so containsKey and size still count keys whose lists
 * are empty.
 */
package com.zensatix.blelibrary.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MultiHashMap<K, V> {
	private HashMap<K, ArrayList<V>> model;


	public MultiHashMap() {
		this(8);
	}


	public MultiHashMap(int capacity) {
		// Capacities below 8 are raised to 8; this is only the HashMap's starting capacity, not a
		// limit.
		if (capacity < 8) {
			capacity = 8;
		}

		model = new HashMap<K, ArrayList<V>>(capacity);
	}


	public void clear() {
		model.clear();
	}


	public boolean containsKey(K key) {
		return model.containsKey(key);
	}


	public boolean containsValue(V value) {
		Set<java.util.Map.Entry<K, ArrayList<V>>> set = model.entrySet();
		Iterator<java.util.Map.Entry<K, ArrayList<V>>> it = set.iterator();
		ArrayList<V> subArray = null;
		java.util.Map.Entry<K, ArrayList<V>> entry = null;
		while (it.hasNext()) {
			entry = it.next();
			subArray = entry.getValue();
			if (subArray != null && subArray.contains(value)) {
				return true;
			}
		}

		return false;
	}


	public Set<java.util.Map.Entry<K, ArrayList<V>>> entrySet() {
		return model.entrySet();
	}


	/**
	 * Returns the stored list itself, or null for an unknown key, so any change a caller makes to
	 * it changes the map.
	 */
	public ArrayList<V> get(K key) {
		return model.get(key);
	}


	public boolean isEmpty() {
		return model.isEmpty();
	}


	public Set<K> keySet() {
		return model.keySet();
	}


	public void put(K key, V value) {
		ArrayList<V> array = model.get(key);
		if (array == null) {
			array = new ArrayList<V>();
			model.put(key, array);
		}

		// Duplicates are found with equals, so putting the same value twice under one key keeps a
		// single entry.
		if (!array.contains(value)) {
			array.add(value);
		}
	}


	public ArrayList<V> remove(K key) {
		return model.remove(key);
	}


	public void remove(K key, V value) {
		ArrayList<V> vs = model.get(key);
		if (vs != null) {
			vs.remove(value);
		}
	}


	public void removeValue(V value) {
		Set<java.util.Map.Entry<K, ArrayList<V>>> set = model.entrySet();
		Iterator<java.util.Map.Entry<K, ArrayList<V>>> it = set.iterator();
		ArrayList<V> subArray = null;
		java.util.Map.Entry<K, ArrayList<V>> entry = null;
		while (it.hasNext()) {
			entry = it.next();
			subArray = entry.getValue();
			if (subArray != null)
				subArray.remove(value);
		}
	}


	public int size() {
		return model.size();
	}


	public Collection<ArrayList<V>> values() {
		return model.values();
	}
}
