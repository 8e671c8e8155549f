package com.spring.boxes.cookie.starter.cookie;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.spring.boxes.dollar.$;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * cookie服务
 */
@Slf4j
public class BoxesCookieServices {

    public BoxesCookieServices() {
    }

    /**
     * 保存cookie
     *
     * @param key   键值
     * @param value cookie值
     * @return 记录key
     */
    public String putValue(String key,
                           String value) {
        return putValue(key, value, -1);
    }

    /**
     * 保存cookie
     *
     * @param key    键值
     * @param object cookie值
     * @return 记录key
     */
    public String putValue(String key,
                           Object object) {
        // A String argument resolves to the String overload, so only non-String objects are
        // JSON-serialized here.
        return this.putValue(key,
                JSON.toJSONString(object));
    }

    /**
     * 保存cookie，指定保存时间
     *
     * @param key              键值
     * @param object           cookie值
     * @param maxAgeInSeconds  储存时间，单位秒
     * @return 记录key
     */
    public String putValue(String key,
                           Object object,
                           int maxAgeInSeconds) {
        return this.putValue(key,
                JSON.toJSONString(object),
                maxAgeInSeconds);
    }

    /**
     * 保存cookie，指定保存时间
     *
     * @param key   键值
     * @param value cookie值
     * @return 记录key
     */
    public String putValue(String key,
                           String value,
                           int maxAgeInSeconds) {
        // A blank key or value is rejected before any cookie is written.
        if (StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
            throw new IllegalArgumentException("参数错误");
        }
        // Values are stored encoded and getValue decodes them with $.decode, so both sides must
        // stay paired.
        String encodedVal = $.encode(value);
        log.info("Thread:{}, CookieKey:{}, CookieVal:{}, EncodeVal:{}",
                Thread.currentThread().getName(), key, value, encodedVal);
        $.setCookie(key, encodedVal, maxAgeInSeconds);
        return key;
    }

    /**
     * 根据key获取value，无值返回空串
     *
     * @param key 存储key
     * @return 存储的value
     */
    public String getValue(String key) {
        String cookieValue = $.getCookieVal(key);
        // A missing or blank cookie yields an empty string, never null.
        if (StringUtils.isBlank(cookieValue)) {
            return "";
        }
        String decodedVal = $.decode(cookieValue);
        log.info("Thread:{}, CookieVal:{}, RequestVal:{}, DecodedVal:{}",
                Thread.currentThread().getName(), cookieValue, key, decodedVal);
        return decodedVal;
    }

    /**
     * 根据key获取value并解析为指定类型
     *
     * @param key 存储key
     * @return 解析后的对象
     */
    public <T> T getValue(String key,
                          Class<T> clazz) {
        String value = this.getValue(key);
        // SafeMode disables fastjson autoType, so a @type field in the cookie cannot choose the
        // class created.
        return JSONObject.parseObject(value, clazz, Feature.SafeMode);
    }
}
