package com.zaldalio;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
