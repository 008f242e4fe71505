/*
 * RcodeResponse subclass that adds a list of Queue entries set through setQueues; every
 * constructor simply delegates to RcodeResponse.
 */
package com.elreza.response;

import android.os.Parcel;

import com.elreza.entity.Queue;

import java.util.List;

import org.xml.sax.Attributes;

public class UserQueueResponse extends RcodeResponse{

	private List<Queue> queues;

	public UserQueueResponse() {
		super();
	}

	public UserQueueResponse(Attributes attrs) {
		super(attrs);
	}

	public UserQueueResponse(Parcel in) {
		super(in);
	}

	public List<Queue> getQueues() {
		return queues;
	}

	public void setQueues(List<Queue> queues) {
		this.queues = queues;
	}
}
