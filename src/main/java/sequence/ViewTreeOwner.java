/*
 * Lists the view and its ancestors, nearest first, chains them through two Sequence layers, and
 * returns the first element that comes out, or null.
 */
package sequence;

import android.view.View;

import androidx.activity.q0_2;
import androidx.lifecycle.u_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTreeOwner {
    /** The owner set on view or its nearest parent that has one, or null. */
    public static u_2 find(View view) {
        ArrayList views = new ArrayList();
        // Stops at the first parent that is not a View, which includes a null parent at a detached
        // root.
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            views.add(parent);
        }
        Sequence chain = new Sequence(views, View.class::cast, 1);
        Iterator owners = new Sequence(new IterableWrapper(1, chain), new q0_2(), 0).iterator();
        return owners.hasNext() ? (u_2) owners.next() : null;
    }
}
