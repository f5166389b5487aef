/*
 * Drives plug-ins and helpers under Robolectric in one test and prints each answer instead of
 * asserting it. Inputs default to pom.xml, name and Ada when the properties are unset, and the
 * file path is made absolute before any use. Each plug-in gets a Bridge around the Robolectric
 * application and a PluginCall built by Host.call, and print reduces a call to its resolved list
 * or its error. Steps run in a fixed order over shared state: permissions are granted first, the
 * HTTP server lives only around the download, and one activity serves the location and video
 * steps.
 */
package testing;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;
import static testing.Host.call;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import callbacks.ResultData;
import com.capacitorjs.plugins.camera.IonCameraFlow;
import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.capacitorjs.plugins.filesystem.CallbackAdapter;
import com.capacitorjs.plugins.preferences.Preferences;
import com.getcapacitor.Bridge;
import com.getcapacitor.PluginCall;
import com.sun.net.httpserver.HttpServer;
import concurrent.Scope;
import connection.ConnectionTracker;
import e4.LocationController;
import filewalk.FileWalk;
import io.capawesome.capacitorjs.plugins.appupdate.AppUpdatePlugin;
import io.ionic.libs.ioncameralib.view.IONCAMROpenPhotoPickerActivity;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import layout.DisplayConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import sequence.AbstractSequence;

/** Does the bridge's part: calls each start on -Dfile, -Dkey and -Dvalue and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Reports a call as its resolved results when no error code is set, else as code and message
     * joined by a colon.
     */
    private static void print(String start, Object answer) {
        if (answer instanceof PluginCall) {
            PluginCall call = (PluginCall) answer;
            answer = call.errorCode == null ? call.resolved : call.errorCode + ": " + call.errorMessage;
        }
        System.out.println(start + " -> " + answer);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any step runs, so the shadow application already reports both permissions
        // as held.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        File file = new File(System.getProperty("file", "pom.xml")).getAbsoluteFile();
        FilesystemPlugin filesystem = new FilesystemPlugin();
        filesystem.setBridge(new Bridge(app));
        PluginCall read = call("readFileInChunks", "path", file.getPath(), "length", 48);
        filesystem.readFileInChunks(read);
        print("readFileInChunks", read);

        // Port 0 lets the system pick a free port, read back for the URL; every path gets status
        // 200 and the whole file, declared at its full length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, file.length());
            Files.copy(file.toPath(), exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        PluginCall download = call("downloadFile", "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                "path", file.getName(), "directory", "CACHE");
        filesystem.downloadFile(download);
        // Only the download waits: Host.await drives the main looper until the call is answered or
        // about ten seconds pass.
        print("downloadFile", Host.await(download));
        server.stop(0);

        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        new LocationController().watchPreconditions(activity, new g4.LocationOptions(true))
                .collect((value, completion) -> {
                    print("location watch preconditions (fallback allowed)", ((i4.Outcome) value).value);
                    return null;
                }, new Scope(new e5.Job()));

        PluginCall video = call("recordVideo", "saveToGallery", true, "includeMetadata", true);
        // The video step is fed the file's uri directly, so no camera runs.
        new IonCameraFlow(activity, video, new w3.VideoManager(new j3.FileHelper(), new w3.MediaProcessor()))
                .onVideoRecorded(Uri.fromFile(file));
        print("recorded video", video);

        Intent start = new Intent(app, IONCAMROpenPhotoPickerActivity.class).putExtra("limit", 1);
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(IONCAMROpenPhotoPickerActivity.class, start).setup().get());
        // Answers the activity the picker started with RESULT_OK and the file's uri, then prints
        // what the picker passed back.
        picker.receiveResult(picker.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        print("photo picker", picker.getResultIntent().getData());

        Preferences preferences = new Preferences(app, "example");
        preferences.set(System.getProperty("key", "name"), System.getProperty("value", "Ada"));
        print("Preferences.set", preferences.preferences.getAll());

        AppUpdatePlugin appUpdate = new AppUpdatePlugin();
        appUpdate.setBridge(new Bridge(app));
        PluginCall info = call("getAppUpdateInfo");
        appUpdate.getAppUpdateInfo(info);
        print("getAppUpdateInfo", info);

        new CallbackAdapter(Uri.fromFile(file), (android.webkit.ValueCallback<Uri[]>) value -> print("file chooser", Arrays.toString((Uri[]) value)))
                .a(new ResultData(Activity.RESULT_OK, null));
        print("bind", new ConnectionTracker().bind(app, "example", new Intent("example").setPackage(app.getPackageName()),
                new services.TrackedConnection(), null));
        print("DisplayConfig.screenDensity", new DisplayConfig(app).screenDensity);
        // The absolute path starts with "/", so the first part is empty, as splitKeepsEmptyParts
        // shows.
        print("split", d5.Strings.split(file.getPath(), new String[] {"/"}));
        // The count includes the starting directory itself, as the walk test shows.
        print("walk", AbstractSequence.toList(new FileWalk(file.getParentFile(), FileWalk.Direction.TOP_DOWN)).size() + " files");
    }
}
