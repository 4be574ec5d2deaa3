/*
 * Holds the app's push-message permission name as a constant.
 */
package com.hx.jrperson;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.hx.jrperson.permission.JPUSH_MESSAGE";
  }
}
