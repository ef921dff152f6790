package com.evdero.dthplan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evdero.dthplan";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "3.3.0";
}
