/*
 * Keys are compared by identity, so a lookup must pass the same key object, such as Job.Key.
 */
package concurrent;

/**
 * An element of a coroutine context. A single element is a context of its own: get(key) gives the
 * element stored under key, or null.
 */
public interface CoroutineElement {
    Object getKey();

    default CoroutineElement get(Object key) {
        return getKey() == key ? this : null;
    }
}
