/*
 * Shows a queue of received gifts one at a time as a chain of animations driven by stop callbacks.
 * A new bean is queued; if the view is not showing, the oldest bean starts at once. That start
 * slides the view in from the right screen edge, starts the background frame animation and then
 * either pulses a combo count or holds for two seconds. Each step takes the next bean from the
 * shared queue when it ends, and the view hides once the queue is empty. The release flag ends the
 * chain at its next step.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.dudu.utils.viewanimator.AnimationListener;
import com.evtatra.dudu.utils.viewanimator.ViewAnimator;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.utils.ResUtil;
import com.evtatra.universalb.R;

import java.util.LinkedList;

/**
 * 显示礼物动画的自定义View
 */
public class GiftAnimView extends LinearLayout {

	/**
	 * Inflating with this view as root and attaching returns the root itself, so this field refers
	 * to this GiftAnimView.
	 */
	protected View view;
	@InjectView(R.id.ll_gift_anim)
    LinearLayout llGiftAnim;
	@InjectView(R.id.tv_receive_gift_name) 
	TextView tvGiftNick;
	@InjectView(R.id.tv_receive_gift_number)
	TextView tvGiftNumber;
	@InjectView(R.id.iv_receive_gift) 
	ImageView ivReceiveGift;
	@InjectView(R.id.tv_gift_text2) 
	TextView tvGiftText2;
	@InjectView(R.id.ll_gift_hit) 
	LinearLayout llGiftHit;
	@InjectView(R.id.iv_gift_hit_1) 
	ImageView ivGiftHit1;
	@InjectView(R.id.iv_gift_hit_2) 
	ImageView ivGiftHit2;
	@InjectView(R.id.iv_gift_hit_3) 
	ImageView ivGiftHit3;
	@InjectView(R.id.iv_gift_hit_4) 
	ImageView ivGiftHit4;
	/**
	 * Set only by the attribute constructor; used for the gift text strings.
	 */
	private Context mContext;

	public GiftAnimView(Context context) {
		super(context);
	}
	
	public GiftAnimView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.dudu_gift_anim, this);
		// Injecting into the root binds all annotated fields from the layout just inflated.
		ButterKnife.inject(view);
		initViews();
	}

	/**
	 * Beans waiting behind the one on screen, taken first in, first out by the stop callbacks.
	 */
	LinkedList<SingerReceiveGiftBean> queue;

	private void initViews() {
		queue = new LinkedList<SingerReceiveGiftBean>();
	}

	/**
	 * Once true, every animation step and callback returns on entry, so no further bean is
	 * dequeued; nothing here sets it back to false.
	 */
	boolean release = false;
	public void releaseAnim() {
		release = true;
	}

	public void addDatas(SingerReceiveGiftBean bean) {
		if (queue == null){
			queue = new LinkedList<SingerReceiveGiftBean>();
		}
		// While shown, a chain is already running and will pick this bean up when its current step
		// ends.
		if (isShown()) {
			queue.addLast(bean);
		} else {
			queue.addLast(bean);
			super.setVisibility(VISIBLE);
			// Always true right after addLast; the head is the oldest waiting bean, not
			// necessarily the one just added.
			if (!queue.isEmpty()) {
				start(queue.removeFirst());
			}
		}

	}
	
	/**
	 * Shows the gift icon with one caption when a drawable of that name is found, otherwise hides
	 * the icon and uses the other caption.
	 */
	private void setReceiveGiftDrawable(String imageName){
		Drawable drawable = DuduImageLoader.getInstance(WiFiApp.getAppContext()).getDrawable(imageName);
		if(drawable != null){
			ivReceiveGift.setVisibility(VISIBLE);
			ivReceiveGift.setImageDrawable(drawable);
			tvGiftText2.setText(mContext.getString(R.string.dudu_gift_text_2));
		} else {
			ivReceiveGift.setVisibility(GONE);
			tvGiftText2.setText(mContext.getString(R.string.dudu_gift_text_3));
		}
	}

	/**
	 * 开始动画
	 */
	final void start(final SingerReceiveGiftBean bean) {
		if(release)return;
		tvGiftNick.setText(bean.getUserInfo().getNickName());
		tvGiftNumber.setText(String.valueOf(bean.getDwItemNum()));
		// For example item id 12 looks up the drawable named dudu_gift_12.
		setReceiveGiftDrawable("dudu_gift_"+bean.getDwItemId());
		llGiftHit.setVisibility(View.GONE);
		// Slides from a full screen width to the right (for example 1080 px) to its resting place
		// over 400 ms.
		ViewAnimator
				.animate(GiftAnimView.this)
				.translationX(Resources.getSystem().getDisplayMetrics().widthPixels, 0)
				.interpolator(new LinearInterpolator())
				.duration(400)
				.onStop(new AnimationListener.Stop() {

					@Override
					public void onStop() {
						if(release)return;
						// The background of llGiftAnim must be an AnimationDrawable or this cast
						// throws; it is kept in a field so end can stop it.
						animGift = (AnimationDrawable)llGiftAnim.getBackground();
						animGift.start();
						//展示连击数
						if (bean.getDwHits()>1) {
							loop(bean);
						} else {
							end();
						}
					}
				})
				.start();
	}
	AnimationDrawable animGift;
	
	/**
	 * Shows the combo count and pulses it to double size and back over 200 ms, without sliding the
	 * view in again.
	 */
	final void loop(SingerReceiveGiftBean bean) {
		if(release)return;
		tvGiftNick.setText(bean.getUserInfo().getNickName());
		tvGiftNumber.setText(String.valueOf(bean.getDwItemNum()));
		setReceiveGiftDrawable("dudu_gift_"+bean.getDwItemId());
		llGiftHit.setVisibility(View.VISIBLE);
		setHitImage(bean.getDwHits());

		ViewAnimator
				.animate(llGiftHit)
				.scale(1, 2, 1)
				.interpolator(new AccelerateInterpolator())
				.duration(200)
				.onStop(new AnimationListener.Stop() {
					
					@Override
					public void onStop() {
						if(release)return;
						// With more waiting, a combo bean goes straight to another pulse while a
						// single gift slides in again through start.
						if (queue.isEmpty()) {
							end();
						} else {
							SingerReceiveGiftBean temp = queue.removeFirst();
							if (temp.getDwHits() > 1) {
								loop(temp);
							} else {
								start(temp);
							}
						}
						
					}
				}).start();
	}
	
	/**
	 * 显示礼物连击数
	 */
	private void setHitImage(int hits) {
		// The decimal digits of hits pick the images, for example 125 becomes digits 1, 2, 5 shown
		// as dudu_gifts_count_1, _2 and _5 with the fourth slot hidden.
		char[] hitChars = String.valueOf(hits).toCharArray();
		switch (hitChars.length) {
		case 1:
			ivGiftHit1.setVisibility(VISIBLE);
			ivGiftHit1.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[0]));
			ivGiftHit2.setVisibility(GONE);
			ivGiftHit3.setVisibility(GONE);
			ivGiftHit4.setVisibility(GONE);
			break;
		case 2:
			ivGiftHit1.setVisibility(VISIBLE);
			ivGiftHit1.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[0]));
			ivGiftHit2.setVisibility(VISIBLE);
			ivGiftHit2.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[1]));
			ivGiftHit3.setVisibility(GONE);
			ivGiftHit4.setVisibility(GONE);
			break;
		case 3:
			ivGiftHit1.setVisibility(VISIBLE);
			ivGiftHit1.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[0]));
			ivGiftHit2.setVisibility(VISIBLE);
			ivGiftHit2.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[1]));
			ivGiftHit3.setVisibility(VISIBLE);
			ivGiftHit3.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[2]));
			ivGiftHit4.setVisibility(GONE);
			break;
		case 4:
			ivGiftHit1.setVisibility(VISIBLE);
			ivGiftHit1.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[0]));
			ivGiftHit2.setVisibility(VISIBLE);
			ivGiftHit2.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[1]));
			ivGiftHit3.setVisibility(VISIBLE);
			ivGiftHit3.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[2]));
			ivGiftHit4.setVisibility(VISIBLE);
			ivGiftHit4.setImageResource(ResUtil.getDrawIdByName("dudu_gifts_count_"+hitChars[3]));
			break;
		// Five or more digits, for example 10000, hide the whole count row.
		default:
			llGiftHit.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 动画结束，展示下一组动画
	 */
	final void end() {
		if(release)return;
		// Animating translationX from 0 to 0 keeps the view still, so this is a two-second hold
		// before the next bean.
		ViewAnimator
				.animate(GiftAnimView.this)
				.translationX(0, 0)
				.interpolator(new LinearInterpolator())
				.duration(2000)
				.onStop(new AnimationListener.Stop() {

					@Override
					public void onStop() {
						if(release)return;
						if (queue.isEmpty()) {
							// Going GONE makes isShown false, so the next addDatas call starts a
							// new chain.
							setVisibility(GONE);
							if (animGift!=null&&animGift.isRunning()) {
								animGift.stop();
							}
						} else {
							SingerReceiveGiftBean temp = queue.removeFirst();
							if (temp.getDwHits() > 1) {
								loop(temp);
							} else {
								start(temp);
							}
						}
					}
				}).start();
	}
}
