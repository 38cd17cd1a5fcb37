package face.projector.photoeditor.faceprojector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests share: waiting for the app's threads, the network state, taps and photos. */
public final class TestSupport {
    static final CountingPool GLIDE_DISK = new CountingPool(1);
    static final CountingPool GLIDE_SOURCE = new CountingPool(Runtime.getRuntime().availableProcessors());

    /** A pool that counts the tasks given to it that have not ended yet. */
    static final class CountingPool extends ThreadPoolExecutor {
        private final AtomicInteger unfinished = new AtomicInteger();

        CountingPool(int threads) {
            super(threads, threads, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        }

        @Override
        public void execute(Runnable task) {
            unfinished.incrementAndGet();
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable thrown) {
            unfinished.decrementAndGet();
        }

        boolean busy() {
            return unfinished.get() > 0;
        }
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds or 15 s pass, letting other threads work. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
    public static void drainAsyncTasks() throws InterruptedException {
        awaitAsyncTasks();
        ShadowLooper.idleMainLooper();
    }

    private static void awaitAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(60, TimeUnit.SECONDS);
    }

    /**
     * For a test's end: waits for the app's background work (AsyncTasks, Glide loads and the calls
     * of the given HTTP clients) and runs what it posted to the main thread, until that starts no
     * more, so that nothing of it reaches the next test.
     */
    public static void finishBackgroundWork(Dispatcher... clients) throws InterruptedException {
        do {
            ShadowLooper.idleMainLooper();
            awaitAsyncTasks();
            long end = System.currentTimeMillis() + 60000;
            while ((GLIDE_DISK.busy() || GLIDE_SOURCE.busy() || calling(clients))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean calling(Dispatcher... clients) {
        for (Dispatcher client : clients) {
            if (client.runningCallsCount() + client.queuedCallsCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps the item at a position of a laid-out list, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        touch(list, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
        touch(list, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Writes a 40x40 photo of one colour. */
    public static File writePhoto(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
