/*
 * Backs a swipe card stack with its own list of search users, where index 0 is the top card.
 * removeFirst drops the top card after a swipe, and addUsers appends new users under the remaining
 * ones, each followed by a change notification. getView reuses or inflates a card view and fills
 * in the photo, the name and the user's own words.
 */
package com.ellarex.jimoyue.ui.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.model.SearchUser;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆的数据：第 0 个在最上面，滑走后由 removeFirst 移除
 */
public class CardAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor copies the given users into this list, so later changes to the caller's list
     * do not reach the stack.
     */
    private final List<SearchUser> users = new ArrayList<>();

    public CardAdapter(Context context, List<SearchUser> users) {
        this.context = context;
        this.users.addAll(users);
    }

    public void addUsers(List<SearchUser> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    public void removeFirst() {
        // On an empty stack remove(0) throws IndexOutOfBoundsException, so callers remove only
        // while cards remain.
        users.remove(0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public SearchUser getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the user's getUesrId value.
        return users.get(position).getUesrId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card view is reused as is, and every field is overwritten below so no data
        // from the previous user remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_fragment_card_item, parent, false);
        }
        SearchUser user = users.get(position);
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(user.getIconUrlMiddle())
                .placeholder(ImageOptions.getDefaultImage()).error(ImageOptions.getDefaultImage())
                .imageView(convertView.findViewById(R.id.card_item_iv_photo)).build());
        ((TextView) convertView.findViewById(R.id.card_item_tv_name)).setText(user.getNickName());
        ((TextView) convertView.findViewById(R.id.card_item_tv_words)).setText(user.getOwnWords());
        return convertView;
    }
}
