/*
 * Deprecated ComponentTarget extension that can show itself and expose its View.
 */
package unnamed;

import android.view.View;

@Deprecated
public interface ViewTarget extends ComponentTarget {
    void show();

    View getView();
}
