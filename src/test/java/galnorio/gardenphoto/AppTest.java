/*
 * Robolectric tests that start from the manifest's launcher activity and drive each editing
 * feature as a user would, with native graphics so real pixels can be checked. Helpers answer the
 * image picker with a generated PNG served through the shadow content resolver, build each screen
 * from the intent its caller recorded, hand results back to the editor, and build touch events by
 * hand. The editor's controller lives in a field, so openEditor must run before click,
 * returnResult or any lifecycle call in a test. Some tests read the app's static fields, and
 * shareSendsTheSavedPicture clears Glob.testUri before and after itself.
 */
package galnorio.gardenphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import galnorio.gardenphoto.Erase.EraseActivity;
import galnorio.gardenphoto.Model.StickerImageView;
import galnorio.gardenphoto.SplashExitForColor.TokanData.Glob;
import galnorio.gardenphoto.SplashExitForColor.activity.Splash2Activity;
import galnorio.gardenphoto.Text.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Each feature run from the launcher activity that the manifest names, as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTest.RealMediaStore.class)
public class AppTest {
    /** Robolectric's shadow decodes a blank picture under native graphics; without it Android's code runs. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaStore {
    }

    /**
     * Set by openEditor; click, returnResult and the lifecycle calls in the tests all go through
     * it.
     */
    private ActivityController<EditActivity> editor;

    private Splash2Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher is the splash screen before building it from that
        // same intent.
        assertEquals(Splash2Activity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views have a size.
        return Robolectric.buildActivity(Splash2Activity.class, launch).setup().get();
    }

    /** Answers the picker that the activity opened with a solid picture. */
    private static void pickImage(Activity activity, int color, int width) {
        // The activity starts a chooser, and the real GET_CONTENT request is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", get.getAction() + " " + get.getType());
        // A solid picture, width by 30 pixels, whose colour every pixel check later reads back.
        Bitmap image = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded colour matches exactly.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/" + color);
        // With the real MediaStore code in place, decoding the picked Uri reads these bytes
        // through the shadow resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick as if the chooser had returned, which runs the activity's
        // onActivityResult.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private EditActivity openEditor() {
        Splash2Activity splash = launch();
        splash.findViewById(R.id.btn_pick).performClick();
        // Every editor test starts from a red 40 by 30 photo, whose centre pixel (20, 15) the
        // erase and start tests check.
        pickImage(splash, Color.RED, 40);
        // The editor is built from the intent the splash screen started, so it sees what a real
        // start would.
        editor = Robolectric.buildActivity(EditActivity.class, next(splash, EditActivity.class)).setup();
        return editor.get();
    }

    private static Intent next(Activity from, Class<?> type) {
        // peek leaves the intent recorded, so later checks on the same activity still see it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** Hands a finished screen's result back to the editor. */
    private void returnResult(Activity from) {
        EditActivity edit = editor.get();
        // The reply is sent against the request the editor made, so it arrives with the editor's
        // own request code.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Whatever code and data the screen set are passed on; a screen that set none gives
        // RESULT_CANCELED.
        shadowOf(edit).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs anything the result posted to the main thread before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a touch with one pointer per (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        // The values are read as x, y pairs: touch(v, action, 10, 10, 50, 10) makes two pointers,
        // with ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1; dispatching goes through touch listeners and onTouchEvent as a real
        // touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps item `position` of a list of square items. */
    private static void tapItem(ViewGroup list, int position) {
        // Taps the middle of the square at y 1: with items 100 px tall, item 2 is hit at x 250.
        tap(list, (position + 0.5f) * list.getHeight(), 1);
    }

    private static Bitmap bitmapOf(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static void assertShows(View view, int drawable) {
        // Compares pixels, not objects, against the drawable's decoded bitmap.
        assertTrue(bitmapOf(view).sameAs(((BitmapDrawable) view.getContext().getDrawable(drawable)).getBitmap()));
    }

    private void click(int id) {
        editor.get().findViewById(id).performClick();
        // Runs the main-thread work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        Splash2Activity splash = launch();
        View screen = splash.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the launcher's whole window and saves it as target/start.png.
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A cancelled pick starts nothing after the picker.
        splash.findViewById(R.id.btn_pick).performClick();
        // The pick is answered as cancelled, with no data.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(splash).getNextStartedActivity().getAction());

        Bitmap shown = bitmapOf(openEditor().findViewById(R.id.set_img));
        // The editor shows the very bitmap the splash screen decoded, and the centre of the 40 by
        // 30 red photo is red.
        assertSame(Splash2Activity.gallerybitmap, shown);
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }

    @Test
    public void dragAndPinchMoveAndScaleThePhoto() {
        View photo = openEditor().findViewById(R.id.set_img);
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger moves 20 right and 15 down, and the photo follows it.
        touch(photo, MotionEvent.ACTION_MOVE, 30, 25);
        assertEquals(15, photo.getTranslationY(), 0.01);
        // 0x100 puts pointer index 1 into the action, so the second finger is the one going down,
        // 100 px from the first.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 0x100, 30, 25, 130, 25);
        // The fingers move from 100 to 200 apart, so the scale doubles.
        touch(photo, MotionEvent.ACTION_MOVE, 30, 25, 230, 25);
        // The points come in the scaled view's units: the same fingers keep the same scale.
        touch(photo, MotionEvent.ACTION_MOVE, 30, 25, 130, 25);
        assertEquals(2, photo.getScaleX(), 0.01);
        // After a finger lifts, the next move only takes the place of the one left.
        touch(photo, MotionEvent.ACTION_POINTER_UP | 0x100, 30, 25, 130, 25);
        // The first move after the lift only records the point; the next, 10 px to the right, adds
        // to the earlier 20 for 30 in all.
        touch(photo, MotionEvent.ACTION_MOVE, 60, 40);
        touch(photo, MotionEvent.ACTION_MOVE, 70, 40);
        assertEquals(30, photo.getTranslationX(), 0.01);
    }

    @Test
    public void backgroundListSetsTheTappedBackground() {
        ViewGroup list = openEditor().findViewById(R.id.hlv_backg);
        click(R.id.background);
        // Pressing Background fills the list with 15 thumbs.
        assertEquals(15, list.getChildCount());
        tapItem(list, 2);
        // Item 2 is the third thumb, and its background is back3.
        assertShows(editor.get().findViewById(R.id.img_backg), R.drawable.back3);
    }

    @Test
    public void galleryPickSetsTheBackground() {
        openEditor();
        click(R.id.gallery);
        // The gallery button opens the picker for a result, and a green 20 by 30 answer becomes
        // the background at its own size.
        pickImage(editor.get(), Color.GREEN, 20);
        Bitmap background = bitmapOf(editor.get().findViewById(R.id.img_backg));
        assertEquals(20, background.getWidth());
        assertEquals(Color.GREEN, background.getPixel(5, 5));
    }

    @Test
    public void overlayListSetsTheOverlayAndItsOpacity() {
        EditActivity edit = openEditor();
        ViewGroup list = edit.findViewById(R.id.hlv_over);
        View overlay = edit.findViewById(R.id.overl_img);
        click(R.id.Overlay);
        assertEquals(16, list.getChildCount());
        // Opacity starts at 70/650, about 0.108, and progress 650 gives 1 below, so alpha follows
        // progress / 650.
        assertEquals(70 / 650f, overlay.getAlpha(), 0.001);
        tapItem(list, 1);
        assertShows(overlay, R.drawable.gr1);
        ((SeekBar) edit.findViewById(R.id.overlay_seekbar)).setProgress(650);
        assertEquals(1, overlay.getAlpha(), 0.001);
        // Text and Save hide the whole overlay list: Overlay brings the list back with the bar.
        click(R.id.text);
        click(R.id.Overlay);
        assertTrue(list.isShown());
    }

    @Test
    public void stickersAreAddedMovedResizedAndDeleted() {
        ViewGroup frame = openEditor().findViewById(R.id.main_frame);
        click(R.id.Imagesticker);
        ViewGroup list = editor.get().findViewById(R.id.hlv_sticker);
        // The sticker list holds 34 thumbs.
        assertEquals(34, list.getChildCount());
        tapItem(list, 0);
        tapItem(list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The two taps add stickers after the frame's first three children, as children 3 and 4.
        StickerImageView first = (StickerImageView) frame.getChildAt(3), second = (StickerImageView) frame.getChildAt(4);
        // A sticker's children are the main view, then the delete handle, then the resize handle,
        // in the order the sticker adds them.
        View delete = first.getChildAt(1), resize = first.getChildAt(2);
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        tap(first, x, y);
        // Tapping the first sticker shows its handles while the second's stay hidden.
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());

        touch(first, MotionEvent.ACTION_DOWN, x, y);
        touch(first, MotionEvent.ACTION_MOVE, x + 50, y);
        touch(first, MotionEvent.ACTION_UP, x + 50, y);
        // A 50 px drag past the touch slop moves the sticker by 50, and after a press that is not
        // a click its handles stay hidden.
        assertEquals(50, first.getTranslationX(), 0.01);
        assertEquals(View.INVISIBLE, delete.getVisibility());

        int width = first.getWidth();
        touch(resize, MotionEvent.ACTION_DOWN, 5, 5);
        touch(resize, MotionEvent.ACTION_MOVE, 35, 5);
        // Down seeds the width with the current size, and a 30 px move to the right widens the
        // sticker by 30.
        assertEquals(width + 30, first.getLayoutParams().width);
        delete.performClick();
        // Deleting the first sticker moves the second into its index.
        assertSame(second, frame.getChildAt(3));
    }

    @Test
    public void textBecomesAStickerAndEmptyTextIsRefused() {
        ViewGroup frame = openEditor().findViewById(R.id.main_frame);
        click(R.id.text);
        TextActivity text = open(editor.get(), TextActivity.class);
        text.findViewById(R.id.btn_done).performClick();
        assertEquals(text.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
        // A blank Done shows the toast and leaves the screen open.
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.et_text)).setText("Roses");
        text.findViewById(R.id.btn_done).performClick();
        returnResult(text);
        // The text screen's RESULT_OK lets the editor add child 3, whose main view shows that
        // exact bitmap.
        assertSame(TextActivity.finalBitmapText, bitmapOf(((ViewGroup) frame.getChildAt(3)).getChildAt(0)));
        // Back from the text screen adds nothing.
        click(R.id.text);
        TextActivity back = open(editor.get(), TextActivity.class);
        back.onBackPressed();
        returnResult(back);
        // The frame still holds its three base children and the one text sticker.
        assertEquals(4, frame.getChildCount());
    }

    @Test
    public void eraseClearsRubbedPixelsAndTheEditorShowsThem() {
        openEditor();
        click(R.id.erase);
        EraseActivity erase = open(editor.get(), EraseActivity.class);
        View photo = erase.findViewById(R.id.iv_erase);
        // A single press at the centre of the erase view clears a circle around the photo's
        // centre.
        touch(photo, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f);
        erase.findViewById(R.id.btn_done).performClick();
        returnResult(erase);
        Bitmap erased = bitmapOf(editor.get().findViewById(R.id.set_img));
        assertSame(Splash2Activity.gallerybitmap, erased);
        // The centre pixel (20, 15) is now transparent, while the corner keeps its red.
        assertEquals(0, Color.alpha(erased.getPixel(20, 15)));
        assertEquals(Color.RED, erased.getPixel(0, 0));
    }

    @Test
    public void saveWritesTheFrameAsJpegAndOpensShare() throws Exception {
        View frame = openEditor().findViewById(R.id.main_frame);
        // A file in the folder's place fails the write: no share screen opens.
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        assertTrue(folder.createNewFile());
        click(R.id.save);
        next(editor.get(), EditActivity.class);
        folder.delete();
        // With the blocking file gone, the second save goes ahead.
        click(R.id.save);
        File saved = new File(Glob._url);
        assertEquals(folder, saved.getParentFile());
        // The file name is eight digits, an underscore, six digits and .jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // The decoded file is as tall as the frame it was drawn from.
        assertEquals(frame.getHeight(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getHeight());
        next(editor.get(), ShareActivity.class);
    }

    @Test
    public void shareSendsTheSavedPicture() {
        // Cleared first, since another test may have left a Uri in this static field.
        Glob.testUri = null;
        openEditor();
        click(R.id.save);
        ShareActivity share = open(editor.get(), ShareActivity.class);
        assertSame(EditActivity.bmpFinalSave, bitmapOf(share.findViewById(R.id.iv_share)));
        share.findViewById(R.id.btn_share).performClick();
        // The share is wrapped in a chooser, and the send intent is its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", send.getAction() + " " + send.getType());
        // With no scanned Uri, the saved file's own Uri is shared.
        assertEquals(Uri.fromFile(new File(Glob._url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Once the media scan has given a Uri, that is shared.
        Glob.testUri = Uri.parse("content://media/external/images/media/7");
        share.findViewById(R.id.btn_share).performClick();
        send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Glob.testUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Cleared again so the value does not reach other tests.
        Glob.testUri = null;
    }

    @Test
    public void backOpensTheStartScreen() {
        openEditor();
        click(R.id.iv_Back);
        // Back starts the splash screen.
        next(editor.get(), Splash2Activity.class);
    }

    @Test
    public void adsShowOnceAfterResumeAndOnSave() {
        openEditor();
        // Runs three seconds of delayed main-thread work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once dismissed, a later resume schedules no more Facebook ad.
        editor.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Over both resumes, only one entry is logged under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("FacebookAds").size());
        click(R.id.save);
        // A save logs exactly one entry under the second ad tag.
        assertEquals(1, ShadowLog.getLogsForTag("AdMob").size());
    }
}
