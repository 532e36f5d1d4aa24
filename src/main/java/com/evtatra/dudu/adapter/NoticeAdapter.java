/*
 * Shows a spending ranking in a RecyclerView, switching between a daily and a weekly list held by
 * the adapter. The isDaily flag selects which list onBindViewHolder and getItemCount read. Each
 * setter or clear method updates one list, sets the flag to match, and redraws everything. Ranks 1
 * to 3 get a medal background, empty rank text and a name color of their own, while other ranks
 * show the number on no background with a gray name.
 */
package com.evtatra.dudu.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatra.dudu.bean.DailyNoticeBean;
import com.evtatra.dudu.bean.WeekNoticeBean;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
	private LayoutInflater mInflater;

	private Context context;

	/**
	 * true means the daily list is displayed; the last setter or clear call decides it.
	 */
	private boolean isDaily;
	private List<WeekNoticeBean> weekInfos;
	private List<DailyNoticeBean> dailyInfos;

	/**
	 * Starts in daily mode with two empty lists, so the view shows no rows until data is set.
	 */
	public NoticeAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		isDaily = true;
		weekInfos = new ArrayList<>();
		dailyInfos = new ArrayList<>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.dudu_netice_item_layout,
				parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if (isDaily) {
			int top = dailyInfos.get(position).getTopN();
			String userName = dailyInfos.get(position).getNick();
			long consume = dailyInfos.get(position).getDwConsumeDaily();
			if (top == 1) {
				// Text is cleared because a recycled holder may still carry a rank number from an
				// earlier row.
				holder.tvTop.setText("");
				holder.tvTop.setBackgroundResource(R.mipmap.ic_dudu_bangdan_first);
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.red_ff6282));
			} else if (top == 2) {
				holder.tvTop.setText("");
				holder.tvTop.setBackgroundResource(R.mipmap.ic_dudu_bangdan_second);
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.blue_56cbff));
			} else if (top == 3) {
				holder.tvTop.setText("");
				holder.tvTop.setBackgroundResource(R.mipmap.ic_dudu_bangdan_third);
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.yellow_edce81));
			} else {
				// Resource 0 removes any medal background left on a recycled holder before the
				// number is shown.
				holder.tvTop.setBackgroundResource(0);
				holder.tvTop.setTextColor(context.getResources().getColor(
						R.color.blue_24a7f2));
				holder.tvTop.setText(String.valueOf(top));
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.gray_a5a5a5));
			}
			holder.tvName.setText(userName);
			holder.tvConsume.setText(String.valueOf(consume));
		} else {
			// Weekly rows use the same rank styling as daily rows; only the source list and the
			// consume value differ.
			int top = weekInfos.get(position).getTopN();
			String userName = weekInfos.get(position).getNick();
			long consume = weekInfos.get(position).getDwConsumeWeek();
			if (top == 1) {
				holder.tvTop.setText("");
				holder.tvTop.setBackgroundResource(R.mipmap.ic_dudu_bangdan_first);
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.red_ff6282));
			} else if (top == 2) {
				holder.tvTop.setText("");
				holder.tvTop.setBackgroundResource(R.mipmap.ic_dudu_bangdan_second);
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.blue_56cbff));
			} else if (top == 3) {
				holder.tvTop.setText("");
				holder.tvTop.setBackgroundResource(R.mipmap.ic_dudu_bangdan_third);
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.yellow_edce81));
			} else {
				holder.tvTop.setBackgroundResource(0);
				holder.tvTop.setTextColor(context.getResources().getColor(
						R.color.blue_24a7f2));
				holder.tvTop.setText(String.valueOf(top));
				holder.tvName.setTextColor(context.getResources().getColor(
						R.color.gray_a5a5a5));
			}
			holder.tvName.setText(userName);
			holder.tvConsume.setText(String.valueOf(consume));
		}
	}

	@Override
	public int getItemCount() {
		// Returns the size of the list the flag selects; both lists are created in the
		// constructor.
		int nSize = 0;
		if (isDaily) {
			if (dailyInfos != null)
				nSize = dailyInfos.size();
		} else {
			if (weekInfos != null)
				nSize = weekInfos.size();
		}
		return nSize;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;
		TextView tvConsume;
		TextView tvTop;

		public ViewHolder(View view) {
			super(view);

			tvConsume = (TextView) view.findViewById(R.id.tv_consume);
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvTop = (TextView) view.findViewById(R.id.tv_top);
		}
	}

	private String getNoticeTop(int top) {
		String strTop = "\u2469";
		switch (top) {
		case 1:
			strTop = "\u2460";
			break;
		case 2:
			strTop = "\u2461";
			break;
		case 3:
			strTop = "\u2462";
			break;
		case 4:
			strTop = "\u2463";
			break;
		case 5:
			strTop = "\u2464";
			break;
		case 6:
			strTop = "\u2465";
			break;
		case 7:
			strTop = "\u2466";
			break;
		case 8:
			strTop = "\u2467";
			break;
		case 9:
			strTop = "\u2468";
			break;
		case 10:
			strTop = "\u2469";
			break;
		}
		return strTop;
	}

	/**
	 * A null argument is treated as empty. Entries are copied into the adapter's own list, so
	 * later additions or removals in the caller's list do not reach the adapter; the view then
	 * switches to weekly mode.
	 */
	public void setDadaFromWeek(List<WeekNoticeBean> weeks) {
		if (null == weeks)
			weeks = new ArrayList<>(0);
		weekInfos.clear();
		for (WeekNoticeBean week : weeks) {
			weekInfos.add(week);
		}
		isDaily = false;
		notifyDataSetChanged();
	}

	/**
	 * Same as the weekly setter, but for the daily list: null becomes empty, entries are copied
	 * and daily mode is selected.
	 */
	public void setDadaFromDaily(List<DailyNoticeBean> dailys) {
		if (null == dailys)
			dailys = new ArrayList<>(0);
		dailyInfos.clear();
		for (DailyNoticeBean daily : dailys) {
			dailyInfos.add(daily);
		}
		isDaily = true;
		notifyDataSetChanged();
	}

	/**
	 * Empties the daily list and selects it, so the view shows no rows even when weekly data is
	 * still held.
	 */
	public void clearDailyData() {
		dailyInfos.clear();
		isDaily = true;
		notifyDataSetChanged();
	}

	/**
	 * Empties the weekly list and selects weekly mode, leaving daily entries in place.
	 */
	public void clearWeekData() {
		weekInfos.clear();
		isDaily = false;
		notifyDataSetChanged();
	}
}
