package com.elreza;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
