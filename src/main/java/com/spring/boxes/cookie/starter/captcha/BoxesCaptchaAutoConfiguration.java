/*
 * Registers two beans when spring.boxes.captcha.enabled is true or absent: a Kaptcha
 * DefaultKaptcha built from the bound captcha properties, and a BoxesCaptchaServices that uses it
 * with the configured cookie and request parameter names. The service obtains the producer by
 * calling captchaProducer().
 */
package com.spring.boxes.cookie.starter.captcha;

import com.google.code.kaptcha.impl.DefaultKaptcha;
import com.google.code.kaptcha.util.Config;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 *      图形验证码配置
 */
@Configuration
@EnableConfigurationProperties(BoxesCaptchaProperties.class)
@ConditionalOnProperty(value = "spring.boxes.captcha.enabled", havingValue = "true", matchIfMissing = true)
public class BoxesCaptchaAutoConfiguration {

    @Autowired
    private BoxesCaptchaProperties boxesCaptchaProperties;

    @Bean
    @ConditionalOnProperty(value = "spring.boxes.captcha.enabled", havingValue = "true", matchIfMissing = true)
    public DefaultKaptcha captchaProducer() {
        final DefaultKaptcha defaultKaptcha = new DefaultKaptcha();
        final Properties p = new Properties();
        // A null captchaMeta becomes an empty map so the defaults below can be filled in.
        Map<String, String> meta = Optional.ofNullable(boxesCaptchaProperties.getCaptchaMeta()).orElse(Maps.newHashMap());
        // Defaults apply only when no entry is configured; supplying even one key, such as
        // kaptcha.image.width, means none of these defaults are added.
        if (MapUtils.isEmpty(meta)) {
            // 边框
            meta.put("kaptcha.border", "yes");
            // 边框颜色
            meta.put("kaptcha.border.color", "193,193,193");
            // 字体颜色
            meta.put("kaptcha.textproducer.font.color", "black");
            // 验证码图片宽
            meta.put("kaptcha.image.width", "125");
            // 验证码图片高
            meta.put("kaptcha.image.height", "45");
            // Session前缀
            meta.put("kaptcha.session.key", "code");
            // 验证码的个数
            meta.put("kaptcha.textproducer.char.length", "4");
            // 验证码字距离
            meta.put("kaptcha.textproducer.char.space", "3");
            // 验证码字的字体（多个用英文半角逗号分隔）
            meta.put("kaptcha.textproducer.font.names", "彩云,宋体,楷体,微软雅黑");
        }
        // Copies every entry into the Properties object that Kaptcha's Config reads.
        meta.forEach(p::setProperty);
        final Config config = new Config(p);
        defaultKaptcha.setConfig(config);
        return defaultKaptcha;
    }

    @Bean
    @ConditionalOnProperty(value = "spring.boxes.captcha.enabled", havingValue = "true", matchIfMissing = true)
    public BoxesCaptchaServices boxesCaptchaServices() {
        // Within a @Configuration class the captchaProducer() call is routed through the
        // container, so the service receives the same DefaultKaptcha singleton rather than a
        // second instance.
        return new BoxesCaptchaServices(boxesCaptchaProperties.getCookieName(), boxesCaptchaProperties.getRequestName(), captchaProducer());
    }
}
