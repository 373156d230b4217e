// Stand-in for the older ad SDK (not served): the SDK's crash and start reports. It sends
// nothing; the reports go to the SDK's log in debug mode.
package ir.tapsell.sdk;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void reportStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder text = new StringBuilder("Stack trace:");
        for (StackTraceElement element : stackTrace) {
            text.append("\n  at ").append(element);
        }
        Logger.logInfo(true, "CrashReporter", text.toString());
    }

    public void reportInit(String mediatorVersionName) {
        Logger.logInfo(true, "CrashReporter", "Initialized, mediator version " + mediatorVersionName);
    }
}
