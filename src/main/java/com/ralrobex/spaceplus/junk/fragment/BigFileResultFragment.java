package com.ralrobex.spaceplus.junk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.view.CustomLoading;

/**
 * Shows the big-file scan in progress (type 1).
 */
public class BigFileResultFragment extends Fragment {
    private CustomLoading loading;

    public static BigFileResultFragment newInstance(int type) {
        return new BigFileResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.junk_big_scanning, container, false);
        loading = (CustomLoading) view.findViewById(R.id.junk_loading);
        loading.loading();
        return view;
    }

    /** Ends the spinner. */
    public void stop() {
        if (loading != null) {
            loading.stop();
        }
    }
}
