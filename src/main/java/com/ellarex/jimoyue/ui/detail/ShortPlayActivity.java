/*
 * Plays one video in a looping EmptyControlVideo. onDataLoaded stores the ShortPlayParams extra,
 * initData reads its videoUrl and starts playback only when the URL is non-empty, the activity's
 * pause and resume are forwarded to VideoPlayerManager, and the player is released when the
 * activity is destroyed.
 */
package com.ellarex.jimoyue.ui.detail;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.ShortPlayParams;
import com.ellarex.library.net.NetUtil;
import com.ellarex.playerlibrary.EmptyControlVideo;
import com.ellarex.playerlibrary.gsyvideoplayer.VideoPlayerManager;

public class ShortPlayActivity extends BaseAppCompatActivity{

	@BindView(R.id.player_empty)
	EmptyControlVideo player_empty;
	private String videoUrl;
	private ShortPlayParams videoParams;

	@Override
	protected void initListeners() {

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_short_play;
	}

	@Override
	protected boolean usesDefaultStatusBar() {
		return true;
	}

	@Override
	protected void onNetworkChanged(NetUtil.NetType netType) {

	}

	@Override
	protected boolean usesEventBus() {
		return false;
	}

	@Override
	protected View getContentView() {
		return null;
	}

	@Override
	protected void initData() {
		// Relies on onDataLoaded having stored a non-null ShortPlayParams before this runs; a null
		// extra makes this line throw.
		videoUrl = videoParams.videoUrl ;
		// With an empty or null URL nothing is set up, and the player stays idle.
		if(!TextUtils.isEmpty(videoUrl)){
			player_empty.setUp(videoUrl,true,"123");
			player_empty.setLooping(true);
			player_empty.startPlay();
		}

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void onNetworkDisconnected() {

	}

	@Override
	protected void onDataLoaded(Parcelable extra) {
		// Any extra that is not a ShortPlayParams fails this cast with ClassCastException.
		this.videoParams = (ShortPlayParams) extra;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		player_empty.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		VideoPlayerManager.getInstance();
		VideoPlayerManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VideoPlayerManager.getInstance();
		VideoPlayerManager.resume();
	}
}
