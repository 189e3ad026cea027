/*
 * Builds a sticker as a FrameLayout. A subclass supplies the main view, which is inset by half a
 * handle on each side, and delete and resize handles sit over its top-left and bottom-right
 * corners. A drag on the sticker moves it by changing its translation, while a drag on the resize
 * handle changes its layout params. Both use lastX and lastY, the previous raw screen point of the
 * current gesture. Every press calls the listener first, and a release that never passed the touch
 * slop is turned into a click.
 */
package galnorio.gardenphoto.Model;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import galnorio.gardenphoto.R;

/**
 * Sticker base: a main view framed by control items (a border, a delete handle at the top left,
 * a resize handle at the bottom right). A touch tells OnTouchSticker, a drag moves the sticker,
 * a tap without drag ends in performClick().
 */
public abstract class DemoStickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final OnTouchSticker onTouchSticker;
    private final View mainView;
    private final ImageView iv_delete, iv_resize;
    /**
     * The distance in pixels a finger must travel from the press before the press counts as a
     * drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the translation moves the view under the finger, and
     * view-local points would shift with it.
     */
    private float lastX, lastY;
    /**
     * Set once a gesture passes the slop, and cleared only by the next ACTION_DOWN, so a drag
     * never ends in a click.
     */
    private boolean moved;

    protected DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The handle side is 24 dp in pixels, for example 48 px at density 2.
        final int handle = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half-handle margins put each handle's centre on a corner of the main view: with 48 px
        // handles, the main view starts 24 px in from each edge.
        mainParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(mainView, mainParams);

        iv_delete = new ImageView(context);
        iv_delete.setImageResource(R.drawable.ic_delete);
        addView(iv_delete, new LayoutParams(handle, handle, Gravity.TOP | Gravity.START));
        // Deleting removes the whole sticker, not just the handle, from the ViewGroup that holds
        // it.
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });

        iv_resize = new ImageView(context);
        iv_resize.setImageResource(R.drawable.ic_resize);
        addView(iv_resize, new LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.END));
        iv_resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // On down, the params are seeded with the current size, because a WRAP_CONTENT
                    // value cannot be added to.
                    params.width = getWidth();
                    params.height = getHeight();
                } else {
                    // The size grows by the finger's raw travel since the last event, with a floor
                    // of two handles: a 200 px wide sticker dragged 30 px right becomes 230, and
                    // with 48 px handles it never drops below 96.
                    params.width = Math.max(2 * handle, params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(2 * handle, params.height + (int) (event.getRawY() - lastY));
                }
                setLayoutParams(params);
                // This is stored on every event, down included, so each move adds only its own
                // step.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming the event keeps a resize from also reaching the sticker's own drag in
                // onTouchEvent.
                return true;
            }
        });
        // A new sticker starts with its border and handles showing.
        setControlItemsHidden(false);
    }

    protected View getMainView() {
        return mainView;
    }

    public void setControlItemsHidden(boolean hidden) {
        // The border is the main view's background, so it never changes the sticker's size.
        mainView.setBackgroundResource(hidden ? 0 : R.drawable.sticker_border);
        // INVISIBLE rather than GONE keeps the handles' space, so hiding them does not change the
        // sticker's size or move its main view.
        iv_delete.setVisibility(hidden ? INVISIBLE : VISIBLE);
        iv_resize.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // This is called on every press, before it is known whether the press will be a
                // tap or a drag.
                onTouchSticker.onTouchedSticker();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Returning early skips the update of lastX and lastY at the end, so small moves
                // are measured from the press point: with a 16 px slop, a move of 10 px and then
                // one of 20 px from the press leave the sticker still and then jump it 20 px.
                if (!moved && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                moved = true;
                // Once dragging, every move is applied in full, even a step smaller than the slop.
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Only a press that never passed the slop becomes a click.
                    performClick();
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
