/*
 * Robolectric tests of the video and photo-picker paths. record writes a 3-byte cached video and
 * passes a uri to IonCameraFlow.onVideoRecorded under the given settings, so each test can check
 * what the call resolved or its error code. pick starts the picker activity and feeds it a result.
 */
package com.capacitorjs.plugins.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static testing.Host.call;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import io.ionic.libs.ioncameralib.view.IONCAMROpenPhotoPickerActivity;
import j3.FileHelper;
import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import testing.Host;
import w3.MediaProcessor;
import w3.VideoManager;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private final File video = new File(activity.getCacheDir(), "v.mp4");

    private PluginCall record(Uri uri, Object... settings) throws Exception {
        // Written before the flow runs, so the path and size checks see an existing 3-byte file.
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        // Settings are name-value pairs, as in "includeMetadata", true.
        PluginCall call = call("recordVideo", settings);
        new IonCameraFlow(activity, call, new VideoManager(new FileHelper(), new MediaProcessor())).onVideoRecorded(uri);
        return call;
    }

    @Test
    public void cachedVideoIsRememberedAndReturnedWithMetadata() throws Exception {
        // A content uri whose last segment is v.mp4 is expected to resolve to the cached file of
        // that name.
        JSObject result = record(Uri.parse("content://camera/videos/v.mp4"), "includeMetadata", true).resolved.get(0);
        assertEquals(video.getAbsolutePath(), result.getString("path"));
        assertEquals(Uri.fromFile(video).toString(), result.getString("uri"));
        assertEquals(3, result.getJSONObject("metadata").getInt("size"));
        // The cached name is also recorded in the CachedVideosStore preferences, as both key and
        // value.
        assertEquals("v.mp4", activity.getSharedPreferences("CachedVideosStore", 0).getString("v.mp4", null));
    }

    @Test
    public void persistedVideoIsTheCopy() throws Exception {
        // persistFile should return a copy under the files directory, not the cached original,
        // holding the same three bytes.
        String path = record(Uri.fromFile(video), "persistFile", true).resolved.get(0).getString("path");
        assertEquals(new File(activity.getFilesDir(), "v.mp4").getAbsolutePath(), path);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void galleryPathComesFromUriOrMediaStore() throws Exception {
        assertEquals(video.getAbsolutePath(), record(Uri.fromFile(video), "saveToGallery", true).resolved.get(0).getString("path"));
        // With Host.provider given the path, the content uri below is expected to resolve to it.
        Host.provider(video.getAbsolutePath());
        assertEquals(video.getAbsolutePath(), record(Uri.parse("content://test/1"), "saveToGallery", true).resolved.get(0).getString("path"));
    }

    @Test
    public void uriWithoutPathOrPathWithoutFileIsRejected() throws Exception {
        // A mailto uri has no usable path and gives the capture error; a file uri to a missing
        // file, with saveToGallery, gives the path error.
        assertEquals("CAPTURE_VIDEO_ERROR", record(Uri.parse("mailto:a")).errorCode);
        assertEquals("MEDIA_PATH_ERROR", record(Uri.parse("file:///none.mp4"), "saveToGallery", true).errorCode);
    }

    /** The picker's activity after the picker came back with resultCode and data. */
    private ShadowActivity pick(int limit, int resultCode, Intent data) {
        Intent start = new Intent(activity, IONCAMROpenPhotoPickerActivity.class).putExtra("limit", limit);
        // setup runs onCreate, which starts the picker for a result.
        Activity picker = Robolectric.buildActivity(IONCAMROpenPhotoPickerActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        // Delivers resultCode and data back to the picker activity, as if the system picker had
        // answered.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        assertTrue(picker.isFinishing());
        return shadow;
    }

    @Test
    public void pickerReturnsNothingOneUriOrUrisCutToLimit() {
        assertEquals(Activity.RESULT_CANCELED, pick(2, Activity.RESULT_CANCELED, null).getResultCode());
        Uri a = Uri.parse("content://picked/1");
        ShadowActivity one = pick(2, Activity.RESULT_OK, new Intent().setData(a));
        assertEquals(a, one.getResultIntent().getData());
        // A single pick also ends up among the persisted read permissions.
        assertEquals(a, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        ClipData clip = ClipData.newRawUri("picked", a);
        clip.addItem(new ClipData.Item(Uri.parse("content://picked/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://picked/3")));
        Intent several = new Intent();
        several.setClipData(clip);
        // Three picked uris with limit 2 are cut to 2; limit 0 passes all 3.
        assertEquals(2, pick(2, Activity.RESULT_OK, several).getResultIntent().getClipData().getItemCount());
        assertEquals(3, pick(0, Activity.RESULT_OK, several).getResultIntent().getClipData().getItemCount());
    }
}
