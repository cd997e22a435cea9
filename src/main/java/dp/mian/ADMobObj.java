/*
 * Holds a loaded rewarded ad together with the listener and activity it was loaded for, so the ad
 * can be shown later. show() runs on the UI thread and reports an earned reward to the listener as
 * the event "AdEarnedReward".
 */
package dp.mian;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

class ADMobObj{
 RewardedAd rewardedAd;
 AdListener lst;
 Activity act;

 public ADMobObj(RewardedAd ad,AdListener lst,Activity act){
  this.rewardedAd = ad;
  this.lst = lst;
  this.act = act;
 }

 public void show(){
  act.runOnUiThread(new Runnable() {
   @Override
   public void run() {
    // Only the reward callback is given here. Show, failure and close events come from the
    // full-screen callback that MainActivity.loadAd attaches.
    rewardedAd.show(act, new OnUserEarnedRewardListener() {
     @Override
     public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
      // Handle the reward.
      int rewardAmount = rewardItem.getAmount();
      String rewardType = rewardItem.getType();
      // The listener gets only the event name and code 0, with no reward amount or type.
      lst.onCallback("AdEarnedReward", 0,"",null);
     }
    });
   }
  });
 }
}
