package com.zalrelin.trainsim;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
