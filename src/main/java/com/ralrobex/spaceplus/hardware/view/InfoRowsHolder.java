/*
 * Fills a nine-row title/value list from a PageInfo carried as the second element of the first
 * Pair in the bound list. The constructor finds each row layout by its own id, then finds the
 * title and value views inside it. bindData copies the items onto the rows in order. Rows 7 and 8
 * are hidden when their value is empty, and the other rows are written whenever the bind gets that
 * far.
 */
package com.ralrobex.spaceplus.hardware.view;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.hardware.base.BaseHolder;
import com.ralrobex.spaceplus.hardware.model.InfoItem;
import com.ralrobex.spaceplus.hardware.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoRowsHolder extends BaseHolder {
    private LinearLayout row1Layout;
    private TextView row1Title;
    private TextView row1Value;
    private LinearLayout row2Layout;
    private TextView row2Title;
    private TextView row2Value;
    private LinearLayout row3Layout;
    private TextView row3Title;
    private TextView row3Value;
    private LinearLayout row4Layout;
    private TextView row4Title;
    private TextView row4Value;
    private LinearLayout row5Layout;
    private TextView row5Title;
    private TextView row5Value;
    private LinearLayout row6Layout;
    private TextView row6Title;
    private TextView row6Value;
    private LinearLayout row7Layout;
    private TextView row7Title;
    private TextView row7Value;
    private LinearLayout row8Layout;
    private TextView row8Title;
    private TextView row8Value;
    private LinearLayout row9Layout;
    private TextView row9Title;
    private TextView row9Value;

    public InfoRowsHolder(View rootView, Context context) {
        super(rootView, context);
        row1Layout = (LinearLayout) rootView.findViewById(R.id.rw);
        // Every row reuses the child ids s5 and s6, so the lookup must be done inside the row
        // layout; searching from rootView would return the first row's views each time.
        row1Title = (TextView) row1Layout.findViewById(R.id.s5);
        row1Value = (TextView) row1Layout.findViewById(R.id.s6);

        row2Layout = (LinearLayout) rootView.findViewById(R.id.rx);
        row2Title = (TextView) row2Layout.findViewById(R.id.s5);
        row2Value = (TextView) row2Layout.findViewById(R.id.s6);

        row3Layout = (LinearLayout) rootView.findViewById(R.id.ry);
        row3Title = (TextView) row3Layout.findViewById(R.id.s5);
        row3Value = (TextView) row3Layout.findViewById(R.id.s6);

        row4Layout = (LinearLayout) rootView.findViewById(R.id.rz);
        row4Title = (TextView) row4Layout.findViewById(R.id.s5);
        row4Value = (TextView) row4Layout.findViewById(R.id.s6);

        row5Layout = (LinearLayout) rootView.findViewById(R.id.s0);
        row5Title = (TextView) row5Layout.findViewById(R.id.s5);
        row5Value = (TextView) row5Layout.findViewById(R.id.s6);

        row6Layout = (LinearLayout) rootView.findViewById(R.id.s1);
        row6Title = (TextView) row6Layout.findViewById(R.id.s5);
        row6Value = (TextView) row6Layout.findViewById(R.id.s6);

        row7Layout = (LinearLayout) rootView.findViewById(R.id.s2);
        row7Title = (TextView) row7Layout.findViewById(R.id.s5);
        row7Value = (TextView) row7Layout.findViewById(R.id.s6);

        row8Layout = (LinearLayout) rootView.findViewById(R.id.s3);
        row8Title = (TextView) row8Layout.findViewById(R.id.s5);
        row8Value = (TextView) row8Layout.findViewById(R.id.s6);

        row9Layout = (LinearLayout) rootView.findViewById(R.id.s4);
        row9Title = (TextView) row9Layout.findViewById(R.id.s5);
        row9Value = (TextView) row9Layout.findViewById(R.id.s6);
    }

    @Override
    public void bindData(Object data) {
        List<Pair> dataHolders = (List<Pair>) data;
        // Each early return leaves the rows showing whatever an earlier bind set.
        if (dataHolders == null || dataHolders.size() == 0) {
            return;
        }

        Pair holder = dataHolders.get(0);
        // A null first pair also stops the bind, and later pairs are not examined.
        if (holder == null) {
            return;
        }

        // holder.second is cast to PageInfo; a null items list returns early too.
        PageInfo pageInfo = (PageInfo) holder.second;
        if (pageInfo == null || pageInfo.items == null) {
            return;
        }

        // Copies the items so the indexing below works on its own list.
        List<InfoItem> items = new ArrayList<>(pageInfo.items);
        // Fewer than nine items writes nothing at all; items beyond the ninth are ignored.
        if (items.size() < 9) {
            return;
        }
        // Item i goes to row i+1; rows 1–6 and 9 are set even when their title or value is empty.
        row1Title.setText(items.get(0).title);
        row1Value.setText(items.get(0).value);

        row2Title.setText(items.get(1).title);
        row2Value.setText(items.get(1).value);

        row3Title.setText(items.get(2).title);
        row3Value.setText(items.get(2).value);

        row4Title.setText(items.get(3).title);
        row4Value.setText(items.get(3).value);

        row5Title.setText(items.get(4).title);
        row5Value.setText(items.get(4).value);

        row6Title.setText(items.get(5).title);
        row6Value.setText(items.get(5).value);

        // TextUtils.isEmpty treats null and "" alike, so a missing value hides row 7 rather than
        // showing a bare title.
        if (!TextUtils.isEmpty(items.get(6).value)) {
            row7Layout.setVisibility(View.VISIBLE);
            row7Title.setText(items.get(6).title);
            row7Value.setText(items.get(6).value);
        } else {
            row7Layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(items.get(7).value)) {
            row8Layout.setVisibility(View.VISIBLE);
            row8Title.setText(items.get(7).title);
            row8Value.setText(items.get(7).value);
        } else {
            row8Layout.setVisibility(View.GONE);
        }

        // Row 9's visibility is never changed here.
        row9Title.setText(items.get(8).title);
        row9Value.setText(items.get(8).value);
    }
}
