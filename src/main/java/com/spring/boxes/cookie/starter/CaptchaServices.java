/*
 * Declares the three captcha operations a web layer calls: issue a text challenge, issue it as a
 * JPEG image, and check a submitted answer, each given the current servlet request and response.
 */
package com.spring.boxes.cookie.starter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;

public interface CaptchaServices {
    /**
     * 展示验证码-数字
     * @param request
     * @param response
     */
    String producerNumber(HttpServletRequest request, HttpServletResponse response);
    /**
     *  获取验证码图片
     * @return
     */
    ResponseEntity<Resource> producerImage(HttpServletRequest request, HttpServletResponse response);
    /**
     * 校验图形验证码是否有效
     * @param request
     * @param response
     * @return
     */
    boolean validate(HttpServletRequest request, HttpServletResponse response);
}
