package com.ralrobex.spaceplus.junk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.BigFilePathBrowseActivity;
import com.ralrobex.spaceplus.junk.BigFileProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The big files found: tick and delete them, or tap one to browse its folder.
 */
public class BigFileListFragment extends Fragment {
    final List<File> files = new ArrayList<>();
    final List<File> checked = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView emptyView;

    public static BigFileListFragment newInstance(List<File> files) {
        BigFileListFragment fragment = new BigFileListFragment();
        if (files != null) {
            fragment.files.addAll(files);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.junk_big_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.junk_empty);
        ListView list = (ListView) view.findViewById(R.id.junk_list);
        adapter = new BaseAdapter() {
            public int getCount() {
                return files.size();
            }

            public Object getItem(int position) {
                return files.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_big_row, parent, false);
                }
                final File file = files.get(position);
                ((TextView) row.findViewById(R.id.junk_name)).setText(BigFileProcessor.getFileName(file));
                ((TextView) row.findViewById(R.id.junk_size)).setText(BigFileProcessor.getFileSize(file));
                CheckBox box = (CheckBox) row.findViewById(R.id.junk_check);
                box.setOnCheckedChangeListener(null);
                box.setChecked(checked.contains(file));
                box.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        checked.add(file);
                    } else {
                        checked.remove(file);
                    }
                });
                row.findViewById(R.id.junk_name).setOnClickListener(v -> BigFilePathBrowseActivity.start(getActivity(), file));
                return row;
            }
        };
        list.setAdapter(adapter);
        view.findViewById(R.id.junk_delete).setOnClickListener(v -> deleteChecked());
        showEmpty();
        return view;
    }

    void deleteChecked() {
        for (File file : checked) {
            if (file.delete()) {
                files.remove(file);
            }
        }
        checked.clear();
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    private void showEmpty() {
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
