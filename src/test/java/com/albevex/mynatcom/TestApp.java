package com.albevex.mynatcom;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDebug;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host would, against the stub server: one server for all tests. */
public final class TestApp {

    private static ApiServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private TestApp() {
    }

    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (Volley replies arrive on it), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** Live Volley dispatcher threads: each running request queue holds five. */
    public static int volleyThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.")) count++;
        }
        return count;
    }

    /**
     * Waits until no more than count dispatcher threads live: the queues the app stopped have ended
     * (queues stopped before, by an earlier test's screens, may end meanwhile).
     */
    public static void awaitVolleyThreads(int count) throws Exception {
        waitFor(() -> volleyThreads() <= count);
    }

    /** Forgets the screens started so far, and returns the live dispatcher threads now. */
    public static int volleyThreadsFromHere() {
        started.clear();
        return volleyThreads();
    }

    /**
     * Destroys every screen started since volleyThreadsFromHere, as the host does when the user
     * leaves them, and waits until no more dispatcher threads live than threadsBefore.
     */
    public static void leaveAll(int threadsBefore) throws Exception {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
        awaitVolleyThreads(threadsBefore);
    }

    /** Sets an activity up as the host would, and keeps its controller for leaveAll. */
    public static <T extends Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Open connections to the favourites' database. Unreachable ones are finalized first: a
     * database the garbage collector takes closes its connection whenever that happens.
     */
    public static int favouriteConnections() {
        System.gc();
        System.runFinalization();
        int count = 0;
        for (SQLiteDebug.DbStats stats : SQLiteDebug.getDatabaseInfo().dbStats) {
            if (stats.dbName.contains("my_albevex_db")) count++;
        }
        return count;
    }

    /** The screens left no connection open: no more than before them (others may have been collected since). */
    public static void expectNoMoreFavouriteConnections(int before) {
        int now = favouriteConnections();
        if (now > before) throw new AssertionError(now + " favourites' database connections open, " + before + " before");
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStarted() throws Exception {
        final ShadowApplication app = shadowOf((android.app.Application) context());
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the app has just asked for, as the host would, and checks its class. */
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent intent = nextStarted();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but the app opened " + intent.getComponent().getClassName());
        }
        return start(Robolectric.buildActivity(expected, intent));
    }

    /**
     * Puts a phone book with one phone row where the contact picker reads it. Each cursor it hands out
     * is kept in the returned list, to check that it was closed.
     */
    public static List<Cursor> phoneBook(String number, String name, String contactId) {
        List<Cursor> cursors = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new PhoneBook(new Object[]{number, name, null, contactId}, cursors));
        return cursors;
    }

    private static final class PhoneBook extends ContentProvider {
        private final Object[] row;
        private final List<Cursor> cursors;

        PhoneBook(Object[] row, List<Cursor> cursors) {
            this.row = row;
            this.cursors = cursors;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
            cursor.addRow(row);
            cursors.add(cursor);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
