/*
 * Inflates the layout a subclass names and fills its annotated view fields before the fragment
 * returns the view, so the fields are ready in onViewCreated.
 */
package com.ralrobex.spaceplus.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of the app's fragments: shows the layout of getLayoutId() and fills the annotated
 * view fields before onViewCreated.
 */
public abstract class SpaceFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container gives the layout params; attach is false because the fragment manager adds
        // the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The walk stops at the support Fragment class, whose name starts with android., so only
        // the app's fragment classes are scanned.
        BaseActivity.injectViews(this, view);
        return view;
    }
}
