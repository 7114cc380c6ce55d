/*
 * Connects MessageFragment's annotated view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type;
 * unbind drops its reference to the fragment first and then nulls every field, so a second call
 * throws.
 */
package com.ellarex.jimoyue.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing from the layout or the
    // view is of another type, so all six ids must exist in fragment_message.
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_history_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.ll_delete_read = Utils.findRequiredViewAsType(source, R.id.ll_delete_read, "field 'll_delete_read'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Nulling target before clearing the fields is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_all = null;
    target.tv_edit = null;
    target.mRecyclerView = null;
    target.tv_delete = null;
    target.tv_read = null;
    target.ll_delete_read = null;
  }
}
