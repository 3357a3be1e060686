package com.ralrobex.spaceplus.base.view.complete;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.ad.ADContentBean;
import com.ralrobex.spaceplus.ad.ADContentBinder;
import com.ralrobex.spaceplus.ad.ADContentFullscreenBean;
import com.ralrobex.spaceplus.ad.ADContentFullscreenBinder;
import com.ralrobex.spaceplus.ad.ADInstallBean;
import com.ralrobex.spaceplus.ad.ADInstallBinder;
import com.ralrobex.spaceplus.ad.ADInstallFullscreenBean;
import com.ralrobex.spaceplus.ad.ADInstallFullscreenBinder;
import com.ralrobex.spaceplus.ad.AdLoader;
import com.ralrobex.spaceplus.ad.BoostResultHeadView;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Result page of the boost and the notification cleaner: what was cleaned, then the cards.
 */
public class CompleteViewNew extends LinearLayout {
    /** typeFrom of the boost page; the notification cleaner passes 201. */
    public static final int TYPE_BOOST = 101;

    private final BoostResultHeadView headView;
    private final RecyclerView listView;
    private List<RecommendDisplayBean> mCommands;
    private CompletionListener dataReport;
    private int typeFrom;
    private boolean hidden;
    private boolean nothingCleaned;
    private String mCleanedValue;
    private String mCleanedUnit;
    private String boostInfo;

    public CompleteViewNew(Context context) {
        this(context, null);
    }

    public CompleteViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.complete_view, this);
        headView = (BoostResultHeadView) findViewById(R.id.complete_head);
        headView.setImageResourceId(R.drawable.complete_rec_icon);
        listView = (RecyclerView) findViewById(R.id.complete_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataReport != null) {
                    dataReport.onResultCardClick();
                }
            }
        });
    }

    public void setmCommands(List<RecommendDisplayBean> commands) {
        mCommands = commands;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }

    public void setIDataReport(CompletionListener dataReport) {
        this.dataReport = dataReport;
    }

    /**
     * hidden keeps the head out of sight; nothingCleaned (or no cleaned size set) shows the page's
     * "done" text instead of the cleaned size.
     */
    public void setResultState(boolean hidden, boolean nothingCleaned) {
        this.hidden = hidden;
        this.nothingCleaned = nothingCleaned;
    }

    public void setmCleanedValue(String value) {
        mCleanedValue = value;
    }

    public void setmCleanedUnit(String unit) {
        mCleanedUnit = unit;
    }

    public void setBoostInfo(String info) {
        boostInfo = info;
    }

    /** Shows the result inside root (adding this view there if it has no parent yet). */
    public void show(View root) {
        if (getParent() == null) {
            ((ViewGroup) root).addView(this);
        }
        setVisibility(VISIBLE);
        showResult(true);
    }

    /**
     * Fills the head and the cards; with animate the page fades in.
     */
    public void showResult(boolean animate) {
        headView.setVisibility(hidden ? GONE : VISIBLE);
        if (nothingCleaned || mCleanedValue == null) {
            headView.setTitle(getResources().getString(typeFrom == TYPE_BOOST
                    ? R.string.complete_boost_done : R.string.complete_clean_done));
            headView.setDescription("");
        } else {
            headView.setTitle(mCleanedValue + " " + mCleanedUnit);
            headView.setDescription(boostInfo == null ? "" : boostInfo);
        }

        List<RecommendDisplayBean> cards = new ArrayList<RecommendDisplayBean>();
        if (mCommands != null) {
            cards.addAll(mCommands);
        }
        if (cards.isEmpty()) {
            // A page without recommendations shows its loaded ad alone, in the fullscreen form.
            RecommendDisplayBean ad = AdLoader.getAdBean(typeFrom == TYPE_BOOST
                    ? RecommendManager.AD_UNIT_BOOST : RecommendManager.AD_UNIT, 1);
            if (ad != null) {
                cards.add(ad);
            }
        }
        List<Object> items = new ArrayList<Object>(cards);
        HeaderRecyclerAdapter adapter = new HeaderRecyclerAdapter(items);
        adapter.register(RecommendDisplayBean.class, new RecommendBinder(getContext(), dataReport));
        adapter.register(ADContentBean.class, new ADContentBinder());
        adapter.register(ADInstallBean.class, new ADInstallBinder());
        adapter.register(ADContentFullscreenBean.class, new ADContentFullscreenBinder());
        adapter.register(ADInstallFullscreenBean.class, new ADInstallFullscreenBinder());
        listView.setAdapter(adapter);

        if (dataReport != null && mCommands != null) {
            dataReport.onCleanCompleted();
            dataReport.onItemsReady(cards);
            StringBuilder ids = new StringBuilder();
            boolean hasAd = false;
            for (RecommendDisplayBean bean : cards) {
                ids.append(ids.length() > 0 ? "," : "").append(CompletionListener.cardId(bean));
                hasAd |= bean instanceof ADContentBean || bean instanceof ADInstallBean;
            }
            dataReport.onCardsShown(ids.toString());
            if (!hasAd) {
                dataReport.onAdNoShow("5");
            }
        }
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(500).start();
        }
    }

    /** Back to the empty, hidden page. */
    public void reset() {
        mCommands = null;
        mCleanedValue = null;
        mCleanedUnit = null;
        boostInfo = null;
        listView.setAdapter(null);
        setVisibility(GONE);
    }
}
