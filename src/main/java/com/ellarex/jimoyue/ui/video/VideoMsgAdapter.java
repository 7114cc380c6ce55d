/*
 * Fills one row of the video-call chat list from a VideoMsg, showing either a gift row or a text
 * row in the same item layout. A message whose text parses into PicInfoData is shown as a gift,
 * with a count, an icon and who gave it to whom. Any other message is shown as a nickname and its
 * text, coloured by sender type. Each branch hides the other branch's container, so a recycled row
 * does not show both.
 */
package com.ellarex.jimoyue.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.PicInfo;
import com.ellarex.jimoyue.data.model.PicInfoData;
import com.ellarex.jimoyue.data.model.VideoMsg;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;

public class VideoMsgAdapter extends CommonRecyclerViewAdapter<VideoMsg> {

    public VideoMsgAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(VideoMsg msg, int position, RecyclerViewHolder holder) {
        // A null item leaves the recycled row as it was.
        if (msg != null) {
            TextView nickname = holder.getView(R.id.item_video_nickname);
            TextView message = holder.getView(R.id.item_video_msg);
            RelativeLayout rlMsg = holder.getView(R.id.item_video_rl_msg);
            LinearLayout llGift = holder.getView(R.id.item_video_ll_gift);
            TextView tvGiftNum = holder.getView(R.id.item_video_tv_gift_num);
            ImageView ivGiftIcon = holder.getView(R.id.item_video_iv_gift);
            TextView tvGiftName = holder.getView(R.id.item_video_tv_gift_name);
            TextView tvGiftSomeone = holder.getView(R.id.item_video_tv_gift_send_who);

            // 消息内容为 JSON 时按礼物消息展示；含花括号却不是 JSON 的按普通文字展示
            PicInfoData picInfoData = null;
            if (msg.getMessage().contains("{") && msg.getMessage().contains("}")) {
                try {
                    // Only JsonSyntaxException is caught. In that case picInfoData stays null and
                    // the text branch runs.
                    picInfoData = new Gson().fromJson(msg.getMessage(), PicInfoData.class);
                } catch (JsonSyntaxException e) {
                    // 不是礼物 JSON
                }
            }
            if (picInfoData != null) {
                rlMsg.setVisibility(View.GONE);
                llGift.setVisibility(View.VISIBLE);

                PicInfo picInfo = picInfoData.getData();
                // If the parsed data holds no PicInfo, the gift container is shown but none of its
                // views is set in this call.
                if (picInfo != null) {
                    // Type 1 reads as the peer, named by the message's nickname, giving to me.
                    // Type 0 reads as me giving. Other types keep the labels' previous text.
                    if (msg.getType() == 1) {
                        tvGiftName.setText(msg.getNickname());
                        tvGiftSomeone.setText("送我");
                    } else if (msg.getType() == 0) {
                        tvGiftName.setText("我送");
                        tvGiftSomeone.setText("美女");
                    }
                    tvGiftNum.setText(picInfo.getPicNum());
                    ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder()
                        .url(picInfo.getPicIcon())
                        .placeholder(0)
                        .error(0)
                        .imageView(ivGiftIcon)
                        .build());
                }
            } else {
                rlMsg.setVisibility(View.VISIBLE);
                llGift.setVisibility(View.GONE);
                // Type 1 text is pink (#fd698b) and type 0 text is white. Other types keep
                // whatever colours the recycled views already had.
                if (msg.getType() == 1) {
                    nickname.setTextColor(Color.parseColor("#fd698b"));
                    message.setTextColor(Color.parseColor("#fd698b"));
                } else if (msg.getType() == 0) {
                    nickname.setTextColor(Color.WHITE);
                    message.setTextColor(Color.WHITE);
                }
                // A full-width colon is appended to the nickname, so "abc" is shown as "abc：".
                nickname.setText(msg.getNickname() + "：");
                message.setText(msg.getMessage());
            }
        }
    }
}
