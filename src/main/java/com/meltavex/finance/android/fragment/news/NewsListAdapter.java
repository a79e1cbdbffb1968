/*
 * Adapter that lays news out two to a row. setNewsList pairs the flat model list into NewsListItem
 * objects, getView reuses a ViewHolder holding a left and a right NewsViewHolder, and bindNewsItem
 * fills each half. Each half shows a badge, up to two notify icons with a divider, a thumbnail,
 * and either the content text or a seconds label. A tap marks the item read locally and through
 * NewsDataManager; a long press asks the manager to delete it. The rows change only through
 * setNewsList, which also notifies the view.
 */
package com.meltavex.finance.android.fragment.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    
    private Context mContext;

    /**
     * Holds NewsListItem pairs, not NewsModel objects, so one entry is one on-screen row.
     */
    private List items = new ArrayList();

    /**
     * Read once in the constructor; each thumbnail is requested at half this width.
     */
    private int screenWidth;

    public NewsListAdapter(Context context) {
        this.mContext = context;
        this.screenWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A null model hides its half with INVISIBLE rather than GONE, so the empty half keeps its
     * space in the row.
     */
    private void bindNewsItem(final NewsModel model, NewsViewHolder holder) {
        if (model == null) {
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            // The badge shows exactly when isNoNotify is true, and in that case both icons are
            // hidden.
            setViewVisible(model.isNoNotify(), holder.leftBadge);
            boolean showDivider = false;
            if (model.isNoNotify()) {
                setViewVisible(false, holder.leftIcon);
                setViewVisible(false, holder.rightIcon);
            } else {
                setViewVisible(model.hasNotifyTypeOne(), holder.leftIcon);
                setViewVisible(model.hasNotifyTypeTwo(), holder.rightIcon);
                // The divider appears only when both icons are visible; for example, an item with
                // only type one gets the left icon and no divider.
                if (model.hasNotifyTypeOne() && model.hasNotifyTypeTwo()) {
                    showDivider = true;
                }
            }
            setViewVisible(showDivider, holder.divider);

            LoadOptions options = new LoadOptions();
            // For example, a screen 1080 pixels wide requests a 540 by 540 thumbnail.
            options.setSize(screenWidth / 2, screenWidth / 2);
            holder.thumbnail.load(model.backImgUser, options, null);
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.news_text_black));
            // With empty content the title is cleared.
            if (!TextUtils.isEmpty(model.content)) {
                holder.titleView.setText(model.content);
            } else {
                holder.titleView.setText("");
            }
            // Type-one feeds hide the title with INVISIBLE, keeping its space, and show
            // voiceLength with an s suffix, so 12 becomes 12s; other types show the title and drop
            // the time.
            if (model.isFeedTypeOne()) {
                setViewVisible(true, holder.timeContainer);
                holder.titleView.setVisibility(View.INVISIBLE);
                holder.timeView.setText(model.voiceLength + "s");
            } else {
                setViewVisible(false, holder.timeContainer);
                setViewVisible(true, holder.titleView);
            }

            // Listeners are created again on every bind, so a recycled view always acts on the
            // model it currently shows.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View unused) {
                    // An unread item has its count zeroed and noNotify set to 1 locally, and is
                    // redrawn at once before the manager is told; commentId is cleared in both
                    // cases.
                    if (!model.isNoNotify()) {
                        model.notifyCount = 0;
                        model.noNotify = 1;
                        notifyDataSetChanged();
                    }
                    model.commentId = 0;
                    NewsDataManager.getInstance().markNewsRead(model.feedId); // 通知
                                                                              // 分发器
                }
            });
            holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View unused) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    NewsDataManager.getInstance().deleteNews(model.feedId);
                    return true;
                }
            });
        }
    }

    /**
     * Hides with GONE, which frees the space; only the null-model case and the type-one title use
     * INVISIBLE.
     */
    private static void setViewVisible(boolean visible, View view) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private NewsListItem getItemAt(int position) {
        // The cast holds because setNewsList is the only code that fills items, and it adds only
        // NewsListItem.
        return (NewsListItem) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse the
        // same holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.mContext, R.layout.news_item, null);
            holder.rootView = convertView.findViewById(R.id.root);
            holder.leftHolder.container = convertView.findViewById(R.id.left_container);
            holder.leftHolder.thumbnail = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.left_thumbnail);
            holder.leftHolder.titleView = (TextView) convertView.findViewById(R.id.left_title);
            holder.leftHolder.leftIcon = (ImageView) convertView.findViewById(R.id.left_left_icon);
            holder.leftHolder.rightIcon = (ImageView) convertView.findViewById(R.id.left_right_icon);
            holder.leftHolder.divider = convertView.findViewById(R.id.left_divider);
            holder.leftHolder.leftBadge = convertView.findViewById(R.id.left_left_badge);
            holder.leftHolder.timeContainer = convertView.findViewById(R.id.left_time_container);
            holder.leftHolder.timeView = (TextView) convertView.findViewById(R.id.left_time);
            holder.rightHolder.container = convertView.findViewById(R.id.right_container);
            holder.rightHolder.thumbnail = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.right_thumbnail);
            holder.rightHolder.titleView = (TextView) convertView.findViewById(R.id.right_title);
            holder.rightHolder.leftIcon = (ImageView) convertView.findViewById(R.id.right_left_icon);
            holder.rightHolder.rightIcon = (ImageView) convertView.findViewById(R.id.right_right_icon);
            holder.rightHolder.divider = convertView.findViewById(R.id.right_divider);
            holder.rightHolder.leftBadge = convertView.findViewById(R.id.right_left_badge);
            holder.rightHolder.timeContainer = convertView.findViewById(R.id.right_time_container);
            holder.rightHolder.timeView = (TextView) convertView.findViewById(R.id.right_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the row at position 0 shows its root view; every later row hides it with GONE.
        setViewVisible(position == 0, holder.rootView);
        NewsViewHolder leftHolder = holder.leftHolder;
        NewsViewHolder rightHolder = holder.rightHolder;
        // Each position maps to one pair; second is null for a trailing odd item, and bindNewsItem
        // then hides that half.
        NewsListItem item = getItemAt(position);
        NewsModel leftNews = item.first;
        NewsModel rightNews = item.second;
        bindNewsItem(leftNews, leftHolder);
        bindNewsItem(rightNews, rightHolder);

        return convertView;
    }

    public final void setNewsList(List newsList) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (newsList != null) {
            List result = new ArrayList();
            if (newsList.size() > 0) {
                NewsListItem item = null;
                for (int i = 0; i < newsList.size(); i++) {
                    // Even indices start a pair and odd indices complete it. For example, five
                    // models give (0,1), (2,3) and (4,null), because the last even index is added
                    // alone when no partner follows.
                    if (i % 2 == 0) {
                        item = new NewsListItem();
                        item.first = (NewsModel) newsList.get(i);
                        if (i == newsList.size() - 1) {
                            result.add(item);
                            item = null;
                        }
                    } else if (item != null) {
                        item.second = (NewsModel) newsList.get(i);
                        result.add(item);
                        item = null;
                    }
                }
            }

            // The new pairs are built completely before items is replaced, and the view is then
            // told to redraw.
            this.items.clear();
            this.items.addAll(result);
            notifyDataSetChanged();
        }
    }

    /**
     * One row's pair; second stays null when the list has an odd count.
     */
    class NewsListItem {
        NewsModel first;

        NewsModel second;
    }

    class NewsViewHolder {
        View container;

        AutoAttachRecyclingImageView thumbnail;

        TextView titleView;

        ImageView leftIcon;

        ImageView rightIcon;

        View divider;

        View leftBadge;

        View timeContainer;

        TextView timeView;
    }

    /**
     * Per-row holder stored as the convertView tag; the constructor creates both halves so getView
     * can fill their fields directly.
     */
    class ViewHolder {
        View rootView;

        NewsViewHolder leftHolder;

        NewsViewHolder rightHolder;

        private ViewHolder() {
            this.leftHolder = new NewsViewHolder();
            this.rightHolder = new NewsViewHolder();
        }
    }
}
