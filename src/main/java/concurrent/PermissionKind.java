/*
 * Each kind carries the manifest permission string that runWithPermission passes to
 * checkSelfPermission.
 */
package concurrent;

import android.Manifest;

/** The storage permissions the filesystem plug-in checks. */
public enum PermissionKind {
    READ(Manifest.permission.READ_EXTERNAL_STORAGE);

    public final String permission;

    PermissionKind(String permission) {
        this.permission = permission;
    }
}
