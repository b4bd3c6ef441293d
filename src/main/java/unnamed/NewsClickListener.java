/*
 * Row click handler that opens DetailNewsActivity from the owning adapter's context, passing the
 * bound news item's URL under the url extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.activities.DetailNewsActivity;
import com.albevex.mynatcom.models.News;

final class NewsClickListener implements View.OnClickListener {

    final NewsAdapter adapter;

    private final News news;

    NewsClickListener(NewsAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, DetailNewsActivity.class);
        intent.putExtra("url", news.getUrl());
        adapter.context.startActivity(intent);
    }

}
