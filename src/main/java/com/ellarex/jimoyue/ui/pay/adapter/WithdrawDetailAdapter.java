/*
 * Binds withdrawal records to rows of the layout given in the constructor. Each non-null record
 * sets its bean amount as text, the formatted record time and a status label from the audit
 * status. Statuses 1, 2 and 3 map to under review, failed and succeeded.
 */
package com.ellarex.jimoyue.ui.pay.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.WithdrawRecord;
import com.ellarex.library.adapter.base.BaseQuickAdapter;
import com.ellarex.library.adapter.base.BaseViewHolder;
import com.ellarex.library.util.DateUtil;

/**
 * 提现明细适配器
 */

public class WithdrawDetailAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {


    public WithdrawDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithdrawRecord withdrawRecord) {
        // A null record sets nothing, so the row keeps its previous content.
        if(withdrawRecord!=null){
            baseViewHolder.setText(R.id.withdraw_tv_money, String.valueOf(withdrawRecord.getWithdrawBeanAmount()));
            baseViewHolder.setText(R.id.withdraw_tv_time,  DateUtil.formatTime(withdrawRecord.getRecordTime()));
            // The state view is fetched once so each status branch can set its text.
            TextView withdraw_tv_state = baseViewHolder.getView(R.id.withdraw_tv_state);

            // Any audit status other than 1, 2 or 3 leaves the state text unchanged.
            switch(withdrawRecord.getAuditStatus()){
                case 1:
                    withdraw_tv_state.setText(context.getString(R.string.under_review));
                    break;
                case 2:
                    withdraw_tv_state.setText(context.getString(R.string.withdraw_fail));
                    break;
                case 3:
                    withdraw_tv_state.setText(context.getString(R.string.withdraw_success));
                    break;
            }

        }
    }
}
