/*
 * Reports crashes and API errors to a webhook. init stores the context and installs this object as
 * the process-wide default uncaught-exception handler, keeping the previous one. Both report paths
 * build a header of time, OS release, device brand and model and app version, add the stack trace
 * or the request path and message, and pass it to sendWeChatMessage, which posts it asynchronously
 * as markdown JSON only when the alarm setting is "1". On a crash, uncaughtException waits for the
 * newest post before passing the crash on.
 */
package com.zaltavia.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Logger implements Thread.UncaughtExceptionHandler {

    /**
     * Shared instance, created by the first getInstance call.
     */
    private static Logger instance = null;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Latch for the most recently enqueued post; volatile because it is set on the reporting
     * thread and read on the crashing one. Null until a post is enqueued.
     */
    private volatile CountDownLatch pendingReport;

    private Logger() {}
    
    private String currentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        return formatter.format(curDate);
    }
    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }
    private void reportCrash(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        StringBuilder crashBuilder = new StringBuilder();
        // If the package lookup throws, including when init has not set context, the whole header
        // is skipped and only the stack trace is sent.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            crashBuilder.append("崩溃").append("\n");
            crashBuilder.append("触发时间：").append(currentTime()).append("\n");
            crashBuilder.append("系统版本：").append(Build.VERSION.RELEASE).append("\n");
            crashBuilder.append("手机品牌：").append(Build.BRAND).append("\n");
            crashBuilder.append("手机型号：").append(Build.MODEL).append("\n");
            crashBuilder.append("应用版本：").append(pi.versionName).append(" , ").append(pi.versionCode).append("\n");
        } catch (Exception e) {}
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        throwable.printStackTrace(printWriter);
        printWriter.checkError();
        crashBuilder.append(info.toString());
        String crashStr = crashBuilder.toString();
        sendWeChatMessage(crashStr);
    }

    private void sendWeChatMessage(String content) {
        // Nothing is sent, and pendingReport is left as is, unless the setting is exactly the
        // string "1".
        if (!"1".equals(AppSettings.Companion.getInstance().getWeChatAlarm())) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            JSONObject markdown = new JSONObject();
            // The body is {"msgtype":"markdown","agentid":1,"markdown":{"content":...}} with the
            // report text as content.
            params.put("msgtype", "markdown");
            params.put("agentid", 1);
            markdown.put("content", content);
            params.put("markdown", markdown);
            String paramsStr = params.toString();

            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, paramsStr);
            // The string preference "webhook_url", when set, replaces the given webhook, as "base_url" does for the API.
            String url = PreferenceHelper.Companion.requireInstance().getString("webhook_url");
            Request request = new Request.Builder().url(url.isEmpty() ? "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY" : url).post(requestBody).build();
            // Released once by whichever callback runs, so a waiter in uncaughtException is freed
            // on success, HTTP error or network failure.
            final CountDownLatch done = new CountDownLatch(1);
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            AppLog.debug("上传成功");
                        } else {
                            AppLog.error("上传失败：" + response.message());
                        }
                    } finally {
                        // In finally so the response is closed and the latch released even if
                        // logging throws.
                        response.close();
                        done.countDown();
                    }
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    done.countDown();
                }
            });
            // Set after enqueue, replacing any earlier latch; only the newest post is waited for.
            pendingReport = done;
        } catch (JSONException e) {
        }
    }

    /**
     * A null msg sends nothing; a null path is appended as "null". The header is built as in
     * reportCrash and is skipped in the same failure cases.
     */
    public void reportApiError(String msg, String path) {
        if (msg == null) {
            return;
        }
        StringBuilder crashBuilder = new StringBuilder();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            crashBuilder.append("API报错：").append("\n");
            crashBuilder.append("触发时间：").append(currentTime()).append("\n");
            crashBuilder.append("系统版本：").append(Build.VERSION.RELEASE).append("\n");
            crashBuilder.append("手机品牌：").append(Build.BRAND).append("\n");
            crashBuilder.append("手机型号：").append(Build.MODEL).append("\n");
            crashBuilder.append("应用版本：").append(pi.versionName).append(" , ").append(pi.versionCode).append("\n");
        } catch (Exception e) {}
        crashBuilder.append("请求路径：").append(path).append("\n");
        crashBuilder.append("错误详情：").append(msg);
        String crashStr = crashBuilder.toString();
        sendWeChatMessage(crashStr);
    }

    public void init(Context ctx) {
        context = ctx;
        // The previous handler is read before replacing it so uncaughtException can chain to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        reportCrash(throwable);
        CountDownLatch pending = pendingReport;
        if (pending != null) {
            try {
                pending.await();
            } catch (InterruptedException e) {
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
