package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each method returns one of its two configured ids, picked afresh on every call.
 */
public class AdUnitIds {

    public static String randomIdA(){
        List<String> lists = new ArrayList<>();
        lists.add(AppConfig.firstIdA);
        lists.add(AppConfig.secondIdA);
        Random rand = new Random();
        // nextInt(2) yields 0 or 1, so each id comes back about half the time. A null or duplicate
        // id is returned as it is.
        int randomNum = rand.nextInt(lists.size());
        return  lists.get(randomNum);
    }

    public static String randomIdB(){
        List<String> lists = new ArrayList<>();
        lists.add(AppConfig.firstIdB);
        lists.add(AppConfig.secondIdB);
        Random rand = new Random();
        int randomNum = rand.nextInt(lists.size());
        return  lists.get(randomNum);
    }

    public static String randomIdC(){
        List<String> lists = new ArrayList<>();
        lists.add(AppConfig.firstIdC);
        lists.add(AppConfig.secondIdC);
        Random rand = new Random();
        int randomNum = rand.nextInt(lists.size());
        return  lists.get(randomNum);
    }

    public static String randomIdD(){
        List<String> lists = new ArrayList<>();
        lists.add(AppConfig.firstIdD);
        lists.add(AppConfig.secondIdD);
        Random rand = new Random();
        int randomNum = rand.nextInt(lists.size());
        return  lists.get(randomNum);
    }
}
