package com.seltafen.repository.components;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A document of the data layer: its id, the Firestore path it is stored at, and the forms it is
 * written in (toDataObject is what the repositories store).
 */
public interface Wrap {

    String getId();

    String getRemotePath();

    JSONObject toJSON();

    HashMap<String, Object> toHashMap();

    Object toDataObject();
}
