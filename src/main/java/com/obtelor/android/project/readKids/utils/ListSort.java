/*
 * Sorts a list in place with Collections.sort, ordering elements by the Comparable that a public
 * no-argument getter returns; the getter is looked up by reflection on each element's own class,
 * and the mode picks descending or ascending order.
 */
package com.obtelor.android.project.readKids.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place by the Comparable value of a getter named at run time.
 */
public class ListSort<T> {

	/** mode 0: largest (newest) first; any other mode: smallest first. Null values go last. */
	public void sort(List<T> list, final String getterName, final int mode) {
		Collections.sort(list, new Comparator<T>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public int compare(T a, T b) {
				Comparable va = value(a, getterName);
				Comparable vb = value(b, getterName);
				// A null value sorts after any non-null value in both modes, and two nulls compare
				// equal.
				if (va == null || vb == null) {
					return va == vb ? 0 : (va == null ? 1 : -1);
				}
				return mode == 0 ? vb.compareTo(va) : va.compareTo(vb);
			}
		});
	}

	@SuppressWarnings("rawtypes")
	private static Comparable value(Object o, String getterName) {
		try {
			Method m = o.getClass().getMethod(getterName);
			return (Comparable) m.invoke(o);
		} catch (Exception e) {
			// A missing getter, a failed call or a result that is not Comparable all become an
			// IllegalArgumentException carrying the getter name, which ends the sort.
			throw new IllegalArgumentException(getterName, e);
		}
	}
}
