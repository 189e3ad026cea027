/*
 * Lays out one child per adapter item as a square whose side is the view's height, placed side by
 * side from x 0, and scrolls the row by changing scrollX. Every touch goes to a GestureDetector. A
 * drag keeps scrollX between zero and the row's width minus the view's width, and a tap turns its
 * x plus the scroll into an item index and calls performItemClick. Children are made fresh from
 * the adapter at each layout, with no convertView reused.
 */
package galnorio.gardenphoto.MyTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of square items, one per adapter item, as tall as the view; a drag scrolls it and a tap
 * clicks the item under the finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report scrolls and
                // taps for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // This is the greatest scroll, the whole row's width minus what fits: 15 items 100
                // px tall in a 600 px wide view give 1500 - 600 = 900, and a row narrower than the
                // view gives 0, so it does not scroll.
                int max = Math.max(0, getChildCount() * getHeight() - getWidth());
                // distanceX is the finger's travel since the last scroll, positive when the finger
                // moves left, so adding it brings later items into view.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The item index comes from the tap's x within the whole row: a tap at x 250 with
                // scrollX 100 on 100 px items gives 350 / 100 = item 3.
                int position = (int) (e.getX() + getScrollX()) / getHeight();
                // A tap past the last item clicks nothing.
                if (position < getChildCount()) {
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // A new list starts again at its first item.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Reads the adapter anew at each layout, so items added after setAdapter show too.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The old children are dropped without requesting another layout, since this already runs
        // inside one.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int size = bottom - top;
        // Each child is measured as exactly size by size.
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            // Index -1 appends the child, and passing true skips a layout request during layout.
            addViewInLayout(child, -1, new LayoutParams(size, size), true);
            child.measure(spec, spec);
            // Item i spans x from i * size to (i + 1) * size in the row's own coordinates, and
            // scrollX shifts them all when drawn.
            child.layout(i * size, 0, (i + 1) * size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
