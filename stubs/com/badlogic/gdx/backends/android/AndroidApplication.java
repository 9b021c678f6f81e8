// Stands in for libGDX's Android backend AndroidApplication (gdx-backend-android needs OpenGL,
// which this host lacks): an Activity whose initializeForView runs the game on the headless
// backend's loop (create, then render about 60 times a second), pauses and resumes it with the
// activity and ends it (pause, dispose) when the activity is destroyed. Gdx.app, Gdx.input and
// Gdx.files come from the headless backend, with Gdx.files.external on the device's external storage.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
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
    private ApplicationListener game;

    public View initializeForView(final ApplicationListener listener, AndroidApplicationConfiguration config) {
        Log.i("AndroidGraphics", "framebuffer: (" + config.r + ", " + config.g + ", " + config.b + ", " + config.a + ")");
        if (config.useWakelock) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        final CountDownLatch created = new CountDownLatch(1);
        game = new ApplicationListener() {
            public void create() {
                Gdx.files = files;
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
                if (!paused) {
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
            created.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (app != null) {
            Gdx.app = app;
            Gdx.input = app.getInput();
            Gdx.graphics = app.getGraphics();
            Gdx.files = files;
            app.postRunnable(game::resume);
        }
    }

    @Override
    protected void onPause() {
        if (app != null) {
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
