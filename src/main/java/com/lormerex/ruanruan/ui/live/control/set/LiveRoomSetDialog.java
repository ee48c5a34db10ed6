/*
 * Builds a grid of live-room setting buttons whose contents depend on the user. A lucky-lottery
 * flag adds a turntable entry, and anchors get audio, subtitle, camera, mirror and user-list
 * entries. initView collects LiveRoomSetUiInfo entries, setView pads them to full rows of five and
 * inflates one TextView per entry, and setPoi keeps the three items that onClick changes directly.
 * getHeight sizes the dialog from the padded count, and initData seeds the two gift toggles from
 * the room data model.
 */
package com.lormerex.ruanruan.ui.live.control.set;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxDialog;
import com.lormerex.ruanruan.ui.live.control.set.list.LiveRoomUserListDialog;
import com.lormerex.ruanruan.ui.live.control.set.list.LiveRoomUserListType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomSetDialog extends LocalFragmentDialog implements android.view.View.OnClickListener {

    private LinearLayout mRootView;
    /**
     * Assigned by setPoi during setView. All three entries are always added, so these are non-null
     * once initView has run.
     */
    private TextView mTvLiveRoomSetGiftAnimFull, mTvLiveRoomSetGiftAnimAudio, tvLiveRoomSetClearScreen;

    /**
     * Entries in display order. After setView it also holds id-0 placeholders, so its size is a
     * multiple of five.
     */
    private List<LiveRoomSetUiInfo> mUiInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_set;
    }

    /**
     * Reads the padded list, so initView must have run first. A non-anchor has 3 or 4 real
     * entries, padded to 5, giving dp100. An anchor without the turntable has exactly 10, giving
     * dp200. Any other size, such as 11 entries padded to 15 for an anchor with the turntable,
     * gives dp290. Each row is dp85 high.
     */
    @Override
    protected int getHeight() {
        return (int) (mUiInfos.size() == 5 ? getContext().getResources().getDimension(R.dimen.dp100) :
                mUiInfos.size() == 10 ? getContext().getResources().getDimension(R.dimen.dp200) :
                        getContext().getResources().getDimension(R.dimen.dp290));
    }


    /**
     * Creates the dialog and shows it at once through the activity's support fragment manager,
     * tagged with the class name, then returns the shown instance.
     */
    public static LiveRoomSetDialog getInstance(AppCompatActivity context) {
        LiveRoomSetDialog dialog = new LiveRoomSetDialog();
        dialog.show(context.getSupportFragmentManager(), LiveRoomSetDialog.class.getName());
        return dialog;
    }

    @Override
    protected void initView() {
        mRootView = mContentView.findViewById(R.id.root_view);
        // The order in which entries are added is the on-screen order, filled left to right, five
        // per row.
        mUiInfos = new ArrayList<>();
        if (DataManager.getInstance().getInitDataModel().isLuckyLottery()) {
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_turntable, R.string.live_room_set_turntable, R.mipmap.icon_live_room_set_turntable));
        }
        if (LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_audio, R.string.live_room_set_audio, R.mipmap.icon_live_room_set_audio));
        }

        mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_gift_anim_full, R.string.live_room_set_gift_anim_full, R.drawable.icon_live_room_gift_anim_selector));
        mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_gift_anim_audio, R.string.live_room_set_git_audio, R.drawable.icon_live_room_gift_audio_selector));
        if (LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_big_subtitle, R.string.live_room_set_big_subtitle, R.mipmap.icon_live_room_set_big_subtitle));
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_cut_camera, R.string.live_room_set_cut_camera, R.mipmap.icon_live_room_set_cut_camera));
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_mirror, R.string.live_room_set_mirror, R.mipmap.icon_live_room_set_mirror));
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_field_control, R.string.live_room_set_field_control, R.mipmap.icon_live_room_set_field_control));
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_forbidden_list, R.string.live_room_set_forbidden_list, R.mipmap.icon_live_room_set_forbidden_list));
            mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_black_list, R.string.live_room_set_black_list, R.mipmap.icon_live_room_set_black_list));
        }
        mUiInfos.add(new LiveRoomSetUiInfo(R.id.tv_live_room_set_clear_screen, R.string.live_room_set_clear_screen, R.mipmap.icon_live_room_set_clear_screen));


        // Must follow the list fills, because setView pads this list and creates the views
        // carrying these ids.
        setView();
    }


    /**
     * Finds the gift items by the ids that setView assigned, so setView must have run first. The
     * selected state drives the selector icons.
     */
    @Override
    protected void initData() {
        mContentView.findViewById(R.id.tv_live_room_set_gift_anim_full).setSelected(LiveRoomDataManager.getInstance().getDataModel().isGiftAnimShow());
        mContentView.findViewById(R.id.tv_live_room_set_gift_anim_audio).setSelected(LiveRoomDataManager.getInstance().getDataModel().isGiftAudioShow());
    }

    /**
     * Dispatches by view id. The gift toggles flip the item's selected state and store it in the
     * room data model, keeping the dialog open. The camera switch and mirror post events and also
     * leave it open. Every other entry opens another dialog or posts an event, then dismisses.
     */
    @Override
    public void onClick(android.view.View view) {
        int id = view.getId();
        if (id == R.id.tv_live_room_set_gift_anim_full) {
            boolean selected = !mTvLiveRoomSetGiftAnimFull.isSelected();
            mTvLiveRoomSetGiftAnimFull.setSelected(selected);
            LiveRoomDataManager.getInstance().getDataModel().setGiftAnimShow(selected);

        } else if (id == R.id.tv_live_room_set_gift_anim_audio) {
            boolean selected = !mTvLiveRoomSetGiftAnimAudio.isSelected();
            mTvLiveRoomSetGiftAnimAudio.setSelected(selected);
            LiveRoomDataManager.getInstance().getDataModel().setGiftAudioShow(selected);

        } else if (id == R.id.tv_live_room_set_turntable) {
            // Opened through the activity's fragment manager, whereas the user-list dialogs below
            // use the parent fragment manager.
            LiveRoomBlindBoxDialog.getInstance(getActivity().getSupportFragmentManager());
            dismiss();

        } else if (id == R.id.tv_live_room_set_audio) {
            EventBus.getDefault().post(new Event.ShowAudioSetDialog(true));
            dismiss();

        } else if (id == R.id.tv_live_room_set_big_subtitle){
            EventBus.getDefault().post(new Event.bigSubtitle());
            dismiss();

        } else if (id == R.id.tv_live_room_set_cut_camera) {
            EventBus.getDefault().post(new Event.SwitchCamera());
        } else if (id == R.id.tv_live_room_set_mirror) {
            EventBus.getDefault().post(new Event.MirrorCamera());
        } else if (id == R.id.tv_live_room_set_field_control) {
            LiveRoomUserListDialog.getInstance(getParentFragmentManager(), LiveRoomUserListType.CONTROL);
            dismiss();
        } else if (id == R.id.tv_live_room_set_forbidden_list) {
            LiveRoomUserListDialog.getInstance(getParentFragmentManager(), LiveRoomUserListType.BANSPEAK);
            dismiss();
        } else if (id == R.id.tv_live_room_set_black_list) {
            LiveRoomUserListDialog.getInstance(getParentFragmentManager(), LiveRoomUserListType.BLACK);
            dismiss();
        } else if (id == R.id.tv_live_room_set_clear_screen) {
            // The clear-screen state is read from the label text. The default label posts true and
            // switches to the restore label; any other label posts false and restores the default
            // text.
            if(tvLiveRoomSetClearScreen.getText().toString().equals(getString(R.string.live_room_set_clear_screen))){
                EventBus.getDefault().post(new Event.LievRoomControlShowOrHide(true));
                tvLiveRoomSetClearScreen.setText(R.string.live_room_set_clear_screen_restore);
            }else {
                EventBus.getDefault().post(new Event.LievRoomControlShowOrHide(false));
                tvLiveRoomSetClearScreen.setText(R.string.live_room_set_clear_screen);
            }
            dismiss();
        }
    }


    private void setView() {
        // Pad the list with invisible placeholders so every row holds five items
        int nullView = 5 - mUiInfos.size() % 5;
        // The second modulo turns a full row into zero padding, because size % 5 == 0 gives 5. For
        // example, 11 entries get 5 - 1 = 4 placeholders, and 10 entries get 0.
        nullView = nullView % 5;

        for (int i = 0; i < nullView; i++) {
            mUiInfos.add(new LiveRoomSetUiInfo(0, 0, 0));
        }


        // Replaced at index 0 before first use, since i % 5 == 0 there; it only gives the variable
        // a non-null starting value.
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal weights spread the five items evenly across each row, which is why every row needs
        // exactly five.
        itemParams.weight = 1;
        itemParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        for (int i = 0; i < mUiInfos.size(); i++) {
            // Every fifth item starts a new horizontal row, dp85 high, appended to mRootView.
            if (i % 5 == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getContext().getResources().getDimension(R.dimen.dp85));
                linearLayout = new LinearLayout(getContext());
                mRootView.addView(linearLayout, params);
            }
            LiveRoomSetUiInfo uiInfo = mUiInfos.get(i);
            // Inflated without a parent; the shared itemParams supply the layout params when the
            // item is added.
            TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_live_room_set, null, false);
            linearLayout.addView(itemView, itemParams);
            // Placeholders are INVISIBLE, so they still take up space, and they carry a real icon
            // so their size matches the real items. They get no id and no click listener.
            if (uiInfo.id == 0) {
                itemView.setVisibility(android.view.View.INVISIBLE);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_live_room_set_audio);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemView.setCompoundDrawables(null, drawable, null, null);
            } else {
                // The entry's id replaces the inflated id, and onClick, initData and setPoi all
                // find items by this id.
                itemView.setId(uiInfo.id);
                itemView.setText(uiInfo.text);
                Drawable drawable = getResources().getDrawable(uiInfo.icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemView.setCompoundDrawables(null, drawable, null, null);
                itemView.setOnClickListener(this);
                setPoi(itemView);
            }
        }
    }

    /**
     * Caches only the three items that onClick reads or relabels; views with other ids are not
     * kept.
     */
    private void setPoi(TextView itemView) {
        int i = itemView.getId();
        if (i == R.id.tv_live_room_set_gift_anim_full) {
            mTvLiveRoomSetGiftAnimFull = itemView;
            return;
        }
        if (i == R.id.tv_live_room_set_gift_anim_audio) {
            mTvLiveRoomSetGiftAnimAudio = itemView;
        }else if(i == R.id.tv_live_room_set_clear_screen){
            tvLiveRoomSetClearScreen = itemView;
        }
    }
}
