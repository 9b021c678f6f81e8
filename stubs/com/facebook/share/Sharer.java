// Stand-in for the Facebook SDK's Sharer (only its Result type is used); no Facebook SDK here.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
