package com.drarelio.snaparabi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
