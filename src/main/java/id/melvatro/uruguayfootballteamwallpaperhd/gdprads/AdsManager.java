package id.melvatro.uruguayfootballteamwallpaperhd.gdprads;

/**
 * Settings: the category feed, the wallpaper search service and the home feed's keyword.
 */
public class AdsManager {

    /**
     * Not final: read on every request, so tests repoint them per test.
     */
    public static String URL_JSON = "http://localhost:8080/feed.json";
    public static String URL_SEARCH = "http://localhost:8080/search";
    public static String KEYWORD_HOMEFRAGMENT = "uruguay football";
}
