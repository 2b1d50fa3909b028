// Stand-in for Alibaba's ad-attribution SDK, which can't be had here: builds an event as the
// text that GismSDK logs.
package com.gism.sdk;

public class GismEventBuilder {

    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return add("success", success);
    }

    public GismEventBuilder registerType(String type) {
        return add("type", type);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return add("success", success);
    }

    public GismEventBuilder payAmount(int amount) {
        return add("amount", amount);
    }

    public String build() {
        return event.toString();
    }

    private GismEventBuilder add(String key, Object value) {
        event.append(' ').append(key).append('=').append(value);
        return this;
    }
}
