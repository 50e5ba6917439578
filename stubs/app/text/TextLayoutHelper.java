// Stand-in for Yandex Div's auto-ellipsize helper: fits a text view's lines while the view is attached.
package app.text;

import android.widget.TextView;

import app.overlay.AttachStateListener;

public class TextLayoutHelper {
    public final TextView textView;
    public TextPreDrawListener preDrawListener;

    public TextLayoutHelper(TextView textView) {
        this.textView = textView;
        textView.addOnAttachStateChangeListener(new AttachStateListener(this, 1));
    }

    public void detach() {
        if (preDrawListener != null) {
            textView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
    }
}
