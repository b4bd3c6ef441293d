/*
 * Holds the NewsView of a row so NewsAdapter can rebind it on reuse.
 */
package unnamed;

import com.albevex.mynatcom.customviews.NewsView;

public final class NewsViewHolder {
    public NewsView view;
}
