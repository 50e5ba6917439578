/*
 * Click listener whose action code picks what a click does for one BannerPresenter. It either
 * collapses the presenter and swaps its views, or plays a short press pulse that reports back to
 * the presenter when done. Otherwise it hands the click to ScreenUtils.runOnClick with a delegate
 * built around this handler.
 */
package app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.loader.MultiDelegate;
import screen.ScreenUtils;
import task.BannerTask;

import dorlebex.util.PulseAnimationListener;

public final class ClickHandler implements View.OnClickListener {
  public final BannerPresenter owner;
  public final int action;

  public ClickHandler(BannerPresenter owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        owner.collapse();

        if (owner.pendingCollapse) {
          owner.pendingCollapse = false;
        }

        owner.expandedView.setVisibility(View.INVISIBLE);
        owner.collapsedView.setVisibility(View.VISIBLE);
        break;
      case 1:
        final View view = v;

        final AnimatorSet set = new AnimatorSet();

        // Shrinks the clicked view to 85% on both axes over 100 ms. PulseAnimationListener
        // receives an AnimatorDispatcher of kind 2, whose end callback calls
        // owner.onAnimationFinished.
        set.playTogether(
            ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.85f),
            ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.85f));

        set.setDuration(100);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new PulseAnimationListener(view, new AnimatorDispatcher(this, 2)));
        set.start();
        break;
      case 2:
        // The remaining actions pass a delegate that holds this handler and a fixed code, which
        // MultiDelegate or BannerTask then acts on.
        ScreenUtils.runOnClick(v, new MultiDelegate(this, 19));
        break;
      case 3:
        ScreenUtils.runOnClick(v, new BannerTask(this, 17));
        break;
      case 4:
        ScreenUtils.runOnClick(v, new MultiDelegate(this, 20));
        break;
      default:
        ScreenUtils.runOnClick(v, new BannerTask(this, 18));
        break;
    }
  }
}
