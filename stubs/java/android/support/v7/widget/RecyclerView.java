// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7 is not served): only what the FAB touches.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in: com.melnykov.fab.FloatingActionButton has methods typed with
 * RecyclerView (recyclerview-v7 lives only in Google's repository, not on Maven Central),
 * and the JVM verifier must load RecyclerView.OnScrollListener when FloatingActionButton
 * is linked, so inflating the FAB fails with NoClassDefFoundError without this stub.
 */
public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    public void setOnScrollListener(OnScrollListener listener) {}

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
    }
}
