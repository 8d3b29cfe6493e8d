package com.poursoleiman.mehdi.leitner;

import android.app.Application;
import android.content.Context;

import app.leitner.store.LeitnerWordStore;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashSet;

/**
 * The app's Application, named in the manifest: keeps the context and gives the store its ID set.
 */
public class G extends Application {
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LeitnerWordStore.allWordIds = new HashSet<>();
    }

    // A server time such as "2024-03-01 10:00:00", in UTC, to epoch milliseconds; 0 for text in
    // another form.
    public static long parseDateTime(String dateTime) {
        try {
            return LocalDateTime.parse(dateTime, SERVER_TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }
}
