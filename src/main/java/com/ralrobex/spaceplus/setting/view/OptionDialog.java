/*
 * Shows NotifyOption values in a single-choice list dialog built in code. Set it up in order:
 * construct it, chain setTitleText and setOptions, then show it. The pre-checked row marks the
 * current choice. A tap reports the option and its position to the listener, then closes the
 * dialog.
 */
package com.ralrobex.spaceplus.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrobex.spaceplus.setting.notifysetting.model.NotifyOption;

import java.util.List;

/**
 * A single-choice list of options; a pick tells the OptionSelectListener and closes the dialog.
 */
public class OptionDialog extends Dialog {

    /**
     * The dialog's whole content. It is made in the constructor, so setOptions can fill it at any
     * time before showing.
     */
    private final ListView listView;

    public OptionDialog(Context context) {
        super(context);
        listView = new ListView(context);
        // Single choice mode makes the radio-button layout draw only one checked row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(listView);
    }

    public OptionDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public OptionDialog setOptions(final List<NotifyOption> options, int checkedIndex,
            final OptionSelectListener listener) {
        // Each row's text is the option's toString(), as ArrayAdapter renders it.
        listView.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice, options));
        // Marks the current choice. For example, checkedIndex 2 shows the third row selected when
        // the dialog opens.
        listView.setItemChecked(checkedIndex, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must not be null. It runs before dismiss(), so it still sees the
                // dialog open.
                listener.onOptionSelected(options.get(position), position);
                dismiss();
            }
        });
        return this;
    }
}
