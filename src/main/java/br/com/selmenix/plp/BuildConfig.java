package br.com.selmenix.plp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.selmenix.plp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "2.6.3";
  // Fields from build type: release
  public static final String API_TOKEN = "RELEASE";
  public static final String BASE_URL = "http://panel.example/";
  public static final boolean DEV_ENV = Boolean.parseBoolean("false");
}
