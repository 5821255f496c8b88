/*
 * Keeps one Room database in the file app.db with five tables, each keyed by an int id, and one
 * DAO per table whose only operation empties it. getInstance builds the database lazily from the
 * application context, so a page passed in is not held, and allows queries on the main thread.
 * SessionTest inserts one row per table through the open helper and expects every table empty
 * after logout.
 */
package com.welsalor.cpchat.java.room;

import android.content.Context;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {AppDataBase.DelFriReqCache.class, AppDataBase.FreeUserIdCache.class,
        AppDataBase.MsgFlagUnreadCache.class, AppDataBase.FreeMsgNumCache.class,
        AppDataBase.FabuPicLocalCache.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    // Set once by the first getInstance call and shared by every caller for the life of the
    // process.
    private static AppDataBase instance;

    /** Logout empties the tables on the main thread. */
    public static synchronized AppDataBase getInstance(Context context) {
        // The method is synchronized, so two threads making the first call at once still build a
        // single database.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "app.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract DelFriReqCacheDao delFriReqCacheDao();

    public abstract FreeUserIdCacheDao freeUserIdCacheDao();

    public abstract MsgFlagUnreadCacheDao msgFlagUnreadCache();

    public abstract FreeMsgNumCacheDao freeMsgNumCacheDao();

    public abstract FabuPicLocalCacheDao fabuPicLocalCacheDao();

    @Entity
    public static class DelFriReqCache {
        @PrimaryKey
        public int id;
    }

    @Entity
    public static class FreeUserIdCache {
        @PrimaryKey
        public int id;
    }

    @Entity
    public static class MsgFlagUnreadCache {
        @PrimaryKey
        public int id;
    }

    @Entity
    public static class FreeMsgNumCache {
        @PrimaryKey
        public int id;
    }

    @Entity
    public static class FabuPicLocalCache {
        @PrimaryKey
        public int id;
    }

    @Dao
    public interface DelFriReqCacheDao {
        /**
         * Deletes every row with no WHERE clause; on an empty table it changes nothing and raises
         * no error.
         */
        @Query("DELETE FROM DelFriReqCache")
        void deleteAll();
    }

    @Dao
    public interface FreeUserIdCacheDao {
        @Query("DELETE FROM FreeUserIdCache")
        void deleteAll();
    }

    @Dao
    public interface MsgFlagUnreadCacheDao {
        @Query("DELETE FROM MsgFlagUnreadCache")
        void deleteAll();
    }

    @Dao
    public interface FreeMsgNumCacheDao {
        @Query("DELETE FROM FreeMsgNumCache")
        void deleteAll();
    }

    @Dao
    public interface FabuPicLocalCacheDao {
        @Query("DELETE FROM FabuPicLocalCache")
        void deleteAll();
    }
}
