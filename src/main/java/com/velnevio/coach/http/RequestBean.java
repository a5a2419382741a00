package com.velnevio.coach.http;

import com.google.gson.JsonObject;

/**
 * Body of every JSON request: the caller's parameters under "data", sent as {"data": {...}}.
 */
public class RequestBean {
    private JsonObject data;

    public RequestBean(JsonObject data) {
        this.data = data;
    }
}
