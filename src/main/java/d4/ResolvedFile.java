package d4;

import android.net.Uri;

/** A location that names a file the app can open. */
public abstract class ResolvedFile extends n5.b_2 {
    public abstract Uri toUri();
}
