package com.dravonia.booknovel.entry.config;

import java.util.List;

/**
 * The server's reply to /system/config: a list of settings under data.config.
 */
public class ConfigBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Config> config;

        public List<Config> getConfig() {
            return config;
        }
    }
}
