// Stand-in for the GSYVideoPlayer library: StandardGSYVideoPlayer, a player frame that shows the title and the URL it would play (no video renderer).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final ImageView backButton;
    private final TextView titleTextView;
    private final TextView urlTextView;
    private final TextView stateTextView;
    private String url;
    private State state = State.IDLE;

    private enum State {
        IDLE, PLAYING, PAUSED, RELEASED
    }

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setPadding(padding, padding, padding, padding);
        topBar.addView(backButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        urlTextView = new TextView(context);
        urlTextView.setTextColor(Color.WHITE);
        urlTextView.setGravity(Gravity.CENTER);
        urlTextView.setPadding(padding, padding, padding, padding);
        center.addView(urlTextView);
        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.LTGRAY);
        stateTextView.setGravity(Gravity.CENTER);
        center.addView(stateTextView);
        addView(center, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Sets the source and title. Nothing is downloaded or cached here, so cacheWithPlay has no
     * effect.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        urlTextView.setText(url);
        setState(State.IDLE);
        return true;
    }

    public void startPlayLogic() {
        if (url != null) {
            setState(State.PLAYING);
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void onVideoPause() {
        if (state == State.PLAYING) {
            setState(State.PAUSED);
        }
    }

    public void onVideoResume() {
        if (state == State.PAUSED) {
            setState(State.PLAYING);
        }
    }

    public void release() {
        setState(State.RELEASED);
    }

    private void setState(State state) {
        this.state = state;
        stateTextView.setText(state == State.IDLE ? "" : state.name().toLowerCase(java.util.Locale.US));
    }
}
