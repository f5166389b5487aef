/*
 * Robolectric-run checks of a mapped sequence collected to a list, splitting that keeps empty
 * parts, file-tree walks in both orders, nearest-owner lookup up a view hierarchy, and printing a
 * collection that holds itself. Each test builds its own input and asserts on the result alone, so
 * no state passes between tests.
 */
package sequence;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.u_2;
import collections.BaseCollection;
import filewalk.FileWalk;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SequenceTest {
    /**
     * Maps each element by appending "!" (so "a" becomes "a!") and collects the result through
     * AbstractSequence.toList.
     */
    private static List mapped(Object... elements) {
        return AbstractSequence.toList(new Sequence(Arrays.asList(elements), x -> x + "!", 1));
    }

    @Test
    public void toListOfMappedSequence() {
        assertEquals(List.of(), mapped());
        assertEquals(List.of("a!"), mapped("a"));
        assertEquals(List.of("a!", "b!", "c!"), mapped("a", "b", "c"));
    }

    @Test
    public void splitKeepsEmptyParts() {
        assertEquals(List.of("a", "b", "c"), d5.Strings.split("a/b/c", new String[] {"/"}));
        assertEquals(List.of("", "a", ""), d5.Strings.split("/a/", new String[] {"/"}));
    }

    private static List walk(File start, FileWalk.Direction direction) {
        return AbstractSequence.toList(new FileWalk(start, direction));
    }

    @Test
    public void fileWalkYieldsEachFileOnceInItsDirection() throws Exception {
        File root = Files.createTempDirectory("walk").toFile();
        File dir = new File(root, "d");
        File inner = new File(dir, "f");
        File outer = new File(root, "g");
        dir.mkdir();
        inner.createNewFile();
        outer.createNewFile();
        // The tree holds root, d, d/f and g, hence four entries; top-down puts a directory before
        // its contents, so f directly follows d, and bottom-up reverses that, ending on root.
        List down = walk(root, FileWalk.Direction.TOP_DOWN);
        assertEquals(4, down.size());
        assertEquals(root, down.get(0));
        assertEquals(down.indexOf(dir) + 1, down.indexOf(inner));
        List up = walk(root, FileWalk.Direction.BOTTOM_UP);
        assertEquals(4, up.size());
        assertEquals(root, up.get(3));
        assertEquals(up.indexOf(inner) + 1, up.indexOf(dir));
        // A plain file walks to just itself, and a missing path yields an empty list instead of
        // failing.
        assertEquals(List.of(outer), walk(outer, FileWalk.Direction.TOP_DOWN));
        assertEquals(List.of(), walk(new File(root, "none"), FileWalk.Direction.BOTTOM_UP));
    }

    @Test
    public void ownerLookupFindsNearestOwnerOrNull() {
        FrameLayout top = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout middle = new FrameLayout(top.getContext());
        View view = new View(top.getContext());
        top.addView(middle);
        middle.addView(view);
        assertNull(ViewTreeOwner.find(view));
        u_2 far = new u_2() { };
        u_2 near = new u_2() { };
        // Both ancestors carry the same tag key; the nearer one, middle, must win.
        top.setTag(2131231250, far);
        middle.setTag(2131231250, near);
        assertSame(near, ViewTreeOwner.find(view));
    }

    @Test
    public void collectionHoldingItselfPrintsMarker() {
        // Its iterator yields the collection itself first, so toString must print the marker
        // instead of recursing without end.
        BaseCollection collection = new BaseCollection() {
            @Override
            public Iterator iterator() {
                return Arrays.asList(this, "x").iterator();
            }

            @Override
            public int size() {
                return 2;
            }
        };
        assertEquals("[(this Collection), x]", collection.toString());
    }
}
