// Stand-in for InternalException of the sea_monster network library (bundled with the RongCloud demo): a
// failure that a response parser may throw.
package com.sea_monster.exception;

public class InternalException extends BaseException {

	public InternalException(String message) {
		super(message);
	}
}
