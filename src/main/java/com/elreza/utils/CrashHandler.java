/*
 * Uncaught exception handler that logs the full stack trace through Logger.logInfo. It then kills
 * the current process without handing the exception to any other handler.
 */
package com.elreza.utils;

import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;

class CrashHandler implements UncaughtExceptionHandler {
    final Utils utils;

    CrashHandler(Utils utils) {
        this.utils = utils;
    }

    public void uncaughtException(Thread thread, Throwable th) {
        Writer stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter, true));
        String stringWriter2 = stringWriter.toString();
        Logger.logInfo("Exception ", stringWriter2);
        Process.killProcess(Process.myPid());
    }
}
