// Stand-in for Yandex Div's SnappyRecyclerView: a horizontal pager that shows one child at a time.
package com.yandex.div.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SnappyRecyclerView extends ViewGroup {
    public SnappyRecyclerView(Context context) {
        super(context);
    }

    /** Each child takes the whole pager. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    /** Children stand side by side, left to right. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** Shows the child at position; a position without a child changes nothing. */
    public void scrollToPosition(int position) {
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(child.getLeft(), 0);
        }
    }
}
