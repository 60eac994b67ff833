/*
 * Parses a JSON array stream into an ArrayList of the element type described by the given
 * TypeToken, using one Gson instance per parser; response headers are ignored.
 */
package com.app.dingdong.im.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;

public class GsonArrayParser<T extends Serializable> extends JsonObjectParser<ArrayList<T>> {

	Gson gson = new Gson();
	/**
	 * A TypeToken is needed because the element type of a generic list cannot be carried by a
	 * plain Class.
	 */
	TypeToken<ArrayList<T>> type;

	public GsonArrayParser(TypeToken<ArrayList<T>> paramTypeToken){
		type = paramTypeToken;
	}

	@Override
	public ArrayList<T> jsonParse(JsonReader paramJSONObject)
					throws JSONException, IOException, ParseException,
					InternalException {
		return gson.fromJson(paramJSONObject, type.getType());
	}
	@Override
	public void onHeaderParsed(Header[] headers) {
	}
}
