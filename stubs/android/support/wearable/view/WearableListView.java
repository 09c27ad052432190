// Stand-in for the Wear support library's WearableListView (no registry here serves that
// library): a scrolling column holding one row for each of the adapter's items. A tap on a row
// reaches the ClickListener; the row nearest the list's centre gets onCenterPosition and the
// others onNonCenterPosition, whenever the centre row changes.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's list is a RecyclerView that recycles rows and snaps the nearest one to the centre.
 * This one is a ScrollView that builds every row at once and never snaps.
 */
public class WearableListView extends ScrollView {

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        /**
         * Never called here; the library calls it for taps above the first row.
         */
        void onTopEmptyRegionClick();
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public static class ViewHolder {
        public final View itemView;
        private int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class Adapter {
        private WearableListView list;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (list != null) {
                list.showRows();
            }
        }
    }

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private ClickListener clickListener;
    private int centre = -1;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.list = this;
        showRows();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void scrollToPosition(int position) {
        if (position < holders.size()) {
            scrollTo(0, holders.get(position).itemView.getTop());
        }
    }

    private void showRows() {
        // Unlike the library, every change discards and recreates all rows instead of rebinding
        // existing holders.
        rows.removeAllViews();
        holders.clear();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int viewType = adapter.getItemViewType(position);
            final ViewHolder holder = adapter.onCreateViewHolder(rows, viewType);
            holder.itemViewType = viewType;
            adapter.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(holder);
                    }
                }
            });
            rows.addView(holder.itemView);
            holders.add(holder);
        }
        centre = -1;
        updateCentre();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCentre();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateCentre();
    }

    private void updateCentre() {
        int middle = getScrollY() + getHeight() / 2;
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < holders.size(); i++) {
            View row = holders.get(i).itemView;
            int distance = Math.abs(row.getTop() + row.getHeight() / 2 - middle);
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        if (nearest == centre) {
            return;
        }
        centre = nearest;
        for (int i = 0; i < holders.size(); i++) {
            View row = holders.get(i).itemView;
            if (row instanceof OnCenterProximityListener) {
                if (i == centre) {
                    ((OnCenterProximityListener) row).onCenterPosition(false);
                } else {
                    ((OnCenterProximityListener) row).onNonCenterPosition(false);
                }
            }
        }
    }
}
