/*
 * Lists PayDict key packages. Valid entries show the service name with a suffix, the yuan price
 * and the service description. Tapping the price opens PayActivity with a PayOrder of order type 3
 * and the payType stored by setCallback. Entries whose isvalid is not "1" are hidden and removed
 * from the data while binding.
 */
package com.ellarex.jimoyue.ui.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.params.PayOrder;
import com.ellarex.jimoyue.data.model.PayDict;
import com.ellarex.jimoyue.ui.pay.activity.PayActivity;
import com.ellarex.jimoyue.ui.pay.presenter.PayCallback;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.util.ActivityNavigator;

import java.util.List;

public class PayAdapter extends CommonRecyclerViewAdapter<PayDict> {
    private PayCallback callback;
    /**
     * Stays 0 until setCallback. Its value when the purchase button is tapped is the one put into
     * the order.
     */
    private int payType;
    public PayAdapter( Context context, int layoutId, List<PayDict> dataToBind) {
        super(context, layoutId, dataToBind);
    }

    @Override
    public void convert(final PayDict dict, int position, RecyclerViewHolder holder) {
        if (dict != null) {
            // Comparing with "1".equals keeps a null isvalid on the invalid branch.
            if ("1".equals(dict.getIsvalid())) {//有效
                holder.setText(R.id.item_pay_name, dict.getServiceName() + context.getString(R.string.number_keys));
                holder.setText(R.id.item_pay_purchase, TextUtils.concat("￥", String.valueOf(dict.getPrice())).toString());
                holder.setText(R.id.item_pay_onekey_howmoney,dict.getServiceDesc());
                holder.setOnClickListener(R.id.item_pay_purchase, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // Unlike MyDiamondAdapter, the price goes into the order as getPrice
                            // returns it, with order type 3.
                            ActivityNavigator.getInstance().startActivity(context, PayActivity.class,
                                    new PayOrder(dict.getServiceId(), dict.getServiceName(),
                                            3, dict.getPrice(),payType));
                    }
                });
            } else {//无效
                // Invalid rows are hidden and then dropped from the data at this position.
                holder.getItemView().setVisibility(View.GONE);
                removeItem(position);
            }
        }
    }

    public void setCallback( PayCallback callback,int payType) {
        this.callback = callback;
        this.payType = payType;
    }
}
