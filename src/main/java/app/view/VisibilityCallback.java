/*
 * Visibility callbacks; DismissDispatcher kind 0 calls onHidden when its dialog is dismissed.
 */
package app.view;

public interface VisibilityCallback {
  void onVisibilityChanged(boolean isVisible);

  void onHidden();
}
