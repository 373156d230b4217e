/*
 * One flag shared by the lifecycle source and the session-end task.
 */
package sessioncore

/**
 * Whether one of the app's activities is started, that is, the app is in the foreground.
 */
internal class AppState {
    @Volatile
    var inForeground: Boolean = false
}
