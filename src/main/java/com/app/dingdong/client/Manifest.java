/*
 * Declares the push-service permission name scoped to this app package.
 */
package com.app.dingdong.client;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String client = "getui.permission.GetuiService.com.app.dingdong.client";
  }
}
