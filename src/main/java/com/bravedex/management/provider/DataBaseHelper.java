/*
 * Manages the app's ORMLite-backed SQLite database and hands out one shared helper per process
 * through getHelper. The default constructor opens the database under the fixed name and version
 * fields, while the other constructors pass their arguments unchanged to OrmLiteSqliteOpenHelper.
 * When the stored schema is older than the requested version, the base class calls onUpgrade,
 * which runs the per-version steps in ascending order.
 */
package com.bravedex.management.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.InputStream;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

  private static String dbname = "lexiang.db";
  private static int version = 1;

  public DataBaseHelper(Context context) {
    this(context, dbname, null, version);
  }

  public DataBaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
    super(context, databaseName, factory, databaseVersion);
  }

  public DataBaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, int
      configFileId) {
    super(context, databaseName, factory, databaseVersion, configFileId);
  }

  public DataBaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, File
      configFile) {
    super(context, databaseName, factory, databaseVersion, configFile);
  }

  public DataBaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, InputStream
      inputStream) {
    super(context, databaseName, factory, databaseVersion, inputStream);
  }

  private static DataBaseHelper instance;

  /**
   * Stores the application context rather than the caller's, so the shared helper does not keep an
   * activity alive; the context from the first call is the one kept.
   */
  public static synchronized DataBaseHelper getHelper(Context context) {
    context = context.getApplicationContext();
    if (instance == null) {
      synchronized (DataBaseHelper.class) {
        if (instance == null) {
          instance = new DataBaseHelper(context);
        }
      }
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    // Steps cascade so a database at an older version passes through every later step in order,
    // e.g. version 2 runs the V3 step then the V4 step; other old versions run nothing.
    if (oldVersion == 1) {
      upgradeToV2(db);
      upgradeToV3(db);
      upgradeToV4(db);
    } else if (oldVersion == 2) {
      upgradeToV3(db);
      upgradeToV4(db);
    } else if (oldVersion == 3) {
      upgradeToV4(db);
    }
  }

  private void upgradeToV4(SQLiteDatabase db) {
    Log.d("upgradeToV4", "upgradeToV4");
  }

  private void upgradeToV3(SQLiteDatabase db) {

  }

  private void upgradeToV2(SQLiteDatabase db) {
  }
}
