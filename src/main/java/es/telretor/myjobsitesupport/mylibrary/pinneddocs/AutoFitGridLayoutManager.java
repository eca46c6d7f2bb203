/*
 * Grid layout manager that picks its span count by dividing the available space by a fixed column
 * width. setColumnWidth records a change, and the next layout pass recomputes the span count once
 * and keeps it until a different positive width is set.
 */
package es.telretor.myjobsitesupport.mylibrary.pinneddocs;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private boolean columnWidthChanged = true;
    private int columnWidth;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        //Span Count One to add more columns into Grid
        super(context,1);
        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored, so the span count is not recalculated
        // needlessly.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingBottom() - getPaddingTop();
            }
            // With a width of 1080 and 24 of padding on each side, 1032 / 300 gives 3 columns; the
            // minimum of 1 covers space narrower than one column.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
