/*
 * Carries the details of a click on a cross-promoted app. Lombok generates accessors, equals,
 * hashCode and toString.
 */
package com.jalbeza.crosspromo.command;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class AppClickRequestDto implements Serializable {

    private String appName;
    private String clickedAppName;
    private String alternativeImage;
    private String crossPromoKeyString;

}
