/*
 * Wraps the Properties it is given without copying them, so later edits to that object show
 * through. getString returns null for an absent key, which callers treat as empty through
 * AimiStringUtils.isEmpty.
 */
package com.dralelin.sdk.utils;

import java.util.Properties;

/**
 * The keys read from assets/aimi_config.properties.
 */
public class AimiSDKConfigData {
    private final Properties properties;

    public AimiSDKConfigData(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
