/*
 * Opens the app for a tapped row of the apps list: the row position indexes the fragment's apps
 * list, and that entry's package name goes to AppUtils.openApp.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.AppInfo;
import com.albevex.mynatcom.utils.AppUtils;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

    // Variables
    final AppsFragment fragment;

    AppItemClickListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position matches the index in fragment.apps because the list has no header and its
        // adapter was built over that same list.
        AppUtils.openApp(fragment.context, ((AppInfo) fragment.apps.get(position)).getAppPackageName());
    }
}
