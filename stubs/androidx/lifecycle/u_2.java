// Stand-in for an owner type of androidx.lifecycle, not served here; a view holds it as a tag.
package androidx.lifecycle;

public interface u_2 {
}
