/*
 * Launches the system photo picker once and turns its answer into a list of uris, which go with
 * the limit box and this activity to a CallbackAdapter. onCreate refills the limit from the intent
 * on every creation, before onActivityResult reads it.
 */
package io.ionic.libs.ioncameralib.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log

import com.capacitorjs.plugins.filesystem.CallbackAdapter

import runtime.IntHolder

/**
 * Opens the system photo picker and finishes with the photos chosen, at most the intent's "limit"
 * of them when it is positive.
 */
open class IONCAMROpenPhotoPickerActivity : Activity() {
    private val limit = IntHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        limit.value = intent.getIntExtra("limit", 0)
        // Skipped after a recreate, because the picker started earlier is still open and would
        // otherwise open a second time.
        if (savedInstanceState == null) {
            val picker = Intent(MediaStore.ACTION_PICK_IMAGES)
            // A limit of 0 or 1 leaves the picker's maximum unset.
            if (limit.value > 1) picker.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, limit.value)
            startActivityForResult(picker, REQUEST_CODE)
        }
    }

    @Deprecated("The picker answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val clip = data?.clipData
        // A cancel or missing data gives no uris; several picks come in clipData, one uri per
        // item; otherwise the single data uri, if present, is the only one.
        val uris = when {
            resultCode != RESULT_OK || data == null -> emptyList()
            clip != null -> (0 until clip.itemCount).map { clip.getItemAt(it).uri }
            else -> listOfNotNull(data.data)
        }
        CallbackAdapter(limit, this).onResult(uris)
    }

    /** Keeps the app's read access to a chosen uri where the picker allows it. */
    fun keepReadAccess(uri: Uri) {
        try {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            Log.d("PhotoPicker", "No lasting access to $uri")
        }
    }

    companion object {
        /** The request code of the picker. */
        const val REQUEST_CODE = 1
    }
}
