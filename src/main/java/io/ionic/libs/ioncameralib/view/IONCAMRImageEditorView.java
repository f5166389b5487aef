/*
 * A bare View subclass that only forwards its Context to View.
 */
package io.ionic.libs.ioncameralib.view;

import android.content.Context;
import android.view.View;

/** The view an image is edited in. */
public class IONCAMRImageEditorView extends View {
    public IONCAMRImageEditorView(Context context) {
        super(context);
    }
}
