/*
 * Parses a JSON stream into one object of the given class with Gson. On each response it stores
 * the cookie part of any Set-Cookie header.
 */
package com.app.dingdong.im.parser;

import android.util.Log;

import com.app.dingdong.client.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONException;

public class GsonParser<T extends Serializable> extends JsonObjectParser<T> {

	Gson gson = new Gson();
	Type type;

	public GsonParser(Class<T> paramTypeToken) {
		type = paramTypeToken;
	}
	
	@Override
	public T jsonParse(JsonReader paramJSONObject)
					throws JSONException, IOException, ParseException,
					InternalException, JsonSyntaxException {
			T t = null;
			// Any failure while parsing is printed and swallowed, so callers get null instead of
			// an exception.
			try {
        Log.d("GsonParser", paramJSONObject.toString());
        t = gson.fromJson(paramJSONObject, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return t;
	}

	@Override
	public void onHeaderParsed(Header[] headers) {
		if(headers != null){
			for(int i = 0;i < headers.length;i++){
				// The name match is exact and case-sensitive.
				if(headers[i].getName().equals("Set-Cookie")){
					// Keeps only the text before the first ';', so "sid=abc; Path=/" is saved as
					// "sid=abc".
					PreferencesUtils.saveNetCookie(headers[i].getValue().split(";")[0]);
				}
			}
		}
	}
}
