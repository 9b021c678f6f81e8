// Stand-in for the Facebook SDK's SharePhotoContent: the photos of one share; no Facebook SDK here.
package com.facebook.share.model;

public class SharePhotoContent {
    public static class Builder {
        /**
         * The photo is dropped, so built content holds no photos.
         */
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
