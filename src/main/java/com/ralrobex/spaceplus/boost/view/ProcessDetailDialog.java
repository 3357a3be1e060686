/*
 * Dialog showing one process's name, memory size and icon, with two buttons. Stop closes the
 * dialog and passes the model to the listener. Whitelist closes the dialog, stores the package in
 * ProcessFilter's whitelist, unticks the row if one was given, and then tells the listener. The
 * item view and listener are optional; set them before the buttons are tapped.
 */
package com.ralrobex.spaceplus.boost.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.adapter.ProcessItemView;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.util.ProcessFilter;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.image.AppIconLoader;

/**
 * A process's details with two actions: stop it now, or put it on the whitelist (which also
 * unticks its row).
 */
public class ProcessDetailDialog extends Dialog {

    /** Told which action the user took. */
    public interface ProcessDetailActionListener {
        void onStop(ProcessModel model);

        void onAdd2Whitelist(ProcessModel model);
    }

    private final ProcessModel model;
    private ProcessItemView itemView;
    private ProcessDetailActionListener listener;

    public ProcessDetailDialog(Context context, ProcessModel model) {
        super(context);
        this.model = model;
    }

    public void setItemView(ProcessItemView itemView) {
        this.itemView = itemView;
    }

    public void setListener(ProcessDetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_process_detail);
        setTitle(model.getAppName());
        ((TextView) findViewById(R.id.boost_detail_size)).setText(getContext().getString(R.string.boost_detail_memory,
                SizeFormatter.formatSize(model.getMemorySize())));
        AppIconLoader.getInstance().loadIcon((ImageView) findViewById(R.id.boost_detail_icon), model.getPkgName(), true);
        findViewById(R.id.boost_detail_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the listener may open other UI
                // straight away.
                dismiss();
                if (listener != null) {
                    listener.onStop(model);
                }
            }
        });
        findViewById(R.id.boost_detail_whitelist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The whitelist is written here whether or not a listener is set, and before the
                // listener is told, so the listener already sees the updated list.
                ProcessFilter.setWhitelisted(model.getPkgName(), true);
                // Only unticks when a row was supplied and the process is currently selected; an
                // unselected row is left alone.
                if (itemView != null && model.isSelected()) {
                    itemView.setChecked(false);
                }
                if (listener != null) {
                    listener.onAdd2Whitelist(model);
                }
            }
        });
    }
}
