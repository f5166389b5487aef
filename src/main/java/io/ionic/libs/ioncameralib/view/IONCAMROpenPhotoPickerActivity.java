package io.ionic.libs.ioncameralib.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.capacitorjs.plugins.filesystem.a_2;

import java.util.ArrayList;
import java.util.List;

import runtime.IntHolder;

/**
 * Opens the system photo picker and finishes with the photos chosen, at most the intent's "limit"
 * of them when it is positive.
 */
public class IONCAMROpenPhotoPickerActivity extends Activity {
    /** The request code of the picker. */
    public static int b = 1;
    private final IntHolder limit = new IntHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit.value = getIntent().getIntExtra("limit", 0);
        if (savedInstanceState == null) {
            Intent picker = new Intent(MediaStore.ACTION_PICK_IMAGES);
            if (limit.value > 1) {
                picker.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, limit.value);
            }
            startActivityForResult(picker, b);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        new a_2(limit, this).onResult(uris);
    }

    /** Keeps the app's read access to a chosen uri where the picker allows it. */
    public void f(Uri uri) {
        try {
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            Log.d("PhotoPicker", "No lasting access to " + uri);
        }
    }
}
