/*
 * Robolectric tests of chunked reads and downloads. setUp writes 20000 seeded random bytes to
 * files/a.bin and serves the same bytes over a local HTTP server, so each read or download can be
 * compared byte for byte with the source. Reads resolve once per chunk and end with an empty
 * chunk.
 */
package com.capacitorjs.plugins.filesystem;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static testing.Host.await;
import static testing.Host.call;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class FilesystemPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FilesystemPlugin plugin = new FilesystemPlugin();
    private final byte[] bytes = new byte[20000];
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        plugin.setBridge(new Bridge(app));
        // Granted by default; one test denies it to check the rejection.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // A fixed seed keeps the bytes the same on every run.
        new Random(1).nextBytes(bytes);
        Files.write(new File(app.getFilesDir(), "a.bin").toPath(), bytes);
        // Port 0 lets the system pick a free port; download reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.bin");
            // A length of -1 sends no body, so the 404 has an empty response.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            exchange.getResponseBody().write(found ? bytes : new byte[0]);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private PluginCall read(Object... pairs) {
        PluginCall call = call("readFileInChunks", pairs);
        // The results are read right after, so the read is expected to finish before
        // readFileInChunks returns.
        plugin.readFileInChunks(call);
        return call;
    }

    /** The chunks sent, joined; the last one sent must be the empty end. */
    private static byte[] chunks(PluginCall call) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (JSObject chunk : call.resolved) {
            out.write(Base64.decode(chunk.getString("data"), Base64.DEFAULT));
        }
        // The empty end chunk decodes to nothing, so it does not change the joined bytes.
        assertEquals("", call.resolved.get(call.resolved.size() - 1).getString("data"));
        return out.toByteArray();
    }

    @Test
    public void readsLocalFileInChunksFromOffsetForLength() throws Exception {
        PluginCall call = read("path", "a.bin", "directory", "DATA", "offset", 100, "length", 19000, "chunkSize", 8192);
        // These are bytes 100 up to 19099, the range that offset 100 and length 19000 cover.
        assertArrayEquals(Arrays.copyOfRange(bytes, 100, 19100), chunks(call));
        // 19000 bytes in 8192-byte chunks is 8192 + 8192 + 2616: three data chunks plus the empty
        // end make 4.
        assertEquals(4, call.resolved.size());
    }

    @Test
    public void readsContentUriAndClosesItsStream() throws Exception {
        boolean[] closed = {false};
        Uri uri = Uri.parse("content://test/a.bin");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes) {
            @Override
            public void close() {
                // Records the close so the test can check that the plugin closes the stream it
                // opened.
                closed[0] = true;
            }
        });
        assertArrayEquals(bytes, chunks(read("path", uri.toString())));
        assertTrue(closed[0]);
    }

    @Test
    public void rejectsEachFailureWithItsOwnCode() {
        Host.provider(null);
        // Each case is the expected code followed by the call's pairs: an empty path in DATA names
        // the directory itself, and a negative offset or a zero length is invalid input.
        Object[][] cases = {
            {"IS_DIRECTORY", "path", "", "directory", "DATA"},
            {"FILE_NOT_FOUND", "path", "none.bin", "directory", "DATA"},
            {"STREAM_NOT_FOUND", "path", "content://test/none"},
            {"INVALID_INPUT", "path", "a.bin", "directory", "DATA", "offset", -1},
            {"INVALID_INPUT", "path", "a.bin", "directory", "DATA", "length", 0},
        };
        for (Object[] c : cases) {
            PluginCall call = read(Arrays.copyOfRange(c, 1, c.length));
            assertEquals(c[0], call.errorCode);
            // Every rejection message starts the same way, and nothing is resolved before it.
            assertTrue(call.errorMessage.startsWith("'readFileInChunks' failed"));
            assertTrue(call.resolved.isEmpty());
        }
    }

    @Test
    public void readWithoutStoragePermissionIsRejected() {
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);
        PluginCall call = read("path", "a.bin", "directory", "DATA");
        assertEquals("PERMISSION_DENIED", call.errorCode);
        assertTrue(call.resolved.isEmpty());
    }

    private PluginCall download(String path, boolean progress, PluginCall listener) throws Exception {
        // Registered before the download starts so that no progress event is missed.
        plugin.addListener("progress", listener);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        PluginCall call = call("downloadFile", "url", url, "path", "d/b.bin", "directory", "CACHE", "progress", progress);
        plugin.downloadFile(call);
        // Unlike the reads, the download is awaited before its results are checked.
        return await(call);
    }

    @Test
    public void downloadsFileWithProgressEventsOnlyWhenAsked() throws Exception {
        PluginCall listener = call("addListener");
        File file = new File(app.getCacheDir(), "d/b.bin");
        assertEquals(file.getAbsolutePath(), download("/a.bin", true, listener).resolved.get(0).getString("path"));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        JSObject last = listener.resolved.get(listener.resolved.size() - 1);
        // The last event counts all 20000 bytes, and contentLength matches because the server
        // sends the length header.
        assertEquals(20000, last.getInt("bytes"));
        assertEquals(20000, last.getInt("contentLength"));
        assertTrue(last.getString("url").endsWith("/a.bin"));
        PluginCall quiet = call("addListener");
        // Without progress, the call resolves once and the listener gets no events.
        assertEquals(1, download("/a.bin", false, quiet).resolved.size());
        assertTrue(quiet.resolved.isEmpty());
    }

    @Test
    public void downloadOfMissingFileOrUnreachableServerIsRejected() throws Exception {
        // A 404, and a refused connection after the server is stopped, both give OPERATION_FAILED.
        assertEquals("OPERATION_FAILED", download("/none", false, call("addListener")).errorCode);
        server.stop(0);
        assertEquals("OPERATION_FAILED", download("/a.bin", false, call("addListener")).errorCode);
    }
}
