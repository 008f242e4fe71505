package com.elreza.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the application's shared executor (WoContext.getExecutor): numbered
 * background threads that do not keep the process alive.
 */
public class ManJianAdapter implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "WoContext #" + count.getAndIncrement());
		thread.setDaemon(true);
		return thread;
	}
}
