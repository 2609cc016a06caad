/*
 * Picks one of two configured unit IDs at random for each ad format and network, so requests
 * spread across the pair held in AppConfig. Each method builds a fresh two-entry list, draws an
 * index with a new Random and returns that entry. The four methods share no state and can be
 * called in any order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdUnitIds {

    public static String randomFacebookInterstitialId(){
        List<String> ids = new ArrayList<>();
        ids.add(AppConfig.firstFacebookInterstitialId);
        ids.add(AppConfig.secondFacebookInterstitialId);
        Random rand = new Random();
        // nextInt(2) gives 0 or 1 with equal odds, so each ID comes back about half the time; a
        // null AppConfig value is returned as it is.
        int randomNum = rand.nextInt(ids.size());
        return  ids.get(randomNum);
    }

    public static String randomAdMobInterstitialId(){
        List<String> ids = new ArrayList<>();
        ids.add(AppConfig.firstAdMobInterstitialId);
        ids.add(AppConfig.secondAdMobInterstitialId);
        Random rand = new Random();
        int randomNum = rand.nextInt(ids.size());
        return  ids.get(randomNum);
    }

    public static String randomFacebookNativeId(){
        List<String> ids = new ArrayList<>();
        ids.add(AppConfig.firstFacebookNativeId);
        ids.add(AppConfig.secondFacebookNativeId);
        Random rand = new Random();
        int randomNum = rand.nextInt(ids.size());
        return  ids.get(randomNum);
    }

    public static String randomAdMobNativeId(){
        List<String> ids = new ArrayList<>();
        ids.add(AppConfig.firstAdMobNativeId);
        ids.add(AppConfig.secondAdMobNativeId);
        Random rand = new Random();
        int randomNum = rand.nextInt(ids.size());
        return  ids.get(randomNum);
    }
}
