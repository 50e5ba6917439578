// Stand-in for Yandex Div's auto-ellipsize pre-draw listener: sets the max lines to what the view's height holds.
package app.text;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final TextLayoutHelper helper;

    public TextPreDrawListener(TextLayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onPreDraw() {
        TextView view = helper.textView;
        int lineHeight = view.getLineHeight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (lineHeight > 0 && height > 0) {
            int lines = Math.max(1, height / lineHeight);
            if (view.getMaxLines() != lines) {
                view.setMaxLines(lines);
            }
        }
        return true;
    }
}
