// Stand-in for androidx.recyclerview's DefaultItemAnimator: the list redraws without item animations.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
