/*
 * ListView adapter that shows News items in NewsView rows created in code rather than inflated
 * from a layout. Each bind pushes the item into the view and attaches a fresh NewsClickListener.
 * That listener reads the context from this adapter to open the article.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.albevex.mynatcom.customviews.NewsView;
import com.albevex.mynatcom.models.News;

import java.util.List;

public final class NewsAdapter extends BaseAdapter {

    Context context;
    public List items;

    public NewsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {
            NewsView newsView = new NewsView(context);
            holder = new NewsViewHolder();
            holder.view = newsView;
            newsView.setTag(holder);
            convertView = newsView;
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        News news = (News) items.get(position);
        holder.view.bindNews(news);
        // A new listener is set on every bind, so a recycled row opens the news it now shows
        // rather than the one it first held.
        holder.view.setOnClickListener(new NewsClickListener(this, news));
        return convertView;
    }

}
