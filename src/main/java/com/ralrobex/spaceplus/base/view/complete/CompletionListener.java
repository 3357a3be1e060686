package com.ralrobex.spaceplus.base.view.complete;

import com.ralrobex.spaceplus.ad.ADContentBean;
import com.ralrobex.spaceplus.ad.ADContentFullscreenBean;
import com.ralrobex.spaceplus.ad.ADInstallBean;
import com.ralrobex.spaceplus.ad.ADInstallFullscreenBean;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;

import java.util.List;

/**
 * Callbacks of a completion page. The pages override different names for the same event, so each
 * dispatcher (onItemsReady, onCardsShown, onCardClick) calls every name; the rest do nothing here.
 */
public abstract class CompletionListener {

    /** The cards about to be shown. */
    public void onItemsReady(List<RecommendDisplayBean> items) {
        onItemsShown(items);
        onRecommendShow(items);
        for (RecommendDisplayBean bean : items) {
            onRecommendLoaded(bean);
        }
    }

    /** The cards are on screen; ids are the card ids joined by commas. */
    public void onCardsShown(String ids) {
        onScrollLoaded(ids);
        onCardExposured(ids);
        onCardVisible(ids);
        onScrollExpose(ids);
    }

    /** A card was tapped at the given list position. */
    public void onCardClick(RecommendDisplayBean bean, int position) {
        onItemClicked(bean.target);
        onRecommendClick(bean.target);
        String id = cardId(bean);
        if (bean instanceof ADContentBean || bean instanceof ADInstallBean) {
            onAdClick(id, position);
            if (bean instanceof ADInstallBean) {
                onAdInstall(id);
            }
        } else if (RecommendManager.TYPE_BOOST.equals(id)) {
            onMemroyCardClick(id);
        } else if (RecommendManager.TYPE_SUPER_BOOST.equals(id)) {
            onBoostCardClick(id);
        } else if (RecommendManager.TYPE_JUNK.equals(id)) {
            onCleanCardClick(id);
        } else if (RecommendManager.TYPE_APP_MANAGER.equals(id)) {
            onAppCardClick(id);
        } else {
            onReviewCardClick(id);
        }
    }

    /** Card id of a bean: its type, or 4 / 5 / 6 for install, content and fullscreen ads. */
    public static String cardId(RecommendDisplayBean bean) {
        if (bean instanceof ADContentFullscreenBean || bean instanceof ADInstallFullscreenBean) {
            return "6";
        } else if (bean instanceof ADContentBean) {
            return "5";
        } else if (bean instanceof ADInstallBean) {
            return "4";
        }
        return bean.type;
    }

    public void onItemsShown(List<RecommendDisplayBean> items) {
    }

    public void onRecommendShow(List<RecommendDisplayBean> items) {
    }

    public void onRecommendLoaded(RecommendDisplayBean bean) {
    }

    public void onItemClicked(Class target) {
    }

    public void onRecommendClick(Class target) {
    }

    public void onScrollLoaded(String cardIds) {
    }

    public void onCardExposured(String cardIds) {
    }

    public void onCardVisible(String cardIds) {
    }

    public void onScrollExpose(String cardIds) {
    }

    public void onCleanCompleted() {
    }

    public void onResultCardClick() {
    }

    public void onAdClick(String cardId, int clickPos) {
    }

    public void onAdInstall(String cardId) {
    }

    /** The page asked for an ad card and none was loaded. */
    public void onAdNoShow(String cardId) {
    }

    public void onReviewCardClick(String cardId) {
    }

    public void onBoostCardClick(String cardId) {
    }

    public void onCleanCardClick(String cardId) {
    }

    public void onMemroyCardClick(String cardId) {
    }

    public void onAppCardClick(String cardId) {
    }
}
