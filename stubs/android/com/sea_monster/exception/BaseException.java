// Stand-in for BaseException of the sea_monster network library (bundled with the RongCloud
// demo): the failure that a request's ApiCallback gets.
package com.sea_monster.exception;

public class BaseException extends Exception {

	public BaseException(String message) {
		super(message);
	}
}
