package com.evtatra.universal.core.dao.base;

/**
 * The answer type of requests whose content the caller doesn't read: it only tells that an answer
 * came (non-null).
 */
public class BaseBean {
}
