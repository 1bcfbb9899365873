/*
 * Shows a live ECG waveform and a respiratory waveform from the Bluetooth monitor, with a
 * horizontal list of other readings below them. A detection list, passed in the "data" extra or
 * fetched from ApiClient, is split by applyDetections: its first two entries style the ECG and
 * respiratory panels and set their alarm bounds, and the shown entries from index 2 onward become
 * rows in DetectionInfoAdapter. onWaveData then routes raw samples to the waveform views and typed
 * values either to those panels or, through indexById, to list rows. A placeholder row at the head
 * of the list carries the VitalSignsMonitor score, and a lock toggle blocks leaving the screen.
 */
package com.zaltavia.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zaltavia.android.R;
import com.zaltavia.android.adapter.DetectionInfoAdapter;
import com.zaltavia.android.adapter.ValueAdapter;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.bluetooth.VitalSignsMonitor;
import com.zaltavia.android.bluetooth.WaveformManager;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.DetectionEntity;
import com.zaltavia.android.entity.ParseValue;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.network.NetworkErrorKt;
import com.zaltavia.android.utils.AppLog;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.AppUtils2;
import com.zaltavia.android.views.DialogBuilder;
import com.zaltavia.android.views.EcgView;
import com.zaltavia.android.views.RespiratoryRealTimeSurfaceView;
import com.zaltavia.android.views.dialog.BatteryLowDialogActivity;
import com.lxj.xpopup.XPopup;

import app.base.BaseBleActivity;

import bus.EventHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zaltavia.android.utils.PreferenceHelper;

@Route(path = "/app/ecgrealtime")
public class EcgActivity extends BaseBleActivity {

    private final String TAG = "ECGTag";

    public LinearLayout containerLayout;
    private RecyclerView detectionRecycler;
    private DetectionInfoAdapter detectionAdapter;
    private ValueAdapter listAdapter;

    /**
     * Every detection entry in received order; entries 0 and 1 configure the two waveform panels
     * and are never shown as rows.
     */
    private ArrayList<DetectionEntity.DetectionInfo> detectionInfos;
    /**
     * Rows the adapter displays: the shown entries from index 2 on, plus placeholderInfo at
     * position 0 while monitoring is active; positions in this list are what notifyItemChanged
     * receives.
     */
    private ArrayList<DetectionEntity.DetectionInfo> visibleDetectionInfos;
    private EcgView ecgView;
    private RespiratoryRealTimeSurfaceView respiratoryView;
    private TextView respiratoryValueView;
    private TextView ecgValueView;
    private TextView signalQualityView;
    private TextView maxView;
    private TextView minView;
    private TextView respiratoryMaxView;
    private TextView respiratoryMinView;
    /**
     * ECG and respiratory alarm bounds, parsed in applyDetections from entries 0 and 1; until then
     * they are 0, so any positive value counts as out of range.
     */
    private int maxLimit;
    private int minLimit;
    private int respiratoryMaxLimit;
    private int respiratoryMinLimit;
    /**
     * Normal text colours of the respiratory and ECG values, restored whenever a value comes back
     * within its bounds.
     */
    private int respiratoryColor;
    private int numColor;
    private TextView titleEcgView;
    private TextView respiratoryTitleView;

    private TextView userNameView;
    /**
     * Set by the first active status, so the lung-disease or oxygen question is asked at most once
     * per activity instance.
     */
    private boolean detectionStarted = false;

    /**
     * True while the screen is locked; it blocks the back key and the portrait button, and is
     * flipped by lockView.
     */
    private boolean locked = false;
    private ImageView turnPortraitView;
    private ImageView setWaveView;
    private ImageView lockView;

    private boolean flag = false;
    /**
     * Last rate received as a type 102 value; it is passed to the respiratory view again with
     * every raw ECG batch once it is non-zero.
     */
    private int respiratoryRate = 0;

    /**
     * Registered with EventHub in bindEvents and removed in onDestroy; any value delivered to it
     * closes the activity.
     */
    public Observer<String> finishCallback = new Observer<String>() {
        @Override
        public void onChanged(String i) {
            finish();
        }
    };
    // 占位检测项，id 为 678，显示在列表首位
    public DetectionEntity.DetectionInfo placeholderInfo = new DetectionEntity.DetectionInfo("", "", "", "", "", "", "", "", "", "", "678", "", "", "", "", "", "", "", "");

    @Override
    public int getLayoutId() {
        // The view ids looked up in bindEvents must exist in both the tablet and the phone layout.
        return AppUtils2.INSTANCE.isTablet(this) ? R.layout.activity_ecg_pad : R.layout.activity_ecg2;
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void initView() {
        // Relies on the view fields such as signalQualityView and userNameView having been
        // assigned in bindEvents.
        detectionInfos = new ArrayList<>();
        visibleDetectionInfos = new ArrayList<>();
        signalQualityView.setText("当前信号质量:" + MyBluetoothManager.signalQuality);
        Intent intent = getIntent();
        // Entries handed in by the caller skip the network request; with no extra, or an empty
        // one, requestDetectionList fetches them instead.
        if (intent.hasExtra("data")) {
            detectionInfos.addAll(intent.getParcelableArrayListExtra("data"));
        }
        userNameView.setText("监测人:" + AppSettings.Companion.getInstance().getUsername());

        if (detectionInfos.size() > 0) {
            applyDetections();
        } else {
            requestDetectionList();
        }
        // Offers the waveform names from AppSettings and asks WaveformManager to load the chosen
        // one; the callback passed here does nothing with the loaded data. With no names
        // configured the click does nothing.
        setWaveView.setOnClickListener(it -> {
            String[] waveform = AppSettings.Companion.getInstance().getWaveform();
            if (waveform.length > 0) {
                new XPopup.Builder(this).asCenterList(getResources().getString(R.string.str_select_wave), waveform, (position, text) -> {
                    WaveformManager.INSTANCE.loadWaveform(text, (waveformData) -> null);
                }).show();
            }
        });
        WaveformManager.INSTANCE.getWaveformLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer maxDelta) {
                // Passes each maxDelta published by WaveformManager straight to ecgView.
                ecgView.setMaxDelta(maxDelta);
            }
        });
        VitalSignsMonitor inst = VitalSignsMonitor.INSTANCE;
        inst.getStatusLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // An active status inserts the placeholder at position 0; the early return keeps a
                // repeated status from adding it twice and also skips the adapter refresh.
                if (b) {
                    if (visibleDetectionInfos.size() > 0 && visibleDetectionInfos.get(0).getId().equals("678")) {
                        return;
                    }

                    visibleDetectionInfos.add(0, placeholderInfo);
                    if (!detectionStarted) {
                        detectionStarted = true;
                        // An empty "key_copd" preference means the chronic lung disease question
                        // is still unanswered, so it is asked; otherwise oxygenAsked is set to
                        // whether the stored answer is "1" and the oxygen inhalation question
                        // follows.
                        PreferenceHelper prefs = PreferenceHelper.Companion.requireInstance();
                        if (TextUtils.isEmpty(prefs.getString("key_copd"))) {
                            VitalSignsMonitor.INSTANCE.askChronicLungDisease(EcgActivity.this);
                        } else {
                            VitalSignsMonitor.INSTANCE.setOxygenAsked("1".equals(prefs.getString("key_copd")));
                            VitalSignsMonitor.INSTANCE.askOxygenInhalation(EcgActivity.this);
                        }
                    }
                } else {
                    // An inactive status drops the placeholder; remove leaves the list unchanged
                    // if it was not there.
                    visibleDetectionInfos.remove(placeholderInfo);
                }
                if (detectionAdapter != null) {
                    detectionAdapter.notifyDataSetChanged();
                }
            }
        });

        inst.getResultLive().observe(this, new Observer<VitalSignsMonitor.HealthSnapshot>() {
            @Override
            public void onChanged(VitalSignsMonitor.HealthSnapshot snapshot) {
                // Score and level are written into the placeholder, and the adapter is told that
                // position 0 changed, which assumes the placeholder is first.
                placeholderInfo.setValue(String.valueOf(snapshot.getScore()));
                placeholderInfo.setWarn(String.valueOf(snapshot.getLevel()));
                if (detectionAdapter != null) {
                    detectionAdapter.notifyItemChanged(0);
                }
            }
        });
    }

    @Override
    public void initData() {
        turnPortraitView.setOnClickListener(v -> {
            // While locked this button only shows a hint; unlocked it closes the screen.
            if (isLocked(EcgActivity.this)) {
                showToast("请先点击左侧解除按钮，解除锁定后再操作");
            } else {
                finish();
            }
        });
        // The lock button is made visible only when the lock-landscape setting is "1"; otherwise
        // it keeps the visibility from the layout.
        if ("1".equals(AppSettings.Companion.getInstance().getLockLandscape())) {
            lockView.setVisibility(View.VISIBLE);
        }
        lockView.setOnClickListener(v -> {
            // 取反locked的值
            locked = !locked;
            // Locked hides the portrait button and shows the lock-off icon; unlocked brings the
            // button back and shows the lock-on icon.
            if (isLocked(EcgActivity.this)) {
                getTurnPortraitView(EcgActivity.this).setVisibility(View.GONE);
                getLockView(EcgActivity.this).setImageResource(R.drawable.icon_land_lock_off);
            } else {
                getTurnPortraitView(EcgActivity.this).setVisibility(View.VISIBLE);
                getLockView(EcgActivity.this).setImageResource(R.drawable.icon_land_lock_on);
            }
        });
    }

    @Override
    public void bindEvents() {
        // Full screen, with the status and navigation bars hidden and black.
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(false).statusBarDarkFont(false).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).navigationBarColor(R.color.black).init();

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Added here and removed in onDestroy, so the finish observer is tied to this activity's
        // lifetime.
        EventHub.Companion.getInstance().addObserver(finishCallback);
        // All view lookups happen in this method, so initView and initData depend on it having run
        // first.
        ecgView = findViewById(R.id.ecg_view);
        if (AppUtils2.INSTANCE.isTablet(this)) {
            ecgView.setDrawOnePointLength(1);
        } else {
            ecgView.setDrawOnePointLength(2);
        }

        lockView = findViewById(R.id.iv_lock);
        setWaveView = findViewById(R.id.iv_set_wave);
        containerLayout = findViewById(R.id.ll_container);
        detectionRecycler = findViewById(R.id.rv_detection);

        respiratoryView = findViewById(R.id.respiratory_view);
        respiratoryValueView = findViewById(R.id.tv_respiratory_value);

        ecgValueView = findViewById(R.id.tv_ecg_value);
        signalQualityView = findViewById(R.id.tv_signal_quality);
        maxView = findViewById(R.id.tv_max);
        minView = findViewById(R.id.tv_min);
        respiratoryMaxView = findViewById(R.id.tv_respiratory_max);
        respiratoryMinView = findViewById(R.id.tv_respiratory_min);
        titleEcgView = findViewById(R.id.tv_title_ecg);
        respiratoryTitleView = findViewById(R.id.tv_respiratory);
        turnPortraitView = findViewById(R.id.iv_turn_portrait);
        userNameView = findViewById(R.id.tv_user_name);
    }

    @Override
    public void onServiceReady() {
    }

    /**
     * 锁定时拦截系统返回键
     */
    @Override
    public void onBackPressed() {
        if (locked) {
            showToast("请先点击左侧解除按钮，解除锁定后再操作");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHub.Companion.getInstance().removeObserver(finishCallback);
    }

    /**
     * Needs at least three entries: index 0 styles the ECG panel, index 1 the respiratory panel,
     * and only later entries can become rows. For example, five entries whose indexes 2, 3 and 4
     * have is_show "1", "0" and "1" give two rows. Fewer than three entries shows an error toast
     * and closes the screen.
     */
    private void applyDetections() {
        if (detectionInfos.size() > 2) {
            // The rows are rebuilt from scratch, so whether the placeholder was present is saved
            // first and it is put back after indexById is filled.
            boolean hadPlaceholder = visibleDetectionInfos.contains(placeholderInfo);
            visibleDetectionInfos.clear();
            for (int i = 0; i < detectionInfos.size(); i++) {
                if (i > 1) {
                    // 用蓝牙已有的数值更新对应检测项
                    if (detectionInfos.get(i).getId().equals("111") && MyBluetoothManager.getInstance().getHrvValue() != 0) {
                        detectionInfos.get(i).setValue(String.valueOf(MyBluetoothManager.getInstance().getHrvValue()));
                    } else if (detectionInfos.get(i).getId().equals("101") && MyBluetoothManager.getInstance().getRTorValue() != 0) {
                        detectionInfos.get(i).setValue(String.valueOf(MyBluetoothManager.getInstance().getRTorValue()));
                    } else if (detectionInfos.get(i).getId().equals("110") && MyBluetoothManager.getInstance().getStepValue() != 0) {
                        detectionInfos.get(i).setValue(String.valueOf(MyBluetoothManager.getInstance().getStepValue()));
                    } else if (detectionInfos.get(i).getId().equals("113") && !TextUtils.isEmpty(MyBluetoothManager.getInstance().getBpValueText())) {
                        detectionInfos.get(i).setValue(MyBluetoothManager.getInstance().getBpValueText());
                    }
                    if (detectionInfos.get(i).is_show().equals("1")) {
                        // 只添加需显示的数据项
                        visibleDetectionInfos.add(detectionInfos.get(i));
                    }
                }
            }
            AppLog.debugWithTag(TAG, "size : " + visibleDetectionInfos.size());

            DetectionEntity.DetectionInfo detectionInfo = detectionInfos.get(0);
            // Color.parseColor throws on a malformed colour string and Integer.parseInt on a
            // non-numeric max or min, so entries 0 and 1 must carry valid values.
            numColor = Color.parseColor(detectionInfo.getNum_color());
            ecgValueView.setTextColor(numColor);
            maxView.setTextColor(numColor);
            minView.setTextColor(numColor);
            titleEcgView.setText(detectionInfo.getTitle());
            ecgView.setLineColor(detectionInfo.getLine_color());
            ecgView.setLineWidth(detectionInfo.getLine_float());
            maxView.setText(detectionInfo.getMax_val());
            minView.setText(detectionInfo.getMin_val());
            maxLimit = Integer.parseInt(detectionInfo.getMax_val());
            minLimit = Integer.parseInt(detectionInfo.getMin_val());

            DetectionEntity.DetectionInfo respDetectionInfo = detectionInfos.get(1);
            respiratoryColor = Color.parseColor(respDetectionInfo.getNum_color());
            respiratoryValueView.setTextColor(respiratoryColor);

            respiratoryMaxView.setTextColor(respiratoryColor);
            respiratoryMinView.setTextColor(respiratoryColor);
            respiratoryTitleView.setText(respDetectionInfo.getTitle());
            respiratoryView.setLineColor(respDetectionInfo.getLine_color());
            respiratoryView.setLineWidth(respDetectionInfo.getLine_float());
            respiratoryMaxView.setText(respDetectionInfo.getMax_val());
            respiratoryMinView.setText(respDetectionInfo.getMin_val());
            respiratoryMaxLimit = Integer.parseInt(respDetectionInfo.getMax_val());
            respiratoryMinLimit = Integer.parseInt(respDetectionInfo.getMin_val());

            // indexById gets each row's position before the placeholder is prepended, which is why
            // onWaveData shifts positions by one when the placeholder is first.
            fillIndexMap(visibleDetectionInfos);
            if (hadPlaceholder) {
                visibleDetectionInfos.add(0, placeholderInfo);
            }

            int itemLandLayoutId = R.layout.item_land_detection;
            int itemBpLandLayoutId = R.layout.item_bp_land_detection;
            if (AppUtils2.INSTANCE.isTablet(this)) {
                itemLandLayoutId = R.layout.item_land_detection_pad;
                itemBpLandLayoutId = R.layout.item_bp_land_detection_pad;
            }
            // Three item layouts go to the adapter, with tablet variants for the first two.
            int[] layoutRes = {itemLandLayoutId, itemBpLandLayoutId, R.layout.item_news_land_detection};
            detectionAdapter = new DetectionInfoAdapter(this, layoutRes, visibleDetectionInfos);
            detectionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            ((SimpleItemAnimator) detectionRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            detectionRecycler.setAdapter(detectionAdapter);
        } else {
            // 少于3个字段
            showToast("数据异常");
            finish();
        }
    }


    /**
     * Maps a row id, as an int, to its index in visibleDetectionInfos counted without the
     * placeholder.
     */
    private Map<Integer, Integer> indexById = new HashMap<>();

    private void fillIndexMap(List<DetectionEntity.DetectionInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            // Ids must be numeric strings or parseInt throws; a duplicate id keeps the later
            // index, and keys from an earlier call are overwritten, not cleared.
            indexById.put(Integer.parseInt(list.get(i).getId()), i);
        }
    }

    private void requestDetectionList() {
        // A failure shows an error through NetworkErrorKt; a success without a list leaves the
        // screen with no rows and unstyled panels.
        ApiClient.getInstance().getLandDetection(new ResultCallback<DetectionEntity>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                NetworkErrorKt.showActivityError(EcgActivity.this, code, msg);
            }

            @Override
            public void onSuccess(@Nullable DetectionEntity data) {
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    detectionInfos.addAll(data.getData().getList());
                    applyDetections();
                }
            }
        });
    }

    @Override
    public void onWaveData(List<Integer> rawData, ParseValue parseValue) {
        // A raw batch goes to the ECG view, and the respiratory view receives the last known rate
        // again with each batch.
        if (rawData != null) {
            ecgView.setData(rawData);
            if (respiratoryRate != 0) {
                respiratoryView.setData(respiratoryRate);
            }
        } else if (parseValue != null) {
            AppLog.debugWithTag(TAG, "parseValue.type " + parseValue.type + " ");
            // Types 102, 100 and 200 drive the fixed panels; any other type is looked up in
            // indexById as a row id and ignored if absent.
            if (parseValue.type == 102) {
                // 呼吸速率
                respiratoryRate = parseValue.value;
                respiratoryView.setData(respiratoryRate);
                respiratoryValueView.setText(String.valueOf(parseValue.value));
                AppLog.debugWithTag(TAG, "呼吸速率 : " + parseValue.value);
                // Values below the minimum or above the maximum turn red; a value equal to either
                // bound keeps the normal colour.
                if (parseValue.value < respiratoryMinLimit || parseValue.value > respiratoryMaxLimit) {
                    respiratoryValueView.setTextColor(getResources().getColor(R.color.general_red));
                } else {
                    respiratoryValueView.setTextColor(respiratoryColor);
                }
            } else if (parseValue.type == 100) {
                ecgValueView.setText(String.valueOf(parseValue.value));
                if (parseValue.value < minLimit || parseValue.value > maxLimit) {
                    ecgValueView.setTextColor(getResources().getColor(R.color.general_red));
                } else {
                    ecgValueView.setTextColor(numColor);
                }
            } else if (parseValue.type == 200) {
                signalQualityView.setText("当前信号质量:" + parseValue.value);
            } else {
                int position;
                // For example, with rows of ids 111 and 101, indexById holds {111=0, 101=1}, so a
                // type 101 value with the placeholder first updates position 2.
                Integer p = indexById.get(new Integer(parseValue.type));
                if (p == null) {
                    return;
                } else {
                    position = p;
                }
                // 首项为占位项时下标后移一位
                if (!visibleDetectionInfos.isEmpty() && visibleDetectionInfos.get(0).getId().equals("678")) {
                    position++;
                }
                // Type 107 uses valueFloat and is bounds-checked, type 113 is written as
                // value/valueSpare such as 120/80, and every other type uses the integer value.
                if (parseValue.type == 107) {
                    if (position >= visibleDetectionInfos.size()) {
                        return;
                    }
                    visibleDetectionInfos.get(position).setValue(String.valueOf(parseValue.valueFloat));
                } else if (parseValue.type == 113) {
                    visibleDetectionInfos.get(position).setValue(parseValue.value + "/" + parseValue.valueSpare);
                } else {
                    visibleDetectionInfos.get(position).setValue(String.valueOf(parseValue.value));
                }
                detectionAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onInfo(int id, String message) {

    }

    @Override
    public void onTimeChanged(@NonNull String time) {
        super.onTimeChanged(time);
        if ("finish".equals(time)) {
            // A "finish" time string ends monitoring with a completion dialog.
            showMonitorFinished();
        }
    }

    @Override
    public void onWarning(int code, String message) {
        // Codes 35 and 36 open the low-battery dialog only while the Bluetooth manager reports a
        // check in progress; 35 gets the device battery message and 36 the phone battery message.
        if ((code == 36 || code == 35) && MyBluetoothManager.getInstance().isChecking()) {
            Intent mIntent = new Intent(EcgActivity.this, BatteryLowDialogActivity.class);
            String content = code == 35 ? "设备电池电量低于10%，无法保证监测的稳定性，将结束监测，请及时充电" : "手机电量低于3%，无法保证监测的稳定性，将结束监测，请及时充电";
            mIntent.putExtra("content", content);
            startActivity(mIntent);
        }
    }

    private void showMonitorFinished() {
        // The activity closes when this dialog is dismissed.
        new DialogBuilder.Builder(this).setIcon(R.drawable.tips_finish_ic).setMessage("监测完成").addOnDismissListener(new com.hjq.base.BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(com.hjq.base.BaseDialog bd) {
                finish();
            }
        }).show();
    }

    /**
     * Static accessors used by the click lambdas in initData to read the lock state and the two
     * views.
     */
    public static boolean isLocked(EcgActivity activity) {
        return activity.locked;
    }

    public static ImageView getTurnPortraitView(EcgActivity activity) {
        return activity.turnPortraitView;
    }

    public static ImageView getLockView(EcgActivity activity) {
        return activity.lockView;
    }
}
