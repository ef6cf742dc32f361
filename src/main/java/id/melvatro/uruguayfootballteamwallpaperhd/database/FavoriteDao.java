/*
 * Reads every stored favorite; with no ORDER BY, the order of the rows is left to SQLite.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.database;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteDao {

    @Query("SELECT * FROM FavoriteImage")
    List<FavoriteImage> getAllFavorite();
}
