package com.jalbeza.app.talking_dog2.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.interfaces.ActionInterface;
import com.jalbeza.app.talking_dog2.listeners.OnAnimationEndListener;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, SoundRecorderListener {

    private static final String TAG = "talking_dog2";

    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;

    @BindView(R.id.surfaceViewVideo)
    SurfaceView surfaceViewVideo;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerSound;

    @BindView(R.id.buttonClose)
    Button buttonClose;

    @BindView(R.id.buttonMusicLeft)
    ImageView buttonMusicLeft;
    @BindView(R.id.buttonMusicRight)
    ImageView buttonMusicRight;
    @BindView(R.id.layoutLeftButtons)
    LinearLayout layoutLeftButtons;
    @BindView(R.id.layoutRightButtons)
    LinearLayout layoutRightButtons;

    @BindView(R.id.horizontalScrollViewMusic)
    HorizontalScrollView horizontalScrollViewMusic;

    @BindView(R.id.viewTouch01)
    View viewTouch01;
    @BindView(R.id.viewTouch02)
    View viewTouch02;
    @BindView(R.id.viewTouch03a)
    View viewTouch03a;
    @BindView(R.id.viewTouch03b)
    View viewTouch03b;
    @BindView(R.id.viewTouch04a)
    View viewTouch04a;
    @BindView(R.id.viewTouch04b)
    View viewTouch04b;

    private GameState gameState;
    private Context mContext;

    private Boolean isThreadRecordingStarted;
    private Boolean isMusicAnimation;

    private enum GameState {
        MAIN_VIEW,
        KITCHEN_VIEW,
        KITCHEN_ANIMATION,
        MAIN_TEETH,
        MAIN_EATING,
        MAIN_EATING_01
    }

    private enum DailyReward {
        DAY_1,
        DAY_2,
        DAY_3,
        DAY_4,
        DAY_5,
        DAY_6,
        DAY_7
    }

    enum DayState {
        DAY,
        NIGHT
    }

    /**
     * Stops any voice playback, recording and current animation first, so only this sound and its
     * video play. The video is started with no completion listener, so it loops, and the end of
     * the sound, not the video, ends the sequence.
     */
    private void playAnimationDuringSound(final Uri uriSound, final Uri uriAnim, final OnAnimationEndListener onAnimationEndListener) {
        cancelVoicePlaying();
        cancelThreadRecording();
        stopAnimation();
        try {
            startAnimation(uriAnim, null, new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The sound starts only once the video is prepared, so both begin together
                    // rather than the sound running ahead during preparation.
                    try {
                        mediaPlayer.start();
                        startSound(uriSound, false);

                        // Attached after startSound, so it applies to whichever player startSound
                        // left in mediaPlayerSound.
                        mediaPlayerSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                if (isMusicAnimation) {
                                    changeButtonsVisibilityDuringMusicAnimation();
                                }
                                if (onAnimationEndListener != null) {
                                    onAnimationEndListener.onAnimationEnd();
                                }
                                // Recording comes back only in the main view and never after a
                                // music animation. The first time it starts the recording thread,
                                // and later times resume it.
                                if (GameState.MAIN_VIEW.equals(gameState) && !isMusicAnimation) {
                                    if (!isThreadRecordingStarted) {
                                        startThreadRecording();
                                        isThreadRecordingStarted = true;
                                    } else {
                                        resumeThreadRecording();
                                    }
                                }
                                // Buttons become clickable again only once the sound completes.
                                setButtonsClickable(true);
                            }
                        });

                        // During a music animation the music controls and side buttons are hidden
                        // and the touch areas shown. This runs on the UI thread because it is
                        // reached from a player callback.
                        if (isMusicAnimation) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    horizontalScrollViewMusic.setVisibility(View.GONE);

                                    buttonMusicRight.setVisibility(View.GONE);
                                    buttonMusicLeft.setVisibility(View.GONE);

                                    layoutRightButtons.setVisibility(View.GONE);
                                    layoutLeftButtons.setVisibility(View.GONE);

                                    viewTouch01.setVisibility(View.VISIBLE);
                                    viewTouch02.setVisibility(View.VISIBLE);
                                    viewTouch03a.setVisibility(View.VISIBLE);
                                    viewTouch03b.setVisibility(View.VISIBLE);
                                    viewTouch04a.setVisibility(View.VISIBLE);
                                    viewTouch04b.setVisibility(View.VISIBLE);

                                    buttonClose.setVisibility(View.VISIBLE);
                                    if (shouldShowBanner) {
                                        bannerContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    } catch (IllegalStateException ex) {
                        Log.e(TAG, "Failed to start animation", ex);
                    }
                }
            });
        } catch (IOException ex) {
            Log.d(TAG, "Failed to play video...", ex);
            playMainAnimation(false);
        }
    }

    /**
     * Releases any previous player before creating a new one, so only one video player is held at
     * a time. A null completionListener makes the video loop. A null preparedListener just starts
     * playback once prepared.
     */
    private void startAnimation(Uri path, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener preparedListener) throws IOException {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException ex) {
                Log.e(TAG, "Failed to stop sounds..", ex);
            }
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDisplay(surfaceViewVideo.getHolder());
            mediaPlayer.setDataSource(MainActivity.this, path);
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.e(TAG, "Failed to run player: " + i + " extra: " + i1);
                    // Returning false lets MediaPlayer go on to call the completion listener after
                    // an error.
                    return false;
                }
            });

            if (preparedListener == null) {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        try {
                            mediaPlayer.start();
                        } catch (IllegalStateException ex) {
                            Log.e(TAG, "Failed to start animation", ex);
                        }
                    }
                });
            } else {
                mediaPlayer.setOnPreparedListener(preparedListener);
            }

            if (completionListener != null) {
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setLooping(false);
            } else {
                mediaPlayer.setLooping(true);
            }

            try {
                // Preparation is asynchronous, so playback begins in the prepared listener, not
                // here.
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException ex) {
                Log.e(TAG, "Failed to prepareAsync", ex);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Failed to start animation", ex);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        /*nothing to do here*/
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void newSoundLoaded() {
    }

    @Override
    public void playCancel() {
    }

    /**
     * Downloads an optional sound and then a video into the temporary video cache, showing a
     * progress dialog. The close button cancels the task.
     */
    private class DownloadVideoWithSound extends AsyncTask<String, Integer, Boolean> {

        private String key, movieURL, movieName, mp3URL, mp3Name;

        private Dialog progressDialog;
        private ImageView imageViewProgressIcon;
        private ImageView imageViewProgress;
        private ImageView imageViewBackground;
        private ImageView imageViewClose;

        private AsyncTask asyncTask;

        DownloadVideoWithSound(String _key, String _video, String _videoTitle, String _sound, String _soundTitle) {
            key = _key;
            movieURL = _video;
            movieName = _videoTitle;
            mp3Name = _soundTitle;
            mp3URL = _sound;

            progressDialog = new Dialog(MainActivity.this, R.style.PauseDialog);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            progressDialog.setContentView(R.layout.dialog_progress);
            // Back cannot dismiss the dialog; only the close button, by cancelling the task, or
            // the end of the task closes it.
            progressDialog.setCancelable(false);

            imageViewProgress = progressDialog.findViewById(R.id.imageViewProgress);
            imageViewProgressIcon = progressDialog.findViewById(R.id.imageViewProgressIcon);
            imageViewBackground = progressDialog.findViewById(R.id.imageViewBackground);
            imageViewClose = progressDialog.findViewById(R.id.imageViewClose);

            // At zero progress the icon is hidden. The background may not be measured yet, so
            // widths computed here can be 0.
            setProgress(0);

            AnimationDrawable frameAnimation = (AnimationDrawable) imageViewProgressIcon.getBackground();
            frameAnimation.start();

            progressDialog.show();

            imageViewBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removed at once so the close button is positioned only on the first draw.
                    imageViewBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                    float bgWidth = imageViewBackground.getMeasuredWidth();
                    float bgHeight = imageViewBackground.getMeasuredHeight();

                    RelativeLayout.LayoutParams layoutParamsX = (RelativeLayout.LayoutParams) imageViewClose.getLayoutParams();
                    layoutParamsX.width = getResources().getDrawable(R.drawable.box_x).getIntrinsicWidth();
                    layoutParamsX.height = getResources().getDrawable(R.drawable.box_x).getIntrinsicHeight();
                    // The left margin sits 1.75 button widths in from the background's right edge,
                    // and the top margin is 0.4 of the button height. For a 400 px background and
                    // a 40x40 button: left 330, top 16.
                    layoutParamsX.setMargins((int) (bgWidth - layoutParamsX.width * 1.75f), (int) (layoutParamsX.height * 0.4f), 0, 0);
                    imageViewClose.setLayoutParams(layoutParamsX);

                    return true;
                }
            });

            // Kept in a field because inside the click listener "this" refers to the listener, not
            // the task.
            asyncTask = this;
            imageViewClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickWithAnimationVibration(imageViewClose, new ActionInterface() {

                        @Override
                        public void startAction() {
                            // Cancelling makes onCancelled run instead of onPostExecute.
                            asyncTask.cancel(true);
                        }
                    });
                }
            });
        }

        private void setProgress(float _progress) {
            // The bar spans 95% of the background, offset by 2.5%, so it runs from 2.5% to 97.5%
            // of the width. For a 400 px background at 0.5 progress: width 190, left margin 10.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (imageViewBackground.getWidth() * _progress * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) (imageViewBackground.getWidth() * 0.025f), 0, 0, 0);
            imageViewProgress.setLayoutParams(layoutParams);

            // Puts the icon at the bar's right end, overlapping it by 65% of the icon's width.
            imageViewProgressIcon.setX(imageViewProgress.getX() + imageViewProgress.getWidth() - imageViewProgressIcon.getWidth() * 0.65f);
            if (_progress <= 0) {
                imageViewProgressIcon.setVisibility(View.GONE);
            } else {
                imageViewProgressIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {

            String directory = Const.VIDEO_TEMP_CACHE_DIRECTORY;
            FileUtils.createOrExistsDir(directory);

            URL url;
            // bytes downloaded so far, counted over the sound and the video together
            float downloaded = 0;
            float total;

            try {
                // Only spaces are percent-encoded; other characters in the URL are used as given.
                url = new URL(movieURL.replace(" ", "%20"));
                URLConnection connection = url.openConnection();
                connection.connect();
                // This connection is used only for the video's length. The video bytes are read
                // later through a new stream from the same url.
                float fileLength = connection.getContentLength();
                total = fileLength;

                // A null mp3URL means a video-only download.
                if (mp3URL != null) {
                    URL urlSound = new URL(mp3URL.replace(" ", "%20"));
                    URLConnection connectionSound = urlSound.openConnection();
                    connectionSound.connect();
                    // Total covers both files, so the percentage runs once across the sound and
                    // then the video. With a 1000-byte sound and a 3000-byte video, progress reads
                    // 25 when the sound is done.
                    total += (float) connectionSound.getContentLength();
                    try (InputStream input = new BufferedInputStream(urlSound.openStream());
                         OutputStream output = new FileOutputStream(directory + mp3Name)) {

                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            downloaded += count;

                            int progress = (int) (downloaded / total * 100f);
                            publishProgress(progress);

                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        integrateNewContentSound(key, mp3Name);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                // Returning here leaves the video step unreached, so url is always assigned when
                // that step runs.
                return false;
            }

            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(Const.VIDEO_TEMP_CACHE_DIRECTORY + movieName)) {
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    downloaded += count;

                    int progress = (int) (downloaded / total * 100f);
                    publishProgress(progress);

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                integrateNewContentVideo(key, movieName);
                return true;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            // Skips dismissing when the activity is finishing.
            if (!isFinishing() && progressDialog != null) {
                progressDialog.dismiss();
            }
            // Refreshes the package checks on cancel, the same way onPostExecute does.
            checkMusicPackages();
            checkKitchenPackages();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!isFinishing() && progressDialog != null) {
                progressDialog.dismiss();
            }

            checkMusicPackages();
            checkKitchenPackages();

            // Any failure, including a failed video after a successful sound, shows the error
            // toast.
            if (!result) {
                Toast.makeText(mContext, "Error! Try again, check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            if (progressDialog != null) {
                // Progress arrives as a whole percentage from 0 to 100 and is turned into a
                // fraction for setProgress.
                setProgress(progress[0] / 100f);
            }
        }
    }

}
