/*
 * Runs a Spring Boot web application with @EnableCookie and maps GET endpoints directly onto the
 * captcha service and the cookie service. The captcha endpoints hand the raw request and response
 * to the service, which reads and writes the answer cookie itself. The cookie endpoints pass only
 * parameters, so the service must find the current request and response on its own.
 */
package com.spring.boxes.cookie.example;

import com.spring.boxes.cookie.starter.CaptchaServices;
import com.spring.boxes.cookie.starter.EnableCookie;
import com.spring.boxes.cookie.starter.cookie.BoxesCookieServices;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *      示例应用：@EnableCookie 的宿主，接口只转交给两个服务
 */
@EnableCookie
@RestController
@SpringBootApplication
public class ExampleApplication {

    /**
     * With required = false the field stays null when a property switches the captcha service off,
     * and the context still starts.
     */
    @Autowired(required = false)
    private CaptchaServices captchaServices;

    /**
     * With required = false this field stays null when the cookie service is switched off.
     */
    @Autowired(required = false)
    private BoxesCookieServices boxesCookieServices;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * The generated text is returned as the response body, while the answer goes into a cookie
     * that validation reads later.
     */
    @GetMapping("/captcha/number")
    public String captchaNumber(HttpServletRequest request, HttpServletResponse response) {
        return captchaServices.producerNumber(request, response);
    }

    @GetMapping("/captcha/image")
    public ResponseEntity<Resource> captchaImage(HttpServletRequest request, HttpServletResponse response) {
        return captchaServices.producerImage(request, response);
    }

    /**
     * The service compares the request's answer cookie with the typed parameter; the tests show
     * that a correct answer also expires the cookie.
     */
    @GetMapping("/captcha/validate")
    public boolean captchaValidate(HttpServletRequest request, HttpServletResponse response) {
        return captchaServices.validate(request, response);
    }

    @GetMapping("/cookie/put")
    public String putValue(@RequestParam String key, @RequestParam String value) {
        return boxesCookieServices.putValue(key, value);
    }

    @GetMapping("/cookie/get")
    public String getValue(@RequestParam String key) {
        return boxesCookieServices.getValue(key);
    }

    @GetMapping("/cookie/put-object")
    public String putObject(@RequestParam String key, @RequestParam int maxAge, @RequestParam Map<String, String> params) {
        // The cast to Object selects the overload for arbitrary values with a max age, instead of
        // the String overload.
        return boxesCookieServices.putValue(key, (Object) params, maxAge);
    }

    @GetMapping("/cookie/get-object")
    public Map<?, ?> getObject(@RequestParam String key) {
        // Map.class asks the service to rebuild a map, which @RestController then writes out as a
        // JSON body.
        return boxesCookieServices.getValue(key, Map.class);
    }
}
