// Stand-in for RealmObject of Realm for Android: the base of a model class; its objects are
// serialized into the Realm stand-in's file.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

	transient Realm realm;

	/** Removes the object from its Realm, inside a write transaction. */
	public void deleteFromRealm() {
		realm.objects.remove(this);
	}
}
