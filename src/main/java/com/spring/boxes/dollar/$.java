/*
 * Static helpers for servlet cookies. UTF-8 text is turned into URL-safe Base64 so it can be
 * stored as a cookie value, and decoded back again. Cookies are written with path / and a chosen
 * max age, and read back by name. The overloads that take no request or response use the request
 * bound to the current thread, so they only work while a request is being handled.
 */
package com.spring.boxes.dollar;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.WebUtils;

/**
 *      $ 工具类：Cookie值编码、Cookie读写与响应头
 */
public final class $ {

    /**
     * The private constructor means the class is never instantiated, so its static methods are
     * called directly on $.
     */
    private $() {
    }

    /**
     * URL安全的Base64编码(UTF-8)，结果可直接作为Cookie值
     */
    public static String encode(String value) {
        // The URL alphabet uses - and _ in place of + and /, and padding is kept; for example "hi"
        // becomes the bytes 0x68 0x69, which encode to "aGk=".
        return Base64.getUrlEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * encode的逆操作
     */
    public static String decode(String value) {
        // Input that is not valid URL-safe Base64 makes the decoder throw
        // IllegalArgumentException.
        return new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
    }

    /**
     * 写入会话Cookie，路径为/
     */
    public static void setCookie(HttpServletResponse response, String name, String value) {
        setCookie(response, name, value, -1);
    }

    /**
     * 向当前请求的响应写入Cookie，-1为会话Cookie
     */
    public static void setCookie(String name, String value, int maxAgeInSeconds) {
        setCookie(current().getResponse(), name, value, maxAgeInSeconds);
    }

    /**
     * 写入Cookie，maxAge为0时删除该Cookie
     */
    public static void setCookie(HttpServletResponse response, String name, String value, int maxAgeInSeconds) {
        Cookie cookie = new Cookie(name, value);
        // Path / makes the browser send the cookie for every path on the host. A later call with
        // max age 0 must use the same name and path to replace this cookie.
        cookie.setPath("/");
        cookie.setMaxAge(maxAgeInSeconds);
        response.addCookie(cookie);
    }

    /**
     * 读取Cookie值，不存在时返回null
     */
    public static String getCookieVal(HttpServletRequest request, String name) {
        // WebUtils returns the first cookie with a matching name, or null when the request has no
        // such cookie.
        Cookie cookie = WebUtils.getCookie(request, name);
        return cookie == null ? null : cookie.getValue();
    }

    /**
     * 读取当前请求的Cookie值
     */
    public static String getCookieVal(String name) {
        return getCookieVal(current().getRequest(), name);
    }

    /**
     * 带指定Content-Type的响应头
     */
    public static HttpHeaders getResponseHeaders(MediaType mediaType) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(mediaType);
        return headers;
    }

    /**
     * currentRequestAttributes throws IllegalStateException when no request is bound to the
     * thread. The cast assumes a servlet request.
     */
    private static ServletRequestAttributes current() {
        return (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
    }
}
