/*
 * Binds income records to rows of the layout given in the constructor. Each non-null record sets
 * the formatted time, the bean amount as plain text and a source label chosen by record type. Gift
 * records look up the gift's name through the account DAO.
 */
package com.ellarex.jimoyue.ui.pay.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.IncomeRecord;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.library.adapter.base.BaseQuickAdapter;
import com.ellarex.library.adapter.base.BaseViewHolder;
import com.ellarex.library.util.DateUtil;

/**
 * 收益明细适配器
 */
public class IncomeDetailAdapter extends BaseQuickAdapter<IncomeRecord, BaseViewHolder> {


    public IncomeDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, IncomeRecord incomeRecord) {
        // A null record sets nothing, so the row keeps whatever it showed before.
        if(incomeRecord!=null){
            // Every bound record is logged at error level with its toString.
            Log.e("incomerecord", incomeRecord.toString());
            baseViewHolder.setText(R.id.income_record_tv_time,  DateUtil.formatTime(incomeRecord.getAddTime()));

            baseViewHolder.setText(R.id.income_record_tv_money, String.valueOf(incomeRecord.getBeanAmount()));

            // Types 1 to 4 each map to one label. Any other type sets no label text.
            switch (incomeRecord.getType()){
                case 1:
                    baseViewHolder.setText(R.id.income_record_tv_tujing,context.getString(R.string.tab_message));
                    break;
                case 2:
                    baseViewHolder.setText(R.id.income_record_tv_tujing,context.getString(R.string.video_video));
                    break;
                case 3:
                    // For type 3 the label is the gift name from the DAO plus "*" and the
                    // quantity, so a gift named "Rose" with quantity 2 shows "Rose*2". An empty
                    // giftId, or an id the DAO does not find, shows the generic gift string.
                    if(!TextUtils.isEmpty(incomeRecord.getGiftId())) {
                        if(AppComponent.getInstance().getAccountDao().getPicById(incomeRecord.getGiftId())!=null) {
                            baseViewHolder.setText(R.id.income_record_tv_tujing, AppComponent.getInstance().getAccountDao().getPicById(incomeRecord.getGiftId()).getPicName() + "*" + incomeRecord.getQuantity());
                        }else{
                            baseViewHolder.setText(R.id.income_record_tv_tujing,context.getString(R.string.gift));
                        }
                    }else {
                        baseViewHolder.setText(R.id.income_record_tv_tujing,context.getString(R.string.gift));
                    }
                    break;
                case 4:
                    baseViewHolder.setText(R.id.income_record_tv_tujing,context.getString(R.string.user_detail_voice));
                    break;
            }
        }
    }
}
