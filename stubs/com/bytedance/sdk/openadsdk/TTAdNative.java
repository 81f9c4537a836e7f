// Stand-in for the outside ad SDK (no ad service here): only what MyBridge calls. See README.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** Answers onError without init or a code id; else hands the slot's ad over, then reports it cached. */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!TTAdSdk.isInited()) {
            listener.onError(-1, "ad sdk not initialised");
            return;
        }
        if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
            listener.onError(-2, "no code id");
            return;
        }
        // Both callbacks run before returning, unlike the real SDK, which loads over the network
        // and calls back later.
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }
}
