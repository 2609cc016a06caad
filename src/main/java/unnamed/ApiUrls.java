/*
 * Holds, as public static strings, the addresses the app requests and a few key names used to
 * store settings or pass identifiers. None of them is final, so any code can reassign a value, and
 * every later reader then sees the new one. Many entries are only prefixes. They end in a slash or
 * an open query parameter, and a caller must append an id or a value to get a full request.
 */
package unnamed;

public class ApiUrls {

    /**
     * These are key strings, not addresses. A value stored under one of them is found only by the
     * same spelling, so renaming a key leaves values saved under the old name unread.
     */
    public static String PREF_ALLOW_NOTIFICATION = "allow_notification";
    public static String PREF_ALLOW_SOUND = "allow_sound";
    public static String PREF_ALLOW_VIBRATION = "allow_vibration";
    public static String TOP_STATS_URL = "http://m.cricbuzz.com/cbzandroid/top-stats";
    /**
     * This is a key name like the PREF_ entries, not an address.
     */
    public static String TIMESTAMP_KEY = "timestamp";
    /**
     * This is the one entry with fixed query parameters written into the literal. Changing them
     * means editing the string; nothing is appended.
     */
    public static String HOME_SCREEN_URL = "http://mapps2.cricbuzz.com/cbzandroid/2.0/homescreen.php?deviceapi=22&appver=3.2.5&country=INDIA";

    public static String QUOTES_URL = "http://m.cricbuzz.com/cricbuzz-android/quotes";
    public static String ARCHIVE_MATCHES_URL = "http://mapps.cricbuzz.com/cbzandroid/2.0/archivematches.json";
    /**
     * It differs from TOP_STATS_URL in its path and its trailing slash, so the two are not
     * interchangeable.
     */
    public static String TOP_STATISTICS_URL = "http://m.cricbuzz.com/cbzandroid/topStatistics/";
    public static String DATA_REFRESH_KEY = "data_refresh";

    public static String LIVE_MATCHES_URL = "http://mapps.cricbuzz.com/cbzios/match/livematches";
    /**
     * This is a key name, not an address.
     */
    public static String MATCH_ID_KEY = "match_id";




    /**
     * The four series lists differ only in their last path segment, and its case varies: Domestic
     * and International are capitalised, league and women are not. Copy the exact case when adding
     * a category.
     */
    public static String LEAGUE_SERIES_URL = "https://api2.cricbuzz.com/a/series/v1/league";
    public static String DOMESTIC_SERIES_URL = "https://api2.cricbuzz.com/a/series/v1/Domestic";
    public static String INTERNATIONAL_SERIES_URL = "https://api2.cricbuzz.com/a/series/v1/International";
    public static String WOMEN_SERIES_URL = "https://api2.cricbuzz.com/a/series/v1/women";
    /**
     * These four fields hold the same prefix. Each is a separate field, so reassigning one leaves
     * the other three unchanged.
     */
    public static String SERIES_LIST_URL = "https://api2.cricbuzz.com/a/series/v1/";
    public static String SERIES_BASE_URL = "https://api2.cricbuzz.com/a/series/v1/";
    public static String SERIES_INFO_URL = "https://api2.cricbuzz.com/a/series/v1/";
    public static String SERIES_MATCHES_URL = "https://api2.cricbuzz.com/a/series/v1/";






    /**
     * The team lists follow the same four-category pattern and the same mixed case as the series
     * lists.
     */
    public static String LEAGUE_TEAMS_URL = "https://api2.cricbuzz.com/a/teams/v1/league";
    public static String DOMESTIC_TEAMS_URL = "https://api2.cricbuzz.com/a/teams/v1/Domestic";
    public static String INTERNATIONAL_TEAMS_URL = "https://api2.cricbuzz.com/a/teams/v1/International";
    public static String WOMEN_TEAMS_URL = "https://api2.cricbuzz.com/a/teams/v1/women";
    /**
     * Both fields hold the same prefix, ending in a slash so that an appended id forms the next
     * path segment.
     */
    public static String TEAMS_BASE_URL = "https://api2.cricbuzz.com/a/teams/v1/";
    public static String TEAMS_SQUAD_URL = "https://api2.cricbuzz.com/a/teams/v1/";

    /**
     * Three fields share one prefix, so a request is chosen by what the caller appends, not by
     * which field it reads.
     */
    public static String SERIES_STATS_LIST_URL = "https://api2.cricbuzz.com/a/stats/v1/series/";
    public static String SERIES_STATS_DETAIL_URL = "https://api2.cricbuzz.com/a/stats/v1/series/";
    public static String SERIES_STATS_URL = "https://api2.cricbuzz.com/a/stats/v1/series/";


    public static String UPCOMING_MATCHES_URL = "https://api2.cricbuzz.com/a/matches/v1/upcoming";


    /**
     * Three names hold the same detail prefix. An id appended to any of them gives the same
     * address.
     */
    public static String NEWS_DETAIL_STORY_URL = "https://api2.cricbuzz.com/a/news/v1/detail/";
    public static String NEWS_DETAIL_ARTICLE_URL = "https://api2.cricbuzz.com/a/news/v1/detail/";
    public static String NEWS_DETAIL_URL = "https://api2.cricbuzz.com/a/news/v1/detail/";
    /**
     * Unlike the series and player news entries, this one and NEWS_TOPICS_URL have no trailing
     * slash, so they are used as complete addresses or need a separator added.
     */
    public static String NEWS_CATEGORY_URL = "https://api2.cricbuzz.com/a/news/v1/cat";
    public static String NEWS_SERIES_URL = "https://api2.cricbuzz.com/a/news/v1/series/";
    public static String NEWS_PLAYER_URL = "https://api2.cricbuzz.com/a/news/v1/player/";
    public static String NEWS_SERIES_LIST_URL = "https://api2.cricbuzz.com/a/news/v1/series/";
    public static String NEWS_TOPICS_URL = "https://api2.cricbuzz.com/a/news/v1/topics";



    /**
     * Each ranking address ends in an empty formatType value. Appending a value v gives
     * "...?formatType=v", and without a value the parameter is sent empty.
     */
    public static String ALLROUNDER_RANKINGS_URL = "https://api2.cricbuzz.com/a/stats/v1/rankings/allrounders?formatType=";
    public static String BOWLERS_RANKINGS_URL = "https://api2.cricbuzz.com/a/stats/v1/rankings/bowlers?formatType=";
    public static String BATSMEN_RANKINGS_URL = "https://api2.cricbuzz.com/a/stats/v1/rankings/batsmen?formatType=";
    public static String TEAM_RANKINGS_URL = "https://api2.cricbuzz.com/a/stats/v1/rankings/teams?formatType=";

    public static String TEAM_STATS_URL = "https://api2.cricbuzz.com/a/stats/v1/team/";
    /**
     * PLAYER_URL + "trending" is exactly TRENDING_PLAYERS_URL, and PLAYER_PROFILE_URL holds the
     * same string as this field.
     */
    public static String PLAYER_URL = "https://api2.cricbuzz.com/a/stats/v1/player/";
    public static String TRENDING_PLAYERS_URL = "https://api2.cricbuzz.com/a/stats/v1/player/trending";

    /**
     * Five names share one prefix. Which view is requested depends entirely on the suffix the
     * caller appends.
     */
    public static String MATCH_CENTER_URL = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String MATCH_CENTER_SCORE_URL = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String MATCH_CENTER_OVERS_URL = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String MATCH_CENTER_TEAM_URL = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String MATCH_CENTER_MATCHES_URL = "https://api2.cricbuzz.com/a/mcenter/v1/";

    /**
     * The search text is appended as a query value. A name with a space or another reserved
     * character must be percent-encoded first, or the resulting address is malformed.
     */
    public static String PLAYER_SEARCH_URL = "https://api2.cricbuzz.com/a/stats/v1/player/search?plrN=";

    /**
     * The schedule lists use the same four category segments and mixed case as the series and team
     * lists.
     */
    public static String LEAGUE_SCHEDULE_URL = "https://api2.cricbuzz.com/a/schedule/v1/league";
    public static String DOMESTIC_SCHEDULE_URL = "https://api2.cricbuzz.com/a/schedule/v1/Domestic";
    public static String INTERNATIONAL_SCHEDULE_URL = "https://api2.cricbuzz.com/a/schedule/v1/International";
    public static String WOMEN_SCHEDULE_URL = "https://api2.cricbuzz.com/a/schedule/v1/women";
    /**
     * This is a key name, not an address.
     */
    public static String SERIES_ID_KEY = "series_id";


    /**
     * This holds the same string as PLAYER_URL.
     */
    public static String PLAYER_PROFILE_URL = "https://api2.cricbuzz.com/a/stats/v1/player/";






    }
