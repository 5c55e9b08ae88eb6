/*
 * Deserialised shape of update.json; only its top-level android object is kept.
 */
package com.elnedor.okulaile.Models;

import java.util.Map;

public class UpdateServiceResponse {
    // Application id -> that application's parameters ("version", "minversion").
    public Map<String, Map<String, Object>> android;
}
