package com.spring.boxes.cookie.starter;

import com.spring.boxes.cookie.starter.captcha.BoxesCaptchaAutoConfiguration;
import com.spring.boxes.cookie.starter.cookie.BoxesCookieAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 *      EnableCookie 开启Cookie细粒度鉴权配置
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({BoxesCookieAutoConfiguration.class, BoxesCaptchaAutoConfiguration.class})
public @interface EnableCookie {
}
