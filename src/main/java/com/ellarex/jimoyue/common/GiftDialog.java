/*
 * Dialog fragment that loads the gift dictionary from the server into a four-column grid, lets the
 * user pick one gift and sends it to userId. Loading also stores each gift in the local gift table
 * through saveGifts. Sending calls ServerApi.sendGift first. On a not-enough result it opens
 * recharge with paySource. Otherwise it delivers the gift as a call message or a chat text message
 * depending on inCall, posts GiftSendEvent and closes. selected is shared by the grid's click
 * handler, the highlight and the send button.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.DictPayGift;
import com.ellarex.jimoyue.data.model.GiftsDictiorary;
import com.ellarex.jimoyue.data.model.PicInfo;
import com.ellarex.jimoyue.data.model.PicInfoData;
import com.ellarex.jimoyue.data.model.SendGiftsType;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.GiftSendEvent;
import com.ellarex.jimoyue.event.MessageArrive;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ToastHelper;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 礼物列表（服务端礼物字典，同时存进本地礼物表），选中一个后点赠送送出一个。
 * 送出后：通话中用声网消息发 PicInfoData，否则用 IM 发 PicInfo 文字消息，并发 GiftSendEvent
 */
public class GiftDialog extends DialogFragment {
    /**
     * These are set only by newInstance as plain fields, so a fragment rebuilt by the framework
     * through its empty constructor starts with them at their defaults.
     */
    private String userId;
    private String account;
    private boolean inCall;
    private int paySource;
    /**
     * The gift chosen in the grid. It is null until the first tap, so the send button does nothing
     * before then.
     */
    private DictPayGift selected;

    static GiftDialog newInstance(String userId, String account, boolean inCall, int paySource) {
        GiftDialog dialog = new GiftDialog();
        dialog.userId = userId;
        dialog.account = account;
        dialog.inCall = inCall;
        dialog.paySource = paySource;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_gift, container, false);
        final RecyclerView list = root.findViewById(R.id.dialog_gift_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        root.findViewById(R.id.dialog_gift_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected != null) {
                    send(getContext(), selected);
                }
            }
        });
        // Raw ResultCallback: the success value is the response JSON, which saveGifts casts to a
        // String and parses.
        ServerApi.getGifts(new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmptyOrNotEnough) {
                // saveGifts returns null when the dictionary has no gift list, and that null is
                // handed to the adapter unchanged.
                List<DictPayGift> gifts = saveGifts(json);
                list.setAdapter(new CommonRecyclerViewAdapter<DictPayGift>(getContext(), R.layout.item_gift, gifts) {
                    @Override
                    public void convert(final DictPayGift gift, int position, RecyclerViewHolder holder) {
                        ImageView icon = holder.getView(R.id.item_gift_icon);
                        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(gift.getGiftUrl())
                                .placeholder(ImageOptions.getDefaultImage()).error(ImageOptions.getDefaultImage()).imageView(icon).build());
                        holder.setText(R.id.item_gift_name, gift.getGiftName());
                        holder.setText(R.id.item_gift_price, context.getString(R.string.gift_price, gift.getPrice()));
                        // Comparison is by reference, so the highlight follows the exact object
                        // picked from this list.
                        holder.getItemView().setSelected(gift == selected);
                        holder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected = gift;
                                // A full refresh re-runs convert for every cell, which clears the
                                // old highlight and marks the new one.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                ToastHelper.show(getContext(), getString(isNetworkError ? R.string.tip_network_error : R.string.load_fail));
            }
        });
        return root;
    }

    private void send(final Context context, DictPayGift gift) {
        // Built before the request so that the same PicInfo, with its picNum, serves both the
        // server call and the message.
        final PicInfo picInfo = toPicInfo(gift);
        ServerApi.sendGift(userId, gift.getGiftId(), picInfo.getPicNum(), new ResultCallback<SendGiftsType>() {
            @Override
            public void onResult(SendGiftsType result, boolean notEnough) {
                // When the server reports notEnough, no message is sent, GiftSendEvent is not
                // posted and the dialog stays open.
                if (notEnough) {
                    Navigator.toRecharge(context, paySource);
                    return;
                }
                if (inCall) {
                    // In a call, the gift is wrapped as PicInfoData with the fixed code 5, stored
                    // in UserPreference and sent to account through AgoraManager.
                    String json = new Gson().toJson(new PicInfoData(5, picInfo));
                    UserPreference.saveGiftsContent(json);
                    AgoraManager.getInstance().sendInstantMessage(account, json);
                } else {
                    // Outside a call, the plain PicInfo JSON is sent as a chat text message.
                    // onError passes false, so it always shows gift_send_fail.
                    HyphenateHelper.getInstance().sendTextMessage(account, new Gson().toJson(picInfo), new HyphenateHelper.MessageSendCallback() {
                        @Override
                        public void onSuccess(EMMessage message) {
                            // 聊天页收到后重新加载，显示刚送出的礼物
                            EventBus.getDefault().post(new MessageArrive(userId));
                        }

                        @Override
                        public void onError() {
                            showFailure(context, false);
                        }
                    });
                }
                // Posted as soon as the server accepts the gift, before the chat send's callback
                // returns, so listeners get it even if that send later fails.
                EventBus.getDefault().post(new GiftSendEvent());
                // dismissAllowingStateLoss lets the dialog close from a network callback that may
                // arrive after the activity has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                showFailure(context, isNetworkError);
            }
        });
    }

    /**
     * 礼物字典存进本地礼物表（收到的礼物按 id 从表里取图标和名字），返回礼物列表
     */
    public static List<DictPayGift> saveGifts(Object json) {
        // json must be a String holding a GiftsDictiorary; any other type fails the cast.
        List<DictPayGift> gifts = new Gson().fromJson((String) json, GiftsDictiorary.class).getGiftList();
        if (gifts != null) {
            for (DictPayGift gift : gifts) {
                // Each gift is saved as a PicInfo built by toPicInfo, the same shape used when a
                // gift is sent.
                AppComponent.getInstance().getAccountDao().savePic(toPicInfo(gift));
            }
        }
        return gifts;
    }

    private static PicInfo toPicInfo(DictPayGift gift) {
        // The price is stored as text, so a price of 20 becomes "20".
        return new PicInfo(gift.getGiftId(), gift.getGiftName(), String.valueOf(gift.getPrice()), "1", gift.getGiftUrl());
    }

    private static void showFailure(Context context, boolean isNetworkError) {
        ToastHelper.show(context, context.getString(isNetworkError ? R.string.tip_network_error : R.string.gift_send_fail));
    }
}
