/*
 * HashMap from element to occurrence count: add increments the count, getCount reads 0 for absent
 * keys, and iterator walks the distinct elements.
 */
package com.tencent.android.duoduo.model;

import java.util.HashMap;
import java.util.Iterator;

public class HashBag<K> extends HashMap<K, Integer> {
	public void add(K element) {
		// The first add stores 1; a second add reads 1 and stores 2.
		if (this.get(element) == null) {
			this.put(element, 1);
		} else {
			this.put(element, this.get(element) + 1);
		}
	}

	public int getCount(K element) {
		return (this.get(element) == null) ? 0 : this.get(element);
	}

	public Iterator<K> iterator() {
		return this.keySet().iterator();
	}

}
