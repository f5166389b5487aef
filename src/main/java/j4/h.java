package j4;

import java.util.List;

public final class h {
    /** The last element of list, or null when it is empty. */
    public static Object c0(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
