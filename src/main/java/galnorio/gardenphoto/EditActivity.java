/*
 * Lets the user compose a picture inside main_frame: the photo from the static
 * Splash2Activity.gallerybitmap sits in a touch-driven ImageView over a background image, with an
 * overlay image whose opacity follows a seek bar and sticker views stacked on top. Toolbar clicks
 * in onClick show one of three horizontal pickers, fill it with drawable ids and attach its item
 * handlers, or start the gallery, erase and text screens, whose results onActivityResult applies.
 * Every sticker gets a random id kept in stickerviewId, so removeBorder can find it and hide its
 * controls before a save or a text edit. Saving draws main_frame into bmpFinalSave, writes it as a
 * JPEG and opens ShareActivity. A Facebook interstitial is loaded on every resume and shown after
 * a delay, and an AdMob interstitial is shown after each save if it has loaded.
 */
package galnorio.gardenphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import galnorio.gardenphoto.Erase.EraseActivity;
import galnorio.gardenphoto.Model.DemoStickerView;
import galnorio.gardenphoto.Model.StickerImageView;
import galnorio.gardenphoto.MyTouch.HorizontalListView;
import galnorio.gardenphoto.MyTouch.MultiTouchListener;
import galnorio.gardenphoto.SplashExitForColor.TokanData.Glob;
import galnorio.gardenphoto.SplashExitForColor.activity.Splash2Activity;
import galnorio.gardenphoto.Text.TextActivity;
import galnorio.gardenphoto.adapter.BackAdapter;
import galnorio.gardenphoto.adapter.Overadapter;
import galnorio.gardenphoto.adapter.StickerAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView gallery, text, background, Imagesticker, Overlay, erase, save;
    FrameLayout main_frame;
    HorizontalListView hlv_over, hlv_backg, hlv_sticker;
    ImageView img_backg, set_img;
    LinearLayout overlay_list;
    SeekBar overlay_seekbar;
    ImageView overl_img;
    /**
     * Background choices, rebuilt by Background() each time the background tool is clicked;
     * BackAdapter gets this same list and picker positions index straight into it.
     */
    private ArrayList<Frame_Modual> back1;
    /**
     * Request code for EraseActivity; its result only reloads set_img from the static photo
     * bitmap.
     */
    private int ERASE_REQUEST = 6;
    /**
     * Most recently created sticker; each new sticker replaces this reference, and earlier ones
     * stay reachable only as children of main_frame and through stickerviewId.
     */
    private StickerImageView sticker;
    /**
     * Drawable ids for the sticker picker; bind hands this list to StickerAdapter before
     * SetSticker fills it in onCreate.
     */
    ArrayList<Integer> sticker1 = new ArrayList<>();
    private int stickerid;
    ImageView iv_Back;
    /**
     * Overlay choices, null until the Overlay tool is first clicked and rebuilt by showoverlaylist
     * on every click after that.
     */
    ArrayList<overlayModel> over1;
    private int view_id;
    /**
     * Ids of every sticker added to main_frame, read by removeBorder; this class only appends to
     * it.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Last composite captured from main_frame on save, held in a static field.
     */
    public static Bitmap bmpFinalSave;
    private final static int REQUEST_TEXT = 7;

    /**
     * Facebook interstitial, replaced on every onResume by loadFBInterstitialAd.
     */
    private InterstitialAd interstitialAdFB;

    /**
     * Becomes true once the Facebook ad has been dismissed and is never reset here, so for the
     * rest of this activity instance onResume schedules no more delayed shows.
     */
    private boolean interstitialDismissed = false;
    Handler handler = new Handler();
    /**
     * Shows the Facebook ad if it has loaded. onResume posts it with a 3000 ms delay, while
     * onPause and a dismissal remove it from handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();

        }
    };

    /**
     * Builds a new ad object on every call, destroying the previous one, so each onResume starts a
     * fresh load.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null)
            interstitialAdFB.destroy();

        interstitialAdFB = new InterstitialAd(EditActivity.this, getResources().getString(R.string.fb_interstitial));

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Reloads for a later show, cancels any pending delayed show and sets
            // interstitialDismissed so onResume schedules no more.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                interstitialDismissed = true;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAdFB.loadAd();
    }

    /**
     * Does nothing if the ad has not finished loading when runnable fires, and nothing schedules
     * another try until the next onResume.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        // Each resume, including a return from the share, text, erase or gallery screens, starts a
        // new load and, until a dismissal, a show attempt 3000 ms later.
        super.onResume();
        loadFBInterstitialAd();

        if (!interstitialDismissed) {
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending show so it is not attempted while this activity is paused.
        handler.removeCallbacks(runnable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // Hides the status bar while editing.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bind must run before the lines below, because it assigns set_img and every other view
        // field.
        bind();

        set_img.setOnTouchListener(new MultiTouchListener());

        SetSticker();

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

    }

    /**
     * Looks up every view and sends toolbar and back clicks to this activity's onClick. It also
     * attaches the sticker picker, whose item clicks add new stickers to main_frame.
     */
    private void bind() {

        set_img = findViewById(R.id.set_img);
        // The editable photo comes from the static Splash2Activity.gallerybitmap; the erase result
        // reloads the same field.
        set_img.setImageBitmap(Splash2Activity.gallerybitmap);

        iv_Back = findViewById(R.id.iv_Back);
        iv_Back.setOnClickListener(this);
        overl_img = findViewById(R.id.overl_img);


        hlv_over = findViewById(R.id.hlv_over);
        overlay_list = findViewById(R.id.overlay_list);
        overlay_seekbar = findViewById(R.id.overlay_seekbar);
        img_backg = findViewById(R.id.img_backg);
        hlv_backg = findViewById(R.id.hlv_backg);
        main_frame = findViewById(R.id.main_frame);
        hlv_sticker = findViewById(R.id.hlv_sticker);


        erase = findViewById(R.id.erase);
        erase.setOnClickListener(this);

        gallery = findViewById(R.id.gallery);
        gallery.setOnClickListener(this);

        background = findViewById(R.id.background);
        background.setOnClickListener(this);

        Imagesticker = findViewById(R.id.Imagesticker);
        Imagesticker.setOnClickListener(this);
        Overlay = findViewById(R.id.Overlay);
        Overlay.setOnClickListener(this);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        StickerAdapter SAdapter = new StickerAdapter(EditActivity.this, sticker1);
        hlv_sticker.setAdapter(SAdapter);
        // Each pick builds a new StickerImageView, so picking the same drawable twice gives two
        // separate stickers.
        hlv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes onTouchSticker, whose callback runs removeBorder to hide the controls of
                // every sticker.
                sticker = new StickerImageView(EditActivity.this, onTouchSticker);
                stickerid = sticker1.get(position);
                sticker.setImageResource(stickerid);
                Random r = new Random();
                view_id = r.nextInt();
                // view ids are kept non-negative
                if (view_id < 0) {
                    // Subtracting twice the value negates it, e.g. -42 - (-84) = 42.
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                // Recorded so removeBorder can find this view again by its id.
                stickerviewId.add(view_id);
                // A tap on the sticker shows its controls again after removeBorder hid them.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);

                    }

                });
                // Added as the last child of main_frame, so the FrameLayout draws it above the
                // children already there.
                main_frame.addView(sticker);
            }
        });
    }

    /**
     * Rebuilds the background list and installs a new adapter on every click of the background
     * tool. A picked item then replaces the image in img_backg.
     */
    private void setupback() {
        Background();
        BackAdapter backAdapter = new BackAdapter(this, back1);
        hlv_backg.setAdapter(backAdapter);

        hlv_backg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the image id, not the thumbnail id; in every entry from Background() both
                // ids name the same drawable.
                img_backg.setImageResource(back1.get(position).getFrame_Image_Id());

            }
        });
    }

    /**
     * Creates a fresh list of 15 entries on each call and replaces back1 with it; each entry uses
     * one drawable as both thumbnail and full image.
     */
    private void Background() {

        back1 = new ArrayList<>();
        back1.add(new Frame_Modual(R.drawable.back1, R.drawable.back1));
        back1.add(new Frame_Modual(R.drawable.back2, R.drawable.back2));
        back1.add(new Frame_Modual(R.drawable.back3, R.drawable.back3));
        back1.add(new Frame_Modual(R.drawable.back4, R.drawable.back4));
        back1.add(new Frame_Modual(R.drawable.back5, R.drawable.back5));
        back1.add(new Frame_Modual(R.drawable.back6, R.drawable.back6));
        back1.add(new Frame_Modual(R.drawable.back8, R.drawable.back8));
        back1.add(new Frame_Modual(R.drawable.back9, R.drawable.back9));
        back1.add(new Frame_Modual(R.drawable.back10, R.drawable.back10));
        back1.add(new Frame_Modual(R.drawable.back12, R.drawable.back12));
        back1.add(new Frame_Modual(R.drawable.back13, R.drawable.back13));
        back1.add(new Frame_Modual(R.drawable.back14, R.drawable.back14));
        back1.add(new Frame_Modual(R.drawable.back15, R.drawable.back15));
        back1.add(new Frame_Modual(R.drawable.back16, R.drawable.back16));
        back1.add(new Frame_Modual(R.drawable.back17, R.drawable.back17));

    }


    @Override
    public void onClick(View v) {
        // The three picker tools each show one of hlv_sticker, hlv_backg and overlay_list and hide
        // the other two; the remaining cases open other screens or save.
        switch (v.getId()) {

            case R.id.Imagesticker:

                hlv_sticker.setVisibility(View.VISIBLE);
                hlv_backg.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                break;

            case R.id.Overlay:

                overlay_list.setVisibility(View.VISIBLE);
                hlv_backg.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
                // over1 must be rebuilt before the item listener below reads it by position.
                showoverlaylist();

                // A new listener replaces the previous one each time the Overlay tool is clicked.
                overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Alpha is progress / 650, e.g. 70 gives about 0.108 and 650 gives 1.0.
                        overl_img.setAlpha((float) progress / 650);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Set after the listener is attached so the change reaches overl_img; any opacity
                // the user chose earlier is reset to about 0.108.
                overlay_seekbar.setProgress(70);


                hlv_over.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Shows the full overlay drawable, the second constructor value; position
                        // 0 is the entry built from none and trans.
                        overl_img.setImageResource(over1.get(position).getFrame());
                    }
                });

                break;

            case R.id.iv_Back:
                // Opens Splash2Activity without finishing this activity.
                startActivity(new Intent(EditActivity.this, Splash2Activity.class));
                break;

            case R.id.background:
                hlv_backg.setVisibility(View.VISIBLE);
                hlv_sticker.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                setupback();
                break;

            case R.id.gallery:

                // Asks any app to return an image. The result reaches onActivityResult under
                // PICK_IMAGE_REQUEST and replaces the background, not the photo.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                break;

            case R.id.erase:
                // When this returns, onActivityResult reloads set_img from
                // Splash2Activity.gallerybitmap.
                Intent i2 = new Intent(EditActivity.this, EraseActivity.class);
                startActivityForResult(i2, ERASE_REQUEST);
                break;

            case R.id.save:

                // Sticker controls are hidden before the capture so they are not drawn into the
                // saved image.
                removeBorder();
                hlv_backg.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
                // Captures main_frame at its current on-screen width and height.
                bmpFinalSave = getbitmap(main_frame);
                // ShareActivity opens only if the JPEG was written, while the AdMob interstitial
                // is tried in both cases.
                if (saveImage(bmpFinalSave))
                    startActivity(new Intent(EditActivity.this, ShareActivity.class));

                showAdmobInterstitial();
                break;


            case R.id.text:
                // Hides sticker controls and closes the pickers before TextActivity opens; a
                // RESULT_OK return adds its bitmap as a new sticker through addtext.
                removeBorder();
                hlv_backg.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
                Intent intent2 = new Intent(EditActivity.this, TextActivity.class);
                startActivityForResult(intent2, REQUEST_TEXT);

                break;

        }
    }

    /**
     * Draws the view and all its children into a new ARGB_8888 bitmap of the view's size, 4 bytes
     * per pixel; e.g. a 1080x1080 frame takes 1080*1080*4 = 4,665,600 bytes.
     */
    private Bitmap getbitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;
    }


    /**
     * Writes the bitmap as a JPEG under the external storage root in Glob.Edit_Folder_name. Any
     * exception is printed and false returned, so the caller opens no ShareActivity.
     */
    private boolean saveImage(Bitmap bitmapToSave) {
        {
            Log.v("TAG", "saveImageInCache is called");

            Bitmap bitmap = bitmapToSave;
            File filepath = Environment.getExternalStorageDirectory();

            File dir = new File(filepath.getAbsolutePath()
                    + "/" + Glob.Edit_Folder_name);
            dir.mkdirs();
            // Names have one-second resolution, so two saves within the same second target the
            // same file, and FileOutputStream replaces the earlier one.
            String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String FileName = ts + ".jpeg";

            File file = new File(dir, FileName);
            file.renameTo(file);

            // _uri is only logged; _uri2, the plain path, is the value stored in Glob._url.
            String _uri = "file://" + filepath.getAbsolutePath()
                    + "/" + Glob.Edit_Folder_name + "/" + FileName;

            String _uri2 = filepath.getAbsolutePath()
                    + "/" + Glob.Edit_Folder_name + "/" + FileName;

            // Shared static path; onScanCompleted later overwrites it with the path the scanner
            // reports.
            Glob._url = _uri2;

            Log.d("cache uri=", _uri);
            try {
                // save image into gallery

                try (OutputStream output = new FileOutputStream(file)) {
                    // Quality 100 is the highest JPEG setting; try-with-resources closes the
                    // stream even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    output.flush();
                }

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                // The callback runs after the scan, which can be after this method has returned
                // true; it stores the scanned path and content Uri in Glob._url and Glob.testUri.
                MediaScannerConnection.scanFile(EditActivity.this, new String[]{Glob._url}, null,
                        new MediaScannerConnection.MediaScannerConnectionClient() {

                            @Override
                            public void onMediaScannerConnected() {

                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Glob._url = path;
                                Glob.testUri = uri;

                            }
                        });

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Builds 16 overlay entries, each holding a thumbnail id and a full image id, every time the
     * Overlay tool is clicked, and installs a fresh Overadapter on them.
     */
    private void showoverlaylist() {
        over1 = new ArrayList<>();
        over1.add(new overlayModel(R.drawable.none, R.drawable.trans));
        over1.add(new overlayModel(R.drawable.grp1, R.drawable.gr1));
        over1.add(new overlayModel(R.drawable.grp2, R.drawable.gr2));
        over1.add(new overlayModel(R.drawable.grp3, R.drawable.gr3));
        over1.add(new overlayModel(R.drawable.grp4, R.drawable.gr4));
        over1.add(new overlayModel(R.drawable.grp5, R.drawable.gr5));
        over1.add(new overlayModel(R.drawable.grp6, R.drawable.gr6));
        over1.add(new overlayModel(R.drawable.grp7, R.drawable.gr7));
        over1.add(new overlayModel(R.drawable.grp8, R.drawable.gr8));
        over1.add(new overlayModel(R.drawable.grp9, R.drawable.gr9));
        over1.add(new overlayModel(R.drawable.grp10, R.drawable.gr10));
        over1.add(new overlayModel(R.drawable.grp11, R.drawable.gr11));
        over1.add(new overlayModel(R.drawable.grp12, R.drawable.gr12));
        over1.add(new overlayModel(R.drawable.grp13, R.drawable.gr13));
        over1.add(new overlayModel(R.drawable.grp14, R.drawable.gr14));
        over1.add(new overlayModel(R.drawable.grp15, R.drawable.gr15));


        Overadapter overlayAdpter = new Overadapter(EditActivity.this, over1);
        hlv_over.setAdapter(overlayAdpter);

    }

    /**
     * Appends 34 ids to sticker1 without clearing it; only onCreate calls it, so each id appears
     * once.
     */
    private void SetSticker() {
        sticker1.add(R.drawable.st1);
        sticker1.add(R.drawable.st2);
        sticker1.add(R.drawable.st3);
        sticker1.add(R.drawable.st4);
        sticker1.add(R.drawable.st5);
        sticker1.add(R.drawable.st6);
        sticker1.add(R.drawable.st7);
        sticker1.add(R.drawable.st9);
        sticker1.add(R.drawable.st11);
        sticker1.add(R.drawable.st12);
        sticker1.add(R.drawable.st14);
        sticker1.add(R.drawable.st15);
        sticker1.add(R.drawable.st16);
        sticker1.add(R.drawable.st18);
        sticker1.add(R.drawable.st19);
        sticker1.add(R.drawable.st20);
        sticker1.add(R.drawable.st21);
        sticker1.add(R.drawable.st22);
        sticker1.add(R.drawable.st23);
        sticker1.add(R.drawable.st24);
        sticker1.add(R.drawable.st25);
        sticker1.add(R.drawable.st26);
        sticker1.add(R.drawable.st27);
        sticker1.add(R.drawable.st28);
        sticker1.add(R.drawable.st29);
        sticker1.add(R.drawable.st30);
        sticker1.add(R.drawable.st31);
        sticker1.add(R.drawable.st32);
        sticker1.add(R.drawable.st33);
        sticker1.add(R.drawable.st34);
        sticker1.add(R.drawable.st35);
        sticker1.add(R.drawable.st36);
        sticker1.add(R.drawable.st37);
        sticker1.add(R.drawable.st38);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so the photo is reloaded from the static bitmap even after a
        // cancel.
        if (requestCode == ERASE_REQUEST) {

            set_img.setImageBitmap(Splash2Activity.gallerybitmap);
        }


        // The three request-code checks are independent blocks, and one result matches at most one
        // of them.
        switch (requestCode) {
            // Runs on RESULT_OK only (Back adds nothing) and reads the static
            // TextActivity.finalBitmapText.
            case REQUEST_TEXT:
                if (resultCode == RESULT_OK)
                    addtext();
                break;
        }

        {


            // A picked image goes into img_backg and replaces any background chosen from
            // hlv_backg; the photo and stickers stay as they are.
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                    && data != null && data.getData() != null) {
                Uri uri = data.getData();

                try {
                    // Decodes the chosen image at its full resolution. An IOException is only
                    // printed, and the old background stays in place.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), uri);
                    ImageView myImage = findViewById(R.id.img_backg);
                    myImage.setImageBitmap(bitmap);


                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Follows the same steps as a sticker-picker click, but its image is the bitmap TextActivity
     * left in its static field; the id handling and tap-to-show-controls are the same.
     */
    private void addtext() {

        sticker = new StickerImageView(EditActivity.this, onTouchSticker);
        sticker.setImageBitmap(TextActivity.finalBitmapText);
        Random r = new Random();
        view_id = r.nextInt();
        if (view_id < 0) {
            view_id = view_id - (view_id * 2);
        }
        sticker.setId(view_id);
        stickerviewId.add(view_id);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);

            }

        });
        main_frame.addView(sticker);
    }


    /**
     * One callback shared by every sticker; whenever a sticker invokes it, removeBorder hides the
     * controls of all stickers.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };


    /**
     * Looks up each recorded id under main_frame. An id whose view is gone yields null, which
     * fails the instanceof check, so it is skipped.
     */
    private void removeBorder() {
        View view;
        for (int i = 0; i < stickerviewId.size(); i++) {
            view = main_frame.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Assigned in onCreate by createAdmobFullAd and null before that, which showAdmobInterstitial
     * checks.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Builds the AdMob interstitial with the AdMob_InterstitialAd unit id. Closing a shown ad
     * starts the next load, so a later save can show another one.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
            }
        });
        return mInterstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // mInterstitialAdMob must already be assigned; onCreate calls createAdmobFullAd first.
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Shows only an ad whose load has completed; otherwise the save goes on with no ad and no
        // retry.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
