/*
 * One animator listener whose kind decides how target is cast and what happens. Kinds 0 and 3
 * reveal views when an animation starts. Kinds 1, 2, 4 and 5 finish a dialog dismissal, notify a
 * banner or hide a presenter when it ends. Kinds outside 0 to 5 rotate a spinner on each repeat.
 */
package app.view;

import android.animation.Animator;
import android.view.View;

import anim.SpinnerAnimator;
import dialog.DialogHolder;
import app.loader.MultiDelegate;
import presenter.Presenter;
import task.BannerTask;

public final class AnimatorDispatcher implements Animator.AnimatorListener {
  public final int kind;
  public final Object target;

  public AnimatorDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    switch (kind) {
      case 1:
        // Goes through finishDismiss so the dialog closes through the parent's dismiss. Calling
        // its animated override would start the shrink again.
        PolicyDialog.finishDismiss((PolicyDialog) target);
        break;
      case 2:
        ((ClickHandler) target).owner.onAnimationFinished();
        break;
      case 4:
        if (((MultiDelegate) target) != null) {
          ((PolicyDialog) ((DialogHolder) ((MultiDelegate) target).delegate).dialog).dismiss();
        }
        break;
      case 5:
        ((Presenter) target).hide();
        break;
      default:
        break;
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
    switch (kind) {
      case 0:

        break;
      case 1:
        break;
      case 2:
        break;
      case 3:

        break;
      case 4:
        break;
      case 5:
        break;
      // Each repeat flips the direction. When it turns forward again, the angle advances 60
      // degrees and wraps at 360, so 300 becomes 0.
      default:

        ((SpinnerAnimator) target).forward = !((SpinnerAnimator) target).forward;

        if (((SpinnerAnimator) target).forward) {
          ((SpinnerAnimator) target).angle += 360 / 6;
          ((SpinnerAnimator) target).angle %= 360;
        }

        break;
    }
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    switch (kind) {
      case 0:
        ((PolicyDialog) ((BannerTask) target).target).cardView.setVisibility(View.VISIBLE);
        break;
      case 3:
        ((BannerPresenter) ((MultiDelegate) target).delegate).contentView.setVisibility(
            View.VISIBLE);
        break;
    }
  }
}
