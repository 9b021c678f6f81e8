package com.jalbeza.crosspromo.dto;

import java.io.Serializable;

/**
 * The server's data about a cross-promo list. No field is read yet.
 */
public class LinkedAdMeta implements Serializable {
}
