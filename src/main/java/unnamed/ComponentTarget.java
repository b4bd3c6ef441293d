/*
 * Deprecated contract for a clearable target that reports a target class and a fallback class.
 */
package unnamed;

@Deprecated
public interface ComponentTarget {
    void clear();

    Class getTargetClass();

    Class getFallbackClass();
}
