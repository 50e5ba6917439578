/*
 * Draws an X as two strokes from corner to corner across the bounds. Each stroke is inset by the
 * stroke width so the round caps stay inside. The paint is configured once in the constructor, and
 * alpha and colour-filter changes go straight to it.
 */
package graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A close mark: two diagonal strokes in one colour.
 */
public final class CloseIconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconDrawable(final Context context, final int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 2 dp wide; on a density-3 screen that is 6 px, and draw also uses it as
        // the inset.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect b = getBounds();
        final float inset = paint.getStrokeWidth();
        canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
        canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
    }

    @Override
    public void setAlpha(final int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since anti-aliased strokes leave most of the bounds transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
