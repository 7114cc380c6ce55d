/*
 * Lists PayDict diamond packages. A valid entry shows its service name with a unit suffix and a
 * yuan-prefixed price. Tapping the price opens PayActivity with a PayOrder of order type 1 and the
 * payType given to setCallback. Entries not marked valid are hidden and removed from the list
 * while binding.
 */
package com.ellarex.jimoyue.ui.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.params.PayOrder;
import com.ellarex.jimoyue.data.model.PayDict;
import com.ellarex.jimoyue.ui.pay.activity.PayActivity;
import com.ellarex.jimoyue.ui.pay.presenter.DiamondCallback;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.util.ActivityNavigator;

import java.util.List;

/**
 * 我的钻石适配器
 */
public class MyDiamondAdapter extends CommonRecyclerViewAdapter<PayDict> {
    private DiamondCallback callback;
    /**
     * Stays 0 until setCallback is called. It is read when a price is tapped, not when the row is
     * bound.
     */
    private int payType;
    public MyDiamondAdapter(Context context, int layoutId, List<PayDict> dataToBind) {
        super(context, layoutId, dataToBind);
    }

    @Override
    public void convert(final PayDict dict, int position, RecyclerViewHolder holder) {
        if (dict != null) {
            // Only the exact string "1" counts as valid. A null or any other value takes the
            // hide-and-remove branch.
            if ("1".equals(dict.getIsvalid())) {
                holder.setText(R.id.mydiamond_list_item_tv_diamond_num, dict.getServiceName() + context.getString(R.string.dialog_unit_ask_gift));//钻石数量
                // A price of 30 gives the text "￥30".
                holder.setText(R.id.mydiamond_list_item_btn_diamond_num, TextUtils.concat("￥", String.valueOf(dict.getPrice())).toString());
                holder.setOnClickListener(R.id.mydiamond_list_item_btn_diamond_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // dict is captured per row, so each button orders its own package. The
                            // price is converted to a String before it goes into the order.
                            ActivityNavigator.getInstance().startActivity(context, PayActivity.class,
                                    new PayOrder(dict.getServiceId(), dict.getServiceName(),
                                            1, String.valueOf(dict.getPrice()),payType));
                    }
                });
            } else {
                // The row is hidden first and then removed from the adapter's data at its
                // position.
                holder.getItemView().setVisibility(View.GONE);
                removeItem(position);
            }
        }
    }

    public void setCallback( DiamondCallback callback ,int payType) {
        this.callback = callback;
        this.payType = payType;
    }
}
