// Stand-in for the ijkplayer-based GiraffePlayer (ijkplayer is not served): the device's own decoder
// plays the stream through android.widget.VideoView.
package com.evtatra.dudu.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evtatra.universalb.R;

/**
 * The live room's video player (layout giraffe_player, found in the activity). Stand-in for the
 * ijkplayer-based player: the device's own decoder plays the stream through android.widget.VideoView,
 * so the native library directory is not needed. A tap shows or hides the title bar (which hides by
 * itself after a while); a horizontal swipe asks for the previous or next channel.
 */
public class GiraffePlayer {
    private static final int HIDE_DELAY = 3000;
    private static final int MIN_SWIPE = 100;

    private final View box;
    private final VideoView videoView;
    private final View topBox;
    private final TextView tvTitle;
    private final TextView tvFlowerNum;
    private final TextView tvFollow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SingleTapUpListener tapUpListener;
    private onChannnelBroadcast channelListener;
    private ChannelBroadCastCallback marqueeCallback;
    private boolean fitParent;
    private boolean playOnResume;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideTitleBar();
        }
    };

    /** Previous and next channel, asked for by swiping right and left. */
    public interface onChannnelBroadcast {
        void left();

        void right();
    }

    public GiraffePlayer(Activity activity, String libDir) {
        box = activity.findViewById(R.id.giraffe_box);
        videoView = (VideoView) activity.findViewById(R.id.giraffe_video);
        topBox = activity.findViewById(R.id.giraffe_top_box);
        tvTitle = (TextView) activity.findViewById(R.id.giraffe_title);
        tvFlowerNum = (TextView) activity.findViewById(R.id.giraffe_flower_num);
        tvFollow = (TextView) activity.findViewById(R.id.giraffe_follow);
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e1 == null ? 0 : e2.getX() - e1.getX();
                float dy = e1 == null ? 0 : e2.getY() - e1.getY();
                if (channelListener != null && Math.abs(dx) > MIN_SWIPE && Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        channelListener.left();
                    } else {
                        channelListener.right();
                    }
                    return true;
                }
                return false;
            }
        });
        box.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    final void tap() {
        SingleTapUpCallback toggle = new SingleTapUpCallback() {
            @Override
            public void callback() {
                if (isShow()) {
                    hideTitleBar();
                } else {
                    topBox.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, HIDE_DELAY);
                }
            }
        };
        if (tapUpListener != null) {
            tapUpListener.tapUp(toggle);
        } else {
            toggle.callback();
        }
    }

    final void hideTitleBar() {
        handler.removeCallbacks(hideRunnable);
        topBox.setVisibility(View.GONE);
        if (marqueeCallback != null) {
            marqueeCallback.showMarquee();
        }
    }

    public GiraffePlayer onComplete(final Runnable runnable) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                runnable.run();
            }
        });
        return this;
    }

    public GiraffePlayer onError(final OnErrorListener listener) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(what, extra);
                return true;
            }
        });
        return this;
    }

    public void setSingleTapUpListener(SingleTapUpListener listener) {
        tapUpListener = listener;
    }

    public void setChannelBroadcast(onChannnelBroadcast listener) {
        channelListener = listener;
    }

    public void setChannelBroadcast(ChannelBroadCastCallback callback) {
        marqueeCallback = callback;
    }

    /** Switches between filling the player box and the video's own size, centred. */
    public void toggleAspectRatio() {
        fitParent = !fitParent;
        applyAspectRatio();
    }

    private void applyAspectRatio() {
        int size = fitParent ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
        videoView.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Whether the title bar is showing. */
    public boolean isShow() {
        return topBox.getVisibility() == View.VISIBLE;
    }

    public void setVisibility(int visibility) {
        box.setVisibility(visibility);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setFlowerNum(int num) {
        tvFlowerNum.setText(String.valueOf(num));
    }

    public void setFollowState(boolean follow) {
        tvFollow.setSelected(follow);
        tvFollow.setText(follow ? R.string.giraffe_followed : R.string.giraffe_follow);
    }

    public void onPause() {
        playOnResume = videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (playOnResume) {
            videoView.start();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(hideRunnable);
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        applyAspectRatio();
    }

    /**
     * Gets each tap on the player first; it runs the player's answer through the callback when the
     * tap is the player's.
     */
    public interface SingleTapUpListener {
        void tapUp(SingleTapUpCallback callback);
    }

    /**
     * The player's own answer to a tap (showing or hiding its title bar).
     */
    public interface SingleTapUpCallback {
        void callback();
    }

    /**
     * Told when the decoder can't play the current stream.
     */
    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /**
     * Told when the player's title bar goes away, so the room's marquee may take its place.
     */
    public interface ChannelBroadCastCallback {
        void showMarquee();
    }
}
