package com.o16i.flashcards;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.o16i.flashcards.turkish_arabic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "turkish_arabic";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "1.6.5 Turkish Arabic";
}
