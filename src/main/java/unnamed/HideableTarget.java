/*
 * Deprecated ComponentTarget extension that adds show and hide calls.
 */
package unnamed;

@Deprecated
public interface HideableTarget extends ComponentTarget {
    void show();

    void hide();
}
