/*
 * Binds purchase options (service name and price) into list rows and draws one row with the
 * selected border. Rows stay unbound until enableItems is called. setSelectedIndex only stores the
 * index, so a redraw is needed before the new border shows.
 */
package com.ellarex.jimoyue.ui.dialog.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.PayDict;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 功能：用户购买钥匙和钻石的dialog的适配器
 */
public class DialogKeyAndDiamondsAdapter extends CommonRecyclerViewAdapter<PayDict> {
    /**
     * Defaults to 0, so the first row is highlighted once items are enabled and no index has been
     * set.
     */
    private int selectedIndex;//选中条目的位置
    private boolean itemsEnabled=false;//表示是否加载数据
    public DialogKeyAndDiamondsAdapter(Context context, int layoutResId, List<PayDict> payDicts) {
        super(context,layoutResId,payDicts);
    }

    /**
     * 加载数据
     */
    public void enableItems(){
        // Has no way back to false; later binds always fill the rows.
        itemsEnabled=true;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void convert(PayDict item, int position, RecyclerViewHolder holder) {

        if (itemsEnabled) {//如果加载数据了
            holder.setText(R.id.dialog_purchase_diamonds_item_tv_diamonds, item.getServiceName());
            holder.setText(R.id.dialog_purchase_diamonds_item_tv_money, item.getPrice() + "元");
            RelativeLayout itemBackground = holder.getView(R.id.dialog_purchase_diamonds_item_rl_bg);
            // The unselected style is applied first because holders are recycled, so a row that
            // was selected before would otherwise keep its highlight.
            itemBackground.setBackgroundResource(R.drawable.purchase_diamond_un_selected);//设置边框没有被选中的样式
            if (selectedIndex==position){//如果选中
                itemBackground.setBackgroundResource(R.drawable.purchase_diamond_selected);//设置边框被选中的样式
            }
        }
    }
}
