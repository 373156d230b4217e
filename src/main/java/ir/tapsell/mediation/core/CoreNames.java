package ir.tapsell.mediation.core;

import constants.ConstantLookup;

/**
 * Names resolved once at class initialization.
 */
public final class CoreNames {
    public static final CoreNames instance = new CoreNames();
    /**
     * Read by the static getTapsell, so callers do not need the instance.
     */
    public static final String tapsell = ConstantLookup.lookup("Tapsell");
    public static final String initialization = ConstantLookup.lookup("Initialization");
    public static final String utils = ConstantLookup.lookup("Utils");
    public static final String task = ConstantLookup.lookup("Task");
    public static final String config = ConstantLookup.lookup("Config");

    public final String getInitialization() {
        return initialization;
    }

    public final String getUtils() {
        return utils;
    }

    public final String getTask() {
        return task;
    }

    public final String getConfig() {
        return config;
    }

    /**
     * Static, unlike the other getters, so it can be called on the class directly.
     */
    public static final String getTapsell() {
        return tapsell;
    }
}
