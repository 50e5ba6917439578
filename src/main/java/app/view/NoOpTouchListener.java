/*
 * Touch listener that never consumes events, so the view's own touch handling still runs.
 */
package app.view;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return false;
  }
}
