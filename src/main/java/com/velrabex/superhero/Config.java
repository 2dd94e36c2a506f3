/*
 * Remote settings that Gson fills from the fetched JSON, so field names must match its keys
 * exactly: ad IDs, the ad network chosen for each slot, and cross-promotion data.
 */
package com.velrabex.superhero;

class Config {
    String Admob_AppId;
    String Admob_RewardId;
    String Admob_BannerId;
    String Admob_InterId;
    String UnityAds_Id;
    String Fb_BannerId;
    String Fb_InterId;
    String Banner_UsedAds;
    String Interstital_UsedAds;
    String Reward_UsedAds;
    CrossPromote CrossPromote;
}
