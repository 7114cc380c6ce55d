/*
 * Fills one withdrawal history row per WithdrawRecord in convert. It shows the withdrawn bean
 * amount, the formatted record time, and a status label picked from the audit status.
 */
package com.ellarex.jimoyue.ui.personalcenter.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.WithdrawRecord;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.util.DateUtil;

public class WithdrawRecordAdapter extends CommonRecyclerViewAdapter<WithdrawRecord> {
    public WithdrawRecordAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(WithdrawRecord model, int position, RecyclerViewHolder holder) {
        // A null record leaves the row unchanged.
        if (model != null) {
            holder.setText(R.id.withdraw_tv_money, String.valueOf(model.getWithdrawBeanAmount()));
            holder.setText(R.id.withdraw_tv_time, DateUtil.formatTime(model.getRecordTime()));
            TextView tvState = holder.getView(R.id.withdraw_tv_state);
            // Status 1 means under review, 2 failed and 3 succeeded. Any other value leaves the
            // state text as it was, which could be a label from a reused row.
            switch (model.getAuditStatus()) {
                case 1:
                    tvState.setText(context.getString(R.string.under_review));
                    break;
                case 2:
                    tvState.setText(context.getString(R.string.withdraw_fail));
                    break;
                case 3:
                    tvState.setText(context.getString(R.string.withdraw_success));
                    break;
            }
        }
    }
}
