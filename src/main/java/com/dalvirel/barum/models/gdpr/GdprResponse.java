package com.dalvirel.barum.models.gdpr;

/**
 * Carries the single integer id read from a GDPR response.
 */
public class GdprResponse {
    public int id;
}
