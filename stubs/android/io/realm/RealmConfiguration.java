// Stand-in for RealmConfiguration of Realm for Android (whose native store does not run on the
// JVM): names the file, in the app's files dir, that the Realm stand-in keeps its objects in.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

	final File file;

	private RealmConfiguration(File file) {
		this.file = file;
	}

	public static class Builder {
		private final Context context;
		private String name = "default.realm";

		public Builder(Context context) {
			this.context = context;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public RealmConfiguration build() {
			return new RealmConfiguration(new File(context.getFilesDir(), name));
		}
	}
}
