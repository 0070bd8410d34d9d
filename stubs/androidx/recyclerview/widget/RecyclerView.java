package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for AndroidX RecyclerView, which no registry here serves: a scroll view that shows all
 * of the adapter's item views at once, in rows of the layout manager's span count.
 */
public class RecyclerView extends ScrollView {
    private int spanCount = 1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        spanCount = layoutManager.spanCount;
    }

    public <H extends d0> void setAdapter(g<H> adapter) {
        removeAllViews();
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int position = 0; position < adapter.a(); position++) {
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                rows.addView(row);
            }
            H holder = adapter.b(this, 0);
            adapter.b(holder, position);
            row.addView(holder.a, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(rows);
    }

    /** The adapter: a() the item count, b(parent, viewType) creates a holder, b(holder, position) binds it. */
    public abstract static class g<H extends d0> {
        public abstract int a();

        public abstract void b(H holder, int position);

        public abstract H b(android.view.ViewGroup parent, int viewType);
    }

    /** The view holder; a is its item view. */
    public abstract static class d0 {
        public final View a;

        public d0(View itemView) {
            a = itemView;
        }
    }
}
