/*
 * Produces a value from the stored builder on each invoke, by kind. Kind 0 returns the builder
 * cast to IONCAMRImageEditorView, 1 asks FilesystemPlugin.createController, and any other kind
 * asks IonCameraFlow.settingsOf with it as a PluginCall.
 */
package sequence;

import com.capacitorjs.plugins.camera.IonCameraFlow;
import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.getcapacitor.PluginCall;

import functions.NoArgFunction;

import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorView;

public final class LazyProvider implements NoArgFunction {
    public final int kind;
    public final Object builder;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (IONCAMRImageEditorView) builder;
            case 1:
                return FilesystemPlugin.createController((FilesystemPlugin) builder);
            default:
                return IonCameraFlow.settingsOf((PluginCall) builder);
        }
    }

    /**
     * builder must match the cast its kind uses, or invoke throws ClassCastException.
     */
    public LazyProvider(int kind, Object builder) {
        this.kind = kind;
        this.builder = builder;
    }
}
