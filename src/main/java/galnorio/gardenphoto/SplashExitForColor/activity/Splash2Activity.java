/*
 * Launcher screen that asks the system picker for any image, decodes the chosen one into the
 * static gallerybitmap and then starts EditActivity. onClick starts a chooser for
 * ACTION_GET_CONTENT under request code 1. onActivityResult acts only on that code with RESULT_OK
 * and a data Uri. If decoding throws an IOException, the trace is printed and this screen stays
 * open.
 */
package galnorio.gardenphoto.SplashExitForColor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import galnorio.gardenphoto.EditActivity;
import galnorio.gardenphoto.R;

import java.io.IOException;

/**
 * Launcher screen: the user picks a photo, which EditActivity then reads from gallerybitmap.
 */
public class Splash2Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This is filled before EditActivity is started, so the editor finds the picked photo already
     * there.
     */
    public static Bitmap gallerybitmap;
    private int PICK_IMAGE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.btn_pick).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves gallerybitmap as it was and starts nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            try {
                gallerybitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                startActivity(new Intent(Splash2Activity.this, EditActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
