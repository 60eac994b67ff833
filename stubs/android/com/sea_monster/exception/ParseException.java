// Stand-in for ParseException of the sea_monster network library (bundled with the RongCloud demo): a
// failure that a response parser may throw.
package com.sea_monster.exception;

public class ParseException extends BaseException {

	public ParseException(String message) {
		super(message);
	}
}
