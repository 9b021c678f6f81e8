// Stand-in for the Facebook SDK's ShareDialog. There is no Facebook app or sign-in here: show()
// only keeps the content it was given, and no callback is ever answered.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static SharePhotoContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public static void show(Activity activity, SharePhotoContent content) {
        lastShown = content;
    }
}
