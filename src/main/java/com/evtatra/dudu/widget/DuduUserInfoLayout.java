/*
 * Inflates the user panel into itself and fills it from one chat row. setUserInfo pulls a nick, a
 * wealth level and a star out of the row's object according to the row's type, then turns level
 * and star into a badge image by resource name. The panel's two buttons report to a single
 * OnUserInfoClickListener set by the room.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.dudu.adapter.PublicChatItem;
import com.evtatra.dudu.bean.FreeGiftBean;
import com.evtatra.dudu.bean.NotifySelfUserInfoBean;
import com.evtatra.dudu.bean.NotifyUpdateWealthStar;
import com.evtatra.dudu.bean.PublicChatBean;
import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.bean.UserEnterRoomBean;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.universal.utils.ResUtil;
import com.evtatra.universalb.R;

/**
 * The room's panel about the user of a tapped chat row: nick and wealth badge, a link to the
 * wealth rules and a close button.
 */
public class DuduUserInfoLayout extends DuduPopView implements View.OnClickListener {

    /**
     * Set through setListener; while none is set, clicks on the panel do nothing.
     */
    public interface OnUserInfoClickListener {
        void onUserInfoClose();

        void wealthLevelClick();
    }

    private final TextView tvNick;
    private final ImageView ivWealth;
    private OnUserInfoClickListener listener;

    public DuduUserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dudu_user_info_layout, this, true);
        tvNick = (TextView) findViewById(R.id.tv_user_info_nick);
        ivWealth = (ImageView) findViewById(R.id.iv_user_info_wealth);
        findViewById(R.id.iv_user_info_close).setOnClickListener(this);
        findViewById(R.id.tv_user_info_wealth_rule).setOnClickListener(this);
    }

    public void setListener(OnUserInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Only the close and wealth-rule views are registered, so any click other than close
        // counts as the wealth-rule link.
        if (v.getId() == R.id.iv_user_info_close) {
            listener.onUserInfoClose();
        } else {
            listener.wealthLevelClick();
        }
    }

    /** Shows the user of the row: type 0 chat, 1 entry, 2 own entry, 4 gift, 5 flower, 6 wealth rise. */
    public void setUserInfo(PublicChatItem item) {
        // The defaults stay for whatever a type does not carry. Type 5 keeps level and star at 0,
        // and type 6 keeps an empty nick. Type 3 or an unknown type shows an empty nick with the
        // level 0, star 0 badge.
        String nick = "";
        int level = 0;
        int star = 0;
        // Each case casts the object to the bean class of its type, so a row whose object does not
        // match its type throws ClassCastException.
        Object object = item.getObject();
        switch (item.getType()) {
            case 0:
                // The same fields the chat row draws its badge from.
                nick = ((PublicChatBean) object).getUserNick();
                level = ((PublicChatBean) object).getWealthStar();
                star = ((PublicChatBean) object).getWeekStar();
                break;
            case 1:
                UserEnterRoomBean.InfoEntity info = ((UserEnterRoomBean) object).getInfo();
                nick = info.getNickName();
                level = info.getByWealthLevel();
                star = info.getByWealthStar();
                break;
            case 2:
                nick = ((NotifySelfUserInfoBean) object).getNick();
                level = ((NotifySelfUserInfoBean) object).getWealthLevel();
                star = ((NotifySelfUserInfoBean) object).getWealthStar();
                break;
            case 4:
                SingerReceiveGiftBean.UserInfoEntity user = ((SingerReceiveGiftBean) object).getUserInfo();
                nick = user.getNickName();
                level = user.getByWealthLevel();
                star = user.getByWealthStar();
                break;
            case 5:
                nick = ((FreeGiftBean) object).getUserNick();
                break;
            case 6:
                level = ((NotifyUpdateWealthStar) object).getWealthLevel();
                star = ((NotifyUpdateWealthStar) object).getWealthStar();
                break;
            default:
                break;
        }
        tvNick.setText(nick);
        // Example: level 3 and star 2 go to DuduUtils.getWealthSource(3, 2), and ResUtil turns the
        // resource name it returns into a drawable id.
        ivWealth.setImageResource(ResUtil.getDrawIdByName(DuduUtils.getWealthSource(level, star)));
    }
}
