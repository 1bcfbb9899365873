/*
 * Shows a monitored person's ECG waveform, heart and respiratory rates and other readings,
 * replaying server samples on their own timeline rather than the moment they arrive.
 * requestEcgData polls the server with the last seen record id, and parseCheckData splits each
 * record's "time:value" strings into per-metric lists. The first parsed int sample fixes a
 * server-to-local clock offset. A 50 ms handler tick in dispatchPendingData advances each list
 * only once a sample's timestamp plus that offset has passed, updates the views, and asks for the
 * next batch when the non-waveform lists are drained. Rows are found through an id-to-position map
 * that setupDetectionViews fills, and a finish flag on the newest record stops polling and closes
 * the screen.
 */
package com.zaltavia.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zaltavia.android.R;
import com.zaltavia.android.adapter.DetectionInfoAdapter;
import com.zaltavia.android.adapter.ValueAdapter;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.CheckData;
import com.zaltavia.android.entity.CheckDataBPEntity;
import com.zaltavia.android.entity.CheckDataEntity;
import com.zaltavia.android.entity.CheckDataFloatEntity;
import com.zaltavia.android.entity.CheckEcgDataEntity;
import com.zaltavia.android.entity.DetectionEntity;
import com.zaltavia.android.entity.StakeholderEcgEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.network.NetworkErrorKt;
import com.zaltavia.android.utils.AppLog;
import com.zaltavia.android.utils.AppUtils;
import com.zaltavia.android.utils.AppUtils2;
import com.zaltavia.android.views.EcgView;
import com.zaltavia.android.views.RespiratoryCheckingRealTimeSurfaceView;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 利益相关人 - 心电监测页面
 *
 */
@Route(path = "/app/ecg_stakeholder")
public class StakeholderEcgActivity extends BaseActivity {

    // ========== UI 控件 ==========
    /** 心电波形绘制视图 */
    private EcgView ecgView;
    /** 监测人姓名 */
    private TextView userNameText;
    /** 返回竖屏 */
    private ImageView turnPortraitButton;

    /** 呼吸数值文本 */
    private TextView respiratoryValueText;
    /** 心率数值文本 */
    private TextView ecgValueText;
    /** 心率数值上限 */
    private TextView maxText;
    /** 心率数值下限 */
    private TextView minText;
    /** 呼吸数值上限 */
    private TextView respiratoryMaxText;
    /** 呼吸数值下限 */
    private TextView respiratoryMinText;

    /** 心率标题文本 */
    private TextView ecgTitleText;
    /** 呼吸标题文本 */
    private TextView respiratoryTitleText;

    /** 自定义监测数据列表 */
    private RecyclerView detectionRecycler;

    /** 呼吸波形绘制视图 */
    private RespiratoryCheckingRealTimeSurfaceView respiratoryView;

    /** 容器布局 */
    public LinearLayout containerLayout;

    // ========== 数据 ==========
    /** 详情的监测配置列表 */
    private ArrayList<DetectionEntity.DetectionInfo> detections;

    /** 列表显示的监测配置 */
    private ArrayList<DetectionEntity.DetectionInfo> visibleDetections;

    private ValueAdapter valueAdapter;

    /** 监测项目及数据的内部Adapter */
    private DetectionInfoAdapter detectionAdapter;

    /** 被监测者的uid */
    @Autowired
    public String uid;

    /** 被监测人的姓名 */
    private String userName;

    /**
     * Heart-rate bounds parsed from config entry 0; the tick compares each reading against them
     * inclusively to pick the text color.
     */
    private int ecgMaxValue;
    private int ecgMinValue;
    /** 心率数值颜色 */
    private int ecgColor;

    /** 呼吸数据模块的最大值 */
    private int respiratoryMax;
    /** 呼吸数据模块的最小值 */
    private int respiratoryMin;
    /** 呼吸数值颜色 */
    private int respiratoryColor;


    // ========== 动态数据缓存 ==========
    /** 当前展示的整型监测数据 */
    public CheckDataEntity currentEntity;
    /**
     * Latest blood-pressure and float samples the tick has looked at; like currentEntity, they are
     * set to the head sample even before it is due.
     */
    public CheckDataBPEntity currentBpEntity;
    public CheckDataFloatEntity currentFloatEntity;
    /** 当前保存的心电波形数据 */
    public CheckEcgDataEntity currentEcgEntity;
    private final String tag = "ECGTag";
    private final String parseTag = "ECGParseTag";
    /**
     * Handler message codes: MSG_TICK runs the display tick, MSG_TIMEOUT re-issues the data
     * request, and MSG_POLL re-arms the tick after an empty response.
     */
    private final int MSG_TICK = 100;
    private final int MSG_TIMEOUT = 200;
    private final int MSG_POLL = 300;
    /**
     * Local time minus the server timestamp of the first int sample parsed; 0 means not yet set.
     * Example: local 1,000,500 against sample 1,000,000 gives 500, so a sample stamped 1,000,200
     * becomes due once local time passes 1,000,700.
     */
    private long timeOffsetMillis = 0;
    /**
     * Sent with every request; parseCheckData replaces it with the id of the last record in each
     * parsed batch.
     */
    private String lastDataId ="0";
    /**
     * Gates all the work in dispatchPendingData; until the first usable response or a MSG_POLL,
     * the tick only reschedules itself.
     */
    private boolean running = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TICK:
                    dispatchPendingData();
                    break;
                case MSG_TIMEOUT:
                    requestEcgData();
                    break;
                // Arrives one second after an empty response; clearing dataFinished lets the next
                // drained tick request again, and running starts the tick if it was still off.
                case MSG_POLL:
                    dataFinished = false;
                    running = true;
                    break;
            }
        }
    };
    /**
     * Next waveform chunk to draw; the sample lists are only appended to, so every index only
     * moves forward.
     */
    private int ecgIndex = 0;
    private ArrayList<CheckEcgDataEntity> ecgEntities = new ArrayList<>();
    /**
     * Set once a drained tick has fired a request, so later drained ticks wait instead of
     * requesting again; it is cleared by a parsed response, an error or MSG_POLL.
     */
    private boolean dataFinished = false;

    /**
     * Each metric keeps an append-only sample list and the index of its next sample not yet shown;
     * a tick shows at most one sample per metric.
     */
    public int heartRateIndex = 0;
    public ArrayList<CheckDataEntity> heartRateEntities = new ArrayList<>();
    public int rrIndex = 0;
    public ArrayList<CheckDataEntity> rrEntities = new ArrayList<>();
    public int temperatureIndex = 0;
    public ArrayList<CheckDataFloatEntity> temperatureEntities = new ArrayList<>();
    public int volumeIndex = 0;
    public ArrayList<CheckDataEntity> volumeEntities = new ArrayList<>();
    public int emgIndex = 0;
    public ArrayList<CheckDataEntity> emgEntities = new ArrayList<>();
    public int respiratoryIndex = 0;
    public ArrayList<CheckDataEntity> respiratoryEntities = new ArrayList<>();
    public int verticalAngleIndex = 0;
    public ArrayList<CheckDataEntity> verticalAngleEntities = new ArrayList<>();
    public int skinIndex = 0;
    public ArrayList<CheckDataEntity> skinEntities = new ArrayList<>();
    public int bpIndex = 0;
    public ArrayList<CheckDataBPEntity> bpEntities = new ArrayList<>();
    public int oxygenIndex = 0;
    public ArrayList<CheckDataEntity> oxygenEntities = new ArrayList<>();
    /**
     * Detection id, parsed as an int, mapped to its row in visibleDetections; the tick uses it to
     * find the row a metric writes to, and a metric whose id has no row is consumed without
     * display.
     */
    private Map<Integer, Integer> idToPosition = new HashMap<>();

    // ========== 生命周期 ==========

    @Override
    public int getLayoutId() {
        // Tablets get their own layout; bindEvents and setupDetectionViews make the same check for
        // point length and row layouts.
        if (AppUtils2.INSTANCE.isTablet(this)) {
            return R.layout.activity_stakeholder_ecg2_pad;
        } else {
            return R.layout.activity_stakeholder_ecg2;
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void initView() {
        // Reads the config list, uid and name from the intent, builds the display from the passed
        // config or fetches it, then starts polling and the tick.
        detections = new ArrayList<>();
        visibleDetections = new ArrayList<>();

        Intent intent = getIntent();
        if (intent.hasExtra("data")) {
            detections.addAll(intent.getParcelableArrayListExtra("data"));
        }

        // The plain intent extra replaces the router-injected uid when present.
        if (intent.hasExtra("uid")) {
            uid = intent.getStringExtra("uid");
        }

        if (intent.hasExtra("userName")) {
            userName = intent.getStringExtra("userName");
            userNameText.setText("监测人:" + userName);
        }

        // setupDetectionViews needs at least three entries; with none passed, the config is
        // fetched and applied in the callback.
        if (detections.size() > 0) {
            setupDetectionViews();
        } else {
            loadDetectionConfig();
        }

        // The request and the first tick start together; the tick only reschedules until a
        // response sets running.
        requestEcgData();
        dispatchPendingData();
    }

    @Override
    public void initData() {
        turnPortraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void bindEvents() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .navigationBarColor(R.color.black)
                .init();
        // Keeps the screen on while the waveform plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ecgView = findViewById(R.id.ecg_view);
        if (AppUtils2.INSTANCE.isTablet(this)) {
            ecgView.setDrawOnePointLength(1);
        } else {
            ecgView.setDrawOnePointLength(2);
        }
        containerLayout = findViewById(R.id.ll_container);
        detectionRecycler = findViewById(R.id.rv_detection);

        respiratoryView = findViewById(R.id.respiratory_view);
        respiratoryValueText = findViewById(R.id.tv_respiratory_value);
        ecgValueText = findViewById(R.id.tv_ecg_value);
        maxText = findViewById(R.id.tv_max);
        minText = findViewById(R.id.tv_min);
        respiratoryMaxText = findViewById(R.id.tv_respiratory_max);
        respiratoryMinText = findViewById(R.id.tv_respiratory_min);
        ecgTitleText = findViewById(R.id.tv_title_ecg);
        respiratoryTitleText = findViewById(R.id.tv_respiratory);

        turnPortraitButton = findViewById(R.id.iv_turn_portrait);

        userNameText = findViewById(R.id.tv_user_name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks, timeouts, polls and the delayed finish, so none of them runs
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 波形：下标不越界时，按服务端时间加时间偏移与当前本地时间对比，到时后送入 EcgView。【心电】
     * 其它：各指标逐条展示，到时才更新，保证是按照时间来展示，而非实时数据。
     * 全部展示完后请求下一批数据，并每 50ms 重新调度。
     */
    private void dispatchPendingData() {
        if (running) {
            // 先显示所有获取的人体数据
            CheckEcgDataEntity entity;
            CheckDataEntity entity2;
            CheckDataFloatEntity floatEntity;
            CheckDataBPEntity bpEntity;
            // At most one chunk goes to EcgView per 50 ms tick, so a backlog of due chunks drains
            // at 20 chunks per second.
            if (ecgIndex < ecgEntities.size()) {
                entity = ecgEntities.get(ecgIndex);
                currentEcgEntity = entity;
                // Positive once local time exceeds the server timestamp shifted by
                // timeOffsetMillis; e.g. with offset 500, a chunk stamped 2,000 is drawn after
                // local 2,500, and until then it stays at the same index.
                long value = (System.currentTimeMillis()) - entity.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    ecgIndex++;
                    ecgView.setData(entity.getValues());
                }
            }
            if (heartRateIndex < heartRateEntities.size()) {
                entity2 = heartRateEntities.get(heartRateIndex);
                currentEntity = entity2;

                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    heartRateIndex++;
                    ecgValueText.setText(String.valueOf(entity2.getValue()));
                    AppLog.debugWithTag(tag, "心率 : " + entity2.getValue());
                    // The bounds are inclusive: with 60..100, a reading of 100 keeps the config
                    // color and 101 turns red.
                    if (entity2.getValue() >= ecgMinValue && entity2.getValue() <= ecgMaxValue) {
                        ecgValueText.setTextColor(ecgColor);
                    } else {
                        ecgValueText.setTextColor(getResources().getColor(R.color.general_red));
                    }
                }

            }

            if (respiratoryIndex < respiratoryEntities.size()) {
                entity2 = respiratoryEntities.get(respiratoryIndex);
                currentEntity = entity2;
                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    respiratoryIndex++;
                    // Respiratory samples feed both the scrolling wave and the number beside it.
                    respiratoryView.setData(entity2.getValue());
                    respiratoryValueText.setText(String.valueOf(entity2.getValue()));
                    AppLog.debugWithTag(tag, "呼吸速率 : " + entity2.getValue());
                    if (entity2.getValue() >= respiratoryMin && entity2.getValue() <= respiratoryMax) {
                        respiratoryValueText.setTextColor(respiratoryColor);
                    } else {
                        respiratoryValueText.setTextColor(getResources().getColor(R.color.general_red));
                    }
                }
            }


            // The remaining metrics update list rows; the index still advances when idToPosition
            // has no row for the metric's id.
            Integer position;
            if (rrIndex < rrEntities.size()) {
                entity2 = rrEntities.get(rrIndex);
                currentEntity = entity2;
                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    rrIndex++;
                    AppLog.debugWithTag(tag, "rr : " + entity2.getValue());
                    // The RR series is written to the row whose id is 101, which
                    // setupDetectionViews may also have pre-filled from the Bluetooth manager.
                    position = idToPosition.get(101);
                    if (position != null) {
                        visibleDetections.get(position).setValue(String.valueOf(entity2.getValue()));
                        detectionAdapter.notifyItemChanged(position);
                    }
                }
            }
            if (temperatureIndex < temperatureEntities.size()) {
                floatEntity = temperatureEntities.get(temperatureIndex);
                currentFloatEntity = floatEntity;
                long value = (System.currentTimeMillis()) - floatEntity.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    temperatureIndex++;
                    AppLog.debugWithTag(tag, "TEMPERATURE : " + floatEntity.getValue());
                    position = idToPosition.get(107);
                    if (position != null) {
                        visibleDetections.get(position).setValue(String.valueOf(floatEntity.getValue()));
                        detectionAdapter.notifyItemChanged(position);
                    }
                }
            }
            if (volumeIndex < volumeEntities.size()) {
                entity2 = volumeEntities.get(volumeIndex);
                currentEntity = entity2;
                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    volumeIndex++;
                    AppLog.debugWithTag(tag, "VOLUME : " + entity2.getValue());
                    position = idToPosition.get(104);
                    if (position != null) {
                        visibleDetections.get(position).setValue(String.valueOf(entity2.getValue()));
                        detectionAdapter.notifyItemChanged(position);
                    }
                }
            }
            if (emgIndex < emgEntities.size()) {
                entity2 = emgEntities.get(emgIndex);
                currentEntity = entity2;
                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    emgIndex++;
                    AppLog.debugWithTag(tag, "EMG : " + entity2.getValue());
                    position = idToPosition.get(109);
                    if (position != null) {
                        visibleDetections.get(position).setValue(String.valueOf(entity2.getValue()));
                        detectionAdapter.notifyItemChanged(position);
                    }
                }
            }
            if (verticalAngleIndex < verticalAngleEntities.size()) {
                entity2 = verticalAngleEntities.get(verticalAngleIndex);
                currentEntity = entity2;
                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    verticalAngleIndex++;
                    AppLog.debugWithTag(tag, "V_ANGLE : " + entity2.getValue());
                    position = idToPosition.get(108);
                    if (position != null) {
                        visibleDetections.get(position).setValue(String.valueOf(entity2.getValue()));
                        detectionAdapter.notifyItemChanged(position);
                    }
                }
            }
            if (skinIndex < skinEntities.size()) {
                entity2 = skinEntities.get(skinIndex);
                currentEntity = entity2;
                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    skinIndex++;
                    AppLog.debugWithTag(tag, "SKIN_CONDUCTIVITY : " + entity2.getValue());
                    position = idToPosition.get(106);
                    if (position != null) {
                        visibleDetections.get(position).setValue(String.valueOf(entity2.getValue()));
                        detectionAdapter.notifyItemChanged(position);
                    }
                }
            }
            // Blood pressure follows the same due-time rule, but the row changes only when the
            // value splits into exactly four parts.
            if (bpIndex < bpEntities.size()) {
                bpEntity = bpEntities.get(bpIndex);
                currentBpEntity = bpEntity;
                long value = System.currentTimeMillis() - bpEntity.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    bpIndex++;
                    AppLog.debugWithTag(tag, "BLOOD_PRESSURE : " + bpEntity.getValue());
                    position = idToPosition.get(113);
                    if (position != null) {
                        // The value is '|'-separated and shown as its second part over its first,
                        // e.g. "80|120|7|9" displays "120/80".
                        String[] vals = bpEntity.getValue().split("\\|");
                        if (vals != null && vals.length == 4) {
                            visibleDetections.get(position).setValue(vals[1] + "/" + vals[0]);
                            detectionAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
            if (oxygenIndex < oxygenEntities.size()) {
                entity2 = oxygenEntities.get(oxygenIndex);
                currentEntity = entity2;
                long value = (System.currentTimeMillis()) - entity2.getTimestamp() - timeOffsetMillis;
                if (value > 0) {
                    oxygenIndex++;
                    AppLog.debugWithTag(tag, "BLOOD_OXYGEN : " + entity2.getValue());
                    position = idToPosition.get(112);
                    if (position != null) {
                        visibleDetections.get(position).setValue(String.valueOf(entity2.getValue()));
                        detectionAdapter.notifyItemChanged(position);
                    }
                }
            }
            // The waveform list is not part of this check, so ECG chunks still queued never hold
            // back the next request.
            if (heartRateIndex >= heartRateEntities.size()
                    && respiratoryIndex >= respiratoryEntities.size()
                    && rrIndex >= rrEntities.size()
                    && temperatureIndex >= temperatureEntities.size()
                    && volumeIndex >= volumeEntities.size()
                    && emgIndex >= emgEntities.size()
                    && verticalAngleIndex >= verticalAngleEntities.size()
                    && skinIndex >= skinEntities.size()
                    && bpIndex >= bpEntities.size()
                    && oxygenIndex >= oxygenEntities.size()) {
                if (!dataFinished) {
                    AppLog.debug("所有index都大于size");
                    dataFinished = true;
                    // Drops the pending 60 s retry, because requestEcgData schedules a new one.
                    handler.removeMessages(MSG_TIMEOUT);
                    requestEcgData();
                }
            }
        }
        // Rescheduled on every run, whatever the state, so the tick keeps going until onDestroy or
        // the finish path clears the handler.
        handler.sendEmptyMessageDelayed(MSG_TICK, 50);
    }

    /**
     * Appends each record's samples to the per-metric lists in record order and keeps the last
     * record's id for the next request; indexes are untouched, so new samples queue behind ones
     * not yet shown.
     */
    private void parseCheckData(List<CheckData> checkDataList) {
        long t = System.currentTimeMillis();
        for (int i = 0; i < checkDataList.size(); i++) {
            CheckData data = checkDataList.get(i);
            // 心电数据（波形重建）
            parseEcgWaveform(data.getEcg());

            // 其它数据按逗号分割，逐点解析
            parseIntSeries(data.getHeartRate(), heartRateEntities);
            parseIntSeries(data.getRtoR(), rrEntities);
            parseFloatSeries(data.getTemperature(), temperatureEntities);
            parseIntSeries(data.getVolume(), volumeEntities);
            parseIntSeries(data.getEmg(), emgEntities);
            parseIntSeries(data.getRespiratoryRate(), respiratoryEntities);
            parseIntSeries(data.getVerticalAngle(), verticalAngleEntities);
            parseIntSeries(data.getSkinconductivity(), skinEntities);
            parseOxygenSeries(data.getBloodOxygen(), oxygenEntities);
            parseBloodPressure(data.getBloodPressure(), bpEntities);
            // 记录最后一个dataid，用于下次轮询
            if (i == checkDataList.size() - 1) {
                lastDataId = data.getId();
            }
        }
        AppLog.debug("耗时：" + (System.currentTimeMillis() - t) + "ms");
    }

    /**
     * Each comma-separated entry is "start:v1|v2|...", with '-' marking a gap. When another entry
     * follows, the time up to its start is cut into 10 equal steps and the values into 10 equal
     * chunks, with chunk j stamped start + j*interval. Example: starts 1000 and 2000 with 250
     * values give ten chunks of 25, stamped 1000, 1100, ..., 1900.
     */
    private void parseEcgWaveform(String splitEcg) {
        String[] split1 = splitEcg.split(",");
        AppLog.infoWithTag(parseTag, "split(,).length : " + split1.length);
        for (int i = 0; i < split1.length; i++) {
            String param = split1[i];
            String[] split2 = param.split(":");
            AppLog.debugWithTag(parseTag, "split1(:).length : " + split2.length);
            // Entries without exactly one ':' or with an empty side are skipped.
            if (split2.length == 2 && !TextUtils.isEmpty(split2[0]) && !TextUtils.isEmpty(split2[1])) {
                long start = Long.parseLong(split2[0]);
                String valueStr = split2[1];
                if (i + 1 < split1.length) {
                    String[] split3 = split1[i + 1].split(":");
                    long interval = (Long.parseLong(split3[0]) - start) / 10L;
                    String[] values = valueStr.split("\\|");
                    AppLog.debugWithTag(parseTag, "splitEcg(|).length : " + values.length);
                    // Integer division: with 253 values, each is 25 and the last 3 values are not
                    // used.
                    int each = values.length / 10;
                    for (int j = 0; j < 10; j++) {
                        ArrayList<Integer> list = new ArrayList<>();
                        for (int k = 0; k < each; k++) {
                            int index = j * each + k;
                            // '-' entries are left out, so a chunk can hold fewer points than
                            // each.
                            if (!"-".equals(values[index])) {
                                list.add(Integer.parseInt(values[index]));
                            }
                        }
                        CheckEcgDataEntity entity = new CheckEcgDataEntity(start + j * interval, list);
                        ecgEntities.add(entity);
                    }
                } else {
                    String[] values = valueStr.split("\\|");
                    // The last entry has no next start to time against, so it is cut into groups
                    // of 25 values; a tail shorter than 25 yields nothing, e.g. 60 values give 2
                    // chunks and drop 10.
                    int each = values.length / 25;
                    for (int j = 0; j < each; j++) {
                        ArrayList<Integer> list = new ArrayList<>();
                        for (int k = 0; k < 25; k++) {
                            int index = j * 25 + k;
                            if (index < values.length && !"-".equals(values[index])) {
                                list.add(Integer.parseInt(values[index]));
                            }
                        }
                        // Every chunk of the last entry shares its start, so they all become due
                        // together and are drawn on consecutive ticks.
                        CheckEcgDataEntity entity = new CheckEcgDataEntity(start, list);
                        ecgEntities.add(entity);
                    }
                }
            }
        }
    }

    /**
     * 根据监测配置列表初始化所有的视图。
     */
    private void setupDetectionViews() {

        // Entry 0 configures the ECG/heart-rate panel and entry 1 the respiratory panel; only
        // entries from index 2 whose is_show is "1" become rows, so fewer than three entries
        // closes the screen.
        if (detections.size() > 2) {
            // Cleared first, so a repeated call rebuilds the rows instead of appending to them.
            visibleDetections.clear();
            for (int i = 0; i < detections.size(); i++) {
                if (i > 1) {
                    // Rows with ids 111, 101 and 110 start with the Bluetooth manager's current
                    // values when those are non-zero.
                    if (detections.get(i).getId().equals("111")
                            && MyBluetoothManager.getInstance().getHrvValue() != 0) {

                        detections.get(i).setValue(String.valueOf(MyBluetoothManager.getInstance().getHrvValue()));

                    }
                    if (detections.get(i).getId().equals("101")
                            && MyBluetoothManager.getInstance().getRTorValue() != 0) {

                        detections.get(i).setValue(String.valueOf(MyBluetoothManager.getInstance().getRTorValue()));

                    }
                    if (detections.get(i).getId().equals("110")
                            && MyBluetoothManager.getInstance().getStepValue() != 0) {

                        detections.get(i).setValue(String.valueOf(MyBluetoothManager.getInstance().getStepValue()));

                    }
                    if (detections.get(i).is_show().equals("1")) {
                        visibleDetections.add(detections.get(i));
                    }
                }

            }
            AppLog.debugWithTag(tag, "size : " + visibleDetections.size());
            DetectionEntity.DetectionInfo ecgInfo = detections.get(0);
            // Color.parseColor throws IllegalArgumentException on an unrecognized color string,
            // and the min/max values below must be integer strings for parseInt.
            ecgColor = Color.parseColor(ecgInfo.getNum_color());
            ecgValueText.setTextColor(ecgColor);
            maxText.setTextColor(ecgColor);
            minText.setTextColor(ecgColor);
            ecgTitleText.setText(ecgInfo.getTitle());
            ecgView.setLineColor(ecgInfo.getLine_color());
            ecgView.setLineWidth(ecgInfo.getLine_float());

            maxText.setText(ecgInfo.getMax_val());
            minText.setText(ecgInfo.getMin_val());

            ecgMaxValue = Integer.parseInt(ecgInfo.getMax_val());
            ecgMinValue = Integer.parseInt(ecgInfo.getMin_val());

            DetectionEntity.DetectionInfo respiratoryInfo = detections.get(1);
            respiratoryColor = Color.parseColor(respiratoryInfo.getNum_color());
            respiratoryValueText.setTextColor(respiratoryColor);
            respiratoryMaxText.setTextColor(respiratoryColor);
            respiratoryMinText.setTextColor(respiratoryColor);
            respiratoryTitleText.setText(respiratoryInfo.getTitle());
            respiratoryView.setLineColor(respiratoryInfo.getLine_color());
            respiratoryView.setLineWidth(respiratoryInfo.getLine_float());

            respiratoryMaxText.setText(respiratoryInfo.getMax_val());
            respiratoryMinText.setText(respiratoryInfo.getMin_val());

            respiratoryMax = Integer.parseInt(respiratoryInfo.getMax_val());
            respiratoryMin = Integer.parseInt(respiratoryInfo.getMin_val());
            // Positions are indexes into visibleDetections, the same list the adapter shows, so
            // notifyItemChanged(position) in the tick refreshes the matching row.
            buildDetectionIndex(visibleDetections);
            int singleLayout = R.layout.item_land_detection;
            int bpLayout = R.layout.item_bp_land_detection;
            if (AppUtils2.INSTANCE.isTablet(StakeholderEcgActivity.this)) {
                singleLayout = R.layout.item_land_detection_pad;
                bpLayout = R.layout.item_bp_land_detection_pad;
            }
            // One item layout is passed for single values and one for blood pressure, with pad
            // variants on tablets.
            detectionAdapter = new DetectionInfoAdapter(this, new int[]{singleLayout, bpLayout}, visibleDetections);
            detectionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ((SimpleItemAnimator) detectionRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            detectionRecycler.setAdapter(detectionAdapter);
        } else {
            showToast("数据异常");
            finish();
        }
    }

    /**
     * Ids must parse as integers; when an id appears twice, the later row wins.
     */
    private void buildDetectionIndex(List<DetectionEntity.DetectionInfo> list) {
        for (int k = 0; k < list.size(); k++) {
            idToPosition.put(Integer.parseInt(list.get(k).getId()), k);
        }
    }

    /**
     * 处理血压字段：time:value
     */
    private void parseBloodPressure(String splitBloodPressure, ArrayList<CheckDataBPEntity> entities) {
        // Null input adds nothing; the text after ':' is kept whole for the tick to split on '|',
        // and unlike the int parsers this never sets timeOffsetMillis.
        if (splitBloodPressure != null) {
            String[] split1 = splitBloodPressure.split(",");
            for (String param : split1) {
                String[] split2 = param.split(":");
                if (!TextUtils.isEmpty(split2[0])) {
                    entities.add(new CheckDataBPEntity(Long.parseLong(split2[0]), split2[1]));
                }
            }
        }
    }

    /**
     * 处理温度等浮点序列：time:float
     */
    private void parseFloatSeries(String data, ArrayList<CheckDataFloatEntity> temperatureEntities) {
        // Empty input splits into one empty entry, which the empty-time check skips; temperature
        // is timed by the offset an int series set.
        String[] split1 = data.split(",");
        for (String param : split1) {
            String[] split2 = param.split(":");
            if (!TextUtils.isEmpty(split2[0])) {
                CheckDataFloatEntity entity = new CheckDataFloatEntity(Long.parseLong(split2[0]), Float.parseFloat(split2[1]));
                temperatureEntities.add(entity);
            }
        }
    }

    /**
     * 处理血氧序列：time:int，并基于首条时间建立服务端与本地时间的基线
     */
    private void parseOxygenSeries(String data, ArrayList<CheckDataEntity> oxygenEntities) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String[] split1 = data.split(",");
        for (String param : split1) {
            String[] split2 = param.split(":");
            CheckDataEntity entity = new CheckDataEntity(Long.parseLong(split2[0]), Integer.parseInt(split2[1]));
            oxygenEntities.add(entity);
            // Only the first sample overall sets the offset, since every later sample sees a
            // non-zero value.
            if (timeOffsetMillis == 0) {
                timeOffsetMillis = System.currentTimeMillis() - entity.getTimestamp();
            }
        }
    }

    /**
     * 处理通用 int 序列：time:int，并首次建立时间基线
     */
    private void parseIntSeries(String data, ArrayList<CheckDataEntity> targetList) {
        // Null or empty input adds nothing; each entry must be "time:int", or the parse throws.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String[] split1 = data.split(",");
        for (String param : split1) {
            String[] split2 = param.split(":");
            CheckDataEntity entity = new CheckDataEntity(Long.parseLong(split2[0]), Integer.parseInt(split2[1]));
            targetList.add(entity);
            if (timeOffsetMillis == 0) {
                timeOffsetMillis = System.currentTimeMillis() - entity.getTimestamp();
            }
        }
    }

    // ========== 网络请求 ==========

    /**
     * 加载监测配置列表。
     */
    private void loadDetectionConfig() {
        ApiClient.getInstance().getLandDetection(new ResultCallback<DetectionEntity>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                NetworkErrorKt.showActivityError(StakeholderEcgActivity.this, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(@Nullable DetectionEntity data) {
                // The config is applied only when the whole response chain is non-null; otherwise
                // no rows are indexed and the tick updates only the two panels.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    detections.addAll(data.getData().getList());
                    setupDetectionViews();
                }
            }
        });
    }

    /**
     * Asks for records after lastDataId and, on every call, schedules a MSG_TIMEOUT that calls it
     * again 60 s later.
     */
    private void requestEcgData() {
        AppLog.debug("requestEcgData()");
        ApiClient.getInstance().getEcgData(uid, lastDataId, new ResultCallback<StakeholderEcgEntity>() {
            @Override
            public void onSuccess(@Nullable StakeholderEcgEntity data) {
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    // An empty list means nothing new yet; a single MSG_POLL, replacing any
                    // pending one, re-arms the tick one second later.
                    if (data.getData().getList().size() == 0) {
                        handler.removeMessages(MSG_POLL);
                        handler.sendEmptyMessageDelayed(MSG_POLL, 1000);
                    } else {
                        // Only the newest record's is_finish is checked; when it is "1", none of
                        // the batch is parsed.
                        CheckData checkData = data.getData().getList().get(data.getData().getList().size() - 1);
                        if (checkData.is_finish().equals("1")) {
                            // Clears ticks, timeouts and polls first, so only the delayed finish
                            // posted on the same handler remains.
                            handler.removeCallbacksAndMessages(null);
                            showToast("监测已结束！");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, AppUtils.getDelayMillis());

                        } else {
                            parseCheckData(data.getData().getList());
                            // Re-arms the drained check, so after these samples are shown the tick
                            // requests the next batch.
                            dataFinished = false;
                            running = true;
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                NetworkErrorKt.showActivityError(StakeholderEcgActivity.this, errorCode, errorMsg);
                // Lets the next drained tick retry; the 60 s timeout retries as well.
                dataFinished = false;
            }
        });
        // Posted after every request, including those fired by the timeout itself, so polling goes
        // on every 60 s even when no response arrives.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 60000);
    }
}
