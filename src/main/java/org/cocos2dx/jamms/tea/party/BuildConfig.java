package org.cocos2dx.jamms.tea.party;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.cocos2dx.jamms.tea.party";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.22.2.0";
  public static final int VERSION_CODE = 15;
}
