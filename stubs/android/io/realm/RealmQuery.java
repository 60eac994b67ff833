// Stand-in for RealmQuery of Realm for Android: the objects of one model class in a Realm,
// narrowed by field equality.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

	private final List<E> matches = new ArrayList<E>();

	/**
	 * Takes the objects at where(), unlike Realm, which runs the query at findFirst.
	 */
	RealmQuery(Realm realm, Class<E> clazz) {
		for (RealmObject object : realm.objects) {
			if (object.getClass() == clazz) {
				matches.add(clazz.cast(object));
			}
		}
	}

	public RealmQuery<E> equalTo(String fieldName, String value) {
		for (int i = matches.size() - 1; i >= 0; i--) {
			if (!equal(fieldValue(matches.get(i), fieldName), value)) {
				matches.remove(i);
			}
		}
		return this;
	}

	/** The first match, or null. */
	public E findFirst() {
		return matches.isEmpty() ? null : matches.get(0);
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	private static Object fieldValue(Object object, String fieldName) {
		for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("Field not found: " + fieldName);
	}
}
