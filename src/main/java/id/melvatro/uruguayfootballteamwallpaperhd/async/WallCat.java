package id.melvatro.uruguayfootballteamwallpaperhd.async;

/**
 * A category of the feed: the keyword it stands for and its image.
 */
public class WallCat {

    /**
     * Named as the keys of each feed entry, title_search and image_url; null until set.
     */
    private String title_search;
    private String image_url;

    public String getTitle_search() {
        return title_search;
    }

    public void setTitle_search(String title_search) {
        this.title_search = title_search;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
