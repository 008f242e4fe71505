package com.elreza;

import api.BaseDao.MessageDao;

import com.elreza.entity.Message;

import java.util.List;

/**
 * Reads and writes the cached push messages of the local message table.
 */
class MessageManager {

	private static MessageManager instance;

	private MessageManager() {
	}

	static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * All cached messages, newest first; an empty list when the table cannot be read.
	 */
	List<Message> getMessages() {
		try {
			return MessageDao.getInstance().queryAll();
		} catch (Exception e) {
			e.printStackTrace();
			return new java.util.ArrayList<Message>();
		}
	}

	/**
	 * Saves the message over the stored row with the same id.
	 */
	void update(Message message) {
		try {
			MessageDao.getInstance().saveEntity(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void delete(Message message) {
		try {
			MessageDao.getInstance().deleteWhere(new String[] { MessageDao.ID },
					new String[] { message.getId() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
