/*
 * Lombok generates the getters, setters and toString. exists is transient, so serializers that
 * honour that keyword, such as Gson, skip it, and it starts false on every parsed entry.
 */
package com.jalbeza.app.talking_dog2.mini_games.coloring.data;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One entry of the new-content list as the content server sends it. content maps a type
 * ("titleset", "map", ...) to a file URL; exists is set locally from the key file.
 */
@Getter
@Setter
@ToString
public class NewContentData {

  private String key;
  private Map<String, String> content;
  private String thumbnail;
  private long timestamp;
  private transient boolean exists;
}
