package com.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentManage_utils {

    /**
     * Tag of the fragment currently shown; null until one is added or found.
     */
    private String FragmentID;

    private FragmentManager manager;
    private FragmentTransaction transaction;
    public FragmentManage_utils(FragmentManager supportFragmentManager) {
        this.manager = supportFragmentManager;

    }

    /**
     * Each change needs a fresh transaction, since a committed one cannot be reused.
     */
    public  void beginTran() {
        transaction = manager.beginTransaction();
    }

    /**
     * 目标 Fragment 已存在时切换显示并返回 false，否则返回 true
     */
    public boolean manageFragmentExist(String toFragmentID) {
        if (manager.findFragmentByTag(toFragmentID) != null) {
            if (FragmentID == null) {
                // Restored by the manager after a recreate while this helper has no current tag:
                // hide the other restored fragments and make the asked one current.
                beginTran();
                for (Fragment other : manager.getFragments()) {
                    if (other != null && !toFragmentID.equals(other.getTag())) {
                        transaction.hide(other);
                    }
                }
                transaction.show(manager.findFragmentByTag(toFragmentID));
                FragmentID = toFragmentID;
                transaction.commit();
                return false;
            } else {
                // Asking for the fragment already shown does nothing but still returns false.
                if (!FragmentID.equals(toFragmentID)) {
                    beginTran();
                    transaction.hide(manager.findFragmentByTag(FragmentID));
                    transaction.show(manager.findFragmentByTag(toFragmentID));
                    FragmentID = toFragmentID;
                    transaction.commit();
                }
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Hides the current fragment, adds the new one under its tag and makes it current.
     */
    public  void manageFragmentInexistence(String toFragmentID, int containerViewId, Fragment fragment) {
        beginTran();
        if (FragmentID != null) {
            transaction.hide(manager.findFragmentByTag(FragmentID));
        }
        transaction.add(containerViewId, fragment, toFragmentID);
        FragmentID = toFragmentID;
        transaction.commit();
    }
}
