/*
 * Test helpers for the host app's side: building a plug-in call from pairs, waiting on its answer,
 * and registering a content provider. await polls the same public fields that a call's result is
 * written to. The provider's path is a static field, so the latest provider call sets it for every
 * query.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import java.io.FileNotFoundException;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do of the host app's part: calls from the web view, a content provider. */
public final class Host {
    /**
     * Pairs alternate key then value, so call("m", "a", 1) holds {a: 1}; keys must be Strings, and
     * an odd count throws ArrayIndexOutOfBoundsException.
     */
    public static PluginCall call(String method, Object... pairs) {
        JSObject data = new JSObject();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        return new PluginCall(method, data);
    }

    /** Runs the main looper until the call is answered. */
    public static PluginCall await(PluginCall call) throws InterruptedException {
        // At most 1000 rounds of idling and 10 ms sleeps, roughly ten seconds; an unanswered call
        // is returned as it stands.
        for (int i = 0; i < 1000 && call.resolved.isEmpty() && call.errorCode == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return call;
    }

    /** Registers, under authority "test", a provider with no files whose query gives a _data column. */
    public static void provider(String dataPath) {
        Robolectric.setupContentProvider(Provider.class, "test");
        Provider.dataPath = dataPath;
    }

    public static class Provider extends ContentProvider {
        static String dataPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {dataPath});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opening always fails, leaving the _data path as the only route to a file.
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
