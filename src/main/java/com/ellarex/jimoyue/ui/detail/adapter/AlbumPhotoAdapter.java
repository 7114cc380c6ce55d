/*
 * Adapts a list of UserPhoto items to item_album_photo rows. The list and layout go to
 * CommonRecyclerViewAdapter, and convert fills one row's image for a given item.
 */
package com.ellarex.jimoyue.ui.detail.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.model.UserPhoto;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;

import java.util.List;

/**
 * 相册照片列表（个人中心的横向相册和相册页的网格共用），显示缩略图
 */
public class AlbumPhotoAdapter extends CommonRecyclerViewAdapter<UserPhoto> {

    public AlbumPhotoAdapter(Context context, List<UserPhoto> photos) {
        super(context, R.layout.item_album_photo, photos);
    }

    @Override
    public void convert(UserPhoto item, int position, RecyclerViewHolder holder) {
        ImageView photoView = holder.getView(R.id.item_album_photo_iv);
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder()
                .url(item.getFileUrlMinimum())
                .placeholder(ImageOptions.getDefaultImage())
                .error(ImageOptions.getDefaultImage())
                .imageView(photoView)
                .build());
    }
}
