/*
 * Binds only PlayPickAct's videoPlayer field from the video_player view and sets no listeners, so
 * unbind just nulls that field and target; a second unbind throws.
 */
package com.velnevio.coach.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayPickAct_ViewBinding implements Unbinder {
  private PlayPickAct target;

  public PlayPickAct_ViewBinding(PlayPickAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayPickAct_ViewBinding(PlayPickAct target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    PlayPickAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
