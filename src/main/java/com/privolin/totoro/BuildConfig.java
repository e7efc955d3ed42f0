package com.privolin.totoro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
