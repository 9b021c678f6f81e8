package com.jalbeza.crosspromo.dto;

import java.io.Serializable;

/**
 * One cross-promo ad as the server lists it. No field is read yet.
 */
public class LinkedAd implements Serializable {
}
