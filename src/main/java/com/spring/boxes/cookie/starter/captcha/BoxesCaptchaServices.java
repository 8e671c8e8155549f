/*
 * Runs the captcha exchange through a cookie: producerNumber or producerImage makes an uppercase
 * answer, passes its $.encode form to $.setCookie under cookieName, and returns the text or a JPEG
 * response; validate reads that cookie, applies $.decode, and compares the result with the request
 * parameter named requestName.
 */
package com.spring.boxes.cookie.starter.captcha;

import com.google.code.kaptcha.Producer;
import com.spring.boxes.cookie.starter.CaptchaServices;
import com.spring.boxes.dollar.$;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.ServletRequestUtils;

@Data
@Slf4j
@AllArgsConstructor
@NoArgsConstructor
public class BoxesCaptchaServices extends BoxesCaptchaHandler implements CaptchaServices {

    private String cookieName;
    private String requestName;
    /**
     * Exposed by the Lombok-generated getProducer(), which fulfils the abstract method of
     * BoxesCaptchaHandler.
     */
    private Producer producer;

    @Override
    public String producerNumber(HttpServletRequest request, HttpServletResponse response) {
        String captchaVal = createCaptchaVal();
        String encodedVal = $.encode(captchaVal);
        log.info("Thread:{}, CaptchaVal:{}, EncodedVal:{}", Thread.currentThread().getName(), captchaVal, encodedVal);
        $.setCookie(response, getCookieName(), encodedVal);
        return captchaVal;
    }

    @Override
    public ResponseEntity<Resource> producerImage(HttpServletRequest request, HttpServletResponse response) {
        String captchaVal = createCaptchaVal();
        String encodedVal = $.encode(captchaVal);
        log.info("Thread:{}, CaptchaVal:{}, EncodedVal:{}", Thread.currentThread().getName(), captchaVal, encodedVal);
        $.setCookie(response, getCookieName(), encodedVal);
        Resource resource = createImage(captchaVal);
        return new ResponseEntity<>(resource, $.getResponseHeaders(MediaType.IMAGE_JPEG), HttpStatus.OK);
    }

    @Override
    public boolean validate(HttpServletRequest request, HttpServletResponse response) {
        final String cookieValue = $.getCookieVal(request, this.getCookieName());
        // A blank or missing cookie value fails at once, before the response is touched.
        if (StringUtils.isBlank(cookieValue)) return false;
        // This $.setCookie call with an empty value and 0 happens before the answer is checked, so
        // it runs on every attempt that found a cookie, whether the answer then passes or not.
        $.setCookie(response, getCookieName(), "", 0);
        final String decodedVal = $.decode(cookieValue);
        final String requestVal = ServletRequestUtils.getStringParameter(request, requestName, "");
        log.info("Thread:{}, CookieVal:{}, DecodedVal:{}, requestVal:{}", Thread.currentThread().getName(), cookieValue, decodedVal, requestVal);
        if (StringUtils.isBlank(requestVal)) return false;
        // The comparison is case-sensitive: a submitted ab12 against a stored AB12 fails.
        return requestVal.equals(decodedVal);
    }
}
