package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

/** Stand-in for Google Play services' InstanceID: one random id, joined to the sender id. */
public class InstanceID {
    private static final String id = UUID.randomUUID().toString();

    public static InstanceID getInstance(Context context) { return new InstanceID(); }

    /**
     * Returns at once with no network call, unlike Play services.
     */
    public String getToken(String authorizedEntity, String scope, Bundle options) { return id + ":" + authorizedEntity; }
}
