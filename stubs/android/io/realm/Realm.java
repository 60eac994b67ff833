// Stand-in for Realm of Realm for Android (whose native store does not run on the JVM): the
// objects of a Realm are kept, Java-serialized, in the file that its RealmConfiguration names.
// getInstance reads them, queries find them by field equality, and a committed write transaction
// writes them all back; what a closed Realm did not commit is dropped.
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class Realm {

	final List<RealmObject> objects = new ArrayList<RealmObject>();
	private final File file;
	private boolean closed;

	private Realm(File file) {
		this.file = file;
		if (file.length() > 0) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
					}
				};
				try {
					for (Object object : (List<?>) in.readObject()) {
						add((RealmObject) object);
					}
				} finally {
					in.close();
				}
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Unreadable Realm file " + file, e);
			}
		}
	}

	public static Realm getInstance(RealmConfiguration configuration) {
		// A fresh copy each call; Realm shares one instance per thread.
		return new Realm(configuration.file);
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
	}

	/**
	 * No lock or check; Realm throws on writes outside a transaction.
	 */
	public void beginTransaction() {
	}

	public void commitTransaction() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(new ArrayList<RealmObject>(objects));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Realm file not written: " + file, e);
		}
	}

	public <E extends RealmObject> E createObject(Class<E> clazz) {
		try {
			E object = clazz.getDeclaredConstructor().newInstance();
			add(object);
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Not a Realm model: " + clazz, e);
		}
	}

	public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
		return new RealmQuery<E>(this, clazz);
	}

	private void add(RealmObject object) {
		object.realm = this;
		objects.add(object);
	}
}
