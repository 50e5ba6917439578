package app.async;

/**
 * Has a single method, so a lambda can serve as the listener.
 */
public interface AppEventListener {
  /**
   * Callback for handling events
   *
   * @param event the event to handle
   */
  void onEvent(AdEvent event);
}
