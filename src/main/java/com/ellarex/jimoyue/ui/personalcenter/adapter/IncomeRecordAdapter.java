/*
 * Fills one income record row per IncomeRecord in convert. It shows the formatted add time, the
 * bean amount as plain text, and a label for where the income came from, chosen by the record
 * type.
 */
package com.ellarex.jimoyue.ui.personalcenter.adapter;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.IncomeRecord;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.util.DateUtil;

public class IncomeRecordAdapter extends CommonRecyclerViewAdapter<IncomeRecord> {
    protected IncomeRecordAdapter() {
        super(null, 0);
    }

    @Override
    public void convert(IncomeRecord model, int position, RecyclerViewHolder holder) {
        // A null record writes nothing, so a reused row keeps the texts it showed before.
        if (model != null) {
            holder.setText(R.id.income_record_tv_time, DateUtil.formatTime(model.getAddTime()));
            holder.setText(R.id.income_record_tv_money, String.valueOf(model.getBeanAmount()));
            // 1 = message, 2 = video, 3 = gift, 4 = voice
            switch (model.getType()) {
                // Any type outside 1 to 4 sets no source label, and the row keeps its earlier
                // source text.
                case 1:
                    holder.setText(R.id.income_record_tv_tujing, context.getString(R.string.tab_message));
                    break;
                case 2:
                    holder.setText(R.id.income_record_tv_tujing, context.getString(R.string.video_video));
                    break;
                case 3:
                    holder.setText(R.id.income_record_tv_tujing, context.getString(R.string.gift));
                    break;
                case 4:
                    holder.setText(R.id.income_record_tv_tujing, context.getString(R.string.user_detail_voice));
                    break;
            }
        }
    }
}
