// Stand-in for the maker's gallery library's Pass (not had here). Its strings are hidden on
// purpose and are not decoded here: decrypt refuses.
package com.tellato.gallery_library.helpers;

public class Pass {
    public static String decrypt(String encrypted) {
        throw new UnsupportedOperationException("hidden string: not decoded");
    }
}
