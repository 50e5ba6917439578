/*
 * Returning true marks every long click as handled, so no default long-press action runs.
 */
package app.view;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
  @Override
  public final boolean onLongClick(View v) {
    return true;
  }
}
