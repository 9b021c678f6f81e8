// Stands in for libGDX's Android backend AndroidApplication (gdx-backend-android needs OpenGL,
// which this host lacks): an Activity whose initializeForView runs the game on the headless
// backend's loop (create, then, once its view has a size, render about 60 times a second), pauses
// and resumes it with the activity and ends it (pause, dispose) when the activity is destroyed.
// Gdx.app, Gdx.input and Gdx.files come from the headless backend, with Gdx.files.external on the
// device's external storage; Gdx.graphics and Gdx.gl are the view's: its size, and a frame buffer
// that glReadPixels reads as the view shows it (the rest of GL draws nothing).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AndroidApplication extends Activity {
    private HeadlessApplication app;
    /** The headless backend's files, with external ones on the device's external storage. */
    private final Files files = new Files() {
        private final Files headless = new HeadlessFiles();

        public FileHandle getFileHandle(String path, FileType type) {
            return type == FileType.External ? external(path) : headless.getFileHandle(path, type);
        }

        public FileHandle classpath(String path) {
            return headless.classpath(path);
        }

        public FileHandle internal(String path) {
            return headless.internal(path);
        }

        public FileHandle external(String path) {
            return headless.absolute(getExternalStoragePath() + path);
        }

        public FileHandle absolute(String path) {
            return headless.absolute(path);
        }

        public FileHandle local(String path) {
            return headless.local(path);
        }

        public String getExternalStoragePath() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }

        public boolean isExternalStorageAvailable() {
            return true;
        }

        public String getLocalStoragePath() {
            return headless.getLocalStoragePath();
        }

        public boolean isLocalStorageAvailable() {
            return true;
        }
    };
    private volatile boolean paused;
    private volatile View view;
    private ApplicationListener game;
    /** GL of the view: glReadPixels gives the view as it shows now (RGBA, rows bottom up); the rest does nothing. */
    private final GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
        if (method.getName().equals("glReadPixels")) {
            readPixels((int) args[0], (int) args[1], (int) args[2], (int) args[3], (ByteBuffer) args[6]);
        }
        Class<?> type = method.getReturnType();
        // Other calls do nothing. Their results are the return type's default (0, 0f or false, or
        // null for objects), so a call such as glGenTexture gives 0 here, where real GL would give
        // a new handle.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    });
    private final MockGraphics graphics = new MockGraphics() {
        public int getWidth() {
            return view == null ? 0 : view.getWidth();
        }

        public int getHeight() {
            return view == null ? 0 : view.getHeight();
        }

        public int getBackBufferWidth() {
            return getWidth();
        }

        public int getBackBufferHeight() {
            return getHeight();
        }

        public GL20 getGL20() {
            return gl;
        }
    };

    private void readPixels(int x, int y, int width, int height, ByteBuffer pixels) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        int[] argb = new int[width * height];
        // GL counts y from the bottom, so the first bitmap row read is the view's height minus y
        // minus height. For example, with a view 100 high, y 0 and 10 rows, the read starts at
        // bitmap row 90.
        shown.getPixels(argb, 0, width, x, shown.getHeight() - y - height, width, height);
        for (int r = height - 1, i = pixels.position(); r >= 0; r--) {
            for (int c = 0; c < width; c++) {
                int p = argb[r * width + c];
                pixels.put(i++, (byte) (p >> 16)).put(i++, (byte) (p >> 8)).put(i++, (byte) p).put(i++, (byte) (p >>> 24));
            }
        }
        shown.recycle();
    }

    public View initializeForView(final ApplicationListener listener, AndroidApplicationConfiguration config) {
        // Of the configuration, only useWakelock has an effect. The colour bits are only logged,
        // and the sensor and immersive settings are ignored, unlike libGDX's Android backend.
        Log.i("AndroidGraphics", "framebuffer: (" + config.r + ", " + config.g + ", " + config.b + ", " + config.a + ")");
        if (config.useWakelock) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        final CountDownLatch created = new CountDownLatch(1);
        game = new ApplicationListener() {
            public void create() {
                Gdx.files = files;
                Gdx.graphics = graphics;
                Gdx.gl = Gdx.gl20 = gl;
                try {
                    listener.create();
                } finally {
                    created.countDown();
                }
            }

            public void resize(int width, int height) {
                listener.resize(width, height);
            }

            public void render() {
                if (!paused && graphics.getWidth() > 0) {
                    listener.render();
                }
            }

            public void pause() {
                if (!paused) {
                    paused = true;
                    listener.pause();
                }
            }

            public void resume() {
                if (paused) {
                    paused = false;
                    listener.resume();
                }
            }

            public void dispose() {
                listener.dispose();
            }
        };
        app = new HeadlessApplication(game);
        // The view is handed back once the game has been created, ready for its first frame.
        try {
            // The calling thread blocks for up to 10 seconds while create finishes, and goes on
            // after that even if it has not. libGDX's Android backend instead returns at once and
            // creates the game later on its GL thread.
            created.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        return this.view = view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (app != null) {
            Gdx.app = app;
            Gdx.input = app.getInput();
            Gdx.graphics = graphics;
            Gdx.gl = Gdx.gl20 = gl;
            Gdx.files = files;
            app.postRunnable(game::resume);
        }
    }

    @Override
    protected void onPause() {
        if (app != null) {
            // onPause returns without waiting for the game's pause, which runs later on the
            // headless loop. libGDX's Android backend waits for its GL thread to pause.
            app.postRunnable(game::pause);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (app != null) {
            app.exit();
        }
        super.onDestroy();
    }
}
