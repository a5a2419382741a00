package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnevio.coach.activity.DynamicReleaseAct;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DynamicsJobsTest extends ServerTestBase {

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = logIn("13800000001");
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_home);
        RecyclerView list = main.findViewById(R.id.recyclerview_dynamics);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        main.findViewById(R.id.toolbar_left_text).performClick();
        DynamicReleaseAct rel = (DynamicReleaseAct) next(main);
        System.out.println("toasts " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        System.out.println("client " + rel.mLocationClient);
        if (rel.mLocationClient != null) {
            rel.mLocationClient.setLocationListener(l -> System.out.println("LOC code=" + l.getErrorCode() + " info=" + l.getErrorInfo() + " detail=" + l.getLocationDetail() + " thread=" + Thread.currentThread().getName()));
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
            System.out.println("LOC done");
        }
        RecyclerView grid = rel.findViewById(R.id.rv_images);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(0).findViewById(R.id.iv_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), "选择图片").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(rel).getNextStartedActivityForResult() == null ? null : shadowOf(rel).peekNextStartedActivityForResult().intent;
        System.out.println("pick " + pick);
    }
}
