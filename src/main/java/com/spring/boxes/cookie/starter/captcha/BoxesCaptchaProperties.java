/*
 * Binds the spring.boxes.captcha settings: the on/off switch, the cookie and request parameter
 * names the captcha service uses, and optional raw Kaptcha keys; @RefreshScope lets the values be
 * rebound at runtime.
 */
package com.spring.boxes.cookie.starter.captcha;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

@Data
@RefreshScope
@ConfigurationProperties("spring.boxes.captcha")
public class BoxesCaptchaProperties {
    // 是否启用图形验证码
    private boolean enabled = true;
    // 图形验证码Cookie名称
    private String cookieName = "cookie_captcha_key";
    // 图形验证码Request中的值的名称
    private String requestName = "captcha_value";
    // Kaptcha配置项，为空时使用默认配置
    private Map<String, String> captchaMeta;
}
