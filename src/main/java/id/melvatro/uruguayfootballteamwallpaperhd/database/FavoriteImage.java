/*
 * Room row of a favorite, keyed by the wallpaper's id; original turns it back into the Image that
 * the adapters show.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import id.melvatro.uruguayfootballteamwallpaperhd.async.Image;

/**
 * A favorite wallpaper as stored in the database.
 */
@Entity
public class FavoriteImage {

    @PrimaryKey
    @NonNull
    public String id = "";
    public String title;
    public String thumb;
    public boolean licensed;

    public Image original() {
        return new Image(id, title, thumb, licensed);
    }
}
