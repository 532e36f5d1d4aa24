/*
 * Shows the stored event messages with the highest id first and lets the user delete the selected
 * ones or all of them. onCreate loads the list from WifiDbController, sorts it and hands that same
 * list to MessageRecordAdapter, so each deletion goes to both the database and the adapter. The
 * edit button's tag holds the mode: true is normal browsing, and false is delete mode with the
 * bottom delete bar shown. setEdit and setCancel switch between the two modes, and the back key
 * leaves delete mode first. Item taps recount mDeleteCount, and the delete buttons open a
 * confirmation dialog whose confirm runs removeItem or removeAll.
 */
package com.evtatra.universal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.bean.Event_msgEntity;
import com.evtatra.universal.ui.adapter.MessageRecordAdapter;
import com.evtatra.universal.ui.adapter.MessageRecordAdapter.onClickListener;
import com.evtatra.dudu.widget.DuDuCommonDialog;
import com.evtatra.universal.window.DividerItemDecoration;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageActivity extends BaseV4Activity implements View.OnClickListener, onClickListener {
    @InjectView(R.id.tv_actionbar_title)
    TextView mTitle;
    @InjectView(R.id.text_btn)
    TextView mTextEdit;

    @InjectView(R.id.btn_delete_all)
    Button btnDeleteAll;
    @InjectView(R.id.btn_delete_item)
    Button btnDeleteItem;
    @InjectView(R.id.ll_delete)
    LinearLayout llDelete;

    @InjectView(R.id.rl_empty)
    LinearLayout rlEmptyView;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MessageRecordAdapter mAdapter;
    private TranslateAnimation mHiddenAction, mShowAction;
    /**
     * Number of checked entries, recounted on each item tap and zeroed on entering delete mode or
     * after a deletion; while it is zero the delete-selected dialog stays closed.
     */
    private int mDeleteCount;
    /**
     * Shared with mAdapter from onCreate on; the removal loops below depend on mAdapter.remove
     * taking entries out of this list.
     */
    private List<Event_msgEntity> mList;
    private DuDuCommonDialog mMaterialDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init dereferences the injected view fields, which must already be bound when it runs.
        init();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Falls back to an empty list when the database returns null, so the sort, the adapter and
        // showOrGoneView never see null.
        mList = new ArrayList<>();
        List<Event_msgEntity> list = WifiDbController.getInstance().findEventMsgs();
        if (list != null) mList = list;

        Collections.sort(mList, comparator);

        mAdapter = new MessageRecordAdapter(this, mList);
        // Starts in normal mode, matching the true tag that init puts on the edit button.
        mAdapter.setEdit(true);
        mAdapter.setListener(this);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Moves the delete bar down by its own height over 300 ms as it hides.
        mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(300);
        // Moves the bar up from one own height below into place; fill-after keeps it at the end
        // position.
        mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setFillAfter(true);
        mShowAction.setRepeatCount(0);
        mShowAction.setDuration(300);

        // Shows the empty view straight away when nothing was loaded.
        showOrGoneView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("MessageActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        mTextEdit.setVisibility(View.VISIBLE);
        mTextEdit.setText(R.string.edit);
        // The tag is the mode flag: true for normal mode, false while the delete bar is shown;
        // onKeyDown and onClick read it back as a boolean.
        mTextEdit.setTag(true);
        mTextEdit.setTextColor(Color.WHITE);
        mTextEdit.setOnClickListener(this);
        btnDeleteItem.setOnClickListener(this);
        btnDeleteAll.setOnClickListener(this);
        mTitle.setText(R.string.message_record);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In delete mode the back key returns to normal mode and is consumed instead of leaving
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !(boolean) mTextEdit.getTag()) {
            setEdit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_btn:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_message_record_edit");
                // A true tag means normal mode, so the tap enters delete mode; a false tag leaves
                // it.
                if ((boolean) mTextEdit.getTag()) {
                    setCancel();
                } else {
                    setEdit();
                }
                break;
            case R.id.btn_delete_all:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_message_record_remove_all");
                // Both delete buttons pass isCancelable as false, so only the title and message
                // strings reach the dialog.
                showMessageDialog(true, false,
                        getResources().getString(R.string.clear_message),
                        getResources().getString(R.string.sure_clear_seleted_item));

                break;
            case R.id.btn_delete_item:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_message_record_remove_selected");
                // With nothing checked, only a toast is shown and no dialog opens.
                if (mDeleteCount == 0) {
                    Toast.makeText(MessageActivity.this, R.string.selected_number_is_zero,
                            Toast.LENGTH_SHORT).show();
                } else {
                    showMessageDialog(false, false,
                            getResources().getString(R.string.delete_message),
                            getResources().getString(R.string.sure_delete_seleted_item));
                }
                break;
        }
    }

    final void removeItem() {
        // Deletes each checked entry from the database by open id and id, then from the adapter. i
        // is stepped back so that, with mAdapter.remove shrinking mList, the entry that moves into
        // slot i is checked too. For example, with entries 1 and 2 of four checked, i=1 removes,
        // steps back, and i=1 then finds the former entry 2.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                WifiDbController.getInstance().deleteEventMsg(mList.get(i).getOpen_id(), mList.get(i).getId());
                mAdapter.remove(i);
                i--;
            }
        }

        mDeleteCount = 0;
        btnDeleteItem.setText(getString(R.string.format_delete_selected, 0));

        // performClick runs onClick, so when nothing is left the delete-mode tag makes it call
        // setEdit; the edit analytics event is logged as well.
        if (mAdapter.getItemCount() == 0) {
            mTextEdit.performClick();
        }
        showOrGoneView();
    }

    final void removeAll() {
        // Clears the whole table with one call, which is skipped when the list is already empty.
        if (mList.size() > 0) {
            WifiDbController.getInstance().deleteAllEventMsgs();
        }
        // The loop ends only because each mAdapter.remove(0) takes an entry out of mList.
        while (mList.size() > 0) {
            mAdapter.remove(0);
        }

        mDeleteCount = 0;
        btnDeleteItem.setText(getString(R.string.format_delete_selected, 0));
        // Unlike removeItem, this always toggles the mode through onClick, whichever way the tag
        // points.
        mTextEdit.performClick();
        showOrGoneView();
    }

    /**
     * Leaves delete mode; the checked flags stay set here and are cleared only when setCancel next
     * enters delete mode.
     */
    private void setEdit() {
        mTextEdit.setText(R.string.edit);
        llDelete.setVisibility(View.GONE);
        llDelete.startAnimation(mHiddenAction);
        mTextEdit.setTag(true);
        mAdapter.setEdit(true);
    }

    /**
     * Enters delete mode with a fresh selection: the count is zero, the button shows the plain
     * delete-selected label and every entry is unchecked.
     */
    private void setCancel() {
        mTextEdit.setText(R.string.cancel);
        llDelete.setVisibility(View.VISIBLE);
        llDelete.startAnimation(mShowAction);
        mTextEdit.setTag(false);
        mAdapter.setEdit(false);
        mDeleteCount = 0;
        btnDeleteItem.setText(R.string.delete_selected);

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(false);
        }
    }

    Comparator<Event_msgEntity> comparator = new Comparator<Event_msgEntity>() {
        @Override
        public int compare(Event_msgEntity o1, Event_msgEntity o2) {
            // Orders by numeric id, highest first: ids 3 and 10 put 10 first.
            return o2.getId() - o1.getId();
        }
    };

    private void showOrGoneView() {
        // The empty view shows whenever the list has no entries, including after removeItem or
        // removeAll empties it.
        if (mList == null || mList.size() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
        } else {
            rlEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles the tapped entry at position, then recounts every checked entry instead of adjusting
     * the count by one. With two of five checked and a third tapped, the loop gives 3 and the
     * button shows the formatted label with 3; unchecking the last one gives 0 and brings back the
     * plain label.
     */
    @Override
    public void onClick(int groupPosition, int position) {
        mDeleteCount = 0;
        mList.get(position).setChecked(!mList.get(position).isChecked());

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                mDeleteCount++;
            }
        }

        if (mDeleteCount == 0) {
            btnDeleteItem.setText(R.string.delete_selected);
        } else {
            btnDeleteItem.setText(getString(R.string.format_delete_selected, mDeleteCount));
        }
    }

    /**
     * Needs at least two strings, title then message; with fewer, nothing is shown. When
     * isCancelable is true, the third and fourth strings become the left and right button labels.
     */
    private void showMessageDialog(final boolean isAll, boolean isCancelable, String... msg) {
        if (msg != null && msg.length >= 2) {
            Bundle bundle = new Bundle();
            mMaterialDialog = new DuDuCommonDialog();
            bundle.putString("dialog_title", msg[0]);
            bundle.putString("dialog_message", msg[1]);
            if (isCancelable) {
                bundle.putString("dialog_btn_left", msg[2]);
                bundle.putString("dialog_btn_right", msg[3]);
            }
            mMaterialDialog.setArguments(bundle);
            mMaterialDialog.show(getSupportFragmentManager());
            // Confirm picks the deletion by isAll; cancel does nothing, so the list and the
            // selection stay as they were.
            mMaterialDialog.setOnClickListener(new DuDuCommonDialog.IOnClickListener() {
                @Override
                public void onConfirm() {
                    if (isAll) {
                        removeAll();
                    } else {
                        removeItem();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    protected void onBack() {
        // Logs the quit event before the base class handles the back action.
        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_message_record_quit");
        super.onBack();
    }
}
