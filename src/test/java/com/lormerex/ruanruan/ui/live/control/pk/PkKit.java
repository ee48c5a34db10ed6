package com.lormerex.ruanruan.ui.live.control.pk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.ui.live.LiveKit;

import org.robolectric.shadows.ShadowChoreographer;

import backend.LiveApi;
import backend.PkApi;
import backend.Store;

/**
 * Test helper of the PK tests: PK settings short enough for a test, anchors on air through LiveKit,
 * and the fragments of a room (dialogs and nested pages included) looked up by type.
 */
final class PkKit {

    /** Short polls and waits; frames come only as the looper's clock moves. */
    static void settings() {
        PkApi.settings.lxsc = 1;
        PkApi.settings.ddsc = 30;
        PkApi.settings.pksc = 300;
        PkApi.settings.cfsc = 60;
        PkApi.pkInfoPollSeconds = 1;
        ShadowChoreographer.setPaused(true);
    }

    static Store.User named(Store.User user, String name) {
        synchronized (LiveKit.backend().store) {
            user.info.name = name;
        }
        return user;
    }

    /** Another account on air (its own device), named name. */
    static Store.User onAir(String name) throws Exception {
        return named(LiveKit.onAir(name + "的直播"), name);
    }

    /** A signed-up user who only watches. */
    static Store.User viewer(String name) {
        return named(LiveKit.other(), name);
    }

    /** The first added fragment of that type anywhere in the activity. */
    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        return find(a.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static <V extends View> V view(FragmentActivity a, Class<? extends Fragment> type, int id) {
        Fragment f = find(a, type);
        return f == null || f.getView() == null ? null : f.getView().<V>findViewById(id);
    }

    static String text(FragmentActivity a, Class<? extends Fragment> type, int id) {
        TextView view = view(a, type, id);
        return view == null ? null : view.getText().toString();
    }

    static void click(FragmentActivity a, Class<? extends Fragment> type, int id) {
        LiveKit.waitFor(() -> view(a, type, id) != null);
        view(a, type, id).performClick();
    }

    /** The row of the fragment's list whose user name is name. */
    static View row(FragmentActivity a, Class<? extends Fragment> type, String name) {
        RecyclerView list = view(a, type, R.id.recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of that type in the tree. */
    static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static LiveRoomPkDataModel model() {
        return LiveRoomDataManager.getInstance().getPkDataModel();
    }

    /** Ends the anchors' broadcasts (as Close does) and takes them out of the random queue. */
    static void offAir(Store.User... anchors) {
        Store store = LiveKit.backend().store;
        for (Store.User anchor : anchors) {
            synchronized (store) {
                LiveApi.close(store.room(anchor), anchor);
            }
            PkApi.cancel(anchor, 1);
        }
    }

    private PkKit() {
    }
}
