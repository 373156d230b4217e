/*
 * Gathers the mediation-side log names. Each String is resolved by ConstantLookup.lookup from a
 * fixed key when the class loads. It is then offered as a static field, an alias field, an
 * instance getter on the singleton instance, or a static tag method.
 */
package ir.tapsell.mediation;

import logging.ConstantLookup;

public final class MediatorNames {
    public static final MediatorNames instance = new MediatorNames();
    public static final String mediator = ConstantLookup.lookup("Mediator");
    public static final String adapter = ConstantLookup.lookup("Adapter");
    public static final String waterfall = ConstantLookup.lookup("Waterfall");
    public static final String request = ConstantLookup.lookup("Request");
    public static final String show = ConstantLookup.lookup("Show");
    public static final String report = ConstantLookup.lookup("Report");
    public static final String proxy = ConstantLookup.lookup("Proxy");
    /**
     * Other names the callers use for the values above.
     */
    public static final String mediatorName = mediator;
    public static final String waterfallName = waterfall;
    public static final String reportName = report;
    public static final String logTag = mediator;

    /**
     * The instance getters read the same static fields, so a call through instance and a direct
     * field read always return the same string.
     */
    public final String getMediator() {
        return mediator;
    }

    public final String getAdapter() {
        return adapter;
    }

    public final String getWaterfall() {
        return waterfall;
    }

    public final String getRequest() {
        return request;
    }

    public final String getShow() {
        return show;
    }

    public final String getReport() {
        return report;
    }

    public final String getProxy() {
        return proxy;
    }

    /**
     * The tag pair of report logs.
     */
    public static final String primaryTag() {
        return mediator;
    }

    /**
     * Pairs with primaryTag, so report logs are tagged with the mediator name first and the report
     * name second.
     */
    public static final String secondaryTag() {
        return report;
    }
}
