package com.talleno.detectiveapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talleno.detectiveapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "server_local";
  public static final int VERSION_CODE = 20170919;
  public static final String VERSION_NAME = "1.1.2";
  public static final String URL = "https://api.example/detective-server/";
}
