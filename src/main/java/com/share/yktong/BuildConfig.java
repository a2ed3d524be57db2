package com.share.yktong;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
