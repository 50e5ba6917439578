/*
 * Dialog dismiss listener whose kind picks the target. Kind 0 tells a VisibilityCallback it was
 * hidden. Kind 1 restores an OrientationDialog's saved screen orientation.
 */
package app.view;

import android.content.DialogInterface;

import app.overlay.OrientationDialog;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
  public final int kind;
  public final Object target;

  public DismissDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    switch (kind) {
      case 0:
        ((VisibilityCallback) target).onHidden();
        break;
      case 1:
        final OrientationDialog instance = (OrientationDialog) target;
        // The orientation is put back only while the activity is alive and not finishing, and only
        // if the dialog had locked it. Other kinds do nothing.
        if (instance.activity != null
                && !instance.activity.isFinishing()
                && instance.lockOrientation) {
          instance.activity.setRequestedOrientation(instance.originalOrientation);
        }

        break;
      default:
        break;
    }
  }
}
