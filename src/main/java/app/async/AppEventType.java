/*
 * Kinds of app lifecycle and interaction events, such as start, click and crash.
 */
package app.async;

public enum AppEventType {
  APP_START,
  APP_END,
  APP_CLICK,
  APP_VIEW_SCREEN,
  APP_CRASH,
  APP_INSTALL
}
