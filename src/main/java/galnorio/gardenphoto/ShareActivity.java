package galnorio.gardenphoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import galnorio.gardenphoto.SplashExitForColor.TokanData.Glob;

import java.io.File;

/**
 * Shows the last saved picture and shares its file.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.iv_share)).setImageBitmap(EditActivity.bmpFinalSave);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The media scan's Uri when it has come back, else the saved file itself.
        Uri uri = Glob.testUri != null ? Glob.testUri : Uri.fromFile(new File(Glob._url));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}
