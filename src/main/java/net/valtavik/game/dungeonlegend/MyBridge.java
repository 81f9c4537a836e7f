/*
 * Handles requests from the game page for rewarded-video ads, the device id and page reloads.
 * ADINIT initialises the ad SDK once per process with the app id supplied by the page. After that,
 * AD loads a rewarded video for a given ad slot id and shows it as soon as the video is cached; AD
 * sent before ADINIT, or without an id, returns an error code instead. Whatever onCallFromJs
 * returns becomes the page's window.prompt result, while ad outcomes are only logged and never
 * reported back to the page.
 */
package net.valtavik.game.dungeonlegend;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import backend.android.ui.WebViewBridge;
import backend.android.util.DeviceUtil;
import backend.android.util.FileUtil;
import backend.android.util.SDCardUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.io.File;
import java.util.List;

public class MyBridge extends WebViewBridge {

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Static, so it outlives individual bridges and activities in the same process. It is set at
     * the start of adInit, so any later ADINIT does nothing.
     */
    private static boolean adInited;

    public MyBridge(WebView webView, Activity activity) {
        super(webView, activity);
    }

    @Override
    protected String onCallFromJs(String key, String params) {
        // "AD:-1" means the SDK was not initialised and "AD:-2" means the slot id is missing.
        // "AD:1" only means the load was started; the ad may still fail later in onError.
        if (key.equals("AD")) {
            if (!adInited) {
                return "AD:-1";
            }
            if (params == null || params.equals("")) {
                return "AD:-2";
            }
            System.out.println("-------------------load AD " + params);
            loadAd(params);
            return "AD:1";
        } else if (key.equals("ADINIT")) {
            // The permission request is asynchronous, so adInit runs right away without waiting
            // for the user's answer. Both permission calls exist only from API 23 on.
            int writeStorage = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStorage != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            adInit(params);
            List<SDCardUtil.SDCardInfo> list = SDCardUtil.getSDCardInfo(getActivity());
            // Walks the list from last to first and only logs each entry.
            for (int i = list.size(); i >0 ; i--) {
                SDCardUtil.SDCardInfo sdCardInfo = list.get(i-1);
                System.out.println("------------------- " + sdCardInfo.toString());
            }
            System.out.println("-------------------getpath " + SDCardUtil.getSDCardPath());
            // A path under the SD card root is resolved and passed to FileUtil.createOrExistsFile;
            // the outcome is only logged.
            File file = FileUtil.getFileByPath(SDCardUtil.getSDCardPath() + "/tencent/MicroMsg/uuid.txt");
            System.out.println("-------------------file " + file.getAbsolutePath());
            System.out.println("-------------------path " + FileUtil.createOrExistsFile(file));
            // The id is discarded here, so ADINIT always answers "" to the page.
            getDeviceId();
        } else if (key.equals("getDeviceID")) {
            return getDeviceId();
        } else if (key.equals("reload")) {
            ((GameActivity)getActivity()).reload();
        }
        return "";
    }

    /**
     * Returns DeviceUtil's id. The serial text is built only for logging: the field read by
     * reflection falls back to "serial" on any failure, and Build.SERIAL is then appended after a
     * space.
     */
    public String getDeviceId(){
        String oaid = DeviceUtil.getDeviceId(webView.getContext().getApplicationContext());
        System.out.println("-------------------deviceID " + oaid);
        String serial;
        try {

            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception ignored) {
            serial = "serial";
        }
        serial += " " + Build.SERIAL;
        System.out.println("-------------------serial " + serial);
        return oaid;
    }

    /**
     * appId is taken straight from the ADINIT query and is null when the message had no query.
     */
    private void adInit(String appId) {
        if (adInited) {
            return;
        }
        adInited = true;
        System.out.println("-------------------appId " + appId);
        TTAdSdk.init(getActivity().getApplicationContext(),
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("APP测试媒体") //appName 是必须指定的，否则会返回参数错误
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示，若设置为false则会导致通知栏不显示下载进度
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页的视频
                        .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .build());
    }

    private void loadAd(String codeId) {
        if (mTTAdNative == null) {
            // Created lazily on the first AD request and reused for every later one.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(2) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        // Each load first reaches onRewardVideoAdLoad, which stores the ad and attaches its
        // listener, and then onRewardVideoCached, which shows it. Showing depends on that order,
        // because mttRewardVideoAd must already be set. Every AD request overwrites the field with
        // the newest ad.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            /**
             * 当广告请求发生异常时回调
             * @param code 错误码
             * @param message 错误信息
             */
            @Override
            public void onError(int code, String message) {
                System.out.println("-------------------onError " + message);
            }

            /**
             * 视频缓存成功的回调，表示下载成功,仅广告类型为视频时才有此回调
             */
            @Override
            public void onRewardVideoCached() {
                System.out.println("-------------------onRewardVideoCached ");
                // The ad is shown over the static activity from WebViewBridge, which is the one
                // passed in most recently.
                mttRewardVideoAd.showRewardVideoAd(activity);
            }


            /**
             * 当视频广告资源加载成功，回调rewardVideoAd不为null。
             * 注：当前回调仅代表获取到封装好的rewardVideoAd，还不能播放，监听从onRewardVideoCached回调成功到达后再播放
             * @param ad
             */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                System.out.println("-------------------rewardVideoAd loaded 广告类型： " + ad.getRewardVideoAdType());
                mttRewardVideoAd = ad;
                // Every callback only logs; completion and reward verification never reach the
                // page.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        System.out.println("-------------------rewardVideoAd show ");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        System.out.println("-------------------rewardVideoAd bar click");
                    }

                    /**
                     * 视频广告关闭回调
                     */
                    @Override
                    public void onAdClose() {
                        System.out.println("-------------------rewardVideoAd close");
                    }

                    /**
                     * 视频广告播放完成的回调
                     */
                    @Override
                    public void onVideoComplete() {
                        System.out.println("-------------------rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        System.out.println("-------------------rewardVideoAd error");
                    }

                    /**
                     * 视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        System.out.println("-------------------rewardVideoAd show verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                    }

                    /**
                     * 视频广告跳过的回调
                     */
                    @Override
                    public void onSkippedVideo() {
                        System.out.println("-------------------rewardVideoAd has onSkippedVideo ");
                    }
                });
            }
        });
    }
}
