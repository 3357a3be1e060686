/*
 * Shows the intercepted notifications held by NotifyDataManager in a swipeable list and lets the
 * user dismiss one row by swipe or tap, or all rows with the action button, which then shows a
 * completion view with recommendations. refreshList copies the manager's intercepted list into the
 * adapter and appends a footer row whose id is emptyEntityId. Each removal path deletes the entity
 * from both the manager and the adapter while holding listLock. Once only the footer is left,
 * showEmptyState picks between an empty-list view and a permission view. The pageState field (0 to
 * 4) records which of these screens is showing, and getPageCode turns it into the code sent with
 * each analytics PageEvent.
 */
package com.ralrobex.spaceplus.notify.intercept;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.base.view.complete.CompleteViewNew;
import com.ralrobex.spaceplus.base.view.complete.CompletionListener;
import com.ralrobex.spaceplus.base.view.statescalebtn.StateScaleButton;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.notify.util.NotifyPermissionUtils;
import com.ralrobex.spaceplus.notify.data.NotifyDataManager;
import com.ralrobex.spaceplus.notify.data.model.NotifyEntity;
import com.ralrobex.spaceplus.notify.guide.NotifyGuideActivity;
import com.ralrobex.spaceplus.notify.setting.SettingActivity;
import com.ralrobex.spaceplus.notify.view.MenuCreator;
import com.ralrobex.spaceplus.notify.view.OnMenuOpenListener;
import com.ralrobex.spaceplus.notify.view.SwipeMenu;
import com.ralrobex.spaceplus.notify.view.SwipeMenuItem;
import com.ralrobex.spaceplus.notify.view.SwipeMenuListView;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.ViewAnimUtils;
import com.tcl.framework.log.NLog;
import com.tcl.framework.notification.NotificationCenter;
import com.tcl.mig.commonframework.common.annotation.ViewInject;
import com.tcl.mig.commonframework.config.DebugConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll-listener methods are empty; the item-click listener opens the tapped notification
 * after its row slides out.
 */
public class NotifyInterceptActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Static, so it is shared by every instance; getPageId returns "" in place of null.
     */
    public static String pageId;
    @ViewInject(id = R.id.h7)
    RelativeLayout listContainer;
    @ViewInject(id = R.id.h_)
    StateScaleButton actionButton;
    @ViewInject(id = R.id.h9)
    SwipeMenuListView notifyListView;
    MenuItem settingItem;
    MenuItem feedbackItem;
    NotifyInterceptAdapter adapter;
    /**
     * Set by the action button so a second tap cannot start another clear-all. It is reset only in
     * onNewIntent, and while it is set onActivityResult skips reloading the list.
     */
    boolean actionPending;
    /**
     * Marks the footer row appended by refreshList. Click and swipe handlers ignore rows with this
     * id, and a list holding only this row counts as empty.
     */
    int emptyEntityId = -1000;
    /**
     * Posts the staggered dismiss animations; onDestroy removes all of its pending callbacks.
     */
    Handler handler = new Handler();
    /**
     * Set to true each time a single row is removed after its slide animation.
     */
    volatile boolean entityRemoved;
    boolean firstLoad = true;
    private static final String TAG = NotifyInterceptActivity.class.getSimpleName();
    private ImageView linkImage;
    private ArrayList<RecommendDisplayBean> recommendations;
    /**
     * 0 = empty view with access, 1 = permission view, 2 = list shown, 3 = completion with
     * recommendations, 4 = completion without. getPageCode maps these to page codes.
     */
    private int pageState;
    @ViewInject(id = R.id.hc)
    private CompleteViewNew completeView;
    /**
     * A constant variable, so it can serve as a case label in onActivityResult; openSettings
     * starts its activity with it.
     */
    private final int settingRequestCode = 1;

    /**
     * Both are inflated lazily from ViewStubs by showEmptyState and stay null until an empty state
     * is first shown.
     */
    private View emptyStateView;
    private View noPermissionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at);
        setPageTitle(R.string.sr);
        getTitleBar().setBackVisible(true);
        getTitleBar().setTitleVisible(true);
        // The adapter must exist before refreshList fills it, so this order is required.
        initListView();
        refreshList();
        registerNotifier();
        // Stays hidden until a clear-all finishes and showCompleteView reveals it.
        completeView.setVisibility(View.GONE);
        actionButton.setOnClickListener(this);
        // getPageCode reads the pageState that refreshList has just set, so the code is 7006 for a
        // list, or 7004 or 7005 for an empty state.
        PageEvent event = new PageEvent(getPageId(), getPageCode(), "", "1");
        DataReporter.getInstance().report(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String key = intent.getStringExtra("notifyKey");
            // Acts only when the extra "notifyKey" equals "1" (ignoring case) and a clear-all is
            // pending. It then restores the list screen, turns refresh back on, reloads, and
            // allows the action button again.
            if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("1")) {
                if (actionPending) {
                    completeView.setVisibility(View.GONE);
                    settingItem.setVisible(true);
                    notifyListView.setRefresh(true);
                    adapter.setRefresh(true);
                    refreshList();
                    actionPending = false;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the new-intercept flag on both pause and resume so it does not stay set while the
        // user views the list.
        if (NotifyDataManager.getInstance().hasNewIntercept(context)) {
            NotifyDataManager.getInstance().setNewIntercept(context, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Clearing first keeps repeated menu creation from adding duplicate items. The two
        // references are kept so showCompleteView and onNewIntent can hide or show the setting
        // item.
        menu.clear();
        getMenuInflater().inflate(R.menu.i, menu);
        settingItem = menu.findItem(R.id.a31);
        feedbackItem = menu.findItem(R.id.a32);
        return true;
    }

    private void initListView() {
        adapter = new NotifyInterceptAdapter(this);
        notifyListView.setAdapter(adapter);
        notifyListView.setOnItemClickListener(this);
        // Each swipe menu gets exactly one item, so index 0 in the click listener below is the
        // only case.
        notifyListView.setMenuCreator(new MenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem cleanItem = new SwipeMenuItem(
                        NotifyInterceptActivity.this);
                cleanItem.setBackground(new ColorDrawable(Color.rgb(233,
                        235, 248)));
                cleanItem.setWidth(ResourceUtils.dp2px(98.5f));
                cleanItem.setIcon(R.drawable.m3);
                menu.addMenuItem(cleanItem);

            }

        });
        notifyListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The position is bounds-checked because earlier removals can shrink the
                        // data, and the footer row is skipped.
                        if (adapter.getData() != null && position < adapter.getData()
                                .size()) {
                            NotifyEntity entity = adapter.getData().get(position);
                            if (entity != null && entity.id == emptyEntityId) {
                                break;
                            }
                            animateItem(position, true);

                            // Refresh is turned off when the swiped row is the last child.
                            if (position - notifyListView.getFirstVisiblePosition() == notifyListView.getChildCount() - 1) {
                                notifyListView.setRefresh(false);
                                adapter.setRefresh(false);
                            }
                        }
                        break;
                }
            }
        });

        // Opening a menu passes its open flag as the direction: true slides the row out to the
        // left, false to the right. The row is removed either way.
        notifyListView.setOnOpenMenuListener(new OnMenuOpenListener() {
            @Override
            public void onMenuOpen(int position, boolean open) {
                animateItem(position, open);
            }
        });

        notifyListView.setViewTouch(new SwipeMenuListView.ViewTouch() {
            @Override
            public void pull(int position, boolean isPull) {
                // Refresh is off during a pull and back on at release, followed by a redraw.
                if (isPull) {
                    notifyListView.setRefresh(false);
                    adapter.setRefresh(false);
                } else {
                    notifyListView.setRefresh(true);
                    adapter.setRefresh(true);
                    adapter.notifyDataSetChanged();
                }
            }

        });
        notifyListView.setOnScrollListener(this);
    }

    /**
     * Slides one row out. When the 200 ms animation ends, the entity is deleted from the manager
     * and the adapter. If the row is off screen, the list is only redrawn and nothing is removed.
     */
    private void animateItem(final int position, boolean leftAnim) {
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the same lock as refreshList, so a reload and a removal never interleave on
                // the adapter's list.
                synchronized (listLock) {
                    // Bounds are checked again because the data may have changed during the
                    // animation.
                    if (adapter.getData() != null && position < adapter.getData().size()) {
                        entityRemoved = true;
                        NotifyEntity entity = adapter.getData().get(position);
                        NotifyDataManager.getInstance().removeNotify(entity);
                        adapter.getData().remove(position);
                        notifyListView.setRefresh(true);
                        adapter.setRefresh(true);
                        adapter.notifyDataSetChanged();
                        // For example, [A, footer] becomes [footer] after A is removed; the size
                        // is 1 and the only row is the footer, so the empty state replaces the
                        // list.
                        if ((adapter.getData() != null)
                                && (adapter.getData().size() == 1)) {
                            NotifyEntity lastRow = adapter.getData().get(0);
                            if (lastRow != null
                                    && lastRow.id == emptyEntityId) {
                                showEmptyState();
                            }
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // The child index is the adapter position minus the first visible position; for example,
        // position 7 with 5 first visible gives child 2.
        View view = notifyListView.getChildAt(position - notifyListView.getFirstVisiblePosition());
        if (view != null) {
            if (leftAnim) {
                ViewAnimUtils.slideOutLeft(view, listener, 200);
                // Event value "5" marks a left slide and "6" a right slide.
                PageEvent event = new PageEvent(getPageId(), "7006", "5", "2");
                DataReporter.getInstance().report(event);
            } else {
                ViewAnimUtils.slideOutRight(view, listener, 200);
                PageEvent event = new PageEvent(getPageId(), "7006", "6", "2");
                DataReporter.getInstance().report(event);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.h_:
                // actionPending blocks repeated taps until onNewIntent resets it.
                if (!actionPending) {
                    actionPending = true;
                    animateVisibleItems();
                    PageEvent event = new PageEvent(getPageId(), "7006", "4", "2");
                    DataReporter.getInstance().report(event);
                }
                break;
            // R.id.yj is the link image inside the permission view; showEmptyState wires it to
            // this listener.
            case R.id.yj: {
                openSettings();
                PageEvent event = new PageEvent(getPageId(), "7005", "4", "2");
                DataReporter.getInstance().report(event);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (R.id.a31 == item.getItemId()) {//设置
            openSettings();
            PageEvent event = new PageEvent(getPageId(), getPageCode(), "1", "2");
            DataReporter.getInstance().report(event);
            result = true;
        } else if (R.id.a32 == item.getItemId()) {//反馈
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.setAction("FEEDBACK_NOTIFY_ACTION");
            ActivityUtils.startActivity(this, intent);
            // The feedback page's static fromPage is set from the current pageState.
            FeedbackActivity.fromPage = getPageCode();
            String action;
            // Reports "3" when the completion view with recommendations is showing, and "2"
            // otherwise.
            if (pageState == 3) {
                action = "3";
            } else {
                action = "2";
            }
            PageEvent event = new PageEvent(getPageId(), getPageCode(), action, "2");
            DataReporter.getInstance().report(event);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * 打开拦截设置页；未获得通知权限时打开权限引导页
     */
    private void openSettings() {
        // The static fromPage is set on whichever class is launched. The request code lets
        // onActivityResult reload the list when the user returns.
        Class activityClass = SettingActivity.class;
        if (!NotifyPermissionUtils.hasNotifyPermission(this)) {
            activityClass = NotifyGuideActivity.class;
            NotifyGuideActivity.fromPage = getPageCode();
        } else {
            SettingActivity.fromPage = getPageCode();
        }
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("from", NotifyInterceptActivity.class.getSimpleName());
        ActivityLauncher.startActivityForResult(this, intent, settingRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case settingRequestCode:
                // resultCode is ignored. Returning from settings reloads the list, so, for
                // example, a newly granted permission can swap the permission view for the list,
                // unless a clear-all is pending.
                if (!actionPending) {
                    refreshList();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the notifier and drops pending staggered dismiss runnables so none of them
        // run after destruction.
        unregisterNotifier();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != completeView) {
            completeView.setIDataReport(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackClicked() {
        String clickType;
        // Back from a completion state (3 or 4) reports "1", and back from any other state reports
        // "3". The activity finishes in every case.
        if (pageState == 3 || pageState == 4) {
            clickType = "1";
        } else {
            clickType = "3";
        }
        PageEvent event = new PageEvent(getPageId(), getPageCode(), clickType, "2");
        DataReporter.getInstance().report(event);
        finish();
        return true;
    }

    @Override
    protected void reportPageTime() {
        super.reportPageTime();
        // Adds a stay-time event on top of whatever the base class reports.
        PageTimeEvent event = new PageTimeEvent(getPageId(), getPageCode(), String.valueOf(getStayTime()));
        DataReporter.getInstance().report(event);
    }

    public List loadRecommendations(int notifyCount) {
        // Compares with the threshold minus one. With a threshold of 5, a count of 4 gives state 3
        // and the recommendation list, while a count of 3 gives state 4 and an empty list. The
        // result is also kept in the recommendations field, which showCompleteView reads.
        if (notifyCount >= NotifyDataManager.getInstance().getRecommendThreshold(this) - 1) {
            pageState = 3;
            recommendations = RecommendManager.getInstance().getRecommendList();
        } else {
            recommendations = new ArrayList<>();
            pageState = 4;
        }
        return recommendations;
    }

    final Object listLock = new Object();

    /**
     * With entries present, the adapter data becomes every entry plus the footer, so n entries
     * give n+1 rows and pageState becomes 2. Otherwise the empty state is shown.
     */
    final void refreshList() {
        synchronized (listLock) {
            List<NotifyEntity> entityList = NotifyDataManager.getInstance().getInterceptedList();
            if (entityList != null && entityList.size() > 0) {
                pageState = 2;
                listContainer.setVisibility(View.VISIBLE);
                if (noPermissionView != null) {
                    noPermissionView.setVisibility(View.GONE);
                }
                if (emptyStateView != null) {
                    emptyStateView.setVisibility(View.GONE);
                }
                // The manager's list is copied into the adapter's own list and is never assigned
                // to it, so removing adapter rows does not touch the manager's list directly.
                adapter.getData().clear();
                adapter.getData().addAll(entityList);
                adapter.getData().add(createFooterEntity());
                adapter.notifyDataSetChanged();
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Hides the list and both state views, then shows exactly one of them, based on notification
     * access and the two switch flags.
     */
    final void showEmptyState() {
        listContainer.setVisibility(View.GONE);
        boolean hasNotifyAccess = NotifyDataManager.getInstance().isNotifyAccessEnabled(this);
        boolean switchBlocked = NotifyDataManager.getInstance().isSwitchBlocked();
        boolean switchDisabled = NotifyDataManager.getInstance().isSwitchDisabled();
        if (noPermissionView != null) {
            noPermissionView.setVisibility(View.GONE);
        }
        if (emptyStateView != null) {
            emptyStateView.setVisibility(View.GONE);
        }
        // Equivalent to access && (!blocked || disabled). For example, access with blocked=true
        // and disabled=false leads to the permission view, and no access always does.
        if ((hasNotifyAccess && !switchBlocked) ||
                (hasNotifyAccess && switchDisabled)) {
            pageState = 0;
            // A ViewStub leaves the hierarchy once inflated, so its id is not found again; the
            // cached reference is reused instead.
            if (emptyStateView == null) {
                View view = findViewById(R.id.ha);
                if (view != null) {
                    ViewStub stub = (ViewStub) view;
                    emptyStateView = stub.inflate();
                }
            }
            emptyStateView.setVisibility(View.VISIBLE);
        } else {
            pageState = 1;
            if (noPermissionView == null) {
                View view = findViewById(R.id.hb);
                if (view != null) {
                    ViewStub stub = (ViewStub) view;
                    noPermissionView = stub.inflate();
                }
            }
            noPermissionView.setVisibility(View.VISIBLE);
            // The link image opens settings through onClick.
            linkImage = (ImageView) noPermissionView.findViewById(R.id.yj);
            linkImage.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotifyDataManager.getInstance().hasNewIntercept(context)) {
            NotifyDataManager.getInstance().setNewIntercept(context, false);
        }
    }

    final void showCompleteView() {
        settingItem.setVisible(false);
        completeView.setVisibility(View.VISIBLE);
        // The stored count is read before it is incremented, so the first clear-all sees 0 and
        // later ones see the number of earlier completions.
        int notifyCount = NotifyDataManager.getInstance().getCleanCount();
        loadRecommendations(notifyCount);
        completeView.setmCommands(recommendations);
        completeView.setIDataReport(completeCallback);
        completeView.setVisibility(View.VISIBLE);
        completeView.setTypeFrom(201);
        completeView.show(getContentRoot());
        NotifyDataManager.getInstance().setCleanCount(notifyCount + 1);
    }

    /**
     * Only a click leading to JunkActivity is handled; it tags that page with 7007 and reports the
     * click.
     */
    CompletionListener completeCallback = new CompletionListener() {
        @Override
        public void onRecommendShow(List<RecommendDisplayBean> recommendDisplayBeans) {
        }

        @Override
        public void onRecommendClick(Class destClass) {
            if (destClass == JunkActivity.class) {
                JunkActivity.fromPage = "7007";
                PageEvent event = new PageEvent("7006", "7007", "2", "2");
                DataReporter.getInstance().report(event);
            }
        }
    };

    /**
     * Built with this activity and subscribed under the "notifyInterEvent" key in onCreate, then
     * unsubscribed under the same key in onDestroy.
     */
    private NotifyInterceptSubscriber notifyReceiver = new NotifyInterceptSubscriber(this);

    private void registerNotifier() {
        NotificationCenter.defaultCenter().subscriber("notifyInterEvent",
                notifyReceiver);
    }

    private void unregisterNotifier() {
        NotificationCenter.defaultCenter().unsubscribe("notifyInterEvent",
                notifyReceiver);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A tap slides the row left. At the end of the animation the row is removed the same way
        // as in animateItem, and only then is the notification opened. A null view means nothing
        // happens.
        if (adapter != null && adapter.getData() != null && position < adapter.getData().size()) {
            final NotifyEntity entity = adapter.getData().get(position);
            if (entity != null && entity.id == emptyEntityId) {
                return;
            }
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    synchronized (listLock) {
                        if (adapter.getData() != null && position < adapter.getData().size()) {
                            entityRemoved = true;
                            // The entity is read again inside the lock, at the same position.
                            NotifyEntity entity = adapter.getData().get(position);
                            NotifyDataManager.getInstance().removeNotify(entity);
                            adapter.getData().remove(position);
                            notifyListView.setRefresh(true);
                            adapter.setRefresh(true);
                            adapter.notifyDataSetChanged();
                            if ((adapter.getData() != null)
                                    && (adapter.getData().size() == 1)) {
                                NotifyEntity lastRow = adapter.getData().get(0);
                                if (lastRow != null
                                        && lastRow.id == emptyEntityId) {
                                    showEmptyState();
                                }
                            }
                            openNotification(position, entity);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            if (view != null) {
                ViewAnimUtils.slideOutLeft(view, listener, 200);
            }
        }
    }

    /**
     * Sends the notification's PendingIntent. If it is absent or sending throws, the app's
     * launcher activity is started instead.
     */
    private void openNotification(int position, NotifyEntity entity) {
        if (null != entity) {
            if (DebugConfig.isDebug()) {
                NLog.v(TAG, "点击信息包名：" + entity.packageName + ",标题：" + entity.title);
            }
            if (null != entity.pendingIntent) {
                try {
                    entity.pendingIntent.send();
                } catch (Exception e) {
                    launchApp(entity.packageName);
                }
            } else {
                launchApp(entity.packageName);
            }
        }
    }

    /**
     * Any failure is caught and only logged in debug builds, so nothing starts. This covers a
     * package that is not installed, or a launcher query with no match, where next() throws.
     */
    private void launchApp(String packageName) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    packageName,
                    0);

            // Asks for the MAIN/LAUNCHER activities inside that package and starts the first one
            // returned.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(info.packageName);


            List<ResolveInfo> resolveInfoList = getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);

            ResolveInfo resolveinfo = resolveInfoList.iterator().next();

            if (DebugConfig.isDebug()) {
                NLog.v(TAG, "包名:" + packageName);
            }
            if (resolveinfo != null) {
                packageName = resolveinfo.activityInfo.packageName;

                String className = resolveinfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the target app in its own task rather than on top of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName(packageName, className);
                intent.setComponent(componentName);
                startActivity(intent);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug())
                NLog.e(TAG, "Throwable包名:" + packageName);
        }
    }

    /**
     * Every field other than id keeps its default value; the id alone identifies the footer.
     */
    private NotifyEntity createFooterEntity() {
        NotifyEntity entity = new NotifyEntity();
        entity.id = emptyEntityId;
        return entity;
    }

    /**
     * Dismisses each visible child, delaying child i by i*100 ms. With positions 3 to 7 visible,
     * five children start at 0, 100, 200, 300 and 400 ms. Only the last child gets
     * animationEndListener, so the clear-all finishes once, after its 200 ms animation.
     */
    private void animateVisibleItems() {
        int firstVisible = notifyListView.getFirstVisiblePosition();
        int lastVisible = notifyListView.getLastVisiblePosition();
        for (int i = 0; i <= lastVisible - firstVisible; i++) {
            View view = notifyListView.getChildAt(i);
            final int index = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (index == (lastVisible - firstVisible)) {
                        ViewAnimUtils.dismiss(view, animationEndListener, 200);
                    } else {
                        ViewAnimUtils.dismiss(view, null, 200);
                    }
                }
            }, i * 100);
        }
    }

    /**
     * Clears the manager's store and the adapter, footer included, then hides the list and shows
     * the completion view. actionPending stays true until onNewIntent.
     */
    Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            NotifyDataManager.getInstance().clearNotifies();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            listContainer.setVisibility(View.GONE);
            showCompleteView();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public static String getPageId() {
        if (pageId == null) {
            pageId = "";
        }
        return pageId;
    }

    /**
     * Any pageState outside 0 to 4 gives "".
     */
    private String getPageCode() {
        String pageCode = "";
        switch (pageState) {
            case 0:
                pageCode = "7004";
                break;
            case 1:
                pageCode = "7005";
                break;
            case 2:
                pageCode = "7006";
                break;
            case 3:
                pageCode = "7007";
                break;
            case 4:
                pageCode = "7008";
                break;
        }
        return pageCode;
    }
}
