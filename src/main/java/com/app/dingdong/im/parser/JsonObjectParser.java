package com.app.dingdong.im.parser;

import com.google.gson.stream.JsonReader;
import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;

import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Base of the JSON parsers: a subclass turns the response body, read as a JsonReader, into T and
 * may read the response headers.
 */
public abstract class JsonObjectParser<T> {

	/**
	 * The argument is a JsonReader over the response body, whatever its name says.
	 */
	public abstract T jsonParse(JsonReader paramJSONObject)
			throws JSONException, IOException, ParseException, InternalException;

	/**
	 * This receives the headers of the same response.
	 */
	public abstract void onHeaderParsed(Header[] headers);
}
