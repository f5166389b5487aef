/*
 * runWithPermission calls invoke once the permission is held and ignores the result.
 */
package functions;

public interface NoArgFunction {
    Object invoke();
}
