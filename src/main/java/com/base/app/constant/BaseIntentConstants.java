/*
 * Declares no constants, so implementing it adds nothing.
 */
package com.base.app.constant;

public interface BaseIntentConstants {
}
