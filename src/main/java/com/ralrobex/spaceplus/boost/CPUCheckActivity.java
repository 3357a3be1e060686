/*
 * Runs a CPU cooling screen and then shows a completion page with the result and recommendations.
 * onCreate reads the temperature extra and checks how long ago the last cooling was recorded in
 * CpuEngine.CpuTempMonitor. A recent cooling goes straight to the completion fragment. Otherwise
 * startCooling inflates the fan view, picks a random drop, animates the background and the
 * temperature text, and schedules MSG_FANS_STOP. When the fans end, onCoolingFinished stores the
 * drop, shows the fragment and sets the activity result. pageState, shared by the analytics calls,
 * the unit subscriber and the listeners, records which page code applies, and the paused flag
 * keeps callbacks from touching the UI while the activity is paused.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.MathUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.ad.AdLoader;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.CpuEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.base.view.complete.CompleteFragment;
import com.ralrobex.spaceplus.base.view.complete.CompleteItem;
import com.ralrobex.spaceplus.base.view.complete.CompletionListener;
import com.ralrobex.spaceplus.base.view.complete.HeadAnimView;
import com.ralrobex.spaceplus.boost.engine.CpuEngine;
import com.ralrobex.spaceplus.boost.view.cooling.FansView2;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.notification.NotificationCenter2;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyManager;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.CpuFahrenheitDisplayBean;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.tcl.framework.log.NLog;
import com.tcl.framework.notification.NotificationCenter;
import com.tcl.framework.notification.TopicSubscriber;
import com.tcl.mig.commonframework.config.DebugSwitch;

import java.util.ArrayList;
import java.util.List;

public class CPUCheckActivity extends BaseActivity {

  	/**
  	 * Static, so all instances share it, and it is read by every PageEvent built here. getPageId
  	 * turns a null value into "" in the field itself.
  	 */
  	public static String pageId;
	  public static String cpuSource;

    /**
     * Reads the current CPU temperature at launch time and passes it as the "cpu_temp" extra,
     * which readTempExtra reads back in onCreate.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CPUCheckActivity.class);
        intent.putExtra("cpu_temp", CpuEngine.CpuTempMonitor.getCpuTemp());
        
        ActivityLauncher.start(activity, intent);
    }
    
    /**
     * Resolved once when the class loads. It is the final background and theme colour after the
     * cooling animation and on the result page.
     */
    static final int normalColor = ResourceUtils.getColor(R.color.dj);
    
    View backgroundView;
    FrameLayout containerLayout;
    
    private FansView2 fansView;
    View inflatedView;
    private ValueAnimator colorAnimator;
    TextView valueText;
    private ValueAnimator textAnimator;
    private TextView unitText;
    
    /**
     * Always 0 or above after readTempExtra. Zero means no reading: no text animation runs, the
     * drop is 0 and getCpuLevel reports "4".
     */
    private int cpuTemp;
    /**
     * Built with this activity. It receives MSG_FANS_STOP and runs showResult's posted work, and
     * onDestroy clears it so nothing queued runs after destruction.
     */
    private final CpuCheckHandler uiHandler = new CpuCheckHandler(this);
    
    /**
     * The drop in Celsius degrees. scoreDrop holds the same drop expressed in Fahrenheit.
     */
    int coolDrop;
    int scoreDrop;
    
    int pageState = 0;//页面状态，对应页面码 0:8001 1:8002 2:8003 3:8004 4:8005
    
    /**
     * Created only by showResult when a nonzero drop is shown, so it can be null in onDestroy.
     */
    ValueAnimator countdownAnimator;
    
    /**
     * Set by onPause and cleared by onResume. While it is true, animator callbacks skip their text
     * updates and the fan end listener does not call onCoolingFinished.
     */
    boolean paused = false; 
    
    CompleteFragment completionFragment;
    CompleteItem resultView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.ad);
    	
        setTitleRes(R.string.gm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        backgroundView = findViewById(R.id.fi);
        containerLayout = (FrameLayout) findViewById(R.id.fj);

        // Must run before anything that reads cpuTemp, such as getCpuLevel in the event below and
        // startCooling.
        readTempExtra();
        long now = System.currentTimeMillis();
        long timeSpanMills= now - CpuEngine.CpuTempMonitor.getLastCoolingTime();
        
        // Only a positive span under COOLED_MS (five minutes) counts as a recent cooling. A zero or
        // negative span, such as after the clock is set back, starts a new cooling.
        if(timeSpanMills > 0 && timeSpanMills < CpuEngine.CpuTempMonitor.COOLED_MS) { // 一定时间内已经降温
        	showCompleteFragment();
            // The countdown is measured against 60000 ms, not the COOLED_MS window above. A span
            // of 20000 gives 40 seconds left (state 3). A span of 90000 gives -30 (state 4).
            // Integer division truncates, so a span of 59500 gives 0 and also lands in state 4.
            int remainSeconds = (int)((60000L - timeSpanMills)/1000);
            if(remainSeconds > 0) {
            	pageState = 3;
                coolDrop = CpuEngine.CpuTempMonitor.getCoolDrop();
                scoreDrop = CpuEngine.CpuTempMonitor.getScoreDrop();
                showResult(false, remainSeconds, coolDrop, scoreDrop);
            } else {
            	pageState = 4;
                showResult(true, remainSeconds, 0, 0);
            }
            
        } else {//需要开始进行降温
            // Stage "1" marks a cooling that is about to begin; startCooling reports stage "3"
            // right after.
            CpuEvent event = new CpuEvent(CPUCheckActivity.getCpuSource(), "1", "", String.valueOf(cpuTemp), "", "", getCpuLevel());
            DataReporter.getInstance().report(event);
            startCooling();
        }
        // Reports page code "8001" on every entry, whichever state was chosen above.
        PageEvent event = new PageEvent(CPUCheckActivity.getPageId(), "8001", "", "1");
        DataReporter.getInstance().report(event);
        // The subscription lives until onDestroy, so a unit switch made elsewhere while this page
        // is open rewrites the result title.
        subscribeCpuUnit();
        AdLoader.loadAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }
    
    /**
     * Rebuilds the result title when the temperature unit is switched. It leaves the description
     * and countdown alone. The Fahrenheit branch also reports a "6" event for page 8004.
     */
    TopicSubscriber unitSubscriber = new TopicSubscriber() {
        @Override
        public void onEvent(String topic, Object message) {
            if(resultView != null) {
                // coolDrop is set by startAnimations, or from the last cooling on the recent-cooling
                // path. An already-cooled page keeps its title. Only coolDrop is tested here, not
                // scoreDrop.
                if(pageState == 4) {
                    resultView.setTitle(ResourceUtils.getString(R.string.rl));
                } else if(coolDrop == 0) {
                    resultView.setTitle(ResourceUtils.getString(R.string.gk));
                } else {
                    String title;
                    int degreeColor = ResourceUtils.getColor(R.color.so);
                    String dropStr;
                    int blueColor = Color.parseColor("#3678EF");
                    if(CpuEngine.CpuTempMonitor.getTempUnit() == 0) { //摄氏度
                        dropStr = coolDrop + ResourceUtils.getString(R.string.a2k);
                        title = "<html><body><font color=" + degreeColor + ">" + ResourceUtils.getString(R.string.gp) + 
                                "</font><font color=" + blueColor + ">" + dropStr + "</font></body></html>";
                    } else {//华氏度
                        dropStr = scoreDrop + ResourceUtils.getString(R.string.a2l);
                        title = "<html><body><font color=" + degreeColor + ">" + ResourceUtils.getString(R.string.gp) + 
                                "</font><font color=" + blueColor + ">" + dropStr + "</font></body></html>";
                        PageEvent event = new PageEvent(CPUCheckActivity.pageId, "8004", "6", "1");
                        DataReporter.getInstance().report(event);
                    } 
                    // Html.fromHtml turns the font tags into coloured spans, so the drop figure
                    // shows in blue after the label.
                    resultView.setTitle(Html.fromHtml(title));
                }
                // The fragment's adapter must be refreshed, because the new title on resultView is
                // not otherwise picked up by the list.
                if(completionFragment != null) {
                	completionFragment.refreshAdapter();
                }
            }
        }
    }; 

    /**
     * 第一阶段：启动风扇动画
     */
    private void startCooling() {
    	pageState = 2;
        CpuEvent event = new CpuEvent(CPUCheckActivity.getCpuSource(), "3", "", String.valueOf(cpuTemp), "", "", getCpuLevel());
        DataReporter.getInstance().report(event);
        
        initFansView();
        
        startAnimations();
        
        uiHandler.sendEmptyMessageDelayed(MSG_FANS_STOP, 4000L);
    }
    
    private void subscribeCpuUnit() {
        // Subscribes on the shared default center under the "space_cpu_unit_turn" topic.
        // unsubscribeCpuUnit must use the same topic and subscriber object.
        NotificationCenter.defaultCenter().subscriber("space_cpu_unit_turn", unitSubscriber);
    }
    
    private void unsubscribeCpuUnit() {
        NotificationCenter.defaultCenter().unsubscribe("space_cpu_unit_turn", unitSubscriber);
    }

    /**
     * 第二阶段：记录降温结果并显示完成页面
     */
    final void onCoolingFinished() {
        long now = System.currentTimeMillis();
        // Both timestamps get the same now value. The last cooling time is what onCreate later
        // subtracts from the clock.
        CpuEngine.CpuTempMonitor.setLastCoolingTime(now);
        CpuEngine.CpuTempMonitor.setCoolingRecordTime(now);
        
        NotificationCenter2.getInstance().update();
        
        CpuEngine.CpuTempMonitor.setCoolDrop(coolDrop);
        CpuEngine.CpuTempMonitor.setScoreDrop(scoreDrop);
        CpuEngine.CpuTempMonitor.setCooledTemp(cpuTemp - coolDrop);
        CpuEvent event = new CpuEvent(CPUCheckActivity.getCpuSource(), "4", "", String.valueOf(cpuTemp), "", String.valueOf(coolDrop), getCpuLevel());
        DataReporter.getInstance().report(event);
        
        pageState = 3;
        showCompleteFragment();
        // 60 seconds matches the 60000 ms reference onCreate uses to compute the remaining
        // countdown on a reopen.
        showResult(false, 60, coolDrop, scoreDrop);
        
        QuickNotifyManager.getInstance().refresh(this); 
        // Returns result code 1 with the list from CpuEngine.coolDown under "cpu_result" to
        // whichever activity started this one for a result.
        setResult(1, new Intent().putStringArrayListExtra("cpu_result", CpuEngine.coolDown(this)));
    }
    
    /**
     * Replaces whatever is in the container R.id.fj with a new CompleteFragment, wires the
     * completion listener into it, and builds a fresh resultView for showResult to fill.
     */
    private void showCompleteFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // When fm is null or isDestroyed() is true, nothing is added. completionFragment and resultView then
        // stay null, and showResult only resets the background.
        if(fm != null && !fm.isDestroyed()) {
            completionFragment = CompleteFragment.newInstance();
            completionFragment.setDisplayHelper(completionListener);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fj, completionFragment);
            // commit can throw once the activity state has been saved. The exception is swallowed
            // and logged only in debug builds, and resultView is still built.
            try{
                ft.commit();
            } catch(Exception e) {
                if (DebugSwitch.isDebug()) {
                    NLog.printStackTrace(e);
                }
            } 
            resultView = new CompleteItem();
            resultView.setColorRes(R.color.i6);
            resultView.setIconRes(R.drawable.k9);
        }
    }
    
    /**
     * The null check covers the recent-cooling path, where initFansView never runs and fansView
     * stays null.
     */
    final void stopFans() {
        if(fansView != null) {
            fansView.stop();
        }
    }
    
    /**
     * Fades only the texts that are currently visible, each over 500 ms. When cpuTemp is 0 the
     * value text may never have been shown.
     */
    final void fadeOutTexts() {
        if(valueText != null && valueText.getVisibility() == View.VISIBLE) {
            Animator valueFade = ObjectAnimator.ofFloat(valueText, "alpha", 1f, 0f);
            valueFade.setDuration(500);
            valueFade.start();
        }
        if(unitText != null && unitText.getVisibility() == View.VISIBLE) {
            Animator unitFade = ObjectAnimator.ofFloat(unitText, "alpha", 1f, 0f);
            unitFade.setDuration(500);
            unitFade.start();
        }
    }
    
    /**
     * Posted to uiHandler, so the body runs on a later pass of the main loop instead of inside
     * onCreate or the fan callback. The flags and counts are captured as final arguments at the
     * time of the call.
     */
    private void showResult(final boolean isAlreadyCooled, final int totalSeconds, final int drop, final int score) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if(backgroundView != null) {
                    backgroundView.setBackgroundColor(normalColor);
                }
                // Without a fragment, for example when the fragment manager was destroyed, only
                // the background colour is reset.
                if (completionFragment != null) {
                    setThemeColor(normalColor);
                    if(inflatedView != null) {
                        inflatedView.setVisibility(View.GONE);
                    }
                    if(isAlreadyCooled) {
                       resultView.setTitle(ResourceUtils.getString(R.string.rl));
                    } else if(drop == 0 || score == 0) {
                        resultView.setTitle(ResourceUtils.getString(R.string.gk));
                    } else {
                        String title;
                        int degreeColor = ResourceUtils.getColor(R.color.so);
                        String dropStr;
                        int blueColor = Color.parseColor("#3678EF");
                        if(CpuEngine.CpuTempMonitor.getTempUnit() == 0) { //摄氏度
                            dropStr = drop + ResourceUtils.getString(R.string.a2k);
                            title = "<html><body><font color=" + degreeColor + ">" + ResourceUtils.getString(R.string.gp) + 
                                            "</font><font color=" + blueColor + ">" + dropStr + "</font></body></html>";
                        } else {//华氏度
                            dropStr = score + ResourceUtils.getString(R.string.a2l);
                            title = "<html><body><font color=" + degreeColor + ">" + ResourceUtils.getString(R.string.gp) + 
                                            "</font><font color=" + blueColor + ">" + dropStr + "</font></body></html>";
                        }
                        resultView.setTitle(Html.fromHtml(title));
                        
                        resultView.setDescription(ResourceUtils.getString(R.string.gr, totalSeconds));
                        // Counts whole seconds down linearly over totalSeconds*1000 ms, so a value
                        // of 60 reaches 0 after 60000 ms at about one step per second.
                        countdownAnimator = ValueAnimator.ofInt(totalSeconds, 0);
                        countdownAnimator.setDuration(totalSeconds * 1000);
                        countdownAnimator.setInterpolator(new LinearInterpolator());
                        countdownAnimator.addUpdateListener(new AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Values produced while paused are dropped. The next update after
                                // onResume writes the current count.
                                if(!paused) {
                                    HeadAnimView headAnimView = completionFragment.getHeadView();
                                    if(headAnimView != null) {
                                        headAnimView.setDescription(ResourceUtils.getString(R.string.gr, animation.getAnimatedValue()));
                                    }
                                }
                            }
                        });
                        countdownAnimator.addListener(new AnimatorListenerAdapter() {
  
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if(!paused) {
                                    HeadAnimView headAnimView = completionFragment.getHeadView();
                                    if(headAnimView != null) {
                                        headAnimView.setTitle(ResourceUtils.getString(R.string.rl)); 
                                        headAnimView.setDescription("");
                                    }
                                }
                            }
                        });
                        countdownAnimator.start();
                    }
                    // Reveals the container again, which startAnimations hid while the fans ran.
                    containerLayout.setVisibility(View.VISIBLE);
                    
                    // The same CPU recommendation list is set on resultView and bound to the
                    // fragment, so both see identical items.
                    ArrayList<RecommendDisplayBean> recommendList = RecommendManager.getInstance().getRecommendList(RecommendManager.TYPE_CPU);
                    resultView.setItems(recommendList);
                    completionFragment.bindItems(resultView, recommendList, -1);
                }
            }
            
        });
    }
    
    /**
     * Inflates the fan layout from its stub, keeps it hidden until startAnimations shows it, and
     * grabs the fan and text views. If R.id.fk is not found, every field stays null and later
     * steps skip.
     */
    private void initFansView() {
        View viewStub = findViewById(R.id.fk);
        if(viewStub != null) {
            // The cast requires the view with id R.id.fk to be a ViewStub.
            inflatedView = ((ViewStub)viewStub).inflate();
            inflatedView.setVisibility(View.GONE);
            fansView = (FansView2) findViewById(R.id.xj);
            valueText = (TextView) findViewById(R.id.xl);
            unitText = (TextView) findViewById(R.id.xk);
            // The fan end is the only trigger for onCoolingFinished. If it fires while paused, the
            // completion step is skipped.
            fansView.setOnFansEndListener(new FansView2.OnFansEndListener(){
                @Override
                public void onEnd() {
                    if(!paused) {
                        onCoolingFinished();
                    }
                }
                	
            });
        }
    }
    
    private void readTempExtra() {
        // Defaults to 0 when the extra is absent, and negatives are clamped, so -5 becomes 0.
        cpuTemp = getIntent().getIntExtra("cpu_temp", 0);
        cpuTemp = cpuTemp > 0 ? cpuTemp:0;
    }
    
    /**
     * Returns early without choosing a drop when the fan layout was not inflated. Otherwise it
     * picks the drop, fades the background from R.color.di to normalColor over 2000 ms, and counts
     * the temperature text down over 3500 ms in the current unit.
     */
    private void startAnimations() {
        if(inflatedView == null){
            return;
        }
        if(containerLayout != null) {
            containerLayout.setVisibility(View.GONE);
        }
        // 按当前温度随机取降温幅度
        coolDrop = randomCoolDrop(cpuTemp);
        // Taken as the difference of the two converted temperatures, so it matches the end points
        // the Fahrenheit text animation uses.
        scoreDrop =  CpuEngine.CpuTempMonitor.toFahrenheit(cpuTemp) - CpuEngine.CpuTempMonitor.toFahrenheit(cpuTemp - coolDrop);
        if(backgroundView != null) {

            int fromColor = ResourceUtils.getColor(R.color.di);
            backgroundView.setBackgroundColor(fromColor);
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, normalColor);
            colorAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        backgroundView.setBackgroundColor(value);
                }
                
            });
            colorAnimator.setDuration(2000);
            colorAnimator.setInterpolator(new LinearInterpolator());
            colorAnimator.start();
        }

        // Skipped when cpuTemp is 0, so no zero-to-negative count is shown.
        if(valueText != null && cpuTemp != 0) {
            valueText.setVisibility(View.VISIBLE);
            valueText.setText(CpuEngine.CpuTempMonitor.formatTemp(cpuTemp)); 

            if(CpuEngine.CpuTempMonitor.getTempUnit() == 0) {
                // ofInt yields whole degrees; for cpuTemp 55 and a drop of 7 the text runs 55, 54
                // … 48.
                textAnimator = ValueAnimator.ofInt(cpuTemp, cpuTemp - coolDrop);
                textAnimator.addUpdateListener(new AnimatorUpdateListener() {
                    
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(!paused) {
                            String text = animation.getAnimatedValue() + ResourceUtils.getString(R.string.a2k);
                            valueText.setText(text);
                        }
                    }
                });
            } else {
                textAnimator = ValueAnimator.ofInt(CpuEngine.CpuTempMonitor.toFahrenheit(cpuTemp), CpuEngine.CpuTempMonitor.toFahrenheit(cpuTemp - coolDrop));
                textAnimator.addUpdateListener(new AnimatorUpdateListener() {
                    
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(!paused) {
                            String text = animation.getAnimatedValue() + ResourceUtils.getString(R.string.a2l);
                            valueText.setText(text);
                        }
                    }
                });
            }
            textAnimator.setDuration(3500);
            textAnimator.setInterpolator(new LinearInterpolator());
            textAnimator.start();
        }
        
        if(inflatedView != null) {
            inflatedView.setVisibility(View.VISIBLE);
        }
        
    }
    
    
    /**
     * Picks the drop from the same bands getCpuLevel uses: 2 or less gives 0, up to 40 gives 2–4,
     * 41–49 gives 4–6, and 50 or more gives 6–8, all inclusive. For example, 45 gives 4, 5 or 6.
     */
    private int randomCoolDrop(int cpuTemp) {
        return cpuTemp <= 2 ? 0:(cpuTemp <= 40 ? random(2, 4) : (cpuTemp < 50 ? random(4, 6) : random(6, 8))); 
    }

    /**
     * Both ends are inclusive, because nextInt(max - min + 1) returns 0 to max - min. For
     * random(2, 4), nextInt(3) gives 0–2, so the result is 2–4. A new Random is created on each
     * call.
     */
    private static int random(int min, int max) {
        return min + new java.util.Random().nextInt(max - min + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if(fansView != null) {
            fansView.resume();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if(fansView != null) {
            fansView.pause();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Drops the pending MSG_FANS_STOP and any posted showResult runnable first, so neither
        // runs against a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        if(fansView != null) {
            fansView.release();
        }
        if(colorAnimator != null) {
            colorAnimator.cancel();
        }
        if(textAnimator != null) {
            textAnimator.cancel();
        }
        if(countdownAnimator != null) {
            countdownAnimator.cancel();
        }
        // Without this, the default notification center would keep the subscriber, and through it
        // this activity, after destruction.
        unsubscribeCpuUnit();
        AdLoader.prefetchAds();
        super.onDestroy();
    }

    /**
     * The message code sent to uiHandler 4000 ms after cooling starts.
     */
    static final int MSG_FANS_STOP = 1;
    
    /**
     * Reports which recommendations were shown and which target was tapped. It does not launch
     * anything itself. It only sets the entry-source statics that the target activities read.
     */
    private CompletionListener completionListener = new CompletionListener() {
        @Override
        public void onItemsShown(List<RecommendDisplayBean> beans) {
            // One report and one shown-mark per Fahrenheit bean, so a duplicated bean is reported
            // twice.
            for(int i = 0; i < beans.size(); i ++) {
                RecommendDisplayBean bean = beans.get(i);
                if(bean instanceof CpuFahrenheitDisplayBean) {
                  CpuEngine.CpuTempMonitor.onFahrenheitRecommendShown();

                    PageEvent event = new PageEvent(CPUCheckActivity.pageId, "8004", "5", "1");
                    DataReporter.getInstance().report(event);
                }
            }
        }

        @Override
        public void onItemClicked(Class aClass) { 
            String pageCode = null ;
            // Only the result states 3 and 4 map to a page code. Clicks in any other state return
            // without reporting.
            switch (pageState) {
            case 3:
                pageCode = "8004";
                break;
            case 4:
                pageCode = "8005";
                break;
            default:
                break;
            }
            if(pageCode == null) {
                return;
            }
            // Only AppMgrActivity and JunkActivity are tracked. Other classes are ignored.
            if(aClass != null) {
                if(aClass.equals(AppMgrActivity.class)) {
                    AppMgrActivity.entrySource = pageCode;
                    PageEvent event = new PageEvent(CPUCheckActivity.pageId, pageCode, "3", "2");
                    DataReporter.getInstance().report(event);
                } else if(aClass.equals(JunkActivity.class)){
                    JunkActivity.entrySource = pageCode;
                    JunkActivity.entryType = "11";
                    PageEvent event = new PageEvent(CPUCheckActivity.pageId, pageCode, "2", "2");
                    DataReporter.getInstance().report(event);
                }
            }
        }
    };
    
    @Override
    public boolean onNavigateBack() {
        PageEvent event = new PageEvent(CPUCheckActivity.getPageId(), getPageCode(), "1", "2");
        DataReporter.getInstance().report(event);
        // getPageId never returns null, so this equals call cannot throw on an unset pageId.
        if(getPageId().equals("1002")) {
            MainActivity.sourcePageCode = getPageCode();
        }
        finish();
        return true;
    }
    
    @Override
    protected void onPageExit() {
        super.onPageExit();
        // The stay time comes from the base activity, and the page code reflects the state at the
        // time of exit.
        PageTimeEvent event = new PageTimeEvent(getPageId(), getPageCode(), String.valueOf(getStayTime()));
        DataReporter.getInstance().report(event);
    }
    
    public static String getPageId() {
        if(pageId == null) {
          pageId = "";
        } 
        return pageId;
    }
    
    /**
     * Maps each of the five states to the codes listed beside the pageState field. Any other value
     * gives "".
     */
    private String getPageCode() {
      String pageCode = "";
      switch (pageState) {
          case 0:
              pageCode = "8001";
              break;
          case 1:
              pageCode = "8002";
              break;
          case 2:
              pageCode = "8003";
              break;
          case 3:
              pageCode = "8004";
              break;
          case 4:
              pageCode = "8005";
              break;
          default:
              break;
      }
      return pageCode;
    }
    
    /**
     * Like getPageId, it writes "" back into the static field when it was null.
     */
    public static String getCpuSource() {
        if(cpuSource == null) {
            cpuSource = "";
          } 
          return cpuSource;
    }
    
    /**
     * Uses the same bands as randomCoolDrop, except that 0 maps to "4". Values 1–40 give "1",
     * 41–49 give "2", and 50 or more give "3"; e.g. 45 gives "2".
     */
    private String getCpuLevel() {
      return cpuTemp == 0 ? "4" : (cpuTemp <= 40 ? "1" : (cpuTemp < 50 ? "2" : "3"));
    }
    
}
