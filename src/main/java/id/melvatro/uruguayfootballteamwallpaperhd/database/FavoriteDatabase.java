/*
 * Lazily builds one Room database file named favorite and hands the same instance to every caller;
 * synchronized keeps two first calls from each building one.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The favorites stored on the device; read on the main thread.
 */
@Database(entities = FavoriteImage.class, version = 1, exportSchema = false)
public abstract class FavoriteDatabase extends RoomDatabase {

    private static FavoriteDatabase db;

    public abstract FavoriteDao get();

    public static synchronized FavoriteDatabase getDb(Context context) {
        if (db == null) {
            // The application context keeps the instance from holding on to whichever activity
            // asked first.
            db = Room.databaseBuilder(context.getApplicationContext(), FavoriteDatabase.class, "favorite")
                    .allowMainThreadQueries().build();
        }
        return db;
    }
}
