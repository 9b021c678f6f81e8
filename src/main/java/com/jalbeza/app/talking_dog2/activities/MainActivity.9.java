package com.jalbeza.app.talking_dog2.activities;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.helpers.Preferences;
import com.jalbeza.app.talking_dog2.tools.Analytics;
import com.jalbeza.app.talking_dog2.tools.SoundRecorderListener;

/**
 * Main screen. Through the two interfaces it implements, it also receives surface lifecycle
 * callbacks and sound recorder events.
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback,
        SoundRecorderListener {

    /**
     * onBackPressed treats a non-null value as a reward on screen that must be hidden before the
     * activity can close.
     */
    private DailyReward dailyReward;

    /**
     * In this method mContext is used only for analytics, while preferences are read through this.
     */
    private Context mContext;

    // Download state per animation: 0 or 1 starts a download, 2 means already downloaded.
    void musicExtraContent(View view, final boolean playAnimation) {
        // Each case keeps four things in step: the preference key, the analytics constant, the
        // content id passed to downloadAction and the id passed to playDownloadedAnimation. If
        // they disagree, the state is read for one entry while another is downloaded or played.
        switch (view.getId()) {
            case R.id.buttonMusic05:
                int musicDownloadState05 = Preferences.getInteger(this, "anim_music_05", 0);
                // A missing key reads as 0, so an entry that was never fetched starts a download.
                // Any stored value other than 0, 1 or 2 makes this case do nothing.
                if (musicDownloadState05 == 0 || musicDownloadState05 == 1) {
                    // Logged before every download start, so a retry from state 1 is counted
                    // again.
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic05);
                    downloadAction("-KtM17PGp3t6EszO7lhu",
                            "https://content-cdn.example/cmmanager/" + "-KtM17PGp3t6EszO7lhu" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM17PGp3t6EszO7lhu" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM17PGp3t6EszO7lhu" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KtM17PGp3t6EszO7lhu" + "/sound101504698948160.mp3"
                    );
                } else if (musicDownloadState05 == 2 && !playAnimation) {
                    // Reached only when the entry is downloaded and playAnimation is false. With
                    // playAnimation true, a downloaded entry is left alone, while an entry in
                    // state 0 or 1 still starts a download whatever the flag says.
                    playDownloadedAnimation(true, "-KtM17PGp3t6EszO7lhu");
                }
                break;
            case R.id.buttonMusic06:

                int musicDownloadState06 = Preferences.getInteger(this, "anim_music_06", 0);
                if (musicDownloadState06 == 0 || musicDownloadState06 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic06);
                    downloadAction("-KtM25xcKofrC11gGBXF",
                            "https://content-cdn.example/cmmanager/" + "-KtM25xcKofrC11gGBXF" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM25xcKofrC11gGBXF" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM25xcKofrC11gGBXF" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KtM25xcKofrC11gGBXF" + "/sound111504699078371.mp3"
                    );
                } else if (musicDownloadState06 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-KtM25xcKofrC11gGBXF");
                }
                break;
            case R.id.buttonMusic07:

                int musicDownloadState07 = Preferences.getInteger(this, "anim_music_07", 0);
                if (musicDownloadState07 == 0 || musicDownloadState07 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic07);
                    downloadAction("-Kxm2QU6YeC1LYxf08ia",
                            "https://content-cdn.example/cmmanager/" + "-Kxm2QU6YeC1LYxf08ia" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-Kxm2QU6YeC1LYxf08ia" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-Kxm2QU6YeC1LYxf08ia" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-Kxm2QU6YeC1LYxf08ia" + "/sound1215046992597231509447148019.mp3"
                    );
                } else if (musicDownloadState07 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-Kxm2QU6YeC1LYxf08ia");
                }
                break;
            case R.id.buttonMusic08:

                int musicDownloadState08 = Preferences.getInteger(this, "anim_music_08", 0);
                if (musicDownloadState08 == 0 || musicDownloadState08 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic08);
                    downloadAction("-Kxm1HmidJh469gl0j-h",
                            "https://content-cdn.example/cmmanager/" + "-Kxm1HmidJh469gl0j-h" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-Kxm1HmidJh469gl0j-h" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-Kxm1HmidJh469gl0j-h" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-Kxm1HmidJh469gl0j-h" + "/dzwiek_13_saksofon_popr215075217328081509446793829.mp3"
                    );
                } else if (musicDownloadState08 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-Kxm1HmidJh469gl0j-h");
                }
                break;
            case R.id.buttonMusic09:

                int musicDownloadState09 = Preferences.getInteger(this, "anim_music_09", 0);
                if (musicDownloadState09 == 0 || musicDownloadState09 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic09);
                    downloadAction("-KtW1eez4Bk33Z4EldJT",
                            "https://content-cdn.example/cmmanager/" + "-KtW1eez4Bk33Z4EldJT" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtW1eez4Bk33Z4EldJT" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtW1eez4Bk33Z4EldJT" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KtW1eez4Bk33Z4EldJT" + "/dzwiek_14_spiew1504866728270.mp3"
                    );
                } else if (musicDownloadState09 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-KtW1eez4Bk33Z4EldJT");
                }
                break;
            case R.id.buttonMusic10:

                int musicDownloadState10 = Preferences.getInteger(this, "anim_music_10", 0);
                if (musicDownloadState10 == 0 || musicDownloadState10 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic10);
                    downloadAction("-KtM4-NJ-7pRUFOn_S1x",
                            "https://content-cdn.example/cmmanager/" + "-KtM4-NJ-7pRUFOn_S1x" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM4-NJ-7pRUFOn_S1x" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM4-NJ-7pRUFOn_S1x" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KtM4-NJ-7pRUFOn_S1x" + "/sound151504699506148.mp3"
                    );
                } else if (musicDownloadState10 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-KtM4-NJ-7pRUFOn_S1x");
                }
                break;
            case R.id.buttonMusic11:

                int musicDownloadState11 = Preferences.getInteger(this, "anim_music_11", 0);
                if (musicDownloadState11 == 0 || musicDownloadState11 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic11);
                    downloadAction("-KtM49CnKtpT7IWoNNT0",
                            "https://content-cdn.example/cmmanager/" + "-KtM49CnKtpT7IWoNNT0" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM49CnKtpT7IWoNNT0" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM49CnKtpT7IWoNNT0" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KtM49CnKtpT7IWoNNT0" + "/sound161504699535657.mp3"
                    );
                } else if (musicDownloadState11 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-KtM49CnKtpT7IWoNNT0");
                }
                break;
            case R.id.buttonMusic12:

                int musicDownloadState12 = Preferences.getInteger(this, "anim_music_12", 0);
                if (musicDownloadState12 == 0 || musicDownloadState12 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic12);
                    downloadAction("-KtM4FbQcx3pOjXcUZMk",
                            "https://content-cdn.example/cmmanager/" + "-KtM4FbQcx3pOjXcUZMk" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM4FbQcx3pOjXcUZMk" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM4FbQcx3pOjXcUZMk" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KtM4FbQcx3pOjXcUZMk" + "/sound171504699560493.mp3"
                    );
                } else if (musicDownloadState12 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-KtM4FbQcx3pOjXcUZMk");
                }
                break;
            case R.id.buttonMusic13:

                int musicDownloadState13 = Preferences.getInteger(this, "anim_music_13", 0);
                if (musicDownloadState13 == 0 || musicDownloadState13 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic13);
                    downloadAction("-KtM4MC6zy3-VMTjeN3f",
                            "https://content-cdn.example/cmmanager/" + "-KtM4MC6zy3-VMTjeN3f" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM4MC6zy3-VMTjeN3f" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KtM4MC6zy3-VMTjeN3f" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KtM4MC6zy3-VMTjeN3f" + "/sound181504699586098.mp3"
                    );
                } else if (musicDownloadState13 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-KtM4MC6zy3-VMTjeN3f");
                }
                break;
            case R.id.buttonMusic14:

                int musicDownloadState14 = Preferences.getInteger(this, "anim_music_14", 0);
                if (musicDownloadState14 == 0 || musicDownloadState14 == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic14);
                    downloadAction("-Kxm2wONlnTK5lqlhtn_",
                            "https://content-cdn.example/cmmanager/" + "-Kxm2wONlnTK5lqlhtn_" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-Kxm2wONlnTK5lqlhtn_" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-Kxm2wONlnTK5lqlhtn_" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-Kxm2wONlnTK5lqlhtn_" + "/sound1915046996131101509447237901.mp3"
                    );
                } else if (musicDownloadState14 == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-Kxm2wONlnTK5lqlhtn_");
                }
                break;

            // Any view id not listed above lands here and acts on the anim_music_04 entry. A new
            // button therefore needs its own case, or it will download and play this entry.
            default:
                int musicDownloadState = Preferences.getInteger(this, "anim_music_04", 0);
                if (musicDownloadState == 0 || musicDownloadState == 1) {
                    Analytics.logExtraContentDownload(mContext, Analytics.ExtraContentDownloadAnimationMusic04);
                    downloadAction("-KuGrcZQD6PAD9vogqH4",
                            "https://content-cdn.example/cmmanager/" + "-KuGrcZQD6PAD9vogqH4" + "/movie720.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KuGrcZQD6PAD9vogqH4" + "/movie480.mp4",
                            "https://content-cdn.example/cmmanager/" + "-KuGrcZQD6PAD9vogqH4" + "/movie320.mp4",
                            "https://content-cdn.example/cmmanager/com.jalbeza.app.talking.dog/" + "-KuGrcZQD6PAD9vogqH4" + "/dzwiek_8_garnki1505686005239.mp3"
                    );
                } else if (musicDownloadState == 2 && !playAnimation) {
                    playDownloadedAnimation(true, "-KuGrcZQD6PAD9vogqH4");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While dailyReward is set, back only hides the reward. close runs only when dailyReward
        // is null.
        if (dailyReward != null) {
            hideDailyReward();
        } else {
            close();
        }
    }
}
