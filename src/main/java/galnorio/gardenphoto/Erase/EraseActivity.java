/*
 * Lets the user rub away parts of the picked photo and returns the result. onCreate copies the
 * shared gallerybitmap into a mutable bitmap, wraps it in a Canvas and shows that copy. Each touch
 * maps the finger into bitmap pixels and paints a transparent circle there. Done puts the copy
 * back in the shared field and finishes with RESULT_OK.
 */
package galnorio.gardenphoto.Erase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import galnorio.gardenphoto.R;
import galnorio.gardenphoto.SplashExitForColor.activity.Splash2Activity;

/**
 * Erase screen: rubbing the photo clears the pixels under the finger; Done hands the copy back
 * through Splash2Activity.gallerybitmap.
 */
public class EraseActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ImageView iv_erase;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // The copy is mutable because a Canvas can only draw on a mutable bitmap, and ARGB_8888
        // has an alpha channel to hold the cleared pixels; the shared original is left as it was
        // until Done.
        bitmap = Splash2Activity.gallerybitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        // CLEAR ignores the paint's colour and makes every pixel the circle covers fully
        // transparent.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        iv_erase = findViewById(R.id.iv_erase);
        iv_erase.setImageBitmap(bitmap);
        iv_erase.setOnTouchListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Maps the touch point from the view to the bitmap, which the view shows scaled.
        Matrix toBitmap = new Matrix();
        iv_erase.getImageMatrix().invert(toBitmap);
        // The image matrix works in the view's content area, so the padding is taken off first.
        float[] point = {event.getX() - iv_erase.getPaddingLeft(), event.getY() - iv_erase.getPaddingTop()};
        toBitmap.mapPoints(point);
        // A 20 dp brush is mapped into bitmap pixels: at density 2, on a photo shown at twice its
        // size, 40 screen pixels become a radius of 20.
        canvas.drawCircle(point[0], point[1], toBitmap.mapRadius(20 * getResources().getDisplayMetrics().density), erasePaint);
        // The bitmap changed in place, so the view has to redraw to show it.
        iv_erase.invalidate();
        // Claiming the down event keeps the rest of the gesture coming here, so a drag erases a
        // trail.
        return true;
    }

    @Override
    public void onClick(View v) {
        Splash2Activity.gallerybitmap = bitmap;
        setResult(RESULT_OK);
        finish();
    }
}
