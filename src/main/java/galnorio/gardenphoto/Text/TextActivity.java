/*
 * Turns the typed text into a bitmap for the editor. Done rejects input that is blank after
 * trimming with a toast and keeps the screen open. Otherwise it draws the text once, in the
 * EditText's current text size and colour, into a new ARGB_8888 bitmap kept in the static
 * finalBitmapText, and finishes with RESULT_OK.
 */
package galnorio.gardenphoto.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import galnorio.gardenphoto.R;

/**
 * Text screen: the typed text is drawn into finalBitmapText, which EditActivity adds as a sticker.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    public static Bitmap finalBitmapText;
    EditText et_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        et_text = findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = et_text.getText().toString();
        if (text.trim().isEmpty()) {
            Toast.makeText(this, R.string.empty_text, Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(et_text.getTextSize());
        paint.setColor(et_text.getCurrentTextColor());
        // The bitmap's width is the text's advance and its height is descent minus ascent, each
        // rounded up: an ascent of -28 and a descent of 7 give a bitmap 35 px tall.
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A bitmap just the size of the text, so the sticker's border fits it.
        finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(fm.descent - fm.ascent), Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at -ascent lets the tallest glyphs start at row 0.
        new Canvas(finalBitmapText).drawText(text, 0, -fm.ascent, paint);
        setResult(RESULT_OK);
        finish();
    }
}
