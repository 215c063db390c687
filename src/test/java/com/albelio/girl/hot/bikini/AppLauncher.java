package com.albelio.girl.hot.bikini;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallserver.WallpaperServer;

/**
 * Starts the app as its host does, against the stand-in wallpaper server of stubs/, and prints what
 * the first screen shows. Not a test: run it with mvn -B test -Dtest=AppLauncher. The tests share
 * its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    static final File DATA = new File("stubs/data");

    @Test
    public void start() throws Exception {
        HttpServer server = startServer(DATA);
        try {
            RecyclerView list = categoryList();
            Activity activity = (Activity) list.getContext();
            System.out.println("Screen: " + activity.getClass().getSimpleName() + " under "
                    + activity.getApplication().getClass().getSimpleName());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + ((TextView) row.findViewById(R.id.tv_category)).getText()
                        + (loaded(row.findViewById(R.id.img_walls)) ? "  (picture loaded)" : "  (no picture)"));
            }
        } finally {
            server.stop(0);
        }
    }

    /** Grants the manifest's permissions as a phone does at install, and starts the stand-in server on the proxy port. */
    static HttpServer startServer(File data) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.INTERNET, permission.ACCESS_NETWORK_STATE);
        return WallpaperServer.start(Integer.getInteger("http.proxyPort"), data);
    }

    /** Starts the manifest's launcher activity. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Moves the main looper's clock on in short steps, while the network answers, until done or 20 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Starts the launcher activity and returns its category list once the rows and their pictures are shown. */
    static RecyclerView categoryList() throws Exception {
        RecyclerView list = launch().findViewById(R.id.recycler_walls);
        idleUntil(() -> list.getChildCount() > 0 && allLoaded(list, R.id.img_walls));
        return list;
    }

    /** True when every spinner of the list's rows is gone and every picture with the id was loaded. */
    static boolean allLoaded(ViewGroup list, int imageId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.lv_circular).getVisibility() != View.GONE || !loaded(row.findViewById(imageId))) {
                return false;
            }
        }
        return true;
    }

    /** Picasso sets its own drawable only for a picture that it loaded; placeholder and error images are plain. */
    static boolean loaded(ImageView image) {
        return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }
}
