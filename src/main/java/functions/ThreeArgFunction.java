/*
 * CatchFlow and OnCompletionFlow call it with the collector, the cause and the completion.
 */
package functions;

public interface ThreeArgFunction {
    Object invoke(Object obj, Object obj2, Object obj3);
}
