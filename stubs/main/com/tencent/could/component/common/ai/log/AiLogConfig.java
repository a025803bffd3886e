/*
 * Fields the builder never sets keep Java defaults: null strings, false flags, and zero for the
 * minimum level and the file out time.
 */
package com.tencent.could.component.common.ai.log;

/**
 * Stand-in for the outside logging library's configuration and its builder.
 */
public class AiLogConfig {

    String dirLog;
    boolean logCat;
    String logName;
    int minLevel;
    String defaultTag;
    boolean open;
    long fileOutTime;

    public static class AiLogConfigBuilder {
        private final AiLogConfig config = new AiLogConfig();

        public AiLogConfigBuilder setDirLog(String dirLog) {
            config.dirLog = dirLog;
            return this;
        }

        public AiLogConfigBuilder setLogCat(boolean logCat) {
            config.logCat = logCat;
            return this;
        }

        public AiLogConfigBuilder setLogName(String logName) {
            config.logName = logName;
            return this;
        }

        public AiLogConfigBuilder setMinLevel(int minLevel) {
            config.minLevel = minLevel;
            return this;
        }

        public AiLogConfigBuilder setDefaultTag(String defaultTag) {
            config.defaultTag = defaultTag;
            return this;
        }

        public AiLogConfigBuilder setOpen(boolean open) {
            config.open = open;
            return this;
        }

        public AiLogConfigBuilder setFileOutTime(long fileOutTime) {
            config.fileOutTime = fileOutTime;
            return this;
        }

        public AiLogConfig create() {
            return config;
        }
    }
}
