/*
 * Registers one BoxesCookieServices bean and binds the spring.boxes.cookie properties; the whole
 * configuration is skipped when spring.boxes.cookie.enabled is set to anything other than true.
 */
package com.spring.boxes.cookie.starter.cookie;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * A missing enabled property counts as true, so the cookie bean exists by default.
 */
@Configuration
@EnableConfigurationProperties(BoxesCookieProperties.class)
@ConditionalOnProperty(value = "spring.boxes.cookie.enabled", havingValue = "true", matchIfMissing = true)
public class BoxesCookieAutoConfiguration {

    @Bean
    public BoxesCookieServices boxesCookieServices() {
        return new BoxesCookieServices();
    }
}
