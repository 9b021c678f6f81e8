/*
 * Immutable value holder whose three string fields are set once, in declaration order, by the
 * Lombok all-arguments constructor.
 */
package com.tellato.android.ads.domain;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One promoted app: its image URL, its store link and its title.
 */
@Getter
@AllArgsConstructor
public class CrossPromoAd {

    private String imgResource;
    private String link;
    private String title;

}
