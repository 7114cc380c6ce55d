/*
 * Fills one call record row with the avatar, nickname, total minutes and record time, all read
 * from the VideoRecord and its UserBase. The row layout is chosen by the caller through the
 * constructor.
 */
package com.ellarex.jimoyue.ui.message.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.VideoRecord;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.DateUtil;

/**
 * 通话记录一行：对方头像、昵称、通话分钟数、时间
 */
public class VideoHistoryAdapter extends CommonRecyclerViewAdapter<VideoRecord> {

    public VideoHistoryAdapter(Context context, int layoutId, FragmentManager fragmentManager) {
        super(context, layoutId);
    }

    @Override
    public void convert(VideoRecord item, int position, RecyclerViewHolder holder) {
        // Avatar and nickname both come from the UserBase, so every record bound here must carry
        // one.
        UserBase user = item.getUserBase();
        // Loads the smallest icon URL cropped to a circle, showing the default avatar while
        // loading and on failure.
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(user.getIconUrlMininum())
                .transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultAvatar())
                .error(ImageOptions.getDefaultAvatar()).imageView(holder.getView(R.id.item_video_history_iv_avatar)).build());
        holder.setText(R.id.item_video_history_tv_name, user.getNickName());
        // The total minutes become the format argument of R.string.video_history_minutes.
        holder.setText(R.id.item_video_history_tv_duration, context.getString(R.string.video_history_minutes, item.getTotalMinute()));
        holder.setText(R.id.item_video_history_tv_time, DateUtil.formatTime(item.getRecordTime()));
    }
}
