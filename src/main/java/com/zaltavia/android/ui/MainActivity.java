/*
 * Main tabbed screen: it builds its pages from the saved tab configuration, drives a
 * swipe-disabled ViewPager2 from the bottom tab bar, and shows live sensor readings from the BLE
 * base activity in text views. initView creates the fragments and records their tab positions in
 * the index fields, which select*Tab and updateFragmentStates read later. initView dereferences
 * viewPager, which is assigned only in bindEvents, so bindEvents has to run before initView. The
 * activity also handles startup flows (the profile prompt, the app upgrade download and install,
 * the first-run permission request), back-press exit and switching the logged-in user.
 */
package com.zaltavia.android.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import androidx.activity.result.contract.ActivityResultContracts;

import app.base.BaseBleActivity;
import app.base.BaseFragment;
import app.base.WarningManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.zaltavia.android.MainEventListener;
import com.zaltavia.android.R;
import com.zaltavia.android.adapter.ContactFragmentAdapter;
import com.zaltavia.android.bluetooth.IdleMonitor;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.bluetooth.PermissionManager;
import com.zaltavia.android.callback.LiveDataHolder;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.ChangeUserEntity;
import com.zaltavia.android.entity.ConfigEntity;
import com.zaltavia.android.entity.ContactGroupEntity;
import com.zaltavia.android.entity.CurrentWaveformEntity;
import com.zaltavia.android.entity.MsgNumEntity;
import com.zaltavia.android.entity.OnlineServiceEntity;
import com.zaltavia.android.entity.ParseBase;
import com.zaltavia.android.entity.ParseValue;
import com.zaltavia.android.entity.SyncDeviceEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.fragment.ChatFragment;
import com.zaltavia.android.ui.fragment.DetectionFragment;
import com.zaltavia.android.ui.fragment.HealthTipsFragment;
import com.zaltavia.android.ui.fragment.HomeFragment;
import com.zaltavia.android.ui.fragment.MeasureHistoryFragment2;
import com.zaltavia.android.ui.fragment.MessagesFragment;
import com.zaltavia.android.ui.fragment.MineFragment;
import com.zaltavia.android.utils.AppLog;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.AppUtils;
import com.zaltavia.android.utils.FileDownloader;
import com.zaltavia.android.views.DialogBuilder;
import com.zaltavia.android.views.ImproveInformationPopup;
import com.zaltavia.android.views.TabBottomView;
import com.zaltavia.android.views.UpgradePopup;
import com.zaltavia.android.views.dialog.BatteryLowDialogActivity;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Registers this activity under the ARouter path "/app/main" so other modules can open it by path
 * rather than by class.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseBleActivity implements MainEventListener {

    /**
     * Tapping this view opens BatteryLowDialogActivity, wired up in bindEvents.
     */
    private TextView connectView;
    private TextView batteryView;
    private ViewPager2 viewPager;
    private TextView dataView;
    /**
     * Last value delivered to uiHandler with what == 4; it stays 0 until such a message arrives.
     */
    private double temperature = 0;

    private TextView heartRateView;
    private TextView rrView;
    private TextView respiratoryView;
    private TextView volumeView;
    private TextView painView;
    private TextView skinConductivityView;
    private TextView temperatureView;
    private TextView vAngleView;
    private TextView emgView;
    private TextView movementView;
    private TextView sdnnView;

    private TabBottomView tabBottomView;
    private HomeFragment homeFragment;
    private HealthTipsFragment healthTipsFragment;
    private MeasureHistoryFragment2 measureHistoryFragment;
    private ChatFragment chatFragment;
    private MessagesFragment messagesFragment;
    private MineFragment mineFragment;
    private DetectionFragment longCheckFragment;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is the
     * main thread during activity construction. loadOnlineService also posts its delayed retry
     * through this handler.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // super runs first so that posted Runnables, such as the 1.5 s retry in
            // loadOnlineService, still execute; the what check below only adds handling for
            // message 4.
            super.dispatchMessage(msg);
            if (msg.what == 4) {
                // msg.obj must be a boxed Double, otherwise this cast throws ClassCastException.
                temperature = (double) msg.obj;
                Log.i("temp", "" + temperature);
                dataView.setText(temperature + "");
            }
        }
    };
    // 记录上次按返回键的时间，用于双击判断
    private long lastBackPressTime = 0;


    /**
     * Pages in tab-configuration order, containing only entries whose URL initView recognises; the
     * pager adapter, onPageSelected and switchUser all read this list.
     */
    private List<Fragment> fragments;
    private BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Kept public so other code can launch the notification permission request; every result is
     * routed to toggleHomeMonitoring.
     */
    public ActivityResultLauncher<String> permissionLauncher;

    // 声明索引变量
    private int myTabIndex; // 记录“我的”Tab的索引

    /**
     * Like the other tab indexes, this keeps its default of 0 when the configuration has no
     * matching tab, so the select method then selects the first tab.
     */
    private int homeTabIndex; // 记录“首页”Tab的索引

    private int longCheckTabIndex; // 记录“长时检测”Tab的索引

    /**
     * Config position of the "/page/history" tab, used by selectHistoryTab.
     */
    private int historyTabIndex;

    /**
     * Fetches the support phone number and passes it to the "my" page. If that fragment does not
     * exist yet, it retries once after 1500 ms; if the fragment is still null then, the number is
     * not set. Errors are ignored.
     */
    private void loadOnlineService() {
        ApiClient.getInstance().getOnlineServePhone(new ResultCallback<OnlineServiceEntity>() {
            @Override
            public void onSuccess(@Nullable OnlineServiceEntity entity) {
                if (entity != null) {
                    if (entity.getData() != null) {
                        // “我的”页面尚未创建时延迟1.5秒再设置
                        if (mineFragment != null) {
                            mineFragment.setServerPhone(entity.getData().getPhone());
                        } else {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mineFragment != null) {
                                        mineFragment.setServerPhone(entity.getData().getPhone());
                                    }
                                }
                            }, 1500);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, @Nullable String message) {

            }
        });
    }

    /**
     * Called by permissionLauncher. A granted permission lets the home page resume monitoring; a
     * denied one makes it show its notification permission popup. Nothing happens when there is no
     * home tab.
     */
    private void toggleHomeMonitoring(Boolean isGranted) {
        if (homeFragment != null) {
            if (isGranted) {
                homeFragment.resumeAfterNotificationSettings();
            } else {
                homeFragment.showNotificationPermissionPopup();
            }
        }
    }

    /**
     * Shows a warning dialog with the warning icon that closes itself after 3000 ms; its dismiss
     * listener does nothing.
     */
    private void showWarningToast(String message) {
        new DialogBuilder.Builder(MainActivity.this)
                .setIcon(R.drawable.tips_warning_ic)
                .setDuration(3000)
                .setMessage(message)
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                    }
                }).show();
    }

    /**
     * Created only when an upgrade with status "1" arrives; the download-progress observer in
     * initView writes to it.
     */
    private UpgradePopup upgradePopup;

    /**
     * Besides returning the layout, this registers the activity with AppSettings; onDestroy clears
     * that reference again.
     */
    @Override
    public int getLayoutId() {
        AppSettings.Companion.getInstance().setActivity(this);
        return R.layout.activity_main;
    }

    /**
     * Selects the history tab through the bottom bar rather than the pager directly, using the
     * position recorded in initView.
     */
    public void selectHistoryTab() {
        tabBottomView.setCurrentItem(historyTabIndex);
    }

    @Override
    public void initView() {
        AppLog.infoWithTag("debugtrace", "MainActivity.java initData");

        fragments = new ArrayList<>();
        // The same list is read again in bindEvents to build the tab bar, so its order defines
        // both the page order and the tab positions.
        List<ConfigEntity.TabInfo> configList = AppSettings.Companion.getInstance().getTabInfosOrParse();

        // 处理权限请求结果
        permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> toggleHomeMonitoring(isGranted));

        // 启动空闲定时器
        IdleMonitor.INSTANCE.startIdleTimer();
        if (configList != null && configList.size() > 0) {
            // i is the configuration position, not the fragment index. These match only while
            // every earlier entry has a recognised URL. For example, [home, unknown, my] yields
            // fragments [home, mine] while myTabIndex becomes 2.
            for (int i = 0; i < configList.size(); i++) {
                ConfigEntity.TabInfo tabInfo = configList.get(i);
                // A repeated URL adds another fragment and overwrites the field and index with the
                // later entry.
                if (tabInfo.getUrl().equals("/page/home")) {
                    homeFragment = new HomeFragment();
                    fragments.add(homeFragment);
                    homeTabIndex = i;
                } else if (tabInfo.getUrl().equals("/page/longCheck")) {
                    longCheckFragment = new DetectionFragment();
                    fragments.add(longCheckFragment);
                    longCheckTabIndex = i;
                } else if (tabInfo.getUrl().equals("/page/history")) {
                    measureHistoryFragment = new MeasureHistoryFragment2();
                    fragments.add(measureHistoryFragment);
                    historyTabIndex = i;
                } else if (tabInfo.getUrl().equals("/page/chat")) {
                    chatFragment = new ChatFragment();
                    fragments.add(chatFragment);
                } else if (tabInfo.getUrl().equals("/page/message")) {
                    messagesFragment = new MessagesFragment();
                    fragments.add(messagesFragment);
                } else if (tabInfo.getUrl().equals("/page/my")) {
                    mineFragment = new MineFragment();
                    fragments.add(mineFragment);
                    myTabIndex = i; // 记录“我的”Tab的索引
                }
            }
        } else {
            // With no configuration, the fragment list stays empty, so the pager has no pages.
            AppLog.errorWithTag("debugtrace", "MainActivity.java tabList为空");
        }

        // Pages change only through the tab bar listener, which allows the measuring guard there
        // to block switching.
        viewPager.setUserInputEnabled(false); // 禁用手势滑动
        ContactFragmentAdapter adapter = new ContactFragmentAdapter(this, fragments);
        // Keeps up to five pages alive on each side of the current one, so with six tabs or fewer
        // no page is torn down while switching.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        // 初始化时手动调用状态更新
        updateFragmentStates(0);

        // 获取蓝牙适配器
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on devices without Bluetooth hardware.
        bluetoothAdapter = bluetoothManager.getAdapter();
        // 显示弹框
        if (AppSettings.Companion.getInstance().getCompleteInfo() != 0) {
            // Shown when getCompleteInfo is nonzero. Back press and outside taps cannot dismiss
            // it, so the user has to submit. The submitted nickname, gender and age are pushed
            // into the home and "my" pages, and the lambda returns null as its Kotlin Unit result.
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new ImproveInformationPopup(this, (nickName, gender, age) -> {
                        {
                            if (homeFragment != null) homeFragment.updateUserInfo(nickName, gender, age);
                            if (mineFragment != null) mineFragment.setUserInfo(nickName, gender, age);
                            return null;
                        }
                    }))
                    .show();
        }

        WarningManager.INSTANCE.observeWarnings();

        // 加载在线服务信息
        loadOnlineService();

        // Each upgrade emission whose status is "1" adds a download-message observer and opens a
        // new UpgradePopup; other statuses are only logged.
        LiveDataHolder.INSTANCE.getUpgradeLiveData().observe(this, new Observer<ConfigEntity.Upgrade>() {
            @Override
            public void onChanged(ConfigEntity.Upgrade upgrade) {
                AppLog.infoWithTag("DownloadTag", "收到upgrade : " + upgrade.getStatus());
                if (upgrade.getStatus().equals("1")) {
                    // Message protocol on this LiveData: "-1" means the download failed, "101"
                    // means it finished, and any other non-empty string is shown as progress. The
                    // observer is registered before the popup can start a download, so no message
                    // is missed.
                    LiveDataHolder.INSTANCE.getMessageLiveData().observe(MainActivity.this, new Observer<String>() {
                        @Override
                        public void onChanged(String message) {
                            if (!TextUtils.isEmpty(message)) {
                                // 在主界面接收到下载进度更新
                                if (message.equals("-1")) {
                                    upgradePopup.showDownloadFailed(); // 下载失败
                                } else if (message.equals("101")) {
                                    // 下载完成后安装
                                    File apkFile = new File(getExternalCacheDir().getAbsolutePath(), AppUtils.INSTANCE.getFileNameFromUrl(upgrade.getSdk_url()));
                                    // Installs from the external cache directory using the file
                                    // name taken from sdk_url, which is the same directory
                                    // FileDownloader writes to below. An installation failure is
                                    // only logged.
                                    AppUtils.installApk(MainActivity.this, apkFile, new Function0<Unit>() {

                                        @Override
                                        public Unit invoke() {
                                            AppLog.errorWithTag("DownloadTag", "安装失败");
                                            return null;
                                        }
                                    });
                                } else {
                                    upgradePopup.updateProgress(message); // 更新下载进度
                                }
                            }
                        }
                    });

                    // Confirming the popup starts a FileDownloader that reports into the message
                    // LiveData observed above, which drives the popup's progress, failure and
                    // install steps.
                    upgradePopup = new UpgradePopup(MainActivity.this, upgrade.getUpgrade_mes(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            FileDownloader fileDownloader = new FileDownloader(upgrade.getSdk_url(), MainActivity.this.getExternalCacheDir().getAbsolutePath(), LiveDataHolder.INSTANCE.getMessageLiveData());
                            fileDownloader.download();
                            return null;
                        }
                    });
                    new XPopup.Builder(MainActivity.this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(upgradePopup).show();
                }
            }
        });
        // Runs as soon as the view is set up; the returned waveform value is stored in
        // AppSettings.
        loadCurrentWaveform();
        PermissionManager permissionManager = PermissionManager.INSTANCE;
        // Runs the automatic permission flow at most once: markAutoShown is called before the
        // request, so a denial does not trigger it again. On grant, Bluetooth that is off gets an
        // enable request; otherwise the home page opens its Bluetooth page.
        if (!permissionManager.hasAllPermissions(this) && !permissionManager.hasAutoShown()) {
            permissionManager.markAutoShown();
            permissionManager.checkAndRequest(this, isEnabled -> {
                if (isEnabled) {
                    if (MyBluetoothManager.getInstance().getBluetoothState() == BluetoothAdapter.STATE_OFF) {
                        MyBluetoothManager.getInstance().requestEnableBluetooth(MainActivity.this);
                    } else {
                        if (homeFragment != null) {
                            homeFragment.navigateToBluetoothPage();
                        }
                    }
                }
                return null;
            });
        }
    }

    @Override
    public void initData() {
        // Only onPageSelected adds behaviour; the other two overrides just call super.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {


            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Guards against pages beyond the fragment list, for example when the
                // configuration was empty.
                if (position < fragments.size()) {
                    BaseFragment fragment = (BaseFragment) fragments.get(position);
                    // Opening the "my" page refetches the unread message count each time.
                    if (fragment instanceof MineFragment) {
                        // 切换到“我的”页面,刷新未读消息数
                        refreshUnreadCount();
                    }
                }
            }
        });

    }

    @Override
    public void bindEvents() {
        // Colours the status bar blue with light icons and makes the layout fit the system
        // windows.
        ImmersionBar.with(this)
                .statusBarColor(R.color.general_blue)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();


        // Views are bound here; initView uses viewPager, so this method must run before it.
        dataView = findViewById(R.id.tv_data);
        tabBottomView = findViewById(R.id.tab_bottom);
        viewPager = findViewById(R.id.vp_container);

        heartRateView = findViewById(R.id.tv_heart_rate_value);
        rrView = findViewById(R.id.tv_r_r_value);
        respiratoryView = findViewById(R.id.tv_respiratory_value);
        connectView = findViewById(R.id.tv_connect);
        batteryView = findViewById(R.id.tv_battery);
        volumeView = findViewById(R.id.tv_volume_value);

        painView = findViewById(R.id.tv_pain_value);
        skinConductivityView = findViewById(R.id.tv_skin_conductivity_value);
        temperatureView = findViewById(R.id.tv_temperature_value);
        vAngleView = findViewById(R.id.tv_v_angle_value);
        emgView = findViewById(R.id.tv_emg_value);
        movementView = findViewById(R.id.tv_movement_value);
        sdnnView = findViewById(R.id.tv_sdnn_value);
        // 设置TextView点击监听器
        connectView.setOnClickListener(v -> {
            // Opens BatteryLowDialogActivity and passes the prompt text in the "content" extra.
            Intent intent = new Intent(MainActivity.this, BatteryLowDialogActivity.class);
            intent.putExtra("content", "手机电量低，是否结束监测？");
            startActivity(intent);
        });
        // 设置Tab切换监听
        if (AppSettings.Companion.getInstance().getTabInfosOrParse() != null) {
            // position is the configuration index. While the home page is measuring, switching is
            // refused and the unlock hint is shown. Otherwise the pager jumps without animation
            // and the page states follow the new position.
            tabBottomView.setTabs(AppSettings.Companion.getInstance().getTabInfosOrParse(), new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer position) {
                    if (homeFragment != null && homeFragment.isMeasuring()) {
                        showToast(homeFragment.getUnlockHint());
                        return null;
                    }
                    viewPager.setCurrentItem(position, false);
                    updateFragmentStates(position);
                    return null;
                }
            });
        }
        // Starts the warning message observer; initView separately calls observeWarnings.
        WarningManager.INSTANCE.startMessageObserver();
    }

    public void selectHomeTab() {
        tabBottomView.setCurrentItem(homeTabIndex);
    }

    /**
     * If the configuration has no long-check tab, the index is 0 and this selects the first tab.
     */
    public void selectLongCheckTab() {
        tabBottomView.setCurrentItem(longCheckTabIndex);
    }

    public void selectMyTab() {
        tabBottomView.setCurrentItem(myTabIndex);
    }

    /**
     * 服务绑定后开始搜索设备；设备仍连接时（服务保持连接，页面重建）不搜索，首页沿用已有连接
     */
    @Override
    public void onServiceReady() {
        // isBluetoothNotConnected is the negation of MyBluetoothManager.isConnected.
        if (isBluetoothNotConnected()) notifyServiceCommand(1);
    }

    /**
     * 权限和蓝牙就绪后启动服务并执行命令（1：搜索设备）
     */
    public void navigateToBluetooth(int command) {
        // The service is started with the command before binding, so it is already running when
        // the bind connects.
        startServiceWithCommand(command);
        bindToService();
    }

    /**
     * 继续/结束检测弹窗已处理：后续由HomeFragment和设备管理完成
     */
    public void onContinueCheckHandled() {
    }

    @Override
    public void onDataParsed(ParseBase data) {
        // Other ParseBase subtypes are ignored. Each ParseValue type code selects one view and
        // unknown codes change nothing.
        if (data instanceof ParseValue) {
            ParseValue parseValue = (ParseValue) data;
            switch (parseValue.type) {
                case 100:
                    heartRateView.setText(String.valueOf(parseValue.value));
                    break;
                case 102:
                    respiratoryView.setText(String.valueOf(parseValue.value));
                    break;
                case 101:
                    rrView.setText(String.valueOf(parseValue.value));
                    break;
                case 104:
                    volumeView.setText(String.valueOf(parseValue.value));
                    break;
                case 103:
                    // The battery value is shown with a label prefix rather than as a bare number.
                    batteryView.setText("电量:" + parseValue.value);
                    break;
                case 105:
                    painView.setText(String.valueOf(parseValue.value));
                    break;
                case 110:
                    movementView.setText(String.valueOf(parseValue.value));
                    break;
                case 108:
                    vAngleView.setText(String.valueOf(parseValue.value));
                    break;
                case 106:
                    skinConductivityView.setText(String.valueOf(parseValue.value));
                    break;
                case 107:
                    // Temperature is the only reading that uses valueFloat instead of value.
                    temperatureView.setText(String.valueOf(parseValue.valueFloat));
                    break;
                case 109:
                    emgView.setText(String.valueOf(parseValue.value));
                    break;
                case 111:
                    sdnnView.setText(String.valueOf(parseValue.value));
                    break;
            }
        }
    }

    @Override
    public void onWaveData(List<Integer> data, ParseValue first) {
    }

    @Override
    public void onInfo(int type, String message) {
    }

    @Override
    public void onWarning(int type, String message) {
        // Only warning type 2 triggers service command 4; other types are ignored.
        if (type == 2) {
            notifyServiceCommand(4);
        }
    }

    @Override
    public void checkBluetoothAndScan() {
        // When Bluetooth is off, the user must confirm first. If requestEnableBluetooth returns 0,
        // BLUETOOTH_CONNECT is requested with code 100, and onRequestPermissionsResult tries to
        // enable Bluetooth again once it is granted.
        if (!MyBluetoothManager.getInstance().isBluetoothEnabled()) {
            new XPopup.Builder(this)
                    .asConfirm("提示", "蓝牙未开启，是否手动开启蓝牙？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (MyBluetoothManager.getInstance().requestEnableBluetooth(MainActivity.this) == 0) {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{"android.permission.BLUETOOTH_CONNECT"}, 100);
                            }
                        }
                    }).show();
        } else {
            // Android 12+ 未授予扫描权限时不继续
            if (Build.VERSION.SDK_INT >= 31
                    && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != 0) {
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when granted, so on API
                // 31+ a missing BLUETOOTH_SCAN stops the scan command here.
                return;
            }
            notifyServiceCommand(2);
        }
    }


    public void ecgClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppLog.debug("MainActivity onActivityResult requestCode = " + requestCode);
        // -1 is Activity.RESULT_OK; canceled results are ignored. Request code 100 refreshes the
        // chat data and 101 reloads the group members.
        if (resultCode == -1) {
            if (requestCode == 100) {
                chatFragment.refreshData();
            } else if (requestCode == 101) {
                chatFragment.loadGroupMembers();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // 若正在监测，禁止返回
        if (homeFragment != null && homeFragment.isMeasuring()) {
            // Back press is swallowed while measuring, matching the guard on tab switching.
            showToast(homeFragment.getUnlockHint());
            return;
        }
        // 判断900毫秒内是否再次按返回键（双击间隔阈值）
        if (System.currentTimeMillis() - lastBackPressTime < 900) { // 双击：执行退出逻辑
            // The service gets command 60 before the activity finishes and the process is killed.
            notifyServiceCommand(60);
            // 退出App（关闭当前Activity并终止进程）
            finish(); // 关闭当前MainActivity
            // 延迟300毫秒退出进程
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0); // 终止进程
                }
            }, 300);
        } else { // 单次按键：提示用户，不退出App
            // Presses at t=1000 and t=1700 ms differ by 700 ms, which is under 900, so the app
            // exits. Presses at 1000 and 2000 differ by 1000 ms, so the second press only re-arms
            // the timer and shows the toast. The first press always lands here because
            // lastBackPressTime starts at 0.
            lastBackPressTime = System.currentTimeMillis(); // 更新上次按键时间
            showToast("再按一次退出应用！"); // 提示用户再按一次退出
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (bundle != null) {
            // Logs the saved-state keys before super.onCreate. Bundle.getString yields null for
            // values that are not strings.
            for (String key : bundle.keySet()) {
                AppLog.infoWithTag("debugtrace", "MainActivity.java onCreate savedInstanceState key : " + key + " , value = " + bundle.getString(key));
            }
        }
        super.onCreate(bundle);
        AppLog.infoWithTag("debugtrace", "MainActivity.java onCreate savedInstanceState是否为null:" + (bundle == null));
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.infoWithTag("debugtrace", "MainActivity.java onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.infoWithTag("debugtrace", "MainActivity.java onResume");
        // Service command 3 is sent on every resume, but only once all required permissions are
        // held.
        if (PermissionManager.INSTANCE.hasAllPermissions(this)) {
            notifyServiceCommand(3);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the activity reference set in getLayoutId so AppSettings does not keep a
        // destroyed activity.
        AppSettings.Companion.getInstance().setActivity(null);
    }

    public void loadCurrentWaveform() {
        // Stores the server's ECG waveform value in AppSettings; errors are ignored and leave the
        // previous setting.
        ApiClient.getInstance().updateWaveform(new ResultCallback<CurrentWaveformEntity>() {
            @Override
            public void onSuccess(@Nullable CurrentWaveformEntity entity) {
                // 处理成功结果
                int value = entity.getData().getWaveform_value();
                AppSettings.Companion.getInstance().setEcgWaveform(value);
            }

            @Override
            public void onError(int code, @Nullable String message) {
            }
        });

    }

    @Override
    public void onRestart() {
        super.onRestart();
        AppLog.infoWithTag("debugtrace", "MainActivity.java onRestart");
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        AppLog.infoWithTag("debugtrace", "MainActivity.java onRestoreInstanceState 333");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AppLog.infoWithTag("debugtrace", "MainActivity.java onSaveInstanceState 222");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle, @NonNull PersistableBundle persistentState) {
        super.onSaveInstanceState(bundle, persistentState);
        AppLog.infoWithTag("debugtrace", "MainActivity.java onSaveInstanceState 111");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is PERMISSION_GRANTED. Only the first result is checked, and an empty array, as after
        // a cancelled dialog, does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == 0) {
            MyBluetoothManager.getInstance().requestEnableBluetooth(this);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the presence of the "tab" extra matters, not its value. The pager moves to index 0
        // directly, without the tab bar listener or updateFragmentStates.
        if (intent.hasExtra("tab")) {
            viewPager.setCurrentItem(0); // 切换到第1个Tab
        }
    }


    /**
     * 页面状态管理
     */
    private void updateFragmentStates(int position) {
        // 设置当前Fragment为活跃
        if (position == homeTabIndex) {
            // Only the home tab makes the home page active, and only the long-check tab makes its
            // page refresh; every other position turns both off. When both indexes default to 0,
            // position 0 takes this first branch.
            if (homeFragment != null) homeFragment.setActive(true);
            if (longCheckFragment != null) longCheckFragment.setRefreshing(false);
        } else if (position == longCheckTabIndex) {
            if (longCheckFragment != null) longCheckFragment.setRefreshing(true);
            if (homeFragment != null) homeFragment.setActive(false);
        }else {
            if (homeFragment != null) homeFragment.setActive(false);
            if (longCheckFragment != null) longCheckFragment.setRefreshing(false);
        }
    }

    /**
     * Static so it can be called without an instance; onServiceReady uses it to skip scanning
     * while a device stays connected.
     */
    public static boolean isBluetoothNotConnected() {
        return !MyBluetoothManager.getInstance().isConnected();
    }

    public void syncDevice(String macCode) {
        ApiClient.getInstance().bindDevice(macCode, new ResultCallback<SyncDeviceEntity>() {
            @Override
            public void onSuccess(@Nullable SyncDeviceEntity result) {
                // The MAC code is saved locally only after the server confirms the binding; on
                // error nothing is stored.
                AppSettings.Companion.getInstance().saveMacCode(macCode);
            }

            @Override
            public void onError(int code, @Nullable String message) {
            }
        });
    }

    private void refreshUnreadCount() {
        ApiClient.getInstance().getMsgNum(new ResultCallback<MsgNumEntity>() {
            @Override
            public void onSuccess(@Nullable MsgNumEntity entity) {
                if (entity != null) {
                    if (entity.getData() != null) {
                        if (mineFragment != null) {
                            // The count is read from entity.getCount, although the guard above
                            // checks getData.
                            mineFragment.setMessageCount(entity.getCount());
                        }
                    }
                }
            }

            @Override
            public void onError(int code, @Nullable String message) {
            }
        });
    }

    // 切换用户处理
    public void switchUser(ContactGroupEntity.ContactInfo contactInfo) {
        // Switching users is refused while a device is connected; a warning dialog shows for 3000
        // ms instead.
        if (MyBluetoothManager.getInstance().isConnected()) {
            new DialogBuilder.Builder(MainActivity.this)
                    .setIcon(R.drawable.tips_warning_ic)
                    .setDuration(3000)
                    .setMessage(getResources().getString(R.string.str_warn_stop_check))
                    .show();
            return;
        }

        // An empty contact id skips the request, so nothing changes.
        if (!TextUtils.isEmpty(contactInfo.getId())) {
            ApiClient.getInstance().changeLogin(contactInfo.getId(), new ResultCallback<ChangeUserEntity>() {
                @Override
                public void onSuccess(@Nullable ChangeUserEntity entity) {
                    showToast(entity.getMsg());
                    String token = entity.getData().getToken();
                    // The new uid, token and profile are saved before resetInterceptor, so
                    // requests made after the reset use the switched account.
                    AppSettings.Companion.getInstance().saveLoginInfo(entity.getData().getUid(), token, contactInfo.getNickname(), contactInfo.getGender(), contactInfo.getAge(), contactInfo.getAvatar());
                    ApiClient.getInstance().resetInterceptor();
                    // Every page that is a BaseFragment reloads its data for the new user.
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        // 确保Fragment类型正确
                        if (fragment instanceof BaseFragment) {
                            BaseFragment baseFragment = (BaseFragment) fragment;
                            baseFragment.refreshData();
                        }
                    }
                }

                @Override
                public void onError(int code, @Nullable String message) {
                }
            });
        }
    }
}
