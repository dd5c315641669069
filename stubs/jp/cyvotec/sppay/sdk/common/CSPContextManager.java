package jp.cyvotec.sppay.sdk.common;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the payment SDK's context holder (outside code no registry serves): the application
 * context given at initialisation, and the queue through which an SDK web page hands its outcome
 * back to the connector thread that waits for it.
 */
public class CSPContextManager {

	private static final CSPContextManager INSTANCE = new CSPContextManager();

	private volatile Context context = null;

	private final BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

	private CSPContextManager() {
	}

	public static CSPContextManager getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public BlockingQueue<Object> getQueue() {
		return queue;
	}
}
