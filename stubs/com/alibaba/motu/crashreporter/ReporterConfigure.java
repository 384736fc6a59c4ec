// Stand-in for the Motu crash reporter: its switches, kept as given.
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {
    public boolean enableDebug;
    public boolean enableDumpSysLog;
    public boolean enableDumpRadioLog;
    public boolean enableDumpAllThread;
    public boolean enableDumpEventsLog;
    public boolean enableANRMainThreadOnly;
    public boolean enableCatchANRException;
    public boolean enableDeduplication;
    public boolean isCloseMainLooperSampling;

    public void setEnableDebug(boolean value) {
        enableDebug = value;
    }

    public void setEnableDumpSysLog(boolean value) {
        enableDumpSysLog = value;
    }

    public void setEnableDumpRadioLog(boolean value) {
        enableDumpRadioLog = value;
    }

    public void setEnableDumpAllThread(boolean value) {
        enableDumpAllThread = value;
    }

    public void setEnableDumpEventsLog(boolean value) {
        enableDumpEventsLog = value;
    }

    public void setEnableANRMainThreadOnly(boolean value) {
        enableANRMainThreadOnly = value;
    }

    public void setEnableCatchANRException(boolean value) {
        enableCatchANRException = value;
    }
}
