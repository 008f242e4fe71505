package com.elreza.view;

/**
 * 交给线程池执行的图片载入任务. 取消是通过 Future.cancel(true) 中断执行线程,
 * 所以任务在自己的线程里以中断状态判断是否已取消.
 */
public abstract class LoadTask implements Runnable {

	protected boolean isCancelled() {
		return Thread.currentThread().isInterrupted();
	}
}
