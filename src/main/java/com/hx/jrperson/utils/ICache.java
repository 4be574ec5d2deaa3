package com.hx.jrperson.utils;

/**
 * 缓存接口
 * 
 */
public interface ICache {

	/**
	 * 获取指定key的缓存
	 * 
	 * @param key
	 * @param type
	 */
	public <T> T get(String key, Class<T> type);


	/**
	 * 添加一条缓存
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, Object value);

    /**
     * contains, remove and clear use the same key strings that put and get use.
     */
    boolean contains(String cacheKey);

    void remove(String cacheKey);

    void clear();


}
