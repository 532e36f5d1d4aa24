/*
 * Plays "user entered the room" banner animations one at a time from a single shared FIFO queue.
 * addToQueue appends a model and starts playback only when isRunning is null. When an animation
 * ends, AnimailQueueStopListener either calls executeNext or hides the banner and marks the queue
 * idle. queue and isRunning are package-visible so that listener can change them. If more than
 * MAX_PEOPLE entries are waiting behind the one being shown, a single summary banner is played and
 * the waiting entries are then dropped.
 */
package com.evtatra.dudu.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wifi.keyboard.utils.KeyboardUtils;
import com.evtatra.dudu.bean.UserEnterRoomBean;
import com.evtatra.dudu.model.AnimationModel;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.viewanimator.ViewAnimator;
import com.evtatra.universal.utils.ResUtil;

import java.util.LinkedList;

public class AnimailQueue {


    /**
     * Created lazily with double-checked locking, so every caller shares one queue.
     */
    private static AnimailQueue mInstance;
    LinkedList<AnimationModel> queue = new LinkedList<>();
    /**
     * Holds the model being animated; null means idle, so the next addToQueue starts playback
     * immediately.
     */
    AnimationModel isRunning;
    /**
     * Compared with the entries still waiting after the current one has been removed.
     */
    private static final int MAX_PEOPLE = 30;
    /**
     * The only what value that executeNext starts an animation for.
     */
    public static final int ANIMAIL_USER_ENTER_ROOM = 1;

    public static AnimailQueue getInstance() {
        if (mInstance == null) {
            synchronized (AnimailQueue.class) {
                if (mInstance == null) {
                    mInstance = new AnimailQueue();
                }
            }
        }
        return mInstance;
    }

    public void addToQueue(AnimationModel model) {
        if (isRunning == null) {
            queue.addLast(model);
            executeNext();
        } else {
            queue.addLast(model);
        }
    }

    final void executeNext() {
        // isRunning is cleared first, so an empty queue leaves the queue idle.
        isRunning = null;
        if (!queue.isEmpty()) {
            isRunning = queue.removeFirst();
            switch (isRunning.getWhat()) {
                case ANIMAIL_USER_ENTER_ROOM:
                    // The size is taken after removeFirst. With 32 queued, 31 remain; since 31 >
                    // 30, a summary banner is shown.
                    if (queue.size() > MAX_PEOPLE) {
                        startAnimation(isRunning, true);
                    } else {
                        startAnimation(isRunning, false);
                    }
                    break;
            }
        }
    }

    /**
     * Sets the banner text, then chains three steps: slide in from -100 over 400 ms, hold for
     * duration, slide out to +100 over 400 ms.
     */
    private void startAnimation(AnimationModel animationModel, boolean isHide) {
        FrameLayout frameLayout = (FrameLayout) animationModel.getView();
        // The hold defaults to 1000 ms and becomes 3000 ms only for daily ranks 1–3 that get a
        // wealth icon.
        int duration = 1000;
        TextView tv_floatView = (TextView) frameLayout.getChildAt(0);
        UserEnterRoomBean userEnterRoomBean = (UserEnterRoomBean) animationModel.getObject();
        Spannable wordtoSpan;
        if (isHide) {
            // Names only the first user and reports the number still waiting, e.g. 31 waiting
            // gives "…等31个用户进入直播间".
            String hideStr = "欢迎" + userEnterRoomBean.getInfo().getNickName() + "..."
                    + "等" + queue.size() + "个用户进入直播间";
            wordtoSpan = new SpannableString(hideStr);
        } else {
            // A wealth level above 0 makes the text include the "wealth" placeholder, which the
            // spans below cover with an icon.
            if (userEnterRoomBean.getInfo().getByWealthLevel() > 0) {
                String enterRoomString = getEnterRoomString(userEnterRoomBean);
                wordtoSpan = new SpannableString(enterRoomString);
                // The icon is as tall as the text's font and 2.5 times as wide, e.g. a 40 px font
                // gives 100×40.
                int size = KeyboardUtils.getFontHeight(tv_floatView);
                String drawableName;
                // A star count above 0 picks the coloured drawable, otherwise the "_grey" variant,
                // e.g. level 5 with no star gives dudu_emoji_wealth_5_grey.
                if (userEnterRoomBean.getInfo().getByWealthStar() > 0) {
                    drawableName = "dudu_emoji_wealth_" + userEnterRoomBean.getInfo().getByWealthLevel();
                } else {
                    drawableName = "dudu_emoji_wealth_" + userEnterRoomBean.getInfo().getByWealthLevel() + "_grey";
                }
                Drawable interestDrawable = ResUtil.getDrawableIdByName(drawableName);

                // If no drawable matches the name, the text is shown without icon or colour,
                // including the literal "wealth".
                if (interestDrawable != null) {
                    interestDrawable.setBounds(0, 0, (int)(size * 2.5), size);
                    if (userEnterRoomBean.getDailyRick() == 1 || userEnterRoomBean.getDailyRick() == 2 || userEnterRoomBean.getDailyRick() == 3) {
                        // Offsets trace the rank texts: rank 1 has a 9-char prefix plus a space,
                        // and ranks 2–3 a 10-char prefix. In each case "wealth" sits at 10–16 and
                        // the nickname starts at 16, which the colour span covers.
                        wordtoSpan.setSpan(new ImageSpan(interestDrawable), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        wordtoSpan.setSpan(new ForegroundColorSpan(DuduUtils.getWealthColor(userEnterRoomBean.getInfo().getByWealthLevel(), userEnterRoomBean.getInfo().getByWealthStar()))
                                , 16, 16 + userEnterRoomBean.getInfo().getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        duration = 3000;
                    } else {
                        // The plain welcome text has the 2-char prefix 欢迎, so "wealth" sits at 2–8
                        // and the nickname starts at 8.
                        wordtoSpan.setSpan(new ImageSpan(interestDrawable), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        wordtoSpan.setSpan(new ForegroundColorSpan(DuduUtils.getWealthColor(userEnterRoomBean.getInfo().getByWealthLevel(), userEnterRoomBean.getInfo().getByWealthStar()))
                                , 8, 8 + userEnterRoomBean.getInfo().getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        duration = 1000;
                    }
                }
            } else {
                String enterRoomString = getEnterRoomString(userEnterRoomBean);
                wordtoSpan = new SpannableString(enterRoomString);
            }

        }
        tv_floatView.setText(wordtoSpan);
        // The stop listener gets isHide, so after a summary banner it drops the rest of the queue
        // instead of playing it.
        ViewAnimator.animate(tv_floatView).translationY(-100f, 0f).interpolator(new LinearInterpolator()).duration(400)
                .thenAnimate(tv_floatView).translationX(0f, 0f).interpolator(new LinearInterpolator()).duration(duration)
                .thenAnimate(tv_floatView).translationY(0f, 100f).interpolator(new LinearInterpolator()).duration(400)
                .onStop(new AnimailQueueStopListener(this, frameLayout, isHide))
                .start();
    }

    /**
     * dailyRick 1, 2 and 3 select the ranked welcome texts, and any other value the plain one. The
     * "wealth" placeholder is inserted only when the wealth level is above 0.
     */
    private String getEnterRoomString(UserEnterRoomBean userEnterRoomBean) {
        String enterRoomString;
        if (userEnterRoomBean.getInfo().getByWealthLevel() > 0) {
            if (userEnterRoomBean.getDailyRick() == 1) {
                enterRoomString = "热烈欢迎日贡献榜首" + " wealth" + userEnterRoomBean.getInfo().getNickName() + "进入频道，大家鼓掌欢迎";
            } else if (userEnterRoomBean.getDailyRick() == 2) {
                enterRoomString = "热烈欢迎周贡献第二名" + "wealth" + userEnterRoomBean.getInfo().getNickName() + "进入频道，大家鼓掌欢迎";
            } else if (userEnterRoomBean.getDailyRick() == 3) {
                enterRoomString = "热烈欢迎周贡献第三名" + "wealth" + userEnterRoomBean.getInfo().getNickName() + "进入频道，大家鼓掌欢迎";
            } else {
                enterRoomString = "欢迎" + "wealth" + userEnterRoomBean.getInfo().getNickName() + "进入直播间";
            }
        } else {
            if (userEnterRoomBean.getDailyRick() == 1) {
                enterRoomString = "热烈欢迎日贡献榜首" + userEnterRoomBean.getInfo().getNickName() + "进入频道，大家鼓掌欢迎";
            } else if (userEnterRoomBean.getDailyRick() == 2) {
                enterRoomString = "热烈欢迎周贡献第二名" + userEnterRoomBean.getInfo().getNickName() + "进入频道，大家鼓掌欢迎";
            } else if (userEnterRoomBean.getDailyRick() == 3) {
                enterRoomString = "热烈欢迎周贡献第三名" + userEnterRoomBean.getInfo().getNickName() + "进入频道，大家鼓掌欢迎";
            } else {
                enterRoomString = "欢迎" + userEnterRoomBean.getInfo().getNickName() + "进入直播间";
            }
        }
        return enterRoomString;
    }

}
