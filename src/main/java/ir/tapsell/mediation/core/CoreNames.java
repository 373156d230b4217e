/*
 * Provides the core log and task names, each fetched from ConstantLookup.lookup by a fixed key
 * while the class initializes. Some values are exposed both as instance getters on the singleton
 * and as static methods. The tapsell value also has the aliases Tapsell and logTag.
 */
package ir.tapsell.mediation.core;

import logging.ConstantLookup;

public final class CoreNames {
    public static final CoreNames instance = new CoreNames();
    public static final String tapsell = ConstantLookup.lookup("Tapsell");
    public static final String initialization = ConstantLookup.lookup("Initialization");
    public static final String utils = ConstantLookup.lookup("Utils");
    public static final String task = ConstantLookup.lookup("Task");
    public static final String config = ConstantLookup.lookup("Config");
    public static final String core = ConstantLookup.lookup("Core");
    public static final String imageLoader = ConstantLookup.lookup("ImageLoader");
    /**
     * Other names the callers use for the values above.
     */
    public static final String Tapsell = tapsell;
    public static final String logTag = tapsell;
    public static final String CONFIG = config;

    public final String getInitialization() {
        return initialization;
    }

    public final String getUtils() {
        return utils;
    }

    /**
     * getTask is static, unlike getConfig, so it can be called without going through instance.
     */
    public static final String getTask() {
        return task;
    }

    public final String getConfig() {
        return config;
    }

    public static final String getTapsell() {
        return tapsell;
    }

    /**
     * Returns the logTag alias, which holds the same string as tapsell and Tapsell.
     */
    public static final String logTag() {
        return logTag;
    }

    public static final String initializationTag() {
        return initialization;
    }

    public static final String getImageLoader() {
        return imageLoader;
    }
}
