/*
 * Serves a fixed list of fragment instances to a ViewPager2, one page for each list entry.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class LiveRoomUserPagerFragmentAdapter extends FragmentStateAdapter {
    List<Fragment> fragments ;
    public LiveRoomUserPagerFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * This is the only constructor that sets fragments, and getItemCount and createFragment both
     * read it.
     */
    public LiveRoomUserPagerFragmentAdapter(@NonNull Fragment fragment,  List<Fragment> fragments) {
        super(fragment);
        this.fragments =  fragments;
    }

    public LiveRoomUserPagerFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance from the list instead of building a new one, so position
        // must lie within the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
