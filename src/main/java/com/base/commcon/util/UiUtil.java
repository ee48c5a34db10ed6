package com.base.commcon.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.share.provide.ShareChannelType;

/**
 * Fragment transaction helpers for a container view, plus the third-party app check used before
 * a third-party login. Methods named StateLoss commit allowing state loss, so they may run after
 * the host saved its state.
 */
public class UiUtil {

    /**
     * Puts the fragment into the container in place of what it holds.
     */
    public static void toFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Shows fragment in the container (adding it on first use) and hides hideFragment, which may
     * be null; both stay added.
     */
    public static void toFragment(FragmentManager fm, int containerId, Fragment fragment, Fragment hideFragment) {
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        if (hideFragment != null && hideFragment.isAdded()) {
            ft.hide(hideFragment);
        }
        ft.commit();
    }

    /**
     * Like {@link #toFragment(FragmentManager, int, Fragment)}, tagged with the fragment's class
     * name so that findFragmentByTag(X.class.getName()) finds it.
     */
    public static void toFragmentTag(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment, fragment.getClass().getName()).commit();
    }

    /**
     * Replaces the container's content, allowing state loss.
     */
    public static void toReplayFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void toFragmentStack(FragmentManager fm, int containerId, Fragment fragment) {
        toFragmentStack(fm, containerId, fragment, true);
    }

    /**
     * Adds the fragment over the container's visible fragments, which are hidden, not removed; it is
     * tagged with its class name. With addToBackStack, popBackStack removes it and shows them again.
     */
    public static void toFragmentStack(FragmentManager fm, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != fragment && f.getId() == containerId && !f.isHidden()) {
                ft.hide(f);
            }
        }
        String tag = fragment.getClass().getName();
        ft.add(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    public static void toFragmentBackStack(FragmentManager fm, int containerId, Fragment fragment) {
        toFragmentBackStack(fm, containerId, fragment, true);
    }

    /**
     * Replaces the container's content; with addToBackStack, popBackStack brings the old content
     * back.
     */
    public static void toFragmentBackStack(FragmentManager fm, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commit();
    }

    /**
     * Adds the fragment to the container (over anything already there), allowing state loss.
     */
    public static void toStateLossFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Adds the fragment hidden, allowing state loss; {@link #showFragment} shows it later.
     */
    public static void toStateLossFragmentHide(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().add(containerId, fragment).hide(fragment).commitAllowingStateLoss();
    }

    public static void toRemoveFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().remove(fragment).commit();
    }

    public static void toRemoveStateLossFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void showFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * Checks that the app behind the channel (QQ, WeChat for WX and PYQ, Weibo) is installed.
     * Returns null if it is, else the hint to show.
     */
    public static String isShareThrInstall(Context context, ShareChannelType type) {
        String pkg = "com.tencent.mm";
        String name = "微信";
        if (ShareChannelType.QQ.equals(type)) {
            pkg = "com.tencent.mobileqq";
            name = "QQ";
        } else if (ShareChannelType.SINA.equals(type)) {
            pkg = "com.sina.weibo";
            name = "微博";
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return "请先安装" + name;
        }
    }
}
