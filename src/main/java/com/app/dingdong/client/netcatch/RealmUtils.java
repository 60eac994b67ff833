/*
 * Stores, reads and deletes NetCatchBean rows in a Realm file named realmName through one shared
 * static Realm handle. Each method reopens the handle from configuration when it is null or
 * closed. The two-argument save, query and delete overloads key rows by phone concatenated with
 * api; the others use api alone.
 */
package com.app.dingdong.client.netcatch;

import android.content.Context;

import com.app.dingdong.client.application.DDApplication;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmUtils {

	public static String realmName = "AAA.realm";

	private static Realm myRealm;
	private static Context mContext = DDApplication.getInstance().getBaseContext();
	private static RealmConfiguration configuration = new RealmConfiguration.Builder(mContext).name(realmName).build();

	public static void saveCatch(String phone, String api, String json) {
		if(myRealm == null || myRealm.isClosed()) {
			myRealm = Realm.getInstance(configuration);
		}
		myRealm.beginTransaction();
		// queryCatch reuses the open handle, so it runs inside this transaction. An existing row
		// is updated in place, otherwise a new one is created, keeping one row per key; phone "p1"
		// with api "a.php" gives key "p1a.php".
		NetCatchBean bean = queryCatch(phone,api);
		if(bean == null) {
			bean = myRealm.createObject(NetCatchBean.class);
		}
		bean.setKey(phone + api);
		bean.setJson(json);
		myRealm.commitTransaction();
		myRealm.close();
	}

	public static void saveCatch(String api, String json) {
		if(myRealm == null || myRealm.isClosed()) {
			myRealm = Realm.getInstance(configuration);
		}
		myRealm.beginTransaction();
		NetCatchBean bean = queryCatch(api);
		if(bean == null) {
			bean = myRealm.createObject(NetCatchBean.class);
		}
		bean.setKey(api);
		bean.setJson(json);
		myRealm.commitTransaction();
		myRealm.close();
	}

	protected static NetCatchBean queryCatch(String phone, String api) {
		if(myRealm == null || myRealm.isClosed()) {
			myRealm = Realm.getInstance(configuration);
		}
		// Leaves the handle open. The caller closes it after reading, since Realm objects are
		// valid only while their Realm is open.
		NetCatchBean bean =  myRealm.where(NetCatchBean.class).equalTo("key",phone + api).findFirst();
		return bean;
	}

	protected static NetCatchBean queryCatch(String api) {
		if(myRealm == null || myRealm.isClosed()) {
			myRealm = Realm.getInstance(configuration);
		}
		NetCatchBean bean =  myRealm.where(NetCatchBean.class).equalTo("key",api).findFirst();
		return bean;
	}

	public static String getJson(String api) {
		// Stays empty when no row matches the key.
		String json = "";
		NetCatchBean bean = queryCatch(api);
		if(bean != null) {
			json = bean.getJson();
			myRealm.close();
		}
		return json;
	}

	public static void deleteCatch(String api) {
		if(myRealm == null || myRealm.isClosed()) {
			myRealm = Realm.getInstance(configuration);
		}
		myRealm.beginTransaction();
		NetCatchBean bean = queryCatch(api);
		if(bean == null) {
			myRealm.close();
		} else {
			bean.deleteFromRealm();
			myRealm.commitTransaction();
			myRealm.close();
		}
	}

	/**
	 * Takes api before phone, the reverse of saveCatch, but the key is still phone followed by
	 * api.
	 */
	public static void deleteCatch(String api, String phone) {
		if(myRealm == null || myRealm.isClosed()) {
			myRealm = Realm.getInstance(configuration);
		}
		myRealm.beginTransaction();
		NetCatchBean bean = queryCatch(phone,api);
		if(bean == null) {
			myRealm.close();
		} else {
			bean.deleteFromRealm();
			myRealm.commitTransaction();
			myRealm.close();
		}
	}
}
