/*
 * Switches, pops and replaces fragments inside one container view, using each fragment class's
 * simple name as both its fragment tag and its back-stack entry name. switcher keeps fragments
 * alive by hiding the outgoing one and showing or adding the target, while replace swaps the
 * container's contents and attaches Material shared-axis transitions. pop relies on the back-stack
 * names written by the other two methods when they are called with back set to true.
 */
package com.norribex.health.help;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.norribex.health.R;
import com.google.android.material.transition.platform.MaterialSharedAxis;

public class FragmentHelper {

    public static <T extends Fragment> Class<T> switcher(FragmentManager manager, int viewId, Class<T> target, Bundle bundle, Boolean back) {
        // The slide animations apply to every add, show and hide in this transaction, including
        // when it is popped from the back stack.
        FragmentTransaction transaction = manager.beginTransaction();
        // 退出当前Fragment
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out);
        Fragment fragment = null;
        for (Fragment candidate : manager.getFragments()) {
            // Picks the last visible fragment in viewId that is not the target.
            if (candidate.getId() == viewId && !candidate.isHidden()
                    && !target.getSimpleName().equals(candidate.getTag())) {
                fragment = candidate;
            }
        }
        if (fragment!=null) {
            transaction.hide(fragment);
            // Capping the hidden fragment at STARTED drops it out of the resumed state, so only
            // the shown fragment is RESUMED in the container.
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        // 检查需要启动的Fragment是否已存在
        String tagName = target.getSimpleName();
        // Lookup by simple class name allows one instance per class; two distinct classes sharing
        // a simple name would resolve to the same fragment.
        Fragment activeFragment = manager.findFragmentByTag(tagName);
        // 不存在则创建，存在则显示
        if (activeFragment == null) {
            // If the class cannot be instantiated the exception is printed, activeFragment stays
            // null and the whole transaction, including the hide above, is never committed.
            try {
                activeFragment = target.newInstance();
                transaction.add(viewId, activeFragment, tagName);
                transaction.setMaxLifecycle(activeFragment, Lifecycle.State.RESUMED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(activeFragment);
            transaction.setMaxLifecycle(activeFragment, Lifecycle.State.RESUMED);
        }

        if (activeFragment != null) {
            // 传值
            if (bundle != null) {
                Bundle existBundle = activeFragment.getArguments();
                if (existBundle != null) {
                    // Arguments are merged into an existing bundle rather than replaced, so keys
                    // from an earlier call survive unless overwritten.
                    existBundle.putAll(bundle);
                } else {
                    activeFragment.setArguments(bundle);
                }
            }
            // back
            if (back) {
                transaction.addToBackStack(tagName);
            }
            // Commits even after the activity state is saved; in that case the change can be lost
            // instead of throwing.
            transaction.commitAllowingStateLoss();
        }
        return target;
    }

    public static <T extends Fragment> Class<T> pop(FragmentManager manager, Class<T> target) {
        // Flag 0 pops every entry above the most recent one named after target, leaving that entry
        // on top; if no entry has that name nothing is popped.
        manager.popBackStackImmediate(target.getSimpleName(), 0);
        return target;
    }


    //Replace
    public static  <T extends Fragment> Fragment replace(FragmentManager manager, int viewId, Class<T> target, Bundle bundle, Boolean back, MaterialSharedAxis enter, MaterialSharedAxis exit){
        FragmentTransaction transaction = manager.beginTransaction();
        String tagName = target.getSimpleName();
        Fragment fragment = manager.findFragmentByTag(tagName);
        if (fragment == null) {
            try {
                // A fragment already registered under the tag is reused with its previous state
                // instead of creating a new instance.
                fragment = target.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment != null) {
            fragment.setEnterTransition(enter);
            fragment.setExitTransition(exit);
            if (bundle != null && !bundle.isEmpty()) {
                Bundle existBundle = fragment.getArguments();
                if (existBundle != null) {
                    existBundle.putAll(bundle);
                } else {
                    fragment.setArguments(bundle);
                }
            }
            // replace removes every fragment currently added to viewId before adding this one.
            transaction.replace(viewId, fragment, tagName);
            if (back) {
                transaction.addToBackStack(tagName);
            }
            transaction.commitAllowingStateLoss();
        }
        // Null when no fragment was found under the tag and instantiation failed, in which case
        // nothing was committed.
        return fragment;
    }

}
