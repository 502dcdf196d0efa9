package com.obretro.video.library;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
