// Stand-in for the Aliyun short-video SDK: AlivcSvideoRecordActivity.startRecord, a recorder that writes a small video file and a PNG thumbnail and returns them to the caller.
package com.aliyun.svideo.recorder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AlivcSvideoRecordActivity {

    private static final String KEY_PARAM_THUMBNAIL = "thumbnail";
    private static final String KEY_PARAM_VIDEO = "video_url";

    /**
     * No camera: the "recording" is a small file that starts like an MP4 (an ftyp box) and a
     * 64x64 PNG thumbnail, both in the cache dir. Their paths go back to the calling activity
     * through onNewIntent, as the extras "thumbnail" and "video_url". requestCode and
     * maxDurationMs are not used.
     */
    public static void startRecord(Context context, AlivcRecordInputParam param, int requestCode, int maxDurationMs) {
        long now = System.currentTimeMillis();
        File video = new File(context.getCacheDir(), "record_" + now + ".mp4");
        File thumbnail = new File(context.getCacheDir(), "record_" + now + ".png");
        try {
            writeVideo(video);
            writeThumbnail(thumbnail);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the recording", e);
        }
        Intent intent = new Intent(context, context.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PARAM_THUMBNAIL, thumbnail.getAbsolutePath());
        intent.putExtra(KEY_PARAM_VIDEO, video.getAbsolutePath());
        context.startActivity(intent);
    }

    private static void writeVideo(File file) throws IOException {
        // ftyp box: size 24, brand "isom", minor version 0x200, compatible brands "isom", "mp41".
        byte[] ftyp = {
                0, 0, 0, 24, 'f', 't', 'y', 'p',
                'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'
        };
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
        }
    }

    private static void writeThumbnail(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            bitmap.recycle();
        }
    }
}
