/*
 * Shows one category of auto replies in a vertical list. The presenter pushes data in through
 * setReplies, and the adapter lives as long as the fragment, not just as long as its view.
 */
package com.ellarex.jimoyue.ui.auto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.THostAutoReply;
import com.ellarex.jimoyue.ui.auto.adapter.AutoReplyAdapter;

import java.util.List;

/**
 * 自动回复的一页：一类回复的列表
 */
public class AutoReplyListFragment extends Fragment {
    /**
     * Created with the fragment, so setReplies works before onCreateView and the list survives
     * view recreation.
     */
    private final AutoReplyAdapter adapter = new AutoReplyAdapter();

    public void setReplies(List<THostAutoReply> replies) {
        adapter.getDataList().clear();
        // A null list just leaves the page empty.
        if (replies != null) {
            adapter.getDataList().addAll(replies);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, because it is cast and returned as the whole
        // view.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_auto_reply, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }
}
