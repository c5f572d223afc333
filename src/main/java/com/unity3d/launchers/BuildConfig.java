package com.unity3d.launchers;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvevan.aoemobile";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.11.100.0";
  public static final int VERSION_CODE = 1011100;
}
