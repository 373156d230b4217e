/*
 * Five states an ad load can be in: idle, loading, loaded, failed or terminated.
 */
package app.billboard;

public enum LoadState {
  IDLE,
  LOADED,
  FAILED,
  TERMINATED,
  LOADING;
}
