/*
 * Background worker started by AccountClearCacheConfirmListener. It deletes the app's folder under
 * Android/data on external storage, waits two seconds, and then posts message 3002 to the
 * activity's handler.
 */
package com.elreza;

import android.os.Message;

import com.elreza.utils.StorageHelper;

import java.io.File;

class AccountCacheClearThread extends Thread {
    final AccountClearCacheConfirmListener listener;

    AccountCacheClearThread(AccountClearCacheConfirmListener confirmListener) {
	listener = confirmListener;
    }

    public void run() {
	Message msg = new Message();
	msg.what = 3002;
	try {
	    // The path is built as <external root>/Android/data/<package name>, using the platform
	    // separator between parts.
	    StringBuffer cachePath = StorageHelper.getInstance().getExternalRoot().append(File.separator);
	    String packageName = listener.activity.getPackageName();
	    cachePath.append("Android").append(File.separator).append("data")
		    .append(File.separator).append(packageName);
	    File cacheDir = new File(cachePath.toString());
	    StorageHelper.getInstance().deleteRecursive(cacheDir);
	    Thread.sleep(2000L);
	} catch (Exception err) {
	    err.printStackTrace();
	}
	// The message is sent after the try block, so the handler still hears back when building the
	// path or deleting throws.
	listener.activity.handler.sendMessage(msg);
    }
}
