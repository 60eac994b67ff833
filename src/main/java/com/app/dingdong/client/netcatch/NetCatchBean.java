/*
 * Realm row holding one stored JSON response, keyed by the api string alone or by phone plus api,
 * as RealmUtils builds it.
 */
package com.app.dingdong.client.netcatch;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class NetCatchBean extends RealmObject {

	@PrimaryKey
    private String key;
    
    private String json;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
	
}
