// Stand-in for Sugar ORM's SugarRecord<T> (com.orm), the old form with a Context constructor, written for this
// project with the members the app calls: each record class has one table in the app's SQLite database, named and
// with columns as its class and fields (userId -> USER_ID), and deleteAll empties it.
package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SugarRecord<T> {

    private static final String DATABASE = "sugar.db";

    /** The app, known from the first record made; the static methods reach the database through it. */
    private static Context app;

    public SugarRecord(Context context) {
        app = context.getApplicationContext();
    }

    /** Deletes every row of type's table. Until a record is made in this process the database isn't known, and nothing is deleted. */
    public static <T extends SugarRecord<?>> void deleteAll(Class<T> type) {
        if (app == null) {
            return;
        }
        SQLiteDatabase db = app.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        try {
            db.delete(table(db, type), null, null);
        } finally {
            db.close();
        }
    }

    /** The table of type, made when missing. */
    private static String table(SQLiteDatabase db, Class<?> type) {
        String name = sqlName(type.getSimpleName());
        StringBuilder columns = new StringBuilder("ID INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                columns.append(", ").append(sqlName(field.getName()));
            }
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
        return name;
    }

    /** eventId -> EVENT_ID */
    private static String sqlName(String javaName) {
        return javaName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }
}
