package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放
 */
public class PlayPickAct extends BaseActivity {
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected int bindLayout() {
        return R.layout.act_play_pick;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        String videoUrl = getIntent().getStringExtra("intent_data");
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void initData() {

    }

    /**
     * Both callers pass the video first: a dynamic's file keeps its video in videoPath, a homework
     * file in filePath. coverUrl is the other path (the cover image) and is not shown here.
     */
    public static void startActivity(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, PlayPickAct.class);
        intent.putExtra("intent_data", videoUrl);
        context.startActivity(intent);
    }
}
