/*
 * Holds data for creating an app entry, with Lombok-generated accessors, equals, hashCode and
 * toString. createDate defaults to construction time.
 */
package com.jalbeza.crosspromo.command;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AppCreateDto {

    @NonNull
    private String packageName;

    @NonNull
    private String title;

    private String description;

    @NonNull
    private String previewImageURL;

    @NonNull
    private String appDownloadURL;

    private Date createDate = new Date();

    private Date lastModificationDate;

    private List<String> alternativeImages = new ArrayList<>();

    private String legacyCrossPromoKey;

    private String platform;

}
