/*
 * Translucent, dimmed dialog that shows the policy web page inside a white rounded card with a
 * close button. onCreate builds the views and sizes the card through updateLayout. show opens the
 * dialog with the card hidden and registers a BannerTask to run once the card is laid out. When
 * anchor bounds were given, dismiss shrinks the card toward that point and closes the window only
 * when the animation ends, through AnimatorDispatcher kind 1 and finishDismiss. Without bounds it
 * closes at once.
 */
package app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.general.custom_views.CustomCardView.DorlebexCardView;
import com.dorlebex.sdk.api.players.web_player.DorlebexWebView;
import com.dorlebex.sdk.api.ui_views.AboutDorlebexWebViewContainer;

import dialog.DialogHolder;
import graphics.CloseIconDrawable;
import app.overlay.OrientationDialog;
import screen.ScreenUtils;
import task.BannerTask;
import ui.ViewClickListener;

import dorlebex.util.LayoutChangeListener;
import dorlebex.util.ViewUtils;

public final class PolicyDialog extends OrientationDialog {
  /**
   * Screen point the card collapses toward on dismiss. Only elements 0 and 1 are read, and null
   * means dismiss without animation.
   */
  public final int[] anchorBounds;
  public RelativeLayout rootLayout;
  public DorlebexCardView cardView;
  public AboutDorlebexWebViewContainer webContainer;

  public PolicyDialog(final Context context, int[] bounds) {
    super(context, android.R.style.Theme_Translucent);

    // set dialog settings
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // requestWindowFeature must run before any content view is set, so it belongs here ahead of
    // onCreate's setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    if (getWindow() != null) {
      final WindowManager.LayoutParams params = getWindow().getAttributes();

      if (params != null) {
        // Dims whatever is behind the dialog to 70%. It takes effect through the FLAG_DIM_BEHIND
        // flag added below.
        params.dimAmount = 0.7f;
        getWindow().setAttributes(params);
      }

      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    anchorBounds = bounds;
  }

  @Override
  public final void dismiss() {
    // With bounds set, cardView is used, so onCreate must have run before dismiss is called.
    final int[] bounds = anchorBounds;

    if (bounds != null) {
      final View v = cardView;

      v.clearAnimation();

      // Pivots are relative to the card, so the anchor is converted into card coordinates. A card
      // at left 100, top 400 with bounds (50, 20) gets pivot (-50, -380) and shrinks toward a
      // point above and left of it.
      final int left = -v.getLeft() + bounds[0];
      final int top = -v.getTop() + bounds[1];

      final AnimatorSet set = new AnimatorSet();
      set.setInterpolator(new AccelerateInterpolator());

      set.playTogether(
          ObjectAnimator.ofFloat(v, "pivotX", left, left),
          ObjectAnimator.ofFloat(v, "pivotY", top, top),
          ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.0f),
          ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.0f));

      set.setDuration(320);
      // When the 320 ms shrink ends, kind 1 calls finishDismiss, which actually closes the window.
      set.addListener(new AnimatorDispatcher(this, 1));
      set.start();
    } else {
      super.dismiss();
    }
  }

  public static void finishDismiss(PolicyDialog dialog) {
    dialog.superDismiss();
  }

  /**
   * Calls the parent's dismiss directly. Routing through the overridden dismiss from the animation
   * end would start the shrink again instead of closing.
   */
  private void superDismiss() {
    super.dismiss();
  }

  /**
   * Sizes the card from the screen's shorter and longer sides, so the order ScreenUtils returns
   * them in does not matter. In portrait, width is 80% of the short side and height 50% of the
   * long side, so 1080x2340 gives 864x1170. In landscape, phones get 80% of the long side with
   * wrapped height, and tablets get a square at 70% of the long side. The card's existing params
   * object is edited in place.
   */
  public final void updateLayout() {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
    if (getContext().getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT) {
      layoutParams.width = (int)(0.8f *
          Math.min(ScreenUtils.getScreenDimension(getContext(), true),
                      ScreenUtils.getScreenDimension(getContext(), false)));
      layoutParams.height= (int)(0.50f *
          Math.max(ScreenUtils.getScreenDimension(getContext(), true),
              ScreenUtils.getScreenDimension(getContext(), false)));

    } else {
      if (!ScreenUtils.isTablet(getContext())) {
        layoutParams.width = (int)(0.8f *
                Math.max(ScreenUtils.getScreenDimension(getContext(), true),
                        ScreenUtils.getScreenDimension(getContext(), false)));
        layoutParams.height= LinearLayout.LayoutParams.WRAP_CONTENT;
      } else {
        layoutParams.width= (int)(0.70f *
                Math.max(ScreenUtils.getScreenDimension(getContext(), true),
                        ScreenUtils.getScreenDimension(getContext(), false)));

        layoutParams.height= layoutParams.width;
      }
    }
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    rootLayout = new RelativeLayout(getContext());
    cardView = new DorlebexCardView(getContext());
    cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
    cardView.setRadius(ViewUtils.dpToPx(getContext(), 4));
    int padding = ViewUtils.dpToPx(getContext(), 10);
    cardView.setPadding(padding, padding, padding, padding);
    // The card wraps its content, is centred in the root and keeps a 10 dp margin. updateLayout
    // later replaces its width and height.
    final RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
            .LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(padding, padding, padding, padding);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rootLayout.addView(cardView, layoutParams);
    webContainer = new AboutDorlebexWebViewContainer(getContext());
    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    cardView.addView(webContainer, layoutParams1);
    DorlebexWebView webView = new DorlebexWebView(getContext());

    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setSupportZoom(false);

    webView.getSettings().setMixedContentMode(
        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

    webView.setWebViewClient(new DorlebexWebViewClient(this, 0));

    // The touch listener returns false, so scrolling still works, while the long-click listener
    // consumes long presses.
    webView.setOnTouchListener(
        new NoOpTouchListener());
    webView.setLongClickable(true);
    webView.setOnLongClickListener(
        new ConsumingLongClickListener());

    webView.setVerticalScrollBarEnabled(true);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setScrollbarFadingEnabled(true);

    String privacyPolicyUrl = "https://dorlebex.net/v3policy/";

    webView.loadUrl(privacyPolicyUrl);
    webView.getSettings().setMixedContentMode(
        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    webContainer.addView(webView, layoutParams2);

    Context context = getContext();

    // Set up the close button
    Point screenSize = new Point();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(screenSize);
    // The close button's side is 5.8% of the shorter real screen side, so about 62 px on a screen
    // 1080 px across.
    int startButtonSize = (int) (Math.min(screenSize.x, screenSize.y) * 0.058);
    Drawable closeIcon = new CloseIconDrawable(getContext(), Color.parseColor("#04a0e1"));
    ImageView btn_close = new ImageView(getContext());
    btn_close.setScaleType(ImageView.ScaleType.FIT_XY);
    btn_close.setImageDrawable(closeIcon);
    btn_close.setOnClickListener(new DialogHolder(this, 1));
    layoutParams2 = new RelativeLayout.LayoutParams(startButtonSize, startButtonSize);
    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams2.setMargins(0, ViewUtils.dpToPx(getContext(), 5), ViewUtils.dpToPx(getContext(), 5), 0);
    webContainer.addView(btn_close, layoutParams2);

    // A transparent 55 dp square at the card's right edge. It is added after the web container, so
    // it is drawn over the close button's area. Clicks go to a ViewClickListener that is given the
    // close button.
    View tapButton = new RelativeLayout(getContext());
    tapButton.setOnClickListener(new ViewClickListener(this, btn_close, 3));
    tapButton.setBackgroundColor(Color.TRANSPARENT);
    layoutParams1 = new FrameLayout.LayoutParams(ViewUtils.dpToPx(getContext(), 55), ViewUtils.dpToPx(getContext(), 55));
    layoutParams1.gravity = Gravity.RIGHT;
    cardView.addView(tapButton, layoutParams1);

    // Sizing is applied before setContentView, so the first layout already uses it.
    updateLayout();

    setContentView(rootLayout);
  }

  /**
   * Re-applies updateLayout's size rules, including the orientation check, when the dialog reports
   * it was opened.
   */
  @Override
  public final void onDialogOpened() {
    updateLayout();
  }

  @Override
  public final void show() {

    openDialog();

    // The card starts invisible. AnimatorDispatcher kind 0 shows it again when an animation starts
    // for a BannerTask whose target is this dialog.
    cardView.setVisibility(View.INVISIBLE);

    final View view = cardView;
    final BannerTask task = new BannerTask(this, 16);
    // runs the task once the card has been laid out
    view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(view, task));
  }
}
