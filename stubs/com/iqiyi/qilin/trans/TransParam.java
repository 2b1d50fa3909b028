// Stand-in for iQiyi's ad-attribution SDK, which can't be had here: its log levels.
package com.iqiyi.qilin.trans;

public class TransParam {

    public enum LogLevel {
        LOG_DEBUG
    }
}
