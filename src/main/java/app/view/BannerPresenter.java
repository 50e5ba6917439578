/*
 * onCreate builds the whole gate in code: a dimmed full-screen root holds a rounded white panel
 * with two stacked columns. One is the Continue step; the other holds the question, four choice
 * buttons and Back. Each button gets a ClickHandler with an action code: 0 for Back, 1 for
 * Continue, and 2 to 5 for the choices. onAnimationFinished swaps the steps, collapse draws a new
 * question, and updateState closes the panel and reports the pick. onLayoutChange places the panel
 * at x and y whenever the root lays out.
 */
package app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.loader.MultiDelegate;
import app.overlay.OrientationDialog;
import app.overlay.StateListener;
import dorlebex.util.ViewUtils;

/**
 * The parental gate: a panel at a relative screen position that first asks for a grown-up, then
 * asks to tap a number written as a word among four digits. The pick is reported to the callback
 * (right = true, wrong = false); a cancelled panel reports nothing.
 */
public final class BannerPresenter extends OrientationDialog implements View.OnLayoutChangeListener {
    /**
     * Indexed by digit, so WORDS[7] is "seven"; newQuestion names the asked digit through it.
     */
    private static final String[] WORDS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    public final StateListener callback;
    public final float x;
    public final float y;
    public int[] revealAnimation = {1, 200};
    public View contentView;
    public View expandedView;
    public View collapsedView;
    /**
     * Set to true once the question step is showing.
     */
    public boolean pendingCollapse;
    public TextView question;
    public final TextView[] answers = new TextView[4];
    /**
     * The index (0 to 3) of the right button in answers, not the digit itself.
     */
    public int answer;
    private final Random random = new Random();

    public BannerPresenter(final Context context, final boolean lockOrientation, final float x, final float y,
                           final StateListener callback) {
        super(context, lockOrientation);
        this.x = x;
        this.y = y;
        this.callback = callback;
    }

    public static void present(final Context context, final boolean lockOrientation, final float x, final float y,
                               final StateListener callback) {
        new BannerPresenter(context, lockOrientation, x, y, callback).openDialog();
    }

    /** Choice {@code state} (0-3) was tapped: the panel closes and reports whether it was the asked number. */
    public static void updateState(final BannerPresenter presenter, final int state) {
        // The panel is dismissed before the pick is reported, and it closes even when no callback
        // was given.
        presenter.dismiss();
        if (presenter.callback != null) {
            // With choices 7, 2, 9, 4 and answer 2, the question says "nine" and only state 2
            // reports true.
            presenter.callback.onStateChanged(state == presenter.answer);
        }
    }

    /** Going back to the first step: the next visit gets a new question. */
    public final void collapse() {
        // Only the question changes here; which step is visible stays as it is.
        newQuestion();
    }

    /** The "Continue" press has finished: the question shows. */
    public final void onAnimationFinished() {
        collapsedView.setVisibility(View.INVISIBLE);
        expandedView.setVisibility(View.VISIBLE);
        pendingCollapse = true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        final FrameLayout root = new FrameLayout(context);
        // A translucent black scrim covers the whole screen behind the panel.
        root.setBackgroundColor(Color.parseColor("#99000000"));
        // Each layout of the root, such as after a rotation, runs the placement in onLayoutChange
        // again.
        root.addOnLayoutChangeListener(this);

        final FrameLayout panel = new FrameLayout(context);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ViewUtils.dpToPx(context, 8));
        panel.setBackground(background);
        final int padding = ViewUtils.dpToPx(context, 16);
        panel.setPadding(padding, padding, padding, padding);
        // The panel starts invisible; no code in this class makes it visible.
        panel.setVisibility(View.INVISIBLE);
        root.addView(panel, new FrameLayout.LayoutParams(ViewUtils.dpToPx(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = panel;

        final LinearLayout first = column(context);
        first.addView(text(context, "Ask a grown-up to continue", Color.DKGRAY));
        first.addView(button(context, "Continue", 1));
        panel.addView(first);
        // Both steps share the panel's FrameLayout and overlap; only their visibility tells them
        // apart.
        collapsedView = first;

        final LinearLayout second = column(context);
        question = text(context, "", Color.DKGRAY);
        second.addView(question);
        final LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < answers.length; i++) {
            // Codes start at 2 so the choices never clash with Back (0) or Continue (1).
            answers[i] = button(context, "", i + 2);
            // Zero width with weight 1 gives the four choices equal widths.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(padding / 4, padding / 2, padding / 4, padding / 2);
            row.addView(answers[i], params);
        }
        second.addView(row);
        second.addView(button(context, "Back", 0));
        second.setVisibility(View.INVISIBLE);
        panel.addView(second);
        expandedView = second;

        // Must follow the creation of question and the answer buttons, since it writes text into
        // both.
        newQuestion();
        setContentView(root);
        new MultiDelegate(this, 0).reveal();
    }

    /** Puts the panel's centre at the relative position, inside the screen. */
    @Override
    public final void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                                     final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        final int width = contentView.getWidth();
        final int height = contentView.getHeight();
        // Centres the panel on the fraction, then clamps it inside the root. With a root 1000 px
        // wide, a panel of 600 and x of 0.9, the position is 900 - 300 = 600, clamped to 400,
        // flush with the right edge.
        contentView.setX(Math.max(0, Math.min(right - left - width, x * (right - left) - width / 2f)));
        contentView.setY(Math.max(0, Math.min(bottom - top - height, y * (bottom - top) - height / 2f)));
    }

    private void newQuestion() {
        final List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < WORDS.length; i++) {
            digits.add(i);
        }
        // Shuffling all ten digits and taking the first four makes the four choices distinct.
        Collections.shuffle(digits, random);
        answer = random.nextInt(answers.length);
        for (int i = 0; i < answers.length; i++) {
            answers[i].setText(String.valueOf(digits.get(i)));
        }
        question.setText("Tap the number " + WORDS[digits.get(answer)]);
    }

    private static LinearLayout column(final Context context) {
        final LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        return column;
    }

    private static TextView text(final Context context, final String text, final int color) {
        final TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        final int padding = ViewUtils.dpToPx(context, 8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private TextView button(final Context context, final String text, final int action) {
        // A button is the text helper's view with white text on a rounded blue background.
        final TextView view = text(context, text, Color.WHITE);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#04a0e1"));
        background.setCornerRadius(ViewUtils.dpToPx(context, 4));
        view.setBackground(background);
        // The handler gets this presenter and the action code it must act on.
        view.setOnClickListener(new ClickHandler(this, action));
        return view;
    }
}
