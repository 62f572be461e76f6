/*
 * Application subclass on the Flutter host that sets up shared state once at process start. It
 * stores itself in a static field, configures RxHttp with a short-timeout OkHttp client, and opens
 * the greenDAO database "book.db", keeping its session in a static field. Until onCreate has run,
 * both static getters return null.
 */
package com.dravonia;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.dravonia.booknovel.dbUser.DaoMaster;
import com.dravonia.booknovel.dbUser.DaoSession;

import io.flutter.app.FlutterApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttp;

public class MyApplication extends FlutterApplication {

    private static Application sApplication;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();

        sApplication = this;
        // Must run before any RxHttp request in the app; the second argument false turns off
        // RxHttp's debug logging.
        RxHttp.init(getDefaultOkHttpClient(), false);

        //配置数据库
        setupDatabase();
    }

    private void setupDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "book.db");
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    //提供application context全局静态调用
    public static Application getApplication() {
        return sApplication;
    }


    private static OkHttpClient getDefaultOkHttpClient() {
        // Each phase (connect, read, write) gives up after 5 seconds, so a slow server lands in
        // the requests' error callbacks.
        return new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

}
