/*
 * Retries the article load when the error view is tapped, choosing what to do by the text it
 * currently shows.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class NewsDetailRetryClickListener implements View.OnClickListener
{
    final NewsDetailFragment fragment;

    NewsDetailRetryClickListener(NewsDetailFragment fragment)
    {
        this.fragment  = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // No retry happens while the no-data message is shown, because handleResponse sets that
        // text only when the server answered without an article.
        if(!fragment.errorView.getText().toString().equals(fragment.context.getResources().getString(R.string.no_data)))
        {
            if(AppUtils.isNetworkAvailable(fragment.context))
            {
                // The error view is swapped for the progress bar first, since loadNews changes no
                // views itself.
                fragment.errorView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadNews(false);
            }
            else
            {
                // While offline, a toast is shown unless errorView already shows the no_connection
                // text itself.
                boolean toastNeeded = !fragment.errorView.getText().toString().equals(fragment.context.getResources().getString(R.string.no_connection));

                if(toastNeeded)
                {
                    AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
                }
            }
        }
    }
}
