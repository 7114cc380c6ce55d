/*
 * Renders a text message sent by the current user as a right-aligned chat row. The adapter first
 * picks this delegate through isForViewType, then calls convert for each bound row. convert loads
 * the user's own avatar and decides whether to show a timestamp by comparing the row with the
 * message before it in the shared messages list. It then shows either the plain text or, when the
 * body contains braces and parses as a PicInfo, a gift panel with icon, greeting and count.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.model.PicInfo;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.delegate.ItemViewDelegate;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.DateUtil;

import java.util.List;

public class ChatTextRightItem implements ItemViewDelegate<EMMessage> {
    /**
     * Must be the same list, in the same order, that the adapter displays, because convert reads
     * messages.get(position - 1) as the previous row.
     */
    private List<EMMessage> messages;
    private Context context;

    public ChatTextRightItem(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_text_right;
    }

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Only sent text messages match; received text and every other type fall through to other
        // delegates.
        return item.getType() == EMMessage.Type.TXT && item.direct() == EMMessage.Direct.SEND;
    }

    @Override
    public void convert(EMMessage item, int position, RecyclerViewHolder holder) {
        // The avatar comes from UserPreference rather than the message because every row here was
        // sent by the current user; it loads before the null check on item.
        ImageLoader.getInstance().load(context,new ImageLoadConfig.Builder().transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getAvatarPlaceholder()).error(ImageOptions.getAvatarPlaceholder()).url(UserPreference.getSmallImage()).imageView(holder.getView(R.id.item_chat_text_avatar_right)).build());

        if (item != null) {
            // Rows are recycled, so every branch sets the timestamp's visibility explicitly;
            // skipping one would leave a reused view showing or hiding a stale time.
            if(position > 0){
                long lastTime = messages.get(position - 1).getMsgTime();
                long currentTime = item.getMsgTime();
                // Integer division truncates to whole minutes. For example, a gap of 359,999 ms
                // gives 5 and hides the time, while 360,000 ms gives 6 and shows it. A negative
                // gap also hides it.
                long distanceTime = (currentTime - lastTime) / 60000;

                if (distanceTime > 5) {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_right,DateUtil.formatTime(item.getMsgTime()));
                } else {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.GONE);
                }
            }else{
                // The first row has no predecessor, so its time is always shown.
                holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_right, DateUtil.formatTime(item.getMsgTime()));
            }

            // The cast relies on isForViewType having admitted only TXT messages.
            final EMTextMessageBody body = (EMTextMessageBody) item.getBody();
            if (body != null) {
                final TextView tv_right = holder.getView(R.id.item_chat_tv_right);


                LinearLayout ll_send_gifts = holder.getView(R.id.item_chat_ll_right_send_gifts);
                ImageView iv_right_gifts = holder.getView(R.id.item_chat_iv_right_gifts);
                TextView hiTv = holder.getView(R.id.item_chat_tv_right_meinv_or_shuaige);
                TextView tv_gifts_num = holder.getView(R.id.item_chat_tv_right_gifts_num);


                // Any text containing both braces is tried as a gift; the text view is hidden up
                // front and restored in the catch block if parsing fails.
                if(body.getMessage().contains("{") && body.getMessage().contains("}")){
                    tv_right.setVisibility(View.GONE);
                    ll_send_gifts.setVisibility(View.VISIBLE);
                    //该消息是礼物消息
                    Gson gson = new Gson();
                    PicInfo picInfo = null;
                    // When parsing throws, picInfo stays null, so the gift block below is skipped
                    // and the raw text is shown instead.
                    try {
                        picInfo = gson.fromJson(body.getMessage(), PicInfo.class);
                    } catch (JsonSyntaxException e) {
                        // 不是礼物消息，按普通文本显示
                        tv_right.setVisibility(View.VISIBLE);
                        ll_send_gifts.setVisibility(View.GONE);
                        tv_right.setText(body.getMessage());
                    }
                    if(picInfo != null){
                        ImageLoader.getInstance().load(context,new ImageLoadConfig.Builder().url(picInfo.getPicIcon()).placeholder(0).error(0).imageView(iv_right_gifts).build());
                        // The greeting is chosen by the current user's gender: a male user gets
                        // hi_girl and anyone else gets hi_boy.
                        if (UserPreference.isMale()) {
                            hiTv.setText(context.getString(R.string.hi_girl));
                        }else{
                            hiTv.setText(context.getString(R.string.hi_boy));
                        }
                        // Count, the literal 个, then the name; picNum 3 with picName "Rose" gives
                        // "3个Rose".
                        tv_gifts_num.setText(picInfo.getPicNum()+"个"+picInfo.getPicName());
                    }
                }else{
                    // Both views are reset here as well, since a recycled row may still show the
                    // gift panel from an earlier bind.
                    tv_right.setVisibility(View.VISIBLE);
                    ll_send_gifts.setVisibility(View.GONE);
                    tv_right.setText(body.getMessage());
                }
            }
        }
    }
}
